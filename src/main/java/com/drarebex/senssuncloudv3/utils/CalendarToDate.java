/*
 * Date helpers built on Calendar and SimpleDateFormat: they format epoch milliseconds as server
 * strings, compute a month's first and last millisecond, and read the device's current UTC offset,
 * which isChina combines with the configured region. Each call creates its own formatter or
 * Calendar, so nothing is shared between calls.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date labels of the v2 CalendarToDate (ToDate, ToDateTime, ToDateAndLastWeek, ...), which it
 * extends, plus the server's date strings, month bounds and the region checks. All in the device's
 * time zone.
 */
public class CalendarToDate extends com.drarebex.senssuncloudv2.utils.CalendarToDate {

    /**
     * Epoch ms as "yyyy-MM-dd HH:mm:ss", the form the server takes dates in.
     */
    public static String utcToDataFormat(long time) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language, so the string has
        // the same form on every device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Epoch ms as "yyyy-MM-dd".
     */
    public static String utcToDataFormatDF(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * Midnight starting the first day of time's month, in ms.
     */
    public static long getFirstDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of the last day of time's month.
     */
    public static long getLastDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the month's first midnight and adding one month lets Calendar handle month
        // lengths: in a leap-year February, the next month's first midnight minus 1 ms is
        // 23:59:59.999 on the 29th.
        calendar.setTimeInMillis(getFirstDayOfMonth(time));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * The day label of ToDateTime2 (today, yesterday or yyyy/MM/dd) and the time as HH:mm.
     */
    public static String toDayAndHour(Context context, Date date) {
        return ToDateTime2(context, date);
    }

    /**
     * The device's offset from UTC now, e.g. "GMT+08:00".
     */
    public static String getCurrentTimeZone() {
        // getOffset at the current instant includes daylight saving, so the result can change over
        // the year; an offset of -330 minutes gives 330/60 = 5 and 330%60 = 30, so "GMT-05:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.ENGLISH, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /**
     * True on a device set up for mainland China: its region is CN and its clock is on China time.
     */
    public static boolean isChina(Context context) {
        // Android N and later expose a locale list whose first entry is the primary locale;
        // earlier versions have only the single locale field.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        // Both tests must pass: a CN region on another clock, or China time with another region,
        // gives false.
        return "CN".equals(locale.getCountry()) && "GMT+08:00".equals(getCurrentTimeZone());
    }
}
