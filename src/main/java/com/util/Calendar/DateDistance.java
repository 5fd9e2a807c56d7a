/*
 * Measures the gap between two dates in two ways: as elapsed time split into days, hours, minutes
 * and seconds, and as a field-by-field difference of calendar year, month and day. Both methods
 * ignore which argument comes first.
 */
package com.util.Calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Distances between two dates, whichever comes first.
 */
public class DateDistance {

    /**
     * {days, hours, minutes, seconds}. With total true each is the whole distance in that unit
     * (90 s gives {0, 0, 1, 90}); otherwise the parts add up (90 s gives {0, 0, 1, 30}).
     */
    public static long[] getDistanceTimes(Date one, Date two, boolean total) {
        // Integer division drops the milliseconds, so 1999 ms counts as 1 s.
        long seconds = Math.abs(two.getTime() - one.getTime()) / 1000;
        if (total) {
            return new long[]{seconds / 86400, seconds / 3600, seconds / 60, seconds};
        }
        // Each unit is taken modulo the next larger one. For example, 90061 s gives {1, 1, 1, 1}:
        // 90061/86400 = 1, 25 h % 24 = 1, 1501 min % 60 = 1, and 90061 % 60 = 1.
        return new long[]{seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
    }

    /**
     * {years, months, days} between the calendar fields of the later and the earlier date, field by
     * field: 2024-03-10 and 1994-07-01 give {30, -4, 9}.
     */
    public static long[] getDistanceDate(Date one, Date two) {
        Calendar early = Calendar.getInstance();
        Calendar late = Calendar.getInstance();
        // The fields come from the default time zone's Calendar. Nothing is borrowed between
        // fields, so the month and day parts can be negative.
        early.setTime(one.before(two) ? one : two);
        late.setTime(one.before(two) ? two : one);
        return new long[]{late.get(Calendar.YEAR) - early.get(Calendar.YEAR),
                late.get(Calendar.MONTH) - early.get(Calendar.MONTH),
                late.get(Calendar.DAY_OF_MONTH) - early.get(Calendar.DAY_OF_MONTH)};
    }
}
