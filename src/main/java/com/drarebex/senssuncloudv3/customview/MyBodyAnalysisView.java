/*
 * Shows the muscle mass and body-fat rate of five body segments from a ScaleRecord, inside a
 * LinearLayout holding one muscle label and one fat label per segment. Three public setters store
 * the record in scaleRecord and redraw. setScaleRecord sends the record through
 * MetricalData.setUserInfo. The one-argument setScaleRecordBIA fills a WeightHtCalculate from the
 * JSON impedance text stored under key "52". The three-argument setScaleRecordBIA shows a result
 * the caller has already computed. Once past its null-record check, each update sets all ten
 * labels, using a "- -" placeholder where a value is missing, zero or the calculation did not
 * return 0.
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

import butterknife.BindView;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Locale;

/**
 * Each setter replaces scaleRecord and rewrites the labels from scratch, so the last call decides
 * what is shown. init, called from every constructor, must have run first because the setters
 * write straight into the bound TextViews.
 */
public class MyBodyAnalysisView extends LinearLayout {
    private static final String TAG = "MyBodyAnalysisView";

    /**
     * Fields bound by ButterKnife in init. tvLeft* and tvRight* receive the arm results and
     * tvLeftBottom* and tvRightBottom* the leg results, as the result fields written into them
     * below show.
     */
    @BindView(R.id.left)
    TextView tvLeft;
    @BindView(R.id.left_weight)
    TextView tvLeftWeight;
    @BindView(R.id.left_per)
    TextView tvLeftPer;
    @BindView(R.id.right)
    TextView tvRight;
    @BindView(R.id.right_weight)
    TextView tvRightWeight;
    @BindView(R.id.right_per)
    TextView tvRightPer;
    @BindView(R.id.trunk)
    TextView tvTrunk;
    @BindView(R.id.left_bottom_weight)
    TextView tvLeftBottomWeight;
    @BindView(R.id.left_bottom_per)
    TextView tvLeftBottomPer;
    @BindView(R.id.right_bottom_weight)
    TextView tvRightBottomWeight;
    @BindView(R.id.right_bottom_per)
    TextView tvRightBottomPer;
    @BindView(R.id.iv_body)
    ImageView ivBody;
    @BindView(R.id.trunk_weight)
    TextView tvTrunkWeight;
    @BindView(R.id.trunk_per)
    TextView tvTrunkPer;

    /**
     * Record from the latest setter call; every update method returns without touching any label
     * when it is null.
     */
    ScaleRecord scaleRecord;
    /**
     * Response of the latest updateUI run only; a null response or a null data field sends all ten
     * labels to the placeholder.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;
    View view;
    /**
     * All three constructors call init, so the layout is inflated and bound whichever constructor
     * the layout inflater picks.
     */
    public MyBodyAnalysisView(Context context) {
        super(context);
        init();
    }

    public MyBodyAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyBodyAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // ButterKnife can find the bound ids under view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_body_analysis, this);
        // Binding must follow inflation; without it the @BindView fields stay null and the first
        // setText below throws.
        ButterKnife.bind(this, view);

        // Each muscle and fat label starts with its placeholder text, so the view reads as empty
        // until a setter supplies a record.
        String str = addMuscleStr(null);
        tvLeftWeight.setText(str);

        String fatStr = addFatStr(null);
        tvLeftPer.setText(fatStr);

        String str1 = addMuscleStr(null);
        tvTrunkWeight.setText(str1);

        String fatStr1 = addFatStr(null);
        tvTrunkPer.setText(fatStr1);

        String str2 = addMuscleStr(null);
        tvLeftBottomWeight.setText(str2);

        String fatStr2 = addFatStr(null);
        tvLeftBottomPer.setText(fatStr2);

        String str3 = addMuscleStr(null);
        tvRightWeight.setText(str3);

        String fatStr3 = addFatStr(null);
        tvRightPer.setText(fatStr3);

        String str4 = addMuscleStr(null);
        tvRightBottomWeight.setText(str4);

