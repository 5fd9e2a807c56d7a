/*
 * Wires the body-measurement detail screen's views into the fields of a BodyRangeDetailActivity
 * and later releases them. The constructor looks up every view by resource id, stores it in the
 * activity's fields, and hooks two views to the activity's onViewClicked. Calling unbind clears
 * those fields and removes the listeners, so it must run after construction, and only once.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.widget.RangeView4;
import com.drarebex.shealth.R;

public class BodyRangeDetailActivity_ViewBinding implements Unbinder {
  private BodyRangeDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's own field has
   * been nulled.
   */
  private View hrvHelpView;

  /**
   * Held for the same reason as hrvHelpView: it is the second view whose listener must be detached
   * in unbind.
   */
  private View llDeleteBodyRangeView;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * activity's whole content.
   */
  public BodyRangeDetailActivity_ViewBinding(BodyRangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong class, and the
   * message names the field. A layout change that drops one of these ids fails here instead of
   * later with a null field.
   */
  public BodyRangeDetailActivity_ViewBinding(BodyRangeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.waistNum = Utils.findRequiredViewAsType(source, R.id.waistNum, "field 'waistNum'", TextView.class);
    target.hipNum = Utils.findRequiredViewAsType(source, R.id.hipNum, "field 'hipNum'", TextView.class);
    target.bustNum = Utils.findRequiredViewAsType(source, R.id.bustNum, "field 'bustNum'", TextView.class);
    target.armNum = Utils.findRequiredViewAsType(source, R.id.armNum, "field 'armNum'", TextView.class);
    target.thighNum = Utils.findRequiredViewAsType(source, R.id.thighNum, "field 'thighNum'", TextView.class);
    target.calfNum = Utils.findRequiredViewAsType(source, R.id.calfNum, "field 'calfNum'", TextView.class);
    target.WaistStandard = Utils.findRequiredViewAsType(source, R.id.WaistStandard, "field 'WaistStandard'", TextView.class);
    target.HipStandard = Utils.findRequiredViewAsType(source, R.id.HipStandard, "field 'HipStandard'", TextView.class);
    target.BustStandard = Utils.findRequiredViewAsType(source, R.id.BustStandard, "field 'BustStandard'", TextView.class);
    target.ArmStandard = Utils.findRequiredViewAsType(source, R.id.ArmStandard, "field 'ArmStandard'", TextView.class);
    target.ThighStandard = Utils.findRequiredViewAsType(source, R.id.ThighStandard, "field 'ThighStandard'", TextView.class);
    target.CalfStandard = Utils.findRequiredViewAsType(source, R.id.CalfStandard, "field 'CalfStandard'", TextView.class);
    target.bodyRangePercent = Utils.findRequiredViewAsType(source, R.id.bodyRangePercent, "field 'bodyRangePercent'", TextView.class);
    target.bodyRangeLevel = Utils.findRequiredViewAsType(source, R.id.bodyRangeLevel, "field 'bodyRangeLevel'", TextView.class);
    target.bodyRangeLayout = Utils.findRequiredViewAsType(source, R.id.bodyRangeLayout, "field 'bodyRangeLayout'", LinearLayout.class);
    target.bodyRangeAnalyze = Utils.findRequiredViewAsType(source, R.id.bodyRangeAnalyze, "field 'bodyRangeAnalyze'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", RangeView4.class);
    target.date = Utils.findRequiredViewAsType(source, com.jr.jrfitbitsdk.R.id.date, "field 'date'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.hrvInfo = Utils.findRequiredViewAsType(source, R.id.hrvInfo, "field 'hrvInfo'", TextView.class);
    // The view is fetched as a plain View first and cast afterwards, so the untyped reference can
    // be kept in hrvHelpView for unbind.
    view = Utils.findRequiredView(source, R.id.hrvHelp, "field 'hrvHelp' and method 'onViewClicked'");
    target.hrvHelp = Utils.castView(view, R.id.hrvHelp, "field 'hrvHelp'", ImageView.class);
    hrvHelpView = view;
    // A debouncing listener ignores taps that come in quick succession. Both clickable views call
    // the same onViewClicked, so that method has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delete_body_range, "field 'llDeleteBodyRange' and method 'onViewClicked'");
    target.llDeleteBodyRange = Utils.castView(view, R.id.ll_delete_body_range, "field 'llDeleteBodyRange'", LinearLayout.class);
    llDeleteBodyRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else makes a second unbind hit the null check and throw
    // instead of running twice.
    BodyRangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waistNum = null;
    target.hipNum = null;
    target.bustNum = null;
    target.armNum = null;
    target.thighNum = null;
    target.calfNum = null;
    target.WaistStandard = null;
    target.HipStandard = null;
    target.BustStandard = null;
    target.ArmStandard = null;
    target.ThighStandard = null;
    target.CalfStandard = null;
    target.bodyRangePercent = null;
    target.bodyRangeLevel = null;
    target.bodyRangeLayout = null;
    target.bodyRangeAnalyze = null;
    target.range = null;
    target.date = null;
    target.tbTitle = null;
    target.hrvInfo = null;
    target.hrvHelp = null;
    target.llLayout = null;
    target.llDeleteBodyRange = null;

    // The listeners are removed through the saved view references because the activity's fields
    // for these views were set to null just above.
    hrvHelpView.setOnClickListener(null);
    hrvHelpView = null;
    llDeleteBodyRangeView.setOnClickListener(null);
    llDeleteBodyRangeView = null;
  }
}
