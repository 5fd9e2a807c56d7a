/*
 * Draws a rounded horizontal bar of fixed height with two overlapping fills: a primary and a
 * secondary progress, each a value divided by max. setProgress and setSecondaryProgress turn
 * values into fractions, drop the cached fill rectangles and request a redraw. onDraw then
 * rebuilds any missing rectangles from the current width. setMax must be called before the
 * progress setters, since they divide by max at call time.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;

public class PlanProgressBar extends View {

    Paint paint;
    float percentage = 0f;
    float secondPercentage = 0f;
    RectF proRectF;
    RectF bgRectF;
    RectF secondRectF;
    int rx = 20;
    int ry = 20;
    int bgColor;
    int progressColor;
    int secondColor;
    float height;
    float max;

    public PlanProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlanProgressBar);
        // Colors are read from positions 0, 1 and 3 and the height from position 2; all three
        // colors share one fallback, and the height falls back to 10 dp.
        bgColor = ta.getColor(0, (int) (0XFFFFFFFF & 0Xffffffff));
        progressColor = ta.getColor(1, (int) (0XFFFFFFFF & 0Xffffffff));
        secondColor = ta.getColor(3, (int) (0XFFFFFFFF & 0Xffffffff));
        // Only the top height pixels are painted; the view's measured height does not shape the
        // bar.
        height = ta.getDimension(2, dip2px(getContext(), 10));
        init();
    }

    void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setStrokeWidth(dip2px(getContext(), 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = height;
        // The background rectangle is created once, from the width at the first draw, and reset
        // does not clear it.
        if (bgRectF == null) {
            bgRectF = new RectF(0, 0, w, h);
        }
        paint.setColor(bgColor);
        canvas.drawRoundRect(bgRectF, rx, ry, paint);
        // The longer fill is painted first and the shorter one on top, so both stay visible. For
        // example, with a width of 200, percentage 0.6 and secondPercentage 0.3, the 60-pixel
        // secondary bar covers the left part of the 120-pixel progress bar.
        if (percentage > secondPercentage) {
            paint.setColor(progressColor);
            if (proRectF == null) {
                proRectF = new RectF(0, 0, w * percentage, h);
            }
            canvas.drawRoundRect(proRectF, rx, ry, paint);
            paint.setColor(secondColor);
            if (secondRectF == null) {
                secondRectF = new RectF(0, 0, w * secondPercentage, h);
            }
            canvas.drawRoundRect(secondRectF, rx, ry, paint);
        } else {
            paint.setColor(secondColor);
            if (secondRectF == null) {
                secondRectF = new RectF(0, 0, w * secondPercentage, h);
            }
            canvas.drawRoundRect(secondRectF, rx, ry, paint);
            paint.setColor(progressColor);
            if (proRectF == null) {
                proRectF = new RectF(0, 0, w * percentage, h);
            }
            canvas.drawRoundRect(proRectF, rx, ry, paint);
        }
    }

    /**
     * With max 50, setProgress(20) stores 0.4; a value above max gives a fill wider than the view.
     */
    public void setProgress(float progress) {
        percentage = progress / max;
        reset();
        postInvalidate();
    }

    public void setSecondaryProgress(float progress) {
        secondPercentage = progress / max;
        reset();
        postInvalidate();
    }

    /**
     * Clearing both rectangles forces onDraw to size them from the new fractions.
     */
    void reset() {
        secondRectF = null;
        proRectF = null;
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75 gives
     * 27.5, which becomes 28.
     */
    public static int dip2px(Context context, float f) {

        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (f * scale + 0.5f);
    }

    public void setMax(float max) {
        this.max = max;
    }
}
