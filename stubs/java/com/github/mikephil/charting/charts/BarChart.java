// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Each entry as a bar from 0 (kept within the y axis) to its value, 0.85 x units wide. */
public class BarChart extends BarLineChartBase<ChartData<IDataSet<Entry>>> {
    private static final float BAR_WIDTH = 0.85f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<Entry> set = mData.getDataSetByIndex(i);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int j = 0; j < count; j++) {
                drawBar(canvas, set.getEntryForIndex(j), fillPaint(set.getColor(j)));
            }
        }
        for (Highlight h : mHighlights) {
            Entry e = mData.getEntryForHighlight(h);
            if (e != null) {
                drawBar(canvas, e, fillPaint(Color.argb(120, 0, 0, 0)));
            }
        }
    }

    private void drawBar(Canvas canvas, Entry e, Paint paint) {
        float zero = Math.max(mAxisLeft.getAxisMinimum(), Math.min(0f, mAxisLeft.getAxisMaximum()));
        float base = valueToPx(mAxisLeft, zero), top = yPx(e.getY());
        float half = (xPx(BAR_WIDTH) - xPx(0f)) / 2f;
        canvas.drawRect(xPx(e.getX()) - half, Math.min(top, base), xPx(e.getX()) + half, Math.max(top, base), paint);
    }

    @Override
    protected void drawOverData(Canvas canvas) {
        for (IDataSet<Entry> set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = xPx(e.getX());
                if (inContentX(x)) {
                    Paint tp = textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                    // Labels always sit 3dp above the value's point here, negative values too; the
                    // library puts a negative bar's label below its end.
                    canvas.drawText(set.getValueFormatter().getPointLabel(e), x, yPx(e.getY()) - dp(3f), tp);
                }
            }
        }
    }
}
