/*
 * Fills four view fields of DevSmartBandForNewYcUpdateActivity from its layout: the current and
 * update version texts, the update message, and the circular progress button. No click listeners
 * are attached. unbind nulls the fields and throws if it is called twice.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;
import com.util.NewButton.ButtonForProgress.CircularProgressButton;

public class DevSmartBandForNewYcUpdateActivity_ViewBinding implements Unbinder {
  private DevSmartBandForNewYcUpdateActivity target;

  public DevSmartBandForNewYcUpdateActivity_ViewBinding(
      DevSmartBandForNewYcUpdateActivity target) {
    // When no root is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandForNewYcUpdateActivity_ViewBinding(DevSmartBandForNewYcUpdateActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type.
    target.mCurrent_version = Utils.findRequiredViewAsType(source, R.id.currentVersion, "field 'mCurrent_version'", TextView.class);
    target.mUpdate_version = Utils.findRequiredViewAsType(source, R.id.updateVersion, "field 'mUpdate_version'", TextView.class);
    target.mUpdate_msg = Utils.findRequiredViewAsType(source, R.id.updateInfo, "field 'mUpdate_msg'", TextView.class);
    target.mCirPro_btn = Utils.findRequiredViewAsType(source, R.id.circularButton, "field 'mCirPro_btn'", CircularProgressButton.class);
  }

  @Override
  public void unbind() {
    DevSmartBandForNewYcUpdateActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrent_version = null;
    target.mUpdate_version = null;
    target.mUpdate_msg = null;
    target.mCirPro_btn = null;
  }
}
