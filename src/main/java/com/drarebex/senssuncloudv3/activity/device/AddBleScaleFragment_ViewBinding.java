/*
 * Finds the fragment's ten views in the inflated layout and assigns them to its fields, then
 * clears those fields on unbind. The constructor does every lookup at once. A binding can be
 * unbound only once.
 */
package com.drarebex.senssuncloudv3.activity.device;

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

public class AddBleScaleFragment_ViewBinding implements Unbinder {
  private AddBleScaleFragment target;

  public AddBleScaleFragment_ViewBinding(AddBleScaleFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from source or the view
    // has another type, so the layout must contain all ten views.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llStepStart = Utils.findRequiredViewAsType(source, R.id.ll_step_start, "field 'llStepStart'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.searchprompt = Utils.findRequiredViewAsType(source, R.id.search_prompt, "field 'searchprompt'", TextView.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBleScaleFragment target = this.target;
    // Nulling target first makes a second unbind call throw. The fields are then cleared so the
    // fragment keeps no views once its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivLogo = null;
    target.tvNext = null;
    target.llStepStart = null;
    target.rvList = null;
    target.llDevice = null;
    target.searchView = null;
    target.searchprompt = null;
    target.ivCenter = null;
    target.tvTip = null;
  }
}
