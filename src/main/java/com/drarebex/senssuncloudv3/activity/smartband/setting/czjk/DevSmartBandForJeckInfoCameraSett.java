/*
 * Binds a camera preview to a SurfaceView and to band packets arriving over EventBus. initView
 * registers the surface callback and EventBus and then sends the band into camera mode. onResume
 * opens the camera and onPause releases it. The preview starts when both the camera and the
 * surface holder exist, whichever arrives second. takePhoto, reached from the button or a matching
 * packet, saves the JPEG and restarts the preview; onDestroy leaves camera mode and unregisters.
 * Subclasses replace enterCamera and outCamera and may add their own packet handlers.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;

/**
 * Remote shutter: a camera preview whose picture is taken by the band's shutter key (07 01 06) or
 * the button below it. The band is put into camera mode while the screen is open. Pictures go
 * to the app's pictures folder as JPEG files named by the time they were taken.
 */
public class DevSmartBandForJeckInfoCameraSett extends MyActivity implements SurfaceHolder.Callback {
    private static final String TAG = "BandCamera";
    /**
     * Set in onResume. It is null after onPause or when opening failed, and every use checks for
     * null first.
     */
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview does nothing while it is
     * null.
     */
    private SurfaceHolder holder;
    /** True while the preview runs and no picture is being taken. */
    private boolean previewing;
    /** The last picture saved, or null. */
    File lastPicture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_band_camera;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        ((SurfaceView) findViewById(R.id.cameraPreview)).getHolder().addCallback(this);
        findViewById(R.id.takePhoto).setOnClickListener(v -> takePhoto());
        EventBus.getDefault().register(this);
        enterCamera();
    }

    @Override
    protected void initData() {
    }

    /**
     * Protected so that bands without a camera mode can override it with nothing.
     */
    protected void enterCamera() {
        CZJKProtocolUtils.getInstance().enterCamera();
    }

    protected void outCamera() {
        CZJKProtocolUtils.getInstance().outCamera();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(String[] values) {
        // The values are hex byte strings. For example, {"07","01","06"} parses to 7, 1, 6 and
        // takes a picture; any other first three bytes are ignored.
        if (Integer.valueOf(values[0], 16) == 0x07 && Integer.valueOf(values[1], 16) == 0x01
                && Integer.valueOf(values[2], 16) == 0x06) {
            takePhoto();
        }
    }

    protected void takePhoto() {
        // Clearing previewing before capture blocks a second press or packet until the callback
        // has restarted the preview.
        if (camera == null || !previewing) return;
        previewing = false;
        // Only the JPEG callback is given. Camera preview stops once a picture is taken, which is
        // why the callback restarts it.
        camera.takePicture(null, null, (data, cam) -> {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Names use the current time in milliseconds, so pictures taken in different
            // milliseconds never overwrite each other.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                lastPicture = file;
                toast(R.string.band_camera_saved);
            } catch (IOException e) {
                LOG.e(TAG, e.toString());
            }
            // The preview restarts even when writing failed, so the screen does not stay frozen.
            startPreview();
        });
    }

    private void startPreview() {
        if (camera == null || holder == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (IOException e) {
            LOG.e(TAG, e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns the first back-facing camera or null when there is none. If it
            // throws because the camera is busy, camera stays null and no picture can be taken.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LOG.e(TAG, e.toString());
        }
        // If the surface does not exist yet, holder is null and this returns; surfaceCreated
        // starts the preview later.
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            // The camera is released on every pause so other apps can use it, and it is opened
            // again on resume.
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The band leaves camera mode only when the screen is destroyed, not when it is merely
        // paused.
        outCamera();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }
}
