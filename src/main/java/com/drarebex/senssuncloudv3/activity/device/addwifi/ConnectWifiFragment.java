/*
 * Takes the Wi‑Fi password for the phone's current SSID, sends both to a scale over EasyLink, then
 * finds the scale through mDNS and binds it to the account. The bind button shows a wait dialog,
 * saves the password under the SSID and calls distributionNetwork, which starts EasyLink, listens
 * for "_easylink._tcp.local." services and arms a 60‑second timeout. A found device with a listed
 * id prefix stops the search and is passed through handler, which asks the server to reset the
 * scale and then starts PairingWifiScale; a successful pairing posts DeviceBindEvent and finishes
 * the activity. initData creates the timeout handler, EasyLink and mDNS objects, so it must run
 * before the bind button is used.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.espressif.iot.esptouch.demo_activity.EspWifiAdminSimple;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.jmdns.JmdnsAPI;
import com.mxchip.jmdns.JmdnsListener;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.utils.PairingWifiScale;
import com.drarebex.senssuncloudv3.bean.Devices;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;

/**
 * WiFi连接
 */

public class ConnectWifiFragment extends MyLazyFragment {
    TextView text1;
    EditText etPassword;
    ImageView imgEye;
    TextView tvBind;
    TextView tvTip;
    TitleBar tbTitle;

    Unbinder unbinder;
    /**
     * Password visibility state; it starts false, so the first tap on the eye icon reveals the
     * text.
     */
    boolean eye_open;
    private EspWifiAdminSimple mWifiAdmin;


    public EasyLinkAPI elapi;
    private Handler mTimeOutHandler;
    private BaseDialog dialog;
    /**
     * Service type passed to startMdnsService when listening for the configured scale.
     */
    private String mdns_msg = "_easylink._tcp.local.";
    private JmdnsAPI mdnsApi;

    private PairingWifiScale pairingWifiScale;

