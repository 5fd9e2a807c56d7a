/*
 * Connects the long-sit settings activity to its layout. It looks up each view by id, assigns it
 * to the matching field, and routes clicks on the beginTime and endTime rows to the activity's
 * onClick. It keeps the two clicked views so that unbind can detach their listeners. unbind
 * reverses all of this and may run only once; a second call throws.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DevSmartBandForNewYcInfoLongSitSett_ViewBinding implements Unbinder {
  private DevSmartBandForNewYcInfoLongSitSett target;

  /**
   * Kept only so that unbind can clear the listener set on it.
   */
  private View beginTimeView;

  private View endTimeView;

  public DevSmartBandForNewYcInfoLongSitSett_ViewBinding(DevSmartBandForNewYcInfoLongSitSett target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandForNewYcInfoLongSitSett_ViewBinding(final DevSmartBandForNewYcInfoLongSitSett target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type, so a layout mismatch shows up at bind time.
    target.longSitNotice = Utils.findRequiredViewAsType(source, R.id.longSitNotice, "field 'longSitNotice'", SeekBar.class);
    target.longSitTv = Utils.findRequiredViewAsType(source, R.id.longSitTv, "field 'longSitTv'", TextView.class);
    target.slipLongSit = Utils.findRequiredViewAsType(source, R.id.slipLongSit, "field 'slipLongSit'", Switch.class);
    target.beginTv = Utils.findRequiredViewAsType(source, R.id.beginTv, "field 'beginTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.endTv, "field 'endTv'", TextView.class);
    target.sunCheck = Utils.findRequiredViewAsType(source, R.id.sunCheck, "field 'sunCheck'", CheckBox.class);
    target.monCheck = Utils.findRequiredViewAsType(source, R.id.monCheck, "field 'monCheck'", CheckBox.class);
    target.tueCheck = Utils.findRequiredViewAsType(source, R.id.tueCheck, "field 'tueCheck'", CheckBox.class);
    target.wedCheck = Utils.findRequiredViewAsType(source, R.id.wedCheck, "field 'wedCheck'", CheckBox.class);
    target.thuCheck = Utils.findRequiredViewAsType(source, R.id.thuCheck, "field 'thuCheck'", CheckBox.class);
    target.friCheck = Utils.findRequiredViewAsType(source, R.id.friCheck, "field 'friCheck'", CheckBox.class);
    target.sixCheck = Utils.findRequiredViewAsType(source, R.id.sixCheck, "field 'sixCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.beginTime, "method 'onClick'");
    beginTimeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "method 'onClick'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DevSmartBandForNewYcInfoLongSitSett target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.longSitNotice = null;
    target.longSitTv = null;
    target.slipLongSit = null;
    target.beginTv = null;
    target.endTv = null;
    target.sunCheck = null;
    target.monCheck = null;
    target.tueCheck = null;
    target.wedCheck = null;
    target.thuCheck = null;
    target.friCheck = null;
    target.sixCheck = null;

    // Detaching the listeners drops the anonymous classes' references to target, so they no longer
    // keep the activity reachable.
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
