/*
 * Binds the three views that PlanMealListActivity needs by id and releases them again. unbind
 * clears them once and throws if it is called a second time.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class PlanMealListActivity_ViewBinding implements Unbinder {
  private PlanMealListActivity target;

  public PlanMealListActivity_ViewBinding(PlanMealListActivity target) {
    // Looks the views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlanMealListActivity_ViewBinding(PlanMealListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name goes into that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'etFind'", EditText.class);
  }

  @Override
  public void unbind() {
    PlanMealListActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.recyclerView = null;
    target.etFind = null;
  }
}
