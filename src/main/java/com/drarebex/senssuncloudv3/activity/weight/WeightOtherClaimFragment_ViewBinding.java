/*
 * Binds a WeightOtherClaimFragment to its inflated layout. The constructor looks up three text
 * views and two clickable views by id and sends both clicks to the fragment's onViewClicked.
 * unbind later clears all of it. The clickable views are kept in fields only so that unbind can
 * detach their listeners, and unbind may run only once per binding.
 */
package com.drarebex.senssuncloudv3.activity.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class WeightOtherClaimFragment_ViewBinding implements Unbinder {
  private WeightOtherClaimFragment target;

  private View viewRemeasure;

  private View viewSaveWeight;

  public WeightOtherClaimFragment_ViewBinding(final WeightOtherClaimFragment target, View source) {
    this.target = target;

    View view;
    target.weightValue = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'weightValue'", TextView.class);
    target.weightUnit = Utils.findRequiredViewAsType(source, R.id.weight_unit, "field 'weightUnit'", TextView.class);
    target.claimTips = Utils.findRequiredViewAsType(source, R.id.weight_err_claim_tips, "field 'claimTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remeasure, "method 'onViewClicked'");
    viewRemeasure = view;
    // Both buttons share onViewClicked, so the fragment has to tell them apart by the view's id.
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_weight, "method 'onViewClicked'");
    viewSaveWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WeightOtherClaimFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightValue = null;
    target.weightUnit = null;
    target.claimTips = null;

    viewRemeasure.setOnClickListener(null);
    viewRemeasure = null;
    viewSaveWeight.setOnClickListener(null);
    viewSaveWeight = null;
  }
}
