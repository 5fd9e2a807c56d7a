/*
 * Connects MealPlanItemView's ButterKnife-annotated fields to the views in its inflated layout,
 * and clears them again. The constructor finds each id in the source view and assigns it to the
 * matching field; unbind sets those fields to null, and it can run only once. The fields are
 * assigned directly, so they must stay visible within the package.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;

public class MealPlanItemView_ViewBinding implements Unbinder {
  private MealPlanItemView target;

  public MealPlanItemView_ViewBinding(MealPlanItemView target) {
    // The one-argument form searches the target view itself, which matches the
    // ButterKnife.bind(view) call in MealPlanItemView.
    this(target, target);
  }

  public MealPlanItemView_ViewBinding(MealPlanItemView target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field when the id is missing or
    // has the wrong type. A layout change that drops one of these ids therefore stops binding
    // outright instead of leaving a null field.
    target.imageView18 = Utils.findRequiredViewAsType(source, R.id.imageView18, "field 'imageView18'", ImageView.class);
    target.textView32 = Utils.findRequiredViewAsType(source, R.id.textView32, "field 'textView32'", TextView.class);
    target.view15 = Utils.findRequiredView(source, R.id.view15, "field 'view15'");
    target.tvLunchCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_lunch_carbohydrate, "field 'tvLunchCarbohydrate'", TextView.class);
    target.view16 = Utils.findRequiredView(source, R.id.view16, "field 'view16'");
    target.tvLunchFat = Utils.findRequiredViewAsType(source, R.id.tv_lunch_fat, "field 'tvLunchFat'", TextView.class);
    target.view17 = Utils.findRequiredView(source, R.id.view17, "field 'view17'");
    target.tvLunchProtein = Utils.findRequiredViewAsType(source, R.id.tv_lunch_protein, "field 'tvLunchProtein'", TextView.class);
    target.clLunch = Utils.findRequiredViewAsType(source, R.id.cl_lunch, "field 'clLunch'", ConstraintLayout.class);
    target.tvCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_carbohydrate, "field 'tvCarbohydrate'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
    target.tvProtein = Utils.findRequiredViewAsType(source, R.id.tv_protein, "field 'tvProtein'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    MealPlanItemView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView18 = null;
    target.textView32 = null;
    target.view15 = null;
    target.tvLunchCarbohydrate = null;
    target.view16 = null;
    target.tvLunchFat = null;
    target.view17 = null;
    target.tvLunchProtein = null;
    target.clLunch = null;
    target.tvCarbohydrate = null;
    target.tvFat = null;
    target.tvProtein = null;
    target.imgAdd = null;
  }
}
