package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.shealth.R;
import com.renvoria.cameralibrary.album.view.util.ScannerUtils;

import java.io.IOException;

/**
 * The band's camera screen: the back camera's preview and a shutter that saves the photo to the
 * gallery. Started once the camera and storage permissions are granted.
 */
public class DevSmartBandInfoCameraSett extends BaseBleActivity implements SurfaceHolder.Callback {
    private Camera camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_camera_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        ((SurfaceView) findViewById(R.id.cameraPreview)).getHolder().addCallback(this);
        findViewById(R.id.shutter).setOnClickListener(v -> takePicture());
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, c) -> {
            ScannerUtils.saveImageToGallery(this, BitmapFactory.decodeByteArray(data, 0, data.length),
                    ScannerUtils.ScannerType.MEDIA);
            toast(R.string.ido_camera_saved);
            c.startPreview();
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
