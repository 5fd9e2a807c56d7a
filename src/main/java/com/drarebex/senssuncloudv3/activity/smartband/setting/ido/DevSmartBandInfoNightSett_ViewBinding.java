/*
 * Binds DevSmartBandInfoNightSett's two time texts and its switch, and routes clicks on the
 * beginTime and endTime rows to its onClick. The row views are held in fields so that unbind can
 * remove their listeners. After unbind, the target's fields and these references are null.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DevSmartBandInfoNightSett_ViewBinding implements Unbinder {
  private DevSmartBandInfoNightSett target;

  private View beginTimeView;

  private View endTimeView;

  public DevSmartBandInfoNightSett_ViewBinding(DevSmartBandInfoNightSett activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public DevSmartBandInfoNightSett_ViewBinding(final DevSmartBandInfoNightSett target, View source) {
    this.target = target;

    View view;
    target.beginTv = Utils.findRequiredViewAsType(source, R.id.beginTv, "field 'beginTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.endTv, "field 'endTv'", TextView.class);
    target.slipNight = Utils.findRequiredViewAsType(source, R.id.slipNight, "field 'slipNight'", Switch.class);
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view = Utils.findRequiredView(source, R.id.beginTime, "method 'onClick'");
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "method 'onClick'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevSmartBandInfoNightSett target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginTv = null;
    target.endTv = null;
    target.slipNight = null;

    // Removing the listeners drops their references to target, so the row views no longer call
    // into the activity.
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
