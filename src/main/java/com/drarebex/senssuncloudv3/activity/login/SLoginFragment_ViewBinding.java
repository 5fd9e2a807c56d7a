/*
 * Links the login fragment's view fields to views in its layout and clears them again. The
 * constructor looks up each id in the given root view and assigns the result, and ButterKnife
 * throws for an id that is missing or of the wrong type. unbind nulls each field the constructor
 * set and works only once.
 */
package com.drarebex.senssuncloudv3.activity.login;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.shealth.R;

public class SLoginFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null there is what makes a second unbind call fail.
   */
  private SLoginFragment target;

  public SLoginFragment_ViewBinding(SLoginFragment target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    // view3 is fetched as a plain View, so only its presence is checked, not its type.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", DrawableTextView.class);
    target.tvOneKey = Utils.findRequiredViewAsType(source, R.id.tv_one_key, "field 'tvOneKey'", TextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.radioPrivate = Utils.findRequiredViewAsType(source, R.id.radio_private, "field 'radioPrivate'", CheckBox.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
  }

  @Override
  public void unbind() {
    SLoginFragment target = this.target;
    // A cleared target means unbind already ran, so this raises IllegalStateException instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.view3 = null;
    target.tvTitle = null;
    target.tvWechat = null;
    target.tvPhone = null;
    target.tvOneKey = null;
    target.clContent = null;
    target.radioPrivate = null;
    target.tvUserProtocol = null;
    target.tvPrivate = null;
  }
}
