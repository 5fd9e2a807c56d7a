/*
 * Binds the title bar, next button and three check items of ConfigFragment from a root view into
 * its fields, and nulls them in unbind. unbind may run only once, because it clears the target
 * first and a second call throws.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv3.customview.CheckConfigItemView;
import com.drarebex.shealth.R;

public class ConfigFragment_ViewBinding implements Unbinder {
  private ConfigFragment target;

  @UiThread
  public ConfigFragment_ViewBinding(ConfigFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class in fragment_config makes binding fail at once,
    // naming the quoted field.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.checkBlue = Utils.findRequiredViewAsType(source, R.id.check_blue, "field 'checkBlue'", CheckConfigItemView.class);
    target.checkLocation = Utils.findRequiredViewAsType(source, R.id.check_location, "field 'checkLocation'", CheckConfigItemView.class);
    target.checkNet = Utils.findRequiredViewAsType(source, R.id.check_net, "field 'checkNet'", CheckConfigItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigFragment target = this.target;
    // Guards against a second unbind, which would otherwise find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvNext = null;
    target.checkBlue = null;
    target.checkLocation = null;
    target.checkNet = null;
  }
}
