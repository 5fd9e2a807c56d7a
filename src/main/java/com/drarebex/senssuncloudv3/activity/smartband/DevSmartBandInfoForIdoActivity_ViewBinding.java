/*
 * Wires the smart band info screen's views to its activity through ButterKnife. The constructor
 * copies four text labels and four switches into the activity's fields. It also attaches a
 * debouncing click listener to eleven rows and buttons, and every one of them forwards to the
 * activity's single onClick(View), so that method must tell them apart by view id. Each clicked
 * view is also kept in a private field so that unbind can later detach its listener. unbind clears
 * every field and listener and may run only once per binding.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DevSmartBandInfoForIdoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that unbind can reach the activity's fields. It is set to null there,
   * which is how a repeated unbind is detected.
   */
  private DevSmartBandInfoForIdoActivity target;

  /**
   * Each of the eleven View fields below holds one view that received a click listener. It is kept
   * only so that unbind can remove that listener and drop the reference.
   */
  private View view2131297637;

  private View view2131297112;

  private View view2131296274;

  private View view2131296290;

  private View view2131296258;

  private View view2131296296;

  private View view2131296316;

  private View view2131296283;

  private View view2131296295;

  private View view2131296307;

  private View view2131296280;

  public DevSmartBandInfoForIdoActivity_ViewBinding(DevSmartBandInfoForIdoActivity target) {
    // Uses the window's decor view as the search root, so every id bound below must exist
    // somewhere in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public DevSmartBandInfoForIdoActivity_ViewBinding(final DevSmartBandInfoForIdoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view is not of the given class. A layout change that drops or retypes one of these views
    // therefore breaks the screen when binding, not later.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceMac = Utils.findRequiredViewAsType(source, R.id.deviceMac, "field 'deviceMac'", TextView.class);
    target.deviceVersion = Utils.findRequiredViewAsType(source, R.id.deviceVersion, "field 'deviceVersion'", TextView.class);
    target.devicePower = Utils.findRequiredViewAsType(source, R.id.devicePower, "field 'devicePower'", TextView.class);
    target.slipLost = Utils.findRequiredViewAsType(source, R.id.slipLost, "field 'slipLost'", Switch.class);
    target.slipFindPhone = Utils.findRequiredViewAsType(source, R.id.slipFindPhone, "field 'slipFindPhone'", Switch.class);
    target.slipMsg = Utils.findRequiredViewAsType(source, R.id.slipMsg, "field 'slipMsg'", Switch.class);
    target.slipMusic = Utils.findRequiredViewAsType(source, R.id.slipMusic, "field 'slipMusic'", Switch.class);
    // The local view is reused for every click target, so each result is copied into its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.unlink, "method 'onClick'");
    view2131297637 = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind removes the listener. The debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restartDevice, "method 'onClick'");
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.CallPhoneLayout, "method 'onClick'");
    view2131296274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LongSitLayout, "method 'onClick'");
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AlarmLayout, "method 'onClick'");
    view2131296258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.NoticeLayout, "method 'onClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TakephotoLayout, "method 'onClick'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.HeartLayout, "method 'onClick'");
    view2131296283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.NightLayout, "method 'onClick'");
    view2131296295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ScreenLayout, "method 'onClick'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.FirmwareVersionLayout, "method 'onClick'");
    view2131296280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevSmartBandInfoForIdoActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of touching
    // fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.deviceMac = null;
    target.deviceVersion = null;
    target.devicePower = null;
    target.slipLost = null;
    target.slipFindPhone = null;
    target.slipMsg = null;
    target.slipMusic = null;

    // Removing each listener breaks the link from the view to the activity held by the captured
    // target. Nulling the field afterwards means this binding no longer holds the view either.
    view2131297637.setOnClickListener(null);
    view2131297637 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131296274.setOnClickListener(null);
    view2131296274 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296258.setOnClickListener(null);
    view2131296258 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296283.setOnClickListener(null);
    view2131296283 = null;
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296280.setOnClickListener(null);
    view2131296280 = null;
  }
}
