/*
 * Fills each of SubuserFragment's ten annotated view fields from its root view, casting each one
 * to its declared type, and clears them all on unbind. No listeners are attached here;
 * SubuserFragment sets up its own click handling in initView.
 */
package com.drarebex.senssuncloudv3.activity.subuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubuserFragment_ViewBinding implements Unbinder {
  private SubuserFragment target;

  /**
   * Each lookup throws IllegalStateException if its id is missing from source, so the layout must
   * contain all ten ids.
   */
  @UiThread
  public SubuserFragment_ViewBinding(SubuserFragment target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    // iv_head is cast to CircleImageView, so the layout's iv_head must be that type or the cast
    // fails.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.recUsers = Utils.findRequiredViewAsType(source, R.id.rec_users, "field 'recUsers'", RecyclerView.class);
    target.defaultUser = Utils.findRequiredViewAsType(source, R.id.default_user, "field 'defaultUser'", TextView.class);
    target.defaultUserName = Utils.findRequiredViewAsType(source, R.id.default_user_name, "field 'defaultUserName'", TextView.class);
    target.newUser = Utils.findRequiredViewAsType(source, R.id.new_user, "field 'newUser'", TextView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.llSub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'llSub'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubuserFragment target = this.target;
    // target is nulled first, so a second unbind call throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be freed while the fragment object lives on.
    target.tbTitle = null;
    target.flContent = null;
    target.iv_head = null;
    target.recUsers = null;
    target.defaultUser = null;
    target.defaultUserName = null;
    target.newUser = null;
    target.imgEdit = null;
    target.llSub = null;
    target.tvTip = null;
  }
}
