/*
 * Binds the smart band info activity's views into its fields and routes clicks from 21 views to
 * the activity's single onClick method. Each required view is found by id under a root view, then
 * cast where it has a field. Each clickable view also gets a DebouncingOnClickListener that
 * forwards to target.onClick. Clickable views are kept in the view fields here so that unbind can
 * detach their listeners later. The constructor must run once the layout exists, and unbind may
 * run only once afterwards.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class DevSmartBandForNewYcInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value means the bindings have
   * already been released and a second unbind throws.
   */
  private DevSmartBandForNewYcInfoActivity target;

  /**
   * This field and the other view fields below keep each view that was given a click listener, so
   * unbind can detach it. Views bound only for display need no slot here, since clearing the
   * target field is enough for them.
   */
  private View view2131297202;

  private View view2131297196;

  private View view2131297197;

  private View view2131297190;

  private View view2131296321;

  private View view2131297093;

  private View view2131297191;

  private View view2131297194;

  private View view2131296280;

  private View view2131296300;

  private View view2131296282;

  private View view2131296279;

  private View view2131296316;

  private View view2131297637;

  private View view2131296274;

  private View view2131296290;

  private View view2131296258;

  private View view2131296296;

  private View view2131296283;

  private View view2131296295;

  private View view2131296308;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or every required lookup below fails.
   */
  public DevSmartBandForNewYcInfoActivity_ViewBinding(DevSmartBandForNewYcInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup under source is required: a missing id or a view of the wrong type fails at once,
   * and the quoted description names the field or method in the error. A layout that lacks any one
   * of these ids cannot be bound.
   */
  public DevSmartBandForNewYcInfoActivity_ViewBinding(final DevSmartBandForNewYcInfoActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused by every clickable lookup, so that one found view can serve both
    // the field cast and the listener registration.
    View view;
    // Lookup and cast in one step, for views that are only displayed and get no listener.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceMac = Utils.findRequiredViewAsType(source, R.id.deviceMac, "field 'deviceMac'", TextView.class);
    target.deviceVersion = Utils.findRequiredViewAsType(source, R.id.deviceVersion, "field 'deviceVersion'", TextView.class);
    target.devicePower = Utils.findRequiredViewAsType(source, R.id.devicePower, "field 'devicePower'", TextView.class);
    // Clickable views are first found untyped, then cast for the field, so the same reference can
    // also be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.slipUphand, "field 'slipUphand' and method 'onClick'");
    target.slipUphand = Utils.castView(view, R.id.slipUphand, "field 'slipUphand'", Switch.class);
    // Kept so unbind can remove this listener. The other clickable views follow the same find,
    // cast, store and listen steps.
    view2131297202 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. Every listener calls the same target.onClick, which must tell the views apart by
    // the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipMsg, "field 'slipMsg' and method 'onClick'");
    target.slipMsg = Utils.castView(view, R.id.slipMsg, "field 'slipMsg'", Switch.class);
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipMusic, "field 'slipMusic' and method 'onClick'");
    target.slipMusic = Utils.castView(view, R.id.slipMusic, "field 'slipMusic'", Switch.class);
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipFindPhone, "field 'slipFindPhone' and method 'onClick'");
    target.slipFindPhone = Utils.castView(view, R.id.slipFindPhone, "field 'slipFindPhone'", Switch.class);
    view2131297190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.WechatMsg, "field 'WechatMsg' and method 'onClick'");
    target.WechatMsg = Utils.castView(view, R.id.WechatMsg, "field 'WechatMsg'", Switch.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqMsg, "field 'qqMsg' and method 'onClick'");
    target.qqMsg = Utils.castView(view, R.id.qqMsg, "field 'qqMsg'", Switch.class);
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipHeart, "field 'slipHeart' and method 'onClick'");
    target.slipHeart = Utils.castView(view, R.id.slipHeart, "field 'slipHeart'", Switch.class);
    view2131297191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipLongSit, "field 'slipLongSit' and method 'onClick'");
    target.slipLongSit = Utils.castView(view, R.id.slipLongSit, "field 'slipLongSit'", Switch.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only text views: the activity fills them, and they get no listener.
    target.tvCallOn = Utils.findRequiredViewAsType(source, R.id.tvCallOn, "field 'tvCallOn'", TextView.class);
    target.tvAlarmOn = Utils.findRequiredViewAsType(source, R.id.tvAlarmOn, "field 'tvAlarmOn'", TextView.class);
    // Layout rows get both a field and a click listener, the same as the switches above.
    view = Utils.findRequiredView(source, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout' and method 'onClick'");
    target.FirmwareVersionLayout = Utils.castView(view, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout'", LinearLayout.class);
    view2131296280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ResetLayout, "field 'ResetLayout' and method 'onClick'");
    target.ResetLayout = Utils.castView(view, R.id.ResetLayout, "field 'ResetLayout'", LinearLayout.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.HandHabitLayout, "field 'HandHabitLayout' and method 'onClick'");
    target.HandHabitLayout = Utils.castView(view, R.id.HandHabitLayout, "field 'HandHabitLayout'", LinearLayout.class);
    view2131296282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.FindBleLayout, "field 'FindBleLayout' and method 'onClick'");
    target.FindBleLayout = Utils.castView(view, R.id.FindBleLayout, "field 'FindBleLayout'", LinearLayout.class);
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TakephotoLayout, "field 'TakephotoLayout' and method 'onClick'");
    target.TakephotoLayout = Utils.castView(view, R.id.TakephotoLayout, "field 'TakephotoLayout'", LinearLayout.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two rows are bound as fields only, with no click handling.
    target.SlipFindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.SlipFindPhoneLayout, "field 'SlipFindPhoneLayout'", LinearLayout.class);
    target.SlipMusicLayout = Utils.findRequiredViewAsType(source, R.id.SlipMusicLayout, "field 'SlipMusicLayout'", LinearLayout.class);
    // From here on the views get a listener but no field in the activity, so the view field here
    // is the only reference kept to each of them.
    view = Utils.findRequiredView(source, R.id.unlink, "method 'onClick'");
    view2131297637 = view;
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
    view = Utils.findRequiredView(source, R.id.SendLogLayout, "method 'onClick'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing it, so the fields below can still be reached
    // through the local.
    DevSmartBandForNewYcInfoActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work below, so a later call sees null even if this one goes no
    // further.
    this.target = null;

    // Drops the activity's references to its views so the view tree can be collected independently
    // of the activity.
    target.deviceName = null;
    target.deviceMac = null;
    target.deviceVersion = null;
    target.devicePower = null;
    target.slipUphand = null;
    target.slipMsg = null;
    target.slipMusic = null;
    target.slipFindPhone = null;
    target.WechatMsg = null;
    target.qqMsg = null;
    target.slipHeart = null;
    target.slipLongSit = null;
    target.tvCallOn = null;
    target.tvAlarmOn = null;
    target.FirmwareVersionLayout = null;
    target.ResetLayout = null;
    target.HandHabitLayout = null;
    target.FindBleLayout = null;
    target.TakephotoLayout = null;
    target.SlipFindPhoneLayout = null;
    target.SlipMusicLayout = null;

    // Each anonymous listener holds the final target, so it is removed from its view. Otherwise a
    // view that outlives the activity would keep it reachable. The stored reference is then
    // cleared.
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297191.setOnClickListener(null);
    view2131297191 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131296280.setOnClickListener(null);
    view2131296280 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296282.setOnClickListener(null);
    view2131296282 = null;
    view2131296279.setOnClickListener(null);
    view2131296279 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131297637.setOnClickListener(null);
    view2131297637 = null;
    view2131296274.setOnClickListener(null);
    view2131296274 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296258.setOnClickListener(null);
    view2131296258 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296283.setOnClickListener(null);
    view2131296283 = null;
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
