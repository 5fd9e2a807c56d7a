/*
 * Renders a body-composition report for one ScaleRecord and shares a screenshot of it. A caller
 * must set the record through setScaleRecord before the lazy fragment runs initData. initData
 * loads the user, reads the record's keyed values, fills a WeightHtCalculate with height, weight,
 * sex, activity and the ten impedance readings parsed from the record's JSON, then calls
 * getBodyComposition. Its result fields drive every BodyDataItemView card, each built as
 * ExpandableData from CountMetricalData status and range lookups. When fat is at or below 4 or at
 * or above 75, several values are replaced from ScaleCoreUtils.AbnormalBIA_Val. The title bar's
 * right button leads through a storage permission request to initShare, which captures llContent,
 * saves it and hands the file to MyShareUtils.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenretor.bhbodycompositionbia270.BuildConfig;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.common.Relative.HealthScoreView;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter.ExpandableData;
import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.drarebex.senssuncloudv2.widget.ExpandableLayout;
import com.drarebex.senssuncloudv2.widget.TextObject;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.customview.BodyDataItemView;
import com.drarebex.senssuncloudv3.customview.MyBodyAnalysisView;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.MyShareUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.SWeightUserUtils;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.senssuncloudv3.utils.WeightControlUtils;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Report fragment whose layout and title bar ids come from getLayoutId and getTitleBarId, and
 * whose views are bound by ButterKnife in onCreateView; updateUI re-runs initData and then
 * initView on the record already set.
 */
public class WeightReportSupBIAFragment extends MyLazyFragment {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;

