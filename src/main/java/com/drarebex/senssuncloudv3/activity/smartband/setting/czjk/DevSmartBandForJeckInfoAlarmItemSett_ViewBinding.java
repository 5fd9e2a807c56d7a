/*
 * Assigns DevSmartBandForJeckInfoAlarmItemSett's two time wheels and seven day checkboxes by
 * resource id, and unbind sets them back to null. No click listeners are attached, so unbind only
 * clears references.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lee.wheel.widget.WheelView;
import com.drarebex.shealth.R;

public class DevSmartBandForJeckInfoAlarmItemSett_ViewBinding implements Unbinder {
  private DevSmartBandForJeckInfoAlarmItemSett target;

  public DevSmartBandForJeckInfoAlarmItemSett_ViewBinding(
      DevSmartBandForJeckInfoAlarmItemSett target) {
    // Searches from the window's decor view, which requires the activity's layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandForJeckInfoAlarmItemSett_ViewBinding(
      DevSmartBandForJeckInfoAlarmItemSett target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is missing or the view is
    // not of the requested type.
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.minutes = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'minutes'", WheelView.class);
    target.sunCheck = Utils.findRequiredViewAsType(source, R.id.sunCheck, "field 'sunCheck'", CheckBox.class);
    target.monCheck = Utils.findRequiredViewAsType(source, R.id.monCheck, "field 'monCheck'", CheckBox.class);
    target.tueCheck = Utils.findRequiredViewAsType(source, R.id.tueCheck, "field 'tueCheck'", CheckBox.class);
    target.wedCheck = Utils.findRequiredViewAsType(source, R.id.wedCheck, "field 'wedCheck'", CheckBox.class);
    target.thuCheck = Utils.findRequiredViewAsType(source, R.id.thuCheck, "field 'thuCheck'", CheckBox.class);
    target.friCheck = Utils.findRequiredViewAsType(source, R.id.friCheck, "field 'friCheck'", CheckBox.class);
    target.sixCheck = Utils.findRequiredViewAsType(source, R.id.sixCheck, "field 'sixCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DevSmartBandForJeckInfoAlarmItemSett target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of silently repeating the
    // cleanup.
    this.target = null;

    target.hour = null;
    target.minutes = null;
    target.sunCheck = null;
    target.monCheck = null;
    target.tueCheck = null;
    target.wedCheck = null;
    target.thuCheck = null;
    target.friCheck = null;
    target.sixCheck = null;
  }
}
