/*
 * Looks up MeasureFragment's round view, background image and title bar by id in the inflated
 * layout and assigns them to its fields, and clears those fields again on unbind.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.ui.customview.CustomWeightRoundView;
import com.drarebex.shealth.R;

public class MeasureFragment_ViewBinding implements Unbinder {
  private MeasureFragment target;

  public MeasureFragment_ViewBinding(MeasureFragment target, View source) {
    this.target = target;

    target.roundview = Utils.findRequiredViewAsType(source, R.id.roundview, "field 'roundview'", CustomWeightRoundView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
  }

  /**
   * A second call throws because target is nulled on the first one, so each binding can be unbound
   * exactly once.
   */
  @Override
  public void unbind() {
    MeasureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundview = null;
    target.imgBg = null;
    target.tbTitle = null;
  }
}
