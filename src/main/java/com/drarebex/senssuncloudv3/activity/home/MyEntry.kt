/*
 * Chart point built from one scale record: y is the record's value for sensorType (0 when none),
 * and its calendar fields are split out at construction. getUniqueIDWithType writes the grouping
 * key for a DateType and, for Hour only, the x position. As a data class, equality uses only the
 * three constructor values, not x, y or the derived fields.
 */
package com.drarebex.senssuncloudv3.activity.home

import com.github.mikephil.charting.data.Entry
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.dbgreendao.model.UserVo
import com.drarebex.dbgreendao.util.RecordControl
import com.drarebex.senssuncloudv2.base.MyApp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class MyEntry(val sensorType: String, val record: ScaleRecord, val userVo: UserVo) : Entry() {

    var unique: String = ""
    var hour = 0
    var day = 0
    var week = 0
    var week_day = 0
    var month = 0
    var year = 0
    var createDays = 0

    init {

        unique = ""
        val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH) //设置java默认国家，使一个星期第一天为周日
        calendar.setTime(Date(record.timestamp))
        year = calendar.get(Calendar.YEAR)
        // Zero-based, so January is 0. Day labels add 1.
        month = calendar.get(Calendar.MONTH)
        week = calendar.get(Calendar.WEEK_OF_MONTH) //week of the month
        week_day = calendar.get(Calendar.DAY_OF_WEEK) //1-7 sunday first
        day = calendar.get(Calendar.DAY_OF_MONTH)
        hour = calendar.get(Calendar.HOUR_OF_DAY)

        this.y = RecordControl.getValue(record, sensorType)?.toFloat() ?: 0f
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val c1 = calendar.getTimeInMillis()
        val date = MyApp.simpleDateFormat.parse(userVo.createTime)
        // whole days between the user's creation and the start of this record's day
        createDays = ((c1 - date.time) / 86400000).toInt()
    }

    fun getUniqueIDWithType(type: DateType) {
        val timestamp = record.timestamp
        when (type) {
            DateType.Hour -> {
                unique = "" + year + "-" + month + "-" + week + "-" + day + "-" + hour;
                // Two units per hour, counted from the user's creation day. For example,
                // createDays 1 and hour 5 give 2 × 29 = 58.
                this.x = (2 * (createDays * 24 + hour)).toFloat()
            }
            DateType.Day -> {
                this.unique = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(timestamp))
            }
            DateType.Week -> {
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                // firstDayOfWeek returns a new calendar, so lastDayOfWeek can then change the
                // receiver without altering firstWeek.
                val firstWeek = calendar.firstDayOfWeek(timestamp)
                val lastWeek = calendar.lastDayOfWeek(timestamp)
                // The key joins the year with the start and end months and days of the week. Weeks
                // that cross a month therefore still get one key.
                unique = "" + year + firstWeek.get(Calendar.MONTH) + "-" + lastWeek.get(Calendar.MONTH) + " " + firstWeek.get(Calendar.DAY_OF_MONTH) + "-" + lastWeek.get(Calendar.DAY_OF_MONTH)
            }
            DateType.Month -> {
                unique = "" + year + month
            }
            DateType.Year -> {
                unique = "" + year
            }

        }
    }
}
