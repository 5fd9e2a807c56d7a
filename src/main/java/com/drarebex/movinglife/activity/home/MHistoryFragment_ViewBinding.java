/*
 * Looks up the fragment's radio buttons, pager, tab strip and radio group in the inflated view by
 * id and stores them in its package-visible fields. MHistoryFragment keeps the result as the
 * Unbinder returned by ButterKnife.bind in onCreateView. findRequiredViewAsType throws if a view
 * is missing or has another type.
 */
package com.drarebex.movinglife.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.drarebex.senssuncloudv3.customview.MyViewPager;
import com.drarebex.shealth.R;

public class MHistoryFragment_ViewBinding implements Unbinder {
  private MHistoryFragment target;

  @UiThread
  public MHistoryFragment_ViewBinding(MHistoryFragment target, View source) {
    this.target = target;

    target.dayBtn = Utils.findRequiredViewAsType(source, R.id.dayBtn, "field 'dayBtn'", RadioButton.class);
    target.monthBtn = Utils.findRequiredViewAsType(source, R.id.monthBtn, "field 'monthBtn'", RadioButton.class);
    target.yearBtn = Utils.findRequiredViewAsType(source, R.id.yearBtn, "field 'yearBtn'", RadioButton.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MyViewPager.class);
    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MHistoryFragment target = this.target;
    // A second unbind throws. After the first, the fragment's view fields are cleared so they no
    // longer reference the destroyed view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayBtn = null;
    target.monthBtn = null;
    target.yearBtn = null;
    target.vp = null;
    target.tl2 = null;
    target.rgType = null;
  }
}
