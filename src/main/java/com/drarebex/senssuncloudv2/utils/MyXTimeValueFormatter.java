/*
 * Turns an x value into an hour label: it is truncated to an int and padded with a leading zero
 * below 10, so 7.6 gives "07:00" and 13 gives "13:00".
 */
package com.drarebex.senssuncloudv2.utils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class MyXTimeValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;

    public MyXTimeValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        return (value < 10 ? "0" + (int) (value) : (int) (value)) + ":00";
    }
}
