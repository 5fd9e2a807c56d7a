/*
 * Draws three rounded bars from the left padding, each ratio times the superclass's mRealWidth
 * long and the full padded height high. They are painted in order, so the reached part covers the
 * secondary part, which covers the track.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * HorizontalProgressBarWithNumber without the percentage text, that also shows the secondary
 * progress: a rounded track, the secondary part over it in the circle colour, then the reached
 * part.
 */
public class HorizontalProgressBarNoNumber extends HorizontalProgressBarWithNumber {

    public HorizontalProgressBarNoNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Half the bar's height, so the ends are semicircles.
        float radius = (bottom - top) / 2;
        drawBar(canvas, 1f, top, bottom, radius, mUnReachedBarColor);
        drawBar(canvas, share(getSecondaryProgress()), top, bottom, radius, mCircleColor);
        drawBar(canvas, share(getProgress()), top, bottom, radius, mReachedBarColor);
    }

    /**
     * value's share of max, at most 1; with max 0 any progress fills the bar.
     */
    private float share(int value) {
        // Example: max 100 gives progress 40 → 0.4 and secondary 150 → 1; max 0 gives 5 → 1 and 0
        // → 0.
        return getMax() > 0 ? Math.min(1f, (float) value / getMax()) : value > 0 ? 1f : 0f;
    }

    private void drawBar(Canvas canvas, float ratio, float top, float bottom, float radius, int color) {
        // A zero share draws nothing, not a sliver.
        if (ratio <= 0) return;
        mPaint.setColor(color);
        float left = getPaddingLeft();
        canvas.drawRoundRect(new RectF(left, top, left + mRealWidth * ratio, bottom), radius, radius, mPaint);
    }
}
