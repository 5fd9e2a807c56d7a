/*
 * Shows per-segment muscle mass and fat rate for the left arm, right arm, trunk, left leg and
 * right leg of one scale record, ten labelled text views in all. A caller picks one of two entry
 * points, setScaleRecordBIA or setScaleRecord. Each stores the record in the shared scaleRecord
 * field and recomputes every view. The BIA path builds a WeightHtCalculate from user data and
 * per-segment impedances stored as JSON in the record; the other path passes impedance values from
 * MetricalData to MetricalData.setUserInfo. Both send each value through addMuscleStr or
 * addFatStr, which turn null or zero results into a dashed placeholder.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import solbevio.bias.v331.CSBiasAPI;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenretor.bhbodycompositionbia270.BuildConfig;
import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.util.Calendar;
import java.util.Locale;

/**
 * A LinearLayout whose children come from an inflated layout; the entry point called last decides
 * which algorithm produced the text on screen.
 */
public class MyMovingBodyAnalysisView extends LinearLayout {

    private static final String TAG = "MyBodyAnalysisView";

    /**
     * The left/right/trunk fields are kept but never written here; only the Weight/Per fields
     * below are given text.
     */
    TextView tvLeft;
    TextView tvRight;
    TextView tvTrunk;
    TextView tvLeftWeight;
    TextView tvLeftPer;
    TextView tvTrunkWeight;
    TextView tvTrunkPer;

    TextView tvLeftBottomWeight;
    TextView tvLeftBottomPer;
    TextView tvRightWeight;
    TextView tvRightPer;
    TextView tvRightBottomWeight;
    TextView tvRightBottomPer;

    ImageView ivBody;

    /**
     * Root returned by inflate; because the layout is inflated into this view, it is this view
     * itself, and it is the binding target in init.
     */
    View view;

    /**
     * Each constructor delegates to init, so every creation path inflates the layout and shows
     * placeholders before any record is set.
     */
    public MyMovingBodyAnalysisView(Context context) {
        super(context);
        init();
    }

