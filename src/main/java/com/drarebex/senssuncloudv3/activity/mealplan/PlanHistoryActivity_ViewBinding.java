/*
 * Finds PlanHistoryActivity's title bar and list under a source view and stores them in the
 * activity's fields; unbind nulls them. The one-argument constructor uses the window's decor view.
 * Unbind may be called only once.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;
import com.hjq.bar.TitleBar;

public class PlanHistoryActivity_ViewBinding implements Unbinder {
  private PlanHistoryActivity target;

  @UiThread
  public PlanHistoryActivity_ViewBinding(PlanHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanHistoryActivity_ViewBinding(PlanHistoryActivity target, View source) {
    this.target = target;

    // The quoted field name is the description used when the view is missing or of the wrong type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.tbTitle = null;
    target.rvList = null;
  }
}
