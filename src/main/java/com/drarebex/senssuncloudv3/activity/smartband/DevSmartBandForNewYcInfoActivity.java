/*
 * Shows and edits the settings of a YC smart band passed in as a DeviceSensor intent extra, and
 * lets the user unbind it. initView registers with EventBus and then runs init before initViews,
 * because initViews reads the deviceSensor field that init sets. initViews asks the connected band
 * for battery, firmware and raise-hand state. The replies come back later as EventBus Bundles in
 * getBleData, which fills the views and saves some switch states. Clicks either open a
 * sub-settings screen or send a command through the YCProtocolUtils singleton, and the band-facing
 * clicks run only while that singleton reports a connection.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoAlarmSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoCameraSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoDominantHandSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoHeartSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoLongSitSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoNightSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoNoticeSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoPhoneSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcUpdateActivity;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;
import me.iwf.photopicker.utils.ToastUtil;
import com.util.ZipUtil.ZipUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.LongSit;

public class DevSmartBandForNewYcInfoActivity extends MyActivity {

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class setting, so swipe-back is on here exactly when
        // MyActivity would have it off.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding connects the @OnClick annotation below to the listed view ids, so every one of
        // those clicks goes to onClick.
        ButterKnife.bind(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in sub-screens show when the user comes back. The
        // long-sit switch is read from the CZJK_smart preferences, while most other switches are
        // read from member.
        slipLongSit.setChecked((boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckLongSit", false, 2));

        // Call reminders default to on when nothing is stored yet.
        String Call_state = (boolean) PreferencesUtils.readConfig(this, "member", "SlipCall", true, 2) ? getResources().getString(R.string.status_on) : getResources().getString(R.string.status_off);
        tvCallOn.setText(Call_state);
        // read returns null when no alarms are stored and an empty list when the stored text
        // cannot be parsed. Both cases show "off", and only a non-empty list shows "on".
        List list = read();
        if (list == null) {
            tvAlarmOn.setText(getResources().getString(R.string.status_off));
        } else {
            if (list.size() == 0) {
                tvAlarmOn.setText(getResources().getString(R.string.status_off));
            } else {
                tvAlarmOn.setText(getResources().getString(R.string.status_on));
            }
        }
    }


    /**
     * Set in init from the intent extra and used by almost every method. Only UnBindDevice checks
     * it for null.
     */
    private DeviceSensor deviceSensor;
    @Override
    protected void initData() {


    }

    private void init() {
        // Must run before initViews, read and the click handlers, which all dereference this
        // field.
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");


        // The three listed device kinds show the extra rows, and every other kind keeps only the
        // firmware row.
        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
            case YC_BLE_Band_2:
            case YC_BLE_Band_3:
            case BLE_Band_Scale:
                FirmwareVersionLayout.setVisibility(View.VISIBLE);
                ResetLayout.setVisibility(View.VISIBLE);
                HandHabitLayout.setVisibility(View.VISIBLE);
                FindBleLayout.setVisibility(View.VISIBLE);

                break;
            default:
                FirmwareVersionLayout.setVisibility(View.VISIBLE);
                ResetLayout.setVisibility(View.GONE);
                HandHabitLayout.setVisibility(View.GONE);
                FindBleLayout.setVisibility(View.GONE);
                break;
        }
        // Model IDs 1743 and 1749 also lose the camera, find-phone, music and find-band rows, even
        // when the switch above made them visible.
        if (deviceSensor.getModelID().equals("1743")||deviceSensor.getModelID().equals("1749")) {
            TakephotoLayout.setVisibility(View.GONE);
            SlipFindPhoneLayout.setVisibility(View.GONE);
            SlipMusicLayout.setVisibility(View.GONE);
            FindBleLayout.setVisibility(View.GONE);
        }
        // These two lines run last, so the hand-habit and reset rows end up hidden for every
        // device, whatever the switch chose.
        HandHabitLayout.setVisibility(View.GONE);
        ResetLayout.setVisibility(View.GONE);
    }

    /**
     * Rows, labels and switches of this screen. init decides which rows are visible, initViews and
     * onResume set switch states, and getBleData writes the battery and version labels.
     */
    LinearLayout FirmwareVersionLayout;
    TextView deviceName;
    TextView deviceMac;
    TextView deviceVersion;
    TextView devicePower;
    LinearLayout FindBleLayout;
    LinearLayout HandHabitLayout;
    LinearLayout ResetLayout;
    LinearLayout SlipFindPhoneLayout;
    LinearLayout SlipMusicLayout;
    LinearLayout TakephotoLayout;
    Switch slipUphand;
    Switch slipFindPhone;
    Switch slipMsg;
    Switch WechatMsg;
    Switch qqMsg;
    Switch slipMusic;
    Switch slipLongSit;
    TextView tvAlarmOn;
    TextView tvCallOn;
    Switch slipHeart;

    private void initViews() {
        deviceName.setText(deviceSensor.getName());
        deviceMac.setText("MAC:" + deviceSensor.getMAC());
        // The three queries only send requests. Their answers arrive asynchronously in getBleData
        // and update devicePower, deviceVersion and slipUphand there.
        if (YCProtocolUtils.getInstance().isConnDevice()) {
            YCProtocolUtils.getInstance().getElectricity();  //电池
            YCProtocolUtils.getInstance().getFW();       //固件版本
            YCProtocolUtils.getInstance().getUPHandGesture();  //肢体状态
            // The switches start from stored preferences, not from the band. slipUphand is
            // corrected later if the gesture reply arrives.
            slipUphand.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "JeckUpHandGestrue", true, 2));
            slipFindPhone.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "JeckFindPhone", true, 2));
            slipMsg.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipMessage", true, 2));
            WechatMsg.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWechat", false, 2));
            qqMsg.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipQQ", false, 2));
            slipMusic.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "JeckMusicOnOff", false, 2));
            slipHeart.setChecked((boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckHeartAuto", true, 2));

            slipUphand.setEnabled(true);
            slipFindPhone.setEnabled(true);
            slipMsg.setEnabled(true);
            slipMusic.setEnabled(true);
            WechatMsg.setEnabled(true);
            qqMsg.setEnabled(true);
            slipHeart.setEnabled(true);

        } else {
            slipUphand.setEnabled(false);
            slipFindPhone.setEnabled(false);
            slipMsg.setEnabled(false);
            slipMusic.setEnabled(false);
            WechatMsg.setEnabled(false);
            qqMsg.setEnabled(false);
            slipHeart.setEnabled(false);
        }

    }

    @OnClick({R.id.FirmwareVersionLayout, R.id.SendLogLayout,R.id.unlink, R.id.TakephotoLayout, R.id.FindBleLayout, R.id.HandHabitLayout, R.id.NoticeLayout, R.id.AlarmLayout, R.id.CallPhoneLayout, R.id.HeartLayout,
            R.id.LongSitLayout, R.id.NightLayout, R.id.ResetLayout, R.id.slipUphand, R.id.slipFindPhone, R.id.slipMsg, R.id.WechatMsg,R.id.qqMsg, R.id.slipMusic,
            R.id.slipLongSit, R.id.slipHeart})
    public void onClick(View view) {
        // The firmware row and unlink are handled before the connection check, so both work while
        // the band is offline.
        if (view.getId() == R.id.FirmwareVersionLayout) {
            Intent intent = new Intent();
            intent.putExtra("DeviceSensor", deviceSensor);
            intent.setClass(this, DevSmartBandForNewYcUpdateActivity.class);
            startActivity(intent);

        } else if (view.getId() == R.id.unlink) {
            // Unbinding needs an explicit confirm because the dialog cannot be cancelled by
            // tapping outside it.
            new android.app.AlertDialog.Builder(this)
                    .setTitle("")
                    .setIcon(null)
                    .setCancelable(false)
                    .setMessage(R.string.ScaleUnBind)
                    .setPositiveButton(R.string.operation_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // In single-version mode the stored single-device entry is cleared and
                            // the device is unbound locally only, with no server request.
                            if (GlobalV3.isSingleVision) {
                                PreferencesUtils.saveMenberConfig("member", "SINGLE_DEVICE_BAND", "");
                                UnBindDevice();
                                return;
                            }

                            // Otherwise the server deletion has to succeed first. UnBindDevice
                            // runs only in onNext, so a failed request leaves the binding in place
                            // and goes to CustomSubscriber's error handling.
                            userService.delDeviceUrl(deviceSensor.getDeviceId())
                                    .doOnSubscribe(dialogAction)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                                        @Override
                                        public void onNext(Object obj) {
                                            try {
                                                // Exceptions from the local unbind are printed and
                                                // swallowed, so the activity may stay open if
                                                // UnBindDevice throws before finish.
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
                    }).setNegativeButton(R.string.operation_cancel, (dialog, which) -> dialog.dismiss()).create().show();


        } else if (YCProtocolUtils.getInstance().isConnDevice()) {
            // Every branch below talks to the band or opens a screen that does, so it is reached
            // only while connected. Otherwise the toast at the end is shown.
            switch (view.getId()) {
                case R.id.AlarmLayout:
                    Intent intent0 = new Intent(this, DevSmartBandForNewYcInfoAlarmSett.class);
                    intent0.putExtra("DeviceSensor", deviceSensor);
                    startActivity(intent0);
                    break;
                case R.id.TakephotoLayout:
                    // The camera screen opens only after both storage and camera permissions are
                    // granted. The Consumer receives a single Boolean that is true only when all
                    // requested permissions are allowed.
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                Intent intent = new Intent(DevSmartBandForNewYcInfoActivity.this, DevSmartBandForNewYcInfoCameraSett.class);
                                startActivity(intent);
                            } else {
                                //未授权
                                ToastUtil.showToast(DevSmartBandForNewYcInfoActivity.this, R.string.permissions_refuse);
                            }
                        }
                    });

                    break;
                case R.id.FindBleLayout:
                    YCProtocolUtils.getInstance().findBle();
                    break;
                case R.id.HandHabitLayout:
                    Intent intent1 = new Intent(this, DevSmartBandForNewYcInfoDominantHandSett.class);
                    startActivity(intent1);
                    break;
                case R.id.NoticeLayout:
                    Intent intent2 = new Intent(this, DevSmartBandForNewYcInfoNoticeSett.class);
                    startActivity(intent2);

                    break;
                case R.id.CallPhoneLayout:

                    // When notification access is missing the dialog is shown, but the phone
                    // settings screen is still started right after, so that screen opens on top of
                    // the dialog.
                    if (!isEnabled()) showConfirmDialog();
                    Intent intent3 = new Intent(this, DevSmartBandForNewYcInfoPhoneSett.class);
                    startActivity(intent3);
                    break;
                case R.id.HeartLayout:
                    startActivity(new Intent(this, DevSmartBandForNewYcInfoHeartSett.class));
                    break;
                case R.id.LongSitLayout:
                    Intent intent4 = new Intent(this, DevSmartBandForNewYcInfoLongSitSett.class);
                    startActivity(intent4);
                    break;
                case R.id.NightLayout:
                    Intent intent5 = new Intent(this, DevSmartBandForNewYcInfoNightSett.class);
                    startActivity(intent5);
                    break;
                case R.id.slipUphand:
                    // The gesture setting is sent to the band and also stored locally. The
                    // find-phone and music switches below are only stored and send nothing to the
                    // band.
                    YCProtocolUtils.getInstance().setUPHandGesture(slipUphand.isChecked());
                    PreferencesUtils.saveConfig(this, "member", "JeckUpHandGestrue", slipUphand.isChecked(), 2, true);
                    break;
                case R.id.slipFindPhone:
                    PreferencesUtils.saveConfig(this, "member", "JeckFindPhone", slipFindPhone.isChecked(), 2, true);
                    break;
                case R.id.slipMsg:  //任意通知接收设置
                    // The three message switches share this pattern: the system
                    // notification-access prompt is offered when access is missing, and the switch
                    // state is saved either way.
                    if (!isEnabled()) showConfirmDialog();
                    PreferencesUtils.saveConfig(this, "member", "SlipMessage", slipMsg.isChecked(), 2, true);
                    break;
                case R.id.WechatMsg:  //任意通知接收设置
                    if (!isEnabled()) showConfirmDialog();
                    PreferencesUtils.saveConfig(this, "member", "SlipWechat", WechatMsg.isChecked(), 2, true);
                    break;
                case R.id.qqMsg:  //任意通知接收设置
                    if (!isEnabled()) showConfirmDialog();
                    PreferencesUtils.saveConfig(this, "member", "SlipQQ", qqMsg.isChecked(), 2, true);
                    break;
                case R.id.slipMusic:
                    PreferencesUtils.saveConfig(this, "member", "JeckMusicOnOff", slipMusic.isChecked(), 2, true);
                    break;
                case R.id.slipLongSit:
                    // Turning long-sit on re-sends the last saved LongSit settings as JSON, or a
                    // default LongSit when none were saved. The JeckLongSit flag itself is stored
                    // only when a 03 05 reply arrives in getBleData.
                    if (slipLongSit.isChecked()) {
                        String longSitString = (String) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckLongSitMsg", null, 5);
                        LongSit longSit;
                        if (longSitString != null) {
                            longSit = JSON.parseObject(longSitString, LongSit.class);
                        } else {
                            longSit = new LongSit();
                        }
                        YCProtocolUtils.getInstance().setLongSit(longSit);
                    } else {
                        // Turning it off sends a new LongSit whose repeat string is all zeros
                        // instead of a separate off command.
                        LongSit longSit;
                        longSit = new LongSit();
                        longSit.setRepeat("00000000");
                        YCProtocolUtils.getInstance().setLongSit(longSit);
                    }
                    break;

                case R.id.slipHeart:
                    // Only the command is sent here. JeckHeartAuto is saved in getBleData when the
                    // band's 03 06 reply carries 0 in its fifth byte.
                    YCProtocolUtils.getInstance().setHeartRateAuto(slipHeart.isChecked());
                    break;

                case R.id.ResetLayout:
                    YCProtocolUtils.getInstance().RESET();
                    break;
                //日志上传
                case R.id.SendLogLayout:

                    try{
                        // Zips the log folder under LOG.ROOT into logOut. Any exception, such as
                        // the source folder not existing, is caught and shown as a toast.
                        String path=ZipUtil.zip(LOG.ROOT+"/DrarebexTmp/log",LOG.ROOT+"/DrarebexTmp/logOut");
                        if(path!=null){
                            toast("还没实现");
                        }
                    }catch (Exception e){
                        ToastUtil.showToast(this,"文件不存在,上传失败！！");
                    }
                    break;
            }
        } else {
            ToastUtil.showToast(this, R.string.noConnectForBLE);
        }
    }

    /**
     * Order matters: the band is told to unbind before it is disconnected, because the unbind
     * command cannot be sent after the link is closed. The bind event and the statistics deletion
     * then run whether or not the band was connected.
     */
    private void UnBindDevice() {
        if (YCProtocolUtils.getInstance().isConnDevice()) {

            YCProtocolUtils.getInstance().setUnBind();
            YCProtocolUtils.getInstance().Disconnect();
        }
        DeviceBindEvent event = new DeviceBindEvent();
        // Posts an empty DeviceBindEvent so other EventBus subscribers can react to the device
        // being removed.
        EventBus.getDefault().post(event);

        if (deviceSensor != null) {
            DeviceSensorRepository.deleteSensorStatistics(DevSmartBandForNewYcInfoActivity.this, deviceSensor);
        }
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so this finished activity no longer receives
        // band events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // The isRegistered check stops a second register call from throwing if initView runs more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent baseEvent) {

        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle bundle) {
        // Command holds the reply bytes as hex strings. Index 0 and index 1 pick the reply type.
        // Each branch assumes enough entries and valid hex, otherwise Integer.valueOf or the array
        // access throws.
        if (bundle.getStringArray("Command") != null) {
            String[] data = bundle.getStringArray("Command");
            //电量
            if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x04) {
                // The fifth byte is the battery percentage, e.g. "5A" is parsed as 90 and shown
                // with the battery label followed by "90%".
                int power = Integer.valueOf(data[4], 16);
                String StrPower = getString(R.string.band_battery) + power + "%";
                devicePower.setText(StrPower);


            }
            //版本
            if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x01) {

                // The two-byte count is read little-endian by joining the strings high byte first,
                // e.g. data[2]="02" and data[3]="00" give "0002", which is 2.
                int deviceNum = Integer.valueOf(data[3] + data[2], 16);
                if (deviceNum == 2) {
                    // For count 2 the version is bytes 4 and 5, read little-endian and shown in
                    // decimal, e.g. "10" and "01" become "0110", which is 272.
                    String version0 = data[5] + data[4];
                    String version = getString(R.string.menu_version) + ":  " + Integer.valueOf(version0, 16);
                    deviceVersion.setText(version);
                } else {
                    // Otherwise the raw hex strings are joined and only byte 6 is turned into a
                    // two-digit decimal, e.g. bytes 4 to 8 = "01","02","07","03","04" are shown as
                    // "0102_0304_07".
                    String temp = (Integer.valueOf(data[6], 16) < 10) ? "0" + Integer.valueOf(data[6], 16) : Integer.valueOf(data[6], 16) + "";
                    String version = getString(R.string.menu_version) + ":  " + data[4] + data[5] + "_" + data[7] + data[8] + "_" + temp;
                    deviceVersion.setText(version);
                }


            }
            if (Integer.valueOf(data[0], 16) == 0x02 && Integer.valueOf(data[1], 16) == 0x0F) {
                // A zero fifth byte means the raise-hand gesture is off, and any other value means
                // it is on. The switch is updated but the preference is not.
                if(Integer.parseInt(data[4],16)==0){
                    slipUphand.setChecked(false);
                }else{
                    slipUphand.setChecked(true);
                }

            }
            if (Integer.valueOf(data[0], 16) == 0x03 && Integer.valueOf(data[1], 16) == 0x06) {
                if(Integer.parseInt(data[4],16)==0){
                // Only when the fifth byte is 0 is the current switch state saved, so the stored
                // value follows what the user last set, not a value read from the reply.
                if(slipHeart.isChecked()){
                    PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckHeartAuto", true, 2, true);
                }else{
                    PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckHeartAuto", false, 2, true);
                }

                }

            }
            if (Integer.valueOf(data[0], 16) == 0x03 && Integer.valueOf(data[1], 16) == 0x05) {
                // Saves the switch state as it is now, which is the value the long-sit click just
                // sent.
                PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckLongSit", slipLongSit.isChecked(), 2, true);
            }


        }
    }


    private boolean isEnabled() {
        // Notification access is granted when any component in the system's colon-separated
        // listener list belongs to this package.
        String pkgName = getPackageName();// 获取包名
        // 拿到通知栏使用权列表
        final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        // A null or empty setting, meaning no listener is enabled, gives false.
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that cannot be parsed into a ComponentName give null and are skipped
                // instead of failing the check.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Name of the secure setting that holds the enabled notification listener components.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";  //这里去配置哪些应用可以接收信息了
    /**
     * Intent action that opens the system screen for granting notification access.
     */
    private final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"; //跳转操作

    private void showConfirmDialog() {
        // Cancel and tapping outside both just close the dialog. Only OK leads to the system
        // settings.
        android.support.v7.app.AlertDialog alertDialog2 = new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(R.string.NotificationSettings)
                .setTitle(R.string.notice)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 打开系统的通知权限
                        openNotificationAccess();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
        alertDialog2.show();
    }

    /**
     * open notification access settings for user to enable it manually
     */
    private void openNotificationAccess() {
        try {
            // If no activity can handle the settings intent, a snackbar shows the same
            // notification message on the root view instead.
            startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (Exception e) {
            SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView(), R.color.MainMenu, R.string.NotificationSettings);
        }
    }


    private ArrayList read() {
        // Alarms are stored per device under its device ID in the alarmslist preferences.
        String s = (String) PreferencesUtils.readConfig(this, "alarmslist", deviceSensor.getDeviceId(), null, 5);
        if (s == null) return null;
        // The stored string is parsed twice. A parse result of null becomes an empty list, so
        // callers only see null when nothing was stored.
        return Utils.String2SceneList(s) == null ? new ArrayList() : Utils.String2SceneList(s);
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by MyActivity for this screen.
        return R.layout.activity_dev_smart_band_for_new_yc_info;
    }

    @Override
    protected int getTitleBarId() {
        // View id MyActivity uses as this screen's title bar.
        return R.id.tb_title;
    }


}
