/*
 * Binds five views of AddBleScaleMovingFragment, looked up in a given root view, into the
 * fragment's package-visible fields and clears them again in unbind. The constructor must run
 * before those fields are read, and unbind may run only once, because a second call finds the
 * target already null and throws.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv3.customview.RippleView;
import com.drarebex.shealth.R;

public class AddBleScaleMovingFragment_ViewBinding implements Unbinder {
  private AddBleScaleMovingFragment target;

  @UiThread
  public AddBleScaleMovingFragment_ViewBinding(AddBleScaleMovingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is absent
    // or the view has another type, so the layout must contain each of these ids with the listed
    // class.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.RippleView, "field 'searchView'", RippleView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBleScaleMovingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.rvList = null;
    target.tbTitle = null;
    target.tvTip = null;
    target.tvNext = null;
  }
}