    /**
     * Runs only if no supported device is found before the delay armed in distributionNetwork; a
     * matching find or onDestroyView cancels it first.
     */
    Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
            toast(R.string.wifiConfigFail);
            elapi.stopEasyLink();
            mdnsApi.stopMdnsService();
        }
    };


    @Override
    protected void initView() {


        // The cast requires the host activity to be an AppCompatActivity. No cancel listener is
        // set, so cancelling the dialog hides it while the search and timeout keep running.
        dialog = new WaitDialog.Builder((AppCompatActivity) mContext)
                .setMessage(R.string.wifiConfiguringDevice)
                .create();
        dialog.setCancelable(true);
        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();

                // Stores the password keyed by the trimmed SSID so onSupportVisible can prefill it
                // for the same network; it is stored untrimmed, while distributionNetwork sends it
                // trimmed.
                PreferencesUtils.saveConfig(getActivity(), "WIFI_PASSWORD", text1.getText().toString().trim(), etPassword.getText().toString(), 5, true);

                distributionNetwork();
            }
        });
        imgEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between the password mask and plain text and swaps the eye icon to
                // match the new state.
                if (eye_open) {
                    eye_open = false;
                    imgEye.setImageResource(R.mipmap.iv_eye_close);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eye_open = true;
                    imgEye.setImageResource(R.mipmap.ic_eye_open);
                }
            }
        });
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    public static ConnectWifiFragment newInstance() {
        ConnectWifiFragment fragment = new ConnectWifiFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        // PairingWifiScale receives the same dialogAction as this fragment's requests, so its
        // calls drive the same progress handling.
        pairingWifiScale = new PairingWifiScale(getActivity(), scaleService, dialogAction);

        mTimeOutHandler = new Handler();

        mWifiAdmin = new EspWifiAdminSimple(getActivity());
        elapi = new EasyLinkAPI(getActivity());
        mdnsApi = new JmdnsAPI(getActivity());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reads the connected SSID each time the page becomes visible, so changing networks while
        // away refreshes both the name and the saved password; a null SSID leaves the name empty.
        String ssid = mWifiAdmin.getWifiConnectedSsid();
        if (ssid != null) {
            text1.setText(ssid);
        } else {
            text1.setText("");
        }

        // Looks up the password with the SSID just written to text1, defaulting to an empty
        // string, and moves the cursor to the end.
        etPassword.setText((String) PreferencesUtils.readConfig(getActivity(), "WIFI_PASSWORD", text1.getText().toString().trim(), "", 5));
        etPassword.setSelection(etPassword.length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connect_wifi;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * fragment; the mDNS callback posts here so the server call and dialog work run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            final String device_id = data.getString("device_id");

            userService.resetWifiScale(device_id)
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                        @Override
                        public void onNext(Object o) {
                            try {
                                // The parsed object is discarded; the call only checks that the
                                // reset reply converts to a JSON object before pairing starts.
                                JSON.parseObject(JSON.toJSON(o).toString());
                                pairingWifiScale.Pairing(device_id);
                                pairingWifiScale.setOnBindStatus(new PairingWifiScale.OnBind() {
                                    @Override
                                    public void OnStatus(boolean flag, String info, DeviceSensor deviceSensor) {

                                        dialog.dismiss();
                                        // On success the event is posted before finish; on failure
                                        // the pairing's message is shown and the page stays open
                                        // for another try.
                                        if (flag) {
                                            DeviceBindEvent event = new DeviceBindEvent();
                                            EventBus.getDefault().post(event);
                                            getActivity().finish();
                                        } else {
                                            toast(info);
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // mTimeOutHandler is set only in initData, which also creates elapi and mdnsApi, so this
        // check guards all three calls.
        if (mTimeOutHandler != null) {
            mTimeOutHandler.removeCallbacks(mTimeOutRunnable);
            elapi.stopEasyLink();
            mdnsApi.stopMdnsService();
        }
    }

    private void distributionNetwork() {
        // Stops any earlier EasyLink and mDNS run and its timeout before starting again, so a
        // second tap on bind does not leave two runs active.
        mTimeOutHandler.removeCallbacks(mTimeOutRunnable);
        elapi.stopEasyLink();
        mdnsApi.stopMdnsService();

        String ssid = text1.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();

        // Sends the trimmed SSID and password to any scale waiting in configuration mode.
        elapi.startEasyLink(getActivity(), ssid, pwd);

        //开始监听MDNS返回的广播设备
        mdnsApi.startMdnsService(mdns_msg, new JmdnsListener() {
            @Override
            public void onJmdnsFind(JSONArray msg) {
                try {
                    // Only the first service in the reply is examined.
                    if (msg.length() > 0) {
                        Devices mDevices = JSON.parseObject(msg.get(0).toString(), Devices.class);

                        String macId = mDevices.getAllInfo();

                        // The device id is the text between "ID=" and "Seed", upper-cased. For
                        // example, "ID=ab12cdSeed" gives "AB12CD". If "Seed" is absent, substring
                        // throws StringIndexOutOfBoundsException, which the catch below handles.
                        String device_id = macId.substring(macId.indexOf("ID=") + 3, macId.indexOf("Seed")).toUpperCase();

                        // 只处理支持的设备型号前缀
                        if ("0001-0002-0003-4717-2654-1728-01A8-8003".contains(device_id.substring(0, 4))) {
                            // Stopping the timeout and both searches before handing off keeps the
                            // timeout from dismissing the dialog or reporting failure while the
                            // reset and pairing run.
                            mTimeOutHandler.removeCallbacks(mTimeOutRunnable);
                            elapi.stopEasyLink();
                            mdnsApi.stopMdnsService();

                            Bundle bundle = new Bundle();
                            bundle.putString("device_id", device_id);

                            Message message = new Message();
                            message.setData(bundle);

                            // Hands the device id to handler instead of calling the server from
                            // the mDNS callback.
                            handler.sendMessage(message);
                        }
                    }
                } catch (JSONException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        // Armed after both searches start; 60 * 1000 milliseconds is 60 seconds.
        mTimeOutHandler.postDelayed(mTimeOutRunnable, 60 * 1000);
    }


}
