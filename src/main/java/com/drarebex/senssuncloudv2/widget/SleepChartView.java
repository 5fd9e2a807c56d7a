/*
 * CurveBarGraphSleepChartView under another name, with only the constructor used by layout
 * inflation.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dashboard's sleep chart: CurveBarGraphSleepChartView under the name its card binds.
 */
public class SleepChartView extends CurveBarGraphSleepChartView {

    public SleepChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
