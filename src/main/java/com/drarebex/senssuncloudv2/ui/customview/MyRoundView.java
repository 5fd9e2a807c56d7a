/*
 * Shows a weight reading and its unit label, chosen by the global unit setting GlobalV3.sysUnit.
 * setWeight formats the number through DivisionUtil, and for the pound units also through
 * UnitUtilsV3. setOver replaces the number with an error text and hides the unit.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.customview.FontNumTextView;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.util.LOG;

import drarebex.blelib.utils.DivisionUtil;

public class MyRoundView extends LinearLayout {
    @BindView(R.id.tv_weight)
    FontNumTextView tvWeight;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    View rootView;

    public MyRoundView(Context context) {
        super(context);
        init();
    }

    public MyRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_weight_myround, this);
        ButterKnife.bind(this, rootView);

    }

    /**
     * The kg argument is only logged. Units 0 and 3 round with the global GlobalV3.sysDivision;
     * units 1 and 2 use the sysDivion argument for both rounding and conversion. Any other unit
     * value leaves both views unchanged. Unit 3 formats twice the given weight, so 50 is rounded
     * as 100 under the g label.
     */
    public void setWeight(float weight, float kg, int sysDivion) {
        LOG.e("TAG", "setWeight: " + weight + "  " + kg);
        switch (GlobalV3.sysUnit) {
            case 0: {
                tvUnit.setText(R.string.unit_kg);
                tvWeight.setText(DivisionUtil.getWeightByDivision(GlobalV3.sysDivision, weight));
            }
            break;
            case 3: {
                tvUnit.setText(R.string.unit_g);
                tvWeight.setText(DivisionUtil.getWeightByDivision(GlobalV3.sysDivision, weight * 2));
            }
            break;
            case 1: {
                tvUnit.setText(R.string.unit_lb);
                tvWeight.setText(UnitUtilsV3.getWeightByUnitWithoutUnit(DivisionUtil.getWeightByDivision(sysDivion, weight), sysDivion));
            }
            break;
            case 2: {
                tvUnit.setText(R.string.unit_st_lb);
                tvWeight.setText(UnitUtilsV3.getWeightByUnitWithoutUnit(DivisionUtil.getWeightByDivision(sysDivion, weight), sysDivion));
            }
            break;
        }
    }


    /**
     * Clearing the over state shows the unit again but not the number; the text stays "Err" until
     * setWeight runs again.
     */
    public void setOver(boolean over) {
        if (over) {
            tvWeight.setText("Err");
            tvUnit.setVisibility(GONE);
            postInvalidate();
        } else {
            tvUnit.setVisibility(VISIBLE);
            postInvalidate();
        }
    }
}
