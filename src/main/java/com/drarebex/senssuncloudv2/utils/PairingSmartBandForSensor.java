/*
 * Keeps the context and DeviceSensor passed to its constructor and declares the OnBind callback,
 * which reports a boolean status together with an int status number.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;

import com.drarebex.dbgreendao.model.DeviceSensor;

public class PairingSmartBandForSensor {
    private static final String TAG = "PairingSmartBandForSensor";
    private Context mContext;

    private DeviceSensor deviceSensors;

    int Connect = 0;

    //绑定事件接口
    public interface OnBind {
        void OnStatus(boolean status, int statusNumber);
    }




    public PairingSmartBandForSensor(Context context, DeviceSensor deviceSensor) {
        deviceSensors = deviceSensor;
        this.mContext = context;
    }

    public void Pairing() {
    }


    public void PairingEnd() {
    }
}
