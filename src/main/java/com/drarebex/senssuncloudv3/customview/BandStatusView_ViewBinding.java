/*
 * Fills BandStatusView's view and imgStatus fields with children found by id under a source view.
 * The required-view lookups throw if an id is missing or the type does not match. unbind() nulls
 * both fields and may run only once.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class BandStatusView_ViewBinding implements Unbinder {
  private BandStatusView target;

  @UiThread
  public BandStatusView_ViewBinding(BandStatusView target) {
    // Searches the target itself for the children.
    this(target, target);
  }

  @UiThread
  public BandStatusView_ViewBinding(BandStatusView target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandStatusView target = this.target;
    // A second unbind() finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.imgStatus = null;
  }
}
