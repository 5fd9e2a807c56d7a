/*
 * Fills the six view fields of DashboardSleepView from its layout by id and type, with no click
 * listeners. unbind nulls those fields and the target, and throws IllegalStateException if called
 * again.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.widget.SleepChartView;
import com.drarebex.shealth.R;

public class DashboardSleepView_ViewBinding implements Unbinder {
  private DashboardSleepView target;

  /**
   * Searches the target's own hierarchy, which is where DashboardSleepView.init inflates its
   * layout.
   */
  public DashboardSleepView_ViewBinding(DashboardSleepView target) {
    this(target, target);
  }

  /**
   * Any missing id or wrong view type throws IllegalStateException carrying the quoted
   * description.
   */
  public DashboardSleepView_ViewBinding(DashboardSleepView target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tv_value must be declared as a WeightTextView in the layout.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", WeightTextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.sleepChart = Utils.findRequiredViewAsType(source, R.id.sleep_chart, "field 'sleepChart'", SleepChartView.class);
  }

  @Override
  public void unbind() {
    DashboardSleepView target = this.target;
    // A second unbind fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvValue = null;
    target.tvState = null;
    target.sleepChart = null;
  }
}
