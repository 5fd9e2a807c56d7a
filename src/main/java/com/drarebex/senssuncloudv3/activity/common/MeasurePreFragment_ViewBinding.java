/*
 * Connects a MeasurePreFragment to the views of its inflated layout and detaches them again on
 * unbind. The constructor assigns four required views to the fragment's fields and sends clicks on
 * two layouts to the fragment's onViewClicked through debounced listeners. unbind clears those
 * fields and removes the listeners, and it can only run once per binding.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv3.customview.MeasureScaleView;
import com.drarebex.shealth.R;

public class MeasurePreFragment_ViewBinding implements Unbinder {
  private MeasurePreFragment target;

  /**
   * The fragment has no field for this layout, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View babyLayout;

  private View helpLayout;

  public MeasurePreFragment_ViewBinding(final MeasurePreFragment target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.measureScale = Utils.findRequiredViewAsType(source, R.id.measure_scale, "field 'measureScale'", MeasureScaleView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    View view;
    // The baby and help layouts share one handler, and onViewClicked receives the clicked View as
    // its argument.
    view = Utils.findRequiredView(source, R.id.baby_layout, "method 'onViewClicked'");
    babyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'onViewClicked'");
    helpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MeasurePreFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvTip = null;
    target.measureScale = null;
    target.tvCancel = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable after unbind.
    babyLayout.setOnClickListener(null);
    babyLayout = null;
    helpLayout.setOnClickListener(null);
    helpLayout = null;
  }
}
