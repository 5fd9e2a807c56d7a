/*
 * Connects the fragment's view fields to the views of its inflated layout and later clears them.
 * The constructor looks up each id with Utils.findRequiredView or findRequiredViewAsType, which
 * throw if the view is missing or has the wrong type. It also gives tv_send a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind nulls every field and removes
 * that listener; onDestroyView calls it once for each bind made in onCreateView.
 */
package com.drarebex.senssuncloudv3.activity.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.hjq.widget.CountdownView;
import com.drarebex.shealth.R;

public class PhoneLoginABindFragment_ViewBinding implements Unbinder {
  private PhoneLoginABindFragment target;

  /**
   * Kept so that unbind can remove the click listener after target.tvSend has been nulled.
   */
  private View tvSendView;

  public PhoneLoginABindFragment_ViewBinding(final PhoneLoginABindFragment target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // Looked up as a plain View first, so one reference serves both the click listener and the
    // cast to CountdownView.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", CountdownView.class);
    tvSendView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.radioPrivate = Utils.findRequiredViewAsType(source, R.id.radio_private, "field 'radioPrivate'", CheckBox.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'll_privacy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhoneLoginABindFragment target = this.target;
    // target also marks whether the binding is still active: a second unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvSubTitle = null;
    target.tvTip = null;
    target.llTop = null;
    target.etAccount = null;
    target.etCode = null;
    target.tvSend = null;
    target.radioPrivate = null;
    target.tvUserProtocol = null;
    target.tvPrivate = null;
    target.tvConfirm = null;
    target.ll_privacy = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
