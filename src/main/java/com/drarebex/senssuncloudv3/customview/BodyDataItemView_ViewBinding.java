/*
 * Binds BodyDataItemView's nine child fields, from the name text to the expandable layout, by
 * resource id under a source view. Each lookup requires the id to exist and casts to the field's
 * type, so a layout that lacks one of these ids, or uses an incompatible view class, fails when
 * binding rather than on first use. The view field is not bound here. unbind() clears the same
 * nine fields and the target reference, and a second call throws.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.widget.ExpandableLayout;
import com.drarebex.senssuncloudv2.widget.RangeView;
import com.drarebex.shealth.R;

public class BodyDataItemView_ViewBinding implements Unbinder {
  private BodyDataItemView target;

  @UiThread
  public BodyDataItemView_ViewBinding(BodyDataItemView target) {
    // Searches the target itself for the children.
    this(target, target);
  }

  @UiThread
  public BodyDataItemView_ViewBinding(BodyDataItemView target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The cast check requires these two children to be FontNumTextView and WeightTextView, or
    // subclasses of them.
    target.tvValueLeft = Utils.findRequiredViewAsType(source, R.id.tv_value_left, "field 'tvValueLeft'", FontNumTextView.class);
    target.tvValueRight = Utils.findRequiredViewAsType(source, R.id.tv_value_right, "field 'tvValueRight'", WeightTextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", RangeView.class);
    target.expandInfo = Utils.findRequiredViewAsType(source, R.id.expandInfo, "field 'expandInfo'", TextView.class);
    target.statusInfo = Utils.findRequiredViewAsType(source, R.id.statusInfo, "field 'statusInfo'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyDataItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind() hits the check above.
    this.target = null;

    // Nulling the fields drops the row's references to its children; setters called afterwards
    // would find null views.
    target.tvName = null;
    target.tvValueLeft = null;
    target.tvValueRight = null;
    target.range = null;
    target.expandInfo = null;
    target.statusInfo = null;
    target.tvState = null;
    target.imgRight = null;
    target.expandableLayout = null;
  }
}
