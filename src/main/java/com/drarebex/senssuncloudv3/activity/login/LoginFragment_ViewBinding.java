/*
 * Connects LoginFragment's annotated fields to views in the inflated layout, failing at once if a
 * required id is missing or has the wrong type. Taps on the WeChat, Facebook and Google images go
 * through a debouncing listener to onViewClicked. unbind() reverses all of this, and the null
 * check on target makes a second call throw.
 */
package com.drarebex.senssuncloudv3.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv3.customview.MySwitch;
import com.drarebex.shealth.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks bindings that were already cleared.
   */
  private LoginFragment target;

  /**
   * The three clickable views are kept here because unbind nulls the fragment's fields before it
   * removes the listeners.
   */
  private View wechatClickView;
  private View facebookClickView;
  private View googleClickView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is absent or the view
    // is not of the given class.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", ImageView.class);
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.img_eye, "field 'imgEye'", ImageView.class);
    // Each clickable view is looked up once, cast for the field, and given a listener, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.img_wechat, "field 'imgWechat' and method 'onViewClicked'");
    target.imgWechat = Utils.castView(view, R.id.img_wechat, "field 'imgWechat'", ImageView.class);
    wechatClickView = view;
    // The debouncing listener drops rapid repeated taps. All three images forward to the same
    // method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_facebook, "field 'imgFacebook' and method 'onViewClicked'");
    target.imgFacebook = Utils.castView(view, R.id.img_facebook, "field 'imgFacebook'", ImageView.class);
    facebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_google, "field 'imgGoogle' and method 'onViewClicked'");
    target.imgGoogle = Utils.castView(view, R.id.img_google, "field 'imgGoogle'", ImageView.class);
    googleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sOnline = Utils.findRequiredViewAsType(source, R.id.s_online, "field 'sOnline'", MySwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails at the check above instead
    // of running twice.
    this.target = null;

    target.tvLogin = null;
    target.ivAccount = null;
    target.ivPassword = null;
    target.etAccount = null;
    target.etPassword = null;
    target.tvForget = null;
    target.tvRegister = null;
    target.imgEye = null;
    target.imgWechat = null;
    target.imgFacebook = null;
    target.imgGoogle = null;
    target.view3 = null;
    target.imageView = null;
    target.view1 = null;
    target.view2 = null;
    target.clContent = null;
    target.imgBg = null;
    target.tvTitle = null;
    target.sOnline = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    facebookClickView.setOnClickListener(null);
    facebookClickView = null;
    googleClickView.setOnClickListener(null);
    googleClickView = null;
  }
}
