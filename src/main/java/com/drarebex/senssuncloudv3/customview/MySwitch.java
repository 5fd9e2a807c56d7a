/*
 * A two-image toggle switch. A click flips isCheck and slides both thumb images 20 dp along X, and
 * when that slide ends the first thumb fades in or out. ButterKnife binds the inflated
 * custom_myswitch layout into imgBg, imgSwipe and imgSwipe2, and imgBg is sized to bgWidth by
 * bgHeight taken from XML attributes. Listeners hear only user clicks; setCheck animates to the
 * new state without notifying them.
 */
package com.drarebex.senssuncloudv3.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hjq.widget.SwitchButton;
import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

public class MySwitch extends LinearLayout {
    /**
     * Receives a null button and the new state, because this view is not a SwitchButton itself.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListener;
    ImageView imgBg;
    ImageView imgSwipe;
    ImageView imgSwipe2;
    boolean isCheck = false;
    View view;
    int bgColor;
    /**
     * Field initializers run after the LinearLayout constructor, so getContext() already works
     * here; the attribute constructors then overwrite these defaults.
     */
    float bgHeight = DensityUtil.dip2px(getContext(),30);
    float bgWidth = DensityUtil.dip2px(getContext(),70);


    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Runs the slide even when the state is unchanged, always starting from the opposite end, and
     * never calls the listener.
     */
    public void setCheck(boolean check) {
        isCheck = check;
        slide();
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public MySwitch(Context context) {
        super(context);
        init();
    }

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads MySwitch attributes by position: 0 is the height, 2 the width and 1 the color,
        // each with the fallback shown; the array is recycled before init uses the values.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MySwitch);
        bgHeight = ta.getDimension(0,DensityUtil.dip2px(getContext(),30));
        bgWidth = ta.getDimension(2,DensityUtil.dip2px(getContext(),70));
        bgColor=ta.getColor(1, Color.parseColor("#D2D2D2"));
        ta.recycle();
        init();
    }

    public MySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MySwitch);
        bgHeight = ta.getDimension(0,DensityUtil.dip2px(getContext(),30));
        bgWidth = ta.getDimension(2,DensityUtil.dip2px(getContext(),70));
        bgColor=ta.getColor(1, Color.parseColor("#D2D2D2"));
        ta.recycle();
        init();
    }

    /**
     * Binding must come first because imgBg is null until bound; the size applied here comes from
     * the dimensions the constructors have just read.
     */
    private void init() {
        view = LayoutInflater.from(getContext()).inflate(com.drarebex.shealth.R.layout.custom_myswitch, this);
        ButterKnife.bind(this, view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) bgWidth, (int) bgHeight);
        imgBg.setLayoutParams(layoutParams);
        setOnClickListener(v -> {
            // The state flips before the animation so that slide reads the new value, and the
            // listener gets that same value.
            isCheck = !isCheck;
            slide();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(null, isCheck);
            }
        });
    }

    /**
     * 滑动动画
     */

    private void slide() {
        // Checked moves the thumbs from 0 to length and unchecked from length back to 0, where
        // length is 20 dp converted by DensityUtil; both run for 300 ms.
        int duration = 300;
        int length = DensityUtil.dip2px(getContext(), 20);
        float mCheck;
        float mInit;
        if (isCheck) {
            mInit = 0;
            mCheck = length;
        } else {
            mInit = length;
            mCheck = 0;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgSwipe, "TranslationX", mInit, mCheck).setDuration(duration);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imgSwipe2, "TranslationX", mInit, mCheck).setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        // Only the second animator carries the listener; both animators share one duration and
        // start together, so its end marks the end of the slide.
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                discolor();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.playTogether(animator, animator2);
        set.start();
    }

    /**
     * Checked fades imgSwipe from opaque to transparent over 500 ms and unchecked fades it back
     * in; imgSwipe2 is not faded here.
     */
    private void discolor() {
        float mInit;
        float mCheck;
        if (isCheck) {
            mInit = 1;
            mCheck = 0;
        } else {
            mInit = 0;
            mCheck = 1;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgSwipe, "alpha", mInit, mCheck).setDuration(500);
        animator.start();
    }

}
