/*
 * Turns weight and body-composition frames from a connected scale into stored measurement records
 * for the current user. The constructor hooks the BLE and broadcast protocol singletons. Their
 * connect-state callbacks go to onState and their data callbacks go to onWeighting, which parses
 * each JSON frame into a fresh WeightBean, tracks stability and either writes a record or arms a
 * timeout. One of the per-model writers (bleScaleRecord, superScaleRecord, superScaleBIARecord,
 * broadcastScaleRecord) then builds a ScaleRecord, saves it and posts EventBus events. These
 * writers share the weightBean, tempBean, isSave, isCheckFat and TimeStamp fields. onWeighting
 * reads deviceSensor, which only connect and the broadcast disconnect path set, so a device must
 * be connected before frames arrive.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import solbevio.bias.v331.CSBiasAPI;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenretor.bhbodycompositionbia270.BuildConfig;
import com.google.gson.Gson;
import com.jr.jrfitbitsdk.DefaultApiCallback;
import com.jr.jrfitbitsdk.GoogleFitUtils;
import com.jr.jrfitbitsdk.JRFitbitSDK;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.data.ScaleRecordExtend;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.TMallRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv2.service.ScaleBindService;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.SSFatBean;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.event.DeviceStatusEvent;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.device.scale.cloudbroadcastlib.BroadCastCloudProtocolUtils;
import drarebex.blelib.model.BleDevice;

/**
 * Lives for the whole process once getInstance creates it. Its fields describe the measurement in
 * progress and are overwritten frame by frame, so callers on different threads see whatever the
 * latest frame left.
 */
public class ScaleCoreUtils {

    private static final String TAG = "ScaleCoreUtils";
    /**
     * Last response from MetricalData.setUserInfo. superScaleRecord assigns it and reads it right
     * away, in the same call.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;
    /**
     * Created lazily by getInstance without locking.
     */
    private static ScaleCoreUtils mInstance = null;
    /**
     * Main-looper handler that schedules runnable, the save timeout. It is static, so every
     * instance method shares the same queue.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    private boolean isConnect;
    /**
     * Set by broadcastScaleRecord and read by saveBroadcastData, so saveBroadcastData persists
     * whatever the last broadcast computation left here. bleScaleRecord uses a local variable of
     * the same name instead.
     */
    private MetricalData metricalData;
    /**
     * Bean for the newest frame. onWeighting replaces it on every call, and postFatScaleData and
     * saveWeight replace it with the bean they are given.
     */
    private WeightBean weightBean;
    /**
     * Last bean whose pound weight was positive. onWeighting compares against it to count repeated
     * readings, and the writers use its pound weight for pound-unit conversions.
     */
    private WeightBean tempBean;
    private UserVo mUser;
    /**
     * Values of the type argument of onWeighting. The value 0 marks a BLE frame of an unknown type
     * and matches none of these constants.
     */
    private final int TYPE_BLE_BIA = 3;
    private final int TYPE_BLE = 2;
    private final int TYPE_BROADCAST = 1;

    private Context mContext;
    /**
     * When true, onWeighting skips writeRecord, sendUserInfo sends nothing and the timeout does
     * not flag the dialog.
     */
    private boolean onlyMeasure = false;
    /**
     * JSON text of the last frame that reached the duplicate check. It lets onWeighting skip
     * writing a frame identical to the previous one, and it is posted as obj2.
     */
    private String temp;
    /**
     * One event object, reused for every post. Subscribers therefore receive the same instance
     * each time, with obj and obj2 overwritten.
     */
    private ScaleDataEvent scaleDataEvent = new ScaleDataEvent();
    /**
     * Milliseconds cut down to a whole second, e.g. 12345 becomes 12000. The BLE branches of
     * onWeighting and writeRecord reassign it, and saveBroadcastData uses it as the record key.
     */
    private long TimeStamp = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000;
    /**
     * True once a record is saved or the timeout has fired. It stops the timeout from acting
     * again. An unstable frame or a connection change sets it back to false.
     */
    boolean isSave = false;
    /**
     * Delay in milliseconds before runnable fires. connect overwrites it for BLE models, so 7000
     * holds only until the first BLE connect.
     */
    int timer_out = 7000;
    /**
     * Timeout that runs when a stable weight was never followed by a saved record. It marks the
     * bean so the UI can show the unfinished-measurement dialog.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Removes any other pending copy, so one firing consumes every queued post.
            handler.removeCallbacks(runnable);
            // Does nothing in measure-only mode, for a zero weight, or once isSave is set. So a
            // saved record or a previous firing silences it.
            if (!isOnlyMeasure() && weightBean != null && weightBean.getWeightKG() > 0 && !isSave) {
                weightBean.setShowDialog(true); //超时未测脂，显示未测完成对话框
                // A weight more than 2 away from the last saved weight also asks the user to claim
                // the reading.
                if (isNewUser(weightBean.getDivisionWeightKG())) {
                    weightBean.setClaim(true); //弹出认领提示
                }
                scaleDataEvent.obj = weightBean;
                // isSave is set even when no event is posted, so later firings for the same
                // reading do nothing.
                isSave = true;
                // The event goes out only after setShowDialog(true). Otherwise the bean is marked
                // but nobody is told.
                if (isShowDialog){
                    EventBus.getDefault().post(scaleDataEvent);
                }
                LOG.e(TAG, "run: runnable "+isSave );
            }
        }
    };

    /**
     * Nine inclusive begin/end ranges, each parsed from hex. isInside tests them against the part
     * of the device MAC after its first six characters.
     */
    long serialMacB1 = Long.valueOf("9881C2", 16);
    long getSerialMacE1 = Long.valueOf("991569", 16);

    long serialMacB2 = Long.valueOf("977B62", 16);
    long getSerialMacE2 = Long.valueOf("97C535", 16);

    long serialMacB3 = Long.valueOf("96CF1E", 16);
    long getSerialMacE3 = Long.valueOf("96F821", 16);

    long serialMacB4 = Long.valueOf("95FB70", 16);
    long getSerialMacE4 = Long.valueOf("964543", 16);

    long serialMacB5 = Long.valueOf("99156A", 16);
    long getSerialMacE5 = Long.valueOf("995CC7", 16);

    long serialMacB6 = Long.valueOf("97C536", 16);
    long getSerialMacE6 = Long.valueOf("98173D", 16);

    long serialMacB7 = Long.valueOf("96A61A", 16);
    long getSerialMacE7 = Long.valueOf("96CF1D", 16);

    long serialMacB8 = Long.valueOf("966EB1", 16);
    long getSerialMacE8 = Long.valueOf("96981D", 16);

    long serialMacB9 = Long.valueOf("964544", 16);
    long getSerialMacE9 = Long.valueOf("966EB0", 16);
    /**
     * Device being served. connect and handlerBroadcastConnect set it, and every writer reads it
     * without a null check.
     */
    private DeviceSensor deviceSensor;
    /**
     * Loaded once in the constructor for the user present at that time.
     */
    UserSet userSet;
    /**
     * Reused for every connection-state post, with which and isConnect overwritten.
     */
    DeviceStatusEvent deviceStatusEvent = new DeviceStatusEvent();

    /**
     * Background looper behind bleHandler. The delayed user sync after a BLE connect runs on it,
     * not on the main thread.
     */
    private HandlerThread bleThread;

    /**
     * Runs once, through getInstance. The thread must be started before its looper is read for
     * bleHandler. The context is stored and used for every repository, preference and service call
     * later.
     */
    private ScaleCoreUtils(Context context) {
        bleThread = new HandlerThread("BleThread");
        bleThread.start();

        bleHandler = new Handler(bleThread.getLooper());

        mContext = context;
        mUser = MyApp.getCurrentUser(mContext);

        // No unregister appears in this class, so the singleton stays subscribed for its lifetime.
        EventBus.getDefault().register(this);
        userSet = UserSetRepository.getUserSetForUserId(mContext);
        BleCloudProtocolUtils.getInstance().init(context);
        BroadCastCloudProtocolUtils.getInstance().init(context);
        // Both links report connect and disconnect to onState. Only the type tag tells the two
        // apart.
        BleCloudProtocolUtils.getInstance().setOnConnectState(new BleCloudProtocolUtils.OnConnectState() {
            @Override
            public void OnState(boolean isConnect) {
                onState(isConnect, TYPE_BLE);
            }
        });

        BroadCastCloudProtocolUtils.getInstance().setOnConnectState(new BroadCastCloudProtocolUtils.OnConnectState() {
            @Override
            public void OnState(boolean isConnect) {
                onState(isConnect, TYPE_BROADCAST);
            }
        });
        // Routes BLE frames by their "Type" field. "89" and "82" parse as weight plus fat, "8C"
        // parses as eight-electrode BIA, and anything else parses only the common fields. The user
        // is re-read on each frame so a user switch takes effect at once.
        BleCloudProtocolUtils.getInstance().setOnDisplayDATA(new BleCloudProtocolUtils.OnDisplayDATA() {
            @Override
            public void OnDATA(JSONObject jsonObject) {
                mUser = MyApp.getCurrentUser(mContext);
                String type = jsonObject.getString("Type");
                LOG.e(TAG, "OnDATA: " + type);
                if ("89".equals(type) || "82".equals(type)) {
                    LOG.e(TAG, "OnDATA: " + jsonObject.toJSONString());
                    onWeighting(jsonObject, TYPE_BLE, MyApp.getCurrentUser(mContext));
                    // currType is set after onWeighting returns, so during that call it still
                    // holds the previous frame's type. BIA frames also record TYPE_BLE here.
                    currType = TYPE_BLE;
                } else if ("8C".equals(type)) {
                    LOG.e(TAG, "OnDATABIA: " + jsonObject.toJSONString());
                    onWeighting(jsonObject, TYPE_BLE_BIA, MyApp.getCurrentUser(mContext));

                    currType = TYPE_BLE;
                } else {
                    onWeighting(jsonObject, 0, MyApp.getCurrentUser(mContext));
                    currType = 0;
                }
            }
        });
        // Broadcast frames are always parsed as TYPE_BROADCAST and leave currType unchanged.
        BroadCastCloudProtocolUtils.getInstance().setOnDisplayDATA(new BroadCastCloudProtocolUtils.OnDisplayDATA() {
            @Override
            public void OnDATA(JSONObject jsonObject) {
                onWeighting(jsonObject, TYPE_BROADCAST, MyApp.getCurrentUser(mContext));
            }
        });
    }

    /**
     * Static and public, so other code can read which BLE frame type arrived last. It is 0 before
     * any BLE frame and after an unknown one.
     */
    public static int currType = 0;

