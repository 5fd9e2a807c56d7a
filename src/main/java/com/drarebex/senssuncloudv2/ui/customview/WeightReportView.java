/*
 * Shows one weighing record inflated from the weight_report layout: its time, a BMI bar with a
 * text band, a tip comparing the weight with the user's target, and the weight in the chosen unit.
 * The user's target, settings and current user are loaded once, at construction. setData reads
 * them together with the record. The view fields are filled through ButterKnife from the companion
 * binding class.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.widget.BMIView;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.MetricalData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WeightReportView extends LinearLayout {

    TextView tvTime;
    TextView tvWeight1;
    TextView tvUnit;
    LinearLayout llWeight;
    TextView tvSt;
    TextView tvLb;
    LinearLayout llWeightSt;
    TextView tvTip;
    BMIView bmiView;
    private UserVo mUser;
    UserTarget userTarget;
    UserSet userSet;


    TextView tvStr;
    TextView tvBmiTip;
    ScaleRecord mScaleRecord;
    MetricalData metricalData;
    View view;

    public WeightReportView(Context context) {
        super(context);
        init();
    }

    public WeightReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeightReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated into this view, and inflate returns the root, so view is this.
     * ButterKnife.bind therefore fills this view's fields, which must happen before setData uses
     * them. The target and user are read only here, so a later change to them is not reflected.
     */
    void init() {
        userTarget = UserTargetRepository.getUserTargetForUserId(getContext());
        userSet = UserSetRepository.getUserSetForUserId(getContext());
        mUser = MyApp.getCurrentUser(getContext());
        view = LayoutInflater.from(getContext()).inflate(R.layout.weight_report, this);
        ButterKnife.bind(view);
    }


    /**
     * The record must be non-null, and its timestamp is treated as epoch milliseconds.
     */
    public void setData(ScaleRecord mScaleRecord) {
        this.mScaleRecord = mScaleRecord;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mScaleRecord.getTimestamp());
        // Uses the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        tvTime.setText(formatter.format(calendar.getTime()));
        metricalData = new MetricalData(mUser, mScaleRecord);
        // The BMI arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException.
        float bmi = Float.valueOf(metricalData.getBmi());
        bmiView.setBMI(bmi);
        // Bands are: below 18.5, 18.5 to under 23.5, 23.5 to under 28, and 28 or more. For
        // example, exactly 23.5 falls in the third band.
        if (bmi < 18.5) {
            tvBmiTip.setText(getContext().getString(R.string.bodyMassIndexDetailRange1));
        } else if (bmi < 23.5) {
            tvBmiTip.setText(getContext().getString(R.string.bodyMassIndexDetailRange2));
        } else if (bmi < 28.0) {
            tvBmiTip.setText(getContext().getString(R.string.bodyMassIndexDetailRange3));
        } else {
            tvBmiTip.setText(getContext().getString(R.string.bodyMassIndexDetailRange4));
        }


        // A missing target, or a target weight of zero or less, shows the set-a-target text
        // instead of a comparison.
        if (userTarget == null || Float.valueOf(userTarget.getTargetWeight()) <= 0) {
            tvTip.setText(R.string.weightTarget1);
        } else {
            if ((metricalData.getWeightKG() != null)) {
                // Positive means above target. For example, 70.5 kg against a 68 kg target gives
                // 2.5.
                float wkg = Float.valueOf(metricalData.getWeightKG()) - Float.valueOf(userTarget.getTargetWeight());
                CountWeightV2 countWeightV2 = new CountWeightV2(wkg + "", "KG", metricalData.getWeightDivision());
                String bmiSt = "0 kg";
                // This switch reads MyApp.sysUnit, while the weight display below reads
                // GlobalV3.sysUnit.
                switch (MyApp.sysUnit) {
                    default:

                        bmiSt = Math.abs(Float.valueOf(countWeightV2.getKgWeight())) + getContext().getString(R.string.unit_kg);

                        break;
                    // Both weights are converted to pounds and rounded to one decimal before
                    // subtracting, so the difference is computed from the rounded pound values.
                    case 1:
                        String wlbs = "0";
                        wlbs = CountWeightV2.getLbWeight("%.1f", Float.valueOf(metricalData.getWeightKG()));
                        String tagstr = "0";
                        tagstr = CountWeightV2.getLbWeight("%.1f", Float.valueOf(userTarget.getTargetWeight()));
                        BigDecimal sub = new BigDecimal(wlbs).subtract(new BigDecimal(tagstr)).abs();
                        sub = sub.setScale(1, RoundingMode.HALF_UP);
                        bmiSt = sub + getContext().getString(R.string.unit_lb);
                        break;
                    case 2:
                        String wlbs1 = "0";
                        wlbs1 = CountWeightV2.getLbWeight("%.1f", Float.valueOf(metricalData.getWeightKG()));
                        String tagstr1 = "0";
                        tagstr1 = CountWeightV2.getLbWeight("%.1f", Float.valueOf(userTarget.getTargetWeight()));

                        BigDecimal sub1 = new BigDecimal(wlbs1).subtract(new BigDecimal(tagstr1)).abs();
                        sub1 = sub1.setScale(1, RoundingMode.HALF_UP);
                        bmiSt = sub1 + getContext().getString(R.string.unit_lb);
                        break;
                    case 3:

                        // The difference is doubled to match the doubled weight shown in mode 3.
                        bmiSt = Math.abs(Float.valueOf(countWeightV2.getKgWeight()) * 2) + getContext().getString(R.string.unit_g);
                        break;
                }
                // The 0.2 threshold is in kg whatever the display unit. With 2.5 kg over, the
                // "above target" text is shown; with 0.1 kg under, the "target reached" text is
                // shown.
                if (Math.abs(wkg) <= 0.2f) {
                    tvTip.setText(R.string.weightTarget4);
                } else if (wkg > 0) {
                    tvTip.setText(MessageFormat.format(getContext().getString(R.string.weightTarget3), bmiSt));
                } else {
                    tvTip.setText(MessageFormat.format(getContext().getString(R.string.weightTarget2), bmiSt));
                }
            } else {
                // With no kg weight on the record, the tip is cleared rather than left showing an
                // earlier record's text.
                tvTip.setText("");
            }
        }

        // Unlike the tip, this reads GlobalV3.sysUnit. If the record has no kg weight, the weight
        // and unit views keep their previous text.
        if ((metricalData.getWeightKG() != null)) {
            CountWeightV2 countWeightV2 = new CountWeightV2(metricalData.getWeightKG(), "KG", metricalData.getWeightDivision());
            switch (GlobalV3.sysUnit) {
                default:

                    tvWeight1.setText(countWeightV2.getKgWeight());
                    tvUnit.setText(getContext().getString(R.string.unit_kg));

                    break;
                case 1:
                    String wlbs = "0";
                    wlbs = CountWeightV2.getLbWeight("%.1f", Float.valueOf(metricalData.getWeightKG()));
                    tvWeight1.setText(String.valueOf(wlbs));
                    tvUnit.setText(getContext().getString(R.string.unit_lb));

                    break;
                // Same pound value as case 1; the stone views tvSt, tvLb and llWeightSt are not
                // set anywhere in this class.
                case 2:
                    String wlbs1 = "0";
                    wlbs1 = CountWeightV2.getLbWeight("%.1f", Float.valueOf(metricalData.getWeightKG()));
                    tvWeight1.setText(String.valueOf(wlbs1));
                    tvUnit.setText(getContext().getString(R.string.unit_lb));

                    break;
                case 3:

                    tvWeight1.setText(String.valueOf(Float.valueOf(countWeightV2.getKgWeight()) * 2));
                    tvUnit.setText(getContext().getString(R.string.unit_g));

                    break;
            }
        }
    }


}
