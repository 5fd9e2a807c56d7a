/*
 * Backfills a derived extension record for stored scale measurements. fillDbData loads records on
 * an RxJava io thread, and updateData recomputes an extension only for records whose extension is
 * missing or has an empty algorithm version, then writes its JSON back under key "53" and saves
 * the record. countScaleRecordExtend picks one of three calculations by device type: a
 * WeightHtCalculate path, a CSBiasAPI path that chooses an impedance mode, and a MetricalData path
 * for the rest. init must supply a Context before any fill, since every database and user lookup
 * uses it, and updateDataLazy debounces fills through a main-thread Handler.
 */
package com.drarebex.movinglife.activity.home.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import solbevio.bias.v331.CSBiasAPI;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenretor.bhbodycompositionbia270.BuildConfig;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.utils.SWeightUserUtils;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class WeightExtendDataManager {

    /**
     * Created on the first getInstance call and reused afterwards, so the Context set by init and
     * the fillingDbData flag are shared by every caller.
     */
    private static WeightExtendDataManager ourInstance;
    private Context context;

    /**
     * Bound to the main looper, so the delayed runnable runs fillDbData on the UI thread, and
     * fillDbData then moves the real work to the io scheduler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable = () -> fillDbData();
    /**
     * Set when a fill starts and cleared only after the whole record loop, so a second fillDbData
     * call made meanwhile returns at once and does nothing; its callback is not invoked.
     */
    private boolean fillingDbData = false;

    public static WeightExtendDataManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new WeightExtendDataManager();
        }
        return ourInstance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The callback, when given, is called from the io thread after every record has been tried,
     * not on the main thread, so a caller that touches views must switch threads itself.
     */
    public void fillDbData(WeightExtendDataCallback callback) {
        if (fillingDbData) {
            return;
        }
        fillingDbData = true;
        // Observable.just wraps the work so that subscribeOn(Schedulers.io()) runs the map body
        // off the caller's thread; the emitted value and the empty subscriber carry nothing and
        // only start the chain.
        Observable.just(true).map(d -> {
            try {
                // Records are requested over the time window from 0 to now, so each stored record
                // that the repository returns for these arguments is revisited on every fill.
                List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordByTime(context, "02", 1, 0L, System.currentTimeMillis());
                for (ScaleRecord scaleRecord : scaleRecords) {
                    // Each record has its own try block, so one record that throws during parsing
                    // or calculation is logged and skipped while the rest are still processed.
                    try {
                        updateData(scaleRecord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset outside both try blocks, so a failing query still clears the flag and a later
            // fill can run.
            fillingDbData = false;
            if (callback != null) {
                callback.fillFinish();
            }
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(d -> {
        });
    }

    /**
     * Debounces fills: each call cancels the pending run and schedules a new one, so a burst of
     * calls less than 5000 ms apart yields one fill 5 s after the last call.
     */
    public void updateDataLazy() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    private void updateData(ScaleRecord scaleRecord) {
        ScaleRecordExtend recordExtend = scaleRecord.getScaleRecordExtend();
        // An extension with a non-empty algorithm version counts as done, which makes repeated
        // fills cheap and leaves already computed records untouched.
        if (recordExtend == null || TextUtils.isEmpty(recordExtend.getAlgVersion())) {
            Log.e("TAG", "updateData: scaleRecord:" + JSON.toJSONString(scaleRecord));
            recordExtend = countScaleRecordExtend(scaleRecord);
            Log.e("TAG", "updateData: recordExtend:" + JSON.toJSONString(recordExtend));
            // A null result leaves the record unchanged in the database, so the record is tried
            // again on the next fill.
            if (recordExtend != null) {
                RecordControl.setValue(scaleRecord, "53", recordExtend.toJson());
                ScaleRecordRepository.insertOrUpdate(context, scaleRecord);
            }
        }
    }

    private ScaleRecordExtend countScaleRecordExtend(ScaleRecord scaleRecord) {
        // Device type decides the algorithm; any device that is neither of the two named modes,
        // including an unknown one, goes through the MetricalData path.
        if (DeviceSensor.GetDevice(scaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
            return countScaleRecordExtendHt(scaleRecord);
        } else if (DeviceSensor.GetDevice(scaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
            return countScaleRecordExtendXh(scaleRecord);
        } else {
            return countScaleRecordExtendAcAndDc(scaleRecord);
        }
    }

    private ScaleRecordExtend countScaleRecordExtendAcAndDc(ScaleRecord scaleRecord) {
        UserVo currentUser = MyApp.getCurrentUser(context);
        UserVo userInfo = SWeightUserUtils.getUserInfo(scaleRecord, currentUser);
        // Here the whole calculation happens inside the MetricalData constructor from the user
        // profile and the stored record, and the extension is built from its result.
        MetricalData metricalData = new MetricalData(true, userInfo, scaleRecord);

        return ScaleRecordExtend.newInstance(userInfo, metricalData);
    }

    private ScaleRecordExtend countScaleRecordExtendXh(ScaleRecord scaleRecord) {

        UserVo currentUser = MyApp.getCurrentUser(context);
        UserVo copy = null;
        try {
            // The height is changed on a clone below, so the shared current-user object keeps its
            // own height.
            copy = (UserVo) currentUser.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }


        String bmi = RecordControl.getValue(scaleRecord, "06");
        String weight = RecordControl.getValue(scaleRecord, "02");

        // Derive the height from weight and BMI when the record carries a BMI
        if (!(bmi.equals("0") || bmi.equals(""))) {
            double changeWeight = Float.valueOf(weight) / Float.valueOf(bmi);
            double v = Math.sqrt(changeWeight);
            BigDecimal bg = new BigDecimal(v);
            float ht = bg.setScale(2, RoundingMode.HALF_UP).floatValue();
            // The cast truncates toward zero, so any float error just under a whole centimetre
            // drops by one.
            int h = (int) (ht * 100);
            copy.setHeight(String.valueOf(h));
        }

        UserVo userInfo = SWeightUserUtils.getUserInfo(scaleRecord, copy);


        String impedance = RecordControl.getValue(scaleRecord, "46");
        String leftArmImpedance = RecordControl.getValue(scaleRecord, "47");
        String rightArmImpedance = RecordControl.getValue(scaleRecord, "48");
        String leftLegImpedance = RecordControl.getValue(scaleRecord, "50");
        String rightLegImpedance = RecordControl.getValue(scaleRecord, "51");

        String kcal = RecordControl.getValue(scaleRecord, "18");

        // Fields that are null or empty stay at 0, which the mode choice below reads as an
        // impedance that is not present.
        float mImpedance = 0;
        float mLeftArmImpedance = 0;
        float mRightArmImpedance = 0;
        float mLeftLegImpedance = 0;
        float mRightLegImpedance = 0;

        if (impedance != null && !impedance.equals("")) {
            mImpedance = Float.valueOf(impedance);
        }


        if (leftArmImpedance != null && !leftArmImpedance.equals("")) {
            mLeftArmImpedance = Float.valueOf(leftArmImpedance);
        }

        if (rightArmImpedance != null && !rightArmImpedance.equals("")) {
            mRightArmImpedance = Float.valueOf(rightArmImpedance);
        }


        if (leftLegImpedance != null && !leftLegImpedance.equals("")) {
            mLeftLegImpedance = Float.valueOf(leftLegImpedance);
        }


        if (rightLegImpedance != null && !rightLegImpedance.equals("")) {
            mRightLegImpedance = Float.valueOf(rightLegImpedance);
        }

        double mKcal = 0;
        double mWeight = 0;

        if (kcal != null && !kcal.equals("")) {
            mKcal = Double.valueOf(kcal);
        }

        // This reads the same "02" value as weight above; unlike the impedances it is parsed
        // without an empty check.
        String weightValue = RecordControl.getValue(scaleRecord, "02");

        mWeight = Float.valueOf(weightValue);

        CSBiasAPI.CSBiasV331Resp metricalData;
        // Mode 4 when only the value of column "18" is present, otherwise mode 8
        if ((int) mKcal == 0 || (int) mImpedance != 0 || (int) mLeftArmImpedance != 0 || (int) mRightArmImpedance != 0 || (int) mLeftLegImpedance != 0) {
            metricalData = MetricalData.setUserInfo(userInfo, mWeight, 8, mImpedance, mLeftArmImpedance, mRightArmImpedance, mLeftLegImpedance, mRightLegImpedance, mKcal);

        } else {
            metricalData = MetricalData.setUserInfo(userInfo, mWeight, 4, mImpedance, mLeftArmImpedance, mRightArmImpedance, mLeftLegImpedance, mRightLegImpedance, mKcal);

        }
        ScaleRecordExtend scaleRecordExtend = ScaleRecordExtend.newInstance(userInfo, scaleRecord, metricalData);

        // Extra fields are filled only when the library reports result 0; otherwise the extension
        // keeps what newInstance put in it.
        if (metricalData.result == 0) {
            WeightDataBean ltBean = RecordControl.getWeightBean(scaleRecord, userInfo);
            float weightSlender = WeightReportSupFragment.getWeight(ltBean.getMuscle(), ltBean.getWeightKG());
            // Body age comes from the "03" value, a weight derived from muscle and weight in
            // kilograms, and the visceral fat value from the library result.
            int bodyAge = CountMetricalData.CountBodyAgeByEight(RecordControl.getValue(scaleRecord, "03"), String.valueOf(weightSlender), (float) metricalData.data.vfr, userInfo);

            // The skeletal muscle mass from the library is turned into a percentage of body weight
            // before it is stored.
            float skeletalMuscle = WeightReportSupBIAFragment.getPercentage(metricalData.data.smm + "", ltBean.getWeightKG());
            scaleRecordExtend.setSkeletalMuscleRate(skeletalMuscle);
            scaleRecordExtend.setProteinRate((float) metricalData.data.pp);
            scaleRecordExtend.setVisceralFat((float) metricalData.data.vfr);
            // Subcutaneous fat in kilograms is set to 0 on this path.
            scaleRecordExtend.setBodyFatSubCutKg(0f);
            // Fat-free mass is weight times (1 - "03" / 100), rounded to one decimal; weight 70
            // with "03" 20 gives 70 * 0.8 = 56.0. It is 0 when the weight bean's fat is not above
            // zero.
            scaleRecordExtend.setBodyFatFreeMassKg(Float.valueOf(ltBean.getFat()) > 0f ? (float) Math.round(Float.valueOf(RecordControl.getValue(scaleRecord, "02"))*(1- (Float.valueOf(RecordControl.getValue(scaleRecord, "03"))/100f))*10)/10f : 0f );
            scaleRecordExtend.setBodyAge(bodyAge);

        }

        return scaleRecordExtend;
    }

    public interface WeightExtendDataCallback {
        void fillFinish();
    }

    /**
     * Same fill without a completion callback; this is what the debounced runnable calls.
     */
    public void fillDbData() {
        fillDbData(null);
    }

    public ScaleRecordExtend countScaleRecordExtendHt(ScaleRecord scaleRecord) {
        UserVo currentUser = MyApp.getCurrentUser(context);
        UserVo userInfo = SWeightUserUtils.getUserInfo(scaleRecord, currentUser);
        BIADataBean biaDataBean = new BIADataBean();
        String biaJson = RecordControl.getValue(scaleRecord, "52");
        float weight = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
        WeightDataBean bodyData = RecordControl.getWeightBean(scaleRecord, userInfo);
        WeightHtCalculate weightHtCalculate = new WeightHtCalculate();
        BuildConfig app = new BuildConfig();

        // Age, height, weight, sex and activity level are all set on the calculator before
        // getBodyComposition runs, since that call reads its inputs from these fields.
        weightHtCalculate.bhAge = userInfo.getDistanceAge();
        float bmi = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));
        if (bmi == 0) {
            weightHtCalculate.bhHeightCm = Float.valueOf(userInfo.getHeight());
        } else {
            // Height in cm from weight and BMI, rounded to two decimals of a metre first: weight
            // 70 and BMI 24.2 give sqrt(2.8926) = 1.7008, round(170.08) = 170, then 1.70 * 100 =
            // 170.0.
            weightHtCalculate.bhHeightCm = Math.round((float) Math.sqrt((double) weight / bmi) * 100.0f) / 100.0f * 100;
        }
        weightHtCalculate.bhWeightKg = Float.valueOf(bodyData.getWeightKG());
        // Sex 2 maps to 0 and sex 1 to 1; any other value leaves bhSex at the calculator's own
        // starting value.
        if (userInfo.getSex() == 2) {
            weightHtCalculate.bhSex = 0;
        } else if (userInfo.getSex() == 1) {
            weightHtCalculate.bhSex = 1;
        }

        weightHtCalculate.bhActivityLevel = userInfo.getActivity();

        Log.e("TAG", "countScaleRecordExtendHt: json:" + biaJson);
        // With no usable impedance JSON (null, "" or "0") the calculator runs on the profile and
        // weight alone, with no segment impedances set.
        if (!(biaJson == null || biaJson.equals("") || biaJson.equals("0"))) {


            JSONObject fatJson = JSON.parseObject(JSON.toJSON(biaJson).toString());
            String isEncrypt = fatJson.getString("isEncrypt");
            // A missing isEncrypt key counts as 1, so older JSON without the flag is read as
            // encoded values.
            biaDataBean.setIsEncrypt(isEncrypt == null ? 1 : Integer.valueOf(isEncrypt));


            // Encoded impedances are parsed as Long and decoded ones as Float; the casts in the
            // next block rely on this, as the same flag picks which type was stored.
            if (biaDataBean.getIsEncrypt() == 1) {

                biaDataBean.setZ1_20k(Long.valueOf(fatJson.getString("z1_20k")));
                biaDataBean.setZ2_20k(Long.valueOf(fatJson.getString("z2_20k")));
                biaDataBean.setZ3_20k(Long.valueOf(fatJson.getString("z3_20k")));
                biaDataBean.setZ4_20k(Long.valueOf(fatJson.getString("z4_20k")));
                biaDataBean.setZ5_20k(Long.valueOf(fatJson.getString("z5_20k")));

                biaDataBean.setZ1_100k(Long.valueOf(fatJson.getString("z1_100k")));
                biaDataBean.setZ2_100k(Long.valueOf(fatJson.getString("z2_100k")));
                biaDataBean.setZ3_100k(Long.valueOf(fatJson.getString("z3_100k")));
                biaDataBean.setZ4_100k(Long.valueOf(fatJson.getString("z4_100k")));
                biaDataBean.setZ5_100k(Long.valueOf(fatJson.getString("z5_100k")));

            } else {
                biaDataBean.setZ1_20k(Float.valueOf(fatJson.getString("z1_20k")));
                biaDataBean.setZ2_20k(Float.valueOf(fatJson.getString("z2_20k")));
                biaDataBean.setZ3_20k(Float.valueOf(fatJson.getString("z3_20k")));
                biaDataBean.setZ4_20k(Float.valueOf(fatJson.getString("z4_20k")));
                biaDataBean.setZ5_20k(Float.valueOf(fatJson.getString("z5_20k")));

                biaDataBean.setZ1_100k(Float.valueOf(fatJson.getString("z1_100k")));
                biaDataBean.setZ2_100k(Float.valueOf(fatJson.getString("z2_100k")));
                biaDataBean.setZ3_100k(Float.valueOf(fatJson.getString("z3_100k")));
                biaDataBean.setZ4_100k(Float.valueOf(fatJson.getString("z4_100k")));
                biaDataBean.setZ5_100k(Float.valueOf(fatJson.getString("z5_100k")));
            }


            // Segment indices map the same way at both frequencies: 1 left arm, 2 right arm, 3
            // left leg, 4 right leg, 5 trunk.
            if (biaDataBean.getIsEncrypt() == 1) {
                weightHtCalculate.bhZ20KhzRightArmEnCode = (Long) biaDataBean.getZ2_20k();
                weightHtCalculate.bhZ20KhzLeftArmEnCode = (Long) biaDataBean.getZ1_20k();
                weightHtCalculate.bhZ20KhzTrunkEnCode = (Long) biaDataBean.getZ5_20k();
                weightHtCalculate.bhZ20KhzRightLegEnCode = (Long) biaDataBean.getZ4_20k();
                weightHtCalculate.bhZ20KhzLeftLegEnCode = (Long) biaDataBean.getZ3_20k();
                weightHtCalculate.bhZ100KhzRightArmEnCode = (Long) biaDataBean.getZ2_100k();
                weightHtCalculate.bhZ100KhzLeftArmEnCode = (Long) biaDataBean.getZ1_100k();
                weightHtCalculate.bhZ100KhzTrunkEnCode = (Long) biaDataBean.getZ5_100k();
                weightHtCalculate.bhZ100KhzRightLegEnCode = (Long) biaDataBean.getZ4_100k();
                weightHtCalculate.bhZ100KhzLeftLegEnCode = (Long) biaDataBean.getZ3_100k();

            } else {

                weightHtCalculate.bhZ20KhzRightArmDeCode = (Float) biaDataBean.getZ2_20k();
                weightHtCalculate.bhZ20KhzLeftArmDeCode = (Float) biaDataBean.getZ1_20k();
                weightHtCalculate.bhZ20KhzTrunkDeCode = (Float) biaDataBean.getZ5_20k();
                weightHtCalculate.bhZ20KhzRightLegDeCode = (Float) biaDataBean.getZ4_20k();
                weightHtCalculate.bhZ20KhzLeftLegDeCode = (Float) biaDataBean.getZ3_20k();
                weightHtCalculate.bhZ100KhzRightArmDeCode = (Float) biaDataBean.getZ2_100k();
                weightHtCalculate.bhZ100KhzLeftArmDeCode = (Float) biaDataBean.getZ1_100k();
                weightHtCalculate.bhZ100KhzTrunkDeCode = (Float) biaDataBean.getZ5_100k();
                weightHtCalculate.bhZ100KhzRightLegDeCode = (Float) biaDataBean.getZ4_100k();
                weightHtCalculate.bhZ100KhzLeftLegDeCode = (Float) biaDataBean.getZ3_100k();
            }

        }

        // The record itself is also handed to the calculator before getBodyComposition runs.
        weightHtCalculate.scaleRecord = scaleRecord;

        int result = weightHtCalculate.getBodyComposition();
        ScaleRecordExtend scaleRecordExtend = ScaleRecordExtend.newInstance(userInfo, scaleRecord, weightHtCalculate);
        // The calculator is attached to the extension after newInstance, so the extension holds
        // the full body-composition values as well as the result.
        scaleRecordExtend.setBody(weightHtCalculate);
        // Body fat outside the plausible range: fall back to the abnormal-value estimates
        if (result == 0 && ((Float.valueOf(bodyData.getFat()) <= 4) || (Float.valueOf(bodyData.getFat()) >= 75))) {
            SSFatBeanBIA fatBeanBIA = new SSFatBeanBIA();
            fatBeanBIA.setFat(Float.valueOf(bodyData.getFat()));
            ScaleCoreUtils.AbnormalBIA_Val(fatBeanBIA);
            scaleRecordExtend.setSkeletalMuscleRate(fatBeanBIA.getSkMuscleRate());
            scaleRecordExtend.setProteinRate(fatBeanBIA.getProtein());
            scaleRecordExtend.setVisceralFat((float) fatBeanBIA.getVfval());
            scaleRecordExtend.setBodyFatSubCutKg(fatBeanBIA.getSubfat());
        }

        return scaleRecordExtend;
    }
}
