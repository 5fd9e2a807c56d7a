/*
 * Binds CheckConfigItemView's three view fields to children found by id and clears them on unbind.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class CheckConfigItemView_ViewBinding implements Unbinder {
  private CheckConfigItemView target;

  @UiThread
  public CheckConfigItemView_ViewBinding(CheckConfigItemView target) {
    // The row is its own layout root, so it also serves as the source to search.
    this(target, target);
  }

  @UiThread
  public CheckConfigItemView_ViewBinding(CheckConfigItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the field
    // in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.pbCheck = Utils.findRequiredViewAsType(source, R.id.pb_check, "field 'pbCheck'", ProgressBar.class);
    target.igState = Utils.findRequiredViewAsType(source, R.id.ig_state, "field 'igState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckConfigItemView target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.pbCheck = null;
    target.igState = null;
  }
}
