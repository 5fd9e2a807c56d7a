// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An axis: its range (set by the app or taken from the data), the values it labels, the labels'
 * formatter, grid lines, axis line and limit lines. Widths in dp.
 */
public abstract class AxisBase extends ComponentBase {
    private ValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private DashPathEffect mGridDashEffect;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mCustomMin, mCustomMax;
    private float mAxisMinimum = 0f, mAxisMaximum = 1f;
    // Written from worker threads by some screens while the chart draws.
    private final List<LimitLine> mLimitLines = new CopyOnWriteArrayList<>();

    /** Share of the data's range added below and above it when the range comes from the data. */
    protected abstract float getSpace();

    /** Takes the range from the data where the app has not set it. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {
            dataMin = dataMax = 0f;
        }
        float range = dataMax - dataMin;
        if (range == 0f) {
            dataMin -= 1f;
            dataMax += 1f;
            range = 2f;
        }
        if (!mCustomMin) {
            mAxisMinimum = dataMin - range * getSpace();
        }
        if (!mCustomMax) {
            mAxisMaximum = dataMax + range * getSpace();
        }
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    /** The minimum is taken from the data again. */
    public void resetAxisMinimum() {
        mCustomMin = false;
    }

    public void resetAxisMaximum() {
        mCustomMax = false;
    }

    /** Never 0, so that values can be scaled by it. */
    public float getAxisRange() {
        // This stub gives 1 when the two ends meet or cross; the library returns the absolute
        // difference between maximum and minimum, which can be 0.
        float range = mAxisMaximum - mAxisMinimum;
        return range > 0f ? range : 1f;
    }

    /**
     * The values labelled between from and to: exactly the label count, evenly from end to end,
     * when forced; otherwise about that many at a round step (a multiple of the granularity when
     * that is on).
     */
    public float[] computeLabels(float from, float to) {
        if (mForceLabels) {
            float[] out = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                out[i] = from + i * (to - from) / (mLabelCount - 1);
            }
            return out;
        }
        double raw = (to - from) / mLabelCount;
        if (!(raw > 0) || Double.isInfinite(raw)) {
            return new float[0];
        }
        double step;
        if (mGranularityEnabled && mGranularity > 0) {
            step = Math.max(1, Math.ceil(raw / mGranularity)) * mGranularity;
        } else {
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double n = raw / magnitude;
            step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
        }
        double first = Math.ceil(from / step) * step;
        int count = Math.max(0, Math.min(100, (int) Math.floor((to - first) / step + 1e-6) + 1));
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            out[i] = (float) (first + i * step) + 0f;
        }
        return out;
    }

    public ValueFormatter getValueFormatter() {
        // With no formatter set, the library supplies a default axis formatter whose decimal
        // places follow the label step; this stub uses a bare ValueFormatter, so labels get that
        // class's own default text.
        if (mValueFormatter == null) {
            mValueFormatter = new ValueFormatter() {
            };
        }
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashEffect;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** The smallest step between labels; turns the granularity on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /** About count labels (2 to 25). */
    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels from one end of the axis to the other. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeLimitLine(LimitLine line) {
        mLimitLines.remove(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
