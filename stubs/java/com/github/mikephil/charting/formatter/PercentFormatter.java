// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

/** Pie values with one decimal, followed by " %" when the pie shows percentages. */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        String text = mFormat.format(value);
        // In the library getFormattedValue always appends " %", and only its pie-label method
        // checks the chart.
        return pieChart != null && pieChart.isUsePercentValuesEnabled() ? text + " %" : text;
    }
}
