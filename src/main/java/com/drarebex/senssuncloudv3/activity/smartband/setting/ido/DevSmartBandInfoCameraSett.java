/*
 * Keeps the whole camera screen, including its shutter button and packet handler, but sends
 * nothing to the band on entering or leaving.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoCameraSett;

/**
 * The IDO band's camera: the band screens' camera with its shutter button. The IDO band has no
 * camera mode to enter.
 */
public class DevSmartBandInfoCameraSett extends DevSmartBandForJeckInfoCameraSett {

    @Override
    protected void enterCamera() {
    }

    @Override
    protected void outCamera() {
    }
}
