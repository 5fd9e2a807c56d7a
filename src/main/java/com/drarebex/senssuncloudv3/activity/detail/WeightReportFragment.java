/*
 * Shows a report for one scale measurement. The fragment receives a ScaleRecord through
 * setScaleRecord, derives body metrics from it with MetricalData and RecordControl, and fills a
 * column of BodyDataItemView rows, a comparison with the preceding measurement, a body-type grid
 * and ideal-weight targets from the native Myndk routine. initData loads the current user and the
 * previous record, builds metricalData and calls setData, which attaches range and status data to
 * each row and computes leanBodyWeight. initView then writes the displayed values and reads
 * metricalData, mUser and leanBodyWeight, so it needs initData to have run first, as updateUI
 * does. The title bar's right click shares the report: once the storage permission is granted, the
 * content layout is drawn into a bitmap, saved and handed to MyShareUtils.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.jnipack.IdealBodyType;
import com.example.jnipack.Info;
import com.example.jnipack.Myndk;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.common.Relative.HealthScoreView;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv2.widget.ExpandableLayout;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.customview.BodyDataItemView;
import com.drarebex.senssuncloudv3.customview.WeightView;
import com.drarebex.senssuncloudv3.utils.MyShareUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.SWeightUserUtils;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.senssuncloudv3.utils.WeightControlUtils;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the measurement shown, the previous measurement used for the deltas, and values derived in
 * initData and setData that initView and the sharing code read later. All view fields are bound by
 * ButterKnife in onCreateView and released in onDestroyView.
 */
