/*
 * Fills a dashboard card with body-composition readings taken from one scale record: weight, BMI,
 * body fat, hydration, muscle and bone, each as a value plus, where one is computed, a coloured
 * status label. Callers use one of two entry points. setScaleRecord builds a WeightDataBean from
 * the record and classifies each metric with CountMetricalData. setScaleRecordBIA also parses
 * impedance readings stored under the record key "52" into a WeightHtCalculate and passes that
 * calculator into the BIA variants of the classifiers. Both paths share the record, user and bean
 * fields and write their labels through setStatus.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenretor.bhbodycompositionbia270.BuildConfig;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.CountMetricalData.Mode;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;

import java.text.MessageFormat;

/**
 * Compound view that inflates its own layout into itself, so it must not be given children from
 * XML; all content comes from the two public setters.
 */
public class DashBoardMovingSupScaleView extends LinearLayout {

    /**
     * These fields are injected by ButterKnife.bind in init, so they are null until a constructor
     * has run init.
     */
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_weight_name)
    TextView tvWeightName;
    @BindView(R.id.tv_weight_value)
    WeightTextView tvWeightValue;
    @BindView(R.id.tv_bmi_status)
    TextView tvBmiStatus;
    @BindView(R.id.tv_weight_status)
    TextView tvWeightStatus;
    @BindView(R.id.tv_details)
    DrawableTextView tvDetails;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.ll_fat)
    LinearLayout llFat;
    @BindView(R.id.tv_fat_value)
    WeightTextView tvFatValue;
    @BindView(R.id.tv_fat_status)
    TextView tvFatStatus;
    @BindView(R.id.ll_bmi)
    LinearLayout llBmi;
    @BindView(R.id.tv_muscle_value)
    WeightTextView tvMuscleValue;
    @BindView(R.id.tv_muscle_status)
    TextView tvMuscleStatus;
    @BindView(R.id.tv_bmi_value)
    WeightTextView tvBmiValue;
    @BindView(R.id.muscle)
    LinearLayout muscle;
    @BindView(R.id.tv_bone_value)
    WeightTextView tvBoneValue;
    @BindView(R.id.tv_bone_status)
    TextView tvBoneStatus;
    @BindView(R.id.bone)
    LinearLayout bone;
    @BindView(R.id.tv_hydration_value)
    WeightTextView tvHydrationValue;
    @BindView(R.id.tv_Hydration_status)
    TextView tvHydrationStatus;
    @BindView(R.id.ll_moisture)
    LinearLayout llMoisture;
    @BindView(R.id.bodyAnalysis)
    MyMovingBodyAnalysisView bodyAnalysis;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Holds the value returned by inflate(..., this); with a non-null root, LayoutInflater
     * attaches the layout and returns that root, so this refers to this view itself.
     */
    View view;
    /**
     * Last record passed to either setter, stored even when it is null.
     */
    ScaleRecord scaleRecord;
    /**
     * Current user, read again from MyApp on each non-null record; it supplies the sex, age,
     * height and activity that the classifiers and the calculator need.
     */
    UserVo mUser;
    /**
     * Shared by both setters and never cleared, so a call with a null record redraws from whatever
     * bean the previous call left here.
     */
    WeightDataBean weightDataBean;
    /**
     * Assigned only by setScaleRecord and not read anywhere in this class.
     */
    MetricalData metricalData;
    /**
     * Kept so the listener given to setOnDetailClickListener is still available after tvDetails
     * has been wired to it.
     */
    View.OnClickListener onClickListener;

    /**
     * All three constructors call init after super, so the bound views exist however the view is
     * created.
     */
    public DashBoardMovingSupScaleView(Context context) {
        super(context);
        init();
    }

    public DashBoardMovingSupScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashBoardMovingSupScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the card layout and binds the annotated fields; everything else in the class
     * depends on this having run first.
     */
    void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_dashboard_sup_scale_moving, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Refreshes every metric from a plain record without impedance data. A null record skips the
     * lookups and goes straight to the early return only when no earlier call left a bean;
     * otherwise the old bean is drawn again.
     */
    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        // The label is reset before the null check so it is shown even when nothing else is drawn.
        tvWeightName.setText(getContext().getString(R.string.profile_bodyMass));
        if (null != scaleRecord) {
            mUser = MyApp.getCurrentUser(getContext());
            weightDataBean = RecordControl.getWeightBean(scaleRecord, mUser);
            metricalData = new MetricalData(mUser, scaleRecord);
        }
        // The body-analysis child receives the record, null included, before the early return, so
        // it stays in step with this card.
        bodyAnalysis.setScaleRecord(scaleRecord);
        // With no bean from this call or an earlier one there is nothing to show, and the value
        // views keep their current text.
        if (null == weightDataBean) {
            return;
        }
        // The weight block also sets the BMI text, so BMI text is only written when a weight is
        // present.
        if (null != weightDataBean.getWeightKG()) {
            tvWeightValue.setWeight(true,UnitUtilsV3.getDivision(scaleRecord));
            tvWeightValue.setText(weightDataBean.getWeightKG());
            tvBmiValue.setText(weightDataBean.getBmi());

            //体重
            ExpandableAdapter.ExpandableData dataWight = new ExpandableAdapter.ExpandableData();
            dataWight.setMode(CountMetricalData.Mode.WEIGHT);
            // The weight status is classified from BMI with Mode.BMI, while its description string
            // comes from Mode.WEIGHT, so weight and BMI labels always carry the same status.
            final CountMetricalData.ResultStatus statusWeight = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.BMI, mUser,
                    Float.valueOf(weightDataBean.getBmi()));
            dataWight.setStatusInfo(getContext().getString(CountMetricalData.Mode.WEIGHT.RangeInfoResIndexOf(statusWeight)));
            dataWight.setResultStatus(statusWeight);
            dataWight.setPointNum(weightDataBean.getBmi());
            dataWight.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.BMI, mUser, Float.valueOf(weightDataBean.getBmi())));
            setStatus(statusWeight, tvWeightStatus);
        }


        // The value string is parsed with Float.valueOf, so a non-numeric BMI throws
        // NumberFormatException out of this method.
        if (null != weightDataBean.getBmi()) {
            //bmi
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.BMI);
            final CountMetricalData.ResultStatus status = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.BMI, mUser,
                    Float.valueOf(weightDataBean.getBmi()));
            data.setNum(weightDataBean.getBmi());
            data.setStatusInfo(getContext().getString(CountMetricalData.Mode.BMI.RangeInfoResIndexOf(status)));
            data.setResultStatus(status);
            data.setPointNum(weightDataBean.getBmi());
            data.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.BMI, mUser, Float.valueOf(weightDataBean.getBmi())));
            setStatus(status, tvBmiStatus);
        }

        // Null or non-positive fat shows the placeholder; a present but non-numeric string throws
        // from Float.valueOf.
        if (weightDataBean.getFat() != null && Float.valueOf(weightDataBean.getFat()) > 0) {

            //脂肪
            ExpandableAdapter.ExpandableData dataFat = new ExpandableAdapter.ExpandableData();

            dataFat.setMode(CountMetricalData.Mode.FAT);
            final CountMetricalData.ResultStatus statusFat = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.FAT, mUser,
                    Float.valueOf(weightDataBean.getFat()));
            dataFat.setNum(weightDataBean.getFat() + "%");
            // MessageFormat inserts the fat text with a percent sign, for example "23.5%", into
            // the pattern of the chosen range string.
            dataFat.setStatusInfo(MessageFormat.format(getContext().getString(CountMetricalData.Mode.FAT.RangeInfoResIndexOf(statusFat)), weightDataBean.getFat() + "%"));
            dataFat.setResultStatus(statusFat);
            dataFat.setPointNum(weightDataBean.getFat());
            tvFatValue.setText(weightDataBean.getFat() + "%");
            dataFat.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.FAT, mUser, Float.valueOf(weightDataBean.getFat())));
            setStatus(statusFat, tvFatStatus);
            tvFatStatus.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the status chip but keeps its layout space, so the row does not
            // shift between records.
            tvFatValue.setText("- -");
            tvFatStatus.setVisibility(View.INVISIBLE);
        }


        // Hydration text is shown exactly as stored, while muscle and bone below are rounded to
        // one decimal.
        if (weightDataBean.getHydration() != null && Float.valueOf(weightDataBean.getHydration()) > 0) {

            tvHydrationValue.setText(weightDataBean.getHydration());
            //水分
            ExpandableAdapter.ExpandableData dataHydration = new ExpandableAdapter.ExpandableData();

            dataHydration.setMode(CountMetricalData.Mode.MOISTURE);
            final CountMetricalData.ResultStatus statusHydration = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.MOISTURE, mUser,
                    Float.valueOf(weightDataBean.getHydration()));
            dataHydration.setNum(weightDataBean.getHydration() + "%");
            dataHydration.setStatusInfo(getContext().getString(CountMetricalData.Mode.MOISTURE.RangeInfoResIndexOf(statusHydration)));
            dataHydration.setResultStatus(statusHydration);
            dataHydration.setPointNum(weightDataBean.getHydration());
            dataHydration.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.MOISTURE, mUser, Float.valueOf(weightDataBean.getHydration())));
            setStatus(statusHydration, tvHydrationStatus);
            tvHydrationStatus.setVisibility(View.VISIBLE);
        } else {
            tvHydrationValue.setText("- -");
            tvHydrationStatus.setVisibility(View.INVISIBLE);
        }


        if (weightDataBean.getMuscle() != null && Float.valueOf(weightDataBean.getMuscle()) > 0) {
            // Rounds to one decimal: "40.26" gives round(402.6) = 403, divided by 10f gives 40.3.
            tvMuscleValue.setText("" + (Math.round(Float.valueOf(weightDataBean.getMuscle()) * 10)) / 10f);
            //肌肉
            ExpandableAdapter.ExpandableData dataMuscle = new ExpandableAdapter.ExpandableData();

            dataMuscle.setMode(CountMetricalData.Mode.MUSCLE);
            // Classification and ranges use getWeight, which treats the stored value as a
            // percentage of body weight: 40% of 70 kg is passed as 28.0.
            final CountMetricalData.ResultStatus statusMuscle = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.MUSCLE, mUser,
                    getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG()));
            dataMuscle.setStatusInfo(getContext().getString(CountMetricalData.Mode.MUSCLE.RangeInfoResIndexOf(statusMuscle)));
            dataMuscle.setResultStatus(statusMuscle);
            dataMuscle.setPointNum("" + getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG()));
            dataMuscle.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.MUSCLE, mUser, getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG())));
            setStatus(statusMuscle, tvMuscleStatus);
            tvMuscleStatus.setVisibility(View.VISIBLE);
        } else {
            tvMuscleValue.setText("- -");
            tvMuscleStatus.setVisibility(View.INVISIBLE);
        }


        // Bone follows the muscle pattern: the card shows the stored value rounded to one decimal,
        // while status and ranges use the amount from getWeight.
        if (weightDataBean.getBone() != null && Float.valueOf(weightDataBean.getBone()) > 0) {
            tvBoneValue.setText(""+(Math.round(Float.valueOf(weightDataBean.getBone())*10))/10f);
            //骨骼
            ExpandableAdapter.ExpandableData dataBone = new ExpandableAdapter.ExpandableData();

            dataBone.setMode(CountMetricalData.Mode.BONE);
            final CountMetricalData.ResultStatus statusBone = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.BONE, mUser,
                    getWeight(weightDataBean.getBone(), weightDataBean.getWeightKG()));
            dataBone.setStatusInfo(getContext().getString(CountMetricalData.Mode.BONE.RangeInfoResIndexOf(statusBone)));
            dataBone.setResultStatus(statusBone);
            dataBone.setPointNum("" + getWeight(weightDataBean.getBone(), weightDataBean.getWeightKG()));
            dataBone.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.BONE, mUser, getWeight(weightDataBean.getBone(), weightDataBean.getWeightKG())));
            setStatus(statusBone, tvBoneStatus);
            tvBoneStatus.setVisibility(View.VISIBLE);
        } else {
            tvBoneValue.setText("- -");
            tvBoneStatus.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Refreshes the card for a record that may carry impedance readings. If the key "52" value is
     * present and not "0", the readings and user data are loaded into a WeightHtCalculate and
     * every metric is classified with it. Otherwise only weight and BMI get statuses and the other
     * values are shown bare.
     */
    public void setScaleRecordBIA(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        tvWeightName.setText(getContext().getString(R.string.profile_bodyMass));
        WeightHtCalculate weightHtCalculate = null;
        SSFatBeanBIA ssFatBeanBIA = new SSFatBeanBIA();

        if (null != scaleRecord) {
            mUser = MyApp.getCurrentUser(getContext());

            float lp1 = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
            float lp2 = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));

            String testHeight =  mUser.getHeight();
            mUser.setHeight(testHeight);

            // Built here for the case without impedance data; the impedance path builds it again
            // from the same record and user.
            weightDataBean = RecordControl.getWeightBean(scaleRecord, mUser);
        }
        // Passed before any parsing, so the body-analysis child is updated even when this method
        // returns early on the standard check.
        bodyAnalysis.setScaleRecordBIA(scaleRecord);

        // Created on both paths; on the path without impedance data none of its fields are set
        // before it reaches the BIA classifiers.
        weightHtCalculate = new WeightHtCalculate();
        BuildConfig config = new BuildConfig();

        BIADataBean bia1 = new BIADataBean();
            // Value for key "52" is read as a JSON object string of impedance readings; null or
            // "0" selects the path without those readings.
            String as1= RecordControl.getValue(scaleRecord,"52");

            if (as1 != null && !as1.equals("0")) {
                // JSON.toJSON on a String yields that string, so this parses as1 itself as a JSON
                // object.
                final JSONObject resJsonObject = JSON.parseObject(JSON.toJSON(as1).toString());
                String isEncrypt = resJsonObject.getString("isEncrypt");
                // A missing isEncrypt key counts as 1; any other value must be an integer string
                // or Integer.valueOf throws.
                bia1.setIsEncrypt(isEncrypt == null ? 1 : Integer.valueOf(isEncrypt));

                // Encoded readings are stored as Long and plain readings as Float. A missing key
                // makes Long.valueOf or Float.valueOf throw, since getString returns null.
                if (bia1.getIsEncrypt() == 1) {
                    //算法加密
                    bia1.setZ1_20k(Long.valueOf(resJsonObject.getString("z1_20k")));
                    bia1.setZ2_20k(Long.valueOf(resJsonObject.getString("z2_20k")));
                    bia1.setZ3_20k(Long.valueOf(resJsonObject.getString("z3_20k")));
                    bia1.setZ4_20k(Long.valueOf(resJsonObject.getString("z4_20k")));
                    bia1.setZ5_20k(Long.valueOf(resJsonObject.getString("z5_20k")));
                    bia1.setZ1_100k(Long.valueOf(resJsonObject.getString("z1_100k")));
                    bia1.setZ2_100k(Long.valueOf(resJsonObject.getString("z2_100k")));
                    bia1.setZ3_100k(Long.valueOf(resJsonObject.getString("z3_100k")));
                    bia1.setZ4_100k(Long.valueOf(resJsonObject.getString("z4_100k")));
                    bia1.setZ5_100k(Long.valueOf(resJsonObject.getString("z5_100k")));

                } else {
                    bia1.setZ1_20k(Float.valueOf(resJsonObject.getString("z1_20k")));
                    bia1.setZ2_20k(Float.valueOf(resJsonObject.getString("z2_20k")));
                    bia1.setZ3_20k(Float.valueOf(resJsonObject.getString("z3_20k")));
                    bia1.setZ4_20k(Float.valueOf(resJsonObject.getString("z4_20k")));
                    bia1.setZ5_20k(Float.valueOf(resJsonObject.getString("z5_20k")));
                    bia1.setZ1_100k(Float.valueOf(resJsonObject.getString("z1_100k")));
                    bia1.setZ2_100k(Float.valueOf(resJsonObject.getString("z2_100k")));
                    bia1.setZ3_100k(Float.valueOf(resJsonObject.getString("z3_100k")));
                    bia1.setZ4_100k(Float.valueOf(resJsonObject.getString("z4_100k")));
                    bia1.setZ5_100k(Float.valueOf(resJsonObject.getString("z5_100k")));
                }

                double adValue = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
                // Rebuilt so that the abnormal-fat overrides below are written into a bean created
                // on this path.
                weightDataBean = RecordControl.getWeightBean(scaleRecord, mUser);

                // Fat at or below 4 or at or above 75 is treated as out of range:
                // ScaleCoreUtils.AbnormalBIA_Val fills bone, moisture and muscle in ssFatBeanBIA
                // from the fat value, and those replace the bean's own values.
                if (Float.valueOf(weightDataBean.getFat()) <= 4 || Float.valueOf(weightDataBean.getFat()) >= 75) {
                    ssFatBeanBIA.setFat(Float.valueOf(weightDataBean.getFat()));
                    ScaleCoreUtils.AbnormalBIA_Val(ssFatBeanBIA);
                    weightDataBean.setBone(String.valueOf(ssFatBeanBIA.getBone()));
                    weightDataBean.setHydration(String.valueOf(ssFatBeanBIA.getMoisture()));
                    weightDataBean.setMuscle(String.valueOf(ssFatBeanBIA.getMuscles()));
                }

                // Square root of the key "02" value divided by the key "06" value.
                double heightCM = Math.sqrt(adValue / Float.valueOf(RecordControl.getValue(scaleRecord, "06")));
                // Rounds to two decimals and scales by 100: a root of 1.7234 becomes 172.34,
                // rounds to 172, and comes back as 1.72 times 100, about 172.0.
                heightCM = Math.round((float) heightCM * 100f) / 100f * 100f;

                weightHtCalculate.bhHeightCm = (float)heightCM;
                weightHtCalculate.bhAge = mUser.getDistanceAge();
                weightHtCalculate.bhWeightKg = Float.valueOf(weightDataBean.getWeightKG());
                // Sex 2 maps to 0 and sex 1 to 1; any other value leaves bhSex as the calculator
                // already has it.
                if (mUser.getSex() == 2)
                    weightHtCalculate.bhSex = 0;
                else if (mUser.getSex() == 1)
                    weightHtCalculate.bhSex = 1;
                weightHtCalculate.bhActivityLevel = mUser.getActivity();
                // The casts rely on the same isEncrypt test that chose Long or Float above; if the
                // two tests disagreed, the casts would throw ClassCastException.
                if (bia1.getIsEncrypt() == 1) {
                    //算法加密
                    weightHtCalculate.bhZ20KhzRightArmEnCode = (Long) bia1.getZ2_20k();
                    weightHtCalculate.bhZ20KhzLeftArmEnCode = (Long) bia1.getZ1_20k();
                    weightHtCalculate.bhZ20KhzTrunkEnCode = (Long) bia1.getZ5_20k();
                    weightHtCalculate.bhZ20KhzRightLegEnCode = (Long) bia1.getZ4_20k();
                    weightHtCalculate.bhZ20KhzLeftLegEnCode = (Long) bia1.getZ3_20k();

                    weightHtCalculate.bhZ100KhzRightArmEnCode = (Long) bia1.getZ2_100k();
                    weightHtCalculate.bhZ100KhzLeftArmEnCode = (Long) bia1.getZ1_100k();
                    weightHtCalculate.bhZ100KhzTrunkEnCode = (Long) bia1.getZ5_100k();
                    weightHtCalculate.bhZ100KhzRightLegEnCode = (Long) bia1.getZ4_100k();
                    weightHtCalculate.bhZ100KhzLeftLegEnCode = (Long) bia1.getZ3_100k();

                } else {

                    weightHtCalculate.bhZ20KhzRightArmDeCode = (Float) bia1.getZ2_20k();
                    weightHtCalculate.bhZ20KhzLeftArmDeCode = (Float) bia1.getZ1_20k();
                    weightHtCalculate.bhZ20KhzTrunkDeCode = (Float) bia1.getZ5_20k();
                    weightHtCalculate.bhZ20KhzRightLegDeCode = (Float) bia1.getZ4_20k();
                    weightHtCalculate.bhZ20KhzLeftLegDeCode = (Float) bia1.getZ3_20k();

                    weightHtCalculate.bhZ100KhzRightArmDeCode = (Float) bia1.getZ2_100k();
                    weightHtCalculate.bhZ100KhzLeftArmDeCode = (Float) bia1.getZ1_100k();
                    weightHtCalculate.bhZ100KhzTrunkDeCode = (Float) bia1.getZ5_100k();
                    weightHtCalculate.bhZ100KhzRightLegDeCode = (Float) bia1.getZ4_100k();
                    weightHtCalculate.bhZ100KhzLeftLegDeCode = (Float) bia1.getZ3_100k();
                }

                // Any non-zero result from getStandard for the record's algorithm version ends the
                // refresh here, leaving every value view as an earlier call set it. This call also
                // throws if the record has no extend object.
                int standard = weightHtCalculate.getStandard(scaleRecord.getScaleRecordExtend().getAlgVersion());
                if (standard != 0)
                    return;

                // Unlike setScaleRecord, this path does not call tvWeightValue.setWeight before
                // showing the weight.
                if (null != weightDataBean.getWeightKG()) {

                    tvWeightValue.setText(weightDataBean.getWeightKG());
                    tvBmiValue.setText(weightDataBean.getBmi());
                    //体重
                    ExpandableAdapter.ExpandableData dataWight = new ExpandableAdapter.ExpandableData();
                    dataWight.setMode(Mode.WEIGHT);
                    // Same BMI-based weight classification as in setScaleRecord, but through the
                    // BIA variant, which also receives the populated calculator.
                    final CountMetricalData.ResultStatus statusWeight = CountMetricalData.StateIndexResultEightBIA(Mode.BMI, mUser,
                            Float.valueOf(weightDataBean.getBmi()), weightHtCalculate);
                    dataWight.setStatusInfo(getContext().getString(Mode.WEIGHT.RangeInfoResIndexOf(statusWeight)));
                    dataWight.setResultStatus(statusWeight);
                    dataWight.setPointNum(weightDataBean.getBmi());
                    dataWight.setRanges(CountMetricalData.GetRangeEightBIA(Mode.BMI, mUser, Float.valueOf(weightDataBean.getBmi()), weightHtCalculate));
                    setStatus(statusWeight, tvWeightStatus);
                }


                if (null != weightDataBean.getBmi()) {
                    //bmi
                    ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
                    data.setMode(Mode.BMI);
                    final CountMetricalData.ResultStatus status = CountMetricalData.StateIndexResultEightBIA(Mode.BMI, mUser,
                            Float.valueOf(weightDataBean.getBmi()), weightHtCalculate);
                    data.setNum(weightDataBean.getBmi());
                    data.setStatusInfo(getContext().getString(Mode.BMI.RangeInfoResIndexOf(status)));
                    data.setResultStatus(status);
                    data.setPointNum(weightDataBean.getBmi());
                    data.setRanges(CountMetricalData.GetRangeEightBIA(Mode.BMI, mUser, Float.valueOf(weightDataBean.getBmi()), weightHtCalculate));
                    setStatus(status, tvBmiStatus);

                }

                // Fat may already be the out-of-range value checked above; it still needs to be
                // positive to get a status.
                if (weightDataBean.getFat() != null && Float.valueOf(weightDataBean.getFat()) > 0) {

                    //脂肪
                    ExpandableAdapter.ExpandableData dataFat = new ExpandableAdapter.ExpandableData();
                    dataFat.setMode(Mode.FAT);
                    final CountMetricalData.ResultStatus statusFat = CountMetricalData.StateIndexResultEightBIA(Mode.FAT, mUser,
                            Float.valueOf(weightDataBean.getFat()), weightHtCalculate);
                    dataFat.setNum(weightDataBean.getFat() + "%");
                    dataFat.setStatusInfo(MessageFormat.format(getContext().getString(Mode.FAT.RangeInfoResIndexOf(statusFat)), weightDataBean.getFat() + "%"));
                    dataFat.setResultStatus(statusFat);
                    dataFat.setPointNum(weightDataBean.getFat());
                    tvFatValue.setText(weightDataBean.getFat() + "%");
                    dataFat.setRanges(CountMetricalData.GetRangeEightBIA(Mode.FAT, mUser, Float.valueOf(weightDataBean.getFat()), weightHtCalculate));
                    setStatus(statusFat, tvFatStatus);
                    tvFatStatus.setVisibility(View.VISIBLE);
                } else {
                    tvFatValue.setText("- -");
                    tvFatStatus.setVisibility(View.INVISIBLE);
                }


                if (weightDataBean.getHydration() != null && Float.valueOf(weightDataBean.getHydration()) > 0) {

                    tvHydrationValue.setText(weightDataBean.getHydration());
                    //水分
                    ExpandableAdapter.ExpandableData dataHydration = new ExpandableAdapter.ExpandableData();
                    dataHydration.setMode(Mode.MOISTURE);
                    final CountMetricalData.ResultStatus statusHydration = CountMetricalData.StateIndexResultEightBIA(Mode.MOISTURE, mUser,
                            Float.valueOf(weightDataBean.getHydration()), weightHtCalculate);
                    dataHydration.setNum(weightDataBean.getHydration() + "%");
                    dataHydration.setStatusInfo(getContext().getString(Mode.MOISTURE.RangeInfoResIndexOf(statusHydration)));
                    dataHydration.setResultStatus(statusHydration);
                    dataHydration.setPointNum(weightDataBean.getHydration());
                    dataHydration.setRanges(CountMetricalData.GetRangeEightBIA(Mode.MOISTURE, mUser, Float.valueOf(weightDataBean.getHydration()), weightHtCalculate));
                    setStatus(statusHydration, tvHydrationStatus);
                    tvHydrationStatus.setVisibility(View.VISIBLE);
                } else {
                    tvHydrationValue.setText("- -");
                    tvHydrationStatus.setVisibility(View.INVISIBLE);
                }


                // Status and chart point use the muscle value as stored, which after the override
                // may come from AbnormalBIA_Val, while the ranges use getWeight's
                // percentage-of-weight conversion of it.
                if (weightDataBean.getMuscle() != null && Float.valueOf(weightDataBean.getMuscle()) > 0) {
                    tvMuscleValue.setText("" + (Math.round(Float.valueOf(weightDataBean.getMuscle()) * 10)) / 10f);
                    //肌肉
                    ExpandableAdapter.ExpandableData dataMuscle = new ExpandableAdapter.ExpandableData();
                    dataMuscle.setMode(Mode.MUSCLE);
                    final CountMetricalData.ResultStatus statusMuscle = CountMetricalData.StateIndexResultEightBIA(Mode.MUSCLE, mUser,
                            Float.valueOf(weightDataBean.getMuscle()), weightHtCalculate);
                    dataMuscle.setStatusInfo(getContext().getString(Mode.MUSCLE.RangeInfoResIndexOf(statusMuscle)));
                    dataMuscle.setResultStatus(statusMuscle);
                    dataMuscle.setPointNum("" + ( Float.valueOf(weightDataBean.getMuscle())));
                    dataMuscle.setRanges(CountMetricalData.GetRangeEightBIA(Mode.MUSCLE, mUser, getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG()), weightHtCalculate));
                    setStatus(statusMuscle, tvMuscleStatus);
                    tvMuscleStatus.setVisibility(View.VISIBLE);
                } else {
                    tvMuscleValue.setText("- -");
                    tvMuscleStatus.setVisibility(View.INVISIBLE);
                }

                // Bone uses the same fat thresholds as the override above, so in this branch
                // ssFatBeanBIA holds the bone value that AbnormalBIA_Val computed.
                if (Float.valueOf(weightDataBean.getFat()) <= 4 || Float.valueOf(weightDataBean.getFat()) >= 75) {

                    // The computed bone value is converted with getWeight for classification, but
                    // the card shows the unconverted value.
                    float bon = getWeight(String.valueOf(ssFatBeanBIA.getBone()), weightDataBean.getWeightKG());
                    // Shown without one-decimal rounding, unlike the bone value in the other
                    // branch.
                    tvBoneValue.setText("" + String.valueOf(ssFatBeanBIA.getBone()));
                    //骨骼
                    ExpandableAdapter.ExpandableData dataBone = new ExpandableAdapter.ExpandableData();
                    dataBone.setMode(Mode.BONE);
                    final CountMetricalData.ResultStatus statusBone = CountMetricalData.StateIndexResultEightBIA(Mode.BONE, mUser,
                            bon, weightHtCalculate);
                    dataBone.setStatusInfo(getContext().getString(Mode.BONE.RangeInfoResIndexOf(statusBone)));
                    dataBone.setResultStatus(statusBone);
                    dataBone.setPointNum("" + bon);
                    dataBone.setRanges(CountMetricalData.GetRangeEightBIA(Mode.BONE, mUser, bon, weightHtCalculate));
                    setStatus(statusBone, tvBoneStatus);
                    tvBoneStatus.setVisibility(View.VISIBLE);

                } else {

                    // With fat in the normal range, the bone value is shown and classified after
                    // rounding to one decimal, with no percentage conversion.
                    if (weightDataBean.getBone() != null && Float.valueOf(weightDataBean.getBone()) > 0) {

                        float bon2 = (Math.round(Float.valueOf(weightDataBean.getBone()) * 10)) / 10f;
                        tvBoneValue.setText("" + bon2);
                        //骨骼
                        ExpandableAdapter.ExpandableData dataBone = new ExpandableAdapter.ExpandableData();
                        dataBone.setMode(Mode.BONE);
                        final CountMetricalData.ResultStatus statusBone = CountMetricalData.StateIndexResultEightBIA(Mode.BONE, mUser,
                                bon2, weightHtCalculate);
                        dataBone.setStatusInfo(getContext().getString(Mode.BONE.RangeInfoResIndexOf(statusBone)));
                        dataBone.setResultStatus(statusBone);
                        dataBone.setPointNum("" + bon2);
                        dataBone.setRanges(CountMetricalData.GetRangeEightBIA(Mode.BONE, mUser, bon2, weightHtCalculate));
                        setStatus(statusBone, tvBoneStatus);
                        tvBoneStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvBoneValue.setText("- -");
                        tvBoneStatus.setVisibility(View.INVISIBLE);
                    }

                }


        } else {
            // Path without impedance data. It reads weightDataBean without a null check, so it
            // depends on a bean built here or left by an earlier call.
            if (null != weightDataBean.getWeightKG()) {
                // Only this path and setScaleRecord call setWeight with the record's division
                // before setting the weight text.
                tvWeightValue.setWeight(true, UnitUtilsV3.getDivision(scaleRecord));
                tvWeightValue.setText(weightDataBean.getWeightKG());
                tvBmiValue.setText(weightDataBean.getBmi());

                //体重
                ExpandableAdapter.ExpandableData dataWight = new ExpandableAdapter.ExpandableData();
                dataWight.setMode(Mode.WEIGHT);
                // The calculator reaching the classifier here is the fresh, unpopulated instance
                // created above.
                final CountMetricalData.ResultStatus statusWeight = CountMetricalData.StateIndexResultEightBIA(Mode.BMI, mUser,
                        Float.valueOf(weightDataBean.getBmi()), weightHtCalculate);
                dataWight.setStatusInfo(getContext().getString(Mode.WEIGHT.RangeInfoResIndexOf(statusWeight)));
                dataWight.setResultStatus(statusWeight);
                dataWight.setPointNum(weightDataBean.getBmi());
                dataWight.setRanges(CountMetricalData.GetRangeEightBIA(Mode.BMI, mUser, Float.valueOf(weightDataBean.getBmi()), weightHtCalculate));
                setStatus(statusWeight, tvWeightStatus);
            }


            if (null != weightDataBean.getBmi()) {
                //bmi
                ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
                data.setMode(Mode.BMI);
                final CountMetricalData.ResultStatus status = CountMetricalData.StateIndexResultEightBIA(Mode.BMI, mUser,
                        Float.valueOf(weightDataBean.getBmi()), weightHtCalculate);
                data.setNum(weightDataBean.getBmi());
                data.setStatusInfo(getContext().getString(Mode.BMI.RangeInfoResIndexOf(status)));
                data.setResultStatus(status);
                data.setPointNum(weightDataBean.getBmi());
                data.setRanges(CountMetricalData.GetRangeEightBIA(Mode.BMI, mUser, Float.valueOf(weightDataBean.getBmi()), weightHtCalculate));
                setStatus(status, tvBmiStatus);
            }


            // This branch has no calculator values. Fields equal to null or "0" are blanked, and
            // any other value is shown without a status.
            if (weightDataBean.getFat() == null || weightDataBean.getFat().equals("0")) {
                tvFatValue.setText("- -");
                tvFatStatus.setVisibility(View.INVISIBLE);

            } else {
                tvFatValue.setText(weightDataBean.getFat() + "%");
                tvFatStatus.setVisibility(View.INVISIBLE);
            }


            if (weightDataBean.getHydration() == null || weightDataBean.getHydration().equals("0")) {
                tvHydrationValue.setText("- -");
                tvHydrationStatus.setVisibility(View.INVISIBLE);

            } else {
                tvHydrationValue.setText(weightDataBean.getHydration());
                tvHydrationStatus.setVisibility(View.INVISIBLE);
            }


            if (weightDataBean.getMuscle() == null || weightDataBean.getMuscle().equals("0")) {
                tvMuscleValue.setText("- -");
                tvMuscleStatus.setVisibility(View.INVISIBLE);
            } else {
                // Muscle and bone are still rounded to one decimal for display, for example
                // "40.26" shows as 40.3; a non-numeric string other than "0" throws.
                tvMuscleValue.setText("" + (Math.round(Float.valueOf(weightDataBean.getMuscle()) * 10)) / 10f);
                tvMuscleStatus.setVisibility(View.INVISIBLE);
            }
            if (weightDataBean.getBone() == null || weightDataBean.getBone().equals("0")) {
                tvBoneValue.setText("- -");
                tvBoneStatus.setVisibility(View.INVISIBLE);
            } else {
                tvBoneValue.setText("" + (Math.round(Float.valueOf(weightDataBean.getBone()) * 10)) / 10f);
                tvBoneStatus.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Applies one status to a chip: the background drawable comes from status.BackgroundRes() and
     * the text from status.Value(). Used by every classified metric on both paths.
     */
    void setStatus(CountMetricalData.ResultStatus status, TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(getContext(), status.BackgroundRes()));
        textView.setText(status.Value());
    }

    /**
     * Returns muscle percent of weight, rounded to one decimal: "40" and "70" give 40 / 100 * 70 *
     * 10 = 280, so 28.0.
     */
    float getWeight(String muscle, String weight) {
        int res = 0;
        // Only NumberFormatException is caught, which yields 0.0; a null argument makes
        // Float.valueOf throw NullPointerException, which propagates.
        try {
            res = Math.round(
                    Float.valueOf(muscle) / 100f
                            * Float.valueOf(weight) * 10);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res / 10f;
    }

    /**
     * Returns number as a percentage of sum, rounded to one decimal: 28 of 70 gives 0.4 * 1000 =
     * 400, so 40.0. A sum of "0" produces a non-finite quotient rather than an exception.
     */
    float getPercentage(String number, String sum) {
        return Math.round(Float.valueOf(number) / Float.valueOf(sum) * 1000) / 10f;
    }

    /**
     * The listener is attached only to the details view, and it replaces any earlier one; passing
     * null removes the click handling there.
     */
    public void setOnDetailClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        tvDetails.setOnClickListener(onClickListener);
    }

    public void onViewClicked(View view) {
    }
}
