/*
 * Connects the smart-band info screen's layout views to the activity's fields and sends their
 * clicks to the activity. The constructor looks up each required view under a root view, assigns
 * fifteen of them to fields on the activity, and attaches a debounced click listener to twenty of
 * them. Every listener calls the activity's single onClick, so the activity must tell the views
 * apart by their id. unbind undoes this: it clears the activity fields, then detaches each
 * listener. It must run at most once per binding, because a second call throws.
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

/**
 * The target is set only between construction and unbind; unbind uses a null target to detect that
 * the bindings are already cleared.
 */
public class DevSmartBandForJeckInfoActivity_ViewBinding implements Unbinder {
  private DevSmartBandForJeckInfoActivity target;

  /**
   * Each field keeps a view that received a click listener, so unbind can remove that listener.
   * Ten of these (unlink through SendLogLayout) are held only here, because the activity has no
   * field for them.
   */
  private View slipUphandClickView;
  private View slipMsgClickView;
  private View slipMusicClickView;
  private View slipFindPhoneClickView;
  private View wechatMsgClickView;
  private View qqMsgClickView;
  private View slipHeartClickView;
  private View slipLongSitClickView;
  private View firmwareVersionLayoutClickView;
  private View unlinkClickView;
  private View callPhoneLayoutClickView;
  private View longSitLayoutClickView;
  private View alarmLayoutClickView;
  private View noticeLayoutClickView;
  private View handHabitLayoutClickView;
  private View takephotoLayoutClickView;
  private View heartLayoutClickView;
  private View nightLayoutClickView;
  private View findBleLayoutClickView;
  private View sendLogLayoutClickView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below throw.
   */
  public DevSmartBandForJeckInfoActivity_ViewBinding(DevSmartBandForJeckInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final because each anonymous listener
   * captures it.
   */
  public DevSmartBandForJeckInfoActivity_ViewBinding(final DevSmartBandForJeckInfoActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied into the matching field before
    // the next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not a TextView. The quoted text only names the member in that error message.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceMac = Utils.findRequiredViewAsType(source, R.id.deviceMac, "field 'deviceMac'", TextView.class);
    target.deviceVersion = Utils.findRequiredViewAsType(source, R.id.deviceVersion, "field 'deviceVersion'", TextView.class);
    target.devicePower = Utils.findRequiredViewAsType(source, R.id.devicePower, "field 'devicePower'", TextView.class);
    // The view is looked up once and then cast, so the same instance is stored on the activity,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.slipUphand, "field 'slipUphand' and method 'onClick'");
    target.slipUphand = Utils.castView(view, R.id.slipUphand, "field 'slipUphand'", Switch.class);
    slipUphandClickView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been re-enabled by a post to the main thread, so a quick double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The Switch has already toggled by the time this runs, so onClick reads the new checked
        // state.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipMsg, "field 'slipMsg' and method 'onClick'");
    target.slipMsg = Utils.castView(view, R.id.slipMsg, "field 'slipMsg'", Switch.class);
    slipMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipMusic, "field 'slipMusic' and method 'onClick'");
    target.slipMusic = Utils.castView(view, R.id.slipMusic, "field 'slipMusic'", Switch.class);
    slipMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipFindPhone, "field 'slipFindPhone' and method 'onClick'");
    target.slipFindPhone = Utils.castView(view, R.id.slipFindPhone, "field 'slipFindPhone'", Switch.class);
    slipFindPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id and the activity field keep the capital W; only the local click-view field uses a
    // lower-case name.
    view = Utils.findRequiredView(source, R.id.WechatMsg, "field 'WechatMsg' and method 'onClick'");
    target.WechatMsg = Utils.castView(view, R.id.WechatMsg, "field 'WechatMsg'", Switch.class);
    wechatMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqMsg, "field 'qqMsg' and method 'onClick'");
    target.qqMsg = Utils.castView(view, R.id.qqMsg, "field 'qqMsg'", Switch.class);
    qqMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipHeart, "field 'slipHeart' and method 'onClick'");
    target.slipHeart = Utils.castView(view, R.id.slipHeart, "field 'slipHeart'", Switch.class);
    slipHeartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipLongSit, "field 'slipLongSit' and method 'onClick'");
    target.slipLongSit = Utils.castView(view, R.id.slipLongSit, "field 'slipLongSit'", Switch.class);
    slipLongSitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two labels only display text: they get no listener and no click-view field.
    target.tvCallOn = Utils.findRequiredViewAsType(source, R.id.tvCallOn, "field 'tvCallOn'", TextView.class);
    target.tvAlarmOn = Utils.findRequiredViewAsType(source, R.id.tvAlarmOn, "field 'tvAlarmOn'", TextView.class);
    // Cast to LinearLayout, so the layout must declare this id on a LinearLayout or a subclass of
    // it, or castView throws.
    view = Utils.findRequiredView(source, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout' and method 'onClick'");
    target.FirmwareVersionLayout = Utils.castView(view, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout'", LinearLayout.class);
    firmwareVersionLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, each view is bound only for its click, so the error text for a missing view
    // names just onClick. The view exists on the activity only as the sender of that click.
    view = Utils.findRequiredView(source, R.id.unlink, "method 'onClick'");
    unlinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.CallPhoneLayout, "method 'onClick'");
    callPhoneLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.LongSitLayout, "method 'onClick'");
    longSitLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.AlarmLayout, "method 'onClick'");
    alarmLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.NoticeLayout, "method 'onClick'");
    noticeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.HandHabitLayout, "method 'onClick'");
    handHabitLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.TakephotoLayout, "method 'onClick'");
    takephotoLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.HeartLayout, "method 'onClick'");
    heartLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.NightLayout, "method 'onClick'");
    nightLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the other layout rows: lookup, keep the view for unbind, forward its click
    // to onClick.
    view = Utils.findRequiredView(source, R.id.FindBleLayout, "method 'onClick'");
    findBleLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding. Adding a clickable view means a new field, a block like this, and a matching
    // release in unbind.
    view = Utils.findRequiredView(source, R.id.SendLogLayout, "method 'onClick'");
    sendLogLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Not repeatable: the first call clears target, so a second call fails with
   * IllegalStateException instead of dereferencing nulls below.
   */
  @Override
  public void unbind() {
    DevSmartBandForJeckInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so the guard above catches a later call even if this one stops
    // partway.
    this.target = null;

    // After this, activity code that reads any of these fields gets null, so it must stop touching
    // views once unbind has run.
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

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity; afterwards clicks on these views no longer reach onClick.
    slipUphandClickView.setOnClickListener(null);
    slipUphandClickView = null;
    slipMsgClickView.setOnClickListener(null);
    slipMsgClickView = null;
    slipMusicClickView.setOnClickListener(null);
    slipMusicClickView = null;
    slipFindPhoneClickView.setOnClickListener(null);
    slipFindPhoneClickView = null;
    wechatMsgClickView.setOnClickListener(null);
    wechatMsgClickView = null;
    qqMsgClickView.setOnClickListener(null);
    qqMsgClickView = null;
    slipHeartClickView.setOnClickListener(null);
    slipHeartClickView = null;
    slipLongSitClickView.setOnClickListener(null);
    slipLongSitClickView = null;
    firmwareVersionLayoutClickView.setOnClickListener(null);
    firmwareVersionLayoutClickView = null;
    unlinkClickView.setOnClickListener(null);
    unlinkClickView = null;
    callPhoneLayoutClickView.setOnClickListener(null);
    callPhoneLayoutClickView = null;
    longSitLayoutClickView.setOnClickListener(null);
    longSitLayoutClickView = null;
    alarmLayoutClickView.setOnClickListener(null);
    alarmLayoutClickView = null;
    noticeLayoutClickView.setOnClickListener(null);
    noticeLayoutClickView = null;
    handHabitLayoutClickView.setOnClickListener(null);
    handHabitLayoutClickView = null;
    takephotoLayoutClickView.setOnClickListener(null);
    takephotoLayoutClickView = null;
    heartLayoutClickView.setOnClickListener(null);
    heartLayoutClickView = null;
    nightLayoutClickView.setOnClickListener(null);
    nightLayoutClickView = null;
    findBleLayoutClickView.setOnClickListener(null);
    findBleLayoutClickView = null;
    // Each listener-holding field must be released here, or its view keeps its listener and,
    // through it, the activity.
    sendLogLayoutClickView.setOnClickListener(null);
    sendLogLayoutClickView = null;
  }
}
