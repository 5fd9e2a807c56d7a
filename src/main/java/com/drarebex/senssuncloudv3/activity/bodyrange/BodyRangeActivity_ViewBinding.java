/*
 * Connects BodyRangeActivity's view fields to views in its layout, and sends clicks on two layout
 * views to the activity's onClick; unbind undoes both. The constructor looks up each field's view
 * by id under the source view. ButterKnife's Utils throws if a required view is missing or has the
 * wrong type. The two click-target views are kept in fields here so that unbind can later detach
 * their listeners. unbind may run only once, because the second call finds target null and throws.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;
import com.util.ListView.NoScrollListView;

public class BodyRangeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set by the constructor and cleared by unbind, so null means
   * the bindings were already cleared.
   */
  private BodyRangeActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view in the constructor.
   */
  private View view2131296559;

  private View view2131296919;

  /**
   * Searches the whole window hierarchy from the decor view, so the activity's content view must
   * already be set when this runs.
   */
  public BodyRangeActivity_ViewBinding(BodyRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BodyRangeActivity_ViewBinding(final BodyRangeActivity target, View source) {
    this.target = target;

    View view;
    target.bodyRangeListView = Utils.findRequiredViewAsType(source, R.id.bodyRangeList, "field 'bodyRangeListView'", NoScrollListView.class);
    // This id comes from a different R class than the other lookups, so the layout must hold a
    // view with that id.
    target.date = Utils.findRequiredViewAsType(source, com.jr.jrfitbitsdk.R.id.date, "field 'date'", TextView.class);
    target.bodyRangeLevel = Utils.findRequiredViewAsType(source, R.id.bodyRangeLevel, "field 'bodyRangeLevel'", TextView.class);
    target.currWaist = Utils.findRequiredViewAsType(source, R.id.currWaist, "field 'currWaist'", TextView.class);
    target.currHip = Utils.findRequiredViewAsType(source, R.id.currHip, "field 'currHip'", TextView.class);
    target.currBust = Utils.findRequiredViewAsType(source, R.id.currBust, "field 'currBust'", TextView.class);
    target.currArm = Utils.findRequiredViewAsType(source, R.id.currArm, "field 'currArm'", TextView.class);
    target.currThigh = Utils.findRequiredViewAsType(source, R.id.currThigh, "field 'currThigh'", TextView.class);
    target.currCalf = Utils.findRequiredViewAsType(source, R.id.currCalf, "field 'currCalf'", TextView.class);
    target.WaistStandard = Utils.findRequiredViewAsType(source, R.id.WaistStandard, "field 'WaistStandard'", TextView.class);
    target.HipStandard = Utils.findRequiredViewAsType(source, R.id.HipStandard, "field 'HipStandard'", TextView.class);
    target.BustStandard = Utils.findRequiredViewAsType(source, R.id.BustStandard, "field 'BustStandard'", TextView.class);
    target.ArmStandard = Utils.findRequiredViewAsType(source, R.id.ArmStandard, "field 'ArmStandard'", TextView.class);
    target.ThighStandard = Utils.findRequiredViewAsType(source, R.id.ThighStandard, "field 'ThighStandard'", TextView.class);
    target.CalfStandard = Utils.findRequiredViewAsType(source, R.id.CalfStandard, "field 'CalfStandard'", TextView.class);
    target.addBodyRangeLayout = Utils.findRequiredViewAsType(source, R.id.addBodyRangeLayout, "field 'addBodyRangeLayout'", LinearLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    // This view is looked up only as a click target and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.currBodyRangeLayout, "method 'onClick'");
    view2131296559 = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first click's
    // reset has run, so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_body_range, "method 'onClick'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BodyRangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so any later call to unbind hits the guard
    // above.
    this.target = null;

    target.bodyRangeListView = null;
    target.date = null;
    target.bodyRangeLevel = null;
    target.currWaist = null;
    target.currHip = null;
    target.currBust = null;
    target.currArm = null;
    target.currThigh = null;
    target.currCalf = null;
    target.WaistStandard = null;
    target.HipStandard = null;
    target.BustStandard = null;
    target.ArmStandard = null;
    target.ThighStandard = null;
    target.CalfStandard = null;
    target.addBodyRangeLayout = null;
    target.tbTitle = null;

    // Removing the listeners drops the anonymous listeners that reference the activity, so the
    // views no longer hold on to it.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
  }
}
