/*
 * Shows the newest scale record as a large weight, its gap to the user's target, and three detail
 * values with status badges. When an older record exists, it also shows the change since that
 * record. setData takes a list with the newest record first and keeps the second record for
 * comparison. It then calls setScaleRecord, which stores the record and calls updateUI. updateUI
 * fills the main values, then calls initStatus for the badges and initSub for the change row. A
 * null or empty list puts "- -" placeholders in place of the values.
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

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MovingScaleView extends LinearLayout {
    @BindView(R.id.tv_weight)
    WeightTextView tvWeight;
    @BindView(R.id.tvTarget)
    TextView tvTarget;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sub_body_weight)
    FontNumTextView tvSubBodyWeight;
    @BindView(R.id.tv_sub_body_bmi)
    FontNumTextView tvSubBodyBmi;
    @BindView(R.id.tv_sub_body_fat)
    FontNumTextView tvSubBodyFat;
    @BindView(R.id.tv_sub_fat_status)
    DrawableTextView tvSubFatStatus;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_body_weight)
    FontNumTextView tvBodyWeight;
    @BindView(R.id.tv_weight_status)
    TextView tvWeightStatus;
    @BindView(R.id.tv_body_bmi)
    FontNumTextView tvBodyBmi;
    @BindView(R.id.tv_bmi_status)
    TextView tvBmiStatus;
    @BindView(R.id.tv_body_fat)
    FontNumTextView tvBodyFat;
    @BindView(R.id.tv_fat_status)
    TextView tvFatStatus;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_measure)
    TextView tvMeasure;

    View view;


    public MovingScaleView(Context context) {
        super(context);
        init();
    }

    public MovingScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovingScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_moving_scale, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Index 0 is shown and index 1 is compared against it. With a single record the change row is
     * reset here, and updateUI resets it again because lastRecord is null.
     */
    public void setData(List<ScaleRecord> scaleRecords) {
        this.scaleRecords = scaleRecords;
        if (this.scaleRecords == null || this.scaleRecords.isEmpty()) {
            updateNull();
        } else {
            //获取最后一条记录
            scaleRecord = this.scaleRecords.get(0);
            if (this.scaleRecords.size() > 1) {
                lastRecord = this.scaleRecords.get(1);
            } else {
                lastRecord = null;
                clearSub();
            }
            setScaleRecord(scaleRecord);
        }
    }

    /**
     * scaleRecord is the record shown; lastRecord is the record compared against, null when there
     * is none.
     */
    ScaleRecord scaleRecord;
    ScaleRecord lastRecord;

    /**
     * Can be called on its own, but it reuses whatever lastRecord the last setData left behind.
     */
    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        updateUI();
    }

    /**
     * Shows placeholders and hides the target line and the badges. The scaleRecord and lastRecord
     * fields keep their old values.
     */
    void updateNull() {
        tvWeight.setText("- -");
        tvWeight.clear();
        tvLastTime.setText("");
        tvTime.setText("");
        tvTarget.setText("- -");
        tvTarget.setVisibility(INVISIBLE);
        clearSub();
        tvBodyWeight.setText("- -");
        tvBodyBmi.setText("- -");
        tvBodyFat.setText("- -");
        tvWeightStatus.setVisibility(INVISIBLE);
        tvBmiStatus.setVisibility(INVISIBLE);
        tvFatStatus.setVisibility(INVISIBLE);
    }

    private void clearSub() {
        tvSubBodyWeight.setText("- -");
        tvSubBodyBmi.setText("- -");
        tvSubBodyFat.setText("- -");
    }

    /**
     * Does nothing when no record is set. The same date format is used for the compare-with date
     * below.
     */
    void updateUI() {
        if (scaleRecord != null) {
            SimpleDateFormat format = new SimpleDateFormat(MyApp.default3DFTIME);
            String str = format.format(new Date(scaleRecord.getTimestamp()));
            tvTime.setText(str);
            WeightDataBean weightDataBean = RecordControl.getWeightBean(scaleRecord, MyApp.getCurrentUser(getContext()));
            // If the value under key "45" is not a whole number, the exception is printed and
            // GlobalV3.sysDivision keeps its previous value. That value is still saved on the next
            // line.
            try {
                GlobalV3.sysDivision = Integer.valueOf(RecordControl.getValue(scaleRecord, "45"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            PreferencesUtils.saveConfig(getContext(), "member", "SynDivision", GlobalV3.sysDivision, 1, true);
            tvWeight.setWeight(true, UnitUtilsV3.getDivision(scaleRecord));
            tvWeight.setText(weightDataBean.getWeightKG());
            String targetWeight = GlobalV3.getUserTarget(getContext()).getTargetWeight();
            // The target line is hidden when either the current weight or the target parses to 0.
            if (Float.valueOf(weightDataBean.getWeightKG()) == 0 || Float.valueOf(targetWeight) == 0) {
                tvTarget.setVisibility(INVISIBLE);
            } else {
                float sub = Float.valueOf(weightDataBean.getWeightKG()) - Float.valueOf(targetWeight);
                // Rounds the gap to two decimals. For example, 70.456 - 65 = 5.456; times 100 is
                // 545.6, which rounds to 546, giving 5.46.
                sub = Math.round(sub * 100) / 100f;
                tvTarget.setText(getContext().getString(R.string.targetCompare) + ":" + UnitUtilsV3.getStrWeightByUnit(sub + "", UnitUtilsV3.getDivision(scaleRecord)));
                if (Float.valueOf(targetWeight) == 0) {
                    tvTarget.setText("- -");
                    tvTarget.setVisibility(INVISIBLE);
                } else {
                    tvTarget.setVisibility(VISIBLE);
                    // Above the target shows ▲ with the gap. At or below shows ▼ with its absolute
                    // value, and an exact match is rewritten just after with no arrow.
                    if (sub > 0) {
                        tvTarget.setText(getContext().getString(R.string.targetCompare) + ": ▲" + UnitUtilsV3.getStrWeightByUnit(sub + "", UnitUtilsV3.getDivision(scaleRecord)));
                    } else {
                        tvTarget.setText(getContext().getString(R.string.targetCompare) + ": ▼" + UnitUtilsV3.getStrWeightByUnit(Math.abs(sub) + "", UnitUtilsV3.getDivision(scaleRecord)));
                    }
                    if (sub == 0) {
                        tvTarget.setText(getContext().getString(R.string.targetCompare) + ": " + UnitUtilsV3.getStrWeightByUnit(Math.abs(sub) + "", UnitUtilsV3.getDivision(scaleRecord)));
                    }
                    tvTarget.setTextColor(ContextCompat.getColor(getContext(), com.hjq.base.R.color.white));
                }
            }
            // checkZero replaces only the exact string "0", so a value such as "0.0" is shown as
            // it is.
            tvBodyWeight.setText(UnitUtilsV3.getStrWeightByUnit(checkZero(weightDataBean.getWeightKG()), UnitUtilsV3.getDivision(scaleRecord)));
            tvBodyBmi.setText(checkZero(weightDataBean.getBmi()));
            tvBodyFat.setText(checkZero(weightDataBean.getFat()) + "%");
            initStatus();
            // The compare-with date and the change row need an older record; without one the row
            // keeps its placeholders.
            if (lastRecord != null) {

                WeightDataBean lastWeightDataBean = RecordControl.getWeightBean(lastRecord, MyApp.getCurrentUser(getContext()));
                String str1 = format.format(new Date(lastRecord.getTimestamp()));
                tvLastTime.setText(getContext().getString(R.string.compareWith) + " " + str1);
                initSub(weightDataBean, lastWeightDataBean);

            } else {
                clearSub();
            }
        }
    }

    /**
     * Differences are current minus last, so a loss shows as negative: a BMI of 22.1 then 21.85
     * gives -0.25. BMI and fat are rounded to two decimals, while the weight difference goes to
     * the unit formatter unrounded. After the texts are set, any difference with a 0 on either
     * side is replaced by "- -".
     */
    private void initSub(WeightDataBean weightDataBean, WeightDataBean lastWeightDataBean) {
        float weightKG = Float.valueOf(weightDataBean.getWeightKG()) - Float.valueOf(lastWeightDataBean.getWeightKG());
        float bmi = Float.valueOf(weightDataBean.getBmi()) - Float.valueOf(lastWeightDataBean.getBmi());
        float fat = Float.valueOf(weightDataBean.getFat()) - Float.valueOf(lastWeightDataBean.getFat());
        bmi = Math.round(bmi * 100) / 100f;
        fat = Math.round(fat * 100) / 100f;
        tvSubBodyWeight.setText(UnitUtilsV3.getStrWeightByUnit(weightKG + "", UnitUtilsV3.getDivision(scaleRecord)));
        tvSubBodyBmi.setText(bmi + "");
        tvSubBodyFat.setText(fat + "%");
        if (Float.valueOf(weightDataBean.getBmi()) == 0 || Float.valueOf(lastWeightDataBean.getBmi()) == 0) {
            tvSubBodyBmi.setText("- -");
        }
        if (Float.valueOf(weightDataBean.getFat()) == 0 || Float.valueOf(lastWeightDataBean.getFat()) == 0) {
            tvSubBodyFat.setText("- -");
        }
        if (Float.valueOf(weightDataBean.getWeightKG()) == 0 || Float.valueOf(lastWeightDataBean.getWeightKG()) == 0) {
            tvSubBodyWeight.setText("- -");

        }
    }

    /**
     * Badge values come from the record's raw keys, not from the weight bean. The value under "03"
     * is classified with Mode.FAT and the value under "06" with Mode.BMI. Each result supplies a
     * background resource and a label.
     */
    private void initStatus() {
        CountMetricalData.ResultStatus fat = CountMetricalData.
                StateIndexResult(CountMetricalData.Mode.FAT, MyApp.getCurrentUser(getContext())
                        , scaleRecord.getDeviceId(), Float.valueOf(RecordControl.getValue(scaleRecord, "03")));

        CountMetricalData.ResultStatus bmiStatus = CountMetricalData.
                StateIndexResult(CountMetricalData.Mode.BMI, MyApp.getCurrentUser(getContext())
                        , scaleRecord.getDeviceId(), Float.valueOf(RecordControl.getValue(scaleRecord, "06")));
        tvWeightStatus.setBackground(ContextCompat.getDrawable(getContext(), bmiStatus.BackgroundRes()));

        tvWeightStatus.setText(bmiStatus.Value());

        tvBmiStatus.setBackground(ContextCompat.getDrawable(getContext(), bmiStatus.BackgroundRes()));

        tvBmiStatus.setText(bmiStatus.Value());

        tvFatStatus.setBackground(ContextCompat.getDrawable(getContext(), fat.BackgroundRes()));

        tvFatStatus.setText(fat.Value());
        // Each badge is hidden when its key's value is 0. The weight badge follows key "02".
        if (Float.valueOf(RecordControl.getValue(scaleRecord, "03")) == 0) {
            tvFatStatus.setVisibility(INVISIBLE);
        } else {
            tvFatStatus.setVisibility(VISIBLE);
        }
        if (Float.valueOf(RecordControl.getValue(scaleRecord, "02")) == 0) {
            tvWeightStatus.setVisibility(INVISIBLE);
        } else {
            tvWeightStatus.setVisibility(VISIBLE);
        }
        if (Float.valueOf(RecordControl.getValue(scaleRecord, "06")) == 0) {
            tvBmiStatus.setVisibility(INVISIBLE);
        } else {
            tvBmiStatus.setVisibility(VISIBLE);
        }
    }

    private String checkZero(String kg) {
        return "0".equals(kg) ? "- -" : kg;
    }

    /**
     * The text follows the connection flag, but the line is visible only when GlobalV3.isHasScale
     * is set.
     */
    public void setStatus(boolean status) {
        if (status) {
            tvStatus.setText(R.string.status_connected);

        } else {
            tvStatus.setText(R.string.status_disconnected);
        }
        if (GlobalV3.isHasScale) {
            tvStatus.setVisibility(VISIBLE);
        } else {
            tvStatus.setVisibility(INVISIBLE);
        }
    }

    /**
     * Does not call super, so taps elsewhere on this view do nothing. Only llDetail and tvMeasure
     * forward to the stored listener, passing the tapped child so the caller can tell them apart
     * by id.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        llDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        tvMeasure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
    }

    OnClickListener onClickListener;

    List<ScaleRecord> scaleRecords;
}
