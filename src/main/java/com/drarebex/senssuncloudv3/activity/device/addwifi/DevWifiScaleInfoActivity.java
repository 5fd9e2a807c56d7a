/*
 * Shows the name and MAC of one scale received in the starting Intent under "DeviceSensor" and
 * routes taps on its option rows. The alarm, users and share rows forward the same Intent to other
 * screens. The restart and unlink rows first ask for confirmation, then call the server through
 * userService. When the call succeeds, they delete the device's local statistics through
 * DeviceSensorRepository and close the screen. The alarm row is visible only when the device id
 * maps to MD_WIFI_Scale.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.shealth.R;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.model.BleDevice;

public class DevWifiScaleInfoActivity extends MyActivity implements View.OnClickListener {
    private DeviceSensor deviceSensor;
    private TextView deviceMac;
    private TextView deviceName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_wifi_scale_info;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // initView dereferences this value without a null check, so the starting Intent must carry
        // a DeviceSensor extra. The null checks in the unlink callbacks do not cover this method.
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");
        deviceMac = findViewById(R.id.deviceMac);
        deviceName = findViewById(R.id.deviceName);
        // The device id, not the stored device type, decides whether the alarm row is shown.
        if (DeviceSensor.GetDevice(deviceSensor.getDeviceId()) == DeviceSensor.DeviceTypeMode.MD_WIFI_Scale) {
            findViewById(R.id.deviceAlarm).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.deviceAlarm).setVisibility(View.GONE);
        }
        deviceName.setText(deviceSensor.getName());
        deviceMac.setText("MAC:" + deviceSensor.getMAC());
        // The listener is set even when the row is GONE, but a GONE view cannot be tapped, so the
        // alarm case is reachable only for MD_WIFI_Scale devices.
        findViewById(R.id.deviceAlarm).setOnClickListener(this);
        findViewById(R.id.deviceUsers).setOnClickListener(this);
        findViewById(R.id.shareDevice).setOnClickListener(this);
        findViewById(R.id.restartDevice).setOnClickListener(this);
        findViewById(R.id.unlink).setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts whatever the base activity reports for swipe-back support.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This screen's views are fetched with findViewById in initView, not through bound fields.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.restartDevice:
                // The dialog is not cancelable, so it closes only through its two buttons.
                new AlertDialog.Builder(this).setTitle("").setIcon(null).setCancelable(false).setMessage(R.string.operation_reset).setPositiveButton(R.string.operation_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only devices whose stored type equals the WiFiFatScale index are reset.
                        // For any other type, confirming just closes the dialog and nothing is
                        // sent.
                        if (BleDevice.DeviceType.WiFiFatScale.TypeIndex == deviceSensor.getDeviceType()) {

                            String deviceId = deviceSensor.getDeviceId();
                            // Both subscribing and observing happen on the main thread, so onNext
                            // can call finish and touch the activity directly.
                            userService.resetWifiScale(deviceId)
                                    .doOnSubscribe(dialogAction)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                                        @Override
                                        public void onNext(Object object) {
                                            try {
                                                // The parsed result is discarded; this line only
                                                // checks that the response converts to a JSON
                                                // object. If it throws, the catch below logs the
                                                // error, nothing is deleted and the screen stays
                                                // open.
                                                JSON.parseObject(JSON.toJSON(object).toString());

                                                DeviceSensorRepository.deleteSensorStatistics(DevWifiScaleInfoActivity.this, deviceSensor);
                                                finish();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Delegates to CustomSubscriber's default error
                                            // handling; the screen stays open.
                                            super.onError(e);
                                        }
                                    });
                        }
                    }
                }).setNegativeButton(R.string.operation_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

                break;
            case R.id.shareDevice:
                // getIntent is reused, so the next screen receives every extra this activity was
                // started with, including DeviceSensor.
                intent = getIntent();
                intent.setClass(this, ShareWifiScaleActivity.class);
                startActivity(intent);
                break;
            case R.id.deviceAlarm:
                intent = getIntent();
                // Re-puts the same object under the same key, so the target screen reads the
                // instance this screen loaded.
                intent.putExtra("DeviceSensor", deviceSensor);
                intent.setClass(this, AlarmSetWifiScaleActivity.class);
                startActivity(intent);
                break;
            case R.id.deviceUsers:
                intent = getIntent();
                intent.putExtra("DeviceSensor", deviceSensor);
                intent.setClass(this, UsersWifiScaleActivity.class);
                startActivity(intent);
                break;
            case R.id.unlink:
                new AlertDialog.Builder(this).setTitle("").setIcon(null).setCancelable(false).setMessage(R.string.ScaleUnBind).setPositiveButton(R.string.operation_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike restart, unlinking is sent for every device type.
                        userService.delDeviceUrl(deviceSensor.getDeviceId())
                                .doOnSubscribe(dialogAction)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                                    @Override
                                    public void onNext(Object object) {
                                        try {
                                            // Unlike restart, a conversion failure here still
                                            // deletes local statistics (when a sensor is present)
                                            // and finishes, through the catch block.
                                            JSON.parseObject(JSON.toJSON(object).toString());

                                            if (deviceSensor != null) {
                                                DeviceSensorRepository.deleteSensorStatistics(DevWifiScaleInfoActivity.this, deviceSensor);
                                                finish();
                                            } else {
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (deviceSensor != null) {
                                                DeviceSensorRepository.deleteSensorStatistics(DevWifiScaleInfoActivity.this, deviceSensor);
                                            }
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(ResponseMessage responseMessage) {
                                        // An error code of "501" is handled like success: local
                                        // statistics are removed and the screen closes. For any
                                        // other code, this override takes no further action and
                                        // the screen stays open.
                                        if ("501".equals(responseMessage.errcode)) {
                                            if (deviceSensor != null) {
                                                DeviceSensorRepository.deleteSensorStatistics(DevWifiScaleInfoActivity.this, deviceSensor);
                                                finish();
                                            } else {
                                                finish();
                                            }
                                        }
                                    }
                                });
                    }
                }).setNegativeButton(R.string.operation_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
        }
    }
}
