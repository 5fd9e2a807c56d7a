/*
 * Fills IndexScaleView's three image fields from a view tree and clears them again on unbind. The
 * constructor looks up each id and casts it to ImageView, and unbind sets the same fields back to
 * null. The target is kept until unbind, which clears it, so a second unbind throws.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class IndexScaleView_ViewBinding implements Unbinder {
    private IndexScaleView target;

    @UiThread
    public IndexScaleView_ViewBinding(IndexScaleView target) {
        // Passing the target as both arguments searches its own children, where init inflated the
        // layout.
        this(target, target);
    }

    @UiThread
    public IndexScaleView_ViewBinding(IndexScaleView target, View source) {
        this.target = target;

        // The lookup is required: a missing id or a view that is not an ImageView throws, naming
        // the field in the message.
        target.imgScale = Utils.findRequiredViewAsType(source, R.id.img_scale, "field 'imgScale'", ImageView.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexScaleView target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgScale = null;
        target.imgLeft = null;
        target.imgRight = null;
    }
}
