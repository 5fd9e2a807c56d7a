/*
 * Assigns ScaleStatusView's two layout fields and sets them back to null on unbind.
 * ScaleStatusView's init obtains this binding through ButterKnife.bind, so imgStatus is set before
 * the animator is built on it.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class ScaleStatusView_ViewBinding implements Unbinder {
    private ScaleStatusView target;

    public ScaleStatusView_ViewBinding(ScaleStatusView target) {
        this(target, target);
    }

    public ScaleStatusView_ViewBinding(ScaleStatusView target, View source) {
        this.target = target;

        // The layout must contain a view with id `view`; the lookup throws if it does not.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScaleStatusView target = this.target;
        // A second unbind throws because the target reference has already been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.imgStatus = null;
    }
}
