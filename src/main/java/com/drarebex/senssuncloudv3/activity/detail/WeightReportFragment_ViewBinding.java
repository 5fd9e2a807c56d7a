/*
 * Finds thirty-eight views by resource id under a given root and assigns each to the same-named
 * field of WeightReportFragment, checking its type; unbind sets all of them back to null. No
 * listeners are attached, so the binding holds only the fragment reference. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.common.Relative.HealthScoreView;
import com.drarebex.senssuncloudv2.widget.ExpandableLayout;
import com.drarebex.senssuncloudv3.customview.BodyDataItemView;
import com.drarebex.senssuncloudv3.customview.WeightView;
import com.drarebex.shealth.R;

public class WeightReportFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. Unbind reads it to find the fragment to
   * clear, and a null value marks the binding as already unbound.
   */
  private WeightReportFragment target;

  /**
   * There is no one-argument form, so the caller must pass the view tree that holds the fragment's
   * layout, and every id below must be found under it.
   */
  public WeightReportFragment_ViewBinding(WeightReportFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field text, if the id is missing or
    // the view is not of the given class. Lookups run in order, so a failure leaves earlier fields
    // assigned and later ones untouched.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    // Weight, BMI and body fat rate are checked against the custom WeightView class, so the views
    // at these ids must be that class or a subclass.
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", WeightView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", WeightView.class);
    target.tvBodyFateRate = Utils.findRequiredViewAsType(source, R.id.tv_body_fate_rate, "field 'tvBodyFateRate'", WeightView.class);
    target.imgWeight = Utils.findRequiredViewAsType(source, R.id.img_weight, "field 'imgWeight'", AppCompatImageView.class);
    target.imgBmi = Utils.findRequiredViewAsType(source, R.id.img_bmi, "field 'imgBmi'", AppCompatImageView.class);
    target.imgFateRate = Utils.findRequiredViewAsType(source, R.id.img_fate_rate, "field 'imgFateRate'", AppCompatImageView.class);
    target.linearWeight = Utils.findRequiredViewAsType(source, R.id.linear_weight, "field 'linearWeight'", LinearLayout.class);
    // The metric rows from here on are checked as BodyDataItemView, so a plain view at any of
    // these ids fails the type check.
    target.bodyWeight = Utils.findRequiredViewAsType(source, R.id.body_weight, "field 'bodyWeight'", BodyDataItemView.class);
    target.bodyBodyFat = Utils.findRequiredViewAsType(source, R.id.body_body_fat, "field 'bodyBodyFat'", BodyDataItemView.class);
    target.bodyMuscle = Utils.findRequiredViewAsType(source, R.id.body_muscle, "field 'bodyMuscle'", BodyDataItemView.class);
    target.bodyProtein = Utils.findRequiredViewAsType(source, R.id.body_protein, "field 'bodyProtein'", BodyDataItemView.class);
    target.bodyBone = Utils.findRequiredViewAsType(source, R.id.body_bone, "field 'bodyBone'", BodyDataItemView.class);
    target.bodyBmi = Utils.findRequiredViewAsType(source, R.id.body_bmi, "field 'bodyBmi'", BodyDataItemView.class);
    target.bodyHydration = Utils.findRequiredViewAsType(source, R.id.body_hydration, "field 'bodyHydration'", BodyDataItemView.class);
    target.bodyLeanBodyMass = Utils.findRequiredViewAsType(source, R.id.body_lean_body_mass, "field 'bodyLeanBodyMass'", BodyDataItemView.class);
    target.bodySubFat = Utils.findRequiredViewAsType(source, R.id.body_sub_fat, "field 'bodySubFat'", BodyDataItemView.class);
    target.bodySkeletalMuscle = Utils.findRequiredViewAsType(source, R.id.body_skeletal_muscle, "field 'bodySkeletalMuscle'", BodyDataItemView.class);
    // The four bodytype views are bound one by one; the binding does not check how they are nested
    // in the layout.
    target.bodytypeStatus = Utils.findRequiredViewAsType(source, R.id.bodytypeStatus, "field 'bodytypeStatus'", TextView.class);
    target.bodytypeRange = Utils.findRequiredViewAsType(source, R.id.bodytypeRange, "field 'bodytypeRange'", GridView.class);
    target.bodytypeStatusInfo = Utils.findRequiredViewAsType(source, R.id.bodytypeStatusInfo, "field 'bodytypeStatusInfo'", TextView.class);
    target.bodytypeExpandLayout = Utils.findRequiredViewAsType(source, R.id.bodytypeExpandLayout, "field 'bodytypeExpandLayout'", ExpandableLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Visceral fat index is looked up after llContent, apart from the other BodyDataItemView rows.
    // The order only decides which failure surfaces first.
    target.bodyVisceralFatIndex = Utils.findRequiredViewAsType(source, R.id.body_visceral_fat_index, "field 'bodyVisceralFatIndex'", BodyDataItemView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tvHeartRate'", TextView.class);
    target.llHeartRate = Utils.findRequiredViewAsType(source, R.id.ll_heart_rate, "field 'llHeartRate'", LinearLayout.class);
    target.bodyAge = Utils.findRequiredViewAsType(source, R.id.body_age, "field 'bodyAge'", BodyDataItemView.class);
    target.tvBasalMetabolism = Utils.findRequiredViewAsType(source, R.id.tv_basalMetabolism, "field 'tvBasalMetabolism'", TextView.class);
    target.tvAmr = Utils.findRequiredViewAsType(source, R.id.tv_amr, "field 'tvAmr'", TextView.class);
    target.topBodyAge = Utils.findRequiredViewAsType(source, R.id.top_body_age, "field 'topBodyAge'", TextView.class);
    target.topBodyFatRate = Utils.findRequiredViewAsType(source, R.id.top_body_fat_rate, "field 'topBodyFatRate'", TextView.class);
    // healthScoreView is typed to a class from the senssuncloudv2 package, so the view at this id
    // must be an instance of that class.
    target.healthScoreView = Utils.findRequiredViewAsType(source, R.id.healthScoreView, "field 'healthScoreView'", HealthScoreView.class);
    target.tvStandardWeight = Utils.findRequiredViewAsType(source, R.id.tv_standardWeight, "field 'tvStandardWeight'", TextView.class);
    target.tvWeightControl = Utils.findRequiredViewAsType(source, R.id.tv_weightControl, "field 'tvWeightControl'", TextView.class);
    target.tvFatControl = Utils.findRequiredViewAsType(source, R.id.tv_fatControl, "field 'tvFatControl'", TextView.class);
    target.tvMuscleControl = Utils.findRequiredViewAsType(source, R.id.tv_muscleControl, "field 'tvMuscleControl'", TextView.class);
  }

  @Override
  public void unbind() {
    WeightReportFragment target = this.target;
    // A null target means unbind already ran; throwing here makes a second call fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its fragment reference before clearing the fields, so once unbind returns
    // this object no longer holds the fragment.
    this.target = null;

    // Every field set in the constructor is nulled so the fragment keeps no references to the old
    // view tree. A field added to the lookups above must also be cleared here.
    target.tbTitle = null;
    target.tvWeight = null;
    target.tvBmi = null;
    target.tvBodyFateRate = null;
    target.imgWeight = null;
    target.imgBmi = null;
    target.imgFateRate = null;
    target.linearWeight = null;
    target.bodyWeight = null;
    target.bodyBodyFat = null;
    target.bodyMuscle = null;
    target.bodyProtein = null;
    target.bodyBone = null;
    target.bodyBmi = null;
    target.bodyHydration = null;
    target.bodyLeanBodyMass = null;
    target.bodySubFat = null;
    target.bodySkeletalMuscle = null;
    target.bodytypeStatus = null;
    target.bodytypeRange = null;
    target.bodytypeStatusInfo = null;
    target.bodytypeExpandLayout = null;
    target.llContent = null;
    target.bodyVisceralFatIndex = null;
    target.tvCurrentTime = null;
    target.tvLastTime = null;
    target.tvHeartRate = null;
    target.llHeartRate = null;
    target.bodyAge = null;
    target.tvBasalMetabolism = null;
    target.tvAmr = null;
    target.topBodyAge = null;
    target.topBodyFatRate = null;
    target.healthScoreView = null;
    target.tvStandardWeight = null;
    target.tvWeightControl = null;
    target.tvFatControl = null;
    target.tvMuscleControl = null;
  }
}
