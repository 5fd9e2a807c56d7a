/*
 * Assigns AlarmSetWifiScaleActivity's list view and add button from its layout and clears both
 * fields again on unbind.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class AlarmSetWifiScaleActivity_ViewBinding implements Unbinder {
  private AlarmSetWifiScaleActivity target;

  @UiThread
  public AlarmSetWifiScaleActivity_ViewBinding(AlarmSetWifiScaleActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmSetWifiScaleActivity_ViewBinding(AlarmSetWifiScaleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the field
    // text names the field in that error.
    target.AlarmList = Utils.findRequiredViewAsType(source, R.id.AlarmList, "field 'AlarmList'", ListView.class);
    target.AddAlarm = Utils.findRequiredViewAsType(source, R.id.AddAlarm, "field 'AddAlarm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSetWifiScaleActivity target = this.target;
    // Nulling target makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AlarmList = null;
    target.AddAlarm = null;
  }
}
