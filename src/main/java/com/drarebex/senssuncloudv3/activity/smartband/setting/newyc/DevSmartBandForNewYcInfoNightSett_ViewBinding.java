/*
 * Connects DevSmartBandForNewYcInfoNightSett to its layout: finds the begin and end time text
 * views and the switch, and routes clicks on the beginTime and endTime rows to the activity's
 * onClick. unbind reverses this by clearing the fields and listeners, and it can run only once.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DevSmartBandForNewYcInfoNightSett_ViewBinding implements Unbinder {
  private DevSmartBandForNewYcInfoNightSett target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view7f0900a1;

  private View view7f090167;

  public DevSmartBandForNewYcInfoNightSett_ViewBinding(DevSmartBandForNewYcInfoNightSett target) {
    // When no root is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandForNewYcInfoNightSett_ViewBinding(final DevSmartBandForNewYcInfoNightSett target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or has the wrong type, so a layout change fails
    // at bind time.
    target.beginTv = Utils.findRequiredViewAsType(source, R.id.beginTv, "field 'beginTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.endTv, "field 'endTv'", TextView.class);
    target.slipNight = Utils.findRequiredViewAsType(source, R.id.slipNight, "field 'slipNight'", Switch.class);
    view = Utils.findRequiredView(source, R.id.beginTime, "method 'onClick'");
    view7f0900a1 = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "method 'onClick'");
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DevSmartBandForNewYcInfoNightSett target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginTv = null;
    target.endTv = null;
    target.slipNight = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
  }
}
