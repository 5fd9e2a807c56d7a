/*
 * Binds a body-fat scale or a wristband found over Bluetooth. It connects through the matching
 * protocol singleton, registers the device with the server, saves the resulting DeviceSensor and
 * PIN locally, and reports the outcome through a Callback. One shared instance holds the state of
 * the bind in progress (deviceSensor, callback, isBind and the remaining retries), so a new bind
 * overwrites any earlier one. bindScale or bindBand starts a bind and arms a main-thread timeout.
 * The scale listeners here receive events only after register or resetScale has attached them, and
 * band progress arrives as EventBus events in bleConnect. unRegister, called by cancel and by the
 * default Callback methods, disarms the timeout and detaches the listeners.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.DeviceUser;
import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.DeviceUserRepository;
import com.drarebex.senssuncloudv2.db.repository.TMallRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv2.service.ScaleBindService;
import com.drarebex.senssuncloudv2.utils.SmartBand;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.device.scale.cloudblelib.BleDeviceListener;
import drarebex.blelib.device.scale.cloudblelib.SimpleBleDeviceListener;
import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.SysUserInfo;
import drarebex.blelib.model.TaoBaoBean;

/**
 * 绑定设备的方法;
 * [绑定-手环-设备-连接]
 */
public class DeviceBindUtils {

    private static final String TAG = "DeviceBindUtils";
    /**
     * Created lazily by getInstance and read by Callback, so the default Callback methods work
     * only after getInstance has run at least once.
     */
    static DeviceBindUtils deviceBindUtils;

    /**
     * Replaced on every bindScale or bindBand call; every success and failure path checks it for
     * null before using it.
     */
    private Callback callback;

    /*** 网络错误 ***/
    public final static int NETWORK_ERROR = 404;
    /*** 蓝牙错误 ***/
    public final static int BLUETOOTH_ERROR = 101;
    /*** 超时 ***/
    public final static int TIMER_OUT_ERROR = 202;
    /*** 剩余重连次数 ***/
    private int connectCount = 3;

    /**
     * Set true only when onConnected inserts a device that had no stored record. If the deviceId
     * was already saved, it stays false, so a later disconnect takes the retry path instead of
     * reporting success.
     */
    boolean isBind;//设备是否已保存到本地

    private BleDeviceListener bleDeviceListener;
    private Context context;
    /**
     * Built on the main looper, so the timeout runs on the main thread whichever thread started
     * the bind.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());
    private ScaleService scaleService;
    /**
     * The device being bound, taken from BleDevice.getObject(); every listener and server response
     * here reads and updates this same object.
     */
    private DeviceSensor deviceSensor;


    public DeviceBindUtils(Context context) {
        this.context = context;
        scaleService = new RetrofitManager().create(ScaleService.class);
    }

    /**
     * Armed for the caller's timerOut milliseconds by bindScale and bindBand and disarmed only by
     * unRegister. If it fires, it drops the scale protocol connection and reports TIMER_OUT_ERROR.
     */
    private Runnable timerOut_run = new Runnable() {
        @Override
        public void run() {
            BleCloudProtocolUtils.getInstance().Disconnect();
            if (callback != null) {
                callback.onFail(TIMER_OUT_ERROR);
            }
        }
    };

    /**
     * Drops any scale connection, reinitialises the scale protocol with the application context
     * and attaches this class's listeners again.
     */
    public void resetScale(){
        BleCloudProtocolUtils.getInstance().Disconnect();
        BleCloudProtocolUtils.getInstance().init(MyApp.application);
        register();
    }