public class WeightReportFragment extends MyLazyFragment {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_currentTime)
    TextView tvCurrentTime;
    @BindView(R.id.top_bodyAge)
    TextView topBodyAge;
    @BindView(R.id.top_bodyFatRate)
    TextView topBodyFatRate;
    @BindView(R.id.healthScoreView)
    HealthScoreView healthScoreView;
    @BindView(R.id.bodyWeight)
    BodyDataItemView bodyWeight;
    @BindView(R.id.bodyBodyFat)
    BodyDataItemView bodyBodyFat;
    @BindView(R.id.bodyAge)
    BodyDataItemView bodyAge;
    @BindView(R.id.bodyMuscle)
    BodyDataItemView bodyMuscle;
    @BindView(R.id.bodyProtein)
    BodyDataItemView bodyProtein;
    @BindView(R.id.bodyBone)
    BodyDataItemView bodyBone;
    @BindView(R.id.bodyBmi)
    BodyDataItemView bodyBmi;
    @BindView(R.id.tvBasalMetabolism)
    TextView tvBasalMetabolism;
    @BindView(R.id.bodyHydration)
    BodyDataItemView bodyHydration;
    @BindView(R.id.tvAmr)
    TextView tvAmr;
    @BindView(R.id.bodySubFat)
    BodyDataItemView bodySubFat;
    @BindView(R.id.bodySkeletalMuscle)
    BodyDataItemView bodySkeletalMuscle;
    @BindView(R.id.bodyLeanBodyMass)
    BodyDataItemView bodyLeanBodyMass;
    @BindView(R.id.bodyVisceralFatIndex)
    BodyDataItemView bodyVisceralFatIndex;
    @BindView(R.id.linearWeight)
    LinearLayout linearWeight;
    @BindView(R.id.tv_standardWeight)
    TextView tvStandardWeight;
    @BindView(R.id.tv_weightControl)
    TextView tvWeightControl;
    @BindView(R.id.tv_fatControl)
    TextView tvFatControl;
    @BindView(R.id.tv_muscleControl)
    TextView tvMuscleControl;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views, so onDestroyView relies on onCreateView having run.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_lastTime)
    TextView tvLastTime;
    @BindView(R.id.img_weight)
    AppCompatImageView imgWeight;
    @BindView(R.id.tv_weight)
    WeightView tvWeight;
    @BindView(R.id.img_bmi)
    AppCompatImageView imgBmi;
    @BindView(R.id.tv_bmi)
    WeightView tvBmi;
    @BindView(R.id.img_fateRate)
    AppCompatImageView imgFateRate;
    @BindView(R.id.tv_bodyFateRate)
    WeightView tvBodyFateRate;
    @BindView(R.id.bodytypeExpandLayout)
    ExpandableLayout bodytypeExpandLayout;
    @BindView(R.id.bodytypeStatus)
    TextView bodytypeStatus;
    @BindView(R.id.bodytypeRange)
    GridView bodytypeRange;
    @BindView(R.id.bodytypeStatusInfo)
    TextView bodytypeStatusInfo;
    @BindView(R.id.ll_heartRate)
    LinearLayout llHeartRate;
    @BindView(R.id.tv_heartRate)
    TextView tvHeartRate;

    /**
     * Set while a share is between capture and the main-thread save step. A second initShare
     * during that time completes without emitting. It is reset in onNext, including when no bitmap
     * was captured.
     */
    boolean isShare;

    /**
     * The measurement to report, set through setScaleRecord before data is loaded. While it is
     * null, initView and initData return early and nothing is filled in.
     */
    ScaleRecord scaleRecord;
    /**
     * The measurement before scaleRecord, found in initData. It stays as it was (null on first
     * load) when the query returns fewer than two records, and then no comparison is shown.
     */
    ScaleRecord lastScaleRecord;
    /**
     * Derived metrics for scaleRecord, created in initData. setData, initView and
     * WeightManagement_Display all read it, so they must run after initData.
     */
    MetricalData metricalData;
    /**
     * Starts as the app's current user. setData replaces it with a clone whose height is derived
     * from the record and which SWeightUserUtils.getUserInfo adjusts; the range and native
     * calculations use that version.
     */
    UserVo mUser;

    /**
     * Lean body mass in kg with one decimal, computed in setData from the record's raw values. It
     * stays 0 when those values are missing, and initView shows it as is.
     */
    float leanBodyWeight = 0;

    /**
     * The captured report image. It is written on a computation thread in initShare and read,
     * saved and recycled on the main thread in onNext.
     */
    Bitmap bitmapTotal = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weightreport;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    /**
     * Takes no arguments, so the measurement must be passed afterwards with setScaleRecord.
     */
    public static WeightReportFragment newInstance(  ) {

        return new WeightReportFragment( );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout from getLayoutId, and binding must happen on the returned view
        // before any bound field is touched.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Sends a statistics event each time the view is created, not only the first time.
        SStatisticsManage.getInstance().weightReport();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Must be called before initData and initView run, because both read this field and do nothing
     * while it is null.
     */
    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
    }

    /**
     * Writes the displayed values into the rows. It relies on mUser, metricalData and
     * leanBodyWeight set by initData and setData, so with a record set but initData not yet run,
     * the call on the null metricalData throws.
     */
    @Override
    protected void initView() {
        if (scaleRecord == null) return;
        bodyBodyFat.setRightHide();
        bodyMuscle.setRightHide();
        bodyProtein.setRightHide();
        bodyBone.setRightHide();
        // The timestamp is in milliseconds, as Date(long) expects, and is formatted with the
        // app-wide pattern in MyApp.default1DFTIME.
        long signTime = scaleRecord.getTimestamp();
        SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DFTIME);
        tvCurrentTime.setText(sdf.format(new Date(signTime)));

        // The display bean is built with mUser, so it reflects the user version that setData
        // produced.
        WeightDataBean weightDataBean = RecordControl.getWeightBean(scaleRecord, mUser);

        bodyWeight.setRightDivision(UnitUtilsV3.getDivision(scaleRecord));
        bodyWeight.setRightValue(weightDataBean.getWeightKG());
        bodyWeight.setMode(CountMetricalData.Mode.WEIGHT);

        bodyBodyFat.setLeftValue(weightDataBean.getFat() + "%");
        bodyBodyFat.setMode(CountMetricalData.Mode.FAT);

        // Fat rates at or below 4% or at or above 75% turn the row red. For example, 3.5 or 80
        // turn red and 20 does not. A non-numeric fat string throws here.
        if (Float.valueOf(weightDataBean.getFat()) <= 4
                || Float.valueOf(weightDataBean.getFat()) >= 75) {    //体脂率
            bodyBodyFat.setRed();
        }

        bodyAge.setRightValue(metricalData.getBodyAge());
        bodyAge.setMode(CountMetricalData.Mode.BODYSAGE);
        bodyAge.isWeight(false);
        bodyAge.setUnit("");

        // Muscle is shown as a percentage on the left and as kg on the right. The kg value comes
        // from getWeight as that share of body weight, so 40% of 70 kg gives 28.0.
        bodyMuscle.setLeftValue(weightDataBean.getMuscle() + "%");
        bodyMuscle.setRightValue("" + getWeight(weightDataBean.getMuscle(), weightDataBean.getWeightKG()));
        bodyMuscle.setMode(CountMetricalData.Mode.MUSCLE);

        // The protein percentage comes from metricalData while the weight comes from the bean. The
        // kg value is again percentage times weight, with one decimal.
        bodyProtein.setLeftValue(metricalData.getProtein() + "%");
        bodyProtein.setRightValue(getWeight(metricalData.getProtein(), weightDataBean.getWeightKG()) + "");

        bodyBone.setLeftValue(weightDataBean.getBone() + "%");
        bodyBone.setRightValue(getWeight(weightDataBean.getBone(), weightDataBean.getWeightKG()) + "");
        bodyBone.setMode(CountMetricalData.Mode.BONE);

        bodyBmi.setRightValue(weightDataBean.getBmi());
        bodyBmi.setMode(CountMetricalData.Mode.BMI);
        bodyBmi.isWeight(false);
        bodyBmi.setUnit("");

        // The BMR text is set only for a positive value, so otherwise the layout's own text stays.
        // A non-numeric string throws here.
        if (Float.valueOf(weightDataBean.getBmr()) > 0) {
            tvBasalMetabolism.setText(weightDataBean.getBmr() + " " + getString(R.string.unit_kcal));
        }
        bodyHydration.setRightValue(weightDataBean.getHydration() + "%");
        bodyHydration.setMode(CountMetricalData.Mode.MOISTURE);
        bodyHydration.isWeight(false);
        bodyHydration.setUnit("");

        // Same rule as the BMR line above, for the value shown in tvAmr.
        if (Float.valueOf(weightDataBean.getAmr()) > 0) {
            tvAmr.setText(weightDataBean.getAmr() + " " + getString(R.string.unit_kcal));
        }
        bodySubFat.setRightValue(metricalData.getSubfat());
        bodySkeletalMuscle.setRightValue(metricalData.getBoneMuscle() + "%");
        bodySkeletalMuscle.setUnit("");
        bodySkeletalMuscle.isWeight(false);

        // leanBodyWeight was computed in setData. When it could not be computed, this shows "0.0".
        bodyLeanBodyMass.setRightValue(leanBodyWeight + "");
        bodyVisceralFatIndex.setRightValue(metricalData.getVisceralFat());
        bodyVisceralFatIndex.setUnit("");
        bodyVisceralFatIndex.isWeight(false);

        // The value under key "171" is shown in the heart-rate row only when it is present and
        // non-zero; otherwise the row is set to GONE. A non-numeric value throws
        // NumberFormatException.
        String fhr = RecordControl.getValue(scaleRecord, "171");

        if (fhr != null && Float.valueOf(fhr) != 0f) {
            llHeartRate.setVisibility(View.VISIBLE);
            tvHeartRate.setText(fhr);
        } else {
            llHeartRate.setVisibility(View.GONE);
        }

        healthScoreView.setColor(Color.WHITE);
    }

    /**
     * Loads the user, the previous measurement and the derived metrics, fills the expandable rows
     * through setData, then fills the comparison row and the header. mUser is fetched before the
     * null check, so it is set even when there is no record.
     */
    @Override
    protected void initData() {
        mUser = MyApp.getCurrentUser(getActivity());

        if (scaleRecord == null) return;
        // The second record is taken as the previous measurement only when exactly two records
        // come back. With fewer, lastScaleRecord is left unchanged.
        List<ScaleRecord> selectList = ScaleRecordRepository.getScaleRecordForSignDateBetween(getActivity(), 0L,
                ((ScaleRecord) scaleRecord).Timestamp, "02", 1, true, 2);
        if (selectList.size() == 2) lastScaleRecord = selectList.get(1);


        // Built from the record before setData, which reads it throughout. setData may then
        // replace mUser, so this instance was built with the user as fetched above.
        metricalData = new MetricalData(true, mUser, scaleRecord);
        setData();

        // The fat rate is parsed once here and reused for the comparison and the header. A null or
        // non-numeric value throws.
        float fate = Float.valueOf(metricalData.getFat());
        if (lastScaleRecord != null) {
            long signTime = lastScaleRecord.getTimestamp();
            // The previous record's time is formatted with the date_format1 resource pattern,
            // unlike the current time in initView.
            SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format1));
            tvLastTime.setVisibility(View.VISIBLE);
            tvLastTime.setText(getString(R.string.compared) + " " + sdf.format(new Date(signTime)));

            WeightDataBean bean = RecordControl.getWeightBean(lastScaleRecord, mUser);
            // Weight delta is the absolute difference rounded to three decimals. For example, new
            // 70.25 and old 70.5 give 0.25, shown as "-0.25" with a down arrow. The variable named
            // bmi holds this weight delta until it is reused below.
            float oldWeight = Float.valueOf(bean.getWeightKG());
            float newWeight = Float.valueOf(metricalData.getWeightKG());
            float bmi = Math.round(Math.abs(newWeight - oldWeight) * 1000) / 1000f;
            imgWeight.setVisibility(View.VISIBLE);
            imgBmi.setVisibility(View.VISIBLE);
            imgFateRate.setVisibility(View.VISIBLE);
            tvWeight.setWeight(true, UnitUtilsV3.getMinDivision(UnitUtilsV3.getDivision(lastScaleRecord), UnitUtilsV3.getDivision(scaleRecord)));
            // Equal weights fall into the else branch, but the zero check right after overwrites
            // that with "0" and hides the arrow.
            if (newWeight > oldWeight) {
                imgWeight.setImageResource(R.mipmap.ic_arrow_up);
                tvWeight.setText(bmi + "");
            } else {
                imgWeight.setImageResource(R.mipmap.ic_arrow_down);
                tvWeight.setText("-" + bmi);
            }
            if (bmi == 0) {
                tvWeight.setText("0");
                tvWeight.setWeight(false);
                tvWeight.setUnit("");
                imgWeight.setVisibility(View.GONE);
            } else
                tvWeight.setWeight(true, UnitUtilsV3.getDivision(scaleRecord));

            // Runs after the zero-difference check, so a zero weight on either side wins and shows
            // "- -" even when the delta is 0.
            if (oldWeight == 0 || newWeight == 0) {
                tvWeight.setText("- -");
                tvWeight.setWeight(false);
                tvWeight.setUnit("");
                imgWeight.setVisibility(View.GONE);
            } else
                tvWeight.setWeight(true, UnitUtilsV3.getDivision(scaleRecord));


            // bmi and newWeight are reused here for the previous and current BMI. The difference
            // is scaled by 100 and rounded when shown, so 22.86 against 22.5 gives 36, displayed
            // as 0.36.
            bmi = Float.valueOf(bean.getBmi());
            newWeight = Float.valueOf(metricalData.getBmi());
            float bmi1 = Math.abs(newWeight - bmi) * 100;

            if (newWeight > bmi) {
                imgBmi.setImageResource(R.mipmap.ic_arrow_up);
                tvBmi.setText(Math.round(bmi1) / 100f + "");
            } else {
                imgBmi.setImageResource(R.mipmap.ic_arrow_down);
                tvBmi.setText("-" + Math.round(bmi1) / 100f);
            }

            // Tests the unrounded scaled difference. The next test, for a zero BMI on either side,
            // overrides it with "- -".
            if (bmi1 == 0) {
                tvBmi.setText("0");
                imgBmi.setVisibility(View.GONE);
            }

            if (bmi == 0 || newWeight == 0) {
                tvBmi.setText("- -");
                imgBmi.setVisibility(View.GONE);
            }

            // Same pattern for fat rate, with the current value taken from fate. For example, 18.4
            // against 20.1 gives 170, shown as "-1.7" with a down arrow and a "%" unit.
            bmi = Float.valueOf(bean.getFat());
            newWeight = fate;
            bmi1 = Math.abs(newWeight - bmi) * 100;

            if (newWeight > bmi) {
                imgFateRate.setImageResource(R.mipmap.ic_arrow_up);
                tvBodyFateRate.setText(Math.round(bmi1) / 100f + "");
                tvBodyFateRate.setUnit("%");
            } else {
                imgFateRate.setImageResource(R.mipmap.ic_arrow_down);
                tvBodyFateRate.setText("-" + Math.round(bmi1) / 100f);
                tvBodyFateRate.setUnit("%");
            }

            if (bmi1 == 0) {
                tvBodyFateRate.setText("0");
                imgFateRate.setVisibility(View.GONE);
            }

            // Overrides the earlier texts when either fat rate is zero.
            if (bmi == 0 || newWeight == 0) {
                tvBodyFateRate.setText("- -");
                imgFateRate.setVisibility(View.GONE);
            }

        }

        // A zero fat rate puts placeholders in the header and passes -1 to the score view.
        // Otherwise a positive score is passed and a score of 0 or less also becomes -1. An empty
        // score leaves the view unchanged, and a non-integer score makes parseInt throw.
        if (fate == 0) {    //体脂率
            topBodyAge.setText("- -");
            topBodyFatRate.setText("- -%");
            healthScoreView.setProgress(-1);
        } else {
            topBodyAge.setText(metricalData.getBodyAge());
            topBodyFatRate.setText(fate + "%");
            if (!TextUtils.isEmpty(metricalData.getBodyScore()))
                healthScoreView.setProgress(Integer.parseInt(metricalData.getBodyScore()) > 0 ? Integer.parseInt(metricalData.getBodyScore()) : -1);
        }

    }

    /**
     * Attaches an ExpandableData to each metric row: a mode, a ResultStatus from
     * CountMetricalData.StateIndexResult, that status's text resource, the measured point and the
     * range bounds. Rows whose metric is absent or not positive get setZero(true), or are hidden
     * in the case of visceral fat. It also computes leanBodyWeight, then fills the body-type grid
     * and the weight-management targets.
     */
    private void setData() {
        if (metricalData.getWeightKG() != null) {
            // Logs at error level on every call.
            Log.e("TAG", "setData: " + mUser);
            try {
                // Height and later changes are made on the object that clone() returns, and mUser
                // refers to it from here on. If cloning fails, the current object is modified
                // instead.
                mUser = (UserVo) mUser.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            try {
                // Height in cm from weight and BMI, since BMI = kg / m². Example: 70 kg at BMI
                // 22.86 gives sqrt(3.062) = 1.75 m, stored as "175.0". On a non-numeric weight or
                // BMI, or a BMI of 0, the height is left as it was.
                float bmi = Float.valueOf(metricalData.getBmi());
                if (bmi > 0) {
                    float height = Math.round(Math.sqrt(Float.valueOf(metricalData.getWeightKG()) / bmi) * 100);
                    mUser.setHeight(height + "");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Replaces mUser with the result adjusted for this record, and every row below uses
            // that result.
            mUser = SWeightUserUtils.getUserInfo(scaleRecord, mUser);

            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.WEIGHT);
            // Weight status and ranges are computed from mUser, after the height was set above.
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.WEIGHT, mUser, Float.valueOf(metricalData.getWeightKG()));
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.WEIGHT.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getWeightKG());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.WEIGHT, mUser));
            bodyWeight.setExpandableData(expandableData);
        }

        if (metricalData.getBmi() != null) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.BMI);
            // No user is passed for the BMI status and ranges, only the activity, so they do not
            // use the height set above.
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(getActivity(), CountMetricalData.Mode.BMI, Float.valueOf(metricalData.getBmi()));
            expandableData.setNum(metricalData.getBmi());
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.BMI.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getBmi());
            expandableData.setRanges(CountMetricalData.GetRange(getActivity(), CountMetricalData.Mode.BMI));
            bodyBmi.setExpandableData(expandableData);
        }

        // The null test short-circuits before Float.valueOf, so a missing fat rate goes to setZero
        // instead of throwing.
        if (metricalData.getFat() != null && Float.valueOf(metricalData.getFat()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.FAT);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.FAT, mUser, metricalData.getDeviceId(), Float.valueOf(metricalData.getFat()));
            expandableData.setNum(metricalData.getFat() + "%");

            // The status text resource is used as a MessageFormat pattern, with the fat rate plus
            // "%" as argument 0, for example "18.4%".
            expandableData.setStatusInfo(MessageFormat.format(getString(CountMetricalData.Mode.FAT.RangeInfoResIndexOf(resultStatus)), metricalData.getFat() + "%"));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getFat());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.FAT, mUser, metricalData.getDeviceId()));
            bodyBodyFat.setExpandableData(expandableData);
        } else bodyBodyFat.setZero(true);

        if (metricalData.getMuscles() != null && Float.valueOf(metricalData.getMuscles()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.MUSCLE);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.MUSCLE, mUser, metricalData.getDeviceId(), Float.valueOf(metricalData.getMuscles()));
            expandableData.setNum(metricalData.getMuscles() + "%");
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.MUSCLE.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getMuscles());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.MUSCLE, mUser, metricalData.getDeviceId()));
            bodyMuscle.setExpandableData(expandableData);
        } else bodyMuscle.setZero(true);

        if (metricalData.getMuscleWeight() != null && Float.valueOf(metricalData.getMuscleWeight()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.MUSCLEWEIGHT);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.MUSCLEWEIGHT, mUser, metricalData.getDeviceId(), Float.valueOf(metricalData.getMuscles()));
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.MUSCLEWEIGHT.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getMuscles());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.MUSCLE, mUser, metricalData.getDeviceId()));
        }

        // Bone status and ranges also take the body weight parsed from getWeightKG.
        if (metricalData.getBone() != null && Float.valueOf(metricalData.getBone()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.BONE);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.BONE, mUser, Float.valueOf(metricalData.getBone()), Float.valueOf(metricalData.getWeightKG()));
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.BONE.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getBone());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.BONE, mUser, Float.valueOf(metricalData.getWeightKG())));
            bodyBone.setExpandableData(expandableData);
        } else bodyBone.setZero(true);

        if (metricalData.getMoisture() != null && Float.valueOf(metricalData.getMoisture()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.MOISTURE);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.MOISTURE, mUser, Float.valueOf(metricalData.getMoisture()));
            expandableData.setNum(metricalData.getMoisture() + "%");
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.MOISTURE.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getMoisture());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.MOISTURE, mUser));
            bodyHydration.setExpandableData(expandableData);
        } else bodyHydration.setZero(true);

        if (metricalData.getProtein() != null && Float.valueOf(metricalData.getProtein()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.PROTEIN);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.PROTEIN, mUser, Float.valueOf(metricalData.getProtein()));
            expandableData.setNum(metricalData.getProtein() + "%");
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.PROTEIN.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getProtein());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.PROTEIN));
            bodyProtein.setExpandableData(expandableData);
        } else bodyProtein.setZero(true);

        // Subfat status and ranges also take the body weight, and the number is shown with the kg
        // unit string.
        if (metricalData.getSubfat() != null && Float.valueOf(metricalData.getSubfat()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.SUBFAT);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.SUBFAT, mUser, Float.valueOf(metricalData.getSubfat()), Float.valueOf(metricalData.getWeightKG()));
            expandableData.setNum(metricalData.getSubfat() + getString(R.string.unit_kg));
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.SUBFAT.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getSubfat());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.SUBFAT, mUser, Float.valueOf(metricalData.getWeightKG())));
            bodySubFat.setExpandableData(expandableData);
        } else bodySubFat.setZero(true);

        if (metricalData.getBoneMuscle() != null && Float.valueOf(metricalData.getBoneMuscle()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.BONEMUSCLE);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.BONEMUSCLE, mUser, Float.valueOf(metricalData.getBoneMuscle()));

            // The shown number is a kg share of body weight from getWeight, so 45 with 70 kg gives
            // 31.5. The status, point and ranges use the raw value.
            expandableData.setNum(getWeight(metricalData.getBoneMuscle(), metricalData.getWeightKG()) + getString(R.string.unit_kg));
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.BONEMUSCLE.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getBoneMuscle());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.BONEMUSCLE, mUser));
            bodySkeletalMuscle.setExpandableData(expandableData);
        } else bodySkeletalMuscle.setZero(true);

        if (metricalData.getVisceralFat() != null && Float.valueOf(metricalData.getVisceralFat()) > 0) {
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.VISCERALFAT);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.VISCERALFAT, mUser, Float.valueOf(metricalData.getVisceralFat()));
            expandableData.setNum(metricalData.getVisceralFat() + getString(R.string.unit_kg));
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.VISCERALFAT.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(metricalData.getVisceralFat());
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.VISCERALFAT, mUser));
            // Unlike the other rows, an absent or zero visceral fat value hides the row entirely.
            bodyVisceralFatIndex.setExpandableData(expandableData);
        } else bodyVisceralFatIndex.setVisibility(View.GONE);


        // Body age needs both the raw value under key "02" and a positive fat rate. This condition
        // is the exact opposite of the next one, so body age is hidden exactly when lean body mass
        // is zeroed.
        if (RecordControl.getValue(scaleRecord, "02") == null || !(Float.valueOf(metricalData.getFat()) > 0)) {
            bodyAge.setVisibility(View.GONE);
        }

        if (RecordControl.getValue(scaleRecord, "02") != null && (Float.valueOf(metricalData.getFat()) > 0)) {

            // Lean mass uses the raw record values under keys "02" and "03" rather than
            // metricalData: weight times the lean share, rounded to one decimal. For example, 70
            // and 20 give 70 × 0.8 = 56.0. A missing "03" value throws here.
            float weight = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
            float fatRate = Float.valueOf(RecordControl.getValue(scaleRecord, "03"));
            leanBodyWeight = Math.round(weight * (1 - fatRate / 100) * 10) / 10f;
            ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
            expandableData.setMode(CountMetricalData.Mode.LEAN_BODY_MASS);
            CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.LEAN_BODY_MASS, mUser, leanBodyWeight, Float.valueOf(metricalData.getWeightKG()));
            expandableData.setNum(leanBodyWeight + getString(R.string.unit_kg));
            expandableData.setStatusInfo(getString(CountMetricalData.Mode.LEAN_BODY_MASS.RangeInfoResIndexOf(resultStatus)));
            expandableData.setResultStatus(resultStatus);
            expandableData.setPointNum(String.valueOf(leanBodyWeight));
            expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.LEAN_BODY_MASS, mUser, Float.valueOf(metricalData.getWeightKG())));
            bodyLeanBodyMass.setExpandableData(expandableData);
        } else bodyLeanBodyMass.setZero(true);

        // Both steps use mUser as adjusted above.
        setBodyType();

        WeightManagement_Display();
    }

    /**
     * Fills the standard weight and the weight, fat and muscle control texts from the native
     * ideal-body-type routine. Returns without making these texts visible when the fat rate is not
     * positive.
     */
    private void WeightManagement_Display() {
        if (Float.valueOf(metricalData.getFat()) <= 0) return;

        tvStandardWeight.setVisibility(View.VISIBLE);
        tvWeightControl.setVisibility(View.VISIBLE);
        tvFatControl.setVisibility(View.VISIBLE);
        tvMuscleControl.setVisibility(View.VISIBLE);
        tvBasalMetabolism.setVisibility(View.VISIBLE);
        IdealBodyType mIdealBodyType;
        int mSex = mUser.getSex();
        int mGender;
        // the native algorithm expects 0 for sex 2 and 1 for sex 1
        if (mSex == 2) {
            mGender = 0;
        } else {
            if (mSex == 1) {
                mGender = 1;
            } else {
                mGender = mSex;
            }
        }
        int mAge = mUser.getDistanceAge();
        // Height comes from mUser, which setData may have set from weight and BMI. A non-numeric
        // height throws.
        float mHeight = Float.valueOf(mUser.getHeight());
        float weight = Float.valueOf(metricalData.getWeightKG());
        int mActivity = mUser.getActivity();

        // Elements 1 and 2 of this BMI range array are passed to getIdealBodyTypeDecode, so the
        // array must hold at least three values.
        float[] ranges = CountMetricalData.GetRange(CountMetricalData.Mode.BMI, mUser);

        Info info = new Info();
        info.bhSex = mGender;
        info.bhAge = mAge;
        info.bhHeightCm = mHeight;
        info.bhWeightKg = weight;
        info.bhActivityLevel = mActivity;
        info.bhNationality = "internal";

        // Fat and muscle weights are parsed from metricalData and must be numeric strings. Each
        // returned kg value is turned into text for the current unit by GetDisplayUnit. The
        // control values are also passed raw to WeightControlUtils.getValueFormat next to that
        // text.
        mIdealBodyType = Myndk.getIdealBodyTypeDecode(info, ranges[1], ranges[2], Float.valueOf(metricalData.getFatWeight()), Float.valueOf(metricalData.getMuscleWeight()));
        tvStandardWeight.setText(GetDisplayUnit(mIdealBodyType.bhIdealWeightKg));
        tvWeightControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(mIdealBodyType.bhWeightKgCon), mIdealBodyType.bhWeightKgCon));
        tvFatControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(mIdealBodyType.bhBodyFatKgCon), mIdealBodyType.bhBodyFatKgCon));
        tvMuscleControl.setText(WeightControlUtils.getValueFormat(GetDisplayUnit(mIdealBodyType.bhMuscleKgCon), mIdealBodyType.bhMuscleKgCon));
    }

    /**
     * Turns a kg value into display text in the current system unit. The value is first rounded to
     * one decimal, so 63.47 becomes "63.5", and handed to CountWeightV2 with the record's value
     * under key "45". A GlobalV3.sysUnit outside 0 to 3 gives "".
     */
    public String GetDisplayUnit(float weight) {
        String num = Math.round(weight * 10) / 10f + "";
        if (num == null) return "";
        String weightUnitKg = "";
        UserSetRepository.getUserSetForUserId(getActivity());
        CountWeightV2 conutWeightV2 = new CountWeightV2(num, "KG", RecordControl.getValue(scaleRecord, "45"));
        // 0 = kg, 1 = lb, 2 = st:lb, 3 = jin
        switch (GlobalV3.sysUnit) {
            case 0:
                weightUnitKg = conutWeightV2.getKgWeight() + " " + mContext.getResources().getString(R.string.unit_kg);
                break;
            case 1:
                weightUnitKg = conutWeightV2.getLbWeight() + " " + mContext.getResources().getString(drarebex.blelib.R.string.unit_lb);
                break;
            case 2:

                // The pound part is parsed as a float and shown without its sign through Math.abs,
                // so it must be numeric.
                String lbStr = Math.abs(Float.valueOf(conutWeightV2.getStlbWeight())) + "";
                weightUnitKg = conutWeightV2.getStWeight() + mContext.getResources().getString(R.string.unit_st) + " " +
                        lbStr + mContext.getResources().getString(drarebex.blelib.R.string.unit_lb);
                break;
            case 3:
                // The jin value gets the unit_g string appended with no space.
                weightUnitKg = conutWeightV2.getJinWeight() + mContext.getString(R.string.unit_g);
                break;
        }
        return weightUnitKg;
    }

    /**
     * Shows the body-type name and description for values 1 to 9 and builds a nine-cell grid in
     * which the matching cell uses the highlighted drawable and a checked label. A missing or
     * non-positive body type clears the texts, disables and hides the expandable layout, and
     * leaves no cell checked, because no index equals devType - 1.
     */
    void setBodyType() {

        // Integer.valueOf needs an integer string such as "3"; a decimal like "3.0" throws here,
        // before the Float check below.
        int devType = metricalData.getBodyType() != null ? Integer.valueOf(metricalData.getBodyType()) : 0;
        if (metricalData.getBodyType() != null && Float.valueOf(metricalData.getBodyType()) > 0) {

            switch (devType) {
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
            // RangeInfoRes is indexed from 0 while body types start at 1, hence devType - 1.
            bodytypeStatusInfo.setText(CountMetricalData.Mode.BODYSTYPE.RangeInfoRes().get(devType - 1));
        } else {
            bodytypeStatus.setText("");
            bodytypeStatusInfo.setText("");
            bodytypeExpandLayout.setEnabled(false);
            bodytypeExpandLayout.setHide();
        }

        int[] drawableId = new int[]{R.drawable.bodyfigure_1_fa, R.drawable.bodyfigure_2_fa, R.drawable.bodyfigure_3_fa, R.drawable.bodyfigure_4_fa, R.drawable.bodyfigure_5_fa, R.drawable.bodyfigure_6_fa, R.drawable.bodyfigure_7_fa, R.drawable.bodyfigure_8_fa, R.drawable.bodyfigure_9_fa};

        int[] drawableId1 = new int[]{R.drawable.bodyfigure_1_tr, R.drawable.bodyfigure_2_tr, R.drawable.bodyfigure_3_tr, R.drawable.bodyfigure_4_tr, R.drawable.bodyfigure_5_tr, R.drawable.bodyfigure_6_tr, R.drawable.bodyfigure_7_tr, R.drawable.bodyfigure_8_tr, R.drawable.bodyfigure_9_tr};

        List<Map<String, Object>> list = new ArrayList<>();

        for (int i = 0; i < drawableId.length; i++) {
            LinkedHashMap<String, Object> map1 = new LinkedHashMap<>();
            // Index i stands for body type i + 1. The "_tr" drawable marks the current type and
            // "_fa" marks the others.
            map1.put("icon", ((devType - 1) == i ? drawableId1[i] : drawableId[i]));
            map1.put("name", getString(CountMetricalData.Mode.BODYSTYPE.RangeStr().get(i).Value()));
            map1.put("isCheck", (devType - 1) == i);
            list.add(map1);
        }

        // "isCheck" is left out of from, so SimpleAdapter binds only the icon and the name, and
        // getView applies the checked state.
        String[] from = {"icon", "name"};
        int[] to = {R.id.img, com.hjq.base.R.id.text};

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_bodytype, from, to) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = super.getView(position, convertView, parent);
                // The cast to HashMap holds because each item is a LinkedHashMap, which is a
                // subclass of HashMap.
                HashMap<String, Object> tag = (HashMap<String, Object>) getItem(position);

                CheckedTextView checkedTextView = (CheckedTextView) rowView.findViewById(com.hjq.base.R.id.text);
                checkedTextView.setChecked((Boolean) tag.get("isCheck"));
                return rowView;
            }
        };

        // Looks up the grid by the same id as the bound bodytypeRange field.
        GridView gridview = (GridView) findViewById(R.id.bodytypeRange);

        gridview.setAdapter(adapter);


    }

    /**
     * Returns n1 as a percentage of n2 with one decimal. For example, 15 of 60 gives 0.25 × 1000 =
     * 250, then 25.0. Non-numeric input throws.
     */
    float getPercentage(String n1, String n2) {
        return Math.round((Float.valueOf(n1) / Float.valueOf(n2)) * 1000) / 10f;
    }

    /**
     * Returns n1 percent of n2 with one decimal. For example, 40 and 70 give 0.4 × 70 × 10 = 280,
     * then 28.0. Non-numeric input returns 0 instead of throwing.
     */
    float getWeight(String n1, String n2) {
        try {
            int a = Math.round(((Float.valueOf(n1) / 100) * Float.valueOf(n2)) * 10);
            return a / 10f;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0f;
        }
    }

    /**
     * Starts the share and logs a share statistic. The statistic is sent right away, whether or
     * not the permission is granted later.
     */
    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        sharePic();
        SStatisticsManage.getInstance().weightReportShare();
    }

    /**
     * Requests the storage write permission and starts the share only when it is granted. A
     * refusal shows the same toast with or without the rationale flag.
     */
    void sharePic() {
        // A one-element array so the callback can set the flag. It records that the emitted result
        // is for the storage permission, since requestEach emits one result per requested
        // permission.
        boolean[] Permission = {false};
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Permission[0] = true;
                }
                if (permission.granted) {
                    if (Permission[0])
                        initShare();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    toast(R.string.permissions_refuse);

                } else {
                    toast(R.string.permissions_refuse);
                }

            }
        });
    }

    /**
     * Draws the view at its current size onto a white ARGB_8888 bitmap. Returns null when the view
     * has zero width or height, as before layout.
     */
    public Bitmap CaptureScreen(View view) {


        if (view.getWidth() > 0 && view.getHeight() > 0) {  //获取屏幕
            Bitmap protrntBitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cas = new Canvas(protrntBitmap);
            cas.drawColor(Color.parseColor("#FFFFFF"));
            view.draw(cas);

            return protrntBitmap;
        } else {
            return null;
        }

    }

    /**
     * Stacks bitmap above bitmap1 on a white canvas, with a 10 dp left margin, 20 dp above the
     * first image and 10 dp below the second. The width comes from the first image only, so a
     * wider second image is cut off on the right. Both inputs are recycled and must not be used
     * afterwards. Returns null when the fragment has no activity, and then nothing is recycled.
     */
    Bitmap bb(Bitmap bitmap, Bitmap bitmap1) {

        // 创建一个空白的长图
        Bitmap go;
        if (getActivity() != null)
            go = Bitmap.createBitmap(
                    DensityUtil.dip2px(getActivity(), 20) + bitmap.getWidth(),
                    DensityUtil.dip2px(getActivity(), 30) + bitmap.getHeight()
                            + bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        else
            return null;
        Canvas gc = new Canvas(go);
        Paint p = new Paint();
        //填充背景色
        gc.drawColor(Color.WHITE);
        // 将第一张图画上去
        gc.drawBitmap(bitmap, DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 20), p);
        // 在画第二张图
        gc.drawBitmap(bitmap1, DensityUtil.dip2px(getActivity(), 10), bitmap.getHeight() + DensityUtil.dip2px(getActivity(), 20), p);
        bitmap.recycle();
        bitmap1.recycle();
        return go;
    }


    @Override
    public void updateUI() {
        // Reloads data before redrawing, since initView reads what initData produces.
        super.updateUI();
        initData();
        initView();
    }

    /**
     * Captures the content layout on a computation thread, then saves and shares it on the main
     * thread. If isShare is already set, the stream completes without onNext, so nothing is saved
     * or shared.
     */
    void initShare() {
        Observable.create(subscriber -> {
            bitmapTotal = null;
            // A content layout with zero width leaves bitmapTotal null, and then onNext only
            // resets isShare.
            if (llContent.getWidth() > 0) {
                bitmapTotal = CaptureScreen(llContent);
            }

            if (isShare) {
                subscriber.onCompleted();
                return;
            }
            isShare = true;
            // The emitted object itself is not read; onNext only needs the signal.
            subscriber.onNext(subscriber);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.computation()).doOnSubscribe(dialogAction).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber(dialogAction, getActivity()) {


                    @Override
                    public void onNext(Object o) {

                        if (bitmapTotal != null && !bitmapTotal.isRecycled()) {
                            // SaveBitmapToSd returns a string array whose first two entries are
                            // passed to shareFile. The bitmap is recycled after the save call
                            // returns.
                            String[] st = BitmapUtil.SaveBitmapToSd(getActivity(), bitmapTotal);
                            MyShareUtils.shareFile(getActivity(), st[0], st[1], true);
                            bitmapTotal.recycle();
                        }
                        isShare = false;
                    }
                });
    }

   @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Paired with onPageEnd in onSupportInvisible for the same MeasurementResults page.
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.MeasurementResults);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.MeasurementResults);
    }
}
