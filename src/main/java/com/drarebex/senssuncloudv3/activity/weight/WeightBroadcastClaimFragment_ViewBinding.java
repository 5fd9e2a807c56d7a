/*
 * ButterKnife binder that ButterKnife.bind creates for WeightBroadcastClaimFragment. The
 * constructor looks up five views by id into the fragment's fields and gives four buttons
 * listeners that all call onViewClicked; unbind reverses both. It keeps each clicked view in its
 * own field so the listener can still be cleared after the fragment's references are gone.
 */
package com.drarebex.senssuncloudv3.activity.weight;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class WeightBroadcastClaimFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null also marks the bindings as already released.
   */
  private WeightBroadcastClaimFragment target;

  private View view7f090169;

  private View view7f090279;

  private View view7f09027b;

  private View view7f090142;

  public WeightBroadcastClaimFragment_ViewBinding(final WeightBroadcastClaimFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the inflated layout lacks the id or the view has another type; the
    // quoted text names the member in that error.
    target.weightValue = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'weightValue'", TextView.class);
    target.weightUnit = Utils.findRequiredViewAsType(source, R.id.weight_unit, "field 'weightUnit'", TextView.class);
    target.claimTips = Utils.findRequiredViewAsType(source, R.id.weight_err_claim_tips, "field 'claimTips'", TextView.class);
    target.claimUserLayout = Utils.findRequiredViewAsType(source, R.id.claim_user_layout, "field 'claimUserLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.remeasure, "method 'onViewClicked'");
    view7f090169 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap is handled
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_weight, "method 'onViewClicked'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_weight_other, "method 'onViewClicked'");
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeightBroadcastClaimFragment target = this.target;
    // A second unbind fails at once instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightValue = null;
    target.weightUnit = null;
    target.claimTips = null;
    target.claimUserLayout = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
  }
}
