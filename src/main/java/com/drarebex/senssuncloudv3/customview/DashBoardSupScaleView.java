/*
 * Shows one scale measurement as a dashboard card: the measuring time, weight and BMI, and body
 * fat, hydration, muscle and bone, each with a coloured status badge or "- -" when absent.
 * setScaleRecord handles a plain record and classifies each value with the CountMetricalData
 * lookups against a user adjusted with a height computed from the record. setScaleRecordBIA
 * handles a record that may carry impedance readings. It loads those readings and the user's
 * profile into a WeightHtCalculate and passes that to the BIA variants of the same lookups, and
 * its getStandard result decides whether the body-composition rows get badges at all. Both setters
 * write the shared scaleRecord, mUser and weightDataBean fields and hand the record to the
 * embedded analysis view, while taps on the details view go to a listener supplied by the host.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenretor.bhbodycompositionbia270.BuildConfig;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.data.ScaleRecordExtend;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.utils.SWeightUserUtils;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;

public class DashBoardSupScaleView extends LinearLayout {
    /**
     * ButterKnife.bind in init fills each field below from the inflated layout. The value rows use
     * WeightTextView, and each status TextView is coloured and labelled through setStatus.
     */
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_measure_time)
    TextView measureTime;
    @BindView(R.id.tv_details)
    View tvDetails;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.ll_bmi)
    LinearLayout llBmi;
    @BindView(R.id.tv_weight_name)
    TextView tvWeightName;
    @BindView(R.id.tv_weight_value)
    WeightTextView tvWeightValue;
    @BindView(R.id.tv_weight_status)
    TextView tvWeightStatus;
    @BindView(R.id.tv_bmi_value)
    WeightTextView tvBmiValue;
    @BindView(R.id.tv_bmi_status)
    TextView tvBmiStatus;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_Fat)
    LinearLayout llFat;
    @BindView(R.id.tv_fat_value)
    WeightTextView tvFatValue;
    @BindView(R.id.tv_fat_status)
    TextView tvFatStatus;
    @BindView(R.id.ll_Moisture)
    LinearLayout llMoisture;
    @BindView(R.id.tv_hydration_value)
    WeightTextView tvHydrationValue;
    @BindView(R.id.tv_hydration_status)
    TextView tvHydrationStatus;
    @BindView(R.id.muscle)
    LinearLayout muscle;
    @BindView(R.id.tv_muscle_value)
    WeightTextView tvMuscleValue;
    @BindView(R.id.tv_muscle_status)
    TextView tvMuscleStatus;
    @BindView(R.id.bone)
    LinearLayout bone;
    @BindView(R.id.tv_bone_value)
    WeightTextView tvBoneValue;
    @BindView(R.id.tv_bone_status)
    TextView tvBoneStatus;
    /**
     * Embedded analysis view. Both setters pass it the record before updating this card's own
     * rows.
     */
    @BindView(R.id.body_analysis_layout)
    MyBodyAnalysisView bodyAnalysis;

    /**
     * Both setters write this first, so it holds the record from the latest call.
     */
    ScaleRecord scaleRecord;
    /**
     * Current user from MyApp, fetched again for every non-null record. setScaleRecordBIA passes
     * it straight to its range lookups.
     */
    UserVo mUser;
    /**
     * Result of inflate with this view as root, which Android returns as the root itself, so this
     * is the card's own hierarchy.
     */
    View view;
    /**
     * Built only by setScaleRecord. It supplies the weight in kilograms and the BMI used there to
     * compute a height.
     */
    MetricalData metricalData;
    /**
     * Display values as strings (weight, BMI, fat, hydration, muscle, bone) built by
     * RecordControl.getWeightBean. Every display branch reads from it.
     */
    WeightDataBean weightDataBean;

    /**
     * All three constructors run init, so the child layout and bound fields exist whether the view
     * is built in code or from XML.
     */
    public DashBoardSupScaleView(Context context) {
        super(context);
        init();
    }

    public DashBoardSupScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashBoardSupScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Attaches the card layout under this LinearLayout. It must run before either setter,
        // since both write straight to the bound fields.
        view= LayoutInflater.from(getContext()).inflate(R.layout.custom_dashboard_sup_scale,this);
        // Binds the @BindView fields, and the @OnClick handler onViewClicked, to views in the
        // hierarchy just inflated.
        ButterKnife.bind(this,view);

    }
    /**
     * Fills the card from a plain record. Callers pass a non-null record, because the steps after
     * the first guard read the record and the beans built inside it without further checks.
     */
    public void setScaleRecord(ScaleRecord scaleRecord){
        this.scaleRecord=scaleRecord;
        // The weight row title is reset on every call, so both setters leave the same label.
        tvWeightName.setText(getContext().getString(R.string.profile_bodyMass));
        if(scaleRecord!=null){
            mUser = MyApp.getCurrentUser(getContext());
            weightDataBean = RecordControl.getWeightBean(scaleRecord, mUser);
            // Used here only for its weight in kilograms and its BMI, which feed the height
            // computation below.
            metricalData = new MetricalData(mUser, scaleRecord);
        }
        // The analysis view gets the same record, null included, before any row of this card is
        // written.
        bodyAnalysis.setScaleRecord(scaleRecord);
        // Height and weight below are written to a clone, so mUser keeps the profile values. If
        // clone throws CloneNotSupportedException, the object held in mUser is edited instead.
        UserVo mUserSet;
        try {
            mUserSet = (UserVo) mUser.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
            mUserSet =mUser;
        }
        try {
            // Height is recovered from weight and BMI rather than taken from the profile. sqrt(kg
            // / BMI) gives metres, and times 100 rounded gives whole centimetres. Example: 70 kg
            // at BMI 22.86 gives sqrt(3.062) ≈ 1.75, stored as "175.0". Text that does not parse
            // leaves the height unchanged, as does a BMI of 0.
            float bmi = Float.valueOf(metricalData.getBmi());
            if (bmi > 0) {
            mUserSet.setHeight(""+ (float)java.lang.Math.round(Math.sqrt(
                    Float.valueOf(metricalData.getWeightKG())
                            /bmi)*100));
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // The copy's weight becomes the record's weight string, so range lookups see the measured
        // weight rather than the profile's.
        mUserSet.setWeight(weightDataBean.getWeightKG());
        // Builds the user that the status and range lookups classify against, from the record and
        // the adjusted copy.
        UserVo user= SWeightUserUtils.getUserInfo(scaleRecord,mUserSet);
        // Formats the record's Timestamp with the app-wide date pattern held in MyApp.default7DF.
        measureTime.setText(new SimpleDateFormat(MyApp.default7DF).format(scaleRecord.Timestamp));
        //更新统计控件
        //体重
        if(weightDataBean.getWeightKG()!=null) {
            // The weight row needs a kg string, and setWeight receives the division from
            // UnitUtilsV3 before the text is set. The BMI value is written only here, so a record
            // without weight leaves the BMI number unchanged even though its badge may still
            // update below.
            tvWeightValue.setWeight(true, UnitUtilsV3.getDivision(scaleRecord));
            tvWeightValue.setText(weightDataBean.getWeightKG());
            tvBmiValue.setText(weightDataBean.getBmi());
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.WEIGHT);
            // Classifies the weight for this user into a ResultStatus. That status picks the range
            // text resource and, through setStatus, the badge colour and label.
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.WEIGHT,user, Float.valueOf(weightDataBean.getWeightKG()));
            data.setStatusInfo(getContext().getString(CountMetricalData.Mode.WEIGHT.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getWeightKG());
            data.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.WEIGHT,user,Float.valueOf(weightDataBean.getWeightKG())));
            setStatus(resultStatus,tvWeightStatus);
        }
        //Bmi
        if(weightDataBean.getBmi()!=null) {
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.BMI);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.BMI,user, Float.valueOf(weightDataBean.getBmi()));
            data.setNum(weightDataBean.getBmi());
            data.setStatusInfo(getContext().getString(CountMetricalData.Mode.BMI.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getBmi());
            data.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.BMI,user,Float.valueOf(weightDataBean.getBmi())));
            setStatus(resultStatus,tvBmiStatus);
        }
        //脂肪
        if(weightDataBean.getFat()!=null&& Float.valueOf(weightDataBean.getFat())>0){
            // Reached only for a fat string above zero. A null, "0" or negative value shows "- -"
            // with an INVISIBLE badge, which keeps the badge's space so rows stay aligned. A
            // non-numeric string throws NumberFormatException from the test.
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.FAT);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.FAT,user, Float.valueOf(weightDataBean.getFat()));
            data.setNum(weightDataBean.getFat() + "%");
            // MessageFormat fills the range text's {0} argument with the fat text plus a percent
            // sign, for example "23.5%".
            data.setStatusInfo(MessageFormat.format(getContext().getString(CountMetricalData.Mode.FAT.RangeInfoResIndexOf(resultStatus)), weightDataBean.getFat() + "%"));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getFat());
            data.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.FAT,user,Float.valueOf(weightDataBean.getFat())));
            setStatus(resultStatus,tvFatStatus);
            tvFatValue.setText(weightDataBean.getFat());
            tvFatStatus.setVisibility(VISIBLE);
        }else{
            tvFatValue.setText("- -");
            tvFatStatus.setVisibility(INVISIBLE);
        }
        //水分
        if(weightDataBean.getHydration()!=null&& Float.valueOf(weightDataBean.getHydration())>0){
            // Same gate as fat: only a value above zero gets a number and a visible badge.
            tvHydrationValue.setText(weightDataBean.getHydration());
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.MOISTURE);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.MOISTURE,user, Float.valueOf(weightDataBean.getHydration()));
            data.setNum(weightDataBean.getHydration() + "%");
            data.setStatusInfo(getContext().getString(CountMetricalData.Mode.MOISTURE.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getHydration());
            data.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.MOISTURE,user,Float.valueOf(weightDataBean.getHydration())));
            setStatus(resultStatus,tvHydrationStatus);
            tvHydrationStatus.setVisibility(VISIBLE);
        }else{
            tvHydrationValue.setText("- -");
            tvHydrationStatus.setVisibility(INVISIBLE);
        }
        //肌肉
        if(weightDataBean.getMuscle()!=null&& Float.valueOf(weightDataBean.getMuscle())>0){
            // Muscle is shown to one decimal: 32.46 × 10 = 324.6, rounded to 325, then divided by
            // 10f gives "32.5".
            tvMuscleValue.setText(""+ Math.round(Float.valueOf(weightDataBean.getMuscle()) * 10) / 10f);
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.MUSCLE);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.MUSCLE,user, Float.parseFloat(weightDataBean.getMuscle()));
            data.setStatusInfo(getContext().getString(CountMetricalData.Mode.MUSCLE.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getMuscle());
            data.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.MUSCLE,user,Float.parseFloat(weightDataBean.getMuscle())));
            setStatus(resultStatus,tvMuscleStatus);
            tvMuscleStatus.setVisibility(VISIBLE);
        }else{
            tvMuscleValue.setText("- -");
            tvMuscleStatus.setVisibility(INVISIBLE);
        }
        //骨骼
        if(weightDataBean.getBone()!=null&& Float.valueOf(weightDataBean.getBone())>0){
            // Bone uses the same one-decimal rounding: 2.84 gives 28.4, rounded to 28, shown as
            // "2.8".
            tvBoneValue.setText(""+ Math.round(Float.valueOf(weightDataBean.getBone()) * 10) / 10f);
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.BONE);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.BONE,user, Float.parseFloat(weightDataBean.getBone()));
            data.setStatusInfo(getContext().getString(CountMetricalData.Mode.BONE.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getBone());
            data.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.BONE,user,Float.parseFloat(weightDataBean.getBone())));
            setStatus(resultStatus,tvBoneStatus);
            tvBoneStatus.setVisibility(VISIBLE);
        }else{
            tvBoneValue.setText("- -");
            tvBoneStatus.setVisibility(INVISIBLE);
        }
    }

    /**
     * Fills the card from a record that may carry impedance readings. Values under record keys
     * "02" and "06", the user's age, sex and activity level and, when present, the impedances are
     * gathered in a WeightHtCalculate. The BIA status and range lookups take that calculator as an
     * extra argument. The record must be non-null, since its timestamp is read before the null
     * guard.
     */
    public void setScaleRecordBIA(ScaleRecord scaleRecord){
        this.scaleRecord=scaleRecord;
        tvWeightName.setText(getContext().getString(R.string.profile_bodyMass));
        measureTime.setText(new SimpleDateFormat(MyApp.default7DF).format(scaleRecord.Timestamp));

        float bhWeightKgLbst = 0,bhHeightCm = 0;
        SSFatBeanBIA ssFatBeanBIA = new SSFatBeanBIA();

        if(scaleRecord!=null){
            mUser = MyApp.getCurrentUser(getContext());
            // Both keyed values must parse as floats, or Float.valueOf throws after only the title
            // and time have changed.
            bhWeightKgLbst = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
            bhHeightCm = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));
            String km = mUser.getHeight();
            mUser.setHeight(km);
            // First build of the bean. It is built again below when impedance data exists.
            weightDataBean = RecordControl.getWeightBean(scaleRecord, mUser);
        }
        // The analysis view receives the record through its BIA entry point before the calculator
        // is set up.
        bodyAnalysis.setScaleRecordBIA(scaleRecord);
        WeightHtCalculate weightHtCalculate = new WeightHtCalculate();
        // Same two keys as above, read again for the calculator.
        float BF = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));
        float MEASURE_WEIGHT = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));//体重
        // height derived from weight and BMI
        weightHtCalculate.bhHeightCm = Math.round((float) Math.sqrt((double) MEASURE_WEIGHT / BF) * 100) / 100f * 100;
        // Age comes from the profile's getDistanceAge. The weight must be present in the bean,
        // since its string is parsed here without a check.
        weightHtCalculate.bhAge = mUser.getDistanceAge();
        weightHtCalculate.bhWeightKg = Float.valueOf(weightDataBean.getWeightKG());
        // Profile sex 2 maps to 0 and sex 1 maps to 1. Any other value leaves bhSex as
        // WeightHtCalculate initialised it.
        if (mUser.getSex() == 2)
            weightHtCalculate.bhSex = 0;
        else if (mUser.getSex() == 1)
            weightHtCalculate.bhSex = 1;
        weightHtCalculate.bhActivityLevel = mUser.getActivity();
        BuildConfig bhAlgDataBean = new BuildConfig();
        BIADataBean biadataBean = new BIADataBean();

        // Key "52" holds impedance data as JSON text. When it is null or exactly "0", the
        // calculator gets no impedances and the bean from the first build is used for display.
        String f52 = RecordControl.getValue(scaleRecord, "52");
        if(null != f52 && !f52.equals("0")){
            // The text passes through JSON.toJSON and toString before parseObject, and the keys
            // are then read by name from the resulting JSONObject.
            JSONObject BIA_JO = JSON.parseObject(JSON.toJSON(f52).toString());
            String isEncrypt = BIA_JO.getString("isEncrypt");
            // A missing isEncrypt counts as 1. With 1, every z value is parsed as a Long, so the
            // values must be whole numbers ("512.5" would throw NumberFormatException); any other
            // number takes the Float branch. All ten keys must be present, since parsing a missing
            // one throws.
            biadataBean.setIsEncrypt(isEncrypt == null ? 1 : Integer.valueOf(isEncrypt));
            if(biadataBean.getIsEncrypt() == 1){
                biadataBean.setZ1_20k(Long.valueOf(BIA_JO.getString("z1_20k")));
                biadataBean.setZ2_20k(Long.valueOf(BIA_JO.getString("z2_20k")));
                biadataBean.setZ3_20k(Long.valueOf(BIA_JO.getString("z3_20k")));
                biadataBean.setZ4_20k(Long.valueOf(BIA_JO.getString("z4_20k")));
                biadataBean.setZ5_20k(Long.valueOf(BIA_JO.getString("z5_20k")));
                biadataBean.setZ1_100k(Long.valueOf(BIA_JO.getString("z1_100k")));
                biadataBean.setZ2_100k(Long.valueOf(BIA_JO.getString("z2_100k")));
                biadataBean.setZ3_100k(Long.valueOf(BIA_JO.getString("z3_100k")));
                biadataBean.setZ4_100k(Long.valueOf(BIA_JO.getString("z4_100k")));
                biadataBean.setZ5_100k(Long.valueOf(BIA_JO.getString("z5_100k")));
            }else{
                biadataBean.setZ1_20k(Float.valueOf(BIA_JO.getString("z1_20k")));
                biadataBean.setZ2_20k(Float.valueOf(BIA_JO.getString("z2_20k")));
                biadataBean.setZ3_20k(Float.valueOf(BIA_JO.getString("z3_20k")));
                biadataBean.setZ4_20k(Float.valueOf(BIA_JO.getString("z4_20k")));
                biadataBean.setZ5_20k(Float.valueOf(BIA_JO.getString("z5_20k")));
                biadataBean.setZ1_100k(Float.valueOf(BIA_JO.getString("z1_100k")));
                biadataBean.setZ2_100k(Float.valueOf(BIA_JO.getString("z2_100k")));
                biadataBean.setZ3_100k(Float.valueOf(BIA_JO.getString("z3_100k")));
                biadataBean.setZ4_100k(Float.valueOf(BIA_JO.getString("z4_100k")));
                biadataBean.setZ5_100k(Float.valueOf(BIA_JO.getString("z5_100k")));
            }

            // The bean is built again here. The abnormal-fat overrides below write into this
            // instance, and all the display code after this block reads it.
            weightDataBean = RecordControl.getWeightBean(scaleRecord, mUser);
            // fatNum stays null when the bean has no fat string, which skips the override.
            Float fatNum = weightDataBean.getFat() == null ? null : Float.valueOf(weightDataBean.getFat());
            if (null != fatNum && fatNum > 0) {
                // fat outside the normal range: derive the other values from it
                if (fatNum <= 4 || fatNum >= 75) {
                    ssFatBeanBIA.setFat(fatNum);
                    ScaleCoreUtils.AbnormalBIA_Val(ssFatBeanBIA);
                    weightDataBean.setBone(String.valueOf(ssFatBeanBIA.getBone()));
                    weightDataBean.setHydration(String.valueOf(ssFatBeanBIA.getMoisture()));
                    weightDataBean.setMuscle(String.valueOf(ssFatBeanBIA.getMuscles()));
                }
            }



            // Encoded readings go to the EnCode fields and decoded ones to the DeCode fields. The
            // casts match what the top branch stored, because both branches test the same
            // isEncrypt value. Indices map 1 left arm, 2 right arm, 3 left leg, 4 right leg and 5
            // trunk, at both 20 kHz and 100 kHz.
            if(biadataBean.getIsEncrypt() == 1) {
                weightHtCalculate.bhZ20KhzRightArmEnCode = (Long) biadataBean.getZ2_20k();//右臂20Khz阻抗 加密
                weightHtCalculate.bhZ20KhzLeftArmEnCode = (Long) biadataBean.getZ1_20k(); //左臂20Khz阻抗 加密
                weightHtCalculate.bhZ20KhzTrunkEnCode = (Long) biadataBean.getZ5_20k();//躯干20Khz阻抗 加密
                weightHtCalculate.bhZ20KhzRightLegEnCode = (Long) biadataBean.getZ4_20k();//右腿20Khz阻抗 加密
                weightHtCalculate.bhZ20KhzLeftLegEnCode = (Long) biadataBean.getZ3_20k();//左腿20Khz阻抗 加密
                weightHtCalculate.bhZ100KhzRightArmEnCode = (Long) biadataBean.getZ2_100k();//右臂100Khz阻抗 加密
                weightHtCalculate.bhZ100KhzLeftArmEnCode = (Long) biadataBean.getZ1_100k(); //左臂100Khz阻抗 加密
                weightHtCalculate.bhZ100KhzTrunkEnCode = (Long) biadataBean.getZ5_100k();//躯干100Khz阻抗 加密
                weightHtCalculate.bhZ100KhzRightLegEnCode = (Long) biadataBean.getZ4_100k();//右腿100Khz阻抗 加密
                weightHtCalculate.bhZ100KhzLeftLegEnCode = (Long) biadataBean.getZ3_100k();//左腿100Khz阻抗 加密
            }else{
                weightHtCalculate.bhZ20KhzRightArmDeCode = (Float) biadataBean.getZ2_20k();//右臂20Khz阻抗 解密
                weightHtCalculate.bhZ20KhzLeftArmDeCode = (Float) biadataBean.getZ1_20k(); //左臂20Khz阻抗 解密
                weightHtCalculate.bhZ20KhzTrunkDeCode = (Float) biadataBean.getZ5_20k();//躯干20Khz阻抗 解密
                weightHtCalculate.bhZ20KhzRightLegDeCode = (Float) biadataBean.getZ4_20k();//右腿20Khz阻抗 解密
                weightHtCalculate.bhZ20KhzLeftLegDeCode = (Float) biadataBean.getZ3_20k();//左腿20Khz阻抗 解密
                weightHtCalculate.bhZ100KhzRightArmDeCode = (Float) biadataBean.getZ2_100k();//右臂100Khz阻抗 解密
                weightHtCalculate.bhZ100KhzLeftArmDeCode = (Float) biadataBean.getZ1_100k(); //左臂100Khz阻抗 解密
                weightHtCalculate.bhZ100KhzTrunkDeCode = (Float) biadataBean.getZ5_100k();//躯干100Khz阻抗 解密
                weightHtCalculate.bhZ100KhzRightLegDeCode = (Float) biadataBean.getZ4_100k();//右腿100Khz阻抗 解密
                weightHtCalculate.bhZ100KhzLeftLegDeCode = (Float) biadataBean.getZ3_100k();//左腿100Khz阻抗 解密
            }
        }
        //view部分的设置
        String mAlgVersion = null;
        // A record without an extension gives an empty version string to getStandard.
        ScaleRecordExtend scaleRecordExtend = scaleRecord.getScaleRecordExtend();
        if (scaleRecordExtend != null)
            mAlgVersion = scaleRecordExtend.getAlgVersion();
        else mAlgVersion ="";
        // A nonzero standard for the algorithm version shows fat, hydration, muscle and bone
        // without a status, and "- -" for those that are null or exactly "0". Zero gives the full
        // display with statuses. An empty version string is passed when the record has no
        // extension.
        int mColorState = weightHtCalculate.getStandard(mAlgVersion);
        // Unlike setScaleRecord, the lookups here get the profile user as stored, and the computed
        // height travels in the calculator instead.
        final UserVo user= mUser;
        if(weightDataBean.getWeightKG()!=null) {
            // Weight and BMI follow the plain path but use the BIA lookups. As there, the BMI
            // number is written only when a weight exists.
            tvWeightValue.setWeight(true, UnitUtilsV3.getDivision(scaleRecord));
            tvWeightValue.setText(weightDataBean.getWeightKG());
            tvBmiValue.setText(weightDataBean.getBmi());
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.WEIGHT);
            // Each BIA lookup takes the calculator along with mode, user and value, so the fields
            // filled above shape the status and the ranges.
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.WEIGHT,user, Float.valueOf(weightDataBean.getWeightKG()),weightHtCalculate);
            data.setStatusInfo(getContext().getString(CountMetricalData.Mode.WEIGHT.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getWeightKG());
            data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.WEIGHT,user,Float.valueOf(weightDataBean.getWeightKG()),weightHtCalculate));
            setStatus(resultStatus,tvWeightStatus);
        }
        //Bmi
        if(weightDataBean.getBmi()!=null) {
            ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
            data.setMode(CountMetricalData.Mode.BMI);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.BMI,user, Float.valueOf(weightDataBean.getBmi()),weightHtCalculate);
            data.setNum(weightDataBean.getBmi());
            data.setStatusInfo(getContext().getString(CountMetricalData.Mode.BMI.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getBmi());
            data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.BMI,user,Float.valueOf(weightDataBean.getBmi()),weightHtCalculate));
            setStatus(resultStatus,tvBmiStatus);
        }
            if (mColorState != 0) {
                //脂肪
                if(weightDataBean.getFat()==null||weightDataBean.getFat().equals("0")){
                    tvFatValue.setText("- -");
                    tvFatStatus.setVisibility(INVISIBLE);
                }else{
                    tvFatValue.setText(weightDataBean.getFat());
                    tvFatStatus.setVisibility(INVISIBLE);
                }
                //水分
                if(weightDataBean.getHydration()==null||weightDataBean.getHydration().equals("0")){
                    tvHydrationValue.setText("- -");
                    tvHydrationStatus.setVisibility(INVISIBLE);
                }else{
                    tvHydrationValue.setText(weightDataBean.getHydration());
                    tvHydrationStatus.setVisibility(INVISIBLE);
                }
                //肌肉
               if(weightDataBean.getMuscle()==null||weightDataBean.getMuscle().equals("0")){
                    tvMuscleValue.setText("- -");
                    tvMuscleStatus.setVisibility(INVISIBLE);
                }else{
                    // Muscle and bone are still parsed here for the one-decimal rounding, so they
                    // must be numeric whenever they are not "0".
                    tvMuscleValue.setText(""+ Math.round(Float.valueOf(weightDataBean.getMuscle()) * 10) / 10f);
                    tvMuscleStatus.setVisibility(INVISIBLE);
                }
                //骨骼
                if(weightDataBean.getBone()==null||weightDataBean.getBone().equals("0")){
                    tvBoneValue.setText("- -");
                    tvBoneStatus.setVisibility(INVISIBLE);
                }else{
                    tvBoneValue.setText(""+ Math.round(Float.valueOf(weightDataBean.getBone()) * 10) / 10f);
                    tvBoneStatus.setVisibility(INVISIBLE);
                }
            }else{
                //脂肪
                if(weightDataBean.getFat()!=null&& Float.valueOf(weightDataBean.getFat())>0){
                    ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
                    data.setMode(CountMetricalData.Mode.FAT);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.FAT,user, Float.valueOf(weightDataBean.getFat()),weightHtCalculate);
                    data.setNum(weightDataBean.getFat() + "%");
                    data.setStatusInfo(MessageFormat.format(getContext().getString(CountMetricalData.Mode.FAT.RangeInfoResIndexOf(resultStatus)), weightDataBean.getFat() + "%"));
                    data.setResultStatus(resultStatus);
                    data.setPointNum(weightDataBean.getFat());
                    // The fat value is shown as stored, without the one-decimal rounding used for
                    // muscle and bone.
                    tvFatValue.setText(weightDataBean.getFat());
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.FAT,user,Float.valueOf(weightDataBean.getFat()),weightHtCalculate));
                    setStatus(resultStatus,tvFatStatus);
                    tvFatStatus.setVisibility(VISIBLE);
                }else{
                    tvFatValue.setText("- -");
                    tvFatStatus.setVisibility(INVISIBLE);
                }
                //水分
                if(weightDataBean.getHydration()!=null&& Float.valueOf(weightDataBean.getHydration())>0){
                    tvHydrationValue.setText(weightDataBean.getHydration());
                    ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
                    data.setMode(CountMetricalData.Mode.MOISTURE);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.MOISTURE,user, Float.valueOf(weightDataBean.getHydration()),weightHtCalculate);
                    data.setNum(weightDataBean.getHydration() + "%");
                    data.setStatusInfo(getContext().getString(CountMetricalData.Mode.MOISTURE.RangeInfoResIndexOf(resultStatus)));
                    data.setResultStatus(resultStatus);
                    data.setPointNum(weightDataBean.getHydration());
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.MOISTURE,user,Float.valueOf(weightDataBean.getHydration()),weightHtCalculate));
                    setStatus(resultStatus,tvHydrationStatus);
                    tvHydrationStatus.setVisibility(VISIBLE);
                }else{
                    tvHydrationValue.setText("- -");
                    tvHydrationStatus.setVisibility(INVISIBLE);
                }
                //肌肉
                if(weightDataBean.getMuscle()!=null&& Float.valueOf(weightDataBean.getMuscle())>0){
                    tvMuscleValue.setText(""+ Math.round(Float.valueOf(weightDataBean.getMuscle()) * 10) / 10f);
                    ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
                    data.setMode(CountMetricalData.Mode.MUSCLE);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.MUSCLE,user, Float.valueOf(weightDataBean.getMuscle()),weightHtCalculate);
                    data.setStatusInfo(getContext().getString(CountMetricalData.Mode.MUSCLE.RangeInfoResIndexOf(resultStatus)));
                    data.setResultStatus(resultStatus);
                    // Prefixing "" to Float.valueOf normalises the text, so "32" becomes "32.0".
                    data.setPointNum("" + Float.valueOf(weightDataBean.getMuscle()));
                    // The ranges get muscle converted to kilograms by getWeight, while the status
                    // lookup above takes the raw value. Muscle 40 with weight 70 gives 40 / 100 ×
                    // 70 = 28.0.
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.MUSCLE, user, getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG()), weightHtCalculate));
                    setStatus(resultStatus,tvMuscleStatus);
                    tvMuscleStatus.setVisibility(VISIBLE);
                }else{
                    tvMuscleValue.setText("- -");
                    tvMuscleStatus.setVisibility(INVISIBLE);
                }
                //骨骼
                if(weightDataBean.getBone()!=null&& Float.valueOf(weightDataBean.getBone())>0){
                    // Bone is parsed once into f, and that float feeds the status, the point and
                    // the ranges alike.
                    float f = Float.valueOf(weightDataBean.getBone());
                    tvBoneValue.setText(""+ Math.round(Float.valueOf(weightDataBean.getBone()) * 10) / 10f);
                    ExpandableAdapter.ExpandableData data = new ExpandableAdapter.ExpandableData();
                    data.setMode(CountMetricalData.Mode.BONE);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.BONE,user, f,weightHtCalculate);
                    data.setStatusInfo(getContext().getString(CountMetricalData.Mode.BONE.RangeInfoResIndexOf(resultStatus)));
                    data.setResultStatus(resultStatus);
                    data.setPointNum("" + f);
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.BONE, user, f,weightHtCalculate));
                    setStatus(resultStatus,tvBoneStatus);
                    tvBoneStatus.setVisibility(VISIBLE);
                }else{
                    tvBoneValue.setText("- -");
                    tvBoneStatus.setVisibility(INVISIBLE);
                }
            }


    }

    /**
     * The badge background comes from the status's drawable resource through ContextCompat, and
     * its text from Value(). Every display path calls this after classifying a value.
     */
    void setStatus(CountMetricalData.ResultStatus resultStatus, TextView status){
        status.setBackground(ContextCompat.getDrawable(getContext(),resultStatus.BackgroundRes()));
        status.setText(resultStatus.Value());
    }
    /**
     * Treats the first argument as a percentage of the second and returns kilograms to one
     * decimal: 33.3 of 72.5 gives 24.1425, × 10 = 241.425, rounded to 241, / 10 = 24.1. Text that
     * is not a number prints the stack trace and yields 0.
     */
    float getWeight(String bone,String weight){
        try {
            return Math.round((Float.valueOf(bone) / 100 * Float.valueOf(weight))*10)/10f;
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Expresses weight1 as a percentage of weight2 to one decimal: 28 of 70 gives 0.4 × 1000 =
     * 400, rounded, / 10 = 40.0. Parse errors propagate to the caller.
     */
    float getPercentage(String weight1, String weight2){
        return Math.round((Float.valueOf(weight1)/Float.valueOf(weight2))*1000)/10f;
    }
    /**
     * Host listener for the details view, set only through setOnDetailClickListener.
     */
    OnClickListener onClickListener;

    /**
     * Android keeps one click listener per view, so setting it on tvDetails replaces the one
     * ButterKnife attached in init. After this call, taps reach the given listener directly.
     */
    public void setOnDetailClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
        tvDetails.setOnClickListener(onClickListener);
    }
    /**
     * ButterKnife routes details taps here until setOnDetailClickListener replaces that binding.
     * It hands the tapped view to the stored listener.
     */
    @OnClick(R.id.tv_details) public void onViewClicked(View view) {
        onClickListener.onClick(view);
    }
}
