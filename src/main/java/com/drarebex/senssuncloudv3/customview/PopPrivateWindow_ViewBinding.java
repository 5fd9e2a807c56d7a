/*
 * Finds the two link texts, the confirm and cancel texts and the dismiss image in a
 * PopPrivateWindow's content view and stores them in its fields. No click handling is wired here,
 * because the popup attaches its listeners itself. unbind clears all five fields and throws if
 * called a second time.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class PopPrivateWindow_ViewBinding implements Unbinder {
  private PopPrivateWindow target;

  public PopPrivateWindow_ViewBinding(PopPrivateWindow target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given type, so the
    // content view must supply all five ids.
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.imgDismiss = Utils.findRequiredViewAsType(source, R.id.img_dismiss, "field 'imgDismiss'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PopPrivateWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserProtocol = null;
    target.tvPrivate = null;
    target.tvConfirm = null;
    target.imgDismiss = null;
    target.tvCancel = null;
  }
}
