// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.Chart;

/** Finds the value under a touch point of a chart. */
public class ChartHighlighter {
    private final Chart<?> mChart;

    public ChartHighlighter(Chart<?> chart) {
        mChart = chart;
    }

    /** The value nearest to the point (pixels in the chart), or null when there is none. */
    public Highlight getHighlight(float x, float y) {
        return mChart.getHighlightByTouchPoint(x, y);
    }
}
