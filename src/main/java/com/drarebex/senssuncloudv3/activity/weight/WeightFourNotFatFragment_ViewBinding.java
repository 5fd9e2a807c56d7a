/*
 * ButterKnife binder for WeightFourNotFatFragment: it sets the two TextView fields, attaches
 * debounced listeners on the remeasure and save buttons that call onViewClicked, and in unbind
 * removes them again.
 */
package com.drarebex.senssuncloudv3.activity.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class WeightFourNotFatFragment_ViewBinding implements Unbinder {
  private WeightFourNotFatFragment target;

  private View view7f090169;

  private View view7f090279;

  public WeightFourNotFatFragment_ViewBinding(final WeightFourNotFatFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is absent from the layout or the view is not a TextView.
    target.weightValue = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'weightValue'", TextView.class);
    target.weightUnit = Utils.findRequiredViewAsType(source, R.id.weight_unit, "field 'weightUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remeasure, "method 'onViewClicked'");
    view7f090169 = view;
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
  }

  @Override
  public void unbind() {
    WeightFourNotFatFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightValue = null;
    target.weightUnit = null;

    // Clearing the listeners drops the views' link to the fragment through the anonymous classes.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
  }
}