    //单例模式
    public static ScaleCoreUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ScaleCoreUtils(context);
        }
        return mInstance;
    }

    /**
     * A null sensor returns without changing the stored device. Otherwise the sensor is stored
     * before connecting, because the frames that follow are parsed against it.
     */
    public synchronized void connect(DeviceSensor deviceSensor) {
        if (deviceSensor == null) {
            return;
        }
        this.deviceSensor = deviceSensor;
        LOG.d(TAG, "connect: 开始连接");

        isDoConnect = true;
        // The model resolved from the device id picks the link. The three broadcast models use the
        // broadcast protocol, and every other model connects over BLE.
        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
            case SS_BroadCast_Scale_DC:
            case SS_BroadCast_Scale_AC:
            case SS_BroadCast_Scale_NO_Fat:
                if (GlobalV3.isTMall) {
                    // The secret is looked up by the lowercase MAC. With no match,
                    // MyApp.deviceSecret keeps whatever value it already held and that value is
                    // sent.
                    TMallBean tMallBean = TMallRepository.getTMallByMAC(mContext, deviceSensor.getMacStr().toLowerCase());
                    if (tMallBean != null) {
                        MyApp.deviceSecret = tMallBean.getDeviceSecret();
                    }
                }

                BroadCastCloudProtocolUtils.getInstance().Connect(deviceSensor.getMAC(), MyApp.deviceSecret);
                break;
            default:
                // BLE models clear the global flag and choose how long the timeout waits for fat
                // data: 20 s for Scale3, 14 s for Scale2 and 8 s for the rest.
                GlobalV3.isTMall = false;
                if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    timer_out = 20000;
                } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                    timer_out = 14000;
                } else {
                    timer_out = 8000;
                }

                BleCloudProtocolUtils.getInstance().Connect(deviceSensor.getMAC(), deviceSensor.getModelID());
                break;
        }
    }

    int stableCount = 0;
    boolean isCheckFat = true;
    FatInterceptor fatInterceptor;

    /**
     * Handles every frame from both links and the replayed frame from handlerBroadcastConnect. It
     * builds a new WeightBean, fills the common fields, then the fat or BIA fields for BLE types,
     * then updates stability and the timeout and converts broadcast weights. It writes a record
     * only when the frame text changed, and it always posts the bean. The mUser parameter shadows
     * the field and is read only in the BIA branch.
     */
    private void onWeighting(JSONObject jsonObject, int type, UserVo mUser) {
        weightBean = new WeightBean();
        weightBean.setDeviceTypeMode(deviceSensor.getDevice());
        SSFatBean ss = new SSFatBean();
        SSFatBeanBIA bia = new SSFatBeanBIA();

        LOG.e(TAG, "onWeighting:isSave  " + isSave + "," + jsonObject);
        boolean ifStable = false;//是否稳定
        Integer weight = null;//重量
        Integer division = 0;//分辨率
        Integer zuKang = 0;//阻抗
        Integer lbWeight = 0;//LB重量
        Integer unit = null;//单位
        // Only NumberFormatException from the string fields is caught. weight is assigned before
        // the first string parse, so it is never null afterwards, but a failure skips every setter
        // below and leaves the bean at its defaults.
        try {
            // 解析数据
            ifStable = jsonObject.getBoolean("ifStable") == null ? false : jsonObject.getBoolean("ifStable");   //是否稳定
            weight = jsonObject.getInteger("weight") == null ? 0 : jsonObject.getInteger("weight");             //重量(金恒正)
            zuKang = TextUtils.isEmpty(jsonObject.getString("zuKang")) ? 0 : Integer.valueOf(jsonObject.getString("zuKang"));           //阻抗
            lbWeight = jsonObject.getInteger("lbWeight") == null ? 0 : jsonObject.getInteger("lbWeight");       //重量(英量单位度量衡)
            unit = TextUtils.isEmpty(jsonObject.getString("unit")) ? 0 : Integer.valueOf(jsonObject.getString("unit"));                 //单位
            division = TextUtils.isEmpty(jsonObject.getString("division")) ? 0 : Integer.valueOf(jsonObject.getString("division"));     //分辨率

            // The raw integer goes to the overload field as it arrived. For BLE it is replaced in
            // kilograms just below.
            weightBean.setWeightKG(weight);   //单位是kg
            weightBean.setOverLoad(weight);   //测量重量
            weightBean.setWeightLB(lbWeight); //单位是lb
            // BLE frames carry 0.1 kg and 0.1 lb; the bean holds kg and lb, as the broadcast
            // branch below makes them.
            if (type != TYPE_BROADCAST) {
                weightBean.setWeightKG(weight / 10f);
                weightBean.setWeightLB(lbWeight / 10f);
            }
            weightBean.setUnit(unit);         //单位
            weightBean.setDivision(division); //分辨率
            weightBean.setZuKang(zuKang);
            weightBean.setStable(ifStable);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LOG.e(TAG, "onWeighting: " + e.getMessage());
        }
        // Weight-and-fat BLE frames count as stable no matter what ifStable said. Any missing
        // field defaults to 0, or to null for pin and sys.
        if (type == TYPE_BLE) {
            weightBean.setDataType(WeightBean.DataType.SSDataTypeTestFat);
            weightBean.setStable(true);
            int leftHandImpedance = jsonObject.getInteger("leftHandImpedance") == null ? 0 : jsonObject.getInteger("leftHandImpedance");
            int rightHandImpedance = jsonObject.getInteger("rightHandImpedance") == null ? 0 : jsonObject.getInteger("rightHandImpedance");
            int leftFootImpedance = jsonObject.getInteger("leftFootImpedance") == null ? 0 : jsonObject.getInteger("leftFootImpedance");
            int rightFootImpedance = jsonObject.getInteger("rightFootImpedance") == null ? 0 : jsonObject.getInteger("rightFootImpedance");
            int trunkImpedance = jsonObject.getInteger("trunkImpedance") == null ? 0 : jsonObject.getInteger("trunkImpedance");
            int fourImpedance = jsonObject.getInteger("fourImpedance") == null ? 0 : jsonObject.getInteger("fourImpedance");
            long dateTime = jsonObject.getLong("dateTime") == null ? 0 : jsonObject.getLong("dateTime");
            int result = TextUtils.isEmpty(jsonObject.getString("result")) ? 0 : Integer.valueOf(jsonObject.getString("result"));
            String pin = TextUtils.isEmpty(jsonObject.getString("pin")) ? null : jsonObject.getString("pin");
            String sys = TextUtils.isEmpty(jsonObject.getString("sys")) ? null : jsonObject.getString("sys");
            int fat = jsonObject.getInteger("fat") == null ? 0 : jsonObject.getInteger("fat");
            int moisture = jsonObject.getInteger("moisture") == null ? 0 : jsonObject.getInteger("moisture");
            int muscles = jsonObject.getInteger("muscles") == null ? 0 : jsonObject.getInteger("muscles");
            int bone = jsonObject.getInteger("bone") == null ? 0 : jsonObject.getInteger("bone");
            int bmr = jsonObject.getInteger("BMR") == null ? 0 : jsonObject.getInteger("BMR");
            int heartRate = jsonObject.getInteger("heartRate") == null ? 0 : jsonObject.getInteger("heartRate");

            // Sys "00" means the reading is live. Any other value, including a missing one,
            // backdates the time by dateTime seconds, e.g. dateTime 30 moves it 30000 ms earlier.
            // A missing dateTime is 0, so the time is then simply now.
            if ("00".equals(sys))
                TimeStamp = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000;
            else
                TimeStamp = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000 - (1000 * dateTime);

            // With no plain impedance, the four-limb value divided by 10 in integer math is used,
            // e.g. 5234 gives 523.
            if (weightBean.getZuKang() == 0) {
                weightBean.setZuKang(fourImpedance / 10);
            }

            // A frame without a pound reading borrows the last positive one, so pound displays do
            // not drop to zero between frames.
            if (weightBean.getWeightLB() <= 0 && tempBean != null && tempBean.getWeightLB() > 0) {
                weightBean.setWeightLB(tempBean.getWeightLB());
                LOG.e(TAG, "onWeighting:  weightBean.setWeightLB(tempBean.getWeightLB());");
            }
            ss.setMoisture(moisture);
            ss.setMuscles(muscles);
            ss.setBone(bone);
            ss.setBMR(bmr);
            ss.setHeartRate(heartRate);
            ss.setFat(fat);
            ss.setSys(sys);
            ss.setPin(pin);
            ss.setResult(result);
            ss.setDateTime(dateTime);
            ss.setLeftHandImpedance(leftHandImpedance);                //左手
            ss.setRightHandImpedance(rightHandImpedance);              //右手
            ss.setLeftFootImpedance(leftFootImpedance);                //左脚
            ss.setRightFootImpedance(rightFootImpedance);              //右脚
            ss.setTrunkImpedance(trunkImpedance);
            ss.setFourImpedance(fourImpedance);

        } else if (type == TYPE_BLE_BIA) {
            weight = jsonObject.getInteger("weight") == null ? 0 : jsonObject.getInteger("weight");             //重量(金恒正)
            weightBean.setWeightKG(weight / 10f);   //单位是kg
            weightBean.setDataType(WeightBean.DataType.SSDataTypeTestFat);
            weightBean.setStable(true);
            // Each of the five body segments arrives both as an encoded long and a decoded float
            // at two frequencies. Both sets are kept, because the writer later picks one of them.
            long bhZ20KhzRightArmEnCode = jsonObject.getLong("20KhzRightArmEnCode") == null ? 0 : jsonObject.getLong("20KhzRightArmEnCode");
            long bhZ20KhzLeftArmEnCode = jsonObject.getLong("20KhzLeftArmEnCode") == null ? 0 : jsonObject.getLong("20KhzLeftArmEnCode");
            long bhZ20KhzTrunkEnCode = jsonObject.getLong("20KhzTrunkEnCode") == null ? 0 : jsonObject.getLong("20KhzTrunkEnCode");
            long bhZ20KhzRightLegEnCode = jsonObject.getLong("20KhzRightLegEnCode") == null ? 0 : jsonObject.getLong("20KhzRightLegEnCode");
            long bhZ20KhzLeftLegEnCode = jsonObject.getLong("20KhzLeftLegEnCode") == null ? 0 : jsonObject.getLong("20KhzLeftLegEnCode");
            long bhZ100KhzRightArmEnCode = jsonObject.getLong("100KhzRightArmEnCode") == null ? 0 : jsonObject.getLong("100KhzRightArmEnCode");
            long bhZ100KhzLeftArmEnCode = jsonObject.getLong("100KhzLeftArmEnCode") == null ? 0 : jsonObject.getLong("100KhzLeftArmEnCode");
            long bhZ100KhzTrunkEnCode = jsonObject.getLong("100KhzTrunkEnCode") == null ? 0 : jsonObject.getLong("100KhzTrunkEnCode");
            long bhZ100KhzRightLegEnCode = jsonObject.getLong("100KhzRightLegEnCode") == null ? 0 : jsonObject.getLong("100KhzRightLegEnCode");
            long bhZ100KhzLeftLegEnCode = jsonObject.getLong("100KhzLeftLegEnCode") == null ? 0 : jsonObject.getLong("100KhzLeftLegEnCode");

            float bhZ20KhzRightArmDeCode = jsonObject.getFloat("20KhzRightArmDeCode") == null ? 0 : jsonObject.getFloat("20KhzRightArmDeCode");
            float bhZ20KhzLeftArmDeCode = jsonObject.getFloat("20KhzLeftArmDeCode") == null ? 0 : jsonObject.getFloat("20KhzLeftArmDeCode");
            float bhZ20KhzTrunkDeCode = jsonObject.getFloat("20KhzTrunkDeCode") == null ? 0 : jsonObject.getFloat("20KhzTrunkDeCode");
            float bhZ20KhzRightLegDeCode = jsonObject.getFloat("20KhzRightLegDeCode") == null ? 0 : jsonObject.getFloat("20KhzRightLegDeCode");
            float bhZ20KhzLeftLegDeCode = jsonObject.getFloat("20KhzLeftLegDeCode") == null ? 0 : jsonObject.getFloat("20KhzLeftLegDeCode");
            float bhZ100KhzRightArmDeCode = jsonObject.getFloat("100KhzRightArmDeCode") == null ? 0 : jsonObject.getFloat("100KhzRightArmDeCode");
            float bhZ100KhzLeftArmDeCode = jsonObject.getFloat("100KhzLeftArmDeCode") == null ? 0 : jsonObject.getFloat("100KhzLeftArmDeCode");
            float bhZ100KhzTrunkDeCode = jsonObject.getFloat("100KhzTrunkDeCode") == null ? 0 : jsonObject.getFloat("100KhzTrunkDeCode");
            float bhZ100KhzRightLegDeCode = jsonObject.getFloat("100KhzRightLegDeCode") == null ? 0 : jsonObject.getFloat("100KhzRightLegDeCode");
            float bhZ100KhzLeftLegDeCode = jsonObject.getFloat("100KhzLeftLegDeCode") == null ? 0 : jsonObject.getFloat("100KhzLeftLegDeCode");

            long dateTime = jsonObject.getLong("dateTime") == null ? 0 : jsonObject.getLong("dateTime");
            int result = TextUtils.isEmpty(jsonObject.getString("result")) ? 0 : Integer.valueOf(jsonObject.getString("result"));
            String pin = TextUtils.isEmpty(jsonObject.getString("pin")) ? null : jsonObject.getString("pin");
            String sys = TextUtils.isEmpty(jsonObject.getString("sys")) ? null : jsonObject.getString("sys");

            if ("00".equals(sys)) {
                TimeStamp = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000;
            } else {
                TimeStamp = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000 - (1000 * dateTime);
            }
            LOG.e(TAG, "onWeighting: " + weightBean.getWeightKG());
            WeightHtCalculate mCalculate = new WeightHtCalculate();
            new BuildConfig();
            mCalculate.bhAge = mUser.getDistanceAge();
            mCalculate.bhHeightCm = Float.valueOf(mUser.getHeight());
            mCalculate.bhWeightKg = weightBean.getWeightKG();
            // Sex 2 maps to 0 and sex 1 to 1. Any other value leaves the calculator's default.
            if (mUser.getSex() == 2) {
                mCalculate.bhSex = 0;
            } else if (mUser.getSex() == 1) {
                mCalculate.bhSex = 1;
            }
            mCalculate.bhActivityLevel = mUser.getActivity();
            mCalculate.bhZ20KhzRightArmEnCode = bhZ20KhzRightArmEnCode;
            mCalculate.bhZ20KhzLeftArmEnCode = bhZ20KhzLeftArmEnCode;
            mCalculate.bhZ20KhzTrunkEnCode = bhZ20KhzTrunkEnCode;
            mCalculate.bhZ20KhzRightLegEnCode = bhZ20KhzRightLegEnCode;
            mCalculate.bhZ20KhzLeftLegEnCode = bhZ20KhzLeftLegEnCode;
            mCalculate.bhZ100KhzRightArmEnCode = bhZ100KhzRightArmEnCode;
            mCalculate.bhZ100KhzLeftArmEnCode = bhZ100KhzLeftArmEnCode;
            mCalculate.bhZ100KhzTrunkEnCode = bhZ100KhzTrunkEnCode;
            mCalculate.bhZ100KhzRightLegEnCode = bhZ100KhzRightLegEnCode;
            mCalculate.bhZ100KhzLeftLegEnCode = bhZ100KhzLeftLegEnCode;
            mCalculate.bhZ20KhzRightArmDeCode = bhZ20KhzRightArmDeCode;
            mCalculate.bhZ20KhzLeftArmDeCode = bhZ20KhzLeftArmDeCode;
            mCalculate.bhZ20KhzTrunkDeCode = bhZ20KhzTrunkDeCode;
            mCalculate.bhZ20KhzRightLegDeCode = bhZ20KhzRightLegDeCode;
            mCalculate.bhZ20KhzLeftLegDeCode = bhZ20KhzLeftLegDeCode;
            mCalculate.bhZ100KhzRightArmDeCode = bhZ100KhzRightArmDeCode;
            mCalculate.bhZ100KhzLeftArmDeCode = bhZ100KhzLeftArmDeCode;
            mCalculate.bhZ100KhzTrunkDeCode = bhZ100KhzTrunkDeCode;
            mCalculate.bhZ100KhzRightLegDeCode = bhZ100KhzRightLegDeCode;
            mCalculate.bhZ100KhzLeftLegDeCode = bhZ100KhzLeftLegDeCode;
            float fatRate = 0f;
            float muscleRate = 0f;
            float water = 0f;
            float bone = 0f;
            float bmr = 0f;

            // Results are used only when the calculation returns 0. On any other code every value
            // stays 0, so fat 0 falls into the low branch of AbnormalBIA_Val below.
            if (mCalculate.getBodyComposition() == 0) {
                fatRate = mCalculate.result.bhBodyFatRate;
                // Water is converted from kilograms to a percent of body weight and rounded to one
                // decimal, e.g. 40.0 kg at 70.0 kg gives 57.14, which becomes 57.1.
                water = Float.valueOf(String.format(Locale.ENGLISH, "%.1f", mCalculate.result.bhWaterKg * 100 / mCalculate.bhWeightKg));
                muscleRate = mCalculate.result.bhMuscleRate;
                // Bone is likewise a percent of body weight, but left unrounded.
                bone = mCalculate.result.bhBoneKg * 100 / mCalculate.bhWeightKg;
                bmr = mCalculate.result.bhBMR;
            }
            bia.setFat(fatRate);
            // Fat at or below 4 %, or at or above 75 %, gets the fixed values of AbnormalBIA_Val
            // instead of the computed ones.
            if (fatRate <= 4.0f || fatRate >= 75.0f) {
                AbnormalBIA_Val(bia);
            } else {
                bia.setMoisture(water);
                bia.setMuscles(muscleRate);
                bia.setBone(bone);
                bia.setBMR(bmr); //基础代谢
                bia.setHeartRate(0);
            }

            bia.setSys(sys);
            bia.setPin(pin);
            bia.setResult(result);
            bia.setDateTime(dateTime);

            bia.setBhZ20KhzRightArmEnCode(bhZ20KhzRightArmEnCode);
            bia.setBhZ20KhzLeftArmEnCode(bhZ20KhzLeftArmEnCode);
            bia.setBhZ20KhzTrunkEnCode(bhZ20KhzTrunkEnCode);
            bia.setBhZ20KhzRightLegEnCode(bhZ20KhzRightLegEnCode);
            bia.setBhZ20KhzLeftLegEnCode(bhZ20KhzLeftLegEnCode);
            bia.setBhZ100KhzRightArmEnCode(bhZ100KhzRightArmEnCode);
            bia.setBhZ100KhzLeftArmEnCode(bhZ100KhzLeftArmEnCode);
            bia.setBhZ100KhzTrunkEnCode(bhZ100KhzTrunkEnCode);
            bia.setBhZ100KhzRightLegEnCode(bhZ100KhzRightLegEnCode);
            bia.setBhZ100KhzLeftLegEnCode(bhZ100KhzLeftLegEnCode);
            bia.setBhZ20KhzRightArmDeCode(bhZ20KhzRightArmDeCode);
            bia.setBhZ20KhzLeftArmDeCode(bhZ20KhzLeftArmDeCode);
            bia.setBhZ20KhzTrunkDeCode(bhZ20KhzTrunkDeCode);
            bia.setBhZ20KhzRightLegDeCode(bhZ20KhzRightLegDeCode);
            bia.setBhZ20KhzLeftLegDeCode(bhZ20KhzLeftLegDeCode);
            bia.setBhZ100KhzRightArmDeCode(bhZ100KhzRightArmDeCode);
            bia.setBhZ100KhzLeftArmDeCode(bhZ100KhzLeftArmDeCode);
            bia.setBhZ100KhzTrunkDeCode(bhZ100KhzTrunkDeCode);
            bia.setBhZ100KhzRightLegDeCode(bhZ100KhzRightLegDeCode);
            bia.setBhZ100KhzLeftLegDeCode(bhZ100KhzLeftLegDeCode);
        }
        // A stable reading forces the data type to Weigh, replacing the TestFat set above. It
        // re-arms the user-info send and restarts the timeout, so each stable frame pushes the
        // deadline back by timer_out.
        if (weightBean.isStable()) {

            isSendInfo = false;
            weightBean.setDataType(WeightBean.DataType.SSDataTypeWeigh);
            if (handler != null) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, timer_out);
            }
        } else {
            isSave = false;
            if (handler != null)
                handler.removeCallbacks(runnable);
            // User info is sent once, on the first nonzero unstable frame. A zero weight or a
            // stable frame allows the next send.
            if (!isSendInfo && weight > 0) {
                isSendInfo = true;
                sendUserInfo(MyApp.getCurrentUser(mContext));
            }
            if (weight == 0) {
                isSendInfo = false;
            }

            // Counts consecutive frames whose kilogram value exactly equals tempBean's. Any change
            // resets the count.
            if (tempBean != null && tempBean.getWeightKG() == weightBean.getWeightKG()) {
                stableCount++;
            } else {
                stableCount = 0;
            }
            // From the fifth repeat on, an unsteady but unchanging weight still arms the timeout.
            // The removeCallbacks above means each further repeat restarts it.
            if (stableCount > 4) {
                if (handler != null)
                    handler.postDelayed(runnable, timer_out);
            }
        }

        // tempBean advances only when this frame has a positive pound weight.
        if (weightBean.getWeightLB() > 0)
            tempBean = weightBean;
        // The fat bean is attached for every type, even when it stayed empty, so writers can call
        // getSsFatBean without a null check.
        weightBean.setSsFatBean(ss);
        if (type == TYPE_BLE_BIA) {
            weightBean.setSsFatBeanBIA(bia);
        }

        // Broadcast weights come in as raw integers and are converted here. The frame is also kept
        // so that a disconnect can replay it.
        if (type == TYPE_BROADCAST) {
            lastBroadCastData = jsonObject;//保存最后广播数据,用作断开时直接上传，不等测脂
            weightBean.setDivision(weightBean.getDivision() - 1); //分辨率由0，1，2变为-1，0，1 方便后续处理
            boolean isUnit = false;
            // Conversion from the raw value happens only for units 2 and 3 with a nonzero weight,
            // and only when the shifted division is 0 or 1. All other cases fall to the generic
            // scaling below.
            if (unit != null && (weight != null) && (weight != 0)) {
                if (unit == 2 || unit == 3) {
                    switch (weightBean.getDivision()) {
                        case 0:
                            isUnit = true;
                            // Integer arithmetic, then scaled. For a raw 700: 700*144482/65536 is
                            // 1543, adding 10 gives 1553, /20*20 gives 1540, and times 0.1 gives
                            // 154.0.
                            float lbWeight100 = (weight * 144482 / 65536 + 10) / 20 * 20 * 0.1f;
                            float weightKG100 = UnitUtilsV3.lbToKg(lbWeight100);
                            weightBean.setWeightKG(weightKG100);
                            weightBean.setWeightLB(lbWeight100);
                            Log.e(TAG, "onWeighting: division 100 kg: " + weight + ",lb:" + lbWeight100 + ",kg:" + weightKG100);
                            break;
                        case 1:
                            isUnit = true;
                            // Rounds the integer product to the nearest multiple of 10 without the
                            // 0.1 factor. For a raw 700, 1543 + 5 = 1548 becomes 1540.
                            float lbWeight50 = (weight * 144482 / 65536 + 5) / 10 * 10;
                            float weightKG50 = UnitUtilsV3.lbToKg(lbWeight50);
                            weightBean.setWeightKG(weightKG50);
                            weightBean.setWeightLB(lbWeight50);
                            Log.e(TAG, "onWeighting: division 50 kg: " + weight + ",lb:" + lbWeight50 + ",kg:" + weightKG50);
                            break;
                    }
                } else {
                    isUnit = false;
                }
            }

            if (!isUnit) {
                // A shifted division of -1 or 0 scales the raw value by ten, e.g. 700 becomes
                // 70.0.
                if (weightBean.getDivision() <= 0) {
                    weightBean.setWeightKG(weightBean.getWeightKG() / 10);
                }
                // With a division of 1 or more the kilograms were not divided above, so the value
                // is divided here for the pound conversion only. weightKG stays unscaled.
                if (weightBean.getDivision() >= 1)
                    weightBean.setWeightLB(UnitUtilsV3.kgToLb(weightBean.getWeightKG() / 10, weightBean.getDivision()));
                else
                    weightBean.setWeightLB(UnitUtilsV3.kgToLb(weightBean.getWeightKG(), weightBean.getDivision()));
            }
        }
        // Repeated identical frames still post the bean but do not write again. Comparing the text
        // covers every field at once.
        if (!jsonObject.toJSONString().equals(temp)) {
            temp = jsonObject.toJSONString();
            if (!onlyMeasure) {
                mUser = MyApp.getCurrentUser(mContext);

                writeRecord(type);
            }
        }
        // The bean is posted on every frame, whether or not a record was written.
        postScaleData();
    }


    /**
     * The same shared event carries the current bean and the last frame text. Callers outside
     * onWeighting use it to refresh subscribers.
     */
    public void postScaleData() {
        scaleDataEvent.obj = weightBean;
        scaleDataEvent.obj2 = temp;
        EventBus.getDefault().post(scaleDataEvent);
    }

    //BIA 与DC 认领
    public void postFatScaleDataOrWeight(WeightBean weightBean) {

        if (weightBean.getZuKang() == 0 &&
                (
                        (weightBean.getSsFatBeanBIA() == null || weightBean.getSsFatBeanBIA().getFat() == 0) &&
                                (weightBean.getSsFatBean() == null || weightBean.getSsFatBean().getFat() == 0))
        ) {
            saveWeight(weightBean);
        } else {
            postFatScaleData(weightBean); //测脂
        }

    }

    // 测脂
    public void postFatScaleData(WeightBean weightBean) {

        if (weightBean != null) {
            this.weightBean = weightBean;
        }
        isCheckFat = false;
        // Same per-model dispatch as writeRecord, chosen by protocol first and then by model.
        if (deviceSensor.getProtocolType() == DeviceSensor.ProtocolType.BROAD_DEFAULT) { //AC
            broadcastScaleRecord();
        } else {
            if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                superScaleBIARecord();
            } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                superScaleRecord();
            } else {
                bleScaleRecord();
            }
        }
        updateToPlatform();

        // Restored only after the writer returns. This is also the only place that sets it back
        // after bleScaleRecord clears it for no-fat scales.
        isCheckFat = true;
        if (weightBean != null) {
            weightBean.setOverFat(false);
            ScaleService.isForbid = false;
        }
        // Posts the saved result even if the writer returned early without saving.
        scaleDataEvent.obj = weightBean;
        scaleDataEvent.obj2 = temp;
        EventBus.getDefault().post(scaleDataEvent);
    }

    //  只有体重，分辨率的情况
    //认领
    public ScaleRecord saveWeight(WeightBean weightBean) {
        if (weightBean == null) {
            return null;
        }
        this.weightBean = weightBean;
        UserVo userVo = MyApp.getCurrentUser(mContext);

        // Height is stored in centimetres. For example, 70.0 kg at 175 cm gives 70 / (1.75 × 1.75)
        // = 22.857, which is stored as "22.9".
        Float height = Float.valueOf(userVo.getHeight()) / 100;
        String bmi = "" + new BigDecimal(Float.valueOf(weightBean.getDivisionWeightKG()) / (height * height)).setScale(1, RoundingMode.HALF_UP).floatValue();


        DeviceSensor sensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex);

        long now = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000;
        if (sensor == null) {
            return null;
        }

        // A record already at this same second is reused and marked Edit, so two saves within one
        // second merge into one record.
        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, now, 1);

        if (scaleRecord == null) {
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value()); // 自动合并到一起
        }
        // A zero weight returns the record marked Finish without filling or saving it.
        if (weightBean.getWeightKG() == 0) {
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Finish.Value());
            return scaleRecord;
        }
        scaleRecord.setDeviceId(sensor.getDeviceId());
        scaleRecord.setSensors(sensor.getSensors());
        scaleRecord.setTimestamp(now);
        scaleRecord.setUserId(userVo.getUserId());
        RecordControl.setValue(scaleRecord, "02", weightBean.getDivisionWeightKG() + "");
        RecordControl.setValue(scaleRecord, "06", bmi);
        RecordControl.setValue(scaleRecord, "45", weightBean.getDivision() + "");
        RecordControl.setValue(scaleRecord, "53", ScaleRecordExtend.newInstance(userVo, scaleRecord).toJson());

        // The database write comes before the sync event and refresh flag, so listeners read the
        // new record.
        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        EventBus.getDefault().post(new DataSysnCompleteEvent());
        GlobalV3.isRefresh = true;
        updateToPlatform();
        return scaleRecord;
    }

    /**
     * Decides, for one new frame, whether to write a full fat record, a weight-only record or
     * nothing. A BIA frame, or a stable frame with both impedance and weight, takes the full path.
     * Otherwise a stable weight is saved only on no-fat models, and BLE types trigger the timeout
     * at once.
     */
    private void writeRecord(int type) {

        LOG.d(TAG, "writeRecord: " + new Gson().toJson(weightBean));

        if (
                (TYPE_BLE_BIA == type) ||
                        (weightBean.isStable() && weightBean.getZuKang() != 0 && weightBean.getWeightKG() != 0)) {

            // Resets TimeStamp to now, replacing any dateTime offset set in onWeighting.
            // saveBroadcastData keys its record by this value.
            TimeStamp = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000;

            if (this.deviceSensor.getDevice() == null || this.deviceSensor.getDevice().equals("")) {
                return;
            } else {//蓝牙或本地广播
                // A weight far from the last one is not saved. The bean is flagged for claiming
                // and the timeout is cancelled, so the user must confirm through
                // postFatScaleDataOrWeight.
                if (isNewUser(weightBean.getDivisionWeightKG())) { // 与上一条体重相差较大，提示认领
                    weightBean.setClaim(true); //进入认领
                    handler.removeCallbacks(runnable);
                    return;
                } else {
                    if (this.deviceSensor.getProtocolType() == DeviceSensor.ProtocolType.BROAD_DEFAULT) {
                        broadcastScaleRecord();
                    } else {
                        if (this.deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                            superScaleBIARecord();
                        } else if (this.deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                            superScaleRecord();
                        } else {
                            bleScaleRecord();
                        }
                    }
                    updateToPlatform();
                }
            }
        } else {
            if (weightBean.isStable() && weightBean.getWeightKG() > 0) { // 稳定的体重数据，只保存体重数据
                if (deviceSensor != null && (this.deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BroadCast_Scale_NO_Fat
                        || DeviceSensor.GetDevice(deviceSensor.getDeviceId()).equals(DeviceSensor.DeviceTypeMode.SS_BLE_Scale))) {
                    bleScaleRecord();
                }
            }
            // Posted with no delay, so the timeout check runs right away for BLE frames that
            // produced no full record.
            if (type == TYPE_BLE || TYPE_BLE_BIA == type) {
                if (handler != null)
                    handler.post(runnable);
            }

        }
    }


    /**
     * Copies the saved weight into the user object returned by MyApp; nothing is written to
     * storage here.
     */
    private void updateToPlatform() {
        UserVo user = MyApp.getCurrentUser(mContext);
        user.setWeight("" + weightBean.getDivisionWeightKG());
    }


    /**
     * Builds and saves a record for the standard BLE and no-fat scales from the fat bean's
     * 0.1-unit values. It rejects out-of-range fat while isCheckFat is set, and posts the timeout
     * when a fat model reports no fat. No-fat scales switch off the fat check here.
     */
    private void bleScaleRecord() {
        if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BroadCast_Scale_NO_Fat) {
            isCheckFat = false;
        }

        // Fat arrives in tenths of a percent, e.g. 225 becomes "22.5" with half-up rounding.
        String a,
                fat = new BigDecimal((float) weightBean.getSsFatBean().getFat() / 10).setScale(1, RoundingMode.HALF_UP).toString(),
                muscle,
                bone,
                moisture,
                bmr;
        String weightKG = weightBean.getDivisionWeightKG();
        // For division 2 or 3, kg is recomputed from the last pound reading and rounded to one
        // decimal. For example, 154.0 × 0.4535924 = 69.853, which becomes "69.9".
        if (weightBean.getDivision() == 2 || weightBean.getDivision() == 3) {
            if (tempBean != null && tempBean.getWeightLB() != 0) {
                float lb = tempBean.getWeightLB();
                weightKG = String.valueOf(Math.round(lb * 0.4535924f * 10) / 10f);
                weightBean.setWeightLB(tempBean.getWeightLB());
            }
        }
        muscle = null;
        bone = null;
        moisture = null;
        bmr = null;
        // Impedance as text. The plain BLE scale always records "0".
        a = new BigDecimal(weightBean.getZuKang()).toString();
        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
            case SS_BLE_Scale:
                a = "0";
                break;
            case SS_BLE_Scale_AC:
                a = new BigDecimal(weightBean.getZuKang()).toString();
                break;
            // Fat models other than AC read fat again. Only the JHW and XH variants also set
            // muscle, bone and water in the inner switch, and BMR is passed as reported.
            default:
                a = new BigDecimal(weightBean.getZuKang() + "").toString();
                fat = new BigDecimal((float) weightBean.getSsFatBean().getFat() / 10).setScale(1, RoundingMode.HALF_UP).toString();
                switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
                    case SS_BLE_Scale_AC_JHW:
                        muscle = new BigDecimal((float) weightBean.getSsFatBean().getMuscles() / 10).setScale(1, RoundingMode.HALF_UP).toString();
                        bone = new BigDecimal((float) weightBean.getSsFatBean().getBone() / 10).setScale(1, RoundingMode.HALF_UP).toString();
                        moisture = new BigDecimal((float) weightBean.getSsFatBean().getMoisture() / 10).setScale(1, RoundingMode.HALF_UP).toString();//水含量

                        break;
                    case SS_BLE_Scale_AC_XH:
                        // The XH variant reports muscle and bone as masses, which are turned into
                        // percentages of the weight. For example, muscles 300 (0.1 kg) at 70.0 kg
                        // gives 42.9.
                        muscle = new BigDecimal(((float) weightBean.getSsFatBean().getMuscles()) * 10 / weightBean.getWeightKG()).setScale(1, RoundingMode.HALF_UP).toString();
                        bone = new BigDecimal(((float) weightBean.getSsFatBean().getBone()) * 10 / weightBean.getWeightKG()).setScale(1, RoundingMode.HALF_UP).toString();
                        moisture = new BigDecimal((float) weightBean.getSsFatBean().getMoisture() / 10).setScale(1, RoundingMode.HALF_UP).toString();
                        break;
                }
                bmr = weightBean.getSsFatBean().getBMR() + "";//基础代谢
                break;

        }
        // Models the switch left empty still get muscle, bone, water, BMR and fat from any
        // positive raw value, each divided by ten except BMR.
        if (bone == null && weightBean.getSsFatBean().getBone() > 0) {
            bone = new BigDecimal((float) weightBean.getSsFatBean().getBone() / 10).setScale(1, RoundingMode.HALF_UP).toString();
        }
        if (muscle == null && weightBean.getSsFatBean().getMuscles() > 0) {
            muscle = new BigDecimal((float) weightBean.getSsFatBean().getMuscles() / 10).setScale(1, RoundingMode.HALF_UP).toString();
        }
        if (moisture == null && weightBean.getSsFatBean().getMoisture() > 0) {
            moisture = new BigDecimal((float) weightBean.getSsFatBean().getMoisture() / 10).setScale(1, RoundingMode.HALF_UP).toString();//水含量
        }
        if (bmr == null && weightBean.getSsFatBean().getBMR() > 0) {
            bmr = new BigDecimal((float) weightBean.getSsFatBean().getBMR()).setScale(0, RoundingMode.HALF_UP).toString();//基础代谢
        }
        if (fat == null && weightBean.getSsFatBean().getFat() > 0) {
            fat = new BigDecimal((float) weightBean.getSsFatBean().getFat() / 10).setScale(1, RoundingMode.HALF_UP).toString();//脂肪含量
        }

        LOG.e("info", weightBean.getSsFatBean().toString());
        // A local MetricalData built from these strings. The field of the same name, which
        // saveBroadcastData reads, is left untouched.
        MetricalData metricalData = new MetricalData(mUser, deviceSensor.getDeviceId(),
                a,
                weightKG,
                null, //身体得分
                fat, //脂肪含量
                moisture,//水含量
                muscle,
                bone,//骨骼含量
                bmr,//基础代谢
                null,
                null,
                weightBean.getDivision() + "",
                weightBean.getSsFatBean().getHeartRate() + "",
                null,
                null,
                null,
                null,
                null);
        // Weight-only models always go on to be saved. Fat models go on only with a nonzero fat
        // and otherwise hand over to the timeout.
        if ((deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BroadCast_Scale_NO_Fat ||
                DeviceSensor.GetDevice(deviceSensor.getDeviceId()).equals(DeviceSensor.DeviceTypeMode.SS_BLE_Scale))
                || Float.valueOf(metricalData.getFat()) != 0) {

            // While isCheckFat is set, fat at or below 4 or at or above 75 flags overFat, cancels
            // the timeout and saves nothing. postFatScaleData then saves it with the check off.
            if (isCheckFat && (Float.valueOf(metricalData.getFat()) <= 4 || Float.valueOf(metricalData.getFat()) >= 75)) {
                weightBean.setOverFat(true); //脂肪异常
                handler.removeCallbacks(runnable);
                return;
            }
        } else {
            if (handler != null) {
                handler.post(runnable);
            }
            return;
        }

        long now;
        // Flag "00" means the reading is live. Otherwise it is backdated by dateTime seconds, the
        // same way as in onWeighting.
        if ("00".equals(weightBean.getSsFatBean().getFlag())) {
            now = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000;
        } else {
            now = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000 - (1000 * weightBean.getSsFatBean().getDateTime());
        }

        LOG.e(TAG, "bleScaleRecord: " + now);
        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, now, 1);
        if (scaleRecord == null) {
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
        // No-fat models store only weight and BMI. Every other model stores the full set of
        // values.
        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
            case SS_BLE_Scale:
            case SS_BroadCast_Scale_NO_Fat:
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                scaleRecord.setTimestamp(now);
                RecordControl.setValue(scaleRecord, "02", metricalData.getWeightKG());
                RecordControl.setValue(scaleRecord, "06", metricalData.getBmi()); //BMI

                break;
            default:
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                scaleRecord.setTimestamp(now);
                RecordControl.setValue(scaleRecord, "02", metricalData.getWeightKG());
                RecordControl.setValue(scaleRecord, "06", metricalData.getBmi()); //BMI
                RecordControl.setValue(scaleRecord, "03", metricalData.getFat());
                RecordControl.setValue(scaleRecord, "04", metricalData.getMoisture());
                RecordControl.setValue(scaleRecord, "11", metricalData.getMuscles());
                RecordControl.setValue(scaleRecord, "12", metricalData.getBone());
                RecordControl.setValue(scaleRecord, "13", metricalData.getBMR());
                RecordControl.setValue(scaleRecord, "18", metricalData.getZuKang());
                RecordControl.setValue(scaleRecord, "21", metricalData.getAMR());  //AMR 极限代谢
                RecordControl.setValue(scaleRecord, "39", metricalData.getBodyScore());  //身体年龄
                // Division is written only when it is 0, 1 or 2.
                if (weightBean.getDivision() != -1 && weightBean.getDivision() <= 2 && weightBean.getDivision() >= 0) {
                    RecordControl.setValue(scaleRecord, "45", metricalData.getWeightDivision());
                }
                // A heart rate of -1 means none was measured, and the key is left out.
                if (weightBean.getSsFatBean().getHeartRate() != -1) {
                    RecordControl.setValue(scaleRecord, "171", metricalData.getHeartRate());
                }
                break;
        }
        // The extended JSON is built from the record after every other key has been set.
        RecordControl.setValue(scaleRecord, "53", ScaleRecordExtend.newInstance(mUser, scaleRecord).toJson());
        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        EventBus.getDefault().post(new DataSysnCompleteEvent());
        GlobalV3.isRefresh = true;

        // Sets isSave and cancels the timeout, so no unfinished-measurement dialog follows a saved
        // record.
        this.weightBean.setScaleRecord(scaleRecord);
        isSave = true;
        handler.removeCallbacks(runnable);
    }

    /**
     * Fills fixed composition values for fat at or below 4.0 and for fat at or above 75.0. Fat
     * strictly between these leaves the bean untouched. It is static, so both onWeighting and
     * superScaleBIARecord can apply it to their own beans.
     */
    public static void AbnormalBIA_Val(SSFatBeanBIA bean) {
        if (bean.getFat() <= 4.0) {
            //脂肪异常偏低
            bean.setMoisture(75); //水分
            bean.setSkMuscleRate(55.8f); //骨骼肌率
            bean.setBone(4.8f);   //骨量
            bean.setProtein(15f); //蛋白质
            bean.setMuscles(90);  //肌肉量
            bean.setVfval(1);     //内脂
            bean.setScore(30);    //体年龄
            bean.setSubfat(3.4f); //皮下脂肪
        } else if (bean.getFat() >= 75.0) {
            //脂肪异常偏高
            bean.setMoisture(12.5f); //水分
            bean.setSkMuscleRate(11.9f); //骨骼肌率
            bean.setBone(2.1f);   //骨量
            bean.setProtein(9.9f); //蛋白质
            bean.setMuscles(22.4f); //肌肉量 kg
            bean.setVfval(30);    //内脂
            bean.setScore(50);    //体年龄
            // Math.round(63.75) is 64.
            bean.setSubfat(Math.round((63.75))); //皮下脂肪
        }
    }

    /**
     * Saves an eight-electrode record. Composition is recomputed from the stored segment
     * impedances together with history for this device id, rather than reusing the values from
     * onWeighting. Depending on the calculator's code it saves a full record, a reduced record or
     * nothing, in which case the timeout is posted.
     */
    private void superScaleBIARecord() {
        mUser = MyApp.getCurrentUser(mContext);

        String a,
                fat;

        // Zero or negative fat means composition failed, so the timeout handles the reading.
        if (weightBean.getSsFatBeanBIA().getFat() <= 0) {
            if (handler != null)
                handler.post(runnable);
            return;
        }
        fat = new BigDecimal(weightBean.getSsFatBeanBIA().getFat()).setScale(1, RoundingMode.HALF_UP).toString();

        a = weightBean.getDivisionWeightKG();
        float weight = weightBean.getWeightKG();
        // Division -1 formats the weight to one decimal. Other divisions use the bean's
        // division-aware string.
        String weightKG = weightBean.getDivision() != -1 ? weightBean.getDivisionWeightKG() : new BigDecimal(weight).setScale(1, RoundingMode.HALF_UP).toString();
        if (weightBean.getUnit() == 1) {
            a = weightKG;
        }

        long dateTime = weightBean.getSsFatBeanBIA().getDateTime();
        String sys = weightBean.getSsFatBeanBIA().getSys();

        // Fat and weight are captured before the calculation so the reduced record stores the
        // values the scale frame produced.
        float fatNow = weightBean.getSsFatBeanBIA().getFat();
        float weightKGNow = weightBean.getWeightKG();
        // The same 4 and 75 limits as the BLE path, enforced only while isCheckFat is set.
        if (isCheckFat && (weightBean.getSsFatBeanBIA().getFat() <= 4.0f || weightBean.getSsFatBeanBIA().getFat() >= 75f)) {
            weightBean.setOverFat(true); //脂肪异常
            handler.removeCallbacks(runnable);
            return;
        }


        long now2 = 0;
        // Sys "00" gives a live reading. Other values backdate it by dateTime seconds.
        if ("00".equalsIgnoreCase(sys)) {
            now2 = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000;
        } else {
            now2 = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000 - dateTime * 1000;
        }

        WeightHtCalculate calculate = new WeightHtCalculate();
        new BuildConfig();
        calculate.bhAge = mUser.getDistanceAge();
        calculate.bhHeightCm = Float.valueOf(mUser.getHeight());
        calculate.bhWeightKg = weightBean.getWeightKG();
        if (mUser.getSex() == 2) {
            calculate.bhSex = 0;
        } else if (mUser.getSex() == 1) {
            calculate.bhSex = 1;
        }
        calculate.bhActivityLevel = mUser.getActivity();
        calculate.bhZ20KhzRightArmEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzRightArmEnCode();
        calculate.bhZ20KhzLeftArmEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzLeftArmEnCode();
        calculate.bhZ20KhzTrunkEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzTrunkEnCode();
        calculate.bhZ20KhzRightLegEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzRightLegEnCode();
        calculate.bhZ20KhzLeftLegEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzLeftLegEnCode();
        calculate.bhZ100KhzRightArmEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzRightArmEnCode();
        calculate.bhZ100KhzLeftArmEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzLeftArmEnCode();
        calculate.bhZ100KhzTrunkEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzTrunkEnCode();
        calculate.bhZ100KhzRightLegEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzRightLegEnCode();
        calculate.bhZ100KhzLeftLegEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzLeftLegEnCode();

        calculate.bhZ20KhzRightArmDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzRightArmDeCode();
        calculate.bhZ20KhzLeftArmDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzLeftArmDeCode();
        calculate.bhZ20KhzTrunkDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzTrunkDeCode();
        calculate.bhZ20KhzRightLegDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzRightLegDeCode();
        calculate.bhZ20KhzLeftLegDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzLeftLegDeCode();
        calculate.bhZ100KhzRightArmDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzRightArmDeCode();
        calculate.bhZ100KhzLeftArmDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzLeftArmDeCode();
        calculate.bhZ100KhzTrunkDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzTrunkDeCode();
        calculate.bhZ100KhzRightLegDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzRightLegDeCode();
        calculate.bhZ100KhzLeftLegDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzLeftLegDeCode();
        // Returns 0 on success. The listed codes below save a reduced record, and any other
        // nonzero code saves nothing.
        int errcode = calculate.getBodyCompositionWithHistory(mContext, deviceSensor.getDeviceId());
        // These codes save a reduced record of weight, fat, water and BMI with the segment
        // impedances zeroed. This path also sets isSave and cancels the timeout.
        switch (errcode) {
            // 这些返回码只保存体重、脂肪和水分，阻抗部分记为 0
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
            case 12: {
                ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, now2, 1);
                if (scaleRecord == null) {
                    scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
                } else {
                    scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                }
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
                scaleRecord.setTimestamp(now2);

                RecordControl.setValue(scaleRecord, "02", weightKGNow + "");
                RecordControl.setValue(scaleRecord, "46", 0 + "");
                RecordControl.setValue(scaleRecord, "47", 0 + "");
                RecordControl.setValue(scaleRecord, "48", 0 + "");
                RecordControl.setValue(scaleRecord, "50", 0 + "");
                RecordControl.setValue(scaleRecord, "51", 0 + "");
                RecordControl.setValue(scaleRecord, "18", 0 + "");
                RecordControl.setValue(scaleRecord, "03", fatNow + "");
                RecordControl.setValue(scaleRecord, "04", calculate.result.bhWaterKg + "");
                RecordControl.setValue(scaleRecord, "06", String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBmi(weightKG, mUser)));
                RecordControl.setValue(scaleRecord, "53", ScaleRecordExtend.newInstance(mUser, scaleRecord).toJson());
                ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
                weightBean.setScaleRecord(scaleRecord);
                isSave = true;
                handler.removeCallbacks(runnable);
                return;
            }
            default:
                break;
        }

        // The record is looked up before the error check, so nonzero codes outside the reduced
        // list leave without saving and post the timeout.
        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, now2, 1);
        if (scaleRecord == null) {
            LOG.i(TAG, "onReceivedValue: UnUP.Value()");
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            LOG.i(TAG, "onReceivedValue: Edit.Value()");
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (errcode != 0) {
            if (handler != null)
                handler.post(runnable);
            LOG.e(TAG, "superScaleRecord: cSBiasResp is null");
            return;
        }
        scaleRecord.setDeviceId(deviceSensor.getDeviceId());
        scaleRecord.setSensors(deviceSensor.getSensors());
        scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
        scaleRecord.setTimestamp(now2);

        RecordControl.setValue(scaleRecord, "02", weightKGNow + "");

        SSFatBeanBIA bia2 = new SSFatBeanBIA();
        bia2.setFat(fatNow);
        if (fatNow <= 4.0f || fatNow >= 75f) {
            AbnormalBIA_Val(bia2);
        } else {
            bia2.setMoisture(calculate.result.bhWaterKg * 100 / calculate.bhWeightKg);
            bia2.setMuscles(calculate.result.bhMuscleRate);
            bia2.setBone(calculate.result.bhBoneKg / calculate.bhWeightKg * 100);
            bia2.setScore((int) calculate.result.bhBodyScore);
        }

        // Full-record values all come from the calculator result. Impedance "18" is written as 0
        // for this model.
        RecordControl.setValue(scaleRecord, "06", calculate.result.bhBMI + "");
        RecordControl.setValue(scaleRecord, "03", calculate.result.bhBodyFatRate + "");
        RecordControl.setValue(scaleRecord, "04", calculate.result.bhWaterRate + "");
        RecordControl.setValue(scaleRecord, "11", calculate.result.bhMuscleRate + "");
        RecordControl.setValue(scaleRecord, "12", calculate.result.bhBoneRate + "");
        RecordControl.setValue(scaleRecord, "13", String.valueOf(calculate.result.bhBMR + ""));
        RecordControl.setValue(scaleRecord, "18", "0");
        RecordControl.setValue(scaleRecord, "21", calculate.result.bhAMR + "");  //AMR 极限代谢
        RecordControl.setValue(scaleRecord, "39", calculate.result.bhBodyScore + ""); //身体年龄

        // Decoded floats are stored when the left-leg decoded value is positive, and encoded longs
        // otherwise, with isEncrypt 0 or 1. z1 is left arm, z2 right arm, z3 left leg, z4 right
        // leg and z5 trunk. getWeightHtCalculate reads them back with the same mapping.
        BIADataBean biaBean = new BIADataBean();
        if (weightBean.getSsFatBeanBIA().getBhZ20KhzLeftLegDeCode() > 0) {//非加密数据
            biaBean.setZ1_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzLeftArmDeCode());
            biaBean.setZ2_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzRightArmDeCode());
            biaBean.setZ5_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzTrunkDeCode());
            biaBean.setZ3_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzLeftLegDeCode());
            biaBean.setZ4_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzRightLegDeCode());

            biaBean.setZ1_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzLeftArmDeCode());
            biaBean.setZ2_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzRightArmDeCode());
            biaBean.setZ5_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzTrunkDeCode());
            biaBean.setZ3_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzLeftLegDeCode());
            biaBean.setZ4_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzRightLegDeCode());
            biaBean.setIsEncrypt(0);//非加密还是加密
        } else {
            biaBean.setZ1_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzLeftArmEnCode());
            biaBean.setZ2_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzRightArmEnCode());
            biaBean.setZ5_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzTrunkEnCode());
            biaBean.setZ3_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzLeftLegEnCode());
            biaBean.setZ4_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzRightLegEnCode());

            biaBean.setZ1_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzLeftArmEnCode());
            biaBean.setZ2_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzRightArmEnCode());
            biaBean.setZ5_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzTrunkEnCode());
            biaBean.setZ3_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzLeftLegEnCode());
            biaBean.setZ4_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzRightLegEnCode());

            biaBean.setIsEncrypt(1);//非加密还是加密
        }

        calculate.bhZ20KhzRightArmDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzRightArmDeCode();
        calculate.bhZ20KhzLeftArmDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzLeftArmDeCode();
        calculate.bhZ20KhzTrunkDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzTrunkDeCode();
        calculate.bhZ20KhzRightLegDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzRightLegDeCode();
        calculate.bhZ20KhzLeftLegDeCode = weightBean.getSsFatBeanBIA().getBhZ20KhzLeftLegDeCode();
        calculate.bhZ100KhzRightArmDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzRightArmDeCode();
        calculate.bhZ100KhzLeftArmDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzLeftArmDeCode();
        calculate.bhZ100KhzTrunkDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzTrunkDeCode();
        calculate.bhZ100KhzRightLegDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzRightLegDeCode();
        calculate.bhZ100KhzLeftLegDeCode = weightBean.getSsFatBeanBIA().getBhZ100KhzLeftLegDeCode();


        // Key "52" holds this JSON of the ten segment values. getWeightHtCalculate parses it
        // later.
        JSONObject biaObj = new JSONObject();
        biaObj.put("z1_20k", biaBean.getZ1_20k());
        biaObj.put("z2_20k", biaBean.getZ2_20k());
        biaObj.put("z3_20k", biaBean.getZ3_20k());
        biaObj.put("z4_20k", biaBean.getZ4_20k());
        biaObj.put("z5_20k", biaBean.getZ5_20k());

        biaObj.put("z1_100k", biaBean.getZ1_100k());
        biaObj.put("z2_100k", biaBean.getZ2_100k());
        biaObj.put("z3_100k", biaBean.getZ3_100k());
        biaObj.put("z4_100k", biaBean.getZ4_100k());
        biaObj.put("z5_100k", biaBean.getZ5_100k());

        biaObj.put("isEncrypt", biaBean.getIsEncrypt());//非加密还是加密
        String rawBIA = biaObj.toString();
        RecordControl.setValue(scaleRecord, "52", rawBIA + "");

        if (weightBean.getDivision() != -1 && weightBean.getDivision() <= 2 && weightBean.getDivision() >= 0) {
            RecordControl.setValue(scaleRecord, "45", weightBean.getDivision() + "");
        }

        RecordControl.setValue(scaleRecord, "53", ScaleRecordExtend.newInstance(mUser, scaleRecord, calculate).toJson());
        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        LOG.e("八电极", "superScaleRecord3: ScaleCoreUtils");
        EventBus.getDefault().post(new DataSysnCompleteEvent());
        GlobalV3.isRefresh = true;

        this.weightBean.setScaleRecord(scaleRecord);
        isSave = true;
        handler.removeCallbacks(runnable);
    }

    /**
     * Rebuilds an unrun calculator for a saved record, using its weight, BMI and "52" segment JSON
     * plus the user's profile. Keys "02" and "06" must hold numbers. The caller runs the
     * calculation.
     */
    public static WeightHtCalculate getWeightHtCalculate(UserVo user, ScaleRecord scaleRecord) {
        BIADataBean biaBean = new BIADataBean();

        float weightKg = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));

        String test102 = RecordControl.getValue(scaleRecord, "52");

        WeightHtCalculate calculate = new WeightHtCalculate();
        new BuildConfig();
        // 年龄
        calculate.bhAge = user.getDistanceAge();
        float bmi = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));
        // A BMI of 0 falls back to the profile height. Otherwise height is derived, e.g. 70 kg at
        // BMI 24.2: sqrt(2.8926) = 1.7008, rounded to 1.70, giving 170 cm.
        if (bmi == 0) {
            calculate.bhHeightCm = Float.valueOf(user.getHeight());
        } else {
            //由体重和BMI推算身高，cm为单位
            calculate.bhHeightCm = Math.round((float) Math.sqrt(weightKg / bmi) * 100) / 100f * 100;
        }
        //重量，kg为单位
        calculate.bhWeightKg = weightKg;
        //性别
        if (user.getSex() == 2) {
            calculate.bhSex = 0;
        } else if (user.getSex() == 1) {
            calculate.bhSex = 1;
        }
        calculate.bhActivityLevel = user.getActivity();

        // A missing "52" or a value of "0" leaves every segment at the calculator's defaults.
        if (test102 != null && !test102.equals("0")) {
            JSONObject biaObj = JSON.parseObject(JSON.toJSON(test102).toString());
            String encrypt = biaObj.getString("isEncrypt");
            // Records without isEncrypt are read as encoded.
            biaBean.setIsEncrypt(encrypt == null ? 1 : Integer.valueOf(encrypt));//非加密还是加密

            // Encoded values are parsed as Long and decoded ones as Float. The casts below depend
            // on this, so the two branches must keep the same flag test.
            if (biaBean.getIsEncrypt() == 1) {
                biaBean.setZ1_20k(Long.valueOf(biaObj.getString("z1_20k")));
                biaBean.setZ2_20k(Long.valueOf(biaObj.getString("z2_20k")));
                biaBean.setZ3_20k(Long.valueOf(biaObj.getString("z3_20k")));
                biaBean.setZ4_20k(Long.valueOf(biaObj.getString("z4_20k")));
                biaBean.setZ5_20k(Long.valueOf(biaObj.getString("z5_20k")));

                biaBean.setZ1_100k(Long.valueOf(biaObj.getString("z1_100k")));
                biaBean.setZ2_100k(Long.valueOf(biaObj.getString("z2_100k")));
                biaBean.setZ3_100k(Long.valueOf(biaObj.getString("z3_100k")));
                biaBean.setZ4_100k(Long.valueOf(biaObj.getString("z4_100k")));
                biaBean.setZ5_100k(Long.valueOf(biaObj.getString("z5_100k")));
            } else {
                biaBean.setZ1_20k(Float.valueOf(biaObj.getString("z1_20k")));
                biaBean.setZ2_20k(Float.valueOf(biaObj.getString("z2_20k")));
                biaBean.setZ3_20k(Float.valueOf(biaObj.getString("z3_20k")));
                biaBean.setZ4_20k(Float.valueOf(biaObj.getString("z4_20k")));
                biaBean.setZ5_20k(Float.valueOf(biaObj.getString("z5_20k")));

                biaBean.setZ1_100k(Float.valueOf(biaObj.getString("z1_100k")));
                biaBean.setZ2_100k(Float.valueOf(biaObj.getString("z2_100k")));
                biaBean.setZ3_100k(Float.valueOf(biaObj.getString("z3_100k")));
                biaBean.setZ4_100k(Float.valueOf(biaObj.getString("z4_100k")));
                biaBean.setZ5_100k(Float.valueOf(biaObj.getString("z5_100k")));
            }

            if (biaBean.getIsEncrypt() == 1) {
                calculate.bhZ20KhzRightArmEnCode = (Long) biaBean.getZ2_20k();
                calculate.bhZ20KhzLeftArmEnCode = (Long) biaBean.getZ1_20k();
                calculate.bhZ20KhzTrunkEnCode = (Long) biaBean.getZ5_20k();
                calculate.bhZ20KhzRightLegEnCode = (Long) biaBean.getZ4_20k();
                calculate.bhZ20KhzLeftLegEnCode = (Long) biaBean.getZ3_20k();
                calculate.bhZ100KhzRightArmEnCode = (Long) biaBean.getZ2_100k();
                calculate.bhZ100KhzLeftArmEnCode = (Long) biaBean.getZ1_100k();
                calculate.bhZ100KhzTrunkEnCode = (Long) biaBean.getZ5_100k();
                calculate.bhZ100KhzRightLegEnCode = (Long) biaBean.getZ4_100k();
                calculate.bhZ100KhzLeftLegEnCode = (Long) biaBean.getZ3_100k();
            } else {
                calculate.bhZ20KhzRightArmDeCode = (Float) biaBean.getZ2_20k();
                calculate.bhZ20KhzLeftArmDeCode = (Float) biaBean.getZ1_20k();
                calculate.bhZ20KhzTrunkDeCode = (Float) biaBean.getZ5_20k();
                calculate.bhZ20KhzRightLegDeCode = (Float) biaBean.getZ4_20k();
                calculate.bhZ20KhzLeftLegDeCode = (Float) biaBean.getZ3_20k();
                calculate.bhZ100KhzRightArmDeCode = (Float) biaBean.getZ2_100k();
                calculate.bhZ100KhzLeftArmDeCode = (Float) biaBean.getZ1_100k();
                calculate.bhZ100KhzTrunkDeCode = (Float) biaBean.getZ5_100k();
                calculate.bhZ100KhzRightLegDeCode = (Float) biaBean.getZ4_100k();
                calculate.bhZ100KhzLeftLegDeCode = (Float) biaBean.getZ3_100k();
            }
        }
        return calculate;
    }

    /**
     * Saves a Scale2 record, computing muscle, bone, BMR and body score from limb impedances
     * through MetricalData.setUserInfo. The result field picks eight or four electrodes. Any other
     * result saves a reduced record without that computation.
     */
    private void superScaleRecord() {

        // Raw fat outside 40 to 750 tenths, that is 4.0 to 75.0 %, is never saved here, whatever
        // isCheckFat says. The timeout is posted instead.
        if (weightBean.getSsFatBean().getFat() < 40 || weightBean.getSsFatBean().getFat() > 750) { // 脂肪异常
            if (handler != null)
                handler.post(runnable);
            return;
        }

        String a,
                fat;

        fat = new BigDecimal((float) weightBean.getSsFatBean().getFat() / 10).setScale(1, RoundingMode.HALF_UP).toString();
        a = weightBean.getDivisionWeightKG();
        float weight = weightBean.getWeightKG();
        String weightKG = weightBean.getDivision() != -1 ? weightBean.getDivisionWeightKG() : new BigDecimal(weight).setScale(1, RoundingMode.HALF_UP).toString();
        // For pound units, kg is taken from the last pound reading, unrounded. For example, 154.0 ×
        // 0.4535924 = 69.853.
        if (weightBean.getUnit() == 2 || weightBean.getUnit() == 3) {
            if (tempBean != null && tempBean.getWeightLB() != 0) {
                float lb = tempBean.getWeightLB();
                weightKG = String.valueOf(lb * 0.4535924f);
                weightBean.setWeightLB(tempBean.getWeightLB());
            }
        }
        long dateTime = weightBean.getSsFatBean().getDateTime();
        String sys = weightBean.getSsFatBean().getSys();
        String result = weightBean.getSsFatBean().getResult() + "";
        // Limb impedances arrive in tenths and are summed into paths. For example, left hand 300,
        // trunk 200 and left foot 250 give 30.0 + 20.0 + 25.0 = 75.0 for leftHandLeftFoot.
        float leftHandImpedance = (float) (weightBean.getSsFatBean().getLeftHandImpedance() / 10.0),
                rightHandImpedance = (float) (weightBean.getSsFatBean().getRightHandImpedance() / 10.0),
                leftFootImpedance = (float) (weightBean.getSsFatBean().getLeftFootImpedance() / 10.0),
                rightFootImpedance = (float) (weightBean.getSsFatBean().getRightFootImpedance() / 10.0),
                trunkImpedance = (float) (weightBean.getSsFatBean().getTrunkImpedance() / 10.0),
                fourImpedance = (float) (weightBean.getSsFatBean().getFourImpedance() / 10.0),
                handsImpedance = leftHandImpedance + rightHandImpedance, // 双手之间阻抗
                leftHandLeftFoot = leftHandImpedance + trunkImpedance + leftFootImpedance,
                leftHandRightFoot = leftHandImpedance + trunkImpedance + rightFootImpedance,
                rightHandLeftFoot = rightHandImpedance + trunkImpedance + leftFootImpedance,
                rightHandRightFoot = rightHandImpedance + trunkImpedance + rightFootImpedance;
        Float fat2 = (float) (weightBean.getSsFatBean().getFat() / 10.0),
                moisture2 = (float) (weightBean.getSsFatBean().getMoisture() / 10.0),
                weight2 = weightBean.getWeightKG();
        long now2 = 0;
        if ("00".equalsIgnoreCase(sys)) {
            now2 = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000;
        } else {
            now2 = (Calendar.getInstance().getTimeInMillis() / 1000) * 1000 - dateTime * 1000;
        }

        // Result "02" or "2" requests eight electrodes, and "01" or "1" four. Both forms are
        // accepted because the value is compared as text.
        if (result.equals("02") || "2".equals(result)) {
            cSBiasResp = MetricalData.setUserInfo(mUser,
                    weight2, 8, handsImpedance, leftHandLeftFoot, leftHandRightFoot, rightHandLeftFoot, rightHandRightFoot, fourImpedance); // 身体信息，8电极
        } else if (result.equals("01") || "1".equals(result)) {
            cSBiasResp = MetricalData.setUserInfo(mUser,
                    weight2, 4, handsImpedance, leftHandLeftFoot, leftHandRightFoot, rightHandLeftFoot, rightHandRightFoot, fourImpedance);// 身体信息，4电极
        } else {
            ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, now2, 1);
            if (scaleRecord == null) {
                scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
            } else {
                scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            }
            scaleRecord.setDeviceId(deviceSensor.getDeviceId());
            scaleRecord.setSensors(deviceSensor.getSensors());
            scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
            scaleRecord.setTimestamp(now2);

            RecordControl.setValue(scaleRecord, "02", weight2 + "");
            RecordControl.setValue(scaleRecord, "46", 0 + "");//右上肢
            RecordControl.setValue(scaleRecord, "47", 0 + "");//右下肢
            RecordControl.setValue(scaleRecord, "48", 0 + "");//左上肢
            RecordControl.setValue(scaleRecord, "50", 0 + ""); //左下肢
            RecordControl.setValue(scaleRecord, "51", 0 + "");//躯干
            RecordControl.setValue(scaleRecord, "18", 0 + "");
            RecordControl.setValue(scaleRecord, "03", fat2 + "");
            RecordControl.setValue(scaleRecord, "04", moisture2 + "");
            RecordControl.setValue(scaleRecord, "06", String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBmi(weightKG, mUser)));
            RecordControl.setValue(scaleRecord, "53", ScaleRecordExtend.newInstance(mUser, scaleRecord).toJson());
            ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
            weightBean.setScaleRecord(scaleRecord);
            isSave = true;
            handler.removeCallbacks(runnable);

            return;
        }

        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, now2, 1);
        if (scaleRecord == null) {
            LOG.i(TAG, "onReceivedValue: UnUP.Value()");
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            LOG.i(TAG, "onReceivedValue: Edit.Value()");
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        // A null response or null data saves nothing, and the timeout takes over.
        if (cSBiasResp != null && cSBiasResp.data != null) {
            scaleRecord.setDeviceId(deviceSensor.getDeviceId());
            scaleRecord.setSensors(deviceSensor.getSensors());
            scaleRecord.setTimestamp(now2);
            scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());

            RecordControl.setValue(scaleRecord, "02", weight2 + "");
            RecordControl.setValue(scaleRecord, "06", String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBmi(weightKG, mUser)));
            RecordControl.setValue(scaleRecord, "03", fat2 + "");
            RecordControl.setValue(scaleRecord, "04", moisture2 + "");
            // Muscle and bone are stored as a percent of weight, e.g. 50 kg of muscle at 70 kg
            // gives 71.42857.
            RecordControl.setValue(scaleRecord, "11", (float) (cSBiasResp.data.slm * 100.0 / weight2) + "");
            RecordControl.setValue(scaleRecord, "12", (float) (cSBiasResp.data.bmc * 100.0 / weight2) + "");
            RecordControl.setValue(scaleRecord, "13", cSBiasResp.data.bmr + "");
            RecordControl.setValue(scaleRecord, "18", fourImpedance + "");//四肢阻抗
            RecordControl.setValue(scaleRecord, "21", "" + CountMetricalData.CountAMR(deviceSensor.getDeviceId(), cSBiasResp.data.bmr + "", mUser));  //AMR 极限代谢
            RecordControl.setValue(scaleRecord, "39", cSBiasResp.data.sbc + "");  //身体年龄
            RecordControl.setValue(scaleRecord, "46", handsImpedance + "");
            RecordControl.setValue(scaleRecord, "47", leftHandLeftFoot + "");
            RecordControl.setValue(scaleRecord, "48", leftHandRightFoot + "");
            RecordControl.setValue(scaleRecord, "50", rightHandLeftFoot + "");
            RecordControl.setValue(scaleRecord, "51", rightHandRightFoot + "");

            if (weightBean.getDivision() != -1 && weightBean.getDivision() <= 2 && weightBean.getDivision() >= 0) {
                RecordControl.setValue(scaleRecord, "45", weightBean.getDivision() + "");
            }

            RecordControl.setValue(scaleRecord, "53", ScaleRecordExtend.newInstance(mUser, scaleRecord, cSBiasResp).toJson());
            ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
            LOG.e("八电极", "superScaleRecord: ScaleCoreUtils");
            EventBus.getDefault().post(new DataSysnCompleteEvent());
            GlobalV3.isRefresh = true;

            weightBean.setScaleRecord(scaleRecord);
            isSave = true;
            handler.removeCallbacks(runnable);
        } else {
            if (handler != null)
                handler.post(runnable);
            LOG.e(TAG, "superScaleRecord: cSBiasResp is null");
        }

    }


    /**
     * Saves a broadcast-scale record. It builds metricalData from impedance, weight and division
     * only, leaving the derived values to MetricalData. It rejects a zero fat value and, while
     * isCheckFat is set, out-of-range fat, then saves directly or through FatInterceptor.
     */
    private void broadcastScaleRecord() {//AC标

        mUser = MyApp.getCurrentUser(mContext);
        Log.e(TAG, "bleScaleRecord: " + mUser);
        metricalData = new MetricalData(mUser,
                deviceSensor.getDeviceId(),
                weightBean.getZuKang() + "",
                weightBean.getDivisionWeightKG(),
                null, //身体得分
                null, //脂肪含量
                null,//水含量
                null,
                null,//骨骼含量
                null,//基础代谢
                null,
                null,
                weightBean.getDivision() + "",
                null,
                null,
                null,
                null,
                null,
                null);

        LOG.e(TAG, "broadcastScaleRecord: " + metricalData.getWeightKG());

        // A fat value of zero or less hands the reading to the timeout instead of saving.
        if (Float.valueOf(metricalData.getFat()) <= 0) {
            if (handler != null)
                handler.post(runnable);
            return;
        }

        if (isCheckFat && (Float.valueOf(metricalData.getFat()) <= 4 || Float.valueOf(metricalData.getFat()) >= 75)) {
            weightBean.setOverFat(true); //脂肪异常
            handler.removeCallbacks(runnable);
            return;
        }

        // While this preference flag reads true, it is written again and the data is saved without
        // the interceptor.
        if (((Boolean) PreferencesUtils.readConfig(mContext, "member", "USER_INFO_DEFAULT", false, 2))) {
            PreferencesUtils.saveConfig(mContext, "member", "USER_INFO_DEFAULT", false, 2, true);
            saveBroadcastData();
        } else {
            // The AC broadcast model always saves directly.
            if (DeviceSensor.GetDevice(deviceSensor.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BroadCast_Scale_AC) {
                saveBroadcastData();
            } else {
                // Other broadcast models consult FatInterceptor. With the fat check off its final
                // data is always saved. Otherwise result 2 broadcasts a new-user action instead of
                // saving, results 1, 3 and 4 save, and any other result does nothing.
                fatInterceptor = FatInterceptor.getInstance(mContext, mUser, metricalData);
                if (!isCheckFat) {
                    metricalData = fatInterceptor.getEndMetricalData();
                    saveBroadcastData();
                } else {
                    switch (fatInterceptor.getResult()) {
                        case 2:
                            BroadCast.Update(mContext, "com.drarebex.senssunlife.ACTION_DATA_NEW_USER");
                            break;
                        case 1:
                        case 3:
                        case 4:
                            metricalData = fatInterceptor.getEndMetricalData();
                            saveBroadcastData();
                            break;
                    }
                }
            }
        }
    }


    /**
     * Saves metricalData under TimeStamp, so it merges with any record already at that second. The
     * record fields are filled before the null check, but a null metricalData returns before
     * anything is written. weightBean must be non-null.
     */
    public void saveBroadcastData() {

        ScaleRecord curScaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, TimeStamp, 1);
        if (curScaleRecord == null) {
            curScaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            curScaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }


        curScaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
        curScaleRecord.setDeviceId(deviceSensor.getDeviceId());
        curScaleRecord.setSensors(deviceSensor.getSensors());
        curScaleRecord.setTimestamp(TimeStamp);

        if (metricalData == null) return;
        RecordControl.setValue(curScaleRecord, "02", metricalData.getWeightKG());
        RecordControl.setValue(curScaleRecord, "06", metricalData.getBmi());
        RecordControl.setValue(curScaleRecord, "03", metricalData.getFat());
        RecordControl.setValue(curScaleRecord, "04", metricalData.getMoisture());
        RecordControl.setValue(curScaleRecord, "11", metricalData.getMuscles());
        RecordControl.setValue(curScaleRecord, "12", metricalData.getBone());
        RecordControl.setValue(curScaleRecord, "13", metricalData.getBMR());
        RecordControl.setValue(curScaleRecord, "18", metricalData.getZuKang());
        RecordControl.setValue(curScaleRecord, "21", metricalData.getAMR());  //AMR 极限代谢
        RecordControl.setValue(curScaleRecord, "39", metricalData.getBodyScore());  //身体年龄
        // Unlike the BLE writers, division is written here whatever its value.
        RecordControl.setValue(curScaleRecord, "45", metricalData.getWeightDivision());
        RecordControl.setValue(curScaleRecord, "53", ScaleRecordExtend.newInstance(mUser, metricalData).toJson());
        ScaleRecordRepository.insertOrUpdate(mContext, curScaleRecord);
        weightBean.setScaleRecord(curScaleRecord);
        isSave = true;
        GlobalV3.isRefresh = true;
        EventBus.getDefault().post(new DataSysnCompleteEvent());
        handler.removeCallbacks(runnable);
    }

    /**
     * Receives UserChangeEvent on the main thread and does nothing with it. Its presence gives the
     * class a subscriber method for the EventBus registration in the constructor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserChangeEvent event) {
    }

    public boolean isOnlyMeasure() {
        return onlyMeasure;
    }

    /**
     * Returns true when the given weight text differs from the last saved weight by more than 2,
     * e.g. 72.5 against 70.0. No earlier record or an unparsable value gives false.
     */
    private boolean isNewUser(String weight) {
        ScaleRecord scaleRecord = ScaleRecordRepository.getLastScaleRecord(mContext, "02", 1);
        boolean isNewUser = false;
        if (scaleRecord != null) {
            try {
                float fData = Float.valueOf(weight);
                float lData = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
                isNewUser = Math.abs(fData - lData) > 2;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        return isNewUser;
    }

    public void setOnlyMeasure(boolean onlyMeasure) {
        this.onlyMeasure = onlyMeasure;
    }

    /**
     * Handles connect and disconnect from either link. It clears isDoConnect, records and posts
     * the state, and schedules a user sync for BLE connects. It restarts the bind service for BLE
     * disconnects that match its conditions, and replays the last frame on broadcast disconnects.
     */
    private void onState(boolean isConnect, int type) {
        LOG.d(TAG, "serviceIntent:  " + isConnect);

        isDoConnect = false;
        this.isConnect = isConnect;
        deviceStatusEvent.which = 1;
        deviceStatusEvent.isConnect = isConnect;
        EventBus.getDefault().post(deviceStatusEvent);
        // The sync waits 1500 ms on the background thread. Exceptions there are logged rather than
        // thrown.
        if (deviceSensor != null && this.isConnect && type == TYPE_BLE) {
            final UserVo user = MyApp.getCurrentUser(mContext);
            Runnable bleUserInfo = new Runnable() {
                @Override
                public void run() {
                    try {
                        LOG.d(TAG, "onState: AddUserInfo" + new Gson().toJson(user));
                        syncData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LOG.e(TAG, "AddUserInfo出错了：null 或者 format出错");
                    }
                }
            };
            bleHandler.postDelayed(bleUserInfo, 1500);
        }
        // On a BLE disconnect, a device with pin "0001" and an online value of 0 starts
        // ScaleBindService.
        if (!isConnect && deviceSensor != null && (TYPE_BLE == type || TYPE_BLE_BIA == type) && "0001".equals(deviceSensor.getPin()) && deviceSensor.getIsOnLine() == 0) {
            Intent serviceIntent = new Intent(mContext, ScaleBindService.class);
            mContext.startService(serviceIntent);
        }

        if (type == TYPE_BROADCAST) {
            handlerBroadcastConnect(isConnect);
        }
        // Any connection change clears isSave, so the next reading can save again.
        isSave = false;

    }

    /**
     * Sends the current user's pin with the command for the connected model. Only models other
     * than Scale2 and Scale3 also get the full user profile. It does nothing while disconnected or
     * without a user.
     */
    public void syncData() {
        if (isConnect) {
            if (MyApp.getCurrentUser(mContext) == null) return;
            if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                BleCloudProtocolUtils.getInstance().SendDataCommun3(MyApp.getCurrentUser(mContext).getPin());

            } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                BleCloudProtocolUtils.getInstance().SendDataCommun2(MyApp.getCurrentUser(mContext).getPin());
            } else {
                BleCloudProtocolUtils.getInstance().SendDataCommun(MyApp.getCurrentUser(mContext).getPin());
                sendUserInfo(MyApp.getCurrentUser(mContext));
            }
        }

    }

    /**
     * 发送用户信息
     *
     * @param mUser
     */
    public void sendUserInfo(UserVo mUser) {
        if (mUser == null) {
            return;
        }
        if (isConnect && !isOnlyMeasure()) {
            LOG.e(TAG, "sendUserInfo: ");
            // The stored weight is truncated, e.g. "70.8" is sent as 70.
            int weightType = (int) Float.valueOf(mUser.getWeightNoNull()).floatValue();
            if (TextUtils.isEmpty(mUser.getPin())) {
                // An empty pin defaults to "0001", and the change is written into the user object
                // passed in.
                mUser.setPin("0001");
            }
            LOG.e(TAG, "sendUserInfo:getPin: " + mUser.getPin());

            // Sex 2 is sent as 0 and every other value as 1. Height must parse as an integer.
            BleCloudProtocolUtils.getInstance().AddUserInfo(mUser.getPin(), mUser.getSex() == 2 ? 0 : 1,
                    Integer.valueOf(mUser.getHeightNoNull()), mUser.getDistanceAge(), mUser.getActivity(), GlobalV3.sysUnit, weightType);
        }
    }


    /**
     * Last broadcast frame. handlerBroadcastConnect edits and replays it, so it no longer matches
     * the frame as received.
     */
    JSONObject lastBroadCastData;
    private Handler bleHandler;

    /**
     * Guards the one-per-weighing user-info send in onWeighting.
     */
    boolean isSendInfo;


    /**
     * 处理广播下发的信息
     *
     * @param isConnect
     */
    private void handlerBroadcastConnect(boolean isConnect) { //断开连接然后上传
        if (!isConnect) {
            try {
                // Replaces the deviceSensor field with the stored cloud scale before the replay.
                deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex);
                if (deviceSensor == null) {
                    return;
                }

                String macStr = deviceSensor.getMacStr();

                if (macStr == null) {
                    return;
                } else if (lastBroadCastData == null || TextUtils.isEmpty(lastBroadCastData.toJSONString())) {
                    return;
                }

                macStr = macStr.toUpperCase();

                // The MAC characters after the first six are read as hex. A non-hex value throws,
                // and the catch below absorbs it.
                long testAdd = Long.valueOf(macStr.substring(6), 16);
                if (!macStr.startsWith("187A93") || !isInside(testAdd)) {
                    return;
                }
                Integer weight = lastBroadCastData.getInteger("weight") == null ? 0 : lastBroadCastData.getInteger("weight");           //重量
                Integer zuKang = TextUtils.isEmpty(lastBroadCastData.getString("zuKang")) ? 0 : Integer.valueOf(lastBroadCastData.getString("zuKang"));                 //阻抗
                // Frames that already carry impedance are not replayed.
                if (zuKang != null && zuKang > 0) { // 有阻抗的数据则不保存
                    return;
                }
                if (weight != null && weight > 0) {
                    lastBroadCastData.put("ifStable", true);                                   //是否稳定
                }

                // The impedance of the latest record that has a fat value is reused. With no such
                // record, 200 is used.
                List<ScaleRecord> scaleRecordsWeight = ScaleRecordRepository.getScaleRecordLast(mContext, "03", 1, 1);//只获得脂肪的
                if (scaleRecordsWeight == null || scaleRecordsWeight.isEmpty()) {
                    lastBroadCastData.put("zuKang", 200);
                } else {
                    ScaleRecord curScaleRecord = scaleRecordsWeight.get(0);
                    lastBroadCastData.put("zuKang", Integer.valueOf(RecordControl.getValue(curScaleRecord, "18")));
                }
                if (lastBroadCastData != null)
                    onWeighting(lastBroadCastData, TYPE_BROADCAST, mUser);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "这里有问题啦：" + e.getMessage());
            }
        }
    }

    /**
     * True when the value lies in any of the nine inclusive ranges; checks stop at the first
     * match.
     */
    private boolean isInside(long mac) {
        if (mac >= serialMacB1 && mac <= getSerialMacE1) {
            return true;
        }
        if (mac >= serialMacB2 && mac <= getSerialMacE2) {
            return true;
        }
        if (mac >= serialMacB3 && mac <= getSerialMacE3) {
            return true;
        }
        if (mac >= serialMacB4 && mac <= getSerialMacE4) {
            return true;
        }
        if (mac >= serialMacB5 && mac <= getSerialMacE5) {
            return true;
        }
        if (mac >= serialMacB6 && mac <= getSerialMacE6) {
            return true;
        }
        if (mac >= serialMacB7 && mac <= getSerialMacE7) {
            return true;
        }
        if (mac >= serialMacB8 && mac <= getSerialMacE8) {
            return true;
        }
        if (mac >= serialMacB9 && mac <= getSerialMacE9) {
            return true;
        }

        return false;
    }

    private void updateGoogleFit(WeightBean weightBean) {//上传谷歌运动
        String weight;
        if (GlobalV3.isOpenGoogleFit(mContext) && GlobalV3.isHasVpn()) {
            weight = RecordControl.getValue(weightBean.getScaleRecord(), "02");
            GoogleFitUtils.getInstance(mContext).updateWeight(System.currentTimeMillis(), Float.valueOf(weight));
        }
    }

    private void updateFitbit(WeightBean weightBean) {//同步Fitbit

        if (!JRFitbitSDK.getInstance().isAuthorized()) {
            return;
        }

        //体重
        String weight = RecordControl.getValue(weightBean.getScaleRecord(), "02");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        LOG.e("ScaleCoreUtils", "onMsg: " + sdf1.format(calendar.getTime()) + sdf2.format(calendar.getTime()));
        JRFitbitSDK.getInstance().logWeight(weight, sdf1.format(calendar.getTime()), sdf2.format(calendar.getTime()), new DefaultApiCallback() {
            @Override
            public void onLogWeight() {
                Log.d(TAG, "onLogWeight: ");
            }
        });

        //脂肪
        String fat = RecordControl.getValue(weightBean.getScaleRecord(), "03");
        JRFitbitSDK.getInstance().logFat(fat, sdf1.format(calendar.getTime()), sdf2.format(calendar.getTime()), new DefaultApiCallback() {
            @Override
            public void onLogFat() {
                Log.d(TAG, "onLogFat: ");
            }
        });
    }

    /**
     * Enables or disables the event the timeout posts. isSave and the bean's flags are set either
     * way.
     */
    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    /**
     * Defaults to false, so until setShowDialog(true) the timeout never posts.
     */
    boolean isShowDialog;

    /**
     * True from connect until the next onState call.
     */
    boolean isDoConnect = false;

    /**
     * Cancels a pending timeout without touching isSave or the bean.
     */
    public void cancelFail() {
        handler.removeCallbacks(runnable);
    }
}