    @BindView(R.id.health_score_view)
    HealthScoreView healthScoreView;
    @BindView(R.id.linear_health_score)
    LinearLayout linearHealthScore;
    @BindView(R.id.tv_health_hint)
    TextView tvHealthHint;
    @BindView(R.id.body_weight)
    BodyDataItemView bodyWeight;
    @BindView(R.id.body_bmi)
    BodyDataItemView bodyBmi;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.tv_skeletal_muscle)
    TextView tvSkeletalMuscle;
    @BindView(R.id.btn_skeletal_muscle)
    Button btnSkeletalMuscle;

    @BindView(R.id.body_body_fat)
    BodyDataItemView bodyBodyFat;
    @BindView(R.id.body_protein)
    BodyDataItemView bodyProtein;
    @BindView(R.id.body_bone)
    BodyDataItemView bodyBone;
    @BindView(R.id.body_muscle)
    BodyDataItemView bodyMuscle;
    @BindView(R.id.body_hydration)
    BodyDataItemView bodyHydration;
    @BindView(R.id.body_bone_muscle)
    BodyDataItemView bodySkeletalMuscle;
    @BindView(R.id.body_sub_fat)
    BodyDataItemView bodysubFat;
    @BindView(R.id.body_lean_body_mass)
    BodyDataItemView bodyLeanBodyMass;
    @BindView(R.id.body_visceral_fat_index)
    BodyDataItemView bodyVisceralFatIndex;

    @BindView(R.id.tv_standard_weight)
    TextView tvStandardWeight;
    @BindView(R.id.tv_weight_control)
    TextView tvWeightControl;
    @BindView(R.id.tv_fat_control)
    TextView tvFatControl;
    @BindView(R.id.tv_muscle_control)
    TextView tvMuscleControl;
    @BindView(R.id.tv_basal_metabolism)
    TextView tvBasalMetabolism;
    @BindView(R.id.tv_amr)
    TextView tvAmr;

    @BindView(R.id.btnUpperLimb)
    Button btnUpperLimb;
    @BindView(R.id.tvLeftRight)
    TextView tvLeftRight;
    @BindView(R.id.btnLeftRight)
    Button btnLeftRight;
    @BindView(R.id.tvUpperLimb)
    TextView tvUpperLimb;
    @BindView(R.id.btnLowerLimb)
    Button btnLowerLimb;
    @BindView(R.id.tvLowerLimb)
    TextView tvLowerLimb;

    MyBodyAnalysisView bodyAnalysisView;

    @BindView(R.id.bodytypeStatus)
    TextView bodytypeStatus;
    @BindView(R.id.bodytypeStatusInfo)
    TextView bodytypeStatusInfo;
    @BindView(R.id.bodytypeExpandLayout)
    ExpandableLayout bodytypeExpandLayout;
    @BindView(R.id.bodytypeRange)
    GridView bodytypeRange;
    @BindView(R.id.llContent)
    LinearLayout llContent;

    /**
     * Set when onCreateView binds the views and released in onDestroyView; bound views are only
     * usable between those two calls.
     */
    Unbinder unbinder;
    /**
     * Lean mass last computed in initData, rounded to one decimal; the display block reuses it, so
     * when the lean card takes its zero path it still shows the earlier value (0 on first use).
     */
    float leanBodyWeight = 0;
    /**
     * Guard for initShare: true from the moment a capture is emitted until onNext has shared it,
     * so a second request in that window emits nothing.
     */
    boolean isShare;

    /**
     * Source of every keyed value read through RecordControl.getValue in this class; it stays null
     * until setScaleRecord is called.
     */
    ScaleRecord scaleRecord;
    /**
     * Screenshot written on the computation thread in initShare and read, saved and recycled on
     * the main thread in onNext.
     */
    Bitmap bitmapTotal = null;

    /**
     * Per-record values as strings, which are parsed with Float.valueOf at each use; fat, bone,
     * hydration and muscle may be overwritten by the abnormal-fat path in initData.
     */
    WeightDataBean weightDataBean;
    /**
     * The current user merged with record data by SWeightUserUtils.getUserInfo; initView reads it,
     * so initData must run first.
     */
    UserVo userVo;

    @Override
    protected int getLayoutId() {
        // Layout inflated by MyLazyFragment for this report.
        return R.layout.fragment__weight_resport_sup3;
    }

    @Override
    protected int getTitleBarId() {
        // Title bar whose right button triggers onRightClick and with it the share flow.
        return R.id.tb_title;
    }

    /**
     * Fills the header lines (name, gender, age, height) from userVo and the record; it depends on
     * initData having set userVo.
     */
    @Override
    protected void initView() {
        try {
            // Sex value 1 shows the male label and any other value shows the female label.
            tvName.setText(getString(R.string.profile_nickname) + ":" + userVo.getName());
            tvGender.setText(getString(R.string.profile_gender) + ":" + (userVo.getSex() == 1 ? getString(R.string.profile_gender_male) : getString(R.string.profile_gender_female)));
            tvAge.setText(getString(R.string.profile_age) + ":" + (userVo.getDistanceAge()) + " " + getString(R.string.years));
            // Height is not read from the profile here but derived from two record values, the
            // "02" value divided by the "06" value under a square root.
            double weight = Float.valueOf(RecordControl.getValue(scaleRecord, "02")).floatValue();
            double BMI = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));
            float height = (float) Math.sqrt(weight / BMI);
            // Rounds to two decimals before scaling by 100, e.g. 70 / 24.2 = 2.8926, sqrt 1.7008,
            // rounded 1.70, times 100 gives 170.0.
            height = Math.round(height * 100) / 100f * 100;
            BigDecimal b1 = new BigDecimal(height);
            // The float product can carry binary noise such as 169.99998, so BigDecimal HALF_UP to
            // one decimal brings it back to 170.0 before unit conversion.
            String heightBMI = String.valueOf(b1.setScale(1, RoundingMode.HALF_UP).floatValue());
            tvHeight.setText(getString(R.string.profile_height) + ":" + UnitUtilsV3.getStrHeightByUnit(heightBMI));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These four rows are set to hide their right side on every initView call, independent of
        // what initData later writes to them.
        bodyBodyFat.setRightHide();
        bodyProtein.setRightHide();
        bodyBone.setRightHide();
        bodyMuscle.setRightHide();
    }

    /**
     * Must be called before initData runs, since nothing else assigns the record; newInstance
     * passes no arguments.
     */
    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
    }

    @Override
    public void initData() {
        // The current user is fetched first and then replaced by SWeightUserUtils.getUserInfo,
        // which receives both the record and that user.
        UserVo userVo = MyApp.getCurrentUser(getActivity());
        this.userVo = userVo;
        this.userVo = SWeightUserUtils.getUserInfo(scaleRecord, userVo);
        BIADataBean biaDataBean = new BIADataBean();
        // Raw impedance payload as a JSON string; null or the string "0" skips the impedance
        // block, leaving those calculator fields at their defaults.
        String fatBia = RecordControl.getValue(scaleRecord, "52");
        // The local named BMI holds the "02" value; it is the numerator of the height division
        // below and the value tested against 10 before the full report is shown.
        double BMI = Float.valueOf(RecordControl.getValue(scaleRecord, "02")).floatValue();
        weightDataBean = RecordControl.getWeightBean(scaleRecord, this.userVo);
        SSFatBeanBIA fatBeanBIA = new SSFatBeanBIA();
        // Fat at or below 4 or at or above 75 takes the abnormal path: AbnormalBIA_Val fills
        // fatBeanBIA from the fat value, and its bone, moisture and muscle overwrite the bean's
        // strings so the later cards and percentages use them.
        if ((Float.valueOf(weightDataBean.getFat()) <= 4) || (Float.valueOf(weightDataBean.getFat()) >= 75)) {
            fatBeanBIA.setFat(Float.valueOf(weightDataBean.getFat()));
            ScaleCoreUtils.AbnormalBIA_Val(fatBeanBIA);
            weightDataBean.setBone(String.valueOf(fatBeanBIA.getBone()));
            weightDataBean.setHydration(String.valueOf(fatBeanBIA.getMoisture()));
            weightDataBean.setMuscle(String.valueOf(fatBeanBIA.getMuscles()));
        }
        WeightHtCalculate weightHtCalculate = new WeightHtCalculate();
        BuildConfig BuildConfig = new BuildConfig();
        // Calculator inputs are set field by field; all of them must be in place before
        // getBodyComposition is called.
        weightHtCalculate.bhAge = this.userVo.getDistanceAge();
        float BMI2 = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));
        // A zero "06" value would divide by zero, so the profile height is used instead of the
        // derived one.
        if (BMI2 == 0) {
            weightHtCalculate.bhHeightCm = Float.valueOf(this.userVo.getHeight());
        } else {
            double weight2 = BMI / BMI2;
            double sqrt = Math.sqrt(weight2);
            float height = (float) sqrt;
            // Same rounding as initView but without the one-decimal BigDecimal step, e.g. sqrt(70
            // / 24.2) = 1.7008, rounded 1.70, times 100 about 170.0.
            height = Math.round(height * 100) / 100f * 100;
            weightHtCalculate.bhHeightCm = height;
        }
        // getWeightKG is parsed here without a null check, although the weight card below does
        // test it for null.
        weightHtCalculate.bhWeightKg = Float.valueOf(weightDataBean.getWeightKG());
        // User sex 2 maps to bhSex 0 and 1 maps to bhSex 1; any other value leaves bhSex
        // unchanged.
        if (this.userVo.getSex() == 2) {
            weightHtCalculate.bhSex = 0;
        } else if (this.userVo.getSex() == 1) {
            weightHtCalculate.bhSex = 1;
        }
        weightHtCalculate.bhActivityLevel = this.userVo.getActivity();
        // The string is passed through JSON.toJSON and then parsed as an object; all ten z keys
        // must be present and numeric, or valueOf throws out of initData, which has no catch.
        if ((fatBia != null) && !fatBia.equals("0")) {
            JSONObject jobj = JSON.parseObject(JSON.toJSON(fatBia).toString());
            String isEncrypt = jobj.getString("isEncrypt");
            // A missing isEncrypt key counts as 1, so payloads without the flag are read as
            // encoded long values.
            biaDataBean.setIsEncrypt(null == isEncrypt ? 1 : Integer.valueOf(isEncrypt));
            // Encoded readings are parsed as Long and plain ones as Float, and the matching EnCode
            // or DeCode calculator fields are filled below.
            if (biaDataBean.getIsEncrypt() == 1) {
                biaDataBean.setZ1_20k(Long.valueOf(jobj.getString("z1_20k")));
                biaDataBean.setZ2_20k(Long.valueOf(jobj.getString("z2_20k")));
                biaDataBean.setZ3_20k(Long.valueOf(jobj.getString("z3_20k")));
                biaDataBean.setZ4_20k(Long.valueOf(jobj.getString("z4_20k")));
                biaDataBean.setZ5_20k(Long.valueOf(jobj.getString("z5_20k")));
                biaDataBean.setZ1_100k(Long.valueOf(jobj.getString("z1_100k")));
                biaDataBean.setZ2_100k(Long.valueOf(jobj.getString("z2_100k")));
                biaDataBean.setZ3_100k(Long.valueOf(jobj.getString("z3_100k")));
                biaDataBean.setZ4_100k(Long.valueOf(jobj.getString("z4_100k")));
                biaDataBean.setZ5_100k(Long.valueOf(jobj.getString("z5_100k")));
            } else {
                biaDataBean.setZ1_20k(Float.valueOf(jobj.getString("z1_20k")));
                biaDataBean.setZ2_20k(Float.valueOf(jobj.getString("z2_20k")));
                biaDataBean.setZ3_20k(Float.valueOf(jobj.getString("z3_20k")));
                biaDataBean.setZ4_20k(Float.valueOf(jobj.getString("z4_20k")));
                biaDataBean.setZ5_20k(Float.valueOf(jobj.getString("z5_20k")));
                biaDataBean.setZ1_100k(Float.valueOf(jobj.getString("z1_100k")));
                biaDataBean.setZ2_100k(Float.valueOf(jobj.getString("z2_100k")));
                biaDataBean.setZ3_100k(Float.valueOf(jobj.getString("z3_100k")));
                biaDataBean.setZ4_100k(Float.valueOf(jobj.getString("z4_100k")));
                biaDataBean.setZ5_100k(Float.valueOf(jobj.getString("z5_100k")));
            }
            // Index mapping shared by both branches: z1 left arm, z2 right arm, z3 left leg, z4
            // right leg, z5 trunk, at both 20 kHz and 100 kHz.
            if (biaDataBean.getIsEncrypt() == 1) {
                weightHtCalculate.bhZ20KhzRightArmEnCode = (long) biaDataBean.getZ2_20k();
                weightHtCalculate.bhZ20KhzLeftArmEnCode = (long) biaDataBean.getZ1_20k();
                weightHtCalculate.bhZ20KhzTrunkEnCode = (long) biaDataBean.getZ5_20k();
                weightHtCalculate.bhZ20KhzRightLegEnCode = (long) biaDataBean.getZ4_20k();
                weightHtCalculate.bhZ20KhzLeftLegEnCode = (long) biaDataBean.getZ3_20k();
                weightHtCalculate.bhZ100KhzRightArmEnCode = (long) biaDataBean.getZ2_100k();
                weightHtCalculate.bhZ100KhzLeftArmEnCode = (long) biaDataBean.getZ1_100k();
                weightHtCalculate.bhZ100KhzTrunkEnCode = (long) biaDataBean.getZ5_100k();
                weightHtCalculate.bhZ100KhzRightLegEnCode = (long) biaDataBean.getZ4_100k();
                weightHtCalculate.bhZ100KhzLeftLegEnCode = (long) biaDataBean.getZ3_100k();
            } else {
                // The getters return an object type here; the Float casts need the bean to have
                // received Float values, which the else branch above guarantees.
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
        // The calculator also gets the record itself before getBodyComposition runs.
        weightHtCalculate.scaleRecord = scaleRecord;
        // The returned int, kept in a local named sex, selects the layout: 0 (with the "02" value
        // at least 10) gives the full report and anything else gives weight only.
        int sex = weightHtCalculate.getBodyComposition();

        // Weight and BMI cards are built in both layouts, each only when its string is non-null.
        if (weightDataBean.getWeightKG() != null) {
            ExpandableData data = new ExpandableData();
            data.setMode(CountMetricalData.Mode.WEIGHT);
            // Each card follows the same pattern: a status from StateIndexResultEightBIA, its info
            // string from the mode's RangeInfoResIndexOf, the raw point and the range list from
            // GetRangeEightBIA.
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.WEIGHT, this.userVo, Float.valueOf(weightDataBean.getWeightKG()), weightHtCalculate);
            data.setStatusInfo(getString(CountMetricalData.Mode.WEIGHT.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getWeightKG());
            data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.WEIGHT, this.userVo, Float.valueOf(weightDataBean.getWeightKG()), weightHtCalculate));
            bodyWeight.setExpandableData(data);
        }

        if (weightDataBean.getBmi() != null) {
            ExpandableData data = new ExpandableData();
            data.setMode(CountMetricalData.Mode.BMI);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.BMI, this.userVo, Float.valueOf(weightDataBean.getBmi()), weightHtCalculate);
            data.setNum(weightDataBean.getBmi());
            data.setStatusInfo(getString(CountMetricalData.Mode.BMI.RangeInfoResIndexOf(resultStatus)));
            data.setResultStatus(resultStatus);
            data.setPointNum(weightDataBean.getBmi());
            data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.BMI, this.userVo, Float.valueOf(weightDataBean.getBmi()), weightHtCalculate));
            bodyBmi.setExpandableData(data);
        }


        // The weight row receives the record's division setting for its value display.
        bodyWeight.setRightDivision(UnitUtilsV3.getDivision(scaleRecord));
        bodyWeight.setRightValue((weightDataBean.getWeightKG()));
        bodyWeight.setMode(CountMetricalData.Mode.WEIGHT);

        bodyBmi.setRightValue(weightDataBean.getBmi());
        bodyBmi.setMode(CountMetricalData.Mode.BMI);
        bodyBmi.isWeight(false);
        // The BMI row is flagged as non-weight with an empty unit, so no unit conversion label
        // applies.
        bodyBmi.setUnit("");

        // The full report needs a zero calculator result and a "02" value of at least 10; the list
        // built just below is not passed on anywhere in this method.
        if (sex == 0 && !(BMI < 10)) {
            List<TextObject> result = new ArrayList<>();
            result.add(new TextObject(getResources().getText(R.string.bodyReport) + "   ", getResources().getColor(R.color.colorEEGray), 16));
            result.add(new TextObject(CalendarToDate.ToDateTimeAndLastWeek(getActivity(), new Date(scaleRecord.getTimestamp()), false), getResources().getColor(R.color.colorEEGray), 12));

            // Score comes from the calculator result; the same value picks the hint text through
            // healthHint.
            healthScoreView.setProgress(weightHtCalculate.result.bhBodyScore);
            tvHealthHint.setVisibility(View.VISIBLE);
            tvHealthHint.setText(healthHint(weightHtCalculate.result.bhBodyScore));
            int age = weightHtCalculate.result.bhBodyAge;


            // The view named tvBmi shows the calculator's body age, not the BMI.
            tvBmi.setText(age + "");

            Weight_Display(this.userVo, scaleRecord, true);
            bodyAnalysisView.setScaleRecordBIA(scaleRecord, sex, weightHtCalculate);

            // Skeletal muscle mass in kg from the calculator is converted to the user's unit and
            // rated by setBtnState.
            SkeletalMuscleMass_Display(weightHtCalculate.result.bhSkeletalMuscleKg);

            // Fills the five weight-management lines from calculator results.
            WeightManagement_Display(scaleRecord, weightHtCalculate);

            //'AMR'
            int amr = CountMetricalData.CountAMRbyEight(weightHtCalculate.result.bhBMR + "", this.userVo);
            // AMR is derived by CountAMRbyEight from the calculator's BMR, passed as a string,
            // together with the user.
            tvAmr.setText(String.valueOf(amr) + " " + getString(R.string.unit_kcal));


            // Stores the record's weight on the user object before the fat and lean-mass cards,
            // since every range call below receives this.userVo.
            this.userVo.setWeight(weightDataBean.getWeightKG());
            // A fat value that is null or not above zero shows the zero state instead of a card.
            if (null != weightDataBean.getFat() && Float.valueOf(weightDataBean.getFat()) > 0) {
                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.FAT);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.FAT, this.userVo, Float.valueOf(weightDataBean.getFat()), weightHtCalculate);
                data.setNum(weightDataBean.getFat() + "%");
                // The status text is a MessageFormat pattern into which the fat percentage is
                // inserted.
                data.setStatusInfo((MessageFormat.format(getString(CountMetricalData.Mode.FAT.RangeInfoResIndexOf(resultStatus)), weightDataBean.getFat() + "%")));
                data.setResultStatus(resultStatus);
                data.setPointNum(weightDataBean.getFat());
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.FAT, this.userVo, Float.valueOf(weightDataBean.getFat()), weightHtCalculate));
                bodyBodyFat.setExpandableData(data);

            } else {
                bodyBodyFat.setZero(true);
            }

            // Lean mass is the "02" value times (1 minus the "03" value / 100), e.g. 70 × (1 −
            // 25/100) = 52.5.
            if (null != RecordControl.getValue(scaleRecord, "02") && Float.valueOf(weightDataBean.getFat()) > 0) {
                leanBodyWeight = Float.valueOf(RecordControl.getValue(scaleRecord, "02")).floatValue() * (1 - Float.valueOf(RecordControl.getValue(scaleRecord, "03")).floatValue() / 100);
                // Rounds to one decimal, e.g. 52.46 gives 524.6, rounded 525, then 52.5.
                leanBodyWeight = Math.round(leanBodyWeight * 10) / 10f;


                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.LEAN_BODY_MASS);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.LEAN_BODY_MASS, this.userVo, leanBodyWeight, weightHtCalculate);
                // The card text uses the user's unit through GetDisplayUnit while the point stays
                // in kilograms.
                data.setNum(GetDisplayUnit(leanBodyWeight));
                data.setStatusInfo(getString(CountMetricalData.Mode.LEAN_BODY_MASS.RangeInfoResIndexOf(resultStatus)));
                data.setResultStatus(resultStatus);
                data.setPointNum(String.valueOf(leanBodyWeight));
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.LEAN_BODY_MASS, this.userVo, leanBodyWeight, weightHtCalculate));
                bodyLeanBodyMass.setExpandableData(data);
            } else {
                bodyLeanBodyMass.setZero(true);
            }
            // Muscle percentage must be present and positive to get a card; otherwise the row
            // shows its zero state.
            if (null != weightDataBean.getMuscle() && Float.valueOf(weightDataBean.getMuscle()) > 0) {
                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.MUSCLE);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.MUSCLE, this.userVo, Float.valueOf(weightDataBean.getMuscle()), weightHtCalculate);
                data.setStatusInfo(getString(CountMetricalData.Mode.MUSCLE.RangeInfoResIndexOf(resultStatus)));
                data.setResultStatus(resultStatus);
                data.setPointNum(Float.valueOf(weightDataBean.getMuscle()) + "");
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.MUSCLE, this.userVo, Float.valueOf(weightDataBean.getMuscle()), weightHtCalculate));
                bodyMuscle.setExpandableData(data);

            } else {
                bodyMuscle.setZero(true);
            }

            /**
             * 异常范围值
             * */
            if ((Float.valueOf(weightDataBean.getFat()) <= 4) || (Float.valueOf(weightDataBean.getFat()) >= 75)) {
                // In the abnormal-fat case bone comes from fatBeanBIA; the same value was already
                // copied into the bean near the start of initData.
                float whole = fatBeanBIA.getBone();
                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.BONE);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.BONE, this.userVo, whole, weightHtCalculate);
                data.setStatusInfo(getString(CountMetricalData.Mode.BONE.RangeInfoResIndexOf(resultStatus)));
                data.setResultStatus(resultStatus);
                data.setPointNum(whole + "");
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.BONE, this.userVo, whole, weightHtCalculate));
                bodyBone.setExpandableData(data);

            } else {
                // Normal case: bone is read from the bean and must be positive, otherwise zero
                // state.
                if (null != weightDataBean.getBone() && Float.valueOf(weightDataBean.getBone()) > 0) {
                    float whole = Float.valueOf(weightDataBean.getBone());
                    ExpandableData data = new ExpandableData();
                    data.setMode(CountMetricalData.Mode.BONE);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.BONE, this.userVo, whole, weightHtCalculate);
                    data.setStatusInfo(getString(CountMetricalData.Mode.BONE.RangeInfoResIndexOf(resultStatus)));
                    data.setResultStatus(resultStatus);
                    data.setPointNum(whole + "");
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.BONE, this.userVo, whole, weightHtCalculate));
                    bodyBone.setExpandableData(data);

                } else {
                    bodyBone.setZero(true);
                }
            }

            if ((Float.valueOf(weightDataBean.getFat()) <= 4) || (Float.valueOf(weightDataBean.getFat()) >= 75)) {
                // Protein in the abnormal case comes from fatBeanBIA and is shown with a percent
                // sign.
                float whole = fatBeanBIA.getProtein();
                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.PROTEIN);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.PROTEIN, this.userVo, whole, weightHtCalculate);
                data.setNum(whole + "%");
                data.setStatusInfo(getString(CountMetricalData.Mode.PROTEIN.RangeInfoResIndexOf(resultStatus)));
                data.setResultStatus(resultStatus);
                data.setPointNum(whole + "");
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.PROTEIN, this.userVo, whole, weightHtCalculate));
                bodyProtein.setExpandableData(data);

            } else {
                // Otherwise the calculator's protein rate is used, rounded to one decimal; a rate
                // of zero or less shows the zero state.
                if (weightHtCalculate.result.bhProteinRate > 0) {


                    float whole = (weightHtCalculate.result.bhProteinRate);
                    whole = Math.round(whole * 10) / 10f;

                    ExpandableData data = new ExpandableData();
                    data.setMode(CountMetricalData.Mode.PROTEIN);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.PROTEIN, this.userVo, whole, weightHtCalculate);
                    data.setNum(whole + "%");
                    data.setStatusInfo(getString(CountMetricalData.Mode.PROTEIN.RangeInfoResIndexOf(resultStatus)));
                    data.setResultStatus(resultStatus);
                    data.setPointNum(whole + "");
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.PROTEIN, this.userVo, whole, weightHtCalculate));
                    bodyProtein.setExpandableData(data);
                } else {
                    bodyProtein.setZero(true);
                }
            }

            // Made visible here because the weight-only layout leaves this row in its zero state.
            bodysubFat.setVisibility(View.VISIBLE);
            if ((Float.valueOf(weightDataBean.getFat()) <= 4) || (Float.valueOf(weightDataBean.getFat()) >= 75)) {
                // Abnormal-fat subcutaneous fat from fatBeanBIA, shown through GetDisplayUnit in
                // the user's unit.
                float whole = fatBeanBIA.getSubfat();
                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.SUBFAT);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.SUBFAT, this.userVo, whole, weightHtCalculate);
                data.setNum(GetDisplayUnit(whole));
                data.setStatusInfo(getString(CountMetricalData.Mode.SUBFAT.RangeInfoResIndexOf(resultStatus)));
                data.setResultStatus(resultStatus);
                data.setPointNum(whole + "");
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.SUBFAT, this.userVo, whole, weightHtCalculate));
                bodysubFat.setExpandableData(data);

            } else {
                if (weightHtCalculate.result.bhBodyFatSubCutKg > 0) {
                    float whole1 = weightHtCalculate.result.bhBodyFatSubCutKg;
                    // new BigDecimal(float) uses the exact binary value, so 2.35f (about
                    // 2.3499999) becomes 2.3 with HALF_UP at one decimal.
                    whole1 = new BigDecimal(whole1).setScale(1, RoundingMode.HALF_UP).floatValue();
                    ExpandableData data = new ExpandableData();
                    data.setMode(CountMetricalData.Mode.SUBFAT);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.SUBFAT, this.userVo, whole1, weightHtCalculate);
                    data.setNum(whole1 + getString(R.string.unit_kg));
                    data.setStatusInfo(getString(CountMetricalData.Mode.SUBFAT.RangeInfoResIndexOf(resultStatus)));
                    data.setResultStatus(resultStatus);
                    data.setPointNum(whole1 + "");
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.SUBFAT, this.userVo, whole1, weightHtCalculate));
                    bodysubFat.setExpandableData(data);
                } else {
                    bodysubFat.setZero(true);
                }
            }

            if ((Float.valueOf(weightDataBean.getFat()) <= 4) || (Float.valueOf(weightDataBean.getFat()) >= 75)) {
                // The abnormal case rates and plots the fatBeanBIA value while the label text is
                // built from the calculator's bhVFAL.
                float whole1 = fatBeanBIA.getVfval();
                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.VISCERALFAT);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.VISCERALFAT, this.userVo, whole1, weightHtCalculate);
                data.setNum(weightHtCalculate.result.bhVFAL + getString(R.string.unit_kg));
                data.setStatusInfo(getString(CountMetricalData.Mode.VISCERALFAT.RangeInfoResIndexOf(resultStatus)));
                data.setResultStatus(resultStatus);
                data.setPointNum(whole1 + "");
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.VISCERALFAT, this.userVo, whole1, weightHtCalculate));
                bodyVisceralFatIndex.setExpandableData(data);
            } else {
                // In the normal case a visceral value of zero or less hides the row entirely
                // rather than showing a zero state.
                if (weightHtCalculate.result.bhVFAL > 0) {
                    ExpandableData data = new ExpandableData();
                    data.setMode(CountMetricalData.Mode.VISCERALFAT);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.VISCERALFAT, this.userVo, weightHtCalculate.result.bhVFAL, weightHtCalculate);
                    data.setNum(weightHtCalculate.result.bhVFAL + getString(R.string.unit_kg));
                    data.setStatusInfo(getString(CountMetricalData.Mode.VISCERALFAT.RangeInfoResIndexOf(resultStatus)));
                    data.setResultStatus(resultStatus);
                    data.setPointNum(weightHtCalculate.result.bhVFAL + "");
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.VISCERALFAT, this.userVo, weightHtCalculate.result.bhVFAL, weightHtCalculate));
                    bodyVisceralFatIndex.setExpandableData(data);
                } else {
                    bodyVisceralFatIndex.setVisibility(View.GONE);
                }
            }
            // Hydration comes from the bean in both cases; in the abnormal case the bean already
            // holds fatBeanBIA's moisture value.
            if (null != weightDataBean.getHydration() && Float.valueOf(weightDataBean.getHydration()) > 0) {
                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.MOISTURE);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.MOISTURE, this.userVo, Float.valueOf(weightDataBean.getHydration()), weightHtCalculate);
                data.setNum(weightDataBean.getHydration() + "%");
                data.setStatusInfo(getString(CountMetricalData.Mode.MOISTURE.RangeInfoResIndexOf(resultStatus)));
                data.setResultStatus(resultStatus);
                data.setPointNum(weightDataBean.getHydration());
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.MOISTURE, this.userVo, Float.valueOf(weightDataBean.getHydration()), weightHtCalculate));
                bodyHydration.setExpandableData(data);

            } else {
                bodyHydration.setZero(true);
            }

            if ((Float.valueOf(weightDataBean.getFat()) <= 4) || (Float.valueOf(weightDataBean.getFat()) >= 75)) {
                // Skeletal muscle in the abnormal case uses fatBeanBIA's rate.
                float whole1 = fatBeanBIA.getSkMuscleRate();
                ExpandableData data = new ExpandableData();
                data.setMode(CountMetricalData.Mode.BONEMUSCLE);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.BONEMUSCLE, this.userVo, whole1, weightHtCalculate);
                data.setNum(whole1 + getString(R.string.unit_kg));
                data.setStatusInfo(getString(CountMetricalData.Mode.BONEMUSCLE.RangeInfoResIndexOf(resultStatus)));
                data.setResultStatus(resultStatus);
                data.setPointNum(whole1 + "");
                data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.BONEMUSCLE, this.userVo, whole1, weightHtCalculate));
                bodySkeletalMuscle.setExpandableData(data);

            } else {
                // Otherwise the calculator's skeletal muscle rate, rounded to one decimal, e.g.
                // 38.46 gives 38.5; zero or less shows the zero state.
                if (weightHtCalculate.result.bhSkeletalMuscleRate > 0) {
                    ExpandableData data = new ExpandableData();
                    float whole1 = weightHtCalculate.result.bhSkeletalMuscleRate;
                    whole1 = Math.round(whole1 * 10) / 10f;
                    data.setMode(CountMetricalData.Mode.BONEMUSCLE);
                    CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResultEightBIA(CountMetricalData.Mode.BONEMUSCLE, this.userVo, whole1, weightHtCalculate);
                    data.setNum(whole1 + getString(R.string.unit_kg));
                    data.setStatusInfo(getString(CountMetricalData.Mode.BONEMUSCLE.RangeInfoResIndexOf(resultStatus)));
                    data.setResultStatus(resultStatus);
                    data.setPointNum(whole1 + "");
                    data.setRanges(CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.BONEMUSCLE, this.userVo, whole1, weightHtCalculate));
                    bodySkeletalMuscle.setExpandableData(data);
                } else {
                    bodySkeletalMuscle.setZero(true);
                }
            }
            /**
             * 整合数据
             * */

            if ((Float.valueOf(weightDataBean.getFat()) <= 4) || (Float.valueOf(weightDataBean.getFat()) >= 75)) {
                // Abnormal-fat row texts: the fat row is additionally marked red, and the left and
                // right values come from fatBeanBIA where such a value exists.
                bodyBodyFat.setLeftValue(weightDataBean.getFat() + "%");
                bodyBodyFat.setRed();
                bodyBodyFat.setMode(CountMetricalData.Mode.FAT);
                float whole1 = fatBeanBIA.getSkMuscleRate();
                bodySkeletalMuscle.setRightHide();
                bodySkeletalMuscle.setLeftValue(whole1 + "%");
                bodyMuscle.isWeight(true);
                bodyMuscle.setLeftValue(weightDataBean.getMuscle() + "%");
                // Muscle weight in kg is the muscle percentage applied to body weight through
                // getWeight, e.g. 40.5% of 70 kg gives 28.4.
                bodyMuscle.setRightValue(getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG()) + "");
                bodyMuscle.setMode(CountMetricalData.Mode.MUSCLE);
                float whole3 = fatBeanBIA.getProtein();
                bodyProtein.setRightHide();
                bodyProtein.setLeftValue(whole3 + "%");
                float whole4 = fatBeanBIA.getBone();
                bodyBone.setLeftValue(whole4 + "%");
                bodyBone.setRightValue(getWeight(weightDataBean.getBone(), weightDataBean.getWeightKG()) + "");
                bodyBone.setMode(CountMetricalData.Mode.BONE);
                float whole2 = fatBeanBIA.getMoisture();
                bodyHydration.setRightValue(whole2 + "%");
                bodyHydration.setMode(CountMetricalData.Mode.MOISTURE);
                bodyHydration.isWeight(false);
                bodyHydration.setUnit("");

                float whole = fatBeanBIA.getSubfat();
                bodysubFat.setRightValue(whole + "");
                // Reuses the lean mass stored during the card step, or the previous value if that
                // step took its zero path.
                bodyLeanBodyMass.setRightValue(leanBodyWeight + "");
                float whole5 = fatBeanBIA.getVfval();
                bodyVisceralFatIndex.setRightValue(whole5 + "");
                bodyVisceralFatIndex.setUnit("");
                bodyVisceralFatIndex.isWeight(false);
            } else {
                // Normal-fat row texts: percentages are shown on the left and weights or plain
                // numbers on the right, taken from the bean or the calculator.
                bodyBodyFat.setLeftValue(weightDataBean.getFat() + "%");
                bodyBodyFat.setMode(CountMetricalData.Mode.FAT);
                float whole1 = (weightHtCalculate.result.bhSkeletalMuscleRate);
                whole1 = Math.round(whole1 * 10) / 10f;
                bodySkeletalMuscle.setRightHide();
                bodySkeletalMuscle.setLeftValue(whole1 + "%");
                // Unlike the abnormal branch, this call also passes the record's division setting
                // to the muscle row.
                bodyMuscle.isWeight(true, UnitUtilsV3.getDivision(scaleRecord));
                bodyMuscle.setLeftValue(weightDataBean.getMuscle() + "%");
                bodyMuscle.setRightValue(getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG()) + "");
                bodyMuscle.setMode(CountMetricalData.Mode.MUSCLE);
                float whole3 = (weightHtCalculate.result.bhProteinRate);
                whole3 = Math.round(whole3 * 10) / 10f;
                bodyProtein.setRightHide();
                bodyProtein.setLeftValue(whole3 + "%");
                bodyBone.setLeftValue(weightDataBean.getBone() + "%");
                bodyBone.setRightValue(getWeight(weightDataBean.getBone(), weightDataBean.getWeightKG()) + "");
                bodyBone.setMode(CountMetricalData.Mode.BONE);

                bodyHydration.setRightValue(weightDataBean.getHydration() + "%");
                bodyHydration.setMode(CountMetricalData.Mode.MOISTURE);
                bodyHydration.isWeight(false);
                bodyHydration.setUnit("");

                float whole = weightHtCalculate.result.bhBodyFatSubCutKg;
                // Same HALF_UP rounding as the subcutaneous card, so the row value matches the
                // card value.
                whole = new BigDecimal(whole).setScale(1, RoundingMode.HALF_UP).floatValue();
                bodysubFat.setRightValue(whole + "");
                bodyLeanBodyMass.setRightValue(leanBodyWeight + "");
                bodyVisceralFatIndex.setRightValue(weightHtCalculate.result.bhVFAL + "");
                bodyVisceralFatIndex.setUnit("");
                bodyVisceralFatIndex.isWeight(false);
            }

            // Fills the body-type label, its description and the nine-cell grid from bhBodyType.
            setBodyType(weightHtCalculate);

        } else {
            // Weight-only layout: no score, weight management hidden, and every composition row in
            // its zero state.
            OlnyWeight_Display(this.userVo, scaleRecord);

            bodysubFat.setZero(true);
            bodyMuscle.setZero(true);

            bodyBodyFat.setZero(true);
            bodyBone.setZero(true);

            bodyHydration.setZero(true);
            bodySkeletalMuscle.setZero(true);

            bodyProtein.setZero(true);
            bodyLeanBodyMass.setZero(true);
            bodyVisceralFatIndex.setZero(true);

            // The body-type text becomes a blank space and the info becomes empty, and the
            // expandable area is disabled and hidden, just as in setBodyType for a type of zero or
            // less.
            bodytypeStatus.setText(" ");
            bodytypeStatusInfo.setText("");

            bodytypeExpandLayout.setEnabled(false);
            bodytypeExpandLayout.setHide();
        }
    }
    /**
     * 重量(kg) ＝ [（百分比 / 100） x 体重(kg)]
     */

    float getWeight(String muscle, String weight) {
        // Rounds to one decimal through an int, e.g. 15% of 70 is 10.5, times 10 gives 105, then
        // 10.5; a non-numeric string is caught and yields 0, but a null string is not caught.
        try {
            float all = 0f;
            int result = Math.round(Float.valueOf(muscle) / 100 * Float.valueOf(weight) * 10);
            all = result / 10f;
            return all;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * 百分比
     */
    public static float getPercentage(String data, String total) {
        // Ratio times 1000, rounded, then divided by 10 gives a percentage to one decimal, e.g. 12
        // / 70 gives 171.43, then 171, then 17.1; a zero total gives Infinity, which Math.round
        // turns into Integer.MAX_VALUE.
        int result = Math.round(Float.valueOf(data) / Float.valueOf(total) * 1000);
        float all = result / 10f;
        return all;
    }


    /**
     * Returns 1 for min ≤ value < max, 0 below min and 2 above max; a value exactly equal to max
     * matches none of these and stays 0.
     */
    private static int valueScore(float value, float min, float max) {
        int Score = 0;
        if (value >= min && value < max) {
            Score = 1;
        } else {
            if (value < min) {
                Score = 0;
            } else if (value > max) {
                Score = 2;
            }
        }
        return Score;
    }

    //内脏脂肪  0~4  :
    private static int valueScore_VisceralFat(float value) {
        // Bands for the visceral-fat rating: below 5 gives 0, 5 up to 10 gives 1, 10 up to 15
        // gives 2 and 15 or more gives 3, e.g. 12 gives 2.
        int Score = 0;
        if (value < 5) {
            Score = 0;
        } else if (value < 10) {
            Score = 1;
        } else if (value < 15) {
            Score = 2;
        } else {
            Score = 3;
        }
        return Score;
    }

    /**
     * Converts a kilogram value to the user's unit with its unit label; GlobalV3.sysUnit selects 0
     * kg, 1 lb, 2 st plus lb, 3 the unit_g label, and any other value returns an empty string.
     */
    public String GetDisplayUnit(float measurefeedervalue) {
        UserSetRepository.getUserSetForUserId(getActivity());
        // Rounds to one decimal first, e.g. 52.46 becomes "52.5", so every unit conversion starts
        // from the same value.
        String outval = String.valueOf(Math.round(measurefeedervalue * 10) / 10f);
        String kgWeight = "";
        String lbWeight = "";
        String stWeight = "";
        String jinWeight = "";

        String result = "";

        if (outval == null) {
            return "";
        }

        // CountWeightV2 gets the value as KG plus the record's "45" value and does the unit
        // arithmetic itself.
        CountWeightV2 countWeight = new CountWeightV2(outval, "KG", RecordControl.getValue(scaleRecord, "45"));

        switch (GlobalV3.sysUnit) {
            case 0:
                kgWeight = countWeight.getKgWeight();
                result = kgWeight + " " + mContext.getResources().getString(R.string.unit_kg);
                break;
            case 2:
                // The pound part of the stone form is printed as an absolute value, so a negative
                // remainder would show no sign.
                String stlbWeight = "" + Math.abs(Float.valueOf(countWeight.getStlbWeight()).floatValue());
                stWeight = countWeight.getStWeight();
                result = stWeight + mContext.getResources().getString(R.string.unit_st) + " " + stlbWeight + mContext.getResources().getString(drarebex.blelib.R.string.unit_lb);
                break;
            case 1:
                lbWeight = countWeight.getLbWeight();
                result = lbWeight + " " + mContext.getResources().getString(drarebex.blelib.R.string.unit_lb);
                break;
            case 3:
                jinWeight = String.valueOf(countWeight.getJinWeight());
                result = jinWeight + mContext.getString(R.string.unit_g);
                break;
        }

        return result;
    }

    /**
     * Shows body type 1 to 9 as text and highlights its cell in the nine-cell grid; a type of zero
     * or less clears the texts, disables the expandable area and highlights no cell.
     */
    void setBodyType(WeightHtCalculate weightHtAlgo) {
        int type = weightHtAlgo.result.bhBodyType;
        if (type > 0) {
            switch (type) {
                case 1:
                    bodytypeStatus.setText(R.string.bodyFigure1);
                    break;
                case 2:
                    bodytypeStatus.setText(R.string.bodyFigure2);
                    break;
                case 3:
                    bodytypeStatus.setText(R.string.bodyFigure3);
                    break;
                case 4:
                    bodytypeStatus.setText(R.string.bodyFigure4);
                    break;
                case 5:
                    bodytypeStatus.setText(R.string.bodyFigure5);
                    break;
                case 6:
                    bodytypeStatus.setText(R.string.bodyFigure6);
                    break;
                case 7:
                    bodytypeStatus.setText(R.string.bodyFigure7);
                    break;
                case 8:
                    bodytypeStatus.setText(R.string.bodyFigure8);
                    break;
                case 9:
                    bodytypeStatus.setText(R.string.bodyFigure9);
                    break;
            }
            // Info strings are indexed from zero, so type 3 reads entry 2 of the BODYSTYPE info
            // list.
            bodytypeStatusInfo.setText((int) (CountMetricalData.Mode.BODYSTYPE.RangeInfoRes().get(type - 1)));
        } else {
            bodytypeStatus.setText(" ");
            bodytypeStatusInfo.setText("");

            bodytypeExpandLayout.setEnabled(false);
            bodytypeExpandLayout.setHide();
        }
        // Two parallel drawable tables by type: the _tr set marks the chosen type and the _fa set
        // all the others.
        int[] relinked = {R.drawable.bodyfigure_1_fa, R.drawable.bodyfigure_2_fa, R.drawable.bodyfigure_3_fa, R.drawable.bodyfigure_4_fa, R.drawable.bodyfigure_5_fa,
                R.drawable.bodyfigure_6_fa, R.drawable.bodyfigure_7_fa, R.drawable.bodyfigure_8_fa, R.drawable.bodyfigure_9_fa};

        int[] AutoLink = {R.drawable.bodyfigure_1_tr, R.drawable.bodyfigure_2_tr, R.drawable.bodyfigure_3_tr, R.drawable.bodyfigure_4_tr, R.drawable.bodyfigure_5_tr,
                R.drawable.bodyfigure_6_tr, R.drawable.bodyfigure_7_tr, R.drawable.bodyfigure_8_tr, R.drawable.bodyfigure_9_tr};

        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // Each of the nine cells gets its icon, a name from the BODYSTYPE range list and an
        // isCheck flag that is true only at index type − 1.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("icon", (type - 1) == i ? AutoLink[i] : relinked[i]);
            map.put("name", getString(((CountMetricalData.ResultStatus) CountMetricalData.Mode.BODYSTYPE.RangeStr().get(i)).Value()));
            map.put("isCheck", (type - 1) == i ? true : false);
            data.add(map);
        }
        String[] from = new String[]{"icon", "name"};
        // Only icon and name are bound by SimpleAdapter, so getView is overridden to apply isCheck
        // to the CheckedTextView itself.
        SimpleAdapter childSimpleAdapter = new SimpleAdapter(getActivity(), data, R.layout.item_bodytype, from, new int[]{R.id.img, com.hjq.base.R.id.text}) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Items are LinkedHashMap instances, a subclass of HashMap, so this cast holds.
                HashMap<String, Object> item = (HashMap<String, Object>) getItem(position);
                CheckedTextView text = view.findViewById(com.hjq.base.R.id.text);
                boolean select = (boolean) item.get("isCheck");
                text.setChecked(select);
                return view;
            }
        };
        GridView bodyTypeRange = (GridView) findViewById(R.id.bodytypeRange);
        bodyTypeRange.setAdapter(childSimpleAdapter);

    }

    /**
     * Shows a rating as text and background: state 0 gives Range1 with btn3, 1 gives Range0 with
     * btn4, 2 gives Range3 with btn5; other values leave the button unchanged.
     */
    private void setBtnState(Button button, int state) {
        switch (state) {
            case 0:
                button.setText(getResources().getText(R.string.bodyParameterRange1));
                button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn3_radius_360));
                break;
            case 1:
                button.setText(getResources().getText(R.string.bodyParameterRange0));
                button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn4_radius_360));
                break;
            case 2:
                button.setText(getResources().getText(R.string.bodyParameterRange3));
                button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn5_radius_360));
                break;
        }
    }

    /**
     * Visceral-fat variant: state 0 gives Range0 with btn4, and states 1, 2 and 3 all give Range3
     * with btn5, matching the 0 to 3 bands of valueScore_VisceralFat.
     */
    private void setBtnState_VisceralFat(Button button, int state) {
        switch (state) {
            case 0:
                button.setText(getResources().getText(R.string.bodyParameterRange0));
                button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn4_radius_360));
                break;

            case 1:
            case 2:
            case 3:
                button.setText(getResources().getText(R.string.bodyParameterRange3));
                button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn5_radius_360));
                break;
        }
    }

    /**
     * Makes the five management lines visible and fills them from calculator results; the weight,
     * fat and muscle control lines pass both the unit-converted text and the raw kilogram figure
     * to WeightControlUtils.getValueFormat.
     */
    private void WeightManagement_Display(ScaleRecord scaleRecord, WeightHtCalculate weightHtAlgo) {
        tvStandardWeight.setVisibility(View.VISIBLE);
        tvWeightControl.setVisibility(View.VISIBLE);
        tvFatControl.setVisibility(View.VISIBLE);
        tvMuscleControl.setVisibility(View.VISIBLE);
        tvBasalMetabolism.setVisibility(View.VISIBLE);


        tvStandardWeight.setText(GetDisplayUnit(weightHtAlgo.result.bhIdealWeightKg));
        tvWeightControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(weightHtAlgo.result.bhWeightKgCon), weightHtAlgo.result.bhWeightKgCon));
        tvFatControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(weightHtAlgo.result.bhBodyFatKgCon), weightHtAlgo.result.bhBodyFatKgCon));
        tvMuscleControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(weightHtAlgo.result.bhMuscleKgCon), weightHtAlgo.result.bhMuscleKgCon));
        // BMR is printed as the raw calculator number with the kcal label, without unit
        // conversion.
        tvBasalMetabolism.setText(weightHtAlgo.result.bhBMR + " " + getString(R.string.unit_kcal));
    }

    /**
     * Creates the fragment with no arguments; setScaleRecord must be called on the result before
     * the data is loaded.
     */
    public static WeightReportSupBIAFragment newInstance() {
        WeightReportSupBIAFragment fragment = new WeightReportSupBIAFragment();
        return fragment;
    }

    /**
     * Hides the five management lines for the weight-only layout.
     */
    private void WeightManagement_NoDisplay() {
        tvStandardWeight.setVisibility(View.GONE);
        tvWeightControl.setVisibility(View.GONE);
        tvFatControl.setVisibility(View.GONE);
        tvMuscleControl.setVisibility(View.GONE);
        tvBasalMetabolism.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds to the root view built by the superclass, so the @BindView fields
        // become usable from here on, and a report-view statistic is recorded.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        SStatisticsManage.getInstance().weightReport();
        return rootView;
    }


    /**
     * Picks one of four hint strings by score: below 60, 60 to below 75, 75 to below 85, 85 and
     * above, e.g. 80 gives Range3; a NaN score matches none and returns an empty string.
     */
    private String healthHint(float score) {
        if (score < 60) {
            return getResources().getString(R.string.bodyHealthDetailRange1);
        } else if (score >= 60 && score < 75) {
            return getResources().getString(R.string.bodyHealthDetailRange2);
        } else if (score >= 75 && score < 85) {
            return getResources().getString(R.string.bodyHealthDetailRange3);
        } else if (score >= 85) {
            return getResources().getString(R.string.bodyHealthDetailRange4);
        }
        return "";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view is gone.
        unbinder.unbind();
    }

    /**
     * Weight-only layout: the score is set to −1, the hint is hidden, skeletal muscle is shown as
     * 0 and management lines are hidden.
     */
    private void OlnyWeight_Display(UserVo user, ScaleRecord scaleRecord) {

        healthScoreView.setProgress(-1); //没有
        tvHealthHint.setVisibility(View.GONE);
        Weight_Display(user, scaleRecord, false);
        SkeletalMuscleMass_Display(0);
        WeightManagement_NoDisplay();
    }

    /**
     * Rates skeletal muscle with Base_SkeletalMuscleScore against the user, shows the value in the
     * user's unit and colours the button through setBtnState.
     */
    private void SkeletalMuscleMass_Display(float value) {
        int state = CountMetricalData.Base_SkeletalMuscleScore(userVo, value).state;
        tvSkeletalMuscle.setText(GetDisplayUnitWeight(String.valueOf(value)));
        setBtnState(btnSkeletalMuscle, state);
    }

    private void Weight_Display(UserVo userInfo, ScaleRecord scaleRecord, boolean b) {
        UserSetRepository.getUserSetForUserId(getActivity());
        int st = GlobalV3.sysUnit;
        String[] units = {"Kg", "lb", "lb", "g"};
        float[][] minMax1 = {{20.0f, 150.0f}, {44.09f, 330.69f}, {44.09f, 330.69f}, {40f, 300f}};//标准对应最大重量及最小重量

        String actualValue = RecordControl.getValue(scaleRecord, "02");
        float height = Float.valueOf(userInfo.getHeight());
        float weightNow = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
        String unit = null;
        float maxWeight = 0, minWeight = 0;
        if (st == 0) { //公斤
            unit = units[0];
            maxWeight = minMax1[0][0];
            minWeight = minMax1[0][1];

        } else if (st == 1) { //磅 lb
            unit = units[1];
            maxWeight = minMax1[1][0];
            minWeight = minMax1[1][1];


        } else if (st == 2) { //英石
            unit = units[2];
            maxWeight = minMax1[2][0];
            minWeight = minMax1[2][1];


        } else { //斤，3
            unit = units[3];
            maxWeight = minMax1[3][0];
            minWeight = minMax1[3][1];


        }
    }

    /**
     * Like GetDisplayUnit but without rounding or unit labels: kg and lb end with a space, stone
     * is shown as "st:lb" without taking an absolute value, and a null input returns an empty
     * string.
     */
    private String GetDisplayUnitWeight(String measurefeedervalue) {
        String kgWeight = "";
        String lbWeight = "";
        String stWeight = "";
        String jinWeight = "";

        String result = "";

        if (measurefeedervalue == null) {
            return "";
        }
        UserSetRepository.getUserSetForUserId(getActivity());

        // Uses the record's "45" value like GetDisplayUnit does, so scaleRecord must already be
        // set.
        CountWeightV2 countWeight = new CountWeightV2(measurefeedervalue, "KG", RecordControl.getValue(scaleRecord, "45"));

        switch (GlobalV3.sysUnit) {
            case 0:
                kgWeight = countWeight.getKgWeight();
                result = kgWeight + " ";
                break;
            case 2:
                stWeight = countWeight.getStWeight();
                String stlbWeight = countWeight.getStlbWeight();
                result = stWeight + ":" + stlbWeight;
                break;
            case 1:
                lbWeight = countWeight.getLbWeight();
                result = lbWeight + " ";
                break;
            case 3:
                jinWeight = String.valueOf(countWeight.getJinWeight());
                result = String.valueOf(jinWeight);
                break;
        }

        return result;
    }

    private String stringFormat(float value) {
        // Locale.ENGLISH fixes the decimal separator to a point on any device, e.g. 3.14159 gives
        // "3.1".
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /**
     * Requests storage write permission and starts the capture and share only once it is granted;
     * a refusal shows the same toast with or without the rationale flag.
     */
    void sharePic() {

        // A one-element array because the lambda below can only capture effectively final locals
        // yet must set this flag.
        final boolean[] cnt = new boolean[1];
        cnt[0] = false;

        new RxPermissions(getActivity()).requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {

            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                cnt[0] = Boolean.TRUE;
            }

            // requestEach emits one result per requested permission; the share starts only for the
            // storage entry when it is granted.
            if (permission.granted) {
                if (cnt[0])
                    initShare();
            } else if (permission.shouldShowRequestPermissionRationale) {
                toast(R.string.permissions_refuse);
            } else {
                toast(R.string.permissions_refuse);
            }

        });
    }


    @Override
    public void onRightClick(View view) {
        // Right title-bar button: starts the share flow and records a share statistic.
        super.onRightClick(view);

        sharePic();
        SStatisticsManage.getInstance().weightReportShare();
    }

    /**
     * 截图
     */
    public Bitmap CaptureScreen(View v) {
        // Returns null when the view has no size yet, for example before layout; callers must
        // handle that.
        Bitmap bitmap = null;
        int width = v.getWidth();
        int height = v.getHeight();

        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // White fill first so transparent parts of the view come out white in the ARGB_8888
            // bitmap.
            c.drawColor(Color.parseColor("#FFFFFF"));
            v.draw(c);
        }
        return bitmap;
    }

    /**
     * Stacks two bitmaps on a white canvas 40 dp wider than top and 20 dp taller than both
     * heights, with top at (20 dp, 20 dp) and bottom at (12 dp, just under top); both inputs are
     * recycled, so callers must not use them afterwards.
     */
    Bitmap composeBitmaps(Bitmap top, Bitmap bottom) {

        // At 3 px per dp, a 1000×2000 top and a 1000×300 bottom give a 1120×2360 canvas.
        int width = top.getWidth() + DensityUtil.dip2px(getActivity(), 40);
        int height = top.getHeight() + bottom.getHeight() + DensityUtil.dip2px(getActivity(), 20);
        Bitmap bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mcanvas = new Canvas(bg);
        mcanvas.drawColor(Color.parseColor("#FFFFFF"));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        mcanvas.drawBitmap(top, DensityUtil.dip2px(getActivity(), 20), DensityUtil.dip2px(getActivity(), 20), paint); // 设置偏移
        mcanvas.drawBitmap(bottom, DensityUtil.dip2px(getActivity(), 12), top.getHeight() + DensityUtil.dip2px(getActivity(), 20), paint);

        top.recycle();
        bottom.recycle();
        return bg;

    }


    @Override
    public void updateUI() {
        // initData must run before initView because initView reads the userVo that initData sets.
        super.updateUI();
        initData();
        initView();
    }

    /**
     * Captures llContent off the main thread and shares the image on the main thread, with isShare
     * blocking overlapping requests.
     */
    void initShare() {

        CustomSubscriber outputsAppsSubscriber = new CustomSubscriber(dialogAction, getActivity()) {
            @Override
            public void onNext(Object o) {
                // A null capture (llContent not laid out) shares nothing, but isShare is still
                // reset; otherwise the image is saved, its two returned strings go to shareFile,
                // and the bitmap is recycled.
                if (null != bitmapTotal && !bitmapTotal.isRecycled()) {
                    String[] arr = BitmapUtil.SaveBitmapToSd(getActivity(), bitmapTotal);
                    MyShareUtils.shareFile(getActivity(), arr[0], arr[1], true);
                    bitmapTotal.recycle();
                }
                isShare = false;
            }
        };

        rx.Observable.create(subscriber -> {
            // The capture is taken before the isShare check, so an overlapping request still
            // replaces bitmapTotal even though it emits nothing.
            bitmapTotal = (llContent.getWidth() > 0) ? CaptureScreen(llContent) : null;
            // A share already in progress ends this emission without onNext or onCompleted.
            if (isShare) {
                return;
            }
            isShare = true;

            // The emitted value is ignored by onNext; it only signals that bitmapTotal is ready,
            // and the chain then moves to the main thread.
            subscriber.onNext(subscriber);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outputsAppsSubscriber);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Starts page timing for MeasurementResults; onSupportInvisible ends it, so the two calls
        // stay paired.
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.MeasurementResults);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Ends the page timing begun in onSupportVisible.
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.MeasurementResults);
    }
}
