/*
 * Connects each PersonFragment view field to its view in the inflated layout by resource id, and
 * releases them again. The constructor fills every field at once and unbind nulls the same fields.
 * The description string passed with each lookup names the field, so a failed lookup reports which
 * field is missing.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.shealth.R;

/**
 * Holds the fragment only until unbind, so a binding can be released only once.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout without one of these ids fails when the view is created.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'tvAddDevice'", DrawableTextView.class);
    target.tvTargetWeight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tvTargetWeight'", DrawableTextView.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    target.tvTargetFat = Utils.findRequiredViewAsType(source, R.id.tv_target_fat, "field 'tvTargetFat'", DrawableTextView.class);
    target.llFat = Utils.findRequiredViewAsType(source, R.id.ll_fat, "field 'llFat'", LinearLayout.class);
    target.tvTargetBmi = Utils.findRequiredViewAsType(source, R.id.tv_target_bmi, "field 'tvTargetBmi'", DrawableTextView.class);
    target.llBmi = Utils.findRequiredViewAsType(source, R.id.ll_bmi, "field 'llBmi'", LinearLayout.class);
    target.tvTargetStep = Utils.findRequiredViewAsType(source, R.id.tv_target_step, "field 'tvTargetStep'", DrawableTextView.class);
    target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", LinearLayout.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", DrawableTextView.class);
    target.tvManagerUser = Utils.findRequiredViewAsType(source, R.id.tv_manager_user, "field 'tvManagerUser'", DrawableTextView.class);
    target.tvBaby = Utils.findRequiredViewAsType(source, R.id.tv_baby, "field 'tvBaby'", DrawableTextView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", ImageView.class);
    // The divider is looked up as a plain View with no cast, because the fragment only changes its
    // visibility.
    target.linePassword = Utils.findRequiredView(source, R.id.line_password, "field 'linePassword'");
  }

  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field nulled here is one the fragment must null-check before use after onDestroyView.
    target.ivHead = null;
    target.tvName = null;
    target.tvAccount = null;
    target.llDevice = null;
    target.tvAddDevice = null;
    target.tvTargetWeight = null;
    target.llWeight = null;
    target.tvTargetFat = null;
    target.llFat = null;
    target.tvTargetBmi = null;
    target.llBmi = null;
    target.tvTargetStep = null;
    target.llStep = null;
    target.tvPassword = null;
    target.tvManagerUser = null;
    target.tvBaby = null;
    target.llSetting = null;
    target.tvInput = null;
    target.linePassword = null;
  }
}