    public MyMovingBodyAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyMovingBodyAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Must run before either update method, since the update code writes to the text fields
     * without checking them for null.
     */
    void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_body_analysis_moving, this);
        ButterKnife.bind(this, view);
        // All ten segment views start with the dashed placeholder, so the view never shows empty
        // text while no record has been given.
        tvLeftWeight.setText(addMuscleStr(null));
        tvLeftPer.setText(addFatStr(null));
        tvTrunkWeight.setText(addMuscleStr(null));
        tvTrunkPer.setText(addFatStr(null));

        tvLeftBottomWeight.setText(addMuscleStr(null));
        tvLeftBottomPer.setText(addFatStr(null));
        tvRightWeight.setText(addMuscleStr(null));
        tvRightPer.setText(addFatStr(null));
        tvRightBottomWeight.setText(addMuscleStr(null));
        tvRightBottomPer.setText(addFatStr(null));
    }

    /**
     * Null or exactly "0" gives the label followed by " - -"; other text, for example "0.0", is
     * appended as is after ": ".
     */
    private String addMuscleStr(String str) {
        if ("0".equals(str)||str==null) {
            return getContext().getString(R.string.bodyMuscle) + ": - -";
        } else {
            return getContext().getString(R.string.bodyMuscle) + ": " + str;
        }
    }
    /**
     * Null or empty, "0" and "0.0" all give the placeholder; other text gets a percent sign, so
     * "23.4" becomes label + ": 23.4%", while "0.00" would still show as "0.00%".
     */
    private String addFatStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return getContext().getString(R.string.bodyFatRate) + ": - -";
        } else {
            if ("0".equals(str)||"0.0".equals(str)) {
                return getContext().getString(R.string.bodyFatRate) + ": - -";
            }
            return getContext().getString(R.string.bodyFatRate) + ": " + str + "%";
        }
    }

    /**
     * Holds the response from the most recent updateUI call; the BIA path never writes it.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;
    /**
     * Shared by both entry points, so a later call to either method replaces the record the other
     * one used.
     */
    ScaleRecord scaleRecord;

    /**
     * Keeps the record and recomputes the views at once; a null record is stored but leaves the
     * current text as it is.
     */
    public void setScaleRecordBIA(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        updateUIBIA();
    }
    /**
     * The views are only ever set to results or placeholders; if a record value is not numeric,
     * Float.valueOf throws before any view is touched.
     */
    private void updateUIBIA() {
        if (scaleRecord == null) {
            return;
        }
        // Serialises the whole record with Gson on every update, which costs time in proportion to
        // the record's size.
        LOG.e(TAG, "updateUI: " + new Gson().toJson(scaleRecord));
        UserVo currentUser = MyApp.getCurrentUser(getContext());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(scaleRecord.getTimestamp());
        // The record value under "02" must be numeric text; it is the numerator of the height
        // derivation below.
        double fat04 = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));//脂肪
        UserVo userVo = MyApp.getCurrentUser(getContext());
        // The weight bean is built from the record and the current user, and its weight is then
        // parsed as a float for the calculator.
        WeightDataBean weightDataBeanBs = RecordControl.getWeightBean(scaleRecord, userVo);

        BIADataBean beanBia = new BIADataBean();
        ///设置bia
        String jsonBia = RecordControl.getValue(scaleRecord, "52");

        WeightHtCalculate periodCalculateCSBIA = new WeightHtCalculate();
        BuildConfig buildConfig = new BuildConfig();
        // Age comes from currentUser, while sex, activity and the weight bean use userVo; both are
        // fetched from MyApp separately.
        periodCalculateCSBIA.bhAge = currentUser.getDistanceAge();
        double imp06 = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));
        double w = fat04 / imp06;
        // Rounds the square root of w to two decimals and scales it by 100, so w = 3.0625 gives
        // sqrt 1.75, then 175, then 1.75, then 175.0; the value under "06" must be nonzero for the
        // result to be finite.
        periodCalculateCSBIA.bhHeightCm = Math.round((float) Math.sqrt(w) * 100) / (float) 100 * 100;
        periodCalculateCSBIA.bhWeightKg = Float.valueOf(weightDataBeanBs.getWeightKG());
        // A sex of 2 maps to 0 and a sex of 1 maps to 1; any other value leaves bhSex at the
        // calculator's default.
        if (userVo.getSex() == 2) {
            //女
            periodCalculateCSBIA.bhSex = 0;
        } else if (userVo.getSex() == 1) {
            //男
            periodCalculateCSBIA.bhSex = 1;
        }
        // Activity level is copied as it is, with no range check here.
        periodCalculateCSBIA.bhActivityLevel = userVo.getActivity();

        if (jsonBia != null && !jsonBia.equals("0")) {
            Object objectJson = JSON.toJSON(jsonBia);
            JSONObject jsonObject2 = JSON.parseObject(objectJson.toString());
            // A missing "isEncrypt" key counts as 1; a present value must parse as an integer, or
            // Integer.valueOf throws.
            String isEncryptStr = jsonObject2.getString("isEncrypt");
            int isEncrypt = 1;
            if (isEncryptStr != null) {
                isEncrypt = Integer.valueOf(isEncryptStr);
            }
            beanBia.setIsEncrypt(isEncrypt);
            // In the flag-1 branch the ten "z…" strings are parsed as Long, otherwise as Float;
            // any missing or non-numeric key throws at that line.
            if (beanBia.getIsEncrypt() == 1) {
                beanBia.setZ1_20k(Long.valueOf(jsonObject2.getString("z1_20k")));
                beanBia.setZ2_20k(Long.valueOf(jsonObject2.getString("z2_20k")));
                beanBia.setZ3_20k(Long.valueOf(jsonObject2.getString("z3_20k")));
                beanBia.setZ4_20k(Long.valueOf(jsonObject2.getString("z4_20k")));
                beanBia.setZ5_20k(Long.valueOf(jsonObject2.getString("z5_20k")));
                beanBia.setZ1_100k(Long.valueOf(jsonObject2.getString("z1_100k")));
                beanBia.setZ2_100k(Long.valueOf(jsonObject2.getString("z2_100k")));
                beanBia.setZ3_100k(Long.valueOf(jsonObject2.getString("z3_100k")));
                beanBia.setZ4_100k(Long.valueOf(jsonObject2.getString("z4_100k")));
                beanBia.setZ5_100k(Long.valueOf(jsonObject2.getString("z5_100k")));
            } else {
                beanBia.setZ1_20k(Float.valueOf(jsonObject2.getString("z1_20k")));
                beanBia.setZ2_20k(Float.valueOf(jsonObject2.getString("z2_20k")));
                beanBia.setZ3_20k(Float.valueOf(jsonObject2.getString("z3_20k")));
                beanBia.setZ4_20k(Float.valueOf(jsonObject2.getString("z4_20k")));
                beanBia.setZ5_20k(Float.valueOf(jsonObject2.getString("z5_20k")));
                beanBia.setZ1_100k(Float.valueOf(jsonObject2.getString("z1_100k")));
                beanBia.setZ2_100k(Float.valueOf(jsonObject2.getString("z2_100k")));
                beanBia.setZ3_100k(Float.valueOf(jsonObject2.getString("z3_100k")));
                beanBia.setZ4_100k(Float.valueOf(jsonObject2.getString("z4_100k")));
                beanBia.setZ5_100k(Float.valueOf(jsonObject2.getString("z5_100k")));
            }
            // The casts must match the types stored above: a Long bean read in the Float branch,
            // or the reverse, would throw ClassCastException, so these two if-conditions have to
            // stay the same.
            if (beanBia.getIsEncrypt() == 1) {
                // The segment mapping is z1 left arm, z2 right arm, z3 left leg, z4 right leg and
                // z5 trunk, the same at 20 kHz and at 100 kHz and in both branches.
                periodCalculateCSBIA.bhZ20KhzRightArmEnCode = (Long) beanBia.getZ2_20k();
                periodCalculateCSBIA.bhZ20KhzLeftArmEnCode = (Long) beanBia.getZ1_20k();
                periodCalculateCSBIA.bhZ20KhzTrunkEnCode = (Long) beanBia.getZ5_20k();
                periodCalculateCSBIA.bhZ20KhzRightLegEnCode = (Long) beanBia.getZ4_20k();
                periodCalculateCSBIA.bhZ20KhzLeftLegEnCode = (Long) beanBia.getZ3_20k();

                periodCalculateCSBIA.bhZ100KhzRightArmEnCode = (Long) beanBia.getZ2_100k();
                periodCalculateCSBIA.bhZ100KhzLeftArmEnCode = (Long) beanBia.getZ1_100k();
                periodCalculateCSBIA.bhZ100KhzTrunkEnCode = (Long) beanBia.getZ5_100k();
                periodCalculateCSBIA.bhZ100KhzRightLegEnCode = (Long) beanBia.getZ4_100k();
                periodCalculateCSBIA.bhZ100KhzLeftLegEnCode = (Long) beanBia.getZ3_100k();
            } else {
                periodCalculateCSBIA.bhZ20KhzRightArmDeCode = (Float) beanBia.getZ2_20k();
                periodCalculateCSBIA.bhZ20KhzLeftArmDeCode = (Float) beanBia.getZ1_20k();
                periodCalculateCSBIA.bhZ20KhzTrunkDeCode = (Float) beanBia.getZ5_20k();
                periodCalculateCSBIA.bhZ20KhzRightLegDeCode = (Float) beanBia.getZ4_20k();
                periodCalculateCSBIA.bhZ20KhzLeftLegDeCode = (Float) beanBia.getZ3_20k();

                periodCalculateCSBIA.bhZ100KhzRightArmDeCode = (Float) beanBia.getZ2_100k();
                periodCalculateCSBIA.bhZ100KhzLeftArmDeCode = (Float) beanBia.getZ1_100k();
                periodCalculateCSBIA.bhZ100KhzTrunkDeCode = (Float) beanBia.getZ5_100k();
                periodCalculateCSBIA.bhZ100KhzRightLegDeCode = (Float) beanBia.getZ4_100k();
                periodCalculateCSBIA.bhZ100KhzLeftLegDeCode = (Float) beanBia.getZ3_100k();

            }


            // The record is handed over before getBodyComposition, which runs once all inputs
            // above are filled and fills periodCalculateCSBIA.result.
            periodCalculateCSBIA.scaleRecord = scaleRecord;
            int ret = periodCalculateCSBIA.getBodyComposition();

            // The value under "03" is parsed only after the calculation has run, so an
            // out-of-range value still costs a full calculation.
            double fat03 = Float.valueOf(RecordControl.getValue(scaleRecord, "03"));//体重数据
            // The range is open at both ends: 4.0 and 75.0 fail and blank all views, and 4.1 or
            // 74.9 pass.
            if (fat03 > 4 && fat03 < 75) {
                if (ret == 0) {
                    // Locale.ENGLISH fixes the decimal point as '.', so for example 3.456 becomes
                    // "3.5" on any device locale, and addFatStr's "0.0" check still matches.
                    String muscleKgLeftArm = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhMuscleKgLeftArm);
                    String bodyFatRateLeftArm = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhBodyFatRateLeftArm);
                    String muscleKgRightArm = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhMuscleKgRightArm);
                    String bodyFatRateRightArm = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhBodyFatRateRightArm);
                    String muscleKgTrunk = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhMuscleKgTrunk);
                    String bodyFatRateTrunk = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhBodyFatRateTrunk);
                    String muscleKgLeftLeg = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhMuscleKgLeftLeg);
                    String bodyFatRateLeftLeg = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhBodyFatRateLeftLeg);
                    String muscleKgRightLeg = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhMuscleKgRightLeg);
                    String bodyFatRateRightLeg = String.format(Locale.ENGLISH, "%.1f", periodCalculateCSBIA.result.bhBodyFatRateRightLeg);

                    // Only the muscle strings go through GetDisplayUnit with the user's settings;
                    // the fat-rate strings stay as one-decimal numbers.
                    String strMLeftArm = CountMetricalData.GetDisplayUnit(muscleKgLeftArm, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
                    String strMRightArm = CountMetricalData.GetDisplayUnit(muscleKgRightArm, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
                    String strMTrunk = CountMetricalData.GetDisplayUnit(muscleKgTrunk, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
                    String strMLeftLeg = CountMetricalData.GetDisplayUnit(muscleKgLeftLeg, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
                    String strMRightLeg = CountMetricalData.GetDisplayUnit(muscleKgRightLeg, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());


                    // The sign is tested on the raw result, not on the formatted string, so a
                    // value of 0 or below shows the placeholder even if formatting produced other
                    // text.
                    tvLeftWeight.setText(addMuscleStr(periodCalculateCSBIA.result.bhMuscleKgLeftArm > 0 ? strMLeftArm : null));
                    tvLeftPer.setText(addFatStr(periodCalculateCSBIA.result.bhBodyFatRateLeftArm > 0 ? bodyFatRateLeftArm : null));
                    tvRightWeight.setText(addMuscleStr(periodCalculateCSBIA.result.bhMuscleKgRightArm > 0 ? strMRightArm : null));
                    tvRightPer.setText(addFatStr(periodCalculateCSBIA.result.bhBodyFatRateRightArm > 0 ? bodyFatRateRightArm : null));
                    tvTrunkWeight.setText(addMuscleStr(periodCalculateCSBIA.result.bhMuscleKgTrunk > 0 ? strMTrunk : null));
                    tvTrunkPer.setText(addFatStr(periodCalculateCSBIA.result.bhBodyFatRateTrunk > 0 ? bodyFatRateTrunk : null));

                    tvLeftBottomWeight.setText(addMuscleStr(periodCalculateCSBIA.result.bhMuscleKgLeftLeg > 0 ? strMLeftLeg : null));
                    tvLeftBottomPer.setText(addFatStr(periodCalculateCSBIA.result.bhBodyFatRateLeftLeg > 0 ? bodyFatRateLeftLeg : null));
                    tvRightBottomWeight.setText(addMuscleStr(periodCalculateCSBIA.result.bhMuscleKgRightLeg > 0 ? strMRightLeg : null));
                    tvRightBottomPer.setText(addFatStr(periodCalculateCSBIA.result.bhBodyFatRateRightLeg > 0 ? bodyFatRateRightLeg : null));

                } else {
                    // A nonzero return from getBodyComposition blanks all ten views, so no part of
                    // a failed result is shown.
                    tvLeftWeight.setText(addMuscleStr(null));
                    tvLeftPer.setText(addFatStr(null));

                    tvTrunkWeight.setText(addMuscleStr(null));
                    tvTrunkPer.setText(addFatStr(null));

                    tvLeftBottomWeight.setText(addMuscleStr(null));
                    tvLeftBottomPer.setText(addFatStr(null));
                    tvRightWeight.setText(addMuscleStr(null));
                    tvRightPer.setText(addFatStr(null));
                    tvRightBottomWeight.setText(addMuscleStr(null));
                    tvRightBottomPer.setText(addFatStr(null));
                }
            } else {
                // The value under "03" fell outside the open range 4 to 75, so every view is
                // blanked even though the calculation ran.
                tvLeftWeight.setText(addMuscleStr(null));
                tvLeftPer.setText(addFatStr(null));

                tvTrunkWeight.setText(addMuscleStr(null));
                tvTrunkPer.setText(addFatStr(null));

                tvLeftBottomWeight.setText(addMuscleStr(null));
                tvLeftBottomPer.setText(addFatStr(null));
                tvRightWeight.setText(addMuscleStr(null));
                tvRightPer.setText(addFatStr(null));
                tvRightBottomWeight.setText(addMuscleStr(null));
                tvRightBottomPer.setText(addFatStr(null));
            }
        } else {
            // No impedance JSON in the record, so the calculator is never run and every view shows
            // the placeholder.
            tvLeftWeight.setText(addMuscleStr(null));
            tvLeftPer.setText(addFatStr(null));

            tvTrunkWeight.setText(addMuscleStr(null));
            tvTrunkPer.setText(addFatStr(null));

            tvLeftBottomWeight.setText(addMuscleStr(null));
            tvLeftBottomPer.setText(addFatStr(null));
            tvRightWeight.setText(addMuscleStr(null));
            tvRightPer.setText(addFatStr(null));
            tvRightBottomWeight.setText(addMuscleStr(null));
            tvRightBottomPer.setText(addFatStr(null));
        }


    }


    /**
     * The non-BIA entry point; like setScaleRecordBIA, a null record is stored but the text stays
     * unchanged.
     */
    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        updateUI();
    }

    /**
     * Reads impedances through MetricalData, picks a mode from which values are zero, and fills
     * each segment from cSBiasResp.data.
     */
    private void updateUI() {
        if (scaleRecord == null) {
            return;
        }
        LOG.e(TAG, "updateUI: " + new Gson().toJson(scaleRecord));
        UserVo currentUser = MyApp.getCurrentUser(getContext());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(scaleRecord.getTimestamp());
        // MetricalData wraps the current user and the record; its getters supply the impedance
        // strings parsed below.
        MetricalData metricalData = new MetricalData(currentUser, scaleRecord);

        float z12 = 0.0f, z13 = 0.0f, z14 = 0.0f, z23 = 0.0f, z24 = 0.0f, zuKang = 0.0f;

        // values after the first unparsable one stay 0
        try {
            z12 = Float.valueOf(metricalData.getZ12());
            z13 = Float.valueOf(metricalData.getZ13());
            z14 = Float.valueOf(metricalData.getZ14());
            z23 = Float.valueOf(metricalData.getZ23());
            z24 = Float.valueOf(metricalData.getZ24());
            zuKang = Float.valueOf(metricalData.getZuKang());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the Z values, this parse is outside the try block, so non-numeric text under "02"
        // throws out of updateUI.
        double fat04 = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));//脂肪

        // Mode 4 is chosen only when zuKang truncates to a nonzero int and z12, z13, z14 and z23
        // all truncate to 0; z24 is not checked. For example, zuKang 500.7 with z12 0.4 gives mode
        // 4, because (int) 0.4 is 0.
        if ((int) zuKang != 0 && (int) z12 == 0 && (int) z13 == 0 && (int) z14 == 0 && (int) z23 == 0) {
            cSBiasResp = MetricalData.setUserInfo(currentUser, fat04, 4, z12, z13, z14, z23, z24, zuKang);
        } else {
            cSBiasResp = MetricalData.setUserInfo(currentUser, fat04, 8, z12, z13, z14, z23, z24, zuKang);
        }

        // A null response or null data blanks all ten views in the else branch below.
        if (cSBiasResp != null && cSBiasResp.data != null) {
            String lamm = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.lamm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());//左手肌肉
            // Fat rates go through stringFormat after a cast to float, while muscle values go
            // through GetDisplayUnit from their String.valueOf text.
            String lafp = CountMetricalData.stringFormat( (float)cSBiasResp.data.lafp );//左手脂肪

            String ramm = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.ramm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());//右手肌肉
            String rafp = CountMetricalData.stringFormat( (float)cSBiasResp.data.rafp );//右手脂肪

            String tmm = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.tmm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());//躯干肌肉
            String tfp = CountMetricalData.stringFormat((float)cSBiasResp.data.tfp);//躯干脂肪

            String llmm = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.llmm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());//左脚肌肉
            String llfp = CountMetricalData.stringFormat( (float)cSBiasResp.data.llfp);//左脚脂肪

            String rlmm = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.rlmm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());//右脚肌肉
            String rlfp = CountMetricalData.stringFormat( (float)cSBiasResp.data.rlfp);//右脚脂肪

            // Only the muscle value gates each segment: a positive muscle mass shows that
            // segment's fat text even when its fat rate is 0, and addFatStr then shows the
            // placeholder for "0" or "0.0".
            if (cSBiasResp.data.lamm > 0) { // 左手
                tvLeftWeight.setText(addMuscleStr(lamm));
                tvLeftPer.setText(addFatStr(lafp));
            } else {
                // The left-leg views blanked here are set again by the llmm check below, so the
                // left leg's final text depends only on llmm.
                tvLeftWeight.setText(addMuscleStr(null));
                tvLeftPer.setText(addFatStr(null));
                tvLeftBottomWeight.setText(addMuscleStr(null));
                tvLeftBottomPer.setText(addFatStr(null));
            }
            if (cSBiasResp.data.ramm > 0) { // 右手
                tvRightWeight.setText(addMuscleStr(ramm));
                tvRightPer.setText(addFatStr(rafp));
            } else {
                tvRightWeight.setText(addMuscleStr(null));
                tvRightPer.setText(addFatStr(null));
            }
            if (cSBiasResp.data.tmm > 0) {// 躯干
                tvTrunkWeight.setText(addMuscleStr(tmm));
                tvTrunkPer.setText(addFatStr(tfp));
            } else {
                tvTrunkWeight.setText(addMuscleStr(null));
                tvTrunkPer.setText(addFatStr(null));
            }

            // Runs after the left-arm block, so the left-leg views always end up with this block's
            // text.
            if (cSBiasResp.data.llmm > 0) { // 左脚
                tvLeftBottomWeight.setText(addMuscleStr(llmm));
                tvLeftBottomPer.setText(addFatStr(llfp));
            } else {
                tvLeftBottomWeight.setText(addMuscleStr(null));
                tvLeftBottomPer.setText(addFatStr(null));
            }
            if (cSBiasResp.data.rlmm > 0) {// 右脚
                tvRightBottomWeight.setText(addMuscleStr(rlmm));
                tvRightBottomPer.setText(addFatStr(rlfp));
            } else {
                tvRightBottomWeight.setText(addMuscleStr(null));
                tvRightBottomPer.setText(addFatStr(null));
            }
        } else {
            // Covers a null response or null data by resetting every segment, so no text from an
            // earlier record stays on screen.
            tvLeftWeight.setText(addMuscleStr(null));
            tvLeftPer.setText(addFatStr(null));

            tvTrunkWeight.setText(addMuscleStr(null));
            tvTrunkPer.setText(addFatStr(null));

            tvLeftBottomWeight.setText(addMuscleStr(null));
            tvLeftBottomPer.setText(addFatStr(null));
            tvRightWeight.setText(addMuscleStr(null));
            tvRightPer.setText(addFatStr(null));
            tvRightBottomWeight.setText(addMuscleStr(null));
            tvRightBottomPer.setText(addFatStr(null));
        }

    }

}
