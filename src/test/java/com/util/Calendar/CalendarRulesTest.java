/*
 * Checks that ISODate reads a UTC "Z" time and an offset time to the same instant. Also checks
 * DateDistance.getDistanceTimes in its totals and parts modes.
 */
package com.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

/** Server times and the distances the sleep and step charts place records by. */
public class CalendarRulesTest {

    @Test
    public void serverTimesInEitherZoneForm() {
        assertEquals(1556265600000L, ISODate.fromISODate("2019-04-26T08:00:00.000Z").getTime());
        assertEquals(1556265600000L, ISODate.fromISODate("2019-04-26T16:00:00+08:00").getTime());
    }

    @Test
    public void distancesAreTotalsOrParts() {
        Date start = new Date(0);
        Date end = new Date((26 * 3600 + 5 * 60 + 30) * 1000L);
        // For 26 h 5 min 30 s, true gives running totals of 1 day, 26 hours, 1565 minutes and
        // 93930 seconds. false gives each unit's remainder: 1 day, 2 h, 5 min, 30 s. The two calls
        // pass the dates in opposite order and both give positive values.
        assertArrayEquals(new long[]{1, 26, 1565, 93930}, DateDistance.getDistanceTimes(end, start, true));
        assertArrayEquals(new long[]{1, 2, 5, 30}, DateDistance.getDistanceTimes(start, end, false));
    }
}
