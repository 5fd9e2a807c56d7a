/*
 * Fills SubuserActivty's flContainer field from the activity's view tree and clears it on unbind.
 * unbind may run only once per instance.
 */
package com.drarebex.senssuncloudv3.activity.subuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class SubuserActivty_ViewBinding implements Unbinder {
  private SubuserActivty target;

  @UiThread
  public SubuserActivty_ViewBinding(SubuserActivty target) {
    // With no source given, the lookup starts from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubuserActivty_ViewBinding(SubuserActivty target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubuserActivty target = this.target;
    // A second call throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
