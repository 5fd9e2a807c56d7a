/*
 * Connects CancelAccountActivity's fields to views found by id, and routes clicks on the send,
 * confirm and next views to its onViewClicked through debouncing listeners. The one-argument
 * constructor binds against the activity's window decor view. unbind reverses every assignment and
 * can run only once: a second call finds target null and throws.
 */
package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.CountdownView;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.customview.DrawableEditView;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  private View tvSendView;

  private View confirmView;

  private View nextView;

  public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    View view;
    // The send view is both a field and a click source, so it is found once and then cast to
    // CountdownView; findRequiredView fails at bind time if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", CountdownView.class);
    tvSendView = view;
    // DebouncingOnClickListener drops a repeat click that comes right after the first, so a double
    // tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberView = Utils.findRequiredViewAsType(source, R.id.cancel_account_number, "field 'numberView'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", DrawableEditView.class);
    target.contentTipsLayout = Utils.findRequiredViewAsType(source, R.id.cancel_account_tips_layout, "field 'contentTipsLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.cancel_account_layout, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_account_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_account_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tvSend = null;
    target.numberView = null;
    target.etCode = null;
    target.contentTipsLayout = null;
    target.contentLayout = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
