/*
 * Connects MyBabyPopWindow's package-visible view fields to views in an inflated layout, and
 * clears them again on unbind. The constructor looks up each id in the given source view. The
 * lookup throws if a view is absent or, for typed fields, has the wrong class. unbind may run
 * once; a second call throws because the target reference is already gone.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.shealth.R;

public class MyBabyPopWindow_ViewBinding implements Unbinder {
    private MyBabyPopWindow target;

    /**
     * The source must be the popup's inflated content view, since the popup itself is not
     * searched.
     */
    public MyBabyPopWindow_ViewBinding(MyBabyPopWindow target, View source) {
        this.target = target;

        target.tvDialogMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message_title, "field 'tvDialogMessageTitle'", TextView.class);
        target.tvDialogMessageMessage = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message_message, "field 'tvDialogMessageMessage'", WeightTextView.class);
        target.tvDialogMessageCancel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message_cancel, "field 'tvDialogMessageCancel'", TextView.class);
        // The divider is kept as a plain View, so no type check is done for it.
        target.vDialogMessageLine = Utils.findRequiredView(source, R.id.v_dialog_message_line, "field 'vDialogMessageLine'");
        target.tvDialogMessageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message_confirm, "field 'tvDialogMessageConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        MyBabyPopWindow target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogMessageTitle = null;
        target.tvDialogMessageMessage = null;
        target.tvDialogMessageCancel = null;
        target.vDialogMessageLine = null;
        target.tvDialogMessageConfirm = null;
    }
}
