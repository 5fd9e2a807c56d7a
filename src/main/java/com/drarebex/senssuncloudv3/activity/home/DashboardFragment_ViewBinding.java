/*
 * Butter Knife view binding for DashboardFragment. The constructor fills four fields from the
 * inflated view, and each lookup fails with the quoted field name if the id is absent or has
 * another type. unbind nulls the same fields and can run only once.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // The field names in quotes appear only in the error raised when a lookup fails.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", DrawableTextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its reference to the fragment before the views are
    // released.
    this.target = null;

    target.llContent = null;
    target.tvWifi = null;
    target.clContent = null;
    target.swipeRefreshLayout = null;
  }
}
