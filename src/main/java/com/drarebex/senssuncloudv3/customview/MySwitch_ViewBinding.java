/*
 * Binds the background image and two thumb images of a MySwitch by id and clears those three
 * fields on unbind. A missing id or a wrong type makes construction throw.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class MySwitch_ViewBinding implements Unbinder {
  private MySwitch target;

  public MySwitch_ViewBinding(MySwitch target) {
    this(target, target);
  }

  public MySwitch_ViewBinding(MySwitch target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgSwipe = Utils.findRequiredViewAsType(source, R.id.img_swipe, "field 'imgSwipe'", ImageView.class);
    target.imgSwipe2 = Utils.findRequiredViewAsType(source, R.id.img_swipe2, "field 'imgSwipe2'", ImageView.class);
  }

  @Override
  public void unbind() {
    MySwitch target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgSwipe = null;
    target.imgSwipe2 = null;
  }
}
