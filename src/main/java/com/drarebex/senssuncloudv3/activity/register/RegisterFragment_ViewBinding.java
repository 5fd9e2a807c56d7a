/*
 * Connects RegisterFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it into the matching fragment field, and attaches debouncing click listeners on
 * tv_send and img_eye that forward to onViewClicked. The two clickable views are kept in fields so
 * unbind can detach their listeners, and unbind nulls every fragment field and may run only once.
 */
package com.drarebex.senssuncloudv3.activity.register;

import android.view.View;
import android.widget.CheckBox;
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

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings are already released.
   */
  private RegisterFragment target;

  /**
   * Kept only so unbind can remove the click listener set on tv_send.
   */
  private View view2131297552;

  /**
   * Kept only so unbind can remove the click listener set on img_eye.
   */
  private View view2131296791;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has the
    // wrong type, so the layout and the fields must stay in step.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", DrawableEditView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", DrawableEditView.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", DrawableEditView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", DrawableEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", CountdownView.class);
    view2131297552 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on send reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_eye, "field 'imgEye' and method 'onViewClicked'");
    target.imgEye = Utils.castView(view, R.id.img_eye, "field 'imgEye'", ImageView.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.radioPrivate = Utils.findRequiredViewAsType(source, R.id.radio_private, "field 'radioPrivate'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.flContent = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.etCode = null;
    target.tvSend = null;
    target.btnConfirm = null;
    target.imgEye = null;
    target.tvProtocol = null;
    target.radioPrivate = null;

    // Listeners are removed through the kept view references, because the fragment's fields were
    // already nulled above.
    view2131297552.setOnClickListener(null);
    view2131297552 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
  }
}
