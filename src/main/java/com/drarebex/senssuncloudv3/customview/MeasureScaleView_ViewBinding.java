/*
 * Fills MeasureScaleView's three image fields from a source view's children by id, and clears them
 * on unbind. A lookup fails with an exception if its id is missing or has the wrong type.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class MeasureScaleView_ViewBinding implements Unbinder {
    private MeasureScaleView target;

    public MeasureScaleView_ViewBinding(MeasureScaleView target) {
        // Uses the target itself as the view to search.
        this(target, target);
    }

    public MeasureScaleView_ViewBinding(MeasureScaleView target, View source) {
        this.target = target;

        target.imgScale = Utils.findRequiredViewAsType(source, R.id.img_scale, "field 'imgScale'", ImageView.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        MeasureScaleView target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgScale = null;
        target.imgLeft = null;
        target.imgRight = null;
    }
}
