/*
 * Shows a bound band's name and MAC address and opens its per-feature settings screens, passing
 * the same DeviceSensor on to each. The DeviceSensor arrives in the launching intent and is read
 * in initView. onClick gates every target except unlink on DeviceIsUsed. Unlinking asks for two
 * confirmations. In single-version mode it then clears the stored band locally. Otherwise it first
 * deletes the device on the server and cleans up only on success. Local cleanup deletes the
 * sensor's statistics and then finishes the activity after a short delay.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoCameraSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoHeartSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoLongSitSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoNightSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoNoticeSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoPhoneSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandScreenSett;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.LocalConfig.PreferencesUtils;
import me.iwf.photopicker.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import rx.android.schedulers.AndroidSchedulers;

public class DevSmartBandInfoForIdoActivity extends BaseBleActivity {

    /**
     * Bound to the reconnectBle id rather than a deviceName id, so initView writes the device name
     * into that view.
     */
    @BindView(R.id.reconnectBle)
    TextView deviceName;
    @BindView(R.id.deviceMac)
    TextView deviceMac;
    @BindView(R.id.deviceVersion)
    TextView deviceVersion;
    @BindView(R.id.devicePower)
    TextView devicePower;

    /**
     * The field named slipLost is bound to the slipUphand switch.
     */
    @BindView(R.id.slipUphand)
    Switch slipLost;
    @BindView(R.id.slipMsg)
    Switch slipMsg;
    @BindView(R.id.slipMusic)
    Switch slipMusic;
    @BindView(R.id.slipFindPhone)
    Switch slipFindPhone;

    /**
     * Taken from the launching intent in initView, forwarded to the settings screens, and used by
     * UnBindDevice and the server delete call.
     */
    private DeviceSensor deviceSensor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The extra must be present: a missing extra gives null here, and the getName call on the
        // next line then throws.
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");
        deviceName.setText(deviceSensor.getName());
        // Shown with a literal prefix, for example a MAC of AA:BB gives the text "MAC:AA:BB".
        deviceMac.setText("MAC:" + deviceSensor.getMAC());
    }

    private void initViews() {
        boolean message = (boolean) PreferencesUtils.readConfig(this, "member", "SlipMessage", true, 2);
        if (message) {
            slipMsg.setChecked(true);
        } else {
            slipMsg.setChecked(false);
        }
    }

    private void initListener() {
        if (!DeviceIsUsed()) {
            return;
        }
        slipLost.setOnClickListener((view) -> {
            boolean checked = slipLost.isChecked();
            if (!DeviceIsUsed()) {
                slipLost.setChecked(false);
                return;
            }
        });
        slipFindPhone.setOnClickListener((view) -> {
            boolean checked = slipFindPhone.isChecked();
            if (!DeviceIsUsed()) {
                slipFindPhone.setChecked(false);
                return;
            }
        });
        slipMsg.setOnClickListener((view) -> {
            boolean checked = slipMsg.isChecked();
            if (!DeviceIsUsed()) {
                slipMsg.setChecked(false);
                return;
            } else {
                PreferencesUtils.saveConfig(this, "member", "SlipMessage", checked, 2, true);
            }
        });
        slipMusic.setOnClickListener((view) -> {
            boolean checked = slipMusic.isChecked();
            if (!DeviceIsUsed()) {
                slipMusic.setChecked(false);
                return;
            }
        });
    }

    private boolean DeviceIsUsed() {
        return false;
    }

    @Override
    public void onSysEvt(int evt, int param1, int param2, int param3) {
        super.onSysEvt(evt, param1, param2, param3);
    }

    /**
     * One handler for nine clickable ids. It branches on the id of the clicked view.
     */
    @OnClick({R.id.CallPhoneLayout, R.id.ScreenLayout,R.id.LongSitLayout,R.id.HeartLayout,R.id.NoticeLayout,R.id.NightLayout,R.id.TakephotoLayout, R.id.restartDevice, R.id.unlink})
    public void onClick(View view) {
        // Every target except unlink requires DeviceIsUsed to be true, so a band can be unlinked
        // whatever that check returns.
        if (view.getId() != R.id.unlink) {
            if (!DeviceIsUsed()) {
                return;
            }
        }
        switch (view.getId()) {
            case R.id.CallPhoneLayout:
                // Each settings screen gets the sensor under the same "DeviceSensor" key that
                // initView reads, so those screens can read it the same way.
                Intent intent = new Intent(this, DevSmartBandInfoPhoneSett.class);
                intent.putExtra("DeviceSensor", deviceSensor);
                startActivity(intent);
                break;
            case R.id.ScreenLayout:
                Intent intent1 = new Intent(this, DevSmartBandScreenSett.class);
                intent1.putExtra("DeviceSensor", deviceSensor);
                startActivity(intent1);
                break;
            case R.id.LongSitLayout:
                Intent intent2 = new Intent(this, DevSmartBandInfoLongSitSett.class);
                intent2.putExtra("DeviceSensor", deviceSensor);
                startActivity(intent2);
                break;
            case R.id.HeartLayout:
                Intent intent3 = new Intent(this, DevSmartBandInfoHeartSett.class);
                intent3.putExtra("DeviceSensor", deviceSensor);
                startActivity(intent3);
                break;
            case R.id.NoticeLayout:
                Intent intent4 = new Intent(this, DevSmartBandInfoNoticeSett.class);
                intent4.putExtra("DeviceSensor", deviceSensor);
                startActivity(intent4);

                break;
            case R.id.NightLayout:
                Intent intent5 = new Intent(this, DevSmartBandInfoNightSett.class);
                intent5.putExtra("DeviceSensor", deviceSensor);
                startActivity(intent5);

                break;
            case R.id.TakephotoLayout:
                // RxPermissions emits a single boolean that is true only when both storage and
                // camera are granted. The camera screen is started without the DeviceSensor extra.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(DevSmartBandInfoForIdoActivity.this, DevSmartBandInfoCameraSett.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(DevSmartBandInfoForIdoActivity.this, R.string.permissions_refuse);
                        }
                    }
                });
                break;
            case R.id.restartDevice:
                new AlertDialog.Builder(this).setTitle("").setIcon(null).setCancelable(false).setMessage(getString(R.string.RestDev)).setPositiveButton(R.string.operation_confirm, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                    }

                }).setNegativeButton(R.string.operation_cancel, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        // Cancel only closes the restart dialog.
                        dialog.dismiss();
                    }

                }).create().show();

                break;
            case R.id.unlink:
                // The first dialog cannot be dismissed by back or an outside tap. Confirming it
                // opens a second, cancelable dialog, and only that one's confirm removes the band.
                new AlertDialog.Builder(this).setTitle("").setIcon(null).setCancelable(false).setMessage(R.string.ScaleUnBind).setPositiveButton(R.string.operation_confirm, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        new AlertDialog.Builder(DevSmartBandInfoForIdoActivity.this).setTitle("").setIcon(null).setCancelable(true).setMessage(getString(R.string.ScaleUnBind)).setPositiveButton(R.string.operation_confirm, new DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                                // In single-version mode the band lives only in local preferences.
                                // Blanking SINGLE_DEVICE_BAND and deleting local data is the whole
                                // unbind, with no server call.
                                if (GlobalV3.isSingleVision) {
                                    PreferencesUtils.saveMenberConfig("member", "SINGLE_DEVICE_BAND", "");
                                    UnBindDevice();
                                } else {
                                    // Otherwise the server deletion must succeed first: onNext
                                    // alone triggers local cleanup. A failed request leaves the
                                    // local data untouched and goes to CustomSubscriber's error
                                    // handling.
                                    userService.delDeviceUrl(deviceSensor.getDeviceId()).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {

                                        @Override
                                        public void onNext(Object userInfo) {
                                            // A failure during local cleanup is caught and
                                            // printed, so it does not reach the subscriber's error
                                            // path after the server delete has already succeeded.
                                            try {
                                                UnBindDevice();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                        }
                                    });
                                }

                            }
                        }).create().show();
                    }

                }).setNegativeButton(R.string.operation_cancel, (dialog, which) -> {
                    // Cancel on the first unlink dialog only closes it.
                    dialog.dismiss();

                }).create().show();

                break;
        }
    }

    /**
     * Local half of unlinking, reached from both the single-version branch and the server-success
     * path.
     */
    private void UnBindDevice() {
        // A null sensor skips the deletion but still closes the screen.
        if (deviceSensor != null) {
            DeviceSensorRepository.deleteSensorStatistics(this, deviceSensor);
        }
        // A Handler made without a Looper posts to the calling thread's looper, here the main
        // thread that runs the dialog and observer callbacks. The screen closes 500 ms after the
        // deletion call returns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts the base class's answer: swipe-back is on exactly when the base class would turn
        // it off.
        return super.isSupportSwipeBack() ? false : true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks views up under the window, so it finds them only if the layout is
        // already in place when super.onCreate returns.
        ButterKnife.bind(this);
    }
}
