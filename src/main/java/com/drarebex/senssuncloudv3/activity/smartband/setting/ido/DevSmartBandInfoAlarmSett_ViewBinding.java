/*
 * Connects DevSmartBandInfoAlarmSett to its layout. It looks up the alarm ListView and the add
 * button in the given view, by default the window's decor view. It stores the list in the activity
 * field and forwards debounced button clicks to onViewClicked. unbind clears both references.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DevSmartBandInfoAlarmSett_ViewBinding implements Unbinder {
  private DevSmartBandInfoAlarmSett target;

  private View addAlarmView;

  @UiThread
  public DevSmartBandInfoAlarmSett_ViewBinding(DevSmartBandInfoAlarmSett target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevSmartBandInfoAlarmSett_ViewBinding(final DevSmartBandInfoAlarmSett target, View source) {
    this.target = target;

    target.AlarmList = Utils.findRequiredViewAsType(source, R.id.AlarmList, "field 'AlarmList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.AddAlarm, "method 'onViewClicked'");
    addAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevSmartBandInfoAlarmSett target = this.target;
    // A second unbind call fails here because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AlarmList = null;

    // The click listener is detached so the button no longer holds a reference to the activity.
    addAlarmView.setOnClickListener(null);
    addAlarmView = null;
  }
}