    /**
     * The connect/disconnect listener is built once and reused, so repeated calls add the same
     * object. The user-list and user-status handlers are set, not added.
     */
    public void register() {
        if (bleDeviceListener == null) {
            bleDeviceListener = new SimpleBleDeviceListener() {
                @Override
                public void onConnected(String mac) {
                    LOG.d(TAG, "onConnected: " + mac);
                    // "0001" is the default PIN until a user list or the server supplies another
                    // one.
                    deviceSensor.setPin("0001");
                    // Dividing and then multiplying by 1000 drops the milliseconds; for example,
                    // 1234567 becomes 1234000.
                    deviceSensor.setCreateTimeStamp(Calendar.getInstance().getTimeInMillis() / 1000 * 1000);
                    if (DeviceSensorRepository.getDeviceSensorForDeviceId(context, deviceSensor.getDeviceId()) == null) {
                        DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
                        isBind = true;
                    }
                    // Asks the scale for its stored users; the reply arrives in onAllUsers, which
                    // then starts deleting them.
                    BleCloudProtocolUtils.getInstance().QueryAllUserInfo();
                    //启动绑定服务
                    Intent intent = new Intent(context, ScaleBindService.class);
                    context.startService(intent);
                }

                @Override
                public void onDisconnected(String mac, int reason) {
                    // With isBind set, a disconnect counts as the end of a successful bind.
                    if (isBind) {
                        if (callback != null)
                            callback.onSuccess(deviceSensor);
                    } else {
                        // bindScale sets connectCount to 3 and the first connect does not
                        // decrement it. Three reconnects are tried, and the fourth disconnect
                        // without a bind reports BLUETOOTH_ERROR.
                        if (connectCount <= 0) {
                            if (callback != null)
                                callback.onFail(BLUETOOTH_ERROR);
                        } else {
                            try {
                                // Blocks the listener's thread for two seconds before
                                // reconnecting.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            LOG.d(TAG, "onDisconnected: connectCount" + connectCount);
                            BleCloudProtocolUtils.getInstance().Connect(deviceSensor.getMAC(), deviceSensor.getModelID());
                            connectCount--;
                        }

                    }
                }
            };
        }
        BleCloudProtocolUtils.getInstance().addOnBleDeviceListener(bleDeviceListener);
        BleCloudProtocolUtils.getInstance().setOnAllUsers(onAllUsers);
        BleCloudProtocolUtils.getInstance().setOnUserInfoStatus(onUserInfoStatus);
    }

    /**
     * Not synchronized; the context from the first call is kept for the life of the process, and
     * contexts passed later are ignored.
     */
    public static DeviceBindUtils getInstance(Context context) {
        if (deviceBindUtils == null) {
            deviceBindUtils = new DeviceBindUtils(context);
        }
        return deviceBindUtils;
    }

    /**
     * 绑定体脂称
     *
     * @param device   蓝牙设备
     * @param timerOut 超时时间
     * @param callback 回调
     */
    public void bindScale(BleDevice device, int timerOut, Callback callback) {
        // Clearing isBind and refilling connectCount keeps state from a previous bind from
        // deciding this one.
        this.callback = callback;
        isBind = false;
        connectCount = 3;
        mHandler.postDelayed(timerOut_run, timerOut);
        deviceSensor = (DeviceSensor) device.getObject();
        // The first manufacturer-data entry becomes the device id; later steps depend on it, for
        // example the server bind, which takes its first 22 characters.
        deviceSensor.setDeviceId(device.getManuData()[0]);
        // In the single-user build no server call is made: the sensor is saved to preferences and
        // the database, connected and reported as bound at once.
        if (GlobalV3.isSingleVision) {//单版
            //全局变量DeviceSensor保存本地【deviceSensor】
            PreferencesUtils.saveMenberConfig("member", "Single_DEVICE_SCALE", new Gson().toJson(deviceSensor));
            DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
            //连接sdk
            ScaleCoreUtils.getInstance(context).connect(deviceSensor);
            //默认pin与位置对应
            List<UserVo> list = UserRepository.getAllUserVoSubser(context, GlobalV3.SINGLE_USER_ID);
            // The loop starts at index 1000, so it touches only users at position 1000 or above,
            // giving each its position as a PIN (index 1000 gets "1000"); with fewer users nothing
            // changes.
            for (int index = 1000; index < list.size(); index++) {
                list.get(index).setPin(index + "");
            }
            // Success is reported right after connect is called, without waiting for any
            // connection event.
            if (callback != null) {
                callback.onSuccess(deviceSensor);
            }
            return;
        }
        //蓝牙设备不为空
        if (deviceSensor != null) {
            // The type is derived by DeviceSensor.GetDevice from the deviceId just set.
            switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
                case SS_BroadCast_Scale_DC:
                case SS_BroadCast_Scale_AC:
                case SS_BroadCast_Scale_NO_Fat: {
                    TaoBaoBean tMallBean = device.getTaoBaoBean();
                    // When the TaoBaoBean reports isTMall(), the record for the lowercased MAC is
                    // fetched and stored before the server bind; otherwise the server bind runs
                    // directly.
                    if (tMallBean != null && tMallBean.isTMall()) {
                        final Callback finalCallback = callback;
                        scaleService.getTmallDataByMac(tMallBean.getMac().toLowerCase())
                                .subscribeOn(Schedulers.computation())
                                .observeOn(Schedulers.computation())
                                .subscribe(new CustomSubscriber<TMallBean>(context) {
                                    @Override
                                    public void onNext(TMallBean T) {
                                        TMallRepository.insertOrUpdate(context, T);
                                        // The flag is set only after the record is saved, and the
                                        // server bind then starts from the same computation
                                        // thread.
                                        GlobalV3.isTMall = true;
                                        bindScale();
                                    }

                                    @Override
                                    public void onError(ResponseMessage responseMessage) {
                                        super.onError(responseMessage);
                                        int code = 0;
                                        // Error 607 still saves the sensor with the default PIN,
                                        // and the caller gets onFail(607); any other error gives
                                        // onFail(0) and saves nothing.
                                        if (responseMessage != null && "607".equals(responseMessage.errcode)) {
                                            code = 607;
                                            deviceSensor.setPin("0001");
                                            DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
                                        }

                                        if (finalCallback != null)
                                            finalCallback.onFail(code);
                                    }
                                });

                    } else {
                        bindScale();
                    }
                }
                break;
                default://其他体脂称
                    // Other scale types only connect here and no callback is invoked, so the
                    // caller hears back only through the timeout or later listener events.
                    ScaleCoreUtils.getInstance(context).connect(deviceSensor);
                    break;
            }
        }
    }

