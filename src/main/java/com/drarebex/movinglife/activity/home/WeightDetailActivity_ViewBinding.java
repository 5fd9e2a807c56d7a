/*
 * Finds the activity's title bar, container layout, record list and unit text by id and assigns
 * them to its fields. The one-argument constructor searches the window's decor view, which is the
 * one ButterKnife.bind(this) in WeightDetailActivity reaches. Any view that is absent or has
 * another type makes construction throw.
 */
package com.drarebex.movinglife.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class WeightDetailActivity_ViewBinding implements Unbinder {
  private WeightDetailActivity target;

  @UiThread
  public WeightDetailActivity_ViewBinding(WeightDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightDetailActivity_ViewBinding(WeightDetailActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.llFiled = Utils.findRequiredViewAsType(source, R.id.ll_filed, "field 'llFiled'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // tvUnit's id comes from drarebex.blelib's R class, not the app's, so the layout must contain
    // that library's id.
    target.tvUnit = Utils.findRequiredViewAsType(source, drarebex.blelib.R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightDetailActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llFiled = null;
    target.rvList = null;
    target.tvUnit = null;
  }
}
