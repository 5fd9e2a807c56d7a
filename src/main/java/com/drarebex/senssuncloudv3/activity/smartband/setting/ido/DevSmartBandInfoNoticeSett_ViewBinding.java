/*
 * Binds DevSmartBandInfoNoticeSett's title bar and eight notification Switch fields to views in a
 * layout, and routes a click on any of the switches to the activity's single onViewClicked
 * handler. The constructor looks up each view by resource id, casts it into the activity field,
 * keeps its own reference to it, and attaches a debounced click listener. unbind reverses this: it
 * clears the activity fields, detaches every listener and drops the kept references. It may run
 * only once per binding instance.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class DevSmartBandInfoNoticeSett_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, and a null value here is how a
   * second unbind is detected.
   */
  private DevSmartBandInfoNoticeSett target;

  /**
   * This and the seven fields below keep the clicked views separately from the activity's Switch
   * fields, so unbind can still remove their listeners after it has nulled the activity fields.
   */
  private View slipFacebookView;

  private View slipWechatView;

  private View slipQQView;

  private View slipTwitterView;

  private View slipWhatsappView;

  private View slipLinkedView;

  private View slipInstagramView;

  private View slipFacebookMessageView;

  /**
   * Binds against the activity's window decor view, so every bound id must be inside the window's
   * current view hierarchy when this runs.
   */
  public DevSmartBandInfoNoticeSett_ViewBinding(DevSmartBandInfoNoticeSett target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Reuses the single local view for each switch: find it, cast it into the activity field, store
   * it in the matching private field, then attach the listener.
   */
  public DevSmartBandInfoNoticeSett_ViewBinding(final DevSmartBandInfoNoticeSett target,
      View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    // ButterKnife's findRequiredView throws if the id is absent, and castView throws if the view
    // is not a Switch; the quoted text only feeds those error messages.
    view = Utils.findRequiredView(source, R.id.slipFacebook, "field 'slipFacebook' and method 'onViewClicked'");
    target.slipFacebook = Utils.castView(view, R.id.slipFacebook, "field 'slipFacebook'", Switch.class);
    slipFacebookView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so rapid taps
    // on one or several switches reach onViewClicked only once. Its doClick passes along the
    // clicked view v, which is the only thing that tells the handler which of the eight switches
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipWechat, "field 'slipWechat' and method 'onViewClicked'");
    target.slipWechat = Utils.castView(view, R.id.slipWechat, "field 'slipWechat'", Switch.class);
    slipWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipQQ, "field 'slipQQ' and method 'onViewClicked'");
    target.slipQQ = Utils.castView(view, R.id.slipQQ, "field 'slipQQ'", Switch.class);
    slipQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipTwitter, "field 'slipTwitter' and method 'onViewClicked'");
    target.slipTwitter = Utils.castView(view, R.id.slipTwitter, "field 'slipTwitter'", Switch.class);
    slipTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipWhatsapp, "field 'slipWhatsapp' and method 'onViewClicked'");
    target.slipWhatsapp = Utils.castView(view, R.id.slipWhatsapp, "field 'slipWhatsapp'", Switch.class);
    slipWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipLinked, "field 'slipLinked' and method 'onViewClicked'");
    target.slipLinked = Utils.castView(view, R.id.slipLinked, "field 'slipLinked'", Switch.class);
    slipLinkedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipInstagram, "field 'slipInstagram' and method 'onViewClicked'");
    target.slipInstagram = Utils.castView(view, R.id.slipInstagram, "field 'slipInstagram'", Switch.class);
    slipInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipFacebookMessage, "field 'slipFacebookMessage' and method 'onViewClicked'");
    target.slipFacebookMessage = Utils.castView(view, R.id.slipFacebookMessage, "field 'slipFacebookMessage'", Switch.class);
    slipFacebookMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException instead of failing silently.
   */
  @Override
  public void unbind() {
    DevSmartBandInfoNoticeSett target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes the binding count as released, so a later unbind
    // call hits the check above.
    this.target = null;

    target.tbTitle = null;
    target.slipFacebook = null;
    target.slipWechat = null;
    target.slipQQ = null;
    target.slipTwitter = null;
    target.slipWhatsapp = null;
    target.slipLinked = null;
    target.slipInstagram = null;
    target.slipFacebookMessage = null;

    // The anonymous listeners hold the final target, so each one is removed to stop these views
    // from keeping the activity reachable.
    slipFacebookView.setOnClickListener(null);
    slipFacebookView = null;
    slipWechatView.setOnClickListener(null);
    slipWechatView = null;
    slipQQView.setOnClickListener(null);
    slipQQView = null;
    slipTwitterView.setOnClickListener(null);
    slipTwitterView = null;
    slipWhatsappView.setOnClickListener(null);
    slipWhatsappView = null;
    slipLinkedView.setOnClickListener(null);
    slipLinkedView = null;
    slipInstagramView.setOnClickListener(null);
    slipInstagramView = null;
    slipFacebookMessageView.setOnClickListener(null);
    slipFacebookMessageView = null;
  }
}
