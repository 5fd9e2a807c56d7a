/*
 * Binds the widgets of a weight-report layout to fields of a WeightReportSupFragment, then clears
 * them later. The constructor looks up each view by resource id in the given root view and assigns
 * it to the matching fragment field, so the fragment can use those fields only after this object
 * exists. unbind reverses the work by nulling the same fields and this object's own reference to
 * the fragment. The calls must come in that order, once each: construct, then unbind a single
 * time.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.common.Relative.HealthScoreView;
import com.drarebex.senssuncloudv2.widget.ExpandableLayout;
import com.drarebex.senssuncloudv3.customview.BodyDataItemView;
import com.drarebex.senssuncloudv3.customview.MyBodyAnalysisView;
import com.drarebex.shealth.R;

/**
 * Implements the ButterKnife Unbinder contract, so the owner keeps this instance and calls unbind
 * when its view is torn down.
 */
public class WeightReportSupFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it becomes null after unbind, and that is how a
   * second unbind call is detected.
   */
  private WeightReportSupFragment target;

  /**
   * The source view must be the inflated layout that holds every id below. A lookup that finds no
   * view, or a view of another class, raises an IllegalStateException naming the quoted field. An
   * id dropped from the layout therefore fails here at bind time, not later as a null field.
   */
  public WeightReportSupFragment_ViewBinding(WeightReportSupFragment target, View source) {
    this.target = target;

    // Each lookup stands alone, so order matters only when one throws: fields assigned before it
    // stay set and later ones stay untouched.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.healthScoreView = Utils.findRequiredViewAsType(source, R.id.healthScoreView, "field 'healthScoreView'", HealthScoreView.class);
    target.tvHealthHint = Utils.findRequiredViewAsType(source, R.id.tv_health_hint, "field 'tvHealthHint'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.linearHealthScore = Utils.findRequiredViewAsType(source, R.id.linear_health_score, "field 'linearHealthScore'", LinearLayout.class);
    // Custom widgets such as MyBodyAnalysisView and BodyDataItemView are type-checked the same way
    // as platform widgets, so the layout must declare these classes or subclasses of them.
    target.bodyAnalysisView = Utils.findRequiredViewAsType(source, R.id.bodyAnalysisView, "field 'bodyAnalysisView'", MyBodyAnalysisView.class);
    target.tvSkeletalMuscle = Utils.findRequiredViewAsType(source, R.id.tv_skeletalMuscle, "field 'tvSkeletalMuscle'", TextView.class);
    target.btnSkeletalMuscle = Utils.findRequiredViewAsType(source, R.id.btn_skeletalMuscle, "field 'btnSkeletalMuscle'", Button.class);
    target.tvUpperLimb = Utils.findRequiredViewAsType(source, R.id.tv_upperLimb, "field 'tvUpperLimb'", TextView.class);
    target.btnUpperLimb = Utils.findRequiredViewAsType(source, R.id.btn_upperLimb, "field 'btnUpperLimb'", Button.class);
    target.tvLowerLimb = Utils.findRequiredViewAsType(source, R.id.tv_lowerLimb, "field 'tvLowerLimb'", TextView.class);
    target.btnLowerLimb = Utils.findRequiredViewAsType(source, R.id.btn_lowerLimb, "field 'btnLowerLimb'", Button.class);
    target.tvLeftRight = Utils.findRequiredViewAsType(source, R.id.tv_leftRight, "field 'tvLeftRight'", TextView.class);
    target.btnLeftRight = Utils.findRequiredViewAsType(source, R.id.btn_leftRight, "field 'btnLeftRight'", Button.class);
    target.tvStandardWeight = Utils.findRequiredViewAsType(source, R.id.tv_standardWeight, "field 'tvStandardWeight'", TextView.class);
    target.tvWeightControl = Utils.findRequiredViewAsType(source, R.id.tv_weightControl, "field 'tvWeightControl'", TextView.class);
    target.tvFatControl = Utils.findRequiredViewAsType(source, R.id.tv_fatControl, "field 'tvFatControl'", TextView.class);
    target.tvMuscleControl = Utils.findRequiredViewAsType(source, R.id.tv_muscleControl, "field 'tvMuscleControl'", TextView.class);
    target.tvBasalMetabolism = Utils.findRequiredViewAsType(source, R.id.tv_basalMetabolism, "field 'tvBasalMetabolism'", TextView.class);
    target.tvAmr = Utils.findRequiredViewAsType(source, R.id.tv_amr, "field 'tvAmr'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.bodyWeight = Utils.findRequiredViewAsType(source, R.id.body_weight, "field 'bodyWeight'", BodyDataItemView.class);
    target.bodyBmi = Utils.findRequiredViewAsType(source, R.id.body_bmi, "field 'bodyBmi'", BodyDataItemView.class);
    target.bodyBodyFat = Utils.findRequiredViewAsType(source, R.id.body_body_fat, "field 'bodyBodyFat'", BodyDataItemView.class);
    target.bodyLeanBodyMass = Utils.findRequiredViewAsType(source, R.id.body_lean_body_mass, "field 'bodyLeanBodyMass'", BodyDataItemView.class);
    target.bodyVisceralFatIndex = Utils.findRequiredViewAsType(source, R.id.body_visceral_fat_index, "field 'bodyVisceralFatIndex'", BodyDataItemView.class);
    target.bodyHydration = Utils.findRequiredViewAsType(source, R.id.body_hydration, "field 'bodyHydration'", BodyDataItemView.class);
    target.bodyMuscle = Utils.findRequiredViewAsType(source, R.id.body_muscle, "field 'bodyMuscle'", BodyDataItemView.class);
    target.bodyProtein = Utils.findRequiredViewAsType(source, R.id.body_protein, "field 'bodyProtein'", BodyDataItemView.class);
    target.bodySkeletalMuscle = Utils.findRequiredViewAsType(source, R.id.body_skeletal_muscle, "field 'bodySkeletalMuscle'", BodyDataItemView.class);
    target.bodyBone = Utils.findRequiredViewAsType(source, R.id.body_bone, "field 'bodyBone'", BodyDataItemView.class);
    target.bodytypeStatus = Utils.findRequiredViewAsType(source, R.id.bodytypeStatus, "field 'bodytypeStatus'", TextView.class);
    // The element with this id must be a GridView or a subclass of it. No adapter is attached
    // here.
    target.bodytypeRange = Utils.findRequiredViewAsType(source, R.id.bodytypeRange, "field 'bodytypeRange'", GridView.class);
    target.bodytypeStatusInfo = Utils.findRequiredViewAsType(source, R.id.bodytypeStatusInfo, "field 'bodytypeStatusInfo'", TextView.class);
    target.bodytypeExpandLayout = Utils.findRequiredViewAsType(source, R.id.bodytypeExpandLayout, "field 'bodytypeExpandLayout'", ExpandableLayout.class);
    // The field name bodysubFat is spelled differently from the id body_subFat. Binding goes by
    // the id, so renaming either one means updating this line.
    target.bodysubFat = Utils.findRequiredViewAsType(source, R.id.body_subFat, "field 'bodysubFat'", BodyDataItemView.class);
  }

  @Override
  public void unbind() {
    WeightReportSupFragment target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets this.target be reset first, marking the binding spent before any field
    // is touched.
    this.target = null;

    // Every field set in the constructor is nulled here. A binding added above needs a matching
    // line in this list, or the fragment keeps that view after unbind.
    target.tbTitle = null;
    target.healthScoreView = null;
    target.tvHealthHint = null;
    target.tvBmi = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvGender = null;
    target.tvHeight = null;
    target.linearHealthScore = null;
    target.bodyAnalysisView = null;
    target.tvSkeletalMuscle = null;
    target.btnSkeletalMuscle = null;
    target.tvUpperLimb = null;
    target.btnUpperLimb = null;
    target.tvLowerLimb = null;
    target.btnLowerLimb = null;
    target.tvLeftRight = null;
    target.btnLeftRight = null;
    target.tvStandardWeight = null;
    target.tvWeightControl = null;
    target.tvFatControl = null;
    target.tvMuscleControl = null;
    target.tvBasalMetabolism = null;
    target.tvAmr = null;
    target.llContent = null;
    target.bodyWeight = null;
    target.bodyBmi = null;
    target.bodyBodyFat = null;
    target.bodyLeanBodyMass = null;
    target.bodyVisceralFatIndex = null;
    target.bodyHydration = null;
    target.bodyMuscle = null;
    target.bodyProtein = null;
    target.bodySkeletalMuscle = null;
    target.bodyBone = null;
    target.bodytypeStatus = null;
    target.bodytypeRange = null;
    target.bodytypeStatusInfo = null;
    target.bodytypeExpandLayout = null;
    target.bodysubFat = null;
  }
}
