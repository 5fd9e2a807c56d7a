/*
 * Renders one scale measurement as a dashboard card: the weight, the difference from the user's
 * target weight, the measurement time, and BMI, fat, hydration, muscle and bone values, each with
 * a status badge, plus a kg/jin unit toggle. Every constructor runs init, which inflates the
 * layout into this view, sets up the toggle and binds the view fields, so updateUI can use them.
 * setScaleRecord stores a record and calls updateUI. updateUI reads that record together with the
 * current user, the user's target and the shared GlobalV3 state. It also writes
 * GlobalV3.sysDivision and saves that value to preferences before it picks the unit label from
 * GlobalV3.sysUnit.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.SUserUtils;
import com.drarebex.senssuncloudv3.utils.SWeightUserUtils;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.util.LocalConfig.PreferencesUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;

import drarebex.blelib.R;

public class DashboardScaleView extends LinearLayout {

    /**
     * Bound by ButterKnife, but init also assigns it with findViewById before binding, because the
     * toggle is styled and given its listener before ButterKnife.bind runs.
     */
    @BindView(com.drarebex.shealth.R.id.unit_button)
    UnitButton unitButton;

    private static final String TAG = "DashboardScaleView";
    @BindView(com.drarebex.shealth.R.id.tv_bmi_value)
    WeightTextView tvBmiValue;
    @BindView(com.drarebex.shealth.R.id.tv_bmi_status)
    TextView tvBmiStatus;
    @BindView(com.drarebex.shealth.R.id.ll_bmi)
    LinearLayout llBmi;
    @BindView(com.drarebex.shealth.R.id.tv_fat_value)
    WeightTextView tvFatValue;
    @BindView(com.drarebex.shealth.R.id.tv_fat_status)
    TextView tvFatStatus;
    @BindView(com.drarebex.shealth.R.id.ll_fat)
    LinearLayout llFat;
    @BindView(com.drarebex.shealth.R.id.tv_hydration_value)
    WeightTextView tvHydrationValue;
    @BindView(com.drarebex.shealth.R.id.tv_hydration_status)
    TextView tvHydrationStatus;
    @BindView(com.drarebex.shealth.R.id.ll_moisture)
    LinearLayout llMoisture;
    @BindView(com.drarebex.shealth.R.id.tv_muscle_value)
    WeightTextView tvMuscleValue;
    @BindView(com.drarebex.shealth.R.id.tv_muscle_status)
    TextView tvMuscleStatus;
    @BindView(com.drarebex.shealth.R.id.muscle)
    LinearLayout muscle;
    @BindView(com.drarebex.shealth.R.id.tv_bone_value)
    WeightTextView tvBoneValue;
    @BindView(com.drarebex.shealth.R.id.tv_bone_status)
    TextView tvBoneStatus;
    @BindView(com.drarebex.shealth.R.id.bone)
    LinearLayout bone;
    @BindView(com.drarebex.shealth.R.id.tv_weight)
    TextView tvWeight;
    @BindView(com.drarebex.shealth.R.id.tv_unit)
    TextView tvUnit;
    @BindView(com.drarebex.shealth.R.id.tv_weight_value)
    WeightTextView tvWeightValue;
    @BindView(com.drarebex.shealth.R.id.tv_weight_status)
    TextView tvWeightStatus;
    @BindView(com.drarebex.shealth.R.id.ll_weight)
    LinearLayout llWeight;

    @BindView(com.drarebex.shealth.R.id.linearLayout6)
    LinearLayout linearLayout6;
    @BindView(com.drarebex.shealth.R.id.iv_bg)
    ImageView ivBg;

    @BindView(com.drarebex.shealth.R.id.measure_time)
    TextView measureTime;
    @BindView(com.drarebex.shealth.R.id.textView2)
    TextView textView2;
    @BindView(com.drarebex.shealth.R.id.tv_target)
    TextView tvTarget;
    @BindView(com.drarebex.shealth.R.id.tv_compare)
    TextView tvCompare;
    @BindView(com.drarebex.shealth.R.id.tv_details)
    View tvDetails;
    /**
     * The record being shown; null means there is no measurement, and updateUI then hides the data
     * block.
     */
    ScaleRecord scaleRecord;
    /**
     * The inflated layout root; init uses it both for the manual unitButton lookup and as the
     * binding source.
     */
    View view;
    /**
     * Kept so onViewClicked can forward clicks on the details view; it is set only through
     * setOnClickListener.
     */
    OnClickListener onClickListener;

    /**
     * Replaces the shown record and redraws at once, so callers need no separate updateUI call;
     * passing null hides the data block.
     */
    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        updateUI();
    }

    public DashboardScaleView(@NonNull Context context) {
        super(context);
        init();
    }

    public DashboardScaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardScaleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: the layout must be inflated before any lookup, and ButterKnife.bind comes
     * last so every annotated field, including the details click binding, points into this
     * inflated layout.
     */
    void init() {
        view = LayoutInflater.from(getContext()).inflate(com.drarebex.shealth.R.layout.custom_dashboard_scale2, this);
        unitButton = view.findViewById(com.drarebex.shealth.R.id.unit_button);

        unitButton.setBackground(com.drarebex.shealth.R.mipmap.unit_button_blue_bg)
                .setLeftSelectBackground(com.drarebex.shealth.R.mipmap.unit_button_blue_bg_left)
                .setRightSelectBackground(com.drarebex.shealth.R.mipmap.unit_button_blue_bg_right)
                .setLeftTextColor(Color.parseColor("#85A7BC"), getContext().getResources().getColor(R.color.btn_blue_main))
                .setRightTextColor(Color.parseColor("#85A7BC"), getContext().getResources().getColor(R.color.btn_blue_main));

        // A toggle change only persists the unit choice through SUserUtils.setUnit and logs a
        // statistics event; it does not call updateUI itself.
        unitButton.setOnUnitListener(new UnitButton.onUnitListener() {
            @Override
            public void onChangeKg() {
                SUserUtils.setUnit(getContext(), true);
                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.home_unitSwitch);
            }

            @Override
            public void onChangeJin() {
                SUserUtils.setUnit(getContext(), false);
                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.home_unitSwitch);
            }
        });
        ButterKnife.bind(this, view);
    }

    /**
     * With a null record only the data block is hidden, but the unit label and toggle at the end
     * are still set from GlobalV3.sysUnit.
     */
    public void updateUI() {
        if (scaleRecord == null) {
            linearLayout6.setVisibility(GONE);
        } else {
            // This bean is built with the current user as is and is used only for the headline
            // weight and the target difference; the metric rows use a second bean built later from
            // a height-adjusted user copy.
            WeightDataBean intentObj = RecordControl.getWeightBean(scaleRecord, MyApp.getCurrentUser(getContext()));
            // Key "45" in the record supplies the display division; if that value is not an
            // integer, the previous GlobalV3.sysDivision is kept and still saved below.
            try {
                GlobalV3.sysDivision = Integer.valueOf(RecordControl.getValue(scaleRecord, "45"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            PreferencesUtils.saveConfig(getContext(), "member", "SynDivision", GlobalV3.sysDivision, 1, true);

            // checkZero turns an exact "0" weight into "- -" before unit conversion; any other
            // string passes straight to the converter with the record's division.
            tvWeight.setText(UnitUtilsV3.getWeightByUnitWithoutUnit(checkZero(intentObj.getWeightKG()), UnitUtilsV3.getDivision(scaleRecord)));

            String targetWeight = GlobalV3.getUserTarget(getContext()).getTargetWeight();

            // Weight minus target, in kg, rounded to two decimals: for example 70.456 − 65 =
            // 5.456, ×100 = 545.6, rounded to 546, then /100 = 5.46.
            float dif = Float.valueOf(intentObj.getWeightKG()) - Float.valueOf(targetWeight);
            dif = Math.round(dif * 100) / 100f;

            linearLayout6.setVisibility(VISIBLE);

            // A target of 0 is treated as no target set, so both the target difference and the
            // comparison label are hidden.
            if (Float.valueOf(targetWeight) == 0) {
                tvTarget.setText("- -");
                tvTarget.setVisibility(INVISIBLE);
                tvCompare.setVisibility(INVISIBLE);
            } else {
                tvTarget.setVisibility(VISIBLE);
                tvCompare.setVisibility(VISIBLE);
                // A positive difference shows an up arrow with the excess; zero or below shows a
                // down arrow with the absolute shortfall.
                if (dif > 0) {//相对目标体重
                    tvTarget.setTextColor(ContextCompat.getColor(getContext(), com.drarebex.shealth.R.color.alert_red_main));
                    tvTarget.setText(" ▲" + UnitUtilsV3.getStrWeightByUnit(dif + "", UnitUtilsV3.getDivision(scaleRecord)));
                } else {
                    tvTarget.setTextColor(ContextCompat.getColor(getContext(), com.hjq.base.R.color.yellow));
                    tvTarget.setText(" ▼" + UnitUtilsV3.getStrWeightByUnit(Math.abs(dif) + "", UnitUtilsV3.getDivision(scaleRecord)));
                }
                // An exact zero difference overrides the arrow text with the bare converted value,
                // so no arrow is shown.
                if (dif == 0) {
                    tvTarget.setText(" " + UnitUtilsV3.getStrWeightByUnit(Math.abs(dif) + "", UnitUtilsV3.getDivision(scaleRecord)));
                }
                tvTarget.setTextColor(ContextCompat.getColor(getContext(), com.hjq.base.R.color.white));
            }

            // The measurement time comes from the record's Timestamp, formatted with the
            // application-wide pattern MyApp.default7DF.
            SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default7DF);
            measureTime.setText(sdf.format(scaleRecord.Timestamp));

            UserVo currentUser = MyApp.getCurrentUser(getContext());

            MetricalData metricalData = new MetricalData(true, currentUser, scaleRecord);

            // Starts as the same object as currentUser; only a successful clone makes later
            // setHeight calls leave the current user untouched, and if cloning throws the height
            // change lands on the current user itself.
            UserVo currentUserCopy = currentUser;
            try {
                currentUserCopy = (UserVo) currentUser.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // height derived from weight and BMI
            try {
                // The height is recovered from BMI = kg / m², so m = √(kg / BMI) and it is stored
                // in cm: 72 kg at BMI 24.9 gives √2.8916 = 1.7005, ×100 = 170.05, rounded to 170,
                // stored as "170.0". A BMI of zero or below, or a value that will not parse,
                // leaves the copy's height unchanged.
                float bmi = Float.valueOf(metricalData.getBmi());
                if (bmi > 0) {
                    currentUserCopy.setHeight((float) Math.round(Math.sqrt(Float.valueOf(metricalData.getWeightKG()) /
                            bmi) * 100.0) + "");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The metric statuses are judged against this user, built from the record and the
            // height-adjusted copy, rather than against the current user directly.
            UserVo scaleUser = SWeightUserUtils.getUserInfo(scaleRecord, currentUserCopy);
            WeightDataBean weightDataBean = RecordControl.getWeightBean(scaleRecord, scaleUser);

            // The division must be applied with setWeight before setText so the weight text is
            // shown in the record's division.
            if (weightDataBean.getWeightKG() != null) {
                tvWeightValue.setWeight(true, UnitUtilsV3.getDivision(scaleRecord));
                tvWeightValue.setText(weightDataBean.getWeightKG());
                tvBmiValue.setText(weightDataBean.getBmi());
                ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                expandableData.setMode(CountMetricalData.Mode.WEIGHT);
                // Each metric's status comes from its mode, the scale user, the record's device id
                // and the parsed value; setStatus then paints that status onto the row's badge.
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.WEIGHT, scaleUser, scaleRecord.getDeviceId(), Float.valueOf(weightDataBean.getWeightKG()));
                expandableData.setStatusInfo(getContext().getString(CountMetricalData.Mode.WEIGHT.RangeInfoResIndexOf(resultStatus)));
                expandableData.setResultStatus(resultStatus);
                expandableData.setPointNum(weightDataBean.getWeightKG());
                expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.WEIGHT, scaleUser, Float.valueOf(weightDataBean.getWeightKG())));
                setStatus(resultStatus, tvWeightStatus);
            }
            if (weightDataBean.getBmi() != null) {
                ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                expandableData.setMode(CountMetricalData.Mode.BMI);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.BMI, scaleUser, scaleRecord.getDeviceId(), Float.valueOf(weightDataBean.getBmi()));
                expandableData.setNum(weightDataBean.getBmi());
                expandableData.setStatusInfo(getContext().getString(CountMetricalData.Mode.BMI.RangeInfoResIndexOf(resultStatus)));
                expandableData.setResultStatus(resultStatus);
                expandableData.setPointNum(weightDataBean.getBmi());
                expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.BMI, scaleUser,Float.valueOf(weightDataBean.getBmi())) );
                setStatus(resultStatus, tvBmiStatus);
            }
            // Fat, hydration, muscle and bone rows are shown only when the value is present and
            // greater than zero; otherwise the value reads "- -" and the status badge is made
            // INVISIBLE, so it keeps its space in the layout.
            if (weightDataBean.getFat() != null && Float.valueOf(weightDataBean.getFat()) > 0) {
                ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                expandableData.setMode(CountMetricalData.Mode.FAT);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.FAT, scaleUser, scaleRecord.getDeviceId(), Float.valueOf(weightDataBean.getFat()));
                expandableData.setNum(weightDataBean.getFat() + "%");
                expandableData.setStatusInfo(MessageFormat.format(getContext().getString(CountMetricalData.Mode.FAT.RangeInfoResIndexOf(resultStatus)), weightDataBean.getFat() + "%"));
                expandableData.setResultStatus(resultStatus);
                expandableData.setPointNum(weightDataBean.getFat());
                expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.FAT, scaleUser, Float.valueOf(weightDataBean.getFat())));
                setStatus(resultStatus, tvFatStatus);
                tvFatValue.setText(weightDataBean.getFat());
                tvFatStatus.setVisibility(VISIBLE);
            } else {
                tvFatValue.setText("- -");
                tvFatStatus.setVisibility(INVISIBLE);
            }
            if (weightDataBean.getHydration() != null && Float.valueOf(weightDataBean.getHydration()) > 0) {
                tvHydrationValue.setText(weightDataBean.getHydration());
                ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                expandableData.setMode(CountMetricalData.Mode.MOISTURE);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.MOISTURE, scaleUser, scaleRecord.getDeviceId(), Float.valueOf(weightDataBean.getHydration()));
                expandableData.setNum(weightDataBean.getHydration() + "%");
                expandableData.setStatusInfo(getContext().getString(CountMetricalData.Mode.MOISTURE.RangeInfoResIndexOf(resultStatus)));
                expandableData.setResultStatus(resultStatus);
                expandableData.setPointNum(weightDataBean.getHydration());
                expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.MOISTURE, scaleUser, Float.valueOf(weightDataBean.getHydration())));
                setStatus(resultStatus, tvHydrationStatus);
                tvHydrationStatus.setVisibility(VISIBLE);
            } else {
                tvHydrationValue.setText("- -");
                tvHydrationStatus.setVisibility(INVISIBLE);
            }
            if (weightDataBean.getMuscle() != null && Float.valueOf(weightDataBean.getMuscle()) > 0) {
                // Rounded to one decimal for display: 41.26 ×10 = 412.6, rounded to 413, then /10
                // = 41.3.
                tvMuscleValue.setText(Math.round(Float.valueOf(weightDataBean.getMuscle()) * 10) / 10f + "");
                ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                expandableData.setMode(CountMetricalData.Mode.MUSCLE);
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(CountMetricalData.Mode.MUSCLE, scaleUser, scaleRecord.getDeviceId(), Float.parseFloat(weightDataBean.getMuscle()));
                expandableData.setStatusInfo(getContext().getString(CountMetricalData.Mode.MUSCLE.RangeInfoResIndexOf(resultStatus)));
                expandableData.setResultStatus(resultStatus);
                expandableData.setPointNum(weightDataBean.getMuscle());
                expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.MUSCLE, scaleUser, Float.parseFloat(weightDataBean.getMuscle())));
                setStatus(resultStatus, tvMuscleStatus);
                tvMuscleStatus.setVisibility(VISIBLE);
            } else {
                tvMuscleValue.setText("- -");
                tvMuscleStatus.setVisibility(INVISIBLE);
            }
            if (weightDataBean.getBone() != null && Float.valueOf(weightDataBean.getBone()) > 0) {
                // Rounded to one decimal, the same way as muscle.
                tvBoneValue.setText((Math.round(Float.valueOf(weightDataBean.getBone()) * 10) / 10f) + "");
                ExpandableAdapter.ExpandableData expandableData = new ExpandableAdapter.ExpandableData();
                expandableData.setMode(CountMetricalData.Mode.BONE);
                // Bone status uses a longer StateIndexResult overload that also takes the measured
                // body weight, which comes from metricalData rather than from the bean.
                CountMetricalData.ResultStatus resultStatus = CountMetricalData.StateIndexResult(null, CountMetricalData.Mode.BONE, scaleUser, scaleRecord.getDeviceId(), Float.parseFloat(weightDataBean.getBone()), Float.valueOf(metricalData.getWeightKG()));
                expandableData.setStatusInfo(getContext().getString(CountMetricalData.Mode.BONE.RangeInfoResIndexOf(resultStatus)));
                expandableData.setResultStatus(resultStatus);
                expandableData.setPointNum(weightDataBean.getBone());
                expandableData.setRanges(CountMetricalData.GetRange(CountMetricalData.Mode.BONE, scaleUser, Float.parseFloat(weightDataBean.getBone()))) ;
                setStatus(resultStatus, tvBoneStatus);
                tvBoneStatus.setVisibility(VISIBLE);
            } else {
                tvBoneValue.setText("- -");
                tvBoneStatus.setVisibility(INVISIBLE);
            }
        }

        // Cases 0 and 3 also move the toggle to kg or jin; cases 1 and 2 change only the label and
        // leave the toggle where it is, and any other value changes nothing.
        switch (GlobalV3.sysUnit) {
            case 0:
                tvUnit.setText(com.drarebex.shealth.R.string.unit_kg);
                unitButton.setUnit(true);
                break;
            case 1:
                // The lb label comes from the blelib resource class, while the other labels come
                // from the shealth one.
                tvUnit.setText(R.string.unit_lb);
                break;
            case 2:
                tvUnit.setText(com.drarebex.shealth.R.string.unit_st_lb);
                break;
            case 3:
                tvUnit.setText(com.drarebex.shealth.R.string.unit_g);
                unitButton.setUnit(false);
                break;
            default:
                break;

        }
    }

    /**
     * Both the badge background and its text come from the status object, so any status passed in
     * must supply a drawable resource and a display value.
     */
    void setStatus(CountMetricalData.ResultStatus result, TextView tv) {
        tv.setBackground(ContextCompat.getDrawable(getContext(), result.BackgroundRes()));
        tv.setText(result.Value());
    }

    /**
     * Only the exact string "0" is replaced; values such as "0.0" or null are returned unchanged.
     */
    private String checkZero(String v) {
        //当数值为0时，显示为- -
        if ("0".equals(v)) {
            return "- -";
        } else {
            return v;
        }
    }

    /**
     * The listener is attached to the details view instead of this layout, so taps elsewhere on
     * the card do not reach it. It replaces the click listener ButterKnife installed on that view.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.onClickListener = l;
        tvDetails.setOnClickListener(l);
    }

    /**
     * ButterKnife routes details-view clicks here from bind time until setOnClickListener installs
     * its own listener on that view.
     */
    @OnClick(com.drarebex.shealth.R.id.tv_details)
    public void onViewClicked(View view) {
        onClickListener.onClick(view);
    }
}
