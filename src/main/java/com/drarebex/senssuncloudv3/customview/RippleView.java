/*
 * A ValueAnimator moves phase from 0 to 1 every 3 seconds, repeating forever, and each update
 * redraws the view. onDraw then draws three circles whose phases are a third apart, each growing
 * in radius and fading as its phase rises. Stopping cancels the animator and clears it, and
 * detaching from the window stops it too.
 */
package com.drarebex.senssuncloudv3.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drarebex.shealth.R;

/**
 * "Searching" animation: three rings grow from the centre and fade out, one after another, while
 * the animation runs.
 */
public class RippleView extends View {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.btn_blue_main));
    }

    public void startRippleAnimation() {
        // A start while the animation is running is ignored, so repeated calls never stack
        // animators.
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // phase is reset to 0 so a later start begins from the centre.
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detach keeps the endless animator from invalidating a view that is no
        // longer shown.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing nothing while stopped lets the invalidate in stopRippleAnimation clear the
        // rings.
        if (animator == null) return;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Example with phase 0.5: the rings get 0.5, 0.833 and 0.167. The ring at 0.833 has
            // alpha 42 and a radius of 0.833 times maxRadius.
            float f = (phase + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
    }
}
