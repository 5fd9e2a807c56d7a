/*
 * Connects a DataDetailFragment to its layout's views: title bar, date text, line chart, current
 * and target texts, list, tab layout and target layout. Clicks on the target layout and the
 * zoom-in control both go to the fragment's onClick through debounced listeners. unbind clears
 * every bound field, detaches both listeners and throws if it is called again.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.shealth.R;

public class DataDetailFragment_ViewBinding implements Unbinder {
  private DataDetailFragment target;

  /**
   * This is the same view as target.targetLayout. It is kept here because unbind clears the
   * fragment's field before it detaches the listener.
   */
  private View targetLayoutView;

  /**
   * Zoom-in has no fragment field, so this is its only reference for removing the listener.
   */
  private View zoomInChartView;

  public DataDetailFragment_ViewBinding(final DataDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // description names the field in the message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", WeightTextView.class);
    target.tvStr = Utils.findRequiredViewAsType(source, R.id.tv_str, "field 'tvStr'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", DrawableTextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.topTabLayout, "field 'topTabLayout'", TabLayout.class);
    View view;
    // The view is found once and then used twice: it is cast to LinearLayout for the field and it
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.target_layout, "field 'targetLayout' and method 'onClick'");
    target.targetLayout = Utils.castView(view, R.id.target_layout, "field 'targetLayout'", LinearLayout.class);
    targetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both click targets call the same onClick, which receives the clicked View to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.zoom_in_chart, "method 'onClick'");
    zoomInChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DataDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvDate = null;
    target.chart = null;
    target.tvCurrent = null;
    target.tvStr = null;
    target.tvTarget = null;
    target.rvList = null;
    target.topTabLayout = null;
    target.targetLayout = null;

    // The listeners are detached through the binding's own references, because the fragment fields
    // were already cleared above.
    targetLayoutView.setOnClickListener(null);
    targetLayoutView = null;
    zoomInChartView.setOnClickListener(null);
    zoomInChartView = null;
  }
}
