/*
 * Fills five view fields of DataDetailHorizontalChartActivity from its layout and sends clicks on
 * the close view to the activity's onClick method. The constructor does all lookups at once and
 * keeps the activity and the close view. Later, unbind clears those fields and detaches the
 * listener, and it may be called only once.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.shealth.R;

public class DataDetailHorizontalChartActivity_ViewBinding implements Unbinder {
  private DataDetailHorizontalChartActivity target;

  private View viewClose;

  public DataDetailHorizontalChartActivity_ViewBinding(DataDetailHorizontalChartActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DataDetailHorizontalChartActivity_ViewBinding(final DataDetailHorizontalChartActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", WeightTextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.tvStr = Utils.findRequiredViewAsType(source, R.id.tv_str, "field 'tvStr'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", DrawableTextView.class);
    // The close view has no field on the activity; it is held here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DataDetailHorizontalChartActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvCurrent = null;
    target.chart = null;
    target.tvStr = null;
    target.tvTarget = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
