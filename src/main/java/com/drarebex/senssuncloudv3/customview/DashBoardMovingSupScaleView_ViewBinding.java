/*
 * Binds a DashBoardMovingSupScaleView to its layout by writing each found view straight into a
 * field of the target, and sends taps on six rows to the target's onViewClicked. The constructor
 * must run before the target reads any of these fields. unbind undoes the work: it nulls the same
 * fields and detaches the six listeners, and it may be called only once.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DashBoardMovingSupScaleView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the binding was already
   * cleared.
   */
  private DashBoardMovingSupScaleView target;

  /**
   * Each of these holds a row view that had a listener set on it. The binding keeps its own
   * reference so that unbind can still detach the listener after the target's field has been
   * nulled.
   */
  private View weightClickView;
  private View bmiClickView;
  private View fatClickView;
  private View moistureClickView;
  private View muscleClickView;
  private View boneClickView;

  /**
   * Searches the target itself, which fits a custom view whose layout was inflated into itself.
   */
  public DashBoardMovingSupScaleView_ViewBinding(DashBoardMovingSupScaleView target) {
    this(target, target);
  }

  /**
   * Every lookup is required. If an id is missing from source, or the view found is not of the
   * stated class, ButterKnife throws IllegalStateException and names the quoted field. A layout
   * that drops or retypes one of these ids therefore fails here, not later with a
   * NullPointerException.
   */
  public DashBoardMovingSupScaleView_ViewBinding(final DashBoardMovingSupScaleView target,
      View source) {
    this.target = target;

    View view;
    // The view under this id must be a MyMovingBodyAnalysisView, or the type check fails.
    target.bodyAnalysis = Utils.findRequiredViewAsType(source, R.id.body_analysis, "field 'bodyAnalysis'", MyMovingBodyAnalysisView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", WeightTextView.class);
    target.tvWeightName = Utils.findRequiredViewAsType(source, R.id.tv_weight_name, "field 'tvWeightName'", TextView.class);
    target.tvWeightStatus = Utils.findRequiredViewAsType(source, R.id.tv_weight_status, "field 'tvWeightStatus'", TextView.class);
    target.tvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value, "field 'tvBmiValue'", WeightTextView.class);
    target.tvBmiStatus = Utils.findRequiredViewAsType(source, R.id.tv_bmi_status, "field 'tvBmiStatus'", TextView.class);
    target.tvFatValue = Utils.findRequiredViewAsType(source, R.id.tv_fat_value, "field 'tvFatValue'", WeightTextView.class);
    target.tvFatStatus = Utils.findRequiredViewAsType(source, R.id.tv_fat_status, "field 'tvFatStatus'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvHydrationValue = Utils.findRequiredViewAsType(source, R.id.tv_hydration_value, "field 'tvHydrationValue'", WeightTextView.class);
    target.tvHydrationStatus = Utils.findRequiredViewAsType(source, R.id.tv_hydration_status, "field 'tvHydrationStatus'", TextView.class);
    target.tvMuscleValue = Utils.findRequiredViewAsType(source, R.id.tv_muscle_value, "field 'tvMuscleValue'", WeightTextView.class);
    target.tvMuscleStatus = Utils.findRequiredViewAsType(source, R.id.tv_muscle_status, "field 'tvMuscleStatus'", TextView.class);
    target.tvBoneValue = Utils.findRequiredViewAsType(source, R.id.tv_bone_value, "field 'tvBoneValue'", WeightTextView.class);
    target.tvBoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_bone_status, "field 'tvBoneStatus'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", DrawableTextView.class);
    // Each clickable row is found once as a plain View and then cast for the field. The same
    // object serves both as the field and as the listener's host, and the description names both
    // uses for the error text.
    view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onViewClicked'");
    target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    weightClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the first click's handling
    // has finished on the main thread. All six rows call the same method, which tells them apart
    // by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bmi, "field 'llBmi' and method 'onViewClicked'");
    target.llBmi = Utils.castView(view, R.id.ll_bmi, "field 'llBmi'", LinearLayout.class);
    bmiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fat, "field 'llFat' and method 'onViewClicked'");
    target.llFat = Utils.castView(view, R.id.ll_fat, "field 'llFat'", LinearLayout.class);
    fatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_moisture, "field 'llMoisture' and method 'onViewClicked'");
    target.llMoisture = Utils.castView(view, R.id.ll_moisture, "field 'llMoisture'", LinearLayout.class);
    moistureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // muscle and bone use ids without the ll_ prefix, but they are wired exactly like the other
    // four rows.
    view = Utils.findRequiredView(source, R.id.muscle, "field 'muscle' and method 'onViewClicked'");
    target.muscle = Utils.castView(view, R.id.muscle, "field 'muscle'", LinearLayout.class);
    muscleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bone, "field 'bone' and method 'onViewClicked'");
    target.bone = Utils.castView(view, R.id.bone, "field 'bone'", LinearLayout.class);
    boneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and then nulling the field means a second call throws instead of
    // clearing everything again.
    DashBoardMovingSupScaleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyAnalysis = null;
    target.tvWeightValue = null;
    target.tvWeightName = null;
    target.tvWeightStatus = null;
    target.tvBmiValue = null;
    target.tvBmiStatus = null;
    target.tvFatValue = null;
    target.tvFatStatus = null;
    target.llTop = null;
    target.tvHydrationValue = null;
    target.tvHydrationStatus = null;
    target.tvMuscleValue = null;
    target.tvMuscleStatus = null;
    target.tvBoneValue = null;
    target.tvBoneStatus = null;
    target.llBottom = null;
    target.tvDetails = null;
    target.llWeight = null;
    target.llBmi = null;
    target.llFat = null;
    target.llMoisture = null;
    target.muscle = null;
    target.bone = null;

    // The anonymous listeners hold the target. Removing them through the kept references stops the
    // row views from keeping it reachable.
    weightClickView.setOnClickListener(null);
    weightClickView = null;
    bmiClickView.setOnClickListener(null);
    bmiClickView = null;
    fatClickView.setOnClickListener(null);
    fatClickView = null;
    moistureClickView.setOnClickListener(null);
    moistureClickView = null;
    muscleClickView.setOnClickListener(null);
    muscleClickView = null;
    boneClickView.setOnClickListener(null);
    boneClickView = null;
  }
}
