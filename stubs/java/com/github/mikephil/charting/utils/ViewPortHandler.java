// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The part of a chart that shows data (content rect) and the horizontal window over the x axis:
 * scaleX is how many times the whole axis range is wider than the window, start is the window's
 * left edge as a fraction of the axis range. The charts clamp both to the axis when they use them.
 */
public class ViewPortHandler {
    private final RectF mContent = new RectF();
    private float mScaleX = 1f;
    private float mStart = 0f;

    /** Takes the x scale and x translation (pixels) of the given matrix as the new window. */
    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Only the x scale and x translation are read here; the library keeps the whole matrix,
        // limits its scale and translation, and returns it.
        float[] v = new float[9];
        newMatrix.getValues(v);
        mScaleX = Math.max(1f, v[Matrix.MSCALE_X]);
        mStart = mContent.width() > 0 ? -v[Matrix.MTRANS_X] / (mContent.width() * mScaleX) : 0f;
        if (invalidate) {
            chart.postInvalidate();
        }
    }

    public RectF getContentRect() {
        return mContent;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getStart() {
        return mStart;
    }

    public void setWindow(float scaleX, float start) {
        mScaleX = Math.max(1f, scaleX);
        mStart = start;
    }
}
