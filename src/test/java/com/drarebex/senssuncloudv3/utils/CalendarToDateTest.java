/*
 * Checks CalendarToDate's month bounds, server date strings and zone label against instants parsed
 * in the JVM default zone. Each test sets that zone first, so the expected values do not depend on
 * the machine. The helper formatter ms keeps its own zone, so each test sets it to the new default
 * before parsing. restore then puts the original default back so later tests in the same JVM see
 * it.
 */
package com.drarebex.senssuncloudv3.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The month range that the history screens load records in (first to last day of the selected
 * month), the date strings sent to the server, and the time zone label.
 */
public class CalendarToDateTest {
    /**
     * This is captured when the instance is built, before the test body changes the default, which
     * is what lets restore undo the change.
     */
    private final TimeZone saved = TimeZone.getDefault();
    private final SimpleDateFormat ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private long at(String time) throws Exception {
        return ms.parse(time).getTime();
    }

    @Test
    public void monthRangeHoldsEveryRecordOfTheMonth() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        ms.setTimeZone(TimeZone.getDefault());
        long selected = at("2024-02-17 15:20:00.000");
        assertEquals(at("2024-02-01 00:00:00.000"), CalendarToDate.getFirstDayOfMonth(selected));
        assertEquals(at("2024-02-29 23:59:59.999"), CalendarToDate.getLastDayOfMonth(selected));
        // December's range ends in December, not in the next year's January.
        assertEquals(at("2023-12-31 23:59:59.999"), CalendarToDate.getLastDayOfMonth(at("2023-12-31 23:59:59.999")));
        assertEquals(at("2024-01-01 00:00:00.000"), CalendarToDate.getFirstDayOfMonth(at("2024-01-01 00:00:00.000")));
    }

    @Test
    public void serverDatesAndZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        ms.setTimeZone(TimeZone.getDefault());
        // The .250 milliseconds are dropped by both server formats: the first keeps whole seconds
        // and the DF form keeps only the date.
        long t = at("2024-03-01 08:30:05.250");
        assertEquals("2024-03-01 08:30:05", CalendarToDate.utcToDataFormat(t));
        assertEquals("2024-03-01", CalendarToDate.utcToDataFormatDF(t));
        // Kolkata's half-hour offset shows that the label carries minutes as well as hours.
        assertEquals("GMT+05:30", CalendarToDate.getCurrentTimeZone());
        // Etc/GMT+3 uses the POSIX sign convention, so it is three hours behind UTC and the label
        // reads GMT-03:00. The label therefore follows the zone's actual offset, not the text of
        // its ID.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+3"));
        assertEquals("GMT-03:00", CalendarToDate.getCurrentTimeZone());
    }
}
