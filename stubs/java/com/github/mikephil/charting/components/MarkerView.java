// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A marker made of a layout: subclasses fill its views in refreshContent and place it with
 * getOffset. It is drawn onto the chart's canvas, never attached to a window.
 */
public class MarkerView extends RelativeLayout implements IMarker {
    private Chart<?> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(getContext()).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** The chart whose bounds the marker keeps inside. */
    public void setChartView(Chart<?> chart) {
        mChart = chart;
    }

    public Chart<?> getChartView() {
        return mChart;
    }

    /** Where the marker's top left corner sits relative to the value's point; none by default. */
    @Override
    public MPPointF getOffset() {
        return new MPPointF();
    }

    /** getOffset, moved so that the marker stays inside the chart view. */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        MPPointF out = new MPPointF(offset.x, offset.y);
        if (posX + out.x < 0) {
            out.x = -posX;
        } else if (mChart != null && posX + out.x + getWidth() > mChart.getWidth()) {
            out.x = mChart.getWidth() - posX - getWidth();
        }
        if (posY + out.y < 0) {
            out.y = -posY;
        } else if (mChart != null && posY + out.y + getHeight() > mChart.getHeight()) {
            out.y = mChart.getHeight() - posY - getHeight();
        }
        return out;
    }

    /** Lays the marker out again for the content its subclass has just set. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
