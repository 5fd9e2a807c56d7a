/*
 * Draws the chart marker for a highlighted entry: a white ring with a coloured inner dot at the
 * point, and a label box that follows the point horizontally only. refreshContent casts the entry
 * to MyEntry, formats the record timestamp by dateType and the y value by sensorType, then hands
 * off to MarkerView. Callers should set dateType and circleColor before a highlight, because both
 * are read at refresh or draw time.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.drarebex.senssuncloudv2.base.MyApp
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3
import com.drarebex.shealth.R
import com.util.dip2px.DensityUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MyMarKerView(context: Context?, layoutResource: Int, var sensorType: String) : MarkerView(context, layoutResource) {
    var tvTime: TextView = findViewById(R.id.tv_time)!!
    var tvValue: TextView = findViewById(R.id.tv_value)!!
    var dateType: DateType = DateType.Day
    var circleColor: Int = Color.WHITE
    override fun getOffset(): MPPointF {
        // Centres the box horizontally on the point; the y part is never used by draw, which pins
        // the box's vertical position.
        return MPPointF((-(width / 2)).toFloat(), -height + DensityUtil.dip2px(context, 10f).toFloat())
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset: MPPointF = getOffsetForDrawingAtPoint(posX, posY)
        // Save and restore around each translation so the dot's shift does not carry into the
        // label box drawing.
        var saveId = canvas.save()
        // translate to the correct position and draw
        canvas.translate(posX, posY)
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        // 设置背景圆环
        canvas.drawCircle(0f, 0f, DensityUtil.dip2px(context, 7f).toFloat(), paint)
        paint.color = circleColor
        // 设置内圈圆
        canvas.drawCircle(0f, 0f, DensityUtil.dip2px(context, 5f).toFloat(), paint)
        canvas.restoreToCount(saveId)
        saveId = canvas.save()
        // 标记框只水平跟随选中点
        canvas.translate(posX + offset.x, 0f)
        // This is View.draw(Canvas), which renders the inflated layout, not a recursive call into
        // this three-argument overload.
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // The chart must hold MyEntry objects; a null or any other Entry type makes this cast
        // throw.
        val myEntry: MyEntry = e as MyEntry
        val record = myEntry.record
        Log.i("refreshContent", myEntry.unique.toString() + " day:" + myEntry.day)
        val date: String = when (dateType) {
            DateType.Day -> {
                SimpleDateFormat(MyApp.default4DF, Locale.ENGLISH).format(Date(record.timestamp))
            }
            DateType.Week -> {
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                // Start date uses default4DF, end is appended as "-M/D" with MONTH plus one
                // because Calendar months are zero based, e.g. "-3/9".
                SimpleDateFormat(MyApp.default4DF, Locale.ENGLISH).format(calendar.firstDayOfWeek(record.timestamp).time) + calendar.lastDayOfWeek(record.timestamp)
                    .let { "-${(it.get(Calendar.MONTH) + 1)}/${it.get(Calendar.DAY_OF_MONTH)}" }
            }
            DateType.Month -> {
                SimpleDateFormat(MyApp.default5DF, Locale.ENGLISH).format(Date(record.timestamp))
            }
            DateType.Year -> {
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                calendar.time = Date(record.timestamp)
                calendar.get(Calendar.YEAR).toString()
            }
            DateType.Hour -> {
                val toDate = SimpleDateFormat(MyApp.default4DF, Locale.ENGLISH).format(Date(record.timestamp))
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                calendar.timeInMillis = record.timestamp
                // Hour 23 yields the range "23-24h".
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                "$toDate $hour-${hour + 1}h"
            }
        }
        tvTime.text = date
        when (sensorType) {
            // 按记录的单位显示重量
            "02", "1004", "1005" -> {
                // The weight is formatted with the division taken from this entry's own record,
                // not one shared setting.
                tvValue.text = UnitUtilsV3.getStrWeightByUnit("" + e.y.toString(), UnitUtilsV3.getDivision(myEntry.record))
                // MarkerView's refreshContent measures and lays out the view so the new text sizes
                // are applied.
                super.refreshContent(e, highlight)
            }

            // 取整并带千卡单位
            "13", "21" -> {
                // toInt truncates, so 152.8 shows as "152" followed by the kcal string.
                tvValue.text = e.y.toInt().toString() + context.getString(R.string.unit_kcal)
                super.refreshContent(e, highlight)
            }

            // 原值
            "06", "1003" -> {
                tvValue.text = e.y.toString()
                super.refreshContent(e, highlight)
            }

            // 取整
            "1006" -> {
                tvValue.text = e.y.toInt().toString()
                super.refreshContent(e, highlight)
            }

            // 百分比
            else -> {
                // Any other sensor code shows the raw float, e.g. 45.0 becomes "45.0%".
                tvValue.text = "${e.y}%"
                super.refreshContent(e, highlight)
            }
        }
    }
}
