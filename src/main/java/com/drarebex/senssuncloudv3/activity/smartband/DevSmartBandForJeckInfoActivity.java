/*
 * Shows a bound band's name, MAC, battery level and firmware version, and lets the user toggle
 * band features, open sub-setting screens or unbind the band. On create, init reads the
 * DeviceSensor from the intent and decides whether the firmware row is visible. initViews then
 * queries the band through the CZJKProtocolUtils singleton and restores the switch states from
 * preferences. Replies arrive as EventBus String[] events, which getBleData turns into battery and
 * version text and switch states, and any BaseEvent re-runs initViews. onClick handles the
 * firmware row and unlink at any time, but every other control needs a live connection, and
 * several message switches also ask for notification-listener access, which isEnabled checks.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoAlarmSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoCameraSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoLongSitSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoNightSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoNoticeSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoPhoneSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckUpdateActivity;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;
import me.iwf.photopicker.utils.ToastUtil;
import com.util.ZipUtil.ZipUtil;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.LongSit;

public class DevSmartBandForJeckInfoActivity   extends MyActivity   {


    /**
     * Row that opens the firmware update screen. init hides it unless the device type is
     * CZ_BLE_Band or YC_BLE_Band.
     */
    @BindView(R.id.FirmwareVersionLayout)
    LinearLayout FirmwareVersionLayout;

    @BindView(R.id.deviceName)
    TextView deviceName;

    @BindView(R.id.deviceMac)
    TextView deviceMac;

    @BindView(R.id.deviceVersion)
    TextView deviceVersion;

    /**
     * Filled only by getBleData when a battery reply arrives.
     */
    @BindView(R.id.devicePower)
    TextView devicePower;

    /**
     * slipHeart is never restored from preferences. Its checked state comes only from the band's
     * reply in getBleData.
     */
    @BindView(R.id.slipHeart)
    Switch slipHeart;

    @BindView(R.id.slipUphand)
    Switch slipUphand;

    /**
     * Restored on each resume from the "isSit" key, which getBleData writes when the band
     * acknowledges a long-sit command.
     */
    @BindView(R.id.slipLongSit)
    Switch slipLongSit;

    @BindView(R.id.WechatMsg)
    Switch WechatMsg;

    @BindView(R.id.qqMsg)
    Switch qqMsg;

    @BindView(R.id.slipMsg)
    Switch slipMsg;

    @BindView(R.id.slipMusic)
    Switch slipMusic;

    @BindView(R.id.slipFindPhone)
    Switch slipFindPhone;
    /**
     * Shows on or off from the "SlipCall" preference, which defaults to on and is refreshed in
     * every onResume.
     */
    @BindView(R.id.tvCallOn)
    TextView tvCallOn;
    /**
     * Shows on only when this device's saved alarm list is non-empty.
     */
    @BindView(R.id.tvAlarmOn)
    TextView tvAlarmOn;


    /**
     * Read from the "DeviceSensor" intent extra in init. Its id, name and MAC are used here, and
     * the object is passed on to the update and alarm screens.
     */
    private DeviceSensor deviceSensor;

    // 通知使用权页面
    private final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    // 通知使用权列表key
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The unlink confirmation uses this service to delete the device on the server when not in
        // single mode.
        userService = new RetrofitManager().create(UserService.class);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init and initViews, because both of them use the bound views.
        ButterKnife.bind(this);
        // The check avoids registering twice, which EventBus rejects. onDestroy undoes this
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        init();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a value saved while another screen was in front shows on
        // return.
        slipLongSit.setChecked((Boolean) PreferencesUtils.readConfig(DevSmartBandForJeckInfoActivity.this, "CZJK_smart", "isSit",false, 2));
        String strCall = ((Boolean) PreferencesUtils.readConfig(this, "member", "SlipCall", Boolean.valueOf(true), 2)).booleanValue()?getResources().getString(R.string.status_on):getResources().getString(R.string.status_off);
        tvCallOn.setText(strCall);
        // read returns null when nothing is saved and an empty list when the saved text does not
        // parse. Both cases show off.
        List alarms = read();
        String strAlarm = "";
        if(alarms == null ){
            strAlarm  =  getResources().getString(R.string.status_off);
        }else if(alarms.size() == 0){
            strAlarm  =  getResources().getString(R.string.status_off);
        }else{
            strAlarm  =  getResources().getString(R.string.status_on);
        }
        tvAlarmOn.setText(strAlarm);
    }

    private void init() {
        // init requires the intent to carry a DeviceSensor, because getDeviceId is called on it
        // without a null check.
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");
        // Only the two listed device types show the firmware row. Any other type hides it.
        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
            case CZ_BLE_Band:
            case YC_BLE_Band:
                FirmwareVersionLayout.setVisibility(View.VISIBLE);
                break;
            default:
                FirmwareVersionLayout.setVisibility(View.GONE);
                break;
        }

    }

    private void initViews() {
        deviceName.setText(deviceSensor.getName());
        deviceMac.setText("MAC:" + deviceSensor.getMAC());
        // The queries only send requests. Their answers come back later through getBleData, not as
        // return values.
        if (CZJKProtocolUtils.getInstance().isConnDevice()) {
            CZJKProtocolUtils.getInstance().getElectricity();
            CZJKProtocolUtils.getInstance().getFW();
            CZJKProtocolUtils.getInstance().getUPHandGesture();
            CZJKProtocolUtils.getInstance().getHeartRateMode();
            // When nothing is saved, the up-hand, find-phone and message switches default to on,
            // and music, WechatMsg and qqMsg default to off.
            slipUphand.setChecked((Boolean) PreferencesUtils.readConfig(DevSmartBandForJeckInfoActivity.this, "member", "JeckUpHandGestrue", Boolean.valueOf(true), 2));
            slipFindPhone.setChecked((Boolean) PreferencesUtils.readConfig(DevSmartBandForJeckInfoActivity.this, "member", "JeckFindPhone", Boolean.valueOf(true), 2));
            slipMsg.setChecked((Boolean) PreferencesUtils.readConfig(DevSmartBandForJeckInfoActivity.this, "member", "SlipMessage", Boolean.valueOf(true), 2));
            slipMusic.setChecked((Boolean) PreferencesUtils.readConfig(DevSmartBandForJeckInfoActivity.this, "member", "JeckMusicOnOff", Boolean.valueOf(false), 2));
            WechatMsg.setChecked((Boolean) PreferencesUtils.readConfig(DevSmartBandForJeckInfoActivity.this, "member", "SlipWechat", Boolean.valueOf(false), 2));
            qqMsg.setChecked((Boolean) PreferencesUtils.readConfig(DevSmartBandForJeckInfoActivity.this, "member", "SlipQQ", Boolean.valueOf(false), 2));
            // Only these four switches are enabled or disabled by connection state. WechatMsg,
            // qqMsg, slipHeart and slipLongSit are not touched here.
            slipUphand.setEnabled(true);
            slipFindPhone.setEnabled(true);
            slipMsg.setEnabled(true);
            slipMusic.setEnabled(true);
        }else {
            slipUphand.setEnabled(false);
            slipFindPhone.setEnabled(false);
            slipMsg.setEnabled(false);
            slipMusic.setEnabled(false);
        }
    }


    /**
     * Routes each tap by view id. The firmware row and unlink are handled first so that they work
     * while disconnected, and every other id needs a connection.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.FirmwareVersionLayout: {//固件升级
                Intent intent = new Intent();
                intent.putExtra("DeviceSensor", deviceSensor);
                intent.setClass(DevSmartBandForJeckInfoActivity.this, DevSmartBandForJeckUpdateActivity.class);
                startActivity(intent);
                return;
            }
            default: {
                if (view.getId() == R.id.unlink) {
                    // The dialog cannot be cancelled by back or by touching outside it, so only
                    // its two buttons close it.
                    new AlertDialog.Builder(this).setTitle("").setIcon((Drawable) null).setCancelable(false).setMessage(R.string.ScaleUnBind).setPositiveButton( R.string.operation_confirm,new android.content.DialogInterface.OnClickListener() {//添加"Yes"按钮
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // In single mode the saved device key is cleared and the band is
                            // unbound locally with no server call. Otherwise the server delete
                            // must succeed first, because UnBindDevice runs only in onNext.
                            if (GlobalV3.isSingleVision) {
                                PreferencesUtils.saveMenberConfig("member", "SINGLE_DEVICE_BAND", "");
                                UnBindDevice();
                            } else {
                                userService.delDeviceUrl(deviceSensor.getDeviceId()).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction,mContext) {
                                    public void onNext(Object data) {
                                        try {
                                            UnBindDevice();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // On failure the base subscriber handles the error, and since
                                    // UnBindDevice is not called, the device record is left in
                                    // place.
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                });
                            }
                        }
                    }).setNegativeButton(R.string.operation_cancel,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
                   return;
                }

                // Every case below returns, so a tap reaches the snackbar at the end only when no
                // band is connected.
                if (CZJKProtocolUtils.getInstance().isConnDevice()) {
                    Intent intent;
                    switch (view.getId()) {
                        case R.id.CallPhoneLayout:
                            // The dialog only offers to open the access settings. The phone
                            // settings screen opens whether or not access has been granted.
                            if (!isEnabled()) {
                                showConfirmDialog();
                            }
                            startActivity(new Intent(this, DevSmartBandForJeckInfoPhoneSett.class));
                            return;
                        case R.id.NoticeLayout:
                            startActivity(new Intent(this, DevSmartBandForJeckInfoNoticeSett.class));
                            return;
                        case R.id.FindBleLayout:
                            CZJKProtocolUtils.getInstance().findBle();
                            return;
                        case R.id.AlarmLayout:
                            intent = new Intent(this, DevSmartBandForJeckInfoAlarmSett.class);
                            intent.putExtra("DeviceSensor", deviceSensor);
                            startActivity(intent);
                            return;
                        case R.id.LongSitLayout:
                            startActivity(new Intent(this, DevSmartBandForJeckInfoLongSitSett.class));
                            return;
                        case R.id.slipUphand:// 抬手手势开关
                            // The band is told first, and the choice is then saved so that
                            // initViews can restore it after a reconnect.
                            CZJKProtocolUtils.getInstance().setUPHandGesture(slipUphand.isChecked());
                            PreferencesUtils.saveConfig(this, "member", "JeckUpHandGestrue", Boolean.valueOf(slipUphand.isChecked()), 2, true);
                            return;
                        case R.id.slipHeart: //心率自动检测
                            // Not saved. The switch is reset from the band's reply the next time
                            // initViews queries the heart rate mode.
                            CZJKProtocolUtils.getInstance().setHeartRateAuto(slipHeart.isChecked());
                            return;
                        case R.id.slipLongSit://长坐提醒
                            // When the switch is on, the saved LongSit JSON is sent, or a default
                            // LongSit if none is saved. When it is off, a LongSit with repeat
                            // "00000000" is sent instead. "isSit" is written only when the band
                            // acknowledges, in getBleData.
                            if (slipLongSit.isChecked()) {
                                String data = (String) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckLongSitMsg", null, 5);
                                LongSit longSit = null;
                                if (data != null) {
                                    longSit = JSON.parseObject(data, LongSit.class);
                                } else {
                                    longSit = new LongSit();
                                }
                                CZJKProtocolUtils.getInstance().setLongSit(longSit);
                            } else {
                                LongSit longSit = new LongSit();
                                longSit.setRepeat("00000000");
                                CZJKProtocolUtils.getInstance().setLongSit(longSit);
                            }
                            return;
                        case R.id.slipMsg://消息提醒
                            // WechatMsg, qqMsg and slipMsg share this pattern. They prompt for
                            // access if needed, but save the switch state either way.
                            if (!isEnabled()) {
                                showConfirmDialog();
                            }
                            PreferencesUtils.saveConfig(this, "member", "SlipMessage", Boolean.valueOf(slipMsg.isChecked()), 2, true);
                            return;
                        case R.id.slipMusic:
                            PreferencesUtils.saveConfig(this, "member", "JeckMusicOnOff", Boolean.valueOf(slipMusic.isChecked()), 2, true);
                            return;
                        case R.id.WechatMsg://微信消息
                            if (!isEnabled()) {
                                showConfirmDialog();
                            }
                            PreferencesUtils.saveConfig(this, "member", "SlipWechat", Boolean.valueOf(WechatMsg.isChecked()), 2, true);
                            return;
                        case R.id.qqMsg://QQ消息
                            if (!isEnabled()) {
                                showConfirmDialog();
                            }
                            PreferencesUtils.saveConfig(this, "member", "SlipQQ", Boolean.valueOf(qqMsg.isChecked()), 2, true);
                            return;
                        case R.id.slipFindPhone://查找手机提醒
                            PreferencesUtils.saveConfig(this, "member", "JeckFindPhone", Boolean.valueOf( slipFindPhone.isChecked()), 2, true);
                            return;
                        case R.id.NightLayout: // 勿扰模式
                            startActivity(new Intent(this, DevSmartBandForJeckInfoNightSett.class));
                            return;
                        case R.id.SendLogLayout://反馈日志
                            try {
                                // Zips the log folder into logOut. Any exception while zipping
                                // shows a failure toast instead.
                                String zip = ZipUtil.zip(LOG.ROOT + "/DrarebexTmp/log", LOG.ROOT + "/DrarebexTmp/logOut");
                                if (zip != null) {
                                    toast("还没实现");
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(this, "文件不存在,上传失败！！");
                            }
                            return;
                        case R.id.TakephotoLayout: //拍照
                                  // The result arrives asynchronously and is true only if both
                                  // storage and camera permissions are granted. Only then does the
                                  // camera screen open.
                                  RxPermissions rxPermissions = new RxPermissions(this);
                                  rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        if (aBoolean) {
                                                            Intent intent = new Intent(DevSmartBandForJeckInfoActivity.this, DevSmartBandForJeckInfoCameraSett.class);
                                                            startActivity(intent);
                                                        }else{
                                                            ToastUtil.showToast(DevSmartBandForJeckInfoActivity.this,R.string.permissions_refuse);
                                                        }
                                                    }
                                                });
                                        
                        // TakephotoLayout falls through to here after subscribing, so it also
                        // returns without showing the snackbar.
                        default:
                            return;
                    }

                }
                // Reached only when the band is disconnected, because every connected case returns
                // earlier.
                SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(R.id.content).getRootView(), R.color.MainMenu, R.string.noConnectForBLE);
                return;
            }
        }
    }

    /**
     * Unbinds and disconnects the band when connected, notifies DeviceBindEvent subscribers,
     * deletes the local sensor records, then closes the screen.
     */
    private void UnBindDevice() {
        if (CZJKProtocolUtils.getInstance().isConnDevice()) {
            CZJKProtocolUtils.getInstance().setBind();
            CZJKProtocolUtils.getInstance().Disconnect();
        }
        EventBus.getDefault().post(new DeviceBindEvent());
        if (deviceSensor != null) {
            DeviceSensorRepository.deleteSensorStatistics(this, deviceSensor);
        }
        finish();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts the base class setting for this screen.
        return !super.isSupportSwipeBack();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent event) {
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(String[] values) {
        // Each reply is an array of hex strings in which values[0] and values[1] select the kind
        // of reply. The checks are separate ifs, so any branch whose pair matches runs. For
        // example, {"02","05",…,"5A"} parses 5A as 90 and shows the battery label followed by
        // "90%".
        int dataStr = 0;
        if (Integer.valueOf(values[0], 16) == 0x02 && Integer.valueOf(values[1], 16) == 0x05) {//电池电量
            dataStr = Integer.valueOf(values[5], 16);
            devicePower.setText(getString(R.string.band_battery) + String.valueOf(dataStr) + "%");
        }
        if (Integer.valueOf(values[0], 16) == 0x02 && Integer.valueOf(values[1], 16) == 0x01) {//固件版本
            // Elements 2 to 9 become up to eight ASCII bytes. A shorter reply leaves trailing zero
            // bytes, which trim removes because it strips characters at or below a space.
            byte[] array = new byte[8];
            for (int i = 2; i < 10; i++) {
                if (values.length > i)
                    array[i - 2] = (byte) Integer.parseInt(values[i], 16);
            }
            String str = null;
            try {
                str = new String(array, "ASCII");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            deviceVersion.setText(getString(R.string.firmwareVersion) + ":  "+str.trim());
        }

        if (Integer.valueOf(values[0], 16) == 0x02 && Integer.valueOf(values[1], 16) == 0x17) {//抬手手势开关
            // The up-hand switch is on only when the value is 1, while the heart switch below is
            // on for any non-zero value.
            if (Integer.valueOf(values[2], 16) == 1) {
                slipUphand.setChecked(true);
            } else
                slipUphand.setChecked(false);
        }

        if (Integer.valueOf(values[0], 16) == 0x02 && Integer.valueOf(values[1], 16) == 0x16) {//心率
            if (Integer.valueOf(values[2], 16) == 0) {
                slipHeart.setChecked(false);
            } else
                slipHeart.setChecked(true);
        }
        // On this acknowledgement the switch's current state is saved as "isSit", and onResume
        // restores it from there.
        if (Integer.valueOf(values[0], 16) == 0x03 && Integer.valueOf(values[1], 16) == 0x20) {//长坐久
            PreferencesUtils.saveConfig(this, "CZJK_smart", "isSit", Boolean.valueOf(slipLongSit.isChecked()), 2, true);
        }
    }

    /**
     * @return 判断NotificationListenerService是否已被允许
     */
    private boolean isEnabled() {
        // The secure setting lists the enabled listeners as colon-separated flattened component
        // names. Access counts as granted if any entry belongs to this package, and a missing or
        // empty setting means it is not granted.
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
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
     * 展示确认对话框
     */
    private void showConfirmDialog() {

        // OK opens the system listener settings, and cancel only closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.NotificationSettings)
                .setTitle(R.string.notice)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                openNotificationAccess();
                            }
                        }
                )
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }
                ).create().show();
    }

    private void openNotificationAccess() {
        try {
            // If no activity handles this action, the snackbar shows the settings hint instead.
            startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (Exception e) {
            SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(R.id.content).getRootView(), R.color.MainMenu, R.string.NotificationSettings);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unchecked")
    private ArrayList read()  {
        // Alarms are stored per device id under "alarmslist", and a null result means none have
        // been saved.
        String result = (String) PreferencesUtils.readConfig(this, "alarmslist", deviceSensor.getDeviceId(), null, 5);
        if(result == null ){
            return  null;
        }
        
        // The text is parsed here and again below. A failed parse gives an empty list, so saved
        // but unparsable text never yields null.
        if (Utils.String2SceneList(result) == null) {
            return new ArrayList<>();
        }
        
        return Utils.String2SceneList(result);
    }

}
