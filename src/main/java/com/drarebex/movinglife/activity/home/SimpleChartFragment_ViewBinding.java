/*
 * Resolves SimpleChartFragment's subtitle texts, line chart and two layouts from its view by id
 * and writes them into the fragment's fields. findRequiredViewAsType fails when any of them is
 * absent or has another type, and unbind later releases them.
 */
package com.drarebex.movinglife.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv3.customview.MyLineChart;
import com.drarebex.shealth.R;

public class SimpleChartFragment_ViewBinding implements Unbinder {
  private SimpleChartFragment target;

  @UiThread
  public SimpleChartFragment_ViewBinding(SimpleChartFragment target, View source) {
    this.target = target;

    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", MyLineChart.class);
    target.tvSubStr = Utils.findRequiredViewAsType(source, R.id.tv_sub_str, "field 'tvSubStr'", TextView.class);
    target.llSub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'llSub'", LinearLayout.class);
    target.llCover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleChartFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSub = null;
    target.chart = null;
    target.tvSubStr = null;
    target.llSub = null;
    target.llCover = null;
  }
}
