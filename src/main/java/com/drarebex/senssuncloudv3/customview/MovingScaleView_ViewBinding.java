/*
 * Connects all eighteen MovingScaleView fields to children of a source view by id, and clears them
 * again on unbind. The fields cover the main weight, target and time texts, the change row, the
 * three detail cards with their status badges, and the status and measure controls. Each lookup
 * also checks the expected class. So a layout that lacks an id, or uses another widget type there,
 * fails when the binding is built rather than at first use.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class MovingScaleView_ViewBinding implements Unbinder {
    private MovingScaleView target;

    /**
     * This single-argument form searches the target's own children. That matches MovingScaleView's
     * ButterKnife.bind(this, view) call, where the inflated view is the target itself.
     */
    public MovingScaleView_ViewBinding(MovingScaleView target) {
        this(target, target);
    }

    public MovingScaleView_ViewBinding(MovingScaleView target, View source) {
        this.target = target;

        // The description string names the field in the exception message when the lookup fails.
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", WeightTextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSubBodyWeight = Utils.findRequiredViewAsType(source, R.id.tv_sub_body_weight, "field 'tvSubBodyWeight'", FontNumTextView.class);
        target.tvSubBodyBmi = Utils.findRequiredViewAsType(source, R.id.tv_sub_body_bmi, "field 'tvSubBodyBmi'", FontNumTextView.class);
        target.tvSubBodyFat = Utils.findRequiredViewAsType(source, R.id.tv_sub_body_fat, "field 'tvSubBodyFat'", FontNumTextView.class);
        // Custom widget types such as DrawableTextView are checked too, so the widget in the
        // layout must be that class or a subclass of it.
        target.tvSubFatStatus = Utils.findRequiredViewAsType(source, R.id.tv_sub_fat_status, "field 'tvSubFatStatus'", DrawableTextView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        target.tvBodyWeight = Utils.findRequiredViewAsType(source, R.id.tv_body_weight, "field 'tvBodyWeight'", FontNumTextView.class);
        target.tvWeightStatus = Utils.findRequiredViewAsType(source, R.id.tv_weight_status, "field 'tvWeightStatus'", TextView.class);
        target.tvBodyBmi = Utils.findRequiredViewAsType(source, R.id.tv_body_bmi, "field 'tvBodyBmi'", FontNumTextView.class);
        target.tvBmiStatus = Utils.findRequiredViewAsType(source, R.id.tv_bmi_status, "field 'tvBmiStatus'", TextView.class);
        target.tvBodyFat = Utils.findRequiredViewAsType(source, R.id.tv_body_fat, "field 'tvBodyFat'", FontNumTextView.class);
        target.tvFatStatus = Utils.findRequiredViewAsType(source, R.id.tv_fat_status, "field 'tvFatStatus'", TextView.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tvMeasure'", TextView.class);
    }

    @Override
    public void unbind() {
        MovingScaleView target = this.target;
        // Taking and nulling target first makes a second unbind throw "Bindings already cleared."
        // rather than repeat the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any target method that touches these fields, such as setData, would fail on
        // null.
        target.tvWeight = null;
        target.tvTarget = null;
        target.tvTime = null;
        target.tvSubBodyWeight = null;
        target.tvSubBodyBmi = null;
        target.tvSubBodyFat = null;
        target.tvSubFatStatus = null;
        target.llItem = null;
        target.tvLastTime = null;
        target.tvBodyWeight = null;
        target.tvWeightStatus = null;
        target.tvBodyBmi = null;
        target.tvBmiStatus = null;
        target.tvBodyFat = null;
        target.tvFatStatus = null;
        target.llDetail = null;
        target.tvStatus = null;
        target.tvMeasure = null;
    }
}
