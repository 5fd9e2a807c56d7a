/*
 * A confirm/cancel popup whose content is inflated from a layout and whose views are filled in by
 * ButterKnife. The title text is fixed to the baby-mass string when the content is created.
 * Callers then supply the message and the two click listeners through setters that write straight
 * into the bound views. Those setters therefore need onCreateContentView to have run first, or the
 * view fields are still null. Showing and dismissing use 250 ms vertical scale animations.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.shealth.R;

import razerdp.basepopup.BasePopupWindow;

public class MyBabyPopWindow extends BasePopupWindow {
    TextView tvDialogMessageTitle;
    WeightTextView tvDialogMessageMessage;
    TextView tvDialogMessageCancel;
    View vDialogMessageLine;
    TextView tvDialogMessageConfirm;

    String title;
    String message;
    View.OnClickListener onCancel;
    View.OnClickListener onSuccess;

    public MyBabyPopWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.mypopwindow);
        // Binding must come before the title line, because it is what fills tvDialogMessageTitle
        // and the other view fields.
        ButterKnife.bind(this, contentView);
       tvDialogMessageTitle.setText(getContext().getString(R.string.babyMass));
        return contentView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Only the Y scale changes, from half height to full height. No pivot is given, so the
        // growth is anchored at the top edge.
        Animation animation = new ScaleAnimation(1f, 1f, 0.5f, 1f);
        animation.setDuration(250);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Collapses vertically from full height to zero, anchored at the top, over the same 250 ms
        // as showing.
        Animation animation = new ScaleAnimation(1f, 1f, 1f, 0f);
        animation.setDuration(250);
        return animation;
    }


    /**
     * Only stores the value and does not touch tvDialogMessageTitle, so the displayed title stays
     * the string set in onCreateContentView.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
        tvDialogMessageMessage.setText(message);
    }

    public void setOnCancel(View.OnClickListener onCancel) {
        this.onCancel = onCancel;
        tvDialogMessageCancel.setOnClickListener(onCancel);
    }

    public void setOnSuccess(View.OnClickListener onSuccess) {
        this.onSuccess = onSuccess;
        tvDialogMessageConfirm.setOnClickListener(onSuccess);
    }

}
