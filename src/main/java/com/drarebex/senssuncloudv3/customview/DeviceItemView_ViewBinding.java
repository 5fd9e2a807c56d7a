/*
 * Binds the logo, name and state views of DeviceItemView by id and type, throwing
 * IllegalStateException if any is missing or mistyped. unbind nulls the three fields and the
 * target, and a second call throws.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DeviceItemView_ViewBinding implements Unbinder {
  private DeviceItemView target;

  /**
   * Searches the target's own hierarchy, matching DeviceItemView.init, which inflates into itself.
   */
  public DeviceItemView_ViewBinding(DeviceItemView target) {
    this(target, target);
  }

  public DeviceItemView_ViewBinding(DeviceItemView target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceItemView target = this.target;
    // target is cleared on the first unbind, so any repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvState = null;
  }
}
