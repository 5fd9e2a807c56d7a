// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Arrays;

/**
 * A chart with an x axis and two y axes. The data sets are drawn against the left axis. The
 * visible part of the x axis (the window) scrolls by drag and zooms by two fingers; the y axis
 * always shows its whole range.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final XAxis mXAxis = new XAxis();
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mDoubleTapToZoom = true;
    private float mMinOffset = 15f;
    private float mVisibleMin = 0f, mVisibleMax = Float.MAX_VALUE;
    private ValueAnimator mViewportAnimator;
    /** The window of the frame being drawn or touched: its lowest x and its range. */
    private float mLow, mVisible = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Drawn clipped to the content rect. */
    protected abstract void drawData(Canvas canvas);

    /** Drawn after the data, unclipped: points, values, icons, highlights. */
    protected void drawOverData(Canvas canvas) {
    }

    /** Room left on each side of the data's x range, in x units. */
    protected float getXPadding() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        if (mData == null) {
            return;
        }
        float pad = getXPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /** Clamps the stored window to the x axis and the visible range limits. */
    private void prepareWindow() {
        float min = mXAxis.getAxisMinimum(), range = mXAxis.getAxisRange();
        float visible = range / getViewPortHandler().getScaleX();
        visible = Math.min(Math.max(visible, mVisibleMin), Math.min(mVisibleMax, range));
        float low = min + getViewPortHandler().getStart() * range;
        mLow = Math.max(min, Math.min(low, min + range - visible));
        mVisible = visible;
    }

    private void setWindow(float low, float visible) {
        float range = mXAxis.getAxisRange();
        getViewPortHandler().setWindow(range / visible, (low - mXAxis.getAxisMinimum()) / range);
        postInvalidate();
    }

    protected float xPx(float x) {
        RectF c = getViewPortHandler().getContentRect();
        return c.left + (x - mLow) / mVisible * c.width();
    }

    protected float valueToPx(YAxis axis, float value) {
        RectF c = getViewPortHandler().getContentRect();
        return c.bottom - (value - axis.getAxisMinimum()) / axis.getAxisRange() * c.height();
    }

    /** The pixel y of a data value, grown from the bottom while animateY runs. */
    protected float yPx(float y) {
        float min = mAxisLeft.getAxisMinimum();
        return valueToPx(mAxisLeft, min + (y - min) * mPhaseY);
    }

    protected boolean inContentX(float px) {
        RectF c = getViewPortHandler().getContentRect();
        return px >= c.left - 1 && px <= c.right + 1;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        float[] leftLabels = yLabels(mAxisLeft), rightLabels = yLabels(mAxisRight);
        float minOffset = dp(mMinOffset);
        float xSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? textHeight(mXAxis.getTextSize()) + dp(4f) : 0f;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float legend = legendSpace();
        RectF c = getViewPortHandler().getContentRect();
        c.set(dp(mExtraLeft) + Math.max(minOffset, yLabelSpace(mAxisLeft, leftLabels)),
                dp(mExtraTop) + Math.max(minOffset, xBottom ? 0f : xSpace) + (isLegendOnTop() ? legend : 0f),
                getWidth() - dp(mExtraRight) - Math.max(minOffset, yLabelSpace(mAxisRight, rightLabels)),
                getHeight() - dp(mExtraBottom) - Math.max(minOffset, xBottom ? xSpace : 0f) - (isLegendOnTop() ? 0f : legend));
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }
        prepareWindow();
        float[] xLabels = mXAxis.isEnabled() ? mXAxis.computeLabels(mLow, mLow + mVisible) : new float[0];
        if (mDrawGridBackground) {
            canvas.drawRect(c, fillPaint(Color.rgb(240, 240, 240)));
        }
        if (mXAxis.isDrawGridLinesEnabled()) {
            // Gridlines here always use a fixed light grey, and only the x axis and the left axis
            // get them. In MPAndroidChart each axis draws its own gridlines in its own grid
            // colour, and that includes the right axis.
            Paint p = linePaint(GRID_COLOR, 1f, mXAxis.getGridDashPathEffect());
            for (float x : xLabels) {
                float px = xPx(x);
                if (inContentX(px)) {
                    line(canvas, px, c.top, px, c.bottom, p);
                }
            }
        }
        if (mAxisLeft.isDrawGridLinesEnabled()) {
            Paint p = linePaint(GRID_COLOR, 1f, mAxisLeft.getGridDashPathEffect());
            for (float y : leftLabels) {
                float py = valueToPx(mAxisLeft, y);
                line(canvas, c.left, py, c.right, py, p);
            }
        }
        // Limit lines are drawn here before the data, so the data covers them. MPAndroidChart
        // draws them over the data unless the axis is set to draw limit lines behind the data.
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        int save = canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        canvas.restoreToCount(save);
        drawOverData(canvas);
        drawXAxis(canvas, xLabels);
        drawYAxis(canvas, mAxisLeft, leftLabels, true);
        drawYAxis(canvas, mAxisRight, rightLabels, false);
        if (mDrawBorders) {
            canvas.drawRect(c, linePaint(Color.BLACK, 1f, null));
        }
    }

    private float textHeight(float sizeDp) {
        Paint.FontMetrics fm = textPaint(sizeDp, Color.BLACK, Paint.Align.LEFT).getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float[] yLabels(YAxis axis) {
        if (!axis.isEnabled()) {
            return new float[0];
        }
        float[] labels = axis.computeLabels(axis.getAxisMinimum(), axis.getAxisMaximum());
        int n = labels.length;
        if (!axis.isDrawTopYLabelEntryEnabled() && n > 0
                && labels[n - 1] >= axis.getAxisMaximum() - axis.getAxisRange() * 1e-4f) {
            return Arrays.copyOf(labels, n - 1);
        }
        return labels;
    }

    private float yLabelSpace(YAxis axis, float[] labels) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        Paint tp = textPaint(axis.getTextSize(), axis.getTextColor(), Paint.Align.LEFT);
        float width = 0f;
        for (float v : labels) {
            width = Math.max(width, tp.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width + dp(axis.getXOffset());
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        RectF c = getViewPortHandler().getContentRect();
        for (LimitLine l : axis.getLimitLines()) {
            float y = valueToPx(axis, l.getLimit());
            if (y < c.top - 1 || y > c.bottom + 1) {
                continue;
            }
            line(canvas, c.left, y, c.right, y, linePaint(l.getLineColor(), l.getLineWidth(), l.getDashPathEffect()));
            if (l.getLabel() == null || l.getLabel().isEmpty()) {
                continue;
            }
            LimitLine.LimitLabelPosition pos = l.getLabelPosition();
            boolean leftSide = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean above = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_TOP;
            Paint tp = textPaint(l.getTextSize(), l.getTextColor(), leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float pad = dp(l.getXOffset());
            Paint.FontMetrics fm = tp.getFontMetrics();
            float baseline = above ? y - pad / 2f - fm.descent : y + pad / 2f - fm.ascent;
            canvas.drawText(l.getLabel(), leftSide ? c.left + pad : c.right - pad, baseline, tp);
        }
    }

    private void drawXAxis(Canvas canvas, float[] labels) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF c = getViewPortHandler().getContentRect();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? c.bottom : c.top;
        if (mXAxis.isDrawAxisLineEnabled()) {
            line(canvas, c.left, axisY, c.right, axisY, linePaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null));
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        ValueFormatter formatter = mXAxis.getValueFormatter();
        for (int i = 0; i < labels.length; i++) {
            float px = xPx(labels[i]);
            if (!inContentX(px)) {
                continue;
            }
            String text = formatter.getFormattedValue(labels[i]);
            Paint tp = textPaint(mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
            if (mXAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == labels.length - 1)) {
                float half = tp.measureText(text) / 2f;
                px = Math.max(half, Math.min(getWidth() - half, px));
            }
            Paint.FontMetrics fm = tp.getFontMetrics();
            canvas.drawText(text, px, bottom ? axisY + dp(4f) - fm.ascent : axisY - dp(4f) - fm.descent, tp);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] labels, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = getViewPortHandler().getContentRect();
        float axisX = left ? c.left : c.right;
        if (axis.isDrawAxisLineEnabled()) {
            line(canvas, axisX, c.top, axisX, c.bottom, linePaint(axis.getAxisLineColor(), axis.getAxisLineWidth(), null));
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        boolean outside = axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float gap = dp(axis.getXOffset());
        // Outside labels sit beyond the axis line, inside ones within the content.
        float x = (left == outside) ? axisX - gap : axisX + gap;
        Paint.Align align = (left == outside) ? Paint.Align.RIGHT : Paint.Align.LEFT;
        for (float v : labels) {
            Paint tp = textPaint(axis.getTextSize(), axis.getTextColor(), align);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, textBaseline(tp, valueToPx(axis, v)), tp);
        }
    }

    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight h) {
        return new MPPointF(xPx(e.getX()), yPx(e.getY()));
    }

    /** The entry nearest to x in pixels (then nearest to y) among the data sets that highlight. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || getViewPortHandler().getContentRect().width() <= 0) {
            return null;
        }
        prepareWindow();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(xPx(e.getX()) - x), dy = Math.abs(yPx(e.getY()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
    }

    @Override
    public ChartTouchListener.ChartGesture performDrag(float fromX, float fromY, float toX, float toY) {
        RectF c = getViewPortHandler().getContentRect();
        if (!mDragEnabled || !mDragXEnabled || c.width() <= 0 || toX == fromX) {
            return null;
        }
        prepareWindow();
        setWindow(mLow - (toX - fromX) / c.width() * mVisible, mVisible);
        return ChartTouchListener.ChartGesture.DRAG;
    }

    @Override
    public boolean performZoom(float factor, float pivotX) {
        RectF c = getViewPortHandler().getContentRect();
        if (!mScaleXEnabled || c.width() <= 0 || factor <= 0) {
            return false;
        }
        prepareWindow();
        float share = (pivotX - c.left) / c.width();
        float pivot = mLow + share * mVisible;
        float visible = Math.min(Math.max(mVisible / factor, mVisibleMin), Math.min(mVisibleMax, mXAxis.getAxisRange()));
        setWindow(pivot - share * visible, visible);
        return true;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** The largest y of the two axes' ranges. */
    public float getYChartMax() {
        return Math.max(mAxisLeft.getAxisMaximum(), mAxisRight.getAxisMaximum());
    }

    public float getYChartMin() {
        return Math.min(mAxisLeft.getAxisMinimum(), mAxisRight.getAxisMinimum());
    }

    public float getLowestVisibleX() {
        prepareWindow();
        return mLow;
    }

    /** At least min and at most max x units are visible at once. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleMin = minXRange;
        mVisibleMax = maxXRange;
        postInvalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleMin = minXRange;
        postInvalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleMax = maxXRange;
        postInvalidate();
    }

    /** Scrolls so that x is the lowest visible value. */
    public void moveViewToX(float xValue) {
        prepareWindow();
        setWindow(xValue, mVisible);
    }

    /** As moveViewToX: the y axis always shows its whole range. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // MPAndroidChart also moves the view along y to yValue on the given axis. In this stub,
        // yValue and axis have no effect.
        moveViewToX(xValue);
    }

    /** Scrolls so that x is in the middle of the window. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // MPAndroidChart centres the view on yValue of the given axis as well. Here only x moves,
        // and yValue and axis are ignored.
        prepareWindow();
        setWindow(xValue - mVisible / 2f, mVisible);
    }

    /** As centerViewTo, moving there over the given time. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // As in centerViewTo, only the x window is animated here. MPAndroidChart animates the y
        // position as well.
        clearAllViewportJobs();
        prepareWindow();
        final float visible = mVisible;
        mViewportAnimator = ValueAnimator.ofFloat(mLow, xValue - visible / 2f);
        mViewportAnimator.setDuration(duration);
        mViewportAnimator.addUpdateListener(a -> setWindow((float) a.getAnimatedValue(), visible));
        mViewportAnimator.start();
    }

    /** Stops a running centerViewToAnimated. */
    public void clearAllViewportJobs() {
        if (mViewportAnimator != null) {
            mViewportAnimator.cancel();
            mViewportAnimator = null;
        }
    }

    /** Space kept free around the content for labels, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
        postInvalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    /** The y axis never scrolls here. */
    public void setDragYEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
        // Only x zooming is switched here. In MPAndroidChart this call turns scaling on or off for
        // both the x and the y axis.
        mScaleXEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** The y axis is never zoomed here. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** Two fingers zoom the x axis only, whatever this says. */
    public void setPinchZoom(boolean enabled) {
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }
}
