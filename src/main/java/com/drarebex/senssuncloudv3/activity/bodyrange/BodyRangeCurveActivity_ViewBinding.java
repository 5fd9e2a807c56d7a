/*
 * Connects BodyRangeCurveActivity's fields to its layout views and sends clicks on leftPoint,
 * rightPoint and addBodyRange to its onClick; unbind reverses this. Those three views are stored
 * in activity fields and are also kept here, so that unbind can detach their listeners. The chart,
 * scroll view and radio group are bound as the app's own classes, so the layout must declare those
 * types or the lookup throws.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.widget.MyRadioButton;
import com.drarebex.senssuncloudv2.widget.RadioGroup;
import com.drarebex.senssuncloudv3.customview.BodyRangeLineChartView;
import com.drarebex.senssuncloudv3.customview.BodyRangeMHorizontalScrollView;
import com.drarebex.shealth.R;

public class BodyRangeCurveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is cleared by unbind, and null marks bindings already released.
   */
  private BodyRangeCurveActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131296881;

  private View view2131297120;

  private View view2131296360;

  public BodyRangeCurveActivity_ViewBinding(BodyRangeCurveActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public BodyRangeCurveActivity_ViewBinding(final BodyRangeCurveActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    // The view is looked up once and used twice: it is cast into the activity field and given the
    // click listener. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.leftPoint, "field 'leftPoint' and method 'onClick'");
    target.leftPoint = Utils.castView(view, R.id.leftPoint, "field 'leftPoint'", LinearLayout.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click targets share onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightPoint, "field 'rightPoint' and method 'onClick'");
    target.rightPoint = Utils.castView(view, R.id.rightPoint, "field 'rightPoint'", LinearLayout.class);
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.waistRadio = Utils.findRequiredViewAsType(source, R.id.waistRadio, "field 'waistRadio'", MyRadioButton.class);
    target.hipRadio = Utils.findRequiredViewAsType(source, R.id.hipRadio, "field 'hipRadio'", MyRadioButton.class);
    target.bustRadio = Utils.findRequiredViewAsType(source, R.id.bustRadio, "field 'bustRadio'", MyRadioButton.class);
    target.armRadio = Utils.findRequiredViewAsType(source, R.id.armRadio, "field 'armRadio'", MyRadioButton.class);
    target.thighRadio = Utils.findRequiredViewAsType(source, R.id.thighRadio, "field 'thighRadio'", MyRadioButton.class);
    target.calfRadio = Utils.findRequiredViewAsType(source, R.id.calfRadio, "field 'calfRadio'", MyRadioButton.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    // Bound as the app's RadioGroup class rather than the platform one, matching the listener
    // interface the activity registers.
    target.bodyRangeRadioGroup = Utils.findRequiredViewAsType(source, R.id.bodyRangeRadioGroup, "field 'bodyRangeRadioGroup'", RadioGroup.class);
    target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.mLineChartView, "field 'mLineChartView'", BodyRangeLineChartView.class);
    target.LineChartLayout = Utils.findRequiredViewAsType(source, R.id.LineChartLayout, "field 'LineChartLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.addBodyRange, "field 'addBodyRange' and method 'onClick'");
    target.addBodyRange = Utils.castView(view, R.id.addBodyRange, "field 'addBodyRange'", LinearLayout.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is taken from another R class, and the layout must contain it.
    target.dateView = Utils.findRequiredViewAsType(source, com.jr.jrfitbitsdk.R.id.date, "field 'dateView'", TextView.class);
    target.dataDate = Utils.findRequiredViewAsType(source, R.id.dataDate, "field 'dataDate'", TextView.class);
    target.minData = Utils.findRequiredViewAsType(source, R.id.minData, "field 'minData'", TextView.class);
    target.maxData = Utils.findRequiredViewAsType(source, R.id.maxData, "field 'maxData'", TextView.class);
    target.bodyRangeTrend = Utils.findRequiredViewAsType(source, R.id.bodyRangeTrend, "field 'bodyRangeTrend'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", BodyRangeMHorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    BodyRangeCurveActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.leftPoint = null;
    target.rightPoint = null;
    target.waistRadio = null;
    target.hipRadio = null;
    target.bustRadio = null;
    target.armRadio = null;
    target.thighRadio = null;
    target.calfRadio = null;
    target.llLayout = null;
    target.bodyRangeRadioGroup = null;
    target.mLineChartView = null;
    target.LineChartLayout = null;
    target.addBodyRange = null;
    target.dateView = null;
    target.dataDate = null;
    target.minData = null;
    target.maxData = null;
    target.bodyRangeTrend = null;
    target.mScrollView = null;

    // Listeners are detached so the views no longer reference the activity through them.
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
  }
}
