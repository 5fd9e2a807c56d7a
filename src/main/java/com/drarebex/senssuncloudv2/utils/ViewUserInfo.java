/*
 * Loads the signed-in user's profile and related data from the server into local repositories, or,
 * in single-user mode, builds a local user from stored preferences. The public getUserInfo entry
 * point checks for a stored token and fetches the user. Its success handler then starts the
 * settings, targets, devices, fat-standard-time and client-info requests, and each of these writes
 * its own repository. These callbacks share the status flag array, and checkStatus fires
 * OnRequestSuc once when the user, target and device flags are all set, guarded by sucNotified.
 * Failures go to OnRequestFail, so setOnViewUserInfoStatus must be called before either entry
 * point for a listener to hear anything.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.TMallRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import drarebex.blelib.model.BleDevice;

public class ViewUserInfo {
    private static final String TAG = "getUserInfo";
    private Context mContext;
    private UserService userService;
    private ScaleService scaleService;
    private SubUserService subUserService;
    private DialogAction dialogAction;
    /**
     * Completion flags set by the asynchronous callbacks: index 0 is user info, 1 settings, 2
     * targets, 3 devices and 4 the client-info upload. checkStatus reads only indexes 0, 2 and 3.
     */
    private boolean[] status = new boolean[]{false, false, false, false, false};
    /**
     * Reset at the start of each getUserInfo call so that one cycle reports success at most once,
     * even though several callbacks call checkStatus.
     */
    private boolean sucNotified = false;

    /**
     * Keeps the context, services and dialog action in fields for the callbacks to use, and
     * creates the ScaleService needed for the TMall lookup in getUserDevices. Without a stored
     * token no request is made, and the listener gets OnRequestFail with a null Throwable.
     */
    public void getUserInfo(Context context, UserService userService1, SubUserService subUserService1, DialogAction dialogAction) {
        mContext = context;
        this.dialogAction = dialogAction;
        userService = userService1;
        subUserService = subUserService1;
        scaleService = new RetrofitManager().create(ScaleService.class);
        sucNotified = false;
        String Token = (String) PreferencesUtils.readConfig(context, "member", "TOKEN", null, 5);
        if (Token != null) {
            getUserInfo();
        } else {
            if (mOnViewUserInfo != null) {
                mOnViewUserInfo.OnRequestFail(null);
            }
        }
    }


    /**
     * Runs synchronously with no network: it makes sure the single user exists and has a UserSet,
     * restores devices saved in preferences, then reports success to the listener unconditionally.
     */
    public void initUserInfoForSingle(Context context){
        UserVo userVo = getSingleUsers(context);
        getSingleUserSet(context, userVo);
        getSingleModelDevice(context);

        if (mOnViewUserInfo != null) {
            mOnViewUserInfo.OnRequestSuc();
        }
    }

    /**
     * Scans all stored users for GlobalV3.SINGLE_USER_ID, and if several match, the last one in
     * the list wins. When none matches, a new user is created, stamped with the current time
     * formatted by MyApp.default1DFTIME, and saved.
     */
    private UserVo getSingleUsers(Context context) {
        List<UserVo> userVos = UserRepository.getAllUserVo(context);
        LOG.e(TAG, "getSingleUsers: " + new Gson().toJson(userVos));
        UserVo uv = null;
        for (UserVo userVo : userVos) {
            if(GlobalV3.SINGLE_USER_ID.equals(userVo.getUserId())){
                uv = userVo;
            }
        }
        LOG.e(TAG, "getSingleUsers: " + new Gson().toJson(userVos));
        if(uv == null){
            uv = new UserVo();
            uv.setUserId(GlobalV3.SINGLE_USER_ID);
            uv.setCreateTime(new SimpleDateFormat(MyApp.default1DFTIME).format(new Date()));
            UserRepository.insertOrUpdate(context, uv);
            PreferencesUtils.saveConfig(context, "member", "USERID", uv.getUserId(), 5, true);
        }
        // Written even when the user already existed, so both preference keys always point at the
        // single user, who also becomes the current and host user in MyApp.
        PreferencesUtils.saveConfig(context, "member", "CURRENT_USERID", GlobalV3.SINGLE_USER_ID, 5, true);
        PreferencesUtils.saveConfig(context, "member", "USERID", GlobalV3.SINGLE_USER_ID, 5, true);
        MyApp.setCurrentUser(uv);
        MyApp.setHostUser(uv);
        return uv;
    }

    /**
     * Creates a UserSet only when the repository returns none. The lookup takes only the context,
     * while the new row is tied to the id of the uv passed in.
     */
    private void getSingleUserSet(Context context, UserVo uv) {
        UserSet userSet = UserSetRepository.getUserSetForUserId(context);
        if (userSet == null) {
            userSet = new UserSet();
            userSet.setUserId(uv.getUserId());
            UserSetRepository.insertOrUpdate(context, userSet);
        }
    }

    /**
     * Each non-empty preference string is parsed as a DeviceSensor, tagged as CloudScale for the
     * scale key or SportScale for the band key, and upserted. The empty-string default means
     * nothing was saved, so that device is skipped.
     */
    private void getSingleModelDevice(Context context) {
        String scale = (String)PreferencesUtils.readConfig("member", "Single_DEVICE_SCALE", "");
        String band = (String)PreferencesUtils.readConfig("member", "SINGLE_DEVICE_BAND", "");
        if (!TextUtils.isEmpty(scale)) {
            DeviceSensor deviceSensor = JSON.parseObject(scale, DeviceSensor.class);
            deviceSensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
            DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
        }

        if (!TextUtils.isEmpty(band)) {
            DeviceSensor deviceSensor = JSON.parseObject(band, DeviceSensor.class);
            deviceSensor.setDeviceType(BleDevice.DeviceType.SportScale.TypeIndex);
            DeviceSensorRepository.insertOrUpdate(context, deviceSensor);
        }
    }

    /**
     * Listener for the overall outcome; while it is null, results and errors are dropped.
     */
    OnViewUserInfo mOnViewUserInfo = null;

    /**
     * OnRequestFail can be called with null when no token is stored, and more than once per cycle
     * because several sub-requests report their own failures.
     */
    public interface OnViewUserInfo {
        public void OnRequestSuc();

        public void OnRequestFail(Throwable e);
    }

    public void setOnViewUserInfoStatus(OnViewUserInfo onViewUserInfo) {
        mOnViewUserInfo = onViewUserInfo;
    }

    /**
     * First request of a cycle; every other request is started only from its success handler,
     * after the user has been stored, set as current and host, and its id saved under USERID.
     */
    private void getUserInfo() {
        userService.getUserInfoUrl().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<UserVo>(mContext) {
            @Override
            public void onNext(UserVo userVo) {
                try {
                    // The local image path is the server image base URL with the user's image name
                    // appended.
                    userVo.setLocalImage(APIConstant.imageUrl + userVo.getImageName());
                    MyApp.setCurrentUser(userVo);
                    MyApp.setHostUser(userVo);
                    UserRepository.insertOrUpdate(mContext, userVo);
                    PreferencesUtils.saveConfig(mContext, "member", "USERID", userVo.getUserId(), 5, true);
                    //拿到UserInfo
                    status[0] = true;
                    status[4] = true;

                    // The five requests are fired without waiting for each other, so their
                    // callbacks can finish in any order, which is why completion is tracked
                    // through status.
                    getUserSetting();
                    getUserTarget();
                    getUserDevices();
                    getAcFatStandardSTime();
                    uploadAppClientInfo();


                    checkStatus();
                } catch (Exception e) {
                    // An exception anywhere in the block reports failure, even if some follow-up
                    // requests had already been started.
                    e.printStackTrace();
                    if (mOnViewUserInfo != null) {
                        mOnViewUserInfo.OnRequestFail(e);
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
                // The base subscriber's error handling runs before the listener is told.
                super.onError(e);
                //请求出错
                if (mOnViewUserInfo != null) {
                    mOnViewUserInfo.OnRequestFail(e);
                }
            }
        });
    }

    // 上传应用使用的信息
    private void uploadAppClientInfo() {

        // With no stored channelId, nothing is uploaded and the flag is simply marked done.
        String channelId = (String) PreferencesUtils.readConfig(mContext, "member", "channelId", null, 5);
        if(channelId==null){
            status[4] = true;
            return;
        }
        PackageInfo info = null;
        PackageManager manager = mContext.getPackageManager();
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 当前版本的版本号
        int versionCode = info.versionCode;
        // 当前应用的版本名称
        String versionName = info.versionName;


        // Request body: channelId, the SDK level, and the app version as versionCode-versionName;
        // for example, code 12 and name "1.2.0" give "12-1.2.0". os_type is sent as a fixed
        // literal.
        Map<String, String> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        map.put("app_version", versionCode + "-" + versionName);
        map.put("os_type","andriod");

        userService.appClientSave(map).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object obj) {
                try {
                    status[4] = true;
                    checkStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mOnViewUserInfo != null) {
                        mOnViewUserInfo.OnRequestFail(e);
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
                // A failed upload still reports OnRequestFail to the listener, while success can
                // be reported independently through checkStatus.
                super.onError(e);
                //请求出错
                status[4] = true;
                if (mOnViewUserInfo != null) {
                    mOnViewUserInfo.OnRequestFail(e);
                }
            }
        });
    }


    /**
     * Fetches the account's bound devices, stores the ones not yet known locally, fetches TMall
     * data for the cloud scale, then marks flag 3.
     */
    private void getUserDevices() {
        userService.devicesSensorsListUrl().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object uv) {
                try {
                    // Round-tripping through JSON.toJSON and toString turns the untyped response
                    // into a fastjson array that can be walked by index.
                    JSONArray jsonArray = JSON.parseArray(JSON.toJSON(uv).toString());
                    final int size = jsonArray.size();
                    // Sensor statistics are cleared before any device from the response is
                    // examined.
                    DeviceSensorRepository.clearSensorStatisticss(mContext);
                    List<DeviceSensor> deviceSensorList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        DeviceSensor deviceSensor = JSON.parseObject(jsonObject.toString(), DeviceSensor.class);
                        // Devices already stored keep their record untouched. A new one gets its
                        // type from DeviceSensor.GetDevice on its device id and a creation time
                        // truncated to whole seconds, so 12345 ms becomes 12000 ms.
                        DeviceSensor devsensor = DeviceSensorRepository.getDeviceSensorForDeviceId(mContext, deviceSensor.getDeviceId());
                        if (devsensor == null) {
                            DeviceSensor.DeviceTypeMode deviceFlag = DeviceSensor.GetDevice(deviceSensor.getDeviceId());
                            deviceSensor.setDeviceType(deviceFlag.DataType.TypeIndex);
                            deviceSensor.setCreateTimeStamp(Calendar.getInstance().getTimeInMillis() / 1000 * 1000);
                            // Looked up again right before inserting, and the insert happens only
                            // if the id is still absent.
                            devsensor = DeviceSensorRepository.getDeviceSensorForDeviceId(mContext, deviceSensor.getDeviceId());
                            if (devsensor == null) {
                                DeviceSensorRepository.insertOrUpdate(mContext, deviceSensor);
                            }
                        }
                        deviceSensorList.add(deviceSensor);
                    }

                    // The cloud scale is found by type after the inserts above. Its MAC is
                    // lowercased for the request, and the TMall result is stored on a computation
                    // thread. Errors from this request go only to the base handler and never
                    // affect status or the listener.
                    DeviceSensor cloudScale = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex);
                    if (cloudScale != null && cloudScale.getMacStr() != null) {
                        scaleService.getTmallDataByMac(cloudScale.getMacStr().toLowerCase()).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomSubscriber<TMallBean>(mContext) {
                            @Override
                            public void onNext(TMallBean tMallBean) {
                                TMallRepository.insertOrUpdate(mContext, tMallBean);
                            }

                            @Override
                            public void onError(ResponseMessage message) {

                                super.onError(message);
                            }
                        });
                    }

                    DeviceSensor deputyMachine = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);


                    if (deputyMachine != null) {
                        DeviceSensor.DeviceTypeMode deviceFlag = DeviceSensor.GetDevice(deputyMachine.getDeviceId());
                        switch (deviceFlag) {
                            case IDO_BLE_Band:
                            case CZ_BLE_Band:
                            case YC_BLE_Band:
                                break;
                        }
                    }
                    // The device flag is set once the local writes are done, without waiting for
                    // the TMall request.
                    status[3] = true;
                    checkStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mOnViewUserInfo != null) {
                        mOnViewUserInfo.OnRequestFail(e);
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                //请求出错
                if (mOnViewUserInfo != null) {
                    mOnViewUserInfo.OnRequestFail(e);
                }
            }
        });
    }

    /**
     * Builds a JSON array of {"targetKey": key} objects, one per entry in UserTarget.TargetArray,
     * and sends it as the data field. Each returned targetValue is stored as a string on the
     * existing UserTarget, or on a new one if none is stored.
     */
    private void getUserTarget() {
        JSONArray jArray = new JSONArray();
        String[] targets = UserTarget.TargetArray;
        for (int i = 0; i < targets.length; i++) {
            JSONObject obj = new JSONObject();
            obj.put("targetKey", targets[i]);
            jArray.add(obj);
        }
        Map<String, String> map = new HashMap<>();
        map.put("data", jArray.toString());
        LOG.d(TAG, "getUserTarget: " + jArray.toJSONString());
        userService.getUserTargetsUrl(map).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object uv) {
                try {
                    JSONArray jsonArray = JSON.parseArray(JSON.toJSON(uv).toString());
                    final int size = jsonArray.size();
                    UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(mContext);
                    if (userTarget == null) {
                        userTarget = new UserTarget();
                    }
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String targetKey = jsonObject.getString("targetKey");
                        // Unknown keys are ignored, and a missing targetKey makes the switch
                        // throw, which lands in the catch below and reports failure.
                        switch (targetKey) {
                            case "targetWeight":
                                userTarget.setTargetWeight(jsonObject.getString("targetValue"));
                                break;
                            case "targetBmi":
                                userTarget.setTargetBmi(jsonObject.getString("targetValue"));
                                break;
                            case "targetFat":
                                userTarget.setTargetFat(jsonObject.getString("targetValue"));
                                break;
                            case "targetStep":
                                userTarget.setTargetSteps(jsonObject.getString("targetValue"));
                                break;
                            case "targetSleep":
                                userTarget.setTargetSleep(jsonObject.getString("targetValue"));
                                break;
                        }
                    }
                    UserTargetRepository.insertOrUpdate(mContext, userTarget);
                    status[2] = true;
                    checkStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mOnViewUserInfo != null) {
                        mOnViewUserInfo.OnRequestFail(e);
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                //请求出错
                status[2] = true;
                checkStatus();
            }
        });
    }

    /**
     * Requests the weight, distance and liquid unit settings. The three-object JSON array is
     * URL-encoded with the single-argument URLEncoder.encode and passed directly to
     * settingsUrlGet.
     */
    private void getUserSetting() {
        JSONArray jArray = new JSONArray();
        JSONObject weight = new JSONObject();
        weight.put("settingKey", "WeightUnit");
        JSONObject distance = new JSONObject();
        distance.put("settingKey", "DistanceUnit");
        JSONObject water = new JSONObject();
        water.put("settingKey", "LiquidUnit");
        jArray.add(weight);
        jArray.add(distance);
        jArray.add(water);
        Map<String, String> map = new HashMap<>();
        map.put("data", URLEncoder.encode(jArray.toJSONString()));
        LOG.d(TAG, "getUserSetting: " + URLEncoder.encode(jArray.toJSONString()));
        userService.settingsUrlGet(URLEncoder.encode(jArray.toJSONString())).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object uv) {
                try {
                    JSONArray jsonArray = JSON.parseArray(JSON.toJSON(uv).toString());
                    final int size = jsonArray.size();
                    UserSet userSet = UserSetRepository.getUserSetForUserId(mContext);
                    if (userSet == null) {
                        userSet = new UserSet();
                    }
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String settingKey = jsonObject.getString("settingKey");
                        // A null settingValue leaves that unit as it was, and a missing settingKey
                        // throws in the switch and is reported as a failure.
                        switch (settingKey) {
                            case "WeightUnit":
                                if (jsonObject.getInteger("settingValue") != null)
                                    userSet.setWeightUnit(jsonObject.getInteger("settingValue"));
                                break;
                            case "DistanceUnit":
                                if (jsonObject.getInteger("settingValue") != null)
                                    userSet.setDistanceUnit(jsonObject.getInteger("settingValue"));
                                break;
                            case "LiquidUnit":
                                if (jsonObject.getInteger("settingValue") != null)
                                    userSet.setLiquidUnit(jsonObject.getInteger("settingValue"));
                                break;
                        }
                    }
                    LOG.i(TAG, "onNext: " + new Gson().toJson(uv));
                    UserSetRepository.insertOrUpdate(mContext, userSet);
                    // Flag 1 is recorded, but checkStatus does not require it, so settings never
                    // gate success.
                    status[1] = true;
                    checkStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                    status[1] = true;
                    if (mOnViewUserInfo != null) {
                        mOnViewUserInfo.OnRequestFail(e);
                    }
                }
            }

            // Errors here go only to the base handler: no flag is set and the listener is not
            // told.
            @Override
            public void onError(final Throwable e) {
                super.onError(e);
            }
        });
    }
    /**
     * Reads appMeasureTime, a long sent as a string, and converts it with
     * CalendarToDate.utcToDataFormatDF into MyApp.ACFatNormalOnLineTime. This request is not
     * tracked in status.
     */
    private void getAcFatStandardSTime(){
        userService.getAcFatStandardSTime().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object uv) {
                JSONObject jsonObject = JSON.parseObject(JSON.toJSON(uv).toString());
                MyApp.ACFatNormalOnLineTime = CalendarToDate.utcToDataFormatDF(Long.valueOf(jsonObject.getString("appMeasureTime")));

            }

            @Override
            public void onError(final Throwable e) {
                // On failure, a fixed default date string is stored, so the field always holds a
                // value after the request ends.
                MyApp.ACFatNormalOnLineTime = "2021-12-01";

                super.onError(e);
            }
        });
    }

    /**
     * Success needs user info (0), targets (2) and devices (3). sucNotified makes this one-shot
     * per getUserInfo call, and an earlier failure callback does not prevent a later success.
     */
    private void checkStatus() {
        if (status[0] && status[2] && status[3] && !sucNotified) {
            sucNotified = true;
            if (mOnViewUserInfo != null) {
                mOnViewUserInfo.OnRequestSuc();
            }
        }
    }

}
