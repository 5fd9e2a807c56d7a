/*
 * Assigns the night-mode activity's switch and two time labels to its fields, and sends taps on
 * the beginTime and endTime rows to its onClick through debouncing listeners. unbind clears the
 * fields and the listeners and may be called only once.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DevSmartBandForJeckInfoNightSett_ViewBinding implements Unbinder {
  private DevSmartBandForJeckInfoNightSett target;

  /**
   * Kept so unbind can remove the click listener from the beginTime row; the next field does the
   * same for endTime.
   */
  private View view7f0900a1;

  private View view7f090167;

  public DevSmartBandForJeckInfoNightSett_ViewBinding(DevSmartBandForJeckInfoNightSett target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandForJeckInfoNightSett_ViewBinding(final DevSmartBandForJeckInfoNightSett target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.slipNight = Utils.findRequiredViewAsType(source, R.id.slipNight, "field 'slipNight'", Switch.class);
    target.beginTv = Utils.findRequiredViewAsType(source, R.id.beginTv, "field 'beginTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.endTv, "field 'endTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.beginTime, "method 'onClick'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "method 'onClick'");
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevSmartBandForJeckInfoNightSett target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slipNight = null;
    target.beginTv = null;
    target.endTv = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
  }
}