    /**
     * 绑定手环
     * 连接-绑定-离线-返回
     *
     * @param device
     * @param callback
     */
    public void bindBand(BleDevice device, int timerOut, Callback callback) {
        // connectCount is reset for each bind; isBind is not reset here.
        this.callback = callback;
        connectCount = 3;
        // Same main-thread timeout as bindScale.
        mHandler.postDelayed(timerOut_run, timerOut);

        deviceSensor = (DeviceSensor) device.getObject();
        deviceSensor.setDeviceId(device.getManuData()[0]);

        //手环类型分类
        switch (deviceSensor.getDevice()) {
            case CZ_BLE_Band:
            case YC_BLE_Band:
                // The check comes first because EventBus rejects registering the same subscriber
                // twice.
                if (!EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().register(this);
                // An existing band connection is dropped first so the new MAC can connect.
                if (CZJKProtocolUtils.getInstance().isConnDevice())
                    CZJKProtocolUtils.getInstance().Disconnect();
                CZJKProtocolUtils.getInstance().connect(deviceSensor.getMAC());
                // The first attempt uses up one count, so a band gets three attempts in total (3→2
                // here, then two reconnects in bleConnect) before -2 is reported.
                connectCount--;
                break;
            case YC_BLE_Band_2:
            case YC_BLE_Band_3:
            case BLE_Band_Scale:
                if (!EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().register(this);
                YCProtocolUtils.getInstance().connect(deviceSensor.getMAC(), deviceSensor.getModelID());
                connectCount--;
                break;
            // IDO bands only log: no EventBus registration or connect happens, so such a bind ends
            // only through the timeout or cancel.
            case IDO_BLE_Band:
                LOG.e(TAG, "连接手环" + deviceSensor.getMAC());
                break;
        }
    }


    /**
     * 手动删除用户信息
     */
    List<SysUserInfo> delUserInfos = new ArrayList<>();
    /**
     * The user whose delete command is waiting for a reply; when it is sent, it is the head of
     * delUserInfos.
     */
    private SysUserInfo delUserInfo;

    /**
     * Receives the scale's user list after QueryAllUserInfo. It stores i as the sensor's maxCount,
     * replaces the pending list with the scale's users and starts deleting them one at a time.
     */
    BleCloudProtocolUtils.OnAllUsers onAllUsers = new BleCloudProtocolUtils.OnAllUsers() {
        @Override
        public void OnShow(ArrayList<SysUserInfo> arrayList, boolean b, int i) {
            deviceSensor.setMaxCount(i);
            DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
            delUserInfos = arrayList;
            delUserInfo();
        }
    };

    /**
     * Sends one delete for the head of the pending list and reports success once the list is
     * empty. It does nothing unless isConnect() returns 2, so the chain stops without any callback
     * if the scale is in another state.
     */
    public void delUserInfo() {
        if (BleCloudProtocolUtils.getInstance().isConnect() == 2) {
            if (delUserInfos.size() > 0) {
                delUserInfo = delUserInfos.get(0);
                // Both branches send the same command with the head entry's PIN.
                if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    BleCloudProtocolUtils.getInstance().DelUserInfo(delUserInfo.getPIN());
                } else {
                    BleCloudProtocolUtils.getInstance().DelUserInfo(delUserInfo.getPIN());
                }
            } else {
                if (callback != null)
                    callback.onSuccess(deviceSensor);
            }
        }
    }

    /**
     * Handles the scale's reply to a delete; only status 2 is acted on, and other statuses are
     * ignored.
     */
    BleCloudProtocolUtils.OnUserInfoStatus onUserInfoStatus = new BleCloudProtocolUtils.OnUserInfoStatus() {
        @Override
        public void OnListener(int i, String s) {
            if (i == 2) {
                LOG.e("Pin", "收到响应");
                if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    if (delUserInfo != null) {
                        // For SS_BLE_Super_fat_Scale3, a reply of "FFFF" or the sent PIN confirms
                        // the delete; other types use "0000" or the PIN.
                        if (s.equals("FFFF")) {
                            delUserInfos.remove(delUserInfo);
                            LOG.e("Pin", "删除：" + delUserInfo);
                        } else if (s.equals(delUserInfo.getPIN())) {
                            delUserInfos.remove(delUserInfo);
                            LOG.e("Pin", "删除：" + delUserInfo.getPIN() + delUserInfo);
                        }
                    }
                } else {
                    if (delUserInfo != null) {
                        if (s.equals("0000")) {
                            delUserInfos.remove(delUserInfo);
                            LOG.e("Pin", "删除：" + delUserInfo);
                        } else if (s.equals(delUserInfo.getPIN())) {
                            delUserInfos.remove(delUserInfo);
                            LOG.e("Pin", "删除：" + delUserInfo.getPIN() + delUserInfo);
                        }
                    }
                }
                // Runs after every status-2 reply, matched or not; an unmatched reply leaves the
                // head in place, so the same PIN is sent again. For example, with [A, B]: a reply
                // matching A removes it, B is sent next, and the empty list then triggers
                // onSuccess.
                delUserInfo();
            }
        }
    };

