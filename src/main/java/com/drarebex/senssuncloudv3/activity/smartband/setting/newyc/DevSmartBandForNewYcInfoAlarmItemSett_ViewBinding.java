/*
 * Binds the edit-alarm screen's two time wheels and seven weekday checkboxes. The constructor
 * finds each view by id under a root view and assigns it to the activity's package-visible field.
 * unbind later clears those fields again.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lee.wheel.widget.WheelView;
import com.drarebex.shealth.R;

public class DevSmartBandForNewYcInfoAlarmItemSett_ViewBinding implements Unbinder {
  private DevSmartBandForNewYcInfoAlarmItemSett target;

  public DevSmartBandForNewYcInfoAlarmItemSett_ViewBinding(DevSmartBandForNewYcInfoAlarmItemSett target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandForNewYcInfoAlarmItemSett_ViewBinding(DevSmartBandForNewYcInfoAlarmItemSett target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type. Otherwise it fails with
    // an exception that names the field.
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
    DevSmartBandForNewYcInfoAlarmItemSett target = this.target;
    // A second unbind call lands here, because the target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
