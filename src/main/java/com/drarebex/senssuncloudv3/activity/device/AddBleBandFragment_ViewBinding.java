/*
 * Copies the fragment's layout views into its fields when constructed and sets those fields back
 * to null on unbind, which is the state the fragment's late callbacks test for.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv3.customview.SearchView;
import com.drarebex.shealth.R;

public class AddBleBandFragment_ViewBinding implements Unbinder {
  private AddBleBandFragment target;

  @UiThread
  public AddBleBandFragment_ViewBinding(AddBleBandFragment target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llStepStart = Utils.findRequiredViewAsType(source, R.id.ll_step_start, "field 'llStepStart'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.searchprompt = Utils.findRequiredViewAsType(source, R.id.search_prompt, "field 'searchprompt'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBleBandFragment target = this.target;
    // A second unbind throws because the first one cleared target; target is cleared before the
    // fields so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivCenter = null;
    target.ivLogo = null;
    target.tvTip = null;
    target.tvNext = null;
    target.llStepStart = null;
    target.searchView = null;
    target.searchprompt = null;
    target.rvList = null;
    target.llDevice = null;
  }
}
