/*
 * Declares the camera controls: JPEG capture with a listener, zoom up to getMaxZoom, camera
 * switching and flash mode.
 */
package com.renvoria.cameralibrary.camera.view;

import android.hardware.Camera;

public interface CameraOperation {
    //照片
    public void takePicture(Camera.PictureCallback jpeg, CameraContainer.TakePictureListener listener);

    //变焦
    public int getMaxZoom();
    public int getZoom();
    public void setZoom(int zoom);

    public void switchCamera();


    public CameraView.FlashMode getFlashMode();
    public void setFlashMode(CameraView.FlashMode mode);
}
