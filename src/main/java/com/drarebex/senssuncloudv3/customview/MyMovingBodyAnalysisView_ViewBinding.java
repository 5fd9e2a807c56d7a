/*
 * Looks up the body image and thirteen text views of a MyMovingBodyAnalysisView by resource id and
 * stores them in its fields, then clears them again on unbind. The one-argument constructor
 * searches the view's own hierarchy, and the two-argument form searches a given source view. Each
 * lookup must find a view of the stated type. The layout therefore has to contain all fourteen
 * ids, or construction throws before the later fields are set.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class MyMovingBodyAnalysisView_ViewBinding implements Unbinder {
  private MyMovingBodyAnalysisView target;

  /**
   * Passes the target as its own source, so the lookups run over the target's children; the target
   * must already hold its inflated layout.
   */
  public MyMovingBodyAnalysisView_ViewBinding(MyMovingBodyAnalysisView target) {
    this(target, target);
  }

  public MyMovingBodyAnalysisView_ViewBinding(MyMovingBodyAnalysisView target, View source) {
    this.target = target;

    // Each call throws if the id is missing or the view is not of the given class; the quoted
    // field name only feeds that error message.
    target.ivBody = Utils.findRequiredViewAsType(source, R.id.iv_body, "field 'ivBody'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTrunk = Utils.findRequiredViewAsType(source, R.id.tv_trunk, "field 'tvTrunk'", TextView.class);
    target.tvLeftBottomWeight = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom_weight, "field 'tvLeftBottomWeight'", TextView.class);
    target.tvLeftBottomPer = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom_per, "field 'tvLeftBottomPer'", TextView.class);
    target.tvTrunkWeight = Utils.findRequiredViewAsType(source, R.id.tv_trunk_weight, "field 'tvTrunkWeight'", TextView.class);
    target.tvTrunkPer = Utils.findRequiredViewAsType(source, R.id.tv_trunk_per, "field 'tvTrunkPer'", TextView.class);
    target.tvLeftWeight = Utils.findRequiredViewAsType(source, R.id.tv_left_weight, "field 'tvLeftWeight'", TextView.class);
    target.tvLeftPer = Utils.findRequiredViewAsType(source, R.id.tv_left_per, "field 'tvLeftPer'", TextView.class);
    target.tvRightWeight = Utils.findRequiredViewAsType(source, R.id.tv_right_weight, "field 'tvRightWeight'", TextView.class);
    target.tvRightPer = Utils.findRequiredViewAsType(source, R.id.tv_right_per, "field 'tvRightPer'", TextView.class);
    target.tvRightBottomWeight = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_weight, "field 'tvRightBottomWeight'", TextView.class);
    target.tvRightBottomPer = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_per, "field 'tvRightBottomPer'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMovingBodyAnalysisView target = this.target;
    // A second unbind is rejected because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the inflated views be collected while the
    // MyMovingBodyAnalysisView object itself may still be held.
    target.ivBody = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvTrunk = null;
    target.tvLeftBottomWeight = null;
    target.tvLeftBottomPer = null;
    target.tvTrunkWeight = null;
    target.tvTrunkPer = null;
    target.tvLeftWeight = null;
    target.tvLeftPer = null;
    target.tvRightWeight = null;
    target.tvRightPer = null;
    target.tvRightBottomWeight = null;
    target.tvRightBottomPer = null;
  }
}
