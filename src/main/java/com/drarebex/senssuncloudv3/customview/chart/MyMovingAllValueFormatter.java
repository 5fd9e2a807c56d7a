/*
 * Labels the x axis of a chart whose scale depends on type: 3 treats x as a month count, 2 as
 * half-day steps from beginTime, and any other value as half-hour slots within a day.
 * getMaxCount(UserVo) parses the user's creation time, sets beginTime and beginYear from it, and
 * returns the axis length for the current type. For that reason setType, and setDayCount for the
 * default type, should be called before it, and it should be called before any labels that use
 * beginTime or beginYear. Every formatted value is also reported to the optional Callback.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.LOG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyMovingAllValueFormatter extends ValueFormatter {
    private static final String TAG = "MyAllValueFormatter";
    List<Entry> entries;

    long beginTime;
    int beginYear;
    int type;//2: month 3: year
    /**
     * Used only by the default type, which sizes the axis at 48 slots per day.
     */
    int dayCount;

    @Override
    public String getFormattedValue(float value) {
        int xValue = (int) value;

        if (callback != null) {
            // The callback gets the truncated index before formatting, once for every label the
            // chart asks for.
            callback.onValue(xValue);
        }

        if (type == 3) {
            return getYearStr(xValue);
        } else if (type == 2) {
            return getMonthStr(xValue);
        } else {
            return getDayStr(xValue);
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public String getPointLabel(Entry entry) {

        return super.getPointLabel(entry);
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    String getDayStr(int day) {
        // x counts half-hour slots: halving gives hours, and mod 24 wraps to an hour of the day,
        // so x 53 gives 26 and then 2.
        day = day / 2 % 24;
        Log.e(TAG, "" + day);
        return super.getFormattedValue(day);
    }

    String getMonthStr(int week) {
        // Each x step is half a day, so x 3 lands (3+1)/2 = 2 days after beginTime; the calendar
        // then moves to the Sunday of that Monday-first week at midnight, so neighbouring x values
        // in one week share a label.
        long ms = ((week + 1) * 86400000L) / 2;
        long date = beginTime + ms;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        SimpleDateFormat dateFormat1 = new SimpleDateFormat(MyApp.default4DF);
        String firstDay = dateFormat1.format(calendar.getTime());
        return firstDay;
    }

    String getYearStr(int month) {
        Log.d(TAG, "getFormattedValue: " + month);
        // Only odd month numbers are shown and even ones are left blank: x 14 gives monthOfYear 2
        // and the label "3".
        int monthOfYear = month % 12;//月份
        int countMonth = month - monthOfYear;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, beginYear + monthOfYear);
        calendar.set(Calendar.MONTH, countMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default5DF);
        // 只显示奇数月份
        if ((monthOfYear + 1) % 2 != 0) {
            return "" + (monthOfYear + 1);
        }

        return "";
    }

    public int getMaxCount(UserVo userVo) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        Date firstRecordDate = new Date();
        try {
            // The creation time must parse with default1DFTIME; on ParseException the method
            // returns 0 and leaves beginTime and beginYear unchanged.
            firstRecordDate = simpleDateFormat.parse(userVo.getCreateTime());

            {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(firstRecordDate);
                calendar2.setFirstDayOfWeek(Calendar.MONDAY);
                calendar2.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                calendar2.set(Calendar.HOUR_OF_DAY, 0);
                calendar2.set(Calendar.MINUTE, 0);
                calendar2.set(Calendar.SECOND, 0);
                // The start is the Sunday of the creation date's Monday-first week at midnight,
                // moved back 8 more days.
                calendar2.add(Calendar.DATE, -8);

                beginYear = calendar2.get(Calendar.YEAR);
                beginTime = calendar2.getTimeInMillis();
                LOG.e(TAG, "getMaxCount: " + simpleDateFormat.format(calendar2.getTime()));
            }

            {
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTimeInMillis(System.currentTimeMillis());
                calendar3.setFirstDayOfWeek(Calendar.MONDAY);
                calendar3.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                calendar3.set(Calendar.HOUR_OF_DAY, 0);
                calendar3.set(Calendar.MINUTE, 0);
                calendar3.set(Calendar.SECOND, 0);
                int endYear = calendar3.get(Calendar.YEAR);


                long endTime = calendar3.getTimeInMillis();
                // Measured from the unsnapped creation time to this week's Sunday at midnight.
                long returnLongs = endTime - firstRecordDate.getTime();
                if (type == 3) {
                    // 12 slots for each calendar year from beginYear through the current year
                    // inclusive, so a span of two years gives 24.
                    return (endYear - beginYear + 1) * 12;
                } else if (type == 2) {
                    // Whole days rounded up, minus one, times two points per day: 9.2 days gives
                    // 10 and returns 18.
                    double dayCount2 = Math.ceil(returnLongs / 86400000f);
                    return (int) (dayCount2 - 1) * 2;
                } else {
                    // Depends on setDayCount having been called; otherwise dayCount is 0 and so is
                    // the result.
                    return dayCount * 48;
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;


    }


    /**
     * Receives every x index the formatter is asked to label.
     */
    public interface Callback {
        void onValue(float xValue);
    }
}
