/*
 * Wires MyBodyAnalysisView's fields to its child views by resource id. They are one ImageView and
 * thirteen TextViews: a label for left, right and trunk, plus a weight and a percentage text for
 * each of five regions. Views are found either in the target itself or in a separate source view.
 * unbind nulls every field and clears the target, so it works once and throws on any later call.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class MyBodyAnalysisView_ViewBinding implements Unbinder {
    private MyBodyAnalysisView target;

    /**
     * Uses the target as its own source, so all fourteen ids must exist in MyBodyAnalysisView's
     * own child hierarchy.
     */
    public MyBodyAnalysisView_ViewBinding(MyBodyAnalysisView target) {
        this(target, target);
    }

    /**
     * Each lookup throws if its id is missing under source or the view is not of the stated class.
     * In that case the fields set before the failure stay assigned.
     */
    public MyBodyAnalysisView_ViewBinding(MyBodyAnalysisView target, View source) {
        this.target = target;

        // The body image is the only ImageView; every field after it is a TextView.
        target.ivBody = Utils.findRequiredViewAsType(source, R.id.iv_body, "field 'ivBody'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvTrunk = Utils.findRequiredViewAsType(source, R.id.tv_trunk, "field 'tvTrunk'", TextView.class);
        // Each region gets a weight and a percentage pair. For example, left-bottom maps
        // tv_left_bottom_weight and tv_left_bottom_per.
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
        MyBodyAnalysisView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled. An unbind call that runs after this
        // point therefore sees null and throws, even though nulling is not finished.
        this.target = null;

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
