/*
 * Formats y-axis values by sensor type: weight-like types go through UnitUtilsV3 without a unit, a
 * few types print truncated whole numbers, and the rest use one decimal place. The no-argument
 * constructor keeps the default type "02".
 */
package com.drarebex.senssuncloudv3.customview.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;

import java.text.DecimalFormat;

public class MyYValueFormatter extends ValueFormatter {

    public MyYValueFormatter() {
    }

    public MyYValueFormatter(String sensorType) {
        this.sensorType = sensorType;
    }

    @Override
    public String getFormattedValue(float value) {
        return getValue(value);
    }

    String sensorType = "02";
    /**
     * Pattern "0.0" always shows one decimal and rounds half-even by default, so 1.25 prints
     * "1.2".
     */
    DecimalFormat decimalFormat = new java.text.DecimalFormat("0.0");

    private String getValue(float value) {
        if ("02".equals(sensorType) || "1004".equals(sensorType) || "1005".equals(sensorType)) {
            // These three types share the weight formatting with no unit appended.
            return UnitUtilsV3.getStrWeightByNoUnit(value, 0);
        } else if ("06".equals(sensorType)) {
            return decimalFormat.format(value);
        } else if ("13".equals(sensorType) || "21".equals(sensorType)) {
            // The cast truncates toward zero, so 72.9 prints "72" and -3.7 prints "-3".
            return "" + ((int) value);
        } else if ("1003".equals(sensorType) || "1006".equals(sensorType)) {
            return "" + ((int) value);
        } else {
            return "" + decimalFormat.format(value);
        }
    }


    public float max, min;
}
