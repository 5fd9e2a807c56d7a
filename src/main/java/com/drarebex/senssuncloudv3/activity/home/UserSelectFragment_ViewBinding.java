/*
 * Binds UserSelectFragment's RecyclerView field to its view by id and nulls it on unbind; a
 * missing or mistyped rec_users view throws during binding.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class UserSelectFragment_ViewBinding implements Unbinder {
  private UserSelectFragment target;

  public UserSelectFragment_ViewBinding(UserSelectFragment target, View source) {
    this.target = target;

    target.recUsers = Utils.findRequiredViewAsType(source, R.id.rec_users, "field 'recUsers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserSelectFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recUsers = null;
  }
}
