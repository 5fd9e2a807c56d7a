package com.drarebex.senssuncloudv3.activity.home

import android.view.View
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * T is unchecked. A mismatched type fails with ClassCastException where the result is used.
 */
fun <T : View> View.find(id: Int): T = findViewById(id) as T


/**
 * Mutates and returns the receiver itself. Milliseconds are not reset, only hour, minute and
 * second.
 */
fun Calendar.firstDayOfMonth(time: Long): Calendar {
    setTime(Date(time))
    set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
   return this
}


fun Calendar.firstDayOfYear(time: Long): Calendar {
    setTime(Date(time))
    set(Calendar.MONTH, 0)
    set(Calendar.DATE, getActualMinimum(Calendar.DAY_OF_MONTH));
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)

    return this
}

/**
 * Ends at 23:59:59 on the last day of December in the receiver's time zone.
 */
fun Calendar.lastDayOfYear(time: Long): Calendar {
    setTime(Date(time))
    set(Calendar.MONTH, 11)
    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)

    return this
}

fun Calendar.lastDayOfMonth(time: Long): Calendar {
    setTime(Date(time))
    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    return this

}



/**
 * Works on a fresh English-locale calendar with Sunday-first weeks and returns that calendar. The
 * receiver is left unchanged.
 */
fun Calendar.firstDayOfWeek(time: Long): Calendar {
    val calendar = Calendar.getInstance(Locale.ENGLISH) //设置java默认国家，使一个星期第一天为周日
    calendar.setTime(Date(time))
    calendar?.set(Calendar.DAY_OF_WEEK,  getActualMinimum(Calendar.DAY_OF_WEEK))
    calendar?.set(Calendar.HOUR_OF_DAY, 0)
    calendar?.set(Calendar.MINUTE, 0)
    calendar?.set(Calendar.SECOND, 0)

    return calendar
}

/**
 * Unlike firstDayOfWeek, this mutates the receiver and uses the receiver's own locale for the
 * week.
 */
fun Calendar.lastDayOfWeek(time: Long): Calendar {
    setTime(Date(time))

    set(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK))
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)

    return this

}
