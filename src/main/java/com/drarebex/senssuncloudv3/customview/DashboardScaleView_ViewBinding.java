/*
 * Connects a DashboardScaleView to the views of its inflated layout and sends their clicks back to
 * it. The constructor looks up each required view by id in source, checks its type, and stores it
 * in the target's fields. For eight clickable views it installs a DebouncingOnClickListener that
 * forwards to target.onViewClicked, and it keeps each of those views in a field of its own so
 * unbind can detach the listener later. unbind nulls the target's view fields and the listeners,
 * and any later call throws IllegalStateException.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DashboardScaleView_ViewBinding implements Unbinder {
  /**
   * The bound view, set by the constructor and cleared by unbind, which treats null as "already
   * unbound".
   */
  private DashboardScaleView target;

  /**
   * Holds one clickable view so unbind can remove its listener; each of the eight View fields
   * below plays the same role for a different clickable view.
   */
  private View view2131296961;

  private View view2131296920;

  private View view2131296932;

  private View view2131296943;

  private View view2131297010;

  private View view2131296450;

  private View view2131297426;

  private View view2131297549;

  /**
   * For a view that is its own layout root: the target's own hierarchy is searched.
   */
  public DashboardScaleView_ViewBinding(DashboardScaleView target) {
    this(target, target);
  }

  /**
   * source is the hierarchy that is searched; target is final because the anonymous listeners
   * capture it. Each lookup throws IllegalStateException carrying the quoted description if the id
   * is absent or the view has another type, so the layout must contain every id below.
   */
  public DashboardScaleView_ViewBinding(final DashboardScaleView target, View source) {
    this.target = target;

    // Reused for each clickable view, so one reference can be both cast into the target's field
    // and kept for listener removal.
    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, drarebex.blelib.R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, com.example.jnipack.R.id.textView2, "field 'textView2'", TextView.class);
    target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", LinearLayout.class);
    target.tvCompare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tvCompare'", TextView.class);
    // Clickable views are fetched untyped first and then narrowed with castView, so the exact
    // object that gets the listener is the one saved for unbind.
    view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onViewClicked'");
    target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    view2131296961 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. All eight listeners call the same onViewClicked, so that method must tell the
    // sources apart from the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bmi, "field 'llBmi' and method 'onViewClicked'");
    target.llBmi = Utils.castView(view, R.id.ll_bmi, "field 'llBmi'", LinearLayout.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fat, "field 'llFat' and method 'onViewClicked'");
    target.llFat = Utils.castView(view, R.id.ll_fat, "field 'llFat'", LinearLayout.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_moisture, "field 'llMoisture' and method 'onViewClicked'");
    target.llMoisture = Utils.castView(view, R.id.ll_moisture, "field 'llMoisture'", LinearLayout.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.muscle, "field 'muscle' and method 'onViewClicked'");
    target.muscle = Utils.castView(view, R.id.muscle, "field 'muscle'", LinearLayout.class);
    view2131297010 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bone, "field 'bone' and method 'onViewClicked'");
    target.bone = Utils.castView(view, R.id.bone, "field 'bone'", LinearLayout.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The value fields must be WeightTextView in the layout, while the status fields only need to
    // be TextView.
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", WeightTextView.class);
    target.tvWeightStatus = Utils.findRequiredViewAsType(source, R.id.tv_weight_status, "field 'tvWeightStatus'", TextView.class);
    target.tvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value, "field 'tvBmiValue'", WeightTextView.class);
    target.tvBmiStatus = Utils.findRequiredViewAsType(source, R.id.tv_bmi_status, "field 'tvBmiStatus'", TextView.class);
    target.tvFatValue = Utils.findRequiredViewAsType(source, R.id.tv_fat_value, "field 'tvFatValue'", WeightTextView.class);
    target.tvFatStatus = Utils.findRequiredViewAsType(source, R.id.tv_fat_status, "field 'tvFatStatus'", TextView.class);
    target.tvHydrationValue = Utils.findRequiredViewAsType(source, R.id.tv_hydration_value, "field 'tvHydrationValue'", WeightTextView.class);
    target.tvHydrationStatus = Utils.findRequiredViewAsType(source, R.id.tv_hydration_status, "field 'tvHydrationStatus'", TextView.class);
    target.tvMuscleValue = Utils.findRequiredViewAsType(source, R.id.tv_muscle_value, "field 'tvMuscleValue'", WeightTextView.class);
    target.tvMuscleStatus = Utils.findRequiredViewAsType(source, R.id.tv_muscle_status, "field 'tvMuscleStatus'", TextView.class);
    target.tvBoneValue = Utils.findRequiredViewAsType(source, R.id.tv_bone_value, "field 'tvBoneValue'", WeightTextView.class);
    target.tvBoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_bone_status, "field 'tvBoneStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_details, "field 'tvDetails' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.tvDetails = view;
    view2131297426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.measureTime = Utils.findRequiredViewAsType(source, R.id.measure_time, "field 'measureTime'", TextView.class);
    // This view is only wired for clicks. No field of the target refers to it, so view2131297549
    // is the only reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_scale_measure, "method 'onViewClicked'");
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardScaleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else makes a repeated call fail at the guard above.
    this.target = null;

    target.ivBg = null;
    target.tvTarget = null;
    target.tvWeight = null;
    target.tvUnit = null;
    target.textView2 = null;
    target.linearLayout6 = null;
    target.tvCompare = null;
    target.llWeight = null;
    target.llBmi = null;
    target.llFat = null;
    target.llMoisture = null;
    target.muscle = null;
    target.bone = null;
    target.tvWeightValue = null;
    target.tvWeightStatus = null;
    target.tvBmiValue = null;
    target.tvBmiStatus = null;
    target.tvFatValue = null;
    target.tvFatStatus = null;
    target.tvHydrationValue = null;
    target.tvHydrationStatus = null;
    target.tvMuscleValue = null;
    target.tvMuscleStatus = null;
    target.tvBoneValue = null;
    target.tvBoneStatus = null;
    target.tvDetails = null;
    target.measureTime = null;

    // The listeners capture target, so removing them keeps the views from holding the unbound
    // target. This step dereferences fields that only the constructor sets, so it depends on
    // construction having finished.
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131297010.setOnClickListener(null);
    view2131297010 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
  }
}
