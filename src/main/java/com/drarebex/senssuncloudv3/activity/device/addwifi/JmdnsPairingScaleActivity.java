/*
 * Sends the phone's current Wi-Fi name and the typed password to a nearby scale with EasyLink. At
 * the same time it browses mDNS for "_easylink._tcp.local." announcements until one yields an
 * accepted device id or a 60-second timeout fires. A found id is handed through handler to the
 * main thread. There the scale is reset through userService and then paired through
 * PairingWifiScale; success posts a DeviceBindEvent and closes the screen. Passwords are saved per
 * network name when the user taps next and restored in onResume.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.espressif.iot.esptouch.demo_activity.EspWifiAdminSimple;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.jmdns.JmdnsAPI;
import com.mxchip.jmdns.JmdnsListener;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.utils.PairingWifiScale;
import com.drarebex.senssuncloudv3.bean.Devices;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.shealth.R;
import com.util.EditText.XEditText;
import com.util.LocalConfig.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;

public class JmdnsPairingScaleActivity extends MyActivity {

    XEditText wifiPasswordEdit;
    TextView tvWifiName;
    ImageView imgEye;
    private EspWifiAdminSimple mWifiAdmin;
    public EasyLinkAPI elapi;
    private JmdnsAPI mdnsApi;
    private String mdns_msg = "_easylink._tcp.local.";
    /**
     * Holds the pending 60-second timeout; the id-found path and the timeout itself both depend on
     * removing or running this exact runnable.
     */
    private Handler mTimeOutHandler;
    private BaseDialog dialog;
    private PairingWifiScale pairingWifiScale;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jmdns_pairing_scale;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {

        pairingWifiScale = new PairingWifiScale(this, scaleService, dialogAction);

        dialog = new WaitDialog.Builder((AppCompatActivity) mContext)
                .setMessage("设备绑定中...")
                .create();
        dialog.setCancelable(true);
        mWifiAdmin = new EspWifiAdminSimple(this);
        mTimeOutHandler = new Handler();
        elapi = new EasyLinkAPI(this);
        mdnsApi = new JmdnsAPI(this);
        // eye_open starts false, so the first tap reveals the password, and each later tap toggles
        // it back.
        imgEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eye_open) {
                    eye_open = false;
                    imgEye.setImageResource(R.mipmap.close_eye90hdpi);
                    wifiPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());//设置密码不可见
                } else {
                    eye_open = true;
                    wifiPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());//设置密码可见
                    imgEye.setImageResource(R.mipmap.openeye89hdpi);

                }
            }
        });

    }

    private boolean eye_open;

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null SSID leaves the name field empty, and that empty text is also used as the key for
        // the stored password below.
        String iface = mWifiAdmin.getWifiConnectedSsid();
        if (iface != null) {
            tvWifiName.setText(iface);
        } else {
            tvWifiName.setText("");
        }
        /** 显示上次连接的密码 */

        String password = (String) PreferencesUtils.readConfig(this, "WIFI_PASSWORD", tvWifiName.getText().toString().trim(), "", 5);
        // The password is looked up by the trimmed network name, so each network restores its own
        // last-used password.
        wifiPasswordEdit.setText(password);
        wifiPasswordEdit.setSelection(wifiPasswordEdit.length());
    }

    private void distributionNetwork() {
        // Stopping any earlier run first keeps repeated taps from leaving two EasyLink sessions
        // active.
        elapi.stopEasyLink();
        // bssid holds the displayed network name and assid the trimmed password. The saved copy in
        // onViewClicked is not trimmed.
        String bssid = tvWifiName.getText().toString().trim();
        String assid = wifiPasswordEdit.getText().toString().trim();
        elapi.startEasyLink(this, bssid, assid);

        mdnsApi.startMdnsService(mdns_msg, new JmdnsListener() {
            @Override
            public void onJmdnsFind(JSONArray data) {
                try {
                    // Empty result arrays are ignored and browsing continues.
                    if (data.length() <= 0) return;
                    String respondString = data.get(0).toString();
                    Devices devices = JSON.parseObject(respondString, Devices.class);
                    String deviceId = devices.getAllInfo();
                    // For example, info "ID=0003abcdSeed=..." gives idStart 0 and seedStart 11. 11
                    // ≥ 7 passes the check below, and substring(3, 11) upper-cased gives
                    // "0003ABCD".
                    int idStart = deviceId.indexOf("ID=");
                    int seedStart = deviceId.indexOf("Seed");
                    // Announcements without both markers or with an id shorter than four
                    // characters are ignored and browsing continues.
                    if (idStart < 0 || seedStart < idStart + 7) return;
                    deviceId = deviceId.substring(idStart + 3, seedStart).toUpperCase();


                    // The first four characters are tested with contains against the dash-joined
                    // list string. "0003ABCD" gives "0003", which appears, so that device is
                    // accepted.
                    if ("0001-0002-0003-4717-2654-1728-01A8-8003".contains(deviceId.substring(0, 4))) {
                        // The timeout is cancelled before anything else, so its failure toast
                        // cannot follow a found device.
                        mTimeOutHandler.removeCallbacks(mTimeOutRunnable);
                        elapi.stopEasyLink();
                        mdnsApi.stopMdnsService();
                        Bundle bundle = new Bundle();
                        bundle.putString("device_id", deviceId);
                        // The no-argument Handler was created with the activity, so handleMessage
                        // runs on that thread's looper, which is where the server call is started.
                        Message msg = new Message();
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 1000 * 60 = 60,000 ms. If no accepted id arrives by then, mTimeOutRunnable ends the
        // attempt.
        mTimeOutHandler.postDelayed(mTimeOutRunnable, 1000 * 60);
    }

    Runnable mTimeOutRunnable = new Runnable() {

        @Override
        public void run() {
            // On timeout, the wait dialog closes, a failure toast is shown and both EasyLink and
            // mDNS browsing stop, so the user can tap next again.
            dialog.dismiss();
            toast(R.string.wifiConfigFail);
            elapi.stopEasyLink();
            mdnsApi.stopMdnsService();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Called from the tv_next click wiring. It shows the wait dialog, saves the untrimmed password
     * under the trimmed network name, then starts configuration.
     */
    public void onViewClicked() {
        dialog.show();
        PreferencesUtils.saveConfig(this, "WIFI_PASSWORD", tvWifiName.getText().toString().trim(), wifiPasswordEdit.getText().toString(), 5, true);
        distributionNetwork();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            final String device_id = data.getString("device_id");
            // The scale is reset on the server before pairing; pairing starts only after that call
            // delivers a result.
            userService.resetWifiScale(device_id)
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                        @Override
                        public void onNext(Object object) {
                            try {
                                // This only checks that the reply converts to a JSON object. A
                                // failure is logged, pairing never starts and the wait dialog
                                // stays open.
                                JSON.parseObject(JSON.toJSON(object).toString());
                                // 设备配对
                                pairingWifiScale.Pairing(device_id);
                                pairingWifiScale.setOnBindStatus(new PairingWifiScale.OnBind() {
                                    @Override
                                    public void OnStatus(boolean result, String msg, DeviceSensor deviceSensor) {
                                        // On failure, the screen stays open with the message shown
                                        // so the user can retry. On success, other listeners learn
                                        // of the new device through the event before the screen
                                        // closes.
                                        dialog.dismiss();
                                        if (result) {
                                            DeviceBindEvent deviceBindEvent = new DeviceBindEvent();
                                            EventBus.getDefault().post(deviceBindEvent);
                                            getActivity().finish();
                                        } else {
                                            toast(msg);
                                        }
                                    }
                                });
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
    };

}