    /**
     * 向服务器绑定体脂称
     */
    private void bindScale() {
        // Type "7" is sent for a scale bind. The deviceId must have at least 22 characters, or
        // substring throws StringIndexOutOfBoundsException before any request is made.
        scaleService.bindDevice(deviceSensor.getDeviceId().substring(0, 22), "7")//deviceId 只取前22位
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

                .subscribe(new CustomSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object T) {

                        // The response is reserialised with Gson and parsed with fastjson so it
                        // can be read as a map from userId to PIN.
                        JSONObject jsonObjects = JSONObject.parseObject(new Gson().toJson(T));

                        Set<String> strings = jsonObjects.keySet();
                        // The current user is dereferenced for every key, so it must exist
                        // whenever the response has entries.
                        UserVo userVo = MyApp.getCurrentUser(context);
                        // One DeviceUser row is stored per entry. For example,
                        // {"u1":"0002","u2":"0003"} with current user u2 stores two rows and sets
                        // the sensor PIN to "0003"; if the current user is absent, the sensor
                        // keeps its earlier PIN.
                        for (String st : strings) {
                            String pinCode = jsonObjects.getString(st);
                            DeviceUser user = new DeviceUser();
                            user.setDeviceId(deviceSensor.getDeviceId());
                            user.setPin(pinCode);
                            user.setUserId(st);
                            DeviceUserRepository.insertOrUpdate(context, user);
                            if (userVo.getUserId().equals(st)) {
                                deviceSensor.setPin(pinCode);
                            }
                        }

                        DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
                        // The local SDK connection is made only after the PIN has been chosen and
                        // saved.
                        ScaleCoreUtils.getInstance(context).connect(deviceSensor);

                        if (callback != null)
                            callback.onSuccess(deviceSensor);
                    }

                    @Override
                    public void onError(ResponseMessage responseMessage) {
                        int code = 0;
                        if (responseMessage != null && "607".equals(responseMessage.errcode)) {
                            code = 607;
                        }
                        // On any error the sensor is still saved with PIN "0001" and connected, so
                        // the device is stored locally even though onFail is reported with 607 or
                        // 0.
                        deviceSensor.setPin("0001");
                        DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
                        ScaleCoreUtils.getInstance(context).connect(deviceSensor);
                        if (callback != null)
                            callback.onFail(code);
                    }
                });

    }

    /**
     * 绑定手环
     *
     * @param deviceId
     */
    private void bindDevice(String deviceId) {
        Map<String, String> Params = new HashMap();
        Params.put("device_id", deviceId);
        // Type "8" is sent for a band bind, and this request runs on the main-thread scheduler.
        scaleService.bindDevice(deviceId, "8")
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object response) {
                        try {
                            JSONObject json = JSON.parseObject(JSON.toJSON(response).toString());
                            // fastjson returns null for a missing "pin" field, and that null is
                            // stored as the sensor's PIN.
                            String pin = json.getString("pin");
                            deviceSensor.setPin(pin);
                            deviceSensor.setCreateTimeStamp(Calendar.getInstance().getTimeInMillis() / 1000 * 1000);
                            // The sensor is inserted only when no record with this deviceId
                            // exists; an existing record is left as it is.
                            if (DeviceSensorRepository.getDeviceSensorForDeviceId(context, deviceSensor.getDeviceId()) == null) {
                                DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
                            }
                            // Success is reported before pairing, and the default Callback
                            // unregisters at this point; the pairing below still runs.
                            if (callback != null)
                                callback.onSuccess(deviceSensor);
                            //绑定成功后与手环进行配对
                            switch (deviceSensor.getDevice()) {
                                case CZ_BLE_Band:
                                case YC_BLE_Band:
                                    SmartBand.CZJKInit(context);
                                    CZJKProtocolUtils.getInstance().setBind();
                                    break;
                                case YC_BLE_Band_2:
                                case YC_BLE_Band_3:
                                case BLE_Band_Scale:
                                    SmartBand.NewYcInit(context, true);
                                    YCProtocolUtils.getInstance().setBind();
                                    break;
                            }
                        } catch (Exception e) {
                            // Any exception in this block, including one from the callback or the
                            // pairing, is reported as NETWORK_ERROR, so onFail can follow an
                            // earlier onSuccess.
                            e.printStackTrace();
                            if (callback != null)
                                callback.onFail(NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onError(ResponseMessage responseMessage) {
                        super.onError(responseMessage);
                        int code = 0;
                        // Same 607 handling as the scale path: save with the default PIN and
                        // report 607; otherwise report 0.
                        if (responseMessage != null && "607".equals(responseMessage.errcode)) {
                            code = 607;
                            deviceSensor.setPin("0001");
                            DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
                        }
                        if (callback != null)
                            callback.onFail(code);
                    }
                });
    }

    private void bandDeviceSg(String pin, int index) {
        // Keeps any PIN already set; only a null PIN takes the given value.
        if (deviceSensor.getPin() == null) deviceSensor.setPin(pin);
        LOG.d(TAG, "bandDeviceSg: " + deviceSensor.getPin());
    }


    /**
     * Also stops the scale protocol SDK, which unRegister alone leaves running.
     */
    public void cancel() {
        unRegister();
        BleCloudProtocolUtils.getInstance().stopSDK();
    }

    /**
     * Disarms the timeout and detaches from EventBus and the scale protocol; it does not
     * disconnect any device itself.
     */
    public void unRegister() {
        mHandler.removeCallbacks(timerOut_run);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        BleCloudProtocolUtils.getInstance().RemoveAllOnUserInfoStatus();
        BleCloudProtocolUtils.getInstance().removeOnBleDeviceListener(bleDeviceListener);
        BleCloudProtocolUtils.getInstance().RemoveOnAllUsers(onAllUsers);
    }

    /**
     * Runs on the main thread for band connection events once bindBand has registered this object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent baseEvent) {
        BaseEvent.EventType eventType = baseEvent.getEventType();
        if (eventType == BaseEvent.EventType.STATE_CONNECTED) {
            LOG.e(TAG, "已连接");
            // In the single-user build, the band is saved locally and paired without a server
            // bind; in the other build, bindDevice asks the server for the PIN.
            if (GlobalV3.isSingleVision) {
                //全局变量DeviceSensor保存本地【deviceSensor】
                PreferencesUtils.saveMenberConfig("member", "SINGLE_DEVICE_BAND", new Gson().toJson(deviceSensor));
                DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
                deviceSensor.setCreateTimeStamp(Calendar.getInstance().getTimeInMillis() / 1000 * 1000);
                if (DeviceSensorRepository.getDeviceSensorForDeviceId(context, deviceSensor.getDeviceId()) == null) {
                    DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
                }
                //回调success
                if (callback != null) callback.onSuccess(deviceSensor);
                switch (deviceSensor.getDevice()) {
                    case CZ_BLE_Band:
                    case YC_BLE_Band:
                        SmartBand.CZJKInit(context);
                        CZJKProtocolUtils.getInstance().setBind();
                        break;
                    case YC_BLE_Band_2:
                    case YC_BLE_Band_3:
                    case BLE_Band_Scale:
                        SmartBand.NewYcInit(context, true);
                        YCProtocolUtils.getInstance().setBind();
                        break;
                }
                return;
            }
            // Success and pairing for this build continue in bindDevice's response handler.
            bindDevice(deviceSensor.getDeviceId());
        }
        if (eventType == BaseEvent.EventType.STATE_DISCONNECTED) {
            LOG.e(TAG, "未连接");
            // With no attempts left, failure -2 is reported after one second through a Handler on
            // the current looper, which here is the main one.
            if (connectCount <= 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onFail(-2);
                    }
                }, 1000);
            } else {
                // CZ_BLE_Band and YC_BLE_Band reconnect through the CZJK protocol; all other band
                // types reconnect through YC with their model id.
                if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.CZ_BLE_Band
                        || deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.YC_BLE_Band)
                    CZJKProtocolUtils.getInstance().connect(deviceSensor.getMAC());
                else
                    YCProtocolUtils.getInstance().connect(deviceSensor.getMAC(), deviceSensor.getModelID());
                connectCount--;
            }
        }
    }

    /**
     * Base callback: both methods detach everything through the shared instance. An override that
     * skips super leaves the timeout armed and the listeners attached.
     */
    public static class Callback {
        public void onSuccess(DeviceSensor deviceSensor) {
            deviceBindUtils.unRegister();
        }

        public void onFail(int errorCode) {
            deviceBindUtils.unRegister();
        }
    }
}
