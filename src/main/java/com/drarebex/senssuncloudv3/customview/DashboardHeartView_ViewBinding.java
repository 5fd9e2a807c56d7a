/*
 * Connects DashboardHeartView's six widget fields to views in its inflated layout and clears them
 * again. ButterKnife.bind in DashboardHeartView.init reaches the two-argument constructor, which
 * looks up each view by id and type; unbind nulls the same fields and may run only once.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.drarebex.shealth.R;

public class DashboardHeartView_ViewBinding implements Unbinder {
  private DashboardHeartView target;

  public DashboardHeartView_ViewBinding(DashboardHeartView target) {
    // Uses the view itself as the source of the child views.
    this(target, target);
  }

  public DashboardHeartView_ViewBinding(DashboardHeartView target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the field when the id is absent or the view has
    // another type, so a layout mismatch surfaces at construction.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    DashboardHeartView target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvValue = null;
    target.tvState = null;
    target.chart = null;
  }
}
