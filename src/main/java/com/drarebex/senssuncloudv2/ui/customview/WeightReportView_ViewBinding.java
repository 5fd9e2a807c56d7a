/*
 * Looks up each view of the weight_report layout by id and assigns it to the matching
 * package-private field of WeightReportView. unbind later nulls every one of those fields. The
 * quoted field names are used only in the error message ButterKnife raises when an id is missing
 * or has the wrong type.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.widget.BMIView;

public class WeightReportView_ViewBinding implements Unbinder {
  private WeightReportView target;

  /**
   * Uses the view itself as the lookup source, because the layout is inflated directly into it.
   */
  public WeightReportView_ViewBinding(WeightReportView target) {
    this(target, target);
  }

  public WeightReportView_ViewBinding(WeightReportView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // the layout must contain all eleven ids.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_weight1, "field 'tvWeight1'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    target.tvSt = Utils.findRequiredViewAsType(source, R.id.tv_st, "field 'tvSt'", TextView.class);
    target.tvLb = Utils.findRequiredViewAsType(source, R.id.tv_lb, "field 'tvLb'", TextView.class);
    target.llWeightSt = Utils.findRequiredViewAsType(source, R.id.ll_weight_st, "field 'llWeightSt'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.bmiView = Utils.findRequiredViewAsType(source, R.id.bmiView, "field 'bmiView'", BMIView.class);
    target.tvStr = Utils.findRequiredViewAsType(source, R.id.tv_str, "field 'tvStr'", TextView.class);
    target.tvBmiTip = Utils.findRequiredViewAsType(source, R.id.tv_bmi_tip, "field 'tvBmiTip'", TextView.class);
  }

  @Override
  public void unbind() {
    WeightReportView target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared after target is nulled, so the WeightReportView keeps no references
    // to its child views.
    target.tvTime = null;
    target.tvWeight1 = null;
    target.tvUnit = null;
    target.llWeight = null;
    target.tvSt = null;
    target.tvLb = null;
    target.llWeightSt = null;
    target.tvTip = null;
    target.bmiView = null;
    target.tvStr = null;
    target.tvBmiTip = null;
  }
}
