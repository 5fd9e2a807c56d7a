/*
 * Drives the platform Camera for the QR scan in a fixed order. openDriver opens the camera and
 * binds it to the surface, startPreview starts the frames, and each requestPreviewFrame hands
 * exactly one frame to a Handler, after which the caller has to ask again. closeDriver stops the
 * preview and releases the camera. The previewing flag keeps start and stop from running twice,
 * and every camera call is synchronized on this object.
 */
package com.drarebex.senssuncloudv2.utils.qr;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The QR capture screen's camera, on the platform camera: opens the back camera into the screen's
 * surface in portrait, runs the preview, and hands single preview frames (NV21) to a handler for
 * decoding.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    /**
     * True between startPreview and stopPreview; frames are only requested while it is set.
     */
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the camera (once) and shows its preview in the surface; IOException when there is none. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() takes the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        // Rotates only what the surface shows; the frames handed out keep the sensor's landscape
        // orientation and size.
        camera.setDisplayOrientation(90);
        // Read once here; every frame delivered later is labelled with this width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stopping first clears any pending one-shot callback before the camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what, obj the frame, arg1/arg2 its size. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback fires for a single frame, so frames reach the decoder one at a
            // time and never queue up; arg1 and arg2 carry the size read in openDriver.
            camera.setOneShotPreviewCallback((data, cam) ->
                    handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget());
        }
    }

    /** The luminance of a whole preview frame, for the decoder. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // No crop: the decoder searches the whole frame, not only the viewfinder square.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