        String fatStr4 = addFatStr(null);
        tvRightBottomPer.setText(fatStr4);
    }

    /**
     * Prefixes the R.string.bodyMuscle label. Null or exactly "0" gives ": - -"; any other text,
     * including "0.0", is shown as given with no unit appended.
     */
    private String addMuscleStr(String str){
        if(str == null || "0".equals(str)){
            return getContext().getString(R.string.bodyMuscle) + ": - -";
        }
        return getContext().getString(R.string.bodyMuscle) + ": " + str;
    }

    /**
     * Prefixes the R.string.bodyFatRate label and appends "%". Null, empty, "0" and "0.0" all give
     * ": - -" instead.
     */
    private String addFatStr(String str){
        if(TextUtils.isEmpty(str)){
            return getContext().getString(R.string.bodyFatRate) + ": - -";
        }
        // A rate under 0.05 passes the callers' > 0 test but formats as "0.0" (0.04 → "0.0"), so
        // it ends up here and shows the placeholder.
        if("0".equals(str) || "0.0".equals(str)){
            return getContext().getString(R.string.bodyFatRate) + ": - -";
        }
        return getContext().getString(R.string.bodyFatRate) + ": " + str + "%";
    }

    /**
     * Computes the segment values here from the record's own "52" impedance data, unlike the
     * three-argument overload, which takes a finished calculation.
     */
    public void setScaleRecordBIA(ScaleRecord mScaleRecord){
        scaleRecord = mScaleRecord;
        updateUIBIA();
    }

    /**
     * Builds a WeightHtCalculate from the current user and the record, runs getBodyComposition and
     * writes the ten labels from calculate.result. A "52" value that is absent or "0" blanks all
     * labels before any impedance parsing.
     */
    private void updateUIBIA(){
        if(scaleRecord == null){
            return;
        }
        LOG.e(TAG, "updateUI: " + new Gson().toJson(scaleRecord));

        UserVo user = MyApp.getCurrentUser(getContext());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( scaleRecord.getTimestamp() );

        String zukangStr = RecordControl.getValue(scaleRecord, "02");
        // This method makes no empty or zero check on the "02" value, so it must be numeric text
        // or Float.valueOf throws.
        double j = Float.valueOf(zukangStr);

        user = MyApp.getCurrentUser(getContext());
        // The weight bean supplies the kilogram weight set into bhWeightKg below.
        WeightDataBean dataBean = RecordControl.getWeightBean(scaleRecord, user);

        BIADataBean biaDataBean = new BIADataBean();

        // Read before the calculator is filled, but tested only after the user fields are set. It
        // must hold JSON object text with an optional isEncrypt flag and ten impedance values
        // z1_20k to z5_100k.
        String isEncrypt = RecordControl.getValue(scaleRecord, "52");

        WeightHtCalculate calculate = new WeightHtCalculate();
        new BuildConfig();
        // Age, height, weight, sex and activity level all come from the user record, except
        // height, which is taken from the scale record when "06" holds a value.
        calculate.bhAge = user.getDistanceAge();

        String mHeight = RecordControl.getValue(scaleRecord, "06");
        // As in updateUI, a "0" or empty "06" value leaves the user's stored height in place.
        if (!mHeight.equals("0") && !mHeight.equals("")) {
        // Height in cm is sqrt("02" / "06"), kept to two decimals, times 100. For example, 70 /
        // 24.2 = 2.893, sqrt = 1.7008, round(170.08) = 170, / 100 = 1.7, × 100 = 170.
        float t = Float.valueOf(mHeight);
        double i = j / t;
        calculate.bhHeightCm = Math.round((float) Math.sqrt(i) * 100f) / 100f * 100f;
        } else {
            calculate.bhHeightCm = Float.valueOf(user.getHeight());
        }
        calculate.bhWeightKg = Float.valueOf(dataBean.getWeightKG());

        // A sex value other than 1 or 2 leaves bhSex at whatever value the new WeightHtCalculate
        // starts with.
        if (user.getSex() == 2) { // 女
            calculate.bhSex = 0; // 算法0为女
        } else if (user.getSex() == 1) {// 男
            calculate.bhSex = 1; // 算法1为男
        }

        int activityLevel = user.getActivity();
        calculate.bhActivityLevel = activityLevel;

        // Without impedance data nothing can be computed, so every label gets its placeholder and
        // the method stops.
        if (isEncrypt == null || isEncrypt.equals("0")) {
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
            return;
        }

        // The "52" text is turned into a JSONObject. Every z key read below must be present and
        // numeric, or the Long or Float parse fails.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSON(isEncrypt).toString());

        String str = jsonObject.getString("isEncrypt");
        // A missing isEncrypt key counts as 1, so that data is read as whole-number encoded
        // values.
        biaDataBean.setIsEncrypt(str == null ? 1 : Integer.valueOf(str));
        // Flag 1 stores each impedance as a Long, any other flag as a Float. The casts further
        // down rely on this pairing, because both blocks test the same flag.
        if (biaDataBean.getIsEncrypt() == 1) {
            biaDataBean.setZ1_20k(Long.valueOf(jsonObject.getString("z1_20k")));
            biaDataBean.setZ2_20k(Long.valueOf(jsonObject.getString("z2_20k")));
            biaDataBean.setZ3_20k(Long.valueOf(jsonObject.getString("z3_20k")));
            biaDataBean.setZ4_20k(Long.valueOf(jsonObject.getString("z4_20k")));
            biaDataBean.setZ5_20k(Long.valueOf(jsonObject.getString("z5_20k")));
            biaDataBean.setZ1_100k(Long.valueOf(jsonObject.getString("z1_100k")));
            biaDataBean.setZ2_100k(Long.valueOf(jsonObject.getString("z2_100k")));
            biaDataBean.setZ3_100k(Long.valueOf(jsonObject.getString("z3_100k")));
            biaDataBean.setZ4_100k(Long.valueOf(jsonObject.getString("z4_100k")));
            biaDataBean.setZ5_100k(Long.valueOf(jsonObject.getString("z5_100k")));
        } else {
            biaDataBean.setZ1_20k(Float.valueOf(jsonObject.getString("z1_20k")));
            biaDataBean.setZ2_20k(Float.valueOf(jsonObject.getString("z2_20k")));
            biaDataBean.setZ3_20k(Float.valueOf(jsonObject.getString("z3_20k")));
            biaDataBean.setZ4_20k(Float.valueOf(jsonObject.getString("z4_20k")));
            biaDataBean.setZ5_20k(Float.valueOf(jsonObject.getString("z5_20k")));
            biaDataBean.setZ1_100k(Float.valueOf(jsonObject.getString("z1_100k")));
            biaDataBean.setZ2_100k(Float.valueOf(jsonObject.getString("z2_100k")));
            biaDataBean.setZ3_100k(Float.valueOf(jsonObject.getString("z3_100k")));
            biaDataBean.setZ4_100k(Float.valueOf(jsonObject.getString("z4_100k")));
            biaDataBean.setZ5_100k(Float.valueOf(jsonObject.getString("z5_100k")));
        }

        // Flag 1 fills the *EnCode fields and any other flag fills the *DeCode fields. In both
        // cases z1 is the left arm, z2 the right arm, z3 the left leg, z4 the right leg and z5 the
        // trunk, at 20 kHz and 100 kHz.
        if (biaDataBean.getIsEncrypt() == 1) {
            calculate.bhZ20KhzRightArmEnCode = (Long) biaDataBean.getZ2_20k();
            calculate.bhZ20KhzLeftArmEnCode = (Long) biaDataBean.getZ1_20k();
            calculate.bhZ20KhzTrunkEnCode = (Long) biaDataBean.getZ5_20k();
            calculate.bhZ20KhzRightLegEnCode = (Long) biaDataBean.getZ4_20k();
            calculate.bhZ20KhzLeftLegEnCode = (Long) biaDataBean.getZ3_20k();

            calculate.bhZ100KhzRightArmEnCode = (Long) biaDataBean.getZ2_100k();
            calculate.bhZ100KhzLeftArmEnCode = (Long) biaDataBean.getZ1_100k();
            calculate.bhZ100KhzTrunkEnCode = (Long) biaDataBean.getZ5_100k();
            calculate.bhZ100KhzRightLegEnCode = (Long) biaDataBean.getZ4_100k();
            calculate.bhZ100KhzLeftLegEnCode = (Long) biaDataBean.getZ3_100k();
        } else {

            calculate.bhZ20KhzRightArmDeCode = (Float) biaDataBean.getZ2_20k();
            calculate.bhZ20KhzLeftArmDeCode = (Float) biaDataBean.getZ1_20k();
            calculate.bhZ20KhzTrunkDeCode = (Float) biaDataBean.getZ5_20k();
            calculate.bhZ20KhzRightLegDeCode = (Float) biaDataBean.getZ4_20k();
            calculate.bhZ20KhzLeftLegDeCode = (Float) biaDataBean.getZ3_20k();

            calculate.bhZ100KhzRightArmDeCode = (Float) biaDataBean.getZ2_100k();
            calculate.bhZ100KhzLeftArmDeCode = (Float) biaDataBean.getZ1_100k();
            calculate.bhZ100KhzTrunkDeCode = (Float) biaDataBean.getZ5_100k();
            calculate.bhZ100KhzRightLegDeCode = (Float) biaDataBean.getZ4_100k();
            calculate.bhZ100KhzLeftLegDeCode = (Float) biaDataBean.getZ3_100k();
        }

        calculate.scaleRecord = scaleRecord;
        // getBodyComposition reads every field set above plus scaleRecord and fills
        // calculate.result. Only a return of 0 is treated as success here.
        int isSuccess = calculate.getBodyComposition();

        Float bodyFat_f = Float.valueOf(RecordControl.getValue(scaleRecord, "03"));

        if (isSuccess == 0) {
            // Locale.ENGLISH fixes the decimal separator as a dot, whatever the device locale;
            // each value keeps one decimal, so 12.345 becomes "12.3".
            String bhMuscleKgLeftArm = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgLeftArm);
            String bhBodyFatRateLeftArm = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateLeftArm);

            String bhMuscleKgRightArm = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgRightArm);
            String bhBodyFatRateRightArm = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateRightArm);

            String bhMuscleKgTrunk = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgTrunk);
            String bhBodyFatRateTrunk = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateTrunk);

            String bhMuscleKgLeftLeg = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgLeftLeg);
            String bhBodyFatRateLeftLeg = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateLeftLeg);

            String bhMuscleKgRightLeg = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgRightLeg);
            String bhBodyFatRateRightLeg = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateRightLeg);

            // Only the muscle masses pass through GetDisplayUnit with the user's settings; the fat
            // rates stay plain percentages.
            bhMuscleKgLeftArm = CountMetricalData.GetDisplayUnit(bhMuscleKgLeftArm, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            bhMuscleKgRightArm = CountMetricalData.GetDisplayUnit(bhMuscleKgRightArm, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            bhMuscleKgTrunk = CountMetricalData.GetDisplayUnit(bhMuscleKgTrunk, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            bhMuscleKgLeftLeg = CountMetricalData.GetDisplayUnit(bhMuscleKgLeftLeg, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            bhMuscleKgRightLeg = CountMetricalData.GetDisplayUnit(bhMuscleKgRightLeg, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());

            // The > 0 test uses the raw result, not the formatted text. A segment with zero or
            // negative muscle or fat gets the placeholder for that label alone.
            tvLeftWeight.setText(addMuscleStr(calculate.result.bhMuscleKgLeftArm > 0 ? bhMuscleKgLeftArm : null));
            tvLeftPer.setText(addFatStr(calculate.result.bhBodyFatRateLeftArm > 0 ? bhBodyFatRateLeftArm : null));
            tvRightWeight.setText(addMuscleStr(calculate.result.bhMuscleKgRightArm > 0 ? bhMuscleKgRightArm : null));
            tvRightPer.setText(addFatStr(calculate.result.bhBodyFatRateRightArm > 0 ? bhBodyFatRateRightArm : null));
            tvTrunkWeight.setText(addMuscleStr(calculate.result.bhMuscleKgTrunk > 0 ? bhMuscleKgTrunk : null));
            tvTrunkPer.setText(addFatStr(calculate.result.bhBodyFatRateTrunk > 0 ? bhBodyFatRateTrunk : null));
            tvLeftBottomWeight.setText(addMuscleStr(calculate.result.bhMuscleKgLeftLeg > 0 ? bhMuscleKgLeftLeg : null));
            tvLeftBottomPer.setText(addFatStr(calculate.result.bhBodyFatRateLeftLeg > 0 ? bhBodyFatRateLeftLeg : null));
            tvRightBottomWeight.setText(addMuscleStr(calculate.result.bhMuscleKgRightLeg > 0 ? bhMuscleKgRightLeg : null));
            tvRightBottomPer.setText(addFatStr(calculate.result.bhBodyFatRateRightLeg > 0 ? bhBodyFatRateRightLeg : null));
        } else {
            // A non-zero return from getBodyComposition blanks every label, because
            // calculate.result is not read on failure.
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
     * Computes the segment values through MetricalData and CSBiasAPI rather than
     * WeightHtCalculate, and keeps the response in cSBiasResp.
     */
    public void setScaleRecord(ScaleRecord mScaleRecord){
        scaleRecord = mScaleRecord;
        updateUI();
    }

    /**
     * Copies the user, replaces its height from the record when "06" holds a value, reads the
     * impedances through MetricalData and calls setUserInfo. Each segment's labels are then filled
     * only when its muscle mass is positive.
     */
    private void updateUI(){
        if(scaleRecord == null){
            return;
        }
        LOG.e(TAG, "updateUI: " + new Gson().toJson(scaleRecord));


        UserVo user = MyApp.getCurrentUser(getContext());
        String weightStr = RecordControl.getValue(scaleRecord, "02");

        String heightStr = RecordControl.getValue(scaleRecord, "06");

        // Working on a clone keeps the height override below off the UserVo object returned by
        // MyApp.getCurrentUser.
        UserVo userVo = null;
        try {
            userVo = (UserVo) user.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The same height derivation as updateUIBIA, but rounded through BigDecimal HALF_UP. For
        // example, 70 / 24.2 gives 1.7008, which rounds to 1.70, and 1.70 × 100 is stored as
        // "170".
        if (!heightStr.equals("0") && !heightStr.equals("")) {
            double dd = Math.sqrt(Float.valueOf(weightStr) / Float.valueOf(heightStr));
            BigDecimal bb = new BigDecimal(dd);
            dd = bb.setScale(2, RoundingMode.HALF_UP).floatValue();
            float mm = (float) dd * 100f;
            // Casting to int drops any fraction, so the height is stored as whole centimetres in
            // text form.
            userVo.setHeight(String.valueOf((int) mm));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( scaleRecord.getTimestamp() );

        // MetricalData is built from the copy, so it sees the overridden height.
        MetricalData mMetricalData = new MetricalData(userVo, scaleRecord);
        float z12_float = 0f;
        float z13_float = 0f;
        float z14_float = 0f;
        float z23_float = 0f;
        float z24_float = 0f;
        float z_float = 0f;
        // Parsing stops at the first getter whose text is not a number. That value and the ones
        // after it stay at 0, which then feeds the mode choice below.
        try {
            z12_float = Float.valueOf(mMetricalData.getZ12());
            z13_float = Float.valueOf(mMetricalData.getZ13());
            z14_float = Float.valueOf(mMetricalData.getZ14());
            z23_float = Float.valueOf(mMetricalData.getZ23());
            z24_float = Float.valueOf(mMetricalData.getZ24());
            z_float = Float.valueOf(mMetricalData.getZuKang());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String zukangStr = RecordControl.getValue(scaleRecord, "02");
        double j = Float.valueOf(zukangStr);
        // Mode 4 is passed when the overall impedance is at least 1 and z12, z13, z14 and z23 each
        // truncate to 0; z24 is not part of the test. For example, z = 500 with the others 0 gives
        // 4, and z13 = 310.5 gives 8.
        if ((int) z_float != 0 && (int) z12_float == 0 && (int) z13_float == 0 && (int) z14_float == 0 && (int) z23_float == 0) {
            cSBiasResp = MetricalData.setUserInfo(userVo, j, 4, z12_float,
                    z13_float, z14_float,
                    z23_float, z24_float, z_float);
        } else {
            cSBiasResp = MetricalData.setUserInfo(userVo, j, 8, z12_float,
                    z13_float, z14_float,
                    z23_float, z24_float, z_float);
        }

        // setUserInfo can yield no response or an empty one; both cases blank all ten labels.
        if (cSBiasResp == null || cSBiasResp.data == null) {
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
            return;
        }
        // Muscle masses pass through GetDisplayUnit for the user's unit; fat rates pass through
        // stringFormat as floats. lamm and lafp go to the tvLeft views, ramm and rafp to tvRight,
        // tmm and tfp to trunk, llmm and llfp to tvLeftBottom, and rlmm and rlfp to tvRightBottom.
        String lefthandweight_Str = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.lamm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String lefthandbyzfpStr = CountMetricalData.stringFormat((float) cSBiasResp.data.lafp);
        String righthandweight_Str = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.ramm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String righthandbyzfpStr = CountMetricalData.stringFormat((float) cSBiasResp.data.rafp);
        String bodyweight_Str = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.tmm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String bodybyzfpStr = CountMetricalData.stringFormat((float) cSBiasResp.data.tfp);
        String leftfootweight_Str = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.llmm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String leftfootbyzfpStr = CountMetricalData.stringFormat((float) cSBiasResp.data.llfp);
        String rightfootweight_Str = CountMetricalData.GetDisplayUnit(String.valueOf(cSBiasResp.data.rlmm), GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String rightfootbyzfpStr = CountMetricalData.stringFormat((float) cSBiasResp.data.rlfp);

        //如果有一个没有或为0则对应的不显示
                if (cSBiasResp.data.lamm > 0.00d) {
                    // Only the muscle mass is tested; a zero fat rate still reaches addFatStr,
                    // which shows the placeholder for "0" or "0.0".
                    tvLeftWeight.setText(addMuscleStr(lefthandweight_Str));
                    tvLeftPer.setText(addFatStr(lefthandbyzfpStr));
                } else {
                    // The left-leg labels cleared here are written again by the llmm check below,
                    // so the leg values depend only on llmm.
                    tvLeftWeight.setText(addMuscleStr(null));
                    tvLeftPer.setText(addFatStr(null));
                    tvLeftBottomWeight.setText(addMuscleStr(null));
                    tvLeftBottomPer.setText(addFatStr(null));
                }

                if (cSBiasResp.data.ramm > 0.00d) {
                    tvRightWeight.setText(addMuscleStr(righthandweight_Str));
                    tvRightPer.setText(addFatStr(righthandbyzfpStr));
                } else {
                    tvRightWeight.setText(addMuscleStr(null));
                    tvRightPer.setText(addFatStr(null));
                }

                if (cSBiasResp.data.tmm > 0.00d) {
                    tvTrunkWeight.setText(addMuscleStr(bodyweight_Str));
                    tvTrunkPer.setText(addFatStr(bodybyzfpStr));
                } else {
                    tvTrunkWeight.setText(addMuscleStr(null));
                    tvTrunkPer.setText(addFatStr(null));
                }

                if (cSBiasResp.data.llmm > 0.00d) {
                    tvLeftBottomWeight.setText(addMuscleStr(leftfootweight_Str));
                    tvLeftBottomPer.setText(addFatStr(leftfootbyzfpStr));
                } else {
                    tvLeftBottomWeight.setText(addMuscleStr(null));
                    tvLeftBottomPer.setText(addFatStr(null));
                }

                if (cSBiasResp.data.rlmm > 0.00d) {
                    tvRightBottomWeight.setText(addMuscleStr(rightfootweight_Str));
                    tvRightBottomPer.setText(addFatStr(rightfootbyzfpStr));
                } else {
                    tvRightBottomWeight.setText(addMuscleStr(null));
                    tvRightBottomPer.setText(addFatStr(null));
                }

    }

    /**
     * The caller must already have run getBodyComposition on weightHtCalculate and pass its return
     * value as isBiaSuccess. When that value is 0, calculate.result is read without any null
     * check.
     */
    public void setScaleRecordBIA(ScaleRecord mScaleRecord, int isBiaSuccess, WeightHtCalculate weightHtCalculate){
        scaleRecord = mScaleRecord;
        updateUIBIA(weightHtCalculate, isBiaSuccess);
    }
    /**
     * Display-only counterpart of the one-argument updateUIBIA: no inputs are built and no
     * calculation runs here, and both outcomes render exactly as in that method.
     */
    private void updateUIBIA(WeightHtCalculate calculate, int isSuccess){
        if(scaleRecord == null){
            return;
        }

        LOG.e(TAG, "updateUIBIA: " + new Gson().toJson(scaleRecord));
        UserVo user = MyApp.getCurrentUser(getContext());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( scaleRecord.getTimestamp() );

        // Any non-zero status blanks all ten labels before calculate.result is touched, so a
        // failed calculation may be passed in with an empty result.
        if (isSuccess != 0) {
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
            return;
        }
            // Same one-decimal Locale.ENGLISH formatting as the self-computing path, so both entry
            // points show identical text for identical results.
            String bhMuscleKgLeftArm = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgLeftArm);
            String bhBodyFatRateLeftArm = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateLeftArm);

            String bhMuscleKgRightArm = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgRightArm);
            String bhBodyFatRateRightArm = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateRightArm);

            String bhMuscleKgTrunk = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgTrunk);
            String bhBodyFatRateTrunk = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateTrunk);

            String bhMuscleKgLeftLeg = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgLeftLeg);
            String bhBodyFatRateLeftLeg = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateLeftLeg);

            String bhMuscleKgRightLeg = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhMuscleKgRightLeg);
            String bhBodyFatRateRightLeg = String.format(Locale.ENGLISH, "%.1f", calculate.result.bhBodyFatRateRightLeg);

            // The muscle masses are converted to the user's display unit, as in the other BIA
            // path; the fat rates stay percentages.
            bhMuscleKgLeftArm = CountMetricalData.GetDisplayUnit(bhMuscleKgLeftArm, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            bhMuscleKgRightArm = CountMetricalData.GetDisplayUnit(bhMuscleKgRightArm, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            bhMuscleKgTrunk = CountMetricalData.GetDisplayUnit(bhMuscleKgTrunk, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            bhMuscleKgLeftLeg = CountMetricalData.GetDisplayUnit(bhMuscleKgLeftLeg, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            bhMuscleKgRightLeg = CountMetricalData.GetDisplayUnit(bhMuscleKgRightLeg, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());

            // Each label is tested on its raw result value; a zero or negative value gives that
            // label's placeholder while the others still show their values.
            tvLeftWeight.setText(addMuscleStr(calculate.result.bhMuscleKgLeftArm > 0 ? bhMuscleKgLeftArm : null));
            tvLeftPer.setText(addFatStr(calculate.result.bhBodyFatRateLeftArm > 0 ? bhBodyFatRateLeftArm : null));
            tvRightWeight.setText(addMuscleStr(calculate.result.bhMuscleKgRightArm > 0 ? bhMuscleKgRightArm : null));
            tvRightPer.setText(addFatStr(calculate.result.bhBodyFatRateRightArm > 0 ? bhBodyFatRateRightArm : null));
            tvTrunkWeight.setText(addMuscleStr(calculate.result.bhMuscleKgTrunk > 0 ? bhMuscleKgTrunk : null));
            tvTrunkPer.setText(addFatStr(calculate.result.bhBodyFatRateTrunk > 0 ? bhBodyFatRateTrunk : null));
            tvLeftBottomWeight.setText(addMuscleStr(calculate.result.bhMuscleKgLeftLeg > 0 ? bhMuscleKgLeftLeg : null));
            tvLeftBottomPer.setText(addFatStr(calculate.result.bhBodyFatRateLeftLeg > 0 ? bhBodyFatRateLeftLeg : null));
            tvRightBottomWeight.setText(addMuscleStr(calculate.result.bhMuscleKgRightLeg > 0 ? bhMuscleKgRightLeg : null));
            tvRightBottomPer.setText(addFatStr(calculate.result.bhBodyFatRateRightLeg > 0 ? bhBodyFatRateRightLeg : null));
    }
}
