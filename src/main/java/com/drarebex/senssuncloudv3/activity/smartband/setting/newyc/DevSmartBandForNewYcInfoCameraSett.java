/*
 * Reuses the parent camera screen without camera-mode commands and adds a handler for Bundle
 * events. The parent's String[] handler stays registered as well.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.os.Bundle;

import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoCameraSett;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The remote shutter of a YC band: the same screen, taking a picture on the band's shutter key
 * (05 03). A YC band needs no camera mode.
 */
public class DevSmartBandForNewYcInfoCameraSett extends DevSmartBandForJeckInfoCameraSett {

    @Override
    protected void enterCamera() {
    }

    @Override
    protected void outCamera() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle bundle) {
        String[] data = bundle.getStringArray("Command");
        if (data != null && Integer.valueOf(data[0], 16) == 0x05 && Integer.valueOf(data[1], 16) == 0x03) {
            takePhoto();
        }
    }
}
