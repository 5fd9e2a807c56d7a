/*
 * Binds VersionActivity to its layout. The constructor looks up the progress button and three
 * version text views by id, throwing if any is missing or of the wrong type, and stores them in
 * the activity's fields. unbind nulls those fields and throws if called a second time. The
 * one-argument form searches from the window's decor view.
 */
package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;
import com.util.NewButton.ButtonForProgress.CircularProgressButton;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    this.target = target;

    // The layout ids differ from the field names, so a renamed field or id must be changed here as
    // well.
    target.mCirPro_btn = Utils.findRequiredViewAsType(source, R.id.circularButton1, "field 'mCirPro_btn'", CircularProgressButton.class);
    target.mCurrent_version = Utils.findRequiredViewAsType(source, R.id.currentVersion02, "field 'mCurrent_version'", TextView.class);
    target.mLast_version = Utils.findRequiredViewAsType(source, R.id.updateVersion02, "field 'mLast_version'", TextView.class);
    target.mUpdate_msg = Utils.findRequiredViewAsType(source, R.id.updateInfo02, "field 'mUpdate_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    VersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCirPro_btn = null;
    target.mCurrent_version = null;
    target.mLast_version = null;
    target.mUpdate_msg = null;
  }
}
