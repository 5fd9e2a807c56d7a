/*
 * Butter Knife binding for the MyRoundView custom view. It finds the weight and unit text views
 * among the view's own children and stores them in its fields; unbind clears them, and a second
 * unbind throws.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.customview.FontNumTextView;

public class MyRoundView_ViewBinding implements Unbinder {
  private MyRoundView target;

  public MyRoundView_ViewBinding(MyRoundView target) {
    // The view is its own root, so the lookup searches its children and must run after its layout
    // is inflated.
    this(target, target);
  }

  public MyRoundView_ViewBinding(MyRoundView target, View source) {
    this.target = target;

    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", FontNumTextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRoundView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeight = null;
    target.tvUnit = null;
  }
}
