/*
 * Links PlanInfoActivity's view fields to its layout and sends clicks on three views to its
 * onViewClicked. The one-argument constructor searches from the activity window's decor view. The
 * main constructor looks up each id, and ButterKnife throws if one is missing or of the wrong
 * type. The two arrow images and the clOther layout get DebouncingOnClickListener, which drops
 * rapid repeat clicks. Those three views are also kept in fields of this binding, so unbind can
 * detach their listeners after nulling every bound field. A second unbind throws.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.widget.HorizontalProgressBarNoNumber;
import com.drarebex.shealth.R;

public class PlanInfoActivity_ViewBinding implements Unbinder {
  private PlanInfoActivity target;

  /**
   * Kept only so unbind can still reach the view after ivLeft on the activity has been set to
   * null.
   */
  private View leftClickView;

  private View rightClickView;

  private View otherClickView;

  public PlanInfoActivity_ViewBinding(PlanInfoActivity target) {
    // Searches the whole window hierarchy, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PlanInfoActivity_ViewBinding(final PlanInfoActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.textView47 = Utils.findRequiredViewAsType(source, R.id.textView47, "field 'textView47'", TextView.class);
    target.tvOrUnit = Utils.findRequiredViewAsType(source, R.id.tv_or_unit, "field 'tvOrUnit'", TextView.class);
    target.tvTargetUnit = Utils.findRequiredViewAsType(source, R.id.tv_target_unit, "field 'tvTargetUnit'", TextView.class);
    target.targetWeight = Utils.findRequiredViewAsType(source, R.id.target_weight, "field 'targetWeight'", TextView.class);
    target.orWeight = Utils.findRequiredViewAsType(source, R.id.or_weight, "field 'orWeight'", TextView.class);
    target.imgPlanWrite = Utils.findRequiredViewAsType(source, R.id.img_plan_write, "field 'imgPlanWrite'", ImageView.class);
    // view13 and the other viewN fields are bound as plain Views, checked only for presence.
    target.view13 = Utils.findRequiredView(source, R.id.view13, "field 'view13'");
    target.clWeight = Utils.findRequiredViewAsType(source, R.id.cl_weight, "field 'clWeight'", ConstraintLayout.class);
    // The lookup message names both the field and the click method, so the error for a missing
    // iv_left mentions both uses.
    View leftView = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching the hierarchy again.
    target.ivLeft = Utils.castView(leftView, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    leftClickView = leftView;
    // All three listeners call the same onViewClicked. The view passed in is the only thing that
    // differs between them.
    leftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    View rightView = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(rightView, R.id.iv_right, "field 'ivRight'", ImageView.class);
    rightClickView = rightView;
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textView27 = Utils.findRequiredViewAsType(source, R.id.textView27, "field 'textView27'", TextView.class);
    target.tvCanEat = Utils.findRequiredViewAsType(source, R.id.tv_can_eat, "field 'tvCanEat'", TextView.class);
    target.textView28 = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'textView28'", TextView.class);
    target.tvEatPercent = Utils.findRequiredViewAsType(source, R.id.tv_eat_percent, "field 'tvEatPercent'", TextView.class);
    // mealPlanView and pbCost share the HorizontalProgressBarNoNumber type, so a layout change to
    // either must keep that class.
    target.mealPlanView = Utils.findRequiredViewAsType(source, R.id.mealPlanView, "field 'mealPlanView'", HorizontalProgressBarNoNumber.class);
    target.view8 = Utils.findRequiredView(source, R.id.view8, "field 'view8'");
    target.tvCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_carbohydrate, "field 'tvCarbohydrate'", TextView.class);
    target.textView29 = Utils.findRequiredViewAsType(source, R.id.textView29, "field 'textView29'", TextView.class);
    target.view9 = Utils.findRequiredView(source, R.id.view9, "field 'view9'");
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
    target.view10 = Utils.findRequiredView(source, R.id.view10, "field 'view10'");
    target.tvProtein = Utils.findRequiredViewAsType(source, R.id.tv_protein, "field 'tvProtein'", TextView.class);
    target.textView30 = Utils.findRequiredViewAsType(source, R.id.textView30, "field 'textView30'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.tvFinishPercent = Utils.findRequiredViewAsType(source, R.id.tv_finish_percent, "field 'tvFinishPercent'", TextView.class);
    target.pbCost = Utils.findRequiredViewAsType(source, R.id.pb_cost, "field 'pbCost'", HorizontalProgressBarNoNumber.class);
    target.clDate = Utils.findRequiredViewAsType(source, R.id.cl_date, "field 'clDate'", ConstraintLayout.class);
    target.llMealPlan = Utils.findRequiredViewAsType(source, R.id.ll_meal_plan, "field 'llMealPlan'", LinearLayout.class);
    target.llSportPlan = Utils.findRequiredViewAsType(source, R.id.ll_sport_plan, "field 'llSportPlan'", LinearLayout.class);
    target.imageView20 = Utils.findRequiredViewAsType(source, R.id.imageView20, "field 'imageView20'", ImageView.class);
    target.view23 = Utils.findRequiredView(source, R.id.view23, "field 'view23'");
    target.tvOtherCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_other_carbohydrate, "field 'tvOtherCarbohydrate'", TextView.class);
    target.view24 = Utils.findRequiredView(source, R.id.view24, "field 'view24'");
    target.tvOtherFat = Utils.findRequiredViewAsType(source, R.id.tv_other_fat, "field 'tvOtherFat'", TextView.class);
    target.view25 = Utils.findRequiredView(source, R.id.view25, "field 'view25'");
    target.tvOtherProtein = Utils.findRequiredViewAsType(source, R.id.tv_other_protein, "field 'tvOtherProtein'", TextView.class);
    // The clOther layout is the third view that forwards clicks to onViewClicked.
    View otherView = Utils.findRequiredView(source, R.id.cl_other, "field 'clOther' and method 'onViewClicked'");
    target.clOther = Utils.castView(otherView, R.id.cl_other, "field 'clOther'", ConstraintLayout.class);
    otherClickView = otherView;
    otherView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any nulling, so a repeated call
    // fails at the check above.
    PlanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here, in the same order.
    target.tbTitle = null;
    target.textView47 = null;
    target.tvOrUnit = null;
    target.tvTargetUnit = null;
    target.targetWeight = null;
    target.orWeight = null;
    target.imgPlanWrite = null;
    target.view13 = null;
    target.clWeight = null;
    target.ivLeft = null;
    target.tvDate = null;
    target.ivRight = null;
    target.textView27 = null;
    target.tvCanEat = null;
    target.textView28 = null;
    target.tvEatPercent = null;
    target.mealPlanView = null;
    target.view8 = null;
    target.tvCarbohydrate = null;
    target.textView29 = null;
    target.view9 = null;
    target.tvFat = null;
    target.view10 = null;
    target.tvProtein = null;
    target.textView30 = null;
    target.tvCost = null;
    target.textView1 = null;
    target.tvFinishPercent = null;
    target.pbCost = null;
    target.clDate = null;
    target.llMealPlan = null;
    target.llSportPlan = null;
    target.imageView20 = null;
    target.view23 = null;
    target.tvOtherCarbohydrate = null;
    target.view24 = null;
    target.tvOtherFat = null;
    target.view25 = null;
    target.tvOtherProtein = null;
    target.clOther = null;

    // The listeners are removed after the fields are nulled. The views stay in the layout, so this
    // drops their hold on the activity through the listener.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
  }
}
