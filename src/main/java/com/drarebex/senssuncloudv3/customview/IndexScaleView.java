/*
 * Inflates a layout with three images and loops a fade animation over the left and right ones.
 * animatorSet fades the left image in and then the right one, 1.5 s each. When that ends,
 * animatorSet2 waits 500 ms and fades both out together over 1 s, and its end starts animatorSet
 * again, so one cycle lasts 4.5 s. The stopped flag breaks the cycle when the view leaves the
 * window, and reattaching starts it again from the fade-in.
 */
package com.drarebex.senssuncloudv3.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.shealth.R;

public class IndexScaleView extends LinearLayout {
    View view;
    @BindView(R.id.img_scale)
    ImageView imgScale;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;

    AnimatorSet animatorSet2 = new AnimatorSet();
    AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Set on detach and cleared on reattach; both end listeners check it before starting the next
     * phase.
     */
    boolean stopped;

    public IndexScaleView(Context context) {
        super(context);
        init();
    }

    public IndexScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    void init() {


        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_index_scale, this);
        // The image fields are null until this binding runs, so it has to come before the
        // animators are built on them.
        ButterKnife.bind(this, view);

        ObjectAnimator fadeIn1 = ObjectAnimator.ofFloat(imgLeft, "alpha", 0f, 1f).setDuration(1500);
        ObjectAnimator fadeIn2 = ObjectAnimator.ofFloat(imgRight, "alpha", 0f, 1f).setDuration(1500);
        fadeIn2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (stopped) {
                    return;
                }
                // The 500 ms delay is the pause with both images fully shown before they fade out.
                animatorSet2.setStartDelay(500);
                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator fadeOut1 = ObjectAnimator.ofFloat(imgLeft, "alpha", 1f, 0f).setDuration(1000);
        ObjectAnimator fadeOut2 = ObjectAnimator.ofFloat(imgRight, "alpha", 1f, 0f).setDuration(1000);
        fadeOut2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only fadeOut2 has a listener, since both fade-outs run together for the same 1
                // s.
                if (!stopped) {
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        animatorSet.playSequentially(fadeIn1, fadeIn2);
        animatorSet.start();
        // animatorSet2 is set up after animatorSet has started, which is in time because it is
        // first needed 3 s later.
        animatorSet2.playTogether(fadeOut1, fadeOut2);


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel() also fires onAnimationEnd, so stopped must be true before the cancels or the
        // listeners would start the next phase.
        stopped = true;
        animatorSet.cancel();
        animatorSet2.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view that was detached is restarted, so the first attach does not start a second
        // copy of the loop that init already began.
        if (stopped) {
            stopped = false;
            animatorSet.start();
        }
    }


}
