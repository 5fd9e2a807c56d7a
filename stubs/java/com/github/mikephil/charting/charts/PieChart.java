// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Slices sized by each entry's share of the total, clockwise from the rotation angle, with an
 * optional hole, a translucent ring around it, labels and values. A drag turns the pie; a tap
 * highlights a slice, which then moves out by the data set's selection shift.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private boolean mDrawRoundedSlices;
    /** The circle of the last frame, in pixels. */
    private float mCenterX, mCenterY, mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    /** Start angle and sweep of a slice, in degrees clockwise from 3 o'clock. */
    private float[] slice(PieDataSet set, float total, int index) {
        float angle = mRotationAngle;
        for (int i = 0; i < index; i++) {
            angle += Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * mPhaseY;
        }
        return new float[]{angle, Math.abs(set.getEntryForIndex(index).getY()) / total * 360f * mPhaseY};
    }

    private float holeRadius() {
        return mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
    }

    /** Where a slice's label goes: halfway across the ring, or at 70% of a full pie's radius. */
    private MPPointF labelPoint(float midAngle) {
        float r = mDrawHole ? (mRadius + holeRadius()) / 2f : mRadius * 0.7f;
        double a = Math.toRadians(midAngle);
        return new MPPointF(mCenterX + (float) Math.cos(a) * r, mCenterY + (float) Math.sin(a) * r);
    }

    private boolean isHighlighted(int index) {
        for (Highlight h : mHighlights) {
            if ((int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        RectF c = getViewPortHandler().getContentRect();
        float legend = legendSpace();
        c.set(dp(mExtraLeft), dp(mExtraTop) + (isLegendOnTop() ? legend : 0f),
                getWidth() - dp(mExtraRight), getHeight() - dp(mExtraBottom) - (isLegendOnTop() ? 0f : legend));
        float shift = dp(set.getSelectionShift());
        mCenterX = c.centerX();
        mCenterY = c.centerY();
        mRadius = Math.min(c.width(), c.height()) / 2f - shift;
        float total = total(set);
        if (mRadius <= 0 || total <= 0) {
            return;
        }
        float hole = holeRadius();
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / mRadius);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float[] s = slice(set, total, i);
            double mid = Math.toRadians(s[0] + s[1] / 2f);
            float out = isHighlighted(i) ? shift : 0f;
            drawSlice(canvas, mCenterX + (float) Math.cos(mid) * out, mCenterY + (float) Math.sin(mid) * out,
                    hole, s[0] + gap / 2f, Math.min(359.99f, s[1] - gap), set.getColor(i));
        }
        if (mDrawHole) {
            canvas.drawCircle(mCenterX, mCenterY, hole, fillPaint(mHoleColor));
            float ring = mRadius * mTransparentCircleRadius / 100f;
            if (ring > hole) {
                Paint p = linePaint(mTransparentCircleColor, 0f, null);
                p.setAlpha(mTransparentCircleAlpha);
                p.setStrokeWidth(ring - hole);
                canvas.drawCircle(mCenterX, mCenterY, (ring + hole) / 2f, p);
            }
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float[] s = slice(set, total, i);
            MPPointF at = labelPoint(s[0] + s[1] / 2f);
            float y = at.y;
            // Here the entry label is drawn at the slice's point and the value one text line below
            // it; the library does the reverse and draws the value at the point with the label one
            // line lower.
            if (mDrawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty()) {
                Paint tp = textPaint(mEntryLabelTextSize, mEntryLabelColor, Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), at.x, textBaseline(tp, y), tp);
                y += tp.getFontMetrics().descent - tp.getFontMetrics().ascent;
            }
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? Math.abs(e.getY()) / total * 100f : e.getY();
                Paint tp = textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                canvas.drawText(set.getValueFormatter().getFormattedValue(value), at.x, textBaseline(tp, y), tp);
            }
            drawIcon(canvas, set, e, at.x, at.y);
        }
    }

    private void drawSlice(Canvas canvas, float cx, float cy, float hole, float start, float sweep, int color) {
        if (sweep <= 0f) {
            return;
        }
        if (mDrawRoundedSlices && hole > 0f) {
            // A thick arc with round ends, kept within the slice.
            float width = mRadius - hole, r = (mRadius + hole) / 2f;
            float cap = (float) Math.toDegrees(width / 2f / r);
            Paint p = linePaint(color, 0f, null);
            p.setStrokeWidth(width);
            p.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), start + cap, Math.max(0.01f, sweep - 2 * cap), false, p);
            return;
        }
        Path path = new Path();
        RectF outer = new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
        if (hole > 0f) {
            path.arcTo(outer, start, sweep);
            path.arcTo(new RectF(cx - hole, cy - hole, cx + hole, cy + hole), start + sweep, -sweep);
        } else {
            path.moveTo(cx, cy);
            path.arcTo(outer, start, sweep);
        }
        path.close();
        canvas.drawPath(path, fillPaint(color));
    }

    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight h) {
        PieDataSet set = mData.getDataSet();
        float[] s = slice(set, total(set), (int) h.getX());
        return labelPoint(s[0] + s[1] / 2f);
    }

    /** The slice under the point; none in the hole or outside the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mRadius <= 0) {
            return null;
        }
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        float distance = (float) Math.hypot(x - mCenterX, y - mCenterY);
        if (total <= 0 || distance > mRadius || distance < holeRadius()) {
            return null;
        }
        float angle = angleOf(x, y);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float[] s = slice(set, total, i);
            float from = ((s[0] % 360f) + 360f) % 360f;
            float into = ((angle - from) % 360f + 360f) % 360f;
            if (into < s[1]) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
    }

    /** Turns the pie by the angle the finger moved around its centre. */
    @Override
    public ChartTouchListener.ChartGesture performDrag(float fromX, float fromY, float toX, float toY) {
        if (!mRotationEnabled || mRadius <= 0) {
            return null;
        }
        setRotationAngle(mRotationAngle + angleOf(toX, toY) - angleOf(fromX, fromY));
        return ChartTouchListener.ChartGesture.ROTATE;
    }

    /** One legend item for each slice. */
    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors, List<IDataSet<?>> sets) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
            sets.add(set);
        }
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** Values are drawn as their share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius; the ring runs from the hole to here. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        // This stub also requests a redraw itself; the library's setter only stores the normalised
        // angle and leaves the redraw to the caller.
        mRotationAngle = ((angle % 360f) + 360f) % 360f;
        postInvalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** Slices of a pie with a hole get round ends. */
    public void setDrawRoundedSlices(boolean enabled) {
        mDrawRoundedSlices = enabled;
    }
}
