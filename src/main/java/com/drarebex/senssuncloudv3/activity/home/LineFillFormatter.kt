/*
 * Fill formatter that places the lower edge of a line chart's filled area at the chart's own left
 * axis minimum and ignores the data set and provider it is passed.
 */
package com.drarebex.senssuncloudv3.activity.home

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.drarebex.senssuncloudv3.customview.MyLineChart

class LineFillFormatter(private val chart: MyLineChart) : IFillFormatter {
    // Fill down to the minimum of the left axis
    override fun getFillLinePosition(
        dataSet: ILineDataSet?,
        dataProvider: LineDataProvider?
    ): Float {
        // The minimum is read on every call, so an axis set to start at 50 fills down to 50.
        val chartMinimum: Float = chart.axisLeft.axisMinimum
        val fillMin = chartMinimum
        return fillMin
    }

}
