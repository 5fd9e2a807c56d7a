// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/** Turns axis values and point values into the text the charts draw. */
public abstract class ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("#,##0.#");

    /** Axis labels, and pie values; by default the number with at most one decimal. */
    public String getFormattedValue(float value) {
        // The library returns String.valueOf(value) instead, which gives 1000.0 where this gives
        // 1,000.
        return mFormat.format(value);
    }

    /** Text drawn above a point of a line. */
    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
