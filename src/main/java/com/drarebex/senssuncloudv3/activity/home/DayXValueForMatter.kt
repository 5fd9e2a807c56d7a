/*
 * Turns chart x values into axis labels for the current DateType. For the grouped modes, it
 * subtracts beginX to index the plotted entries and prints that entry's month/day, Sunday–Saturday
 * span, month or year. Positions with no entry get an empty label. Hour mode ignores entries and
 * prints the hour derived from the x position.
 */
package com.drarebex.senssuncloudv3.activity.home

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Calendar
import java.util.Date

class DayXValueForMatter(val days: Int = 0, val type: DateType = DateType.Day, val entries: List<Entry> = emptyList(), val beginX: Float = 3f) : ValueFormatter() {

       override fun getFormattedValue(value: Float): String {
           return when (type) {
               DateType.Hour -> {
                   // Each day takes 48 units, two per hour. For example, x = 58 gives 58 % 48 =
                   // 10, halved to hour 5, which is passed to the base formatter.
                   return super.getFormattedValue(((value % 48).toInt() / 2).toFloat())
               }
               DateType.Day -> {
                   // For example, x = 5 with beginX 3 gives index 2, the third plotted entry.
                   // Calendar months are zero-based, so 1 is added for display.
                   val index = (value - beginX).toInt()
                   if (entries.isNotEmpty() && entries.size > index && index >= 0) {
                       val v = entries.get(index) as MyEntry
                       return "${v.month + 1}/${v.day}"
                   }
                   return ""
               }
               DateType.Week -> {
                   val index = (value - beginX).toInt()
                   if (entries.isNotEmpty() && entries.size > index && index >= 0) {
                       val v = entries.get(index) as MyEntry
                       val time = Calendar.getInstance()
                       time.setTime(Date(v.record.timestamp))
                       // With Sunday as first day, setting DAY_OF_WEEK to Sunday and then to
                       // Saturday yields the two ends of the record's week. This can span two
                       // months.
                       time.setFirstDayOfWeek(Calendar.SUNDAY)
                       time.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); //设置为1,表示周日
                       val firstM = time.get(Calendar.MONTH) + 1
                       val firstD = time.get(Calendar.DAY_OF_MONTH) //周日日期
                       time.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY); //设置为7,表示周六
                       val lastM = time.get(Calendar.MONTH) + 1
                       val lastD = time.get(Calendar.DAY_OF_MONTH) //周六日期
                       return "${firstM}/${firstD}-${lastM}/${lastD}"
                   } else {
                       return ""
                   }

               }
               DateType.Month -> {
                   val index = (value - beginX).toInt()
                   if (entries.isNotEmpty() && entries.size > index && index >= 0) {
                       val v = entries.get(index) as MyEntry
                       return "${v.month + 1}"
                   } else {
                       return "";
                   }

               }
               DateType.Year -> {
                   val index = (value - beginX).toInt()
                   if (entries.isNotEmpty() && entries.size > index && index >= 0) {
                       val v = entries.get(index) as MyEntry
                       return "${v.year}"
                   }
                   return ""
               }

           }
       }
   }
