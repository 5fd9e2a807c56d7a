/*
 * Binds BabyHomeFragment's view fields for ButterKnife: the constructor finds each required view
 * by id in the inflated layout and assigns it to the matching field, and unbind later clears those
 * fields again.
 */
package com.drarebex.senssuncloudv3.activity.baby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.shealth.R;

public class BabyHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a non-null value means the fields are
     * bound.
     */
    private BabyHomeFragment target;

    public BabyHomeFragment_ViewBinding(BabyHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or has another type, naming the field
        // in its message.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tvMeasure'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", DrawableTextView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", WeightTextView.class);
        target.tvSelectWeight = Utils.findRequiredViewAsType(source, R.id.tv_select_weight, "field 'tvSelectWeight'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    }

    @Override
    public void unbind() {
        BabyHomeFragment target = this.target;
        // A second unbind on the same binding throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.tvMeasure = null;
        target.tvDate = null;
        target.chart = null;
        target.llContent = null;
        target.tvWeight = null;
        target.tvSelectWeight = null;
        target.tvLastTime = null;
    }
}
