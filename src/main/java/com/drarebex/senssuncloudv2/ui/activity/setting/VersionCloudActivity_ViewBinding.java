/*
 * Butter Knife binding for VersionCloudActivity. The constructor finds the four views under the
 * activity's window, or under a given root, and writes them into the activity's fields; unbind
 * sets them back to null. Unbind works once per binding: it clears its target, so a second call
 * throws.
 */
package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;

public class VersionCloudActivity_ViewBinding implements Unbinder {
  private VersionCloudActivity target;

  @UiThread
  public VersionCloudActivity_ViewBinding(VersionCloudActivity target) {
    // With no root given, the lookup runs in the activity's decor view, so the content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionCloudActivity_ViewBinding(VersionCloudActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type; the quoted
    // field name goes into that message.
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    target.tv_company_addr = Utils.findRequiredViewAsType(source, R.id.tv_company_addr, "field 'tv_company_addr'", TextView.class);
    target.tv_current_appname = Utils.findRequiredViewAsType(source, R.id.tv_current_appname, "field 'tv_current_appname'", TextView.class);
    target.img_current_appicon = Utils.findRequiredViewAsType(source, R.id.img_current_appicon, "field 'img_current_appicon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionCloudActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_current_version = null;
    target.tv_company_addr = null;
    target.tv_current_appname = null;
    target.img_current_appicon = null;
  }
}
