/*
 * Binds a Wi-Fi scale with two chained requests: it fetches the device record for a device id,
 * marks it as a Wi-Fi fat scale, then calls bindDevice and stores the returned pin on that record.
 * The record is saved locally only when no sensor with its device id is stored yet, and the
 * listener set through setOnBindStatus then hears true with the record. A failure of either
 * request reaches the listener as false with the exception text, while exceptions thrown inside
 * onNext are only printed. Both requests subscribe and observe on the main thread and run
 * dialogAction on subscribe.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.ScaleService;

import java.util.Calendar;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.model.BleDevice;

/*
* 先从服务器获取设备信息，再绑定设备，服务器返回pin后
* 本地没有该设备时保存到本地
* */
public class PairingWifiScale {
    private String TAG = "PairingSmartBandForWifiScale";
    private Context mContext;
    private ScaleService scaleService;
    private String deviceId;
    private String token;
    private DialogAction dialogAction;


    //绑定事件接口
    public interface OnBind {
        void OnStatus(boolean status, String message, DeviceSensor deviceSensor);
    }

    /**
     * May stay null; every callback checks it first, so results arriving before setOnBindStatus is
     * called are not reported.
     */
    OnBind mOnBind = null;

    public PairingWifiScale(Context context, ScaleService scaleService, DialogAction dialogAction) {
        this.mContext = context;
        this.scaleService = scaleService;
        this.dialogAction = dialogAction;
    }


    /**
     * Each call overwrites the stored deviceId, and the bind request is only started from inside
     * the first request's onNext, so it never runs when fetching the device record fails.
     */
    public void Pairing(String deviceId) {
        this.deviceId = deviceId;

        scaleService.deviceSensorsUrl(deviceId)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object response) {

                        try {

                            // The response is converted to JSON text and mapped onto
                            // DeviceSensor's fields, then the device type is forced regardless of
                            // what the server sent.
                            DeviceSensor deviceSensor = JSON.parseObject(JSON.toJSON(response).toString(), DeviceSensor.class);
                            deviceSensor.setDeviceType(BleDevice.DeviceType.WiFiFatScale.TypeIndex);

                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("device_id", deviceId);

                            scaleService.bindDevice(deviceId, "8")
                                    .doOnSubscribe(dialogAction)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                                        @Override
                                        public void onNext(Object response) {
                                            try {
                                                // The bind response is read as a JSON object; if it
                                                // has no "pin" key, getString yields null and that
                                                // null is stored as the pin.
                                                JSONObject jsonObject = JSON.parseObject(JSON.toJSON(response).toString());
                                                String pin = jsonObject.getString("pin");
                                                deviceSensor.setPin(pin);
                                                // Dividing by 1000 and multiplying back drops the
                                                // milliseconds, for example 12345 becomes 12000.
                                                deviceSensor.setCreateTimeStamp(Calendar.getInstance().getTimeInMillis() / 1000 * 1000);
                                                // An already stored sensor with this device id is
                                                // left as it is, so the new pin is only saved for a
                                                // device seen for the first time.
                                                if (DeviceSensorRepository.getDeviceSensorForDeviceId(mContext, deviceSensor.getDeviceId()) == null) {
                                                    DeviceSensorRepository.insertOrUpdate(mContext, deviceSensor);
                                                }

                                                if (mOnBind != null) {
                                                    mOnBind.OnStatus(true, "", deviceSensor);
                                                }
                                            } catch (Exception e) {
                                                // Parse or database failures here are printed only;
                                                // the listener is not called, so the caller gets no
                                                // result for this attempt.
                                                e.printStackTrace();
                                            }
                                        }

                                        // Bind failures go to CustomSubscriber and the listener
                                        // hears false with the exception text and a null device.
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            if (mOnBind != null) {
                                                mOnBind.OnStatus(false, e.toString(), null);
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // CustomSubscriber handles the error first, then the listener is told of
                        // the failed device lookup.
                        super.onError(e);
                        if (mOnBind != null) {
                            mOnBind.OnStatus(false, e.toString(), null);
                        }
                    }
                });


    }


    //绑定Wifi事件接口
    public void setOnBindStatus(OnBind onBind) {
        // Replaces any earlier listener; set it before Pairing so the results of that call are
        // delivered.
        mOnBind = onBind;
    }
}
