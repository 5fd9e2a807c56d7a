/*
 * Draws a value on a min-to-max scale as a coloured fill with its label; setMinAndMax and
 * setProgress only store values and request a redraw, and onDraw works out the rest.
 */
package com.drarebex.senssuncloudv2.common.Relative;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A report bar: a grey track between min and max, filled up to the value in the colour of its
 * state (0 low, 1 normal, 2 high, 3 very high), with the label over the fill. A value or state
 * of -1 shows the empty track.
 */
public class ProgressBar_Component2 extends View {

    private static final int[] STATE_COLORS = {0xFF4FC3F7, 0xFF66BB6A, 0xFFFFA726, 0xFFEF5350};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMin;
    private float mMax = 100;
    private float mValue = -1;
    private int mState = -1;
    private String mLabel = "";

    public ProgressBar_Component2(Context context) {
        this(context, null);
    }

    public ProgressBar_Component2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels, so the label follows the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMinAndMax(float min, float max) {
        mMin = min;
        mMax = max;
        invalidate();
    }

    public void setProgress(String label, float value, int state) {
        mLabel = label == null ? "" : label;
        mValue = value;
        mState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawRect(0, h / 2f, w, h, mPaint);
        // Nothing is drawn past the track when no value is set or the range is empty, which also
        // keeps the division below from dividing by zero.
        if (mValue < 0 || mState < 0 || mMax <= mMin) {
            return;
        }
        // Clamped to 0..1: with min 0, max 100 and value 25 on a 400 px view the fill ends at 100
        // px, and a value of 150 fills the whole width.
        float part = Math.max(0f, Math.min(1f, (mValue - mMin) / (mMax - mMin)));
        // A state above 3 takes the last colour.
        mPaint.setColor(STATE_COLORS[Math.min(mState, STATE_COLORS.length - 1)]);
        canvas.drawRect(0, h / 2f, w * part, h, mPaint);
        mPaint.setColor(Color.DKGRAY);
        // The label starts at the end of the fill but is pulled back so it ends inside the view,
        // and it never starts left of 0; its baseline sits just above the track.
        float x = Math.min(w * part, w - mPaint.measureText(mLabel));
        canvas.drawText(mLabel, Math.max(0f, x), h / 2f - mPaint.descent(), mPaint);
    }
}
