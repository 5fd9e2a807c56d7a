/*
 * Builds a one-measurement body report from a scale record and the current user profile, and lets
 * the user share it as an image. The caller hands over the record with setScaleRecord; updateUI
 * then runs initData, which fills the cards, and after it initView, which fills the header labels
 * from the user copy that initData makes. initData reads raw values from the record by key and
 * builds a weight bean from them. Below a data threshold it shows weight only; otherwise it asks
 * MetricalData for a body-analysis response and fills every card from that response and the bean.
 * Sharing captures the content layout off the main thread, then saves and sends the image on the
 * main thread.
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

import solbevio.bias.v331.CSBiasAPI;

import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.common.Relative.HealthScoreView;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv2.widget.ExpandableLayout;
import com.drarebex.senssuncloudv2.widget.TextObject;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.customview.BodyDataItemView;
import com.drarebex.senssuncloudv3.customview.MyBodyAnalysisView;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.MyShareUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.SWeightUserUtils;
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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Report screen that keeps its state in plain fields: the record, the weight bean, the analysis
 * response, and the share flag and bitmap. These are written by initData and initShare and read by
 * the display helpers.
 */
public class WeightReportSupFragment extends MyLazyFragment {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.healthScoreView)
    HealthScoreView healthScoreView;
    @BindView(R.id.tv_health_hint)
    TextView tvHealthHint;
    @BindView(R.id.linear_healthScore)
    LinearLayout linearHealthScore;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.bodyAnalysisView)
    MyBodyAnalysisView bodyAnalysisView;
    @BindView(R.id.tv_skeletal_muscle)
    TextView tvSkeletalMuscle;
    @BindView(R.id.btn_skeletal_muscle)
    Button btnSkeletalMuscle;
    @BindView(R.id.tv_standard_weight)
    TextView tvStandardWeight;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_basal_metabolism)
    TextView tvBasalMetabolism;
    @BindView(R.id.tv_weight_control)
    TextView tvWeightControl;
    @BindView(R.id.tv_fat_control)
    TextView tvFatControl;
    @BindView(R.id.tv_muscle_control)
    TextView tvMuscleControl;
    @BindView(R.id.bodyBodyFat)
    BodyDataItemView bodyBodyFat;
    @BindView(R.id.bodyLeanBodyMass)
    BodyDataItemView bodyLeanBodyMass;
    @BindView(R.id.bodyBmi)
    BodyDataItemView bodyBmi;
    @BindView(R.id.bodyWeight)
    BodyDataItemView bodyWeight;
    @BindView(R.id.bodyMuscle)
    BodyDataItemView bodyMuscle;
    @BindView(R.id.bodySkeletalMuscle)
    BodyDataItemView bodySkeletalMuscle;
    @BindView(R.id.bodyProtein)
    BodyDataItemView bodyProtein;
    @BindView(R.id.bodyVisceralFatIndex)
    BodyDataItemView bodyVisceralFatIndex;
    @BindView(R.id.bodyBone)
    BodyDataItemView bodyBone;
    @BindView(R.id.bodyHydration)
    BodyDataItemView bodyHydration;
    @BindView(R.id.bodysubFat)
    BodyDataItemView bodysubFat;
    @BindView(R.id.bodytypeRange)
    GridView bodytypeRange;
    @BindView(R.id.bodytypeStatus)
    TextView bodytypeStatus;
    @BindView(R.id.bodytypeStatusInfo)
    TextView bodytypeStatusInfo;
    @BindView(R.id.bodytypeExpandLayout)
    ExpandableLayout bodytypeExpandLayout;
    @BindView(R.id.btn_upper_limb)
    Button btnUpperLimb;
    @BindView(R.id.tv_upper_limb)
    TextView tvUpperLimb;
    @BindView(R.id.btn_left_right)
    Button btnLeftRight;
    @BindView(R.id.tv_left_right)
    TextView tvLeftRight;
    @BindView(R.id.btn_lower_limb)
    Button btnLowerLimb;
    @BindView(R.id.tv_amr)
    TextView tvAmr;
    @BindView(R.id.tv_lower_limb)
    TextView tvLowerLimb;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Set in onCreateView and released in onDestroyView, so bound views are usable only between
     * those two calls.
     */
    Unbinder unbinder;

    /**
     * Lean body mass in kilograms, rounded to one decimal. It keeps its last value, starting at 0,
     * when the lean-mass branch of initData is skipped, and the value shown at the lean-mass
     * card's right side comes from this field.
     */
    float leanBodyWeight = 0;

    /**
     * True while a share is in progress. initShare emits nothing while it is set, and its
     * subscriber clears it after handling the bitmap.
     */
    boolean isShare;
    /**
     * Must be set through setScaleRecord before initData runs, since every value shown is read
     * from it.
     */
    ScaleRecord scaleRecord;
    WeightDataBean weightDataBean;
    /**
     * Analysis result from MetricalData.setUserInfo. Its data fields are read only after result
     * equals 0, by initData and WeightManagement_Display.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;
    /**
     * Written on the computation thread in initShare and read and recycled on the main thread in
     * the subscriber.
     */
    Bitmap bitmapTotal = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment__weight_resport_sup3;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    UserVo userVo;
    @Override
    protected void initView() {
        try {
            tvName.setText(getString(R.string.profile_nickname) + ":" + userVo.getName());
            tvGender.setText(getString(R.string.profile_gender) + ":" +
                    (userVo.getSex() == 1 ? getString(R.string.profile_gender_male) : getString(R.string.profile_gender_female)));
            tvAge.setText(getString(R.string.profile_age) + ":" + userVo.getDistanceAge() + " " + getString(R.string.years));
            tvHeight.setText(getString(R.string.profile_height) + ":" + UnitUtilsV3.getStrHeightByUnit(userVo.getHeightNoNull()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Hides the right-hand value of these four cards by default. initData later sets right
        // values for muscle, protein and bone in the full-analysis path.
        bodyBodyFat.setRightHide();
        bodyProtein.setRightHide();
        bodyBone.setRightHide();
        bodyMuscle.setRightHide();
        bodysubFat.setVisibility(View.GONE);
    }
    /**
     * Stores the record for the next initData. Nothing is redrawn until updateUI or initData runs.
     */
    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
    }

    @Override
    public void initData() {
        UserVo users = MyApp.getCurrentUser(getActivity());
        String height = RecordControl.getValue(scaleRecord, "06");
        String weight = RecordControl.getValue(scaleRecord, "02");
        try {
            // Edits below are made on the object returned by clone(). If cloning throws, userVo
            // keeps its previous value, which is null on the first call.
            userVo = (UserVo) users.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The height is derived only when the "06" value is neither "0" nor empty. It is sqrt of
        // the "02" value over the "06" value, rounded to two decimals, then times 100 and
        // truncated. For 70 and 22.86, 70 / 22.86 = 3.062, whose root 1.7499 rounds to 1.75,
        // giving "175".
        if (!height.equals("0") && !height.equals("")) {
            double h = Math.sqrt(Float.valueOf(weight) / Float.valueOf(height));
            String heightCm = String.valueOf((int) (new BigDecimal(h).setScale(2, RoundingMode.HALF_UP).floatValue() * 100f));
            userVo.setHeight(heightCm);
        }
        // The returned user replaces the copy, so everything later, including initView, uses the
        // record-adjusted profile.
        userVo = SWeightUserUtils.getUserInfo(scaleRecord, userVo);

        // The five analysis inputs read from keys "46", "47", "48", "50" and "51" each default to
        // 0 when missing or empty. Together with the fat value they decide which layout is used
        // below.
        String heartRateStr = RecordControl.getValue(scaleRecord, "46");
        float bmr = 0;
        float boneRate = 0;
        float bodyfatKg = 0;
        float leanBodyKg = 0;
        float muscleKg = 0;
        if (heartRateStr != null && !heartRateStr.equals(""))
            bmr = Float.valueOf(heartRateStr);
        String boneRateStr = RecordControl.getValue(scaleRecord, "47");
        if (boneRateStr != null && !boneRateStr.equals(""))
            boneRate = Float.valueOf(boneRateStr);
        String bodyfatKgStr = RecordControl.getValue(scaleRecord, "48");
        if (bodyfatKgStr != null && !bodyfatKgStr.equals(""))
            bodyfatKg = Float.valueOf(bodyfatKgStr);
        String leanBodyKgStr = RecordControl.getValue(scaleRecord, "50");
        if (leanBodyKgStr != null && !leanBodyKgStr.equals(""))
            leanBodyKg = Float.valueOf(leanBodyKgStr);
        String muscleKgStr = RecordControl.getValue(scaleRecord, "51");
        if (muscleKgStr != null && !muscleKgStr.equals(""))
            muscleKg = Float.valueOf(muscleKgStr);

        String fat = RecordControl.getValue(scaleRecord, "18");
        double fatFloat = 0;
        if (fat != null && !fat.equals(""))
            fatFloat = Double.valueOf(fat);

        String protein = RecordControl.getValue(scaleRecord, "03");
        String bodyFatKg = RecordControl.getValue(scaleRecord, "04");
        if (protein != null && !protein.equals(""))
            Float.valueOf(protein);

        if (bodyFatKg != null && !bodyFatKg.equals(""))
            Float.valueOf(bodyFatKg);

        bodysubFat.setVisibility(View.GONE);

        // The record weight as a double. It is the value compared with 20 below and is passed to
        // MetricalData.
        double weightd = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
        // The bean built from the record and the user supplies the formatted weight, BMI, fat,
        // muscle, bone and hydration strings used by the cards.
        weightDataBean = RecordControl.getWeightBean(scaleRecord, userVo);
        // The weight card is filled whenever the bean has a weight, before the layout choice, so
        // both layouts show it. It uses StateIndexResult and GetRange, while the other cards use
        // the Eight variants.
        if (weightDataBean.getWeightKG() != null) {
            ExpandableAdapter.ExpandableData expandableDataBmi = new ExpandableAdapter.ExpandableData();
            expandableDataBmi.setMode(CountMetricalData.Mode.WEIGHT);
            CountMetricalData.ResultStatus weightResultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.WEIGHT, userVo, Float.valueOf(weightDataBean.getWeightKG()));
            expandableDataBmi.setStatusInfo(getString(CountMetricalData.Mode.WEIGHT.RangeInfoResIndexOf(weightResultStatus).intValue()));
            expandableDataBmi.setResultStatus(weightResultStatus);
            expandableDataBmi.setPointNum(weightDataBean.getWeightKG());
            expandableDataBmi.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.WEIGHT, userVo));
            bodyWeight.setExpandableData(expandableDataBmi);
        }

        // BMI gets its own status, its range list built around the current value, and its numeric
        // text. Like weight, it is set in both layouts.
        if (weightDataBean.getBmi() != null) {
            ExpandableAdapter.ExpandableData expandableDataBmi = new ExpandableAdapter.ExpandableData();
            expandableDataBmi.setMode(CountMetricalData.Mode.BMI);
            CountMetricalData.ResultStatus bmiResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.BMI, userVo, Float.valueOf(weightDataBean.getBmi()));
            expandableDataBmi.setNum(weightDataBean.getBmi());
            expandableDataBmi.setStatusInfo(getString(CountMetricalData.Mode.BMI.RangeInfoResIndexOf(bmiResultStatus).intValue()));
            expandableDataBmi.setResultStatus(bmiResultStatus);
            expandableDataBmi.setPointNum(weightDataBean.getBmi());
            expandableDataBmi.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.BMI, userVo, Float.valueOf(weightDataBean.getBmi())));
            bodyBmi.setExpandableData(expandableDataBmi);
        }
        bodyWeight.setRightDivision(UnitUtilsV3.getDivision(scaleRecord));
        bodyWeight.setRightValue(weightDataBean.getWeightKG());
        bodyWeight.setMode(CountMetricalData.Mode.WEIGHT);
        bodyBmi.setRightValue(weightDataBean.getBmi());
        bodyBmi.setMode(CountMetricalData.Mode.BMI);
        bodyBmi.isWeight(false);
        bodyBmi.setUnit("");
        // Because && binds tighter than ||, the weight-only layout is chosen when all five values
        // are zero, or when the fat value is null or empty, or when the weight is below 20. For
        // example, fat "18.5" with weight 15 still takes this branch.
        if (fatFloat == 0 && bmr == 0 && boneRate == 0 && bodyfatKg == 0 && leanBodyKg == 0 || fat == null || fat.equals("") || weightd < 20) {

            // Weight-only layout: the body-composition cards go to their zero state and the
            // body-type section is disabled and hidden. The method returns before any call to
            // MetricalData, so cSBiasResp is not set in this path.
            OlnyWeight_Display(userVo, scaleRecord);
            bodyMuscle.setZero(true);
            bodyBodyFat.setZero(true);
            bodyBone.setZero(true);
            bodyHydration.setZero(true);
            bodySkeletalMuscle.setZero(true);
            bodyProtein.setZero(true);
            bodyLeanBodyMass.setZero(true);
            bodyVisceralFatIndex.setZero(true);
            bodytypeStatus.setText(" ");
            bodytypeStatusInfo.setText("");
            bodytypeExpandLayout.setEnabled(false);
            bodytypeExpandLayout.setHide();
            return;
        } else {
            // The comparison uses integer parts. Fat 22.7 with all other inputs below 1, such as
            // 0.4, gives 22 and zeros, so mode 4 is passed. Any other input with a whole part
            // above zero passes 8 instead.
            if (((int)fatFloat) != 0 && ((int)bmr) == 0 && ((int)boneRate) == 0 && ((int)bodyfatKg) == 0 && ((int)leanBodyKg) == 0) {
                cSBiasResp = MetricalData.setUserInfo(userVo, weightd, 4, bmr, boneRate, bodyfatKg, leanBodyKg, muscleKg, fatFloat);
            } else {
                cSBiasResp = MetricalData.setUserInfo(userVo, weightd, 8, bmr, boneRate, bodyfatKg, leanBodyKg, muscleKg, fatFloat);
            }

            // Only result 0 fills the full report. Any other result falls to the else branch,
            // which zeroes the composition cards.
            if (cSBiasResp.result == 0) {
                List<TextObject> textList = new ArrayList<>();
                TextObject t1 = new TextObject(getResources().getText(R.string.bodyReport) + "   ", getResources().getColor(R.color.colorEEGray), 16);
                textList.add(t1);
                TextObject t2 = new TextObject(CalendarToDate.ToDateTimeAndLastWeek(getActivity(), new Date(scaleRecord.getTimestamp()), false), getResources().getColor(R.color.colorEEGray), 12);
                textList.add(t2);

                // The health score view and its hint text both come from the same sbc value, so
                // they always agree.
                healthScoreView.setProgress(cSBiasResp.data.sbc);
                tvHealthHint.setVisibility(View.VISIBLE);
                tvHealthHint.setText(healthHint((float) cSBiasResp.data.sbc));
                // Body age is computed from the record's "03" value, the muscle weight in
                // kilograms derived by getWeight, the vfr value and the user.
                int bodyAge = CountMetricalData.CountBodyAgeByEight(RecordControl.getValue(scaleRecord, "03"), String.valueOf(getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG())), (float) cSBiasResp.data.vfr, userVo);
                tvBmi.setText("" + bodyAge);
                userVo.getDistanceAge().intValue();
                // These calls need cSBiasResp.data, which is why they sit inside the result-0
                // branch and not before the layout choice.
                Weight_Display(userVo, scaleRecord, true);
                bodyAnalysisView.setScaleRecord(scaleRecord);
                SkeletalMuscleMass_Display((float) cSBiasResp.data.smm);
                WeightManagement_Display(scaleRecord);
                // The AMR helper returns a string. It is parsed back to a float so stringFormat
                // can print one decimal, for example 1834.56 becomes "1834.6 kcal".
                tvAmr.setText(stringFormat(Float.valueOf(CountMetricalData.CountAMRbyEight(cSBiasResp.data.bmr + "", userVo)).floatValue()) + " " + getString(R.string.unit_kcal));

                // The user's weight is updated before the range lookups below, and every one of
                // them receives userVo.
                userVo.setWeight(weightDataBean.getWeightKG());

                // Each card below follows the same pattern. A missing or non-positive value puts
                // the card in its zero state. Otherwise it gets an ExpandableData built from the
                // status, the text resource chosen by that status, the pointer value and the
                // ranges for that mode.
                if (weightDataBean.getFat() == null || Float.valueOf(weightDataBean.getFat()) <= 0) {
                    bodyBodyFat.setZero(true);
                } else {
                    ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                    expandableData.setMode(CountMetricalData.Mode.FAT);

                    CountMetricalData.ResultStatus birthResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.FAT, userVo, Float.valueOf(weightDataBean.getFat()));
                    expandableData.setNum(weightDataBean.getFat() + "%");
                    // MessageFormat inserts the fat text, for example "22.5%", into the {0}
                    // placeholder of the chosen resource. A resource without a placeholder is
                    // shown unchanged.
                    expandableData.setStatusInfo(MessageFormat.format(getString(CountMetricalData.Mode.FAT.RangeInfoResIndexOf(birthResultStatus).intValue()), weightDataBean.getFat() + "%"));
                    expandableData.setResultStatus(birthResultStatus);
                    expandableData.setPointNum(weightDataBean.getFat());
                    expandableData.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.FAT, userVo, Float.valueOf(weightDataBean.getFat())));
                    bodyBodyFat.setExpandableData(expandableData);
                }
                // This guard checks the bean's fat and the "02" value, while the formula reads the
                // "03" value from the record as a percentage.
                if (RecordControl.getValue(scaleRecord, "02") == null || weightDataBean.getFat() == null || Float.valueOf(weightDataBean.getFat()) <= 0) {
                    bodyLeanBodyMass.setZero(true);
                } else {
                    // Lean mass is the weight times one minus the percentage over 100, kept to one
                    // decimal. For 65.3 and 22.5, 65.3 × 0.775 = 50.6075, which becomes 506 tenths
                    // and then 50.6.
                    leanBodyWeight = Float.valueOf(RecordControl.getValue(scaleRecord, "02")) * (1 - Float.valueOf(RecordControl.getValue(scaleRecord, "03")) / 100);
                    leanBodyWeight = (float) (Math.round(leanBodyWeight * 10)) / 10;
                    ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                    expandableData.setMode(CountMetricalData.Mode.LEAN_BODY_MASS);
                    CountMetricalData.ResultStatus birthResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.LEAN_BODY_MASS, userVo, leanBodyWeight);
                    expandableData.setNum(leanBodyWeight + getString(R.string.unit_kg));
                    expandableData.setStatusInfo(getString(CountMetricalData.Mode.LEAN_BODY_MASS.RangeInfoResIndexOf(birthResultStatus).intValue()));
                    expandableData.setResultStatus(birthResultStatus);
                    expandableData.setPointNum(leanBodyWeight + "");
                    expandableData.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.LEAN_BODY_MASS, userVo, leanBodyWeight));
                    bodyLeanBodyMass.setExpandableData(expandableData);
                }
                if (weightDataBean.getMuscle() == null || Float.valueOf(weightDataBean.getMuscle()) <= 0) {
                    bodyMuscle.setZero(true);
                } else {
                    ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                    expandableData.setMode(CountMetricalData.Mode.MUSCLE);
                    CountMetricalData.ResultStatus birthResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.MUSCLE, userVo, Float.parseFloat(weightDataBean.getMuscle()));
                    expandableData.setStatusInfo(getString(CountMetricalData.Mode.MUSCLE.RangeInfoResIndexOf(birthResultStatus).intValue()));
                    expandableData.setResultStatus(birthResultStatus);
                    expandableData.setPointNum(weightDataBean.getMuscle());
                    expandableData.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.MUSCLE, userVo, Float.parseFloat(weightDataBean.getMuscle())));
                    bodyMuscle.setExpandableData(expandableData);
                }

                if (weightDataBean.getBone() == null || Float.valueOf(weightDataBean.getBone()) <= 0) {
                    bodyBone.setZero(true);
                } else {
                    ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                    expandableData.setMode(CountMetricalData.Mode.BONE);
                    CountMetricalData.ResultStatus birthResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.BONE, userVo, Float.parseFloat(weightDataBean.getBone()));
                    expandableData.setStatusInfo(getString(CountMetricalData.Mode.BONE.RangeInfoResIndexOf(birthResultStatus).intValue()));
                    expandableData.setResultStatus(birthResultStatus);
                    expandableData.setPointNum(weightDataBean.getBone());
                    expandableData.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.BONE, userVo, Float.parseFloat(weightDataBean.getBone())));
                    bodyBone.setExpandableData(expandableData);
                }

                // Protein comes from the analysis response, not the bean, and is shown with a "%"
                // suffix.
                if (cSBiasResp.data.pp <= 0) {
                    bodyProtein.setZero(true);
                } else {
                    ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                    expandableData.setMode(CountMetricalData.Mode.PROTEIN);
                    CountMetricalData.ResultStatus birthResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.PROTEIN, userVo, (float) cSBiasResp.data.pp);
                    expandableData.setNum(cSBiasResp.data.pp + "%");
                    expandableData.setStatusInfo(getString(CountMetricalData.Mode.PROTEIN.RangeInfoResIndexOf(birthResultStatus).intValue()));
                    expandableData.setResultStatus(birthResultStatus);
                    expandableData.setPointNum(cSBiasResp.data.pp + "");
                    expandableData.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.PROTEIN, userVo, (float) cSBiasResp.data.pp));
                    bodyProtein.setExpandableData(expandableData);
                }

                // A non-positive visceral value removes the whole card from the layout with GONE,
                // unlike the zero state the other cards use.
                if (cSBiasResp.data.vfr <= 0) {
                    bodyVisceralFatIndex.setVisibility(View.GONE);
                } else {
                    ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                    expandableData.setMode(CountMetricalData.Mode.VISCERALFAT);
                    CountMetricalData.ResultStatus birthResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.VISCERALFAT, userVo, (float) cSBiasResp.data.vfr);
                    expandableData.setNum(cSBiasResp.data.vfr + getString(R.string.unit_kg));
                    expandableData.setStatusInfo(getString(CountMetricalData.Mode.VISCERALFAT.RangeInfoResIndexOf(birthResultStatus).intValue()));
                    expandableData.setResultStatus(birthResultStatus);
                    expandableData.setPointNum(cSBiasResp.data.vfr + "");
                    expandableData.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.VISCERALFAT, userVo, (float) cSBiasResp.data.vfr));
                    bodyVisceralFatIndex.setExpandableData(expandableData);
                }

                if (weightDataBean.getHydration() == null || Float.valueOf(weightDataBean.getHydration()) <= 0) {
                    bodyHydration.setZero(true);
                } else {
                    ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                    expandableData.setMode(CountMetricalData.Mode.MOISTURE);
                    CountMetricalData.ResultStatus birthResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.MOISTURE, userVo, Float.valueOf(weightDataBean.getHydration()));
                    expandableData.setNum(weightDataBean.getHydration() + "%");
                    expandableData.setStatusInfo(getString(CountMetricalData.Mode.MOISTURE.RangeInfoResIndexOf(birthResultStatus).intValue()));
                    expandableData.setResultStatus(birthResultStatus);
                    expandableData.setPointNum(weightDataBean.getHydration());
                    expandableData.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.MOISTURE, userVo, Float.valueOf(weightDataBean.getHydration())));
                    bodyHydration.setExpandableData(expandableData);
                }

                // The status and range for skeletal muscle are judged on its percentage of body
                // weight, while the number shown stays in kilograms. For 28.4 kg at 65.3 kg the
                // percentage is 43.5.
                if (cSBiasResp.data.smm <= 0) {
                    bodySkeletalMuscle.setZero(true);
                } else {
                    float skeletalMusclePercent = getPercentage(cSBiasResp.data.smm + "", weightDataBean.getWeightKG());
                    ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                    expandableData.setMode(CountMetricalData.Mode.BONEMUSCLE);
                    CountMetricalData.ResultStatus birthResultStatus = CountMetricalData.StateIndexResultEight(CountMetricalData.Mode.BONEMUSCLE, userVo, skeletalMusclePercent);
                    expandableData.setNum(cSBiasResp.data.smm + getString(R.string.unit_kg));
                    expandableData.setStatusInfo(getString(CountMetricalData.Mode.BONEMUSCLE.RangeInfoResIndexOf(birthResultStatus).intValue()));
                    expandableData.setResultStatus(birthResultStatus);
                    expandableData.setPointNum(skeletalMusclePercent + "");
                    expandableData.setRanges(CountMetricalData.GetRangeEight(CountMetricalData.Mode.BONEMUSCLE, userVo, skeletalMusclePercent));
                    bodySkeletalMuscle.setExpandableData(expandableData);
                }

                // The left side shows percentages. The right side shows kilograms derived from
                // those percentages by getWeight, for example 45% of 65.3 is 29.4.
                bodyBodyFat.setLeftValue(weightDataBean.getFat() + "%");
                bodyBodyFat.setMode(CountMetricalData.Mode.FAT);

                bodySkeletalMuscle.setRightHide();
                bodySkeletalMuscle.setLeftValue(getPercentage(cSBiasResp.data.smm + "", weightDataBean.getWeightKG()) + "%");

                bodyMuscle.isWeight(true, UnitUtilsV3.getDivision(scaleRecord));
                bodyMuscle.setLeftValue(weightDataBean.getMuscle() + "%");
                bodyMuscle.setRightValue(getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG()) + "");
                bodyMuscle.setMode(CountMetricalData.Mode.MUSCLE);

                bodyProtein.setLeftValue(cSBiasResp.data.pp + "%");
                bodyProtein.setRightValue(getWeight(cSBiasResp.data.pp + "", weightDataBean.getWeightKG()) + "");

                bodyBone.setLeftValue(weightDataBean.getBone() + "%");
                bodyBone.setRightValue(getWeight(weightDataBean.getBone(), weightDataBean.getWeightKG()) + "");
                bodyBone.setMode(CountMetricalData.Mode.BONE);

                bodyHydration.setRightValue(weightDataBean.getHydration() + "%");
                bodyHydration.setMode(CountMetricalData.Mode.MOISTURE);
                bodyHydration.isWeight(false);
                bodyHydration.setUnit("");

                // leanBodyWeight is still 0 here when the lean-mass branch above was skipped.
                bodyLeanBodyMass.setRightValue(leanBodyWeight + "");

                bodyVisceralFatIndex.setRightValue(cSBiasResp.data.vfr + "");
                bodyVisceralFatIndex.setUnit("");
                bodyVisceralFatIndex.isWeight(false);

                // Body type is filled last and depends only on the record and userVo, not on the
                // analysis response.
                setBodyType();

            } else {
                // Analysis failure zeroes the composition cards and hides body type. The health
                // score, hint and weight-management texts are left untouched here.
                bodyMuscle.setZero(true);
                bodyBodyFat.setZero(true);
                bodyBone.setZero(true);
                bodyHydration.setZero(true);
                bodySkeletalMuscle.setZero(true);
                bodyProtein.setZero(true);
                bodyLeanBodyMass.setZero(true);
                bodyVisceralFatIndex.setZero(true);
                bodytypeStatus.setText(" ");
                bodytypeStatusInfo.setText("");
                bodytypeExpandLayout.setEnabled(false);
                bodytypeExpandLayout.setHide();
                return;
            }
        }

    }

    /**
     * Returns fatBf percent of weight, rounded to one decimal. For example, 30% of 65.3 is 19.59,
     * which becomes 196 tenths and then 19.6. A null or unparsable argument returns 0.
     */
    public static float getWeight(String fatBf, String weight) {
        float weight1;
        try {
            weight1 = (float) (Math.round(Float.valueOf(fatBf) / 100 * Float.valueOf(weight) * 10));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
        return weight1 / 10;
    }
    /**
     * Returns num as a percentage of weight with one decimal: 28.4 of 65.3 is 0.43491, times 1000
     * is 434.91, which rounds to 435 and becomes 43.5. It catches nothing, so a null or unparsable
     * argument throws.
     */
    float getPercentage(String num,String weight){
        return (float) (Math.round(Float.valueOf(num) / Float.valueOf(weight) * 1000)) / 10;
    }

    /**
     * Sets the text and background of the button from a level: level 0 gets range 0, levels 1 to 3
     * all get range 3, and any other level leaves the button unchanged.
     */
    private void setBtnState_VisceralFat(Button btn, int r) {
        switch (r) {
            case 0:
                btn.setText(getResources().getText(R.string.bodyParameterRange0));
                btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn4_radius_360));
                break;
            case 1:
            case 2:
            case 3:
                btn.setText(getResources().getText(R.string.bodyParameterRange3));
                btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn5_radius_360));
                break;
            default:
                break;
        }
    }

    /**
     * Reads the body-type index from the record's "03", "11", "02" and "06" values and the user.
     * It sets the title and description, then rebuilds the nine-cell grid so that only cell index
     * minus one is marked.
     */
    void setBodyType() {
        int bodytypeInt = CountMetricalData.CountBodyTypeByEight(RecordControl.getValue(scaleRecord, "03"), RecordControl.getValue(scaleRecord, "11"), userVo, RecordControl.getValue(scaleRecord, "02"), RecordControl.getValue(scaleRecord, "06"));
        // Only indexes 1 to 9 have a title. A result of 0 or below leaves no cell checked, and the
        // section is disabled and hidden.
        if (bodytypeInt > 0) {
            switch (bodytypeInt) {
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
                default:
                    break;
            }
            // The description list is zero-based, so body type 3 reads element 2.
            bodytypeStatusInfo.setText(((Integer) CountMetricalData.Mode.BODYSTYPE.RangeInfoRes().get(bodytypeInt - 1)).intValue());
        } else {
            bodytypeStatus.setText(" ");
            bodytypeStatusInfo.setText("");
            bodytypeExpandLayout.setEnabled(false);
            bodytypeExpandLayout.setHide();
        }
        int[] iconUnChecked = new int[]{R.drawable.bodyfigure_1_fa, R.drawable.bodyfigure_2_fa, R.drawable.bodyfigure_3_fa,
                R.drawable.bodyfigure_4_fa, R.drawable.bodyfigure_5_fa, R.drawable.bodyfigure_6_fa, R.drawable.bodyfigure_7_fa, R.drawable.bodyfigure_8_fa, R.drawable.bodyfigure_9_fa};
        int[] iconChecked = new int[]{R.drawable.bodyfigure_1_tr, R.drawable.bodyfigure_2_tr, R.drawable.bodyfigure_3_tr,
                R.drawable.bodyfigure_4_tr, R.drawable.bodyfigure_5_tr, R.drawable.bodyfigure_6_tr, R.drawable.bodyfigure_7_tr, R.drawable.bodyfigure_8_tr, R.drawable.bodyfigure_9_tr};
        List<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
        // Each cell map holds the icon resource, the label and the check flag. The checked icon
        // set is used only for the cell at bodytypeInt - 1.
        for (int i = 0; i < 9; i++) { //初始化集合里面的对象
            Map<String, Object> someObject = new LinkedHashMap<>();
            someObject.put("icon", (bodytypeInt - 1 == i) ? iconChecked[i] : iconUnChecked[i]);
            someObject.put("name", getString(((CountMetricalData.ResultStatus) CountMetricalData.Mode.BODYSTYPE.RangeStr().get(i)).Value()));
            someObject.put("isCheck", bodytypeInt - 1 == i);
            array.add(someObject);
        }
        String[] result = new String[]{"icon", "name"};
        int[] resultId = new int[]{R.id.img, com.hjq.base.R.id.text};
        // SimpleAdapter binds only "icon" and "name". The check flag is applied in getView. The
        // cast to HashMap works because every item is a LinkedHashMap, which extends HashMap.
        SimpleAdapter simp = new SimpleAdapter(getActivity(), array, R.layout.item_bodytype, result, resultId) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                HashMap<String, Object> map = (HashMap<String, Object>) getItem(position);
                CheckedTextView text = (CheckedTextView) view.findViewById(com.hjq.base.R.id.text);
                text.setChecked((Boolean) map.get("isCheck"));
                return view;
            }
        };
        GridView gd = (GridView) findViewById(R.id.bodytypeRange);
        gd.setAdapter(simp);
    }

    /**
     * Maps a score state to a button label and background: 0 gets range 1, 1 gets range 0 and 2
     * gets range 3. Any other state leaves the button as it was.
     */
    private void setBtnState(Button btn, int s) {
        switch (s) {
            case 0:
                btn.setText(getResources().getText(R.string.bodyParameterRange1));
                btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn3_radius_360));
                break;
            case 1:
                btn.setText(getResources().getText(R.string.bodyParameterRange0));
                btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn4_radius_360));
                break;
            case 2:
                btn.setText(getResources().getText(R.string.bodyParameterRange3));
                btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_btn5_radius_360));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the five weight-management lines. It reads cSBiasResp.data, so it is only called after
     * a result-0 analysis.
     */
    private void WeightManagement_Display(ScaleRecord scaleRecord) {
        tvStandardWeight.setVisibility(View.VISIBLE);
        tvWeightControl.setVisibility(View.VISIBLE);
        tvFatControl.setVisibility(View.VISIBLE);
        tvMuscleControl.setVisibility(View.VISIBLE);
        tvBasalMetabolism.setVisibility(View.VISIBLE);
        tvStandardWeight.setText(GetDisplayUnit(cSBiasResp.data.sbw));
        float weight = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
        // The weight to gain or lose is the sbw value minus the record weight. A value of 62.0
        // against 65.3 gives -3.3, and that sign is passed to getValueFormat together with the
        // converted text.
        float weightControl = (float) cSBiasResp.data.sbw - weight;
        double weightControlValue = weightControl;
        tvWeightControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(weightControlValue), weightControlValue));
        tvFatControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(cSBiasResp.data.fc), cSBiasResp.data.fc));
        tvMuscleControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(cSBiasResp.data.mc), cSBiasResp.data.mc));
        tvBasalMetabolism.setText(stringFormat(cSBiasResp.data.bmr) + " " + getString(R.string.unit_kcal));
    }

    public static WeightReportSupFragment newInstance() {
        WeightReportSupFragment fragment = new WeightReportSupFragment();
        return fragment;
    }

    /**
     * Rounds a kilogram value to one decimal, converts it through CountWeightV2 using the record's
     * "45" value, and formats it for GlobalV3.sysUnit. Any unit other than 0 to 3 returns "". For
     * example, 2.46 becomes 24.6 tenths, which rounds to 25 and then 2.5.
     */
    public String GetDisplayUnit(double data) {
        float f = (float) (Math.round(data * 10)) / 10;
        String strShow = String.valueOf(f);
        String displayStr = "";
        if (strShow == null || strShow.equals("")) {
            return displayStr;
        }

        UserSetRepository.getUserSetForUserId(getActivity());

        CountWeightV2 weightData = new CountWeightV2(strShow, "KG", RecordControl.getValue(scaleRecord, "45"));

        switch (GlobalV3.sysUnit) {
            case 0:
                // 公斤
                displayStr = weightData.getKgWeight() + " " + mContext.getString(R.string.unit_kg);
                break;
            case 1: {
                displayStr = weightData.getLbWeight() + " " + mContext.getResources().getString(drarebex.blelib.R.string.unit_lb);
                break;
            }
            case 2: {
                // In the third unit mode the pound part is printed as an absolute value, so only
                // the stone part can carry a sign.
                String lbweight = "" + Math.abs(Float.valueOf(weightData.getStlbWeight()));
                displayStr = weightData.getStWeight() + mContext.getResources().getString(R.string.unit_st) + " "
                        + lbweight + mContext.getResources().getString(drarebex.blelib.R.string.unit_lb);
                break;
            }
            case 3:
                displayStr = weightData.getJinWeight() + mContext.getString(R.string.unit_g);
                break;
        }

        return displayStr;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen on the root returned by super, because the @BindView fields are
        // null until then.
        unbinder = ButterKnife.bind(this, root);
        SStatisticsManage.getInstance().weightReport();
        return root;
    }

    /**
     * Maps the score to one of four hints. For example, 74.9 gives range 2 and 75 gives range 3,
     * and 85 or more gives range 4. A NaN score matches no branch and returns "".
     */
    private String healthHint(float healthHint) {
        String hint = "";
        if (healthHint < 60) {
            hint = getResources().getString(R.string.bodyHealthDetailRange1);
        } else if (healthHint >= 60 && healthHint < 75) {
            hint = getResources().getString(R.string.bodyHealthDetailRange2);
        } else if (healthHint >= 75 && healthHint < 85) {
            hint = getResources().getString(R.string.bodyHealthDetailRange3);
        } else if (healthHint >= 85) {
            hint = getResources().getString(R.string.bodyHealthDetailRange4);
        }
        return hint;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, after the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Weight-only variant of the header. Progress -1 is passed to the score view, the hint is
     * hidden, skeletal muscle is shown as 0 and the management lines are hidden.
     */
    private void OlnyWeight_Display(UserVo userVo, ScaleRecord scaleRecord) {

        healthScoreView.setProgress(-1);
        tvHealthHint.setVisibility(View.GONE);
        Weight_Display(userVo, scaleRecord, false);
        SkeletalMuscleMass_Display(0);
        WeightManagement_NoDisplay();
    }
    /**
     * Text and button both use the same kilogram value. The button state comes from
     * Base_SkeletalMuscleScore for this user.
     */
    private void SkeletalMuscleMass_Display(float SkeletalMuscleMassKg) {
        int skeletalMuscleState = CountMetricalData.Base_SkeletalMuscleScore(userVo, SkeletalMuscleMassKg).state;
        tvSkeletalMuscle.setText(GetDisplayUnitWeight(String.valueOf(SkeletalMuscleMassKg)));
        setBtnState(btnSkeletalMuscle, skeletalMuscleState);
    }
    private void Weight_Display(UserVo userVo, ScaleRecord scaleRecord, boolean bool) {
        UserSetRepository.getUserSetForUserId(getActivity());
        String[] stunit = new String[]{"Kg", "lb", "lb", "g"};
        float[][] standardWeight = new float[][]{{20, 150}, {44.09f, 330.69f}, {44.09f, 330.69f}, {40, 300}};
        RecordControl.getValue(scaleRecord, "02");
        float startPerson = Float.valueOf(userVo.getHeight());

        float weight = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));


        if (GlobalV3.sysUnit == 0) {
            String cUnit = stunit[0];
            float lowerBound = standardWeight[0][0];
            float upperBound = standardWeight[0][1];
        } else if (GlobalV3.sysUnit == 1) {
            String cUnit = stunit[1];
            float lowerBound = standardWeight[1][0];
            float upperBound = standardWeight[1][1];
        } else if (GlobalV3.sysUnit == 2) {
            String cUnit = stunit[2];
            float lowerBound = standardWeight[2][0];
            float upperBound = standardWeight[2][1];
        } else {
            String cUnit = stunit[3];
            float lowerBound = standardWeight[3][0];
            float upperBound = standardWeight[3][1];
        }
    }

    /**
     * Formats a kilogram string in the current unit without a unit suffix. The third mode prints
     * stone and pound joined by ":", and any unit outside 0 to 3 returns "".
     */
    private String GetDisplayUnitWeight(String StrWeightKg) {
        if (StrWeightKg == null)
            return "";

        String strShow = "";
        UserSetRepository.getUserSetForUserId(getActivity());

        CountWeightV2 weight = new CountWeightV2(StrWeightKg, "KG", RecordControl.getValue(scaleRecord, "45"));

        switch (GlobalV3.sysUnit) {
            case 0:
                // 公斤
                strShow = weight.getKgWeight() + " ";
                break;
            case 1:
                strShow = weight.getLbWeight() + " ";

                break;
            case 2:
                strShow = weight.getStWeight() + ":" + weight.getStlbWeight();
                break;

            case 3:
                strShow = String.valueOf(weight.getJinWeight());
                break;
        }

        return strShow;
    }

    private void WeightManagement_NoDisplay() {
        tvStandardWeight.setVisibility(View.GONE);
        tvWeightControl.setVisibility(View.GONE);
        tvFatControl.setVisibility(View.GONE);
        tvMuscleControl.setVisibility(View.GONE);
        tvBasalMetabolism.setVisibility(View.GONE);
    }

    /**
     * Locale.ENGLISH makes the decimal separator always a dot, for example 1834.56 becomes
     * "1834.6", whatever the device locale.
     */
    private String stringFormat(float name_value) {
        return String.format(Locale.ENGLISH, "%.1f", name_value);
    }

    /**
     * Requests the write-storage permission and starts initShare only when that permission is
     * granted. Both refusal branches show the same toast. The one-element array lets the lambda
     * change the flag, since a captured local must be effectively final.
     */
    void sharePic() {
        boolean[] isSD = {false};
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                isSD[0] = true;
            }
            if (permission.granted) {
                if (isSD[0])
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
        super.onRightClick(view);
        sharePic();
        SStatisticsManage.getInstance().weightReportShare();
    }
    /**
     * Renders the view onto a white ARGB_8888 bitmap of its current size. It returns null when the
     * view has not been laid out yet and its width or height is 0.
     */
    public Bitmap CaptureScreen(View view) {
        Bitmap bitmap = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor("#FFFFFF"));
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Places the source 20dp in from the left and top, with the watermark directly below it at
     * 12dp from the left. That is why the width gains 40dp and the height gains 20dp plus the
     * watermark height. Both input bitmaps are recycled, so callers must not draw them again.
     */
    Bitmap bb(Bitmap source, Bitmap waterMarkBitmap) {
        //获取原始图片与水印图片的宽与高
        int mBitmapWidth = source.getWidth() + DensityUtil.dip2px(getActivity(), 40);
        int mBitmapHeight = source.getHeight() + waterMarkBitmap.getHeight() + DensityUtil.dip2px(getActivity(), 20);
        Bitmap mBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.parseColor("#FFFFFF"));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        //水印位置
        mCanvas.drawBitmap(source, DensityUtil.dip2px(getActivity(),20), DensityUtil.dip2px(getActivity(),20), paint);//原始资源
        mCanvas.drawBitmap(waterMarkBitmap, DensityUtil.dip2px(getActivity(),12), source.getHeight() + DensityUtil.dip2px(getActivity(),20), paint);//水印图片
        source.recycle();
        waterMarkBitmap.recycle();
        return mBitmap;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        initData();
        initView();
    }

    /**
     * The capture runs on the computation thread. If a share is already in progress nothing is
     * emitted; otherwise the flag is set and one item is emitted. On the main thread the
     * subscriber saves the bitmap, shares the two returned paths, recycles the bitmap and clears
     * the flag. The flag is cleared even when no bitmap was captured.
     */
    void initShare() {
        Observable.create(subscriber -> {
            bitmapTotal = llContent.getWidth() > 0 ? CaptureScreen(llContent) : null;
            if (isShare)
                return;
            isShare = true;
            subscriber.onNext(subscriber);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber(dialogAction, getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        if (bitmapTotal != null && !bitmapTotal.isRecycled()) {
                            String[] paths = BitmapUtil.SaveBitmapToSd(WeightReportSupFragment.this.getActivity(), bitmapTotal);
                            MyShareUtils.shareFile(WeightReportSupFragment.this.getActivity(), paths[0], paths[1], true);
                            bitmapTotal.recycle();
                        }
                        isShare = false;
                    }
                });
    }

    @Override
    public void onSupportVisible() {
        // Starts page timing for the measurement results page. It is paired with onPageEnd in
        // onSupportInvisible.
        super.onSupportVisible();
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.MeasurementResults);
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.MeasurementResults);
    }

    /**
     * Returns 1 when the value lies in [rang_min, rang_max), 0 when it is below rang_min, and 2
     * when it is above rang_max.
     */
    private static int valueScore(float value, float rang_min, float rang_max) {
        int s;
        if (value >= rang_min && value < rang_max) {
            s = 1;// 标准
        } else if (value < rang_min) {
            s = 0;// 低标
        } else if (value > rang_max) {
            s = 2;// 高标
        } else {
            s = 0;
        }
        return s;
    }

    /**
     * Buckets the value in steps of five: below 5 gives 0, 5 to under 10 gives 1, 10 to under 15
     * gives 2, and 15 or more gives 3. For example, 9.5 gives 1.
     */
    private static int valueScore_VisceralFat(float value) {
        int s = 0;
        if (value < 5) {
            s = 0;
        } else if (value < 10) {
            s = 1;
        } else if (value < 15) {
            s = 2;
        } else {
            s = 3;
        }
        return s;
    }
}
