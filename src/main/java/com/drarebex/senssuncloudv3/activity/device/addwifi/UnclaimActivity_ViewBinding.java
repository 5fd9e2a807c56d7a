/*
 * Binds UnclaimActivity's four view fields to views found by id under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the activity window's decor view as
 * the root. findRequiredViewAsType gets each field's name for the error it raises when a view is
 * missing or has the wrong type.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class UnclaimActivity_ViewBinding implements Unbinder {
  private UnclaimActivity target;

  public UnclaimActivity_ViewBinding(UnclaimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnclaimActivity_ViewBinding(UnclaimActivity target, View source) {
    this.target = target;

    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.rvOlds = Utils.findRequiredViewAsType(source, R.id.rv_olds, "field 'rvOlds'", RecyclerView.class);
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnclaimActivity target = this.target;
    // A second unbind throws, because the first clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNews = null;
    target.rvOlds = null;
    target.llNews = null;
    target.llOld = null;
  }
}
