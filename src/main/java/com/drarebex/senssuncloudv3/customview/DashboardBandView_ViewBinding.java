/*
 * Fills six package-visible view fields of DashboardBandView from its layout, and clears them in
 * unbind. No listeners are attached, so unbind only nulls fields. A missing id or a view of the
 * wrong class makes construction throw IllegalStateException naming the field.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DashboardBandView_ViewBinding implements Unbinder {
  private DashboardBandView target;

  /**
   * Searches the target itself, since the band view inflates its layout into itself.
   */
  public DashboardBandView_ViewBinding(DashboardBandView target) {
    this(target, target);
  }

  /**
   * Fields are filled in this order; a failing lookup stops here, leaving earlier fields set and
   * later ones null.
   */
  public DashboardBandView_ViewBinding(DashboardBandView target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvFar = Utils.findRequiredViewAsType(source, R.id.tv_far, "field 'tvFar'", WeightTextView.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tvCal'", WeightTextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", WeightTextView.class);
    target.linearLayout11 = Utils.findRequiredViewAsType(source, R.id.linearLayout11, "field 'linearLayout11'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing means a second unbind hits the check and throws.
    DashboardBandView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvStep = null;
    target.tvFar = null;
    target.tvCal = null;
    target.tvTarget = null;
    target.linearLayout11 = null;
  }
}
