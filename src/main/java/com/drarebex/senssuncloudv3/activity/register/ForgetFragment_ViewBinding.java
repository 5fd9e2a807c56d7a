/*
 * Connects ForgetFragment to its inflated layout. The constructor looks up each view by id, casts
 * it to the field's type and stores it on the fragment; a missing or mistyped view fails with a
 * message naming the field. The eye and send views also get debounced click listeners that forward
 * to onViewClicked. unbind reverses all of this exactly once, nulling the fields and listeners; a
 * second call throws.
 */
package com.drarebex.senssuncloudv3.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.hjq.widget.CountdownView;
import com.drarebex.senssuncloudv3.customview.DrawableEditView;
import com.drarebex.shealth.R;

public class ForgetFragment_ViewBinding implements Unbinder {
  private ForgetFragment target;

  /**
   * These views are kept so unbind can remove the click listeners set on them.
   */
  private View imgEyeView;
  private View tvSendView;

  public ForgetFragment_ViewBinding(final ForgetFragment target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", DrawableEditView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", DrawableEditView.class);
    View view;
    // Views that take a click handler are found and cast in two steps, so the same view object can
    // be held for unbind.
    view = Utils.findRequiredView(source, R.id.img_eye, "field 'imgEye' and method 'onViewClicked'");
    target.imgEye = Utils.castView(view, R.id.img_eye, "field 'imgEye'", ImageView.class);
    imgEyeView = view;
    // Debouncing drops rapid repeat clicks, which limits duplicate requests from quick taps on the
    // eye or send view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", DrawableEditView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", DrawableEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", CountdownView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so even a partly finished unbind cannot run twice.
    this.target = null;

    target.tbTitle = null;
    target.etAccount = null;
    target.etPassword = null;
    target.imgEye = null;
    target.etPasswordConfirm = null;
    target.etCode = null;
    target.tvSend = null;
    target.btnConfirm = null;
    target.flContent = null;

    imgEyeView.setOnClickListener(null);
    imgEyeView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
