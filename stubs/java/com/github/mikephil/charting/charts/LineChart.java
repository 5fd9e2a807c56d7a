// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Each data set's points joined by a line, with circles, an optional fill and highlight lines. */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How many of the set's entries are drawn while animateX runs. */
    private int drawnCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mPhaseX);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            int count = drawnCount(set);
            if (count == 0) {
                continue;
            }
            Path line = linePath(set, count);
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, count);
            }
            Paint p = linePaint(set.getColor(), set.getLineWidth(), null);
            p.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(line, p);
        }
    }

    private Path linePath(ILineDataSet set, int count) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPx(e.getX()), y = yPx(e.getY());
            if (i == 0) {
                path.moveTo(x, y);
                continue;
            }
            Entry prev = set.getEntryForIndex(i - 1);
            float px = xPx(prev.getX()), py = yPx(prev.getY());
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (px + x) / 2f;
                path.cubicTo(mid, py, mid, y, x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Tangents from the neighbours of each end, a fifth of their span long.
                Entry before = set.getEntryForIndex(Math.max(0, i - 2));
                Entry after = set.getEntryForIndex(Math.min(count - 1, i + 1));
                // The tangent factor is fixed at 0.2 in this stub; the library takes it from the
                // set's cubic intensity, which defaults to 0.2 but can be changed with
                // setCubicIntensity.
                float k = 0.2f;
                path.cubicTo(px + (x - xPx(before.getX())) * k, py + (y - yPx(before.getY())) * k,
                        x - (xPx(after.getX()) - px) * k, y - (yPx(after.getY()) - py) * k, x, y);
            } else {
                // Every mode other than the two Bezier ones lands here, so STEPPED is drawn as
                // straight diagonal segments in this stub, whereas the library draws horizontal
                // and vertical steps.
                path.lineTo(x, y);
            }
        }
        return path;
    }

    /** Fills between the line and the fill formatter's value (by default the axis minimum). */
    private void drawFill(Canvas canvas, ILineDataSet set, Path line, int count) {
        float fillValue = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this) : mAxisLeft.getAxisMinimum();
        float base = valueToPx(mAxisLeft, fillValue);
        Path fill = new Path(line);
        fill.lineTo(xPx(set.getEntryForIndex(count - 1).getX()), base);
        fill.lineTo(xPx(set.getEntryForIndex(0).getX()), base);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            RectF c = getViewPortHandler().getContentRect();
            int save = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            Paint p = fillPaint(set.getFillColor());
            // The alpha is always 85 here, whatever the set's fill alpha is; the library uses the
            // value given to setFillAlpha, with 85 only as its default.
            p.setAlpha(85);
            canvas.drawPath(fill, p);
        }
    }

    @Override
    protected void drawOverData(Canvas canvas) {
        RectF c = getViewPortHandler().getContentRect();
        for (Highlight h : mHighlights) {
            ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set == null ? null : mData.getEntryForHighlight(h);
            if (e == null || !inContentX(xPx(e.getX()))) {
                continue;
            }
            float x = xPx(e.getX()), y = yPx(e.getY());
            Paint p = linePaint(set.getHighLightColor(), set.getHighlightLineWidth(), set.getDashPathEffectHighlight());
            // The vertical line is always drawn in this stub; the library leaves it out when the
            // set's vertical highlight indicator is switched off.
            line(canvas, x, c.top, x, c.bottom, p);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                line(canvas, c.left, y, c.right, y, p);
            }
        }
        for (ILineDataSet set : mData.getDataSets()) {
            int count = drawnCount(set);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPx(e.getX()), y = yPx(e.getY());
                if (!inContentX(x)) {
                    continue;
                }
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), fillPaint(set.getCircleColor()));
                    if (set.isDrawCircleHoleEnabled()) {
                        canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), fillPaint(set.getCircleHoleColor()));
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    Paint tp = textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                    float above = (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f) + dp(3f);
                    canvas.drawText(set.getValueFormatter().getPointLabel(e), x, y - above - tp.getFontMetrics().descent, tp);
                }
                drawIcon(canvas, set, e, x, y);
            }
        }
    }
}
