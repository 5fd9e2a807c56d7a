/*
 * Loops a drop-in animation over two images in an inflated layout. The left image fades in 80 px
 * above its rest position and falls into place. The right image then does the same. After a pause
 * both fade out, their offsets are reset and the cycle starts again. The three AnimatorSet fields
 * are the stages, and each is started from a listener on the previous stage's last animator. One
 * pass takes 500+800+500+800+500+800 = 3900 ms.
 */
package com.drarebex.senssuncloudv3.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.shealth.R;

public class MeasureScaleView extends LinearLayout {
    @BindView(R.id.img_scale)
    ImageView imgScale;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    View view;


    public MeasureScaleView(Context context) {
        super(context);
        init();
    }

    public MeasureScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeasureScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. The null checks create each set once, and all three must exist
     * before stage 1 starts because its listeners start the others.
     */
    void init() {
        if (animatorSet == null) {

            animatorSet = new AnimatorSet();
        }
        if (animatorSet2 == null) {

            animatorSet2 = new AnimatorSet();
        }
        if (animatorSet3 == null) {
            animatorSet3 = new AnimatorSet();
        }
        // Inflating with this as root returns this view, so the binding searches the view's own
        // children. imgLeft and imgRight must be bound before the animators below target them.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_measure_scale, this);
        ButterKnife.bind(this, view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgLeft, "TranslationY", -80, 0).setDuration(800);
        animator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgLeft, "alpha", 0f, 1f).setDuration(500);
        // When the left drop ends, stage 2 starts. A cancel also reports an end, so this fires on
        // detach too.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        imgLeft.setTranslationY(-80);
        imgRight.setTranslationY(-80);
        // The fade-in runs first, then the accelerating drop, so the image appears before it
        // falls.
        animatorSet.playSequentially(animator1, animator);
        animatorSet.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imgRight, "TranslationY", -80, 0).setDuration(800);
        animator2.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(imgRight, "alpha", 0f, 1f).setDuration(500);
        animatorSet2.playSequentially(animator3, animator2);


        ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(imgLeft, "alpha", 1f, 0f).setDuration(800);

        ObjectAnimator animatorRight = ObjectAnimator.ofFloat(imgRight, "alpha", 1f, 0f).setDuration(800);


        animatorSet3.playTogether(animatorLeft, animatorRight);
        animatorRight.addListener(new Animator.AnimatorListener() {
            // Animator reports an end after a cancel, and this flag keeps that end from restarting
            // the loop once the view is detached.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // The fade-out left both images at 0, so they are raised again before stage 1
                // restarts.
                imgLeft.setTranslationY(-80);
                imgRight.setTranslationY(-80);
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet3.setStartDelay(500);
                animatorSet3.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    AnimatorSet animatorSet;
    AnimatorSet animatorSet2;
    AnimatorSet animatorSet3;

    /**
     * isStarted is also true during animatorSet3's start delay, so a pending fade-out is not
     * doubled. On first attach stage 1 is already running from init.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A chain cancelled at detach starts again from the raised position when the view is
        // attached once more.
        if (animatorSet != null && !animatorSet.isStarted()
                && !animatorSet2.isStarted() && !animatorSet3.isStarted()) {
            imgLeft.setTranslationY(-80);
            imgRight.setTranslationY(-80);
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled in chain order: a cancel can fire an end callback that starts the next set,
        // and the following line then cancels that set.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        if (animatorSet3 != null) {
            animatorSet3.cancel();
        }
        super.onDetachedFromWindow();
    }

}
