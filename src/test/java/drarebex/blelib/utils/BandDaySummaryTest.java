/*
 * Writes band records for user "u1" through DBTools, then reads one day back through SleepUtils or
 * BloodPressureUtils. A day with no matching records gives null. The dates are yyyyMMddHHmm
 * strings in 10-minute steps.
 */
package drarebex.blelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.model.BloodPressure;
import drarebex.blelib.model.HealthSport;
import drarebex.blelib.model.Sleep;

/** A day's sleep and blood pressure, summed up from the band's 10-minute records. */
@RunWith(RobolectricTestRunner.class)
public class BandDaySummaryTest {
    private DBTools db;

    @Before
    public void setUp() {
        // The static instance is nulled before getInstance, so this test does not start from the
        // instance an earlier test left there.
        DBTools.dbTools = null;
        db = DBTools.getInstance(RuntimeEnvironment.getApplication());
    }

    private void record(String date, int type, int restingHeart, int systolic, int diastolic) {
        // Only the date, type, resting heart rate and pressures vary. The other HealthSport fields
        // are left at 0.
        db.saveData("u1", new HealthSport(date, 0, type, 0, restingHeart, systolic, diastolic));
    }

    @Test
    public void nightIsFiledUnderTheDayItEnds() {
        // Type 17 is at 22:50 and 21 at 23:50. In between are 18, 19, 19, 20 and 18.
        int[] types = {17, 18, 19, 19, 20, 18, 21};
        String[] dates = {"202401042250", "202401042300", "202401042310", "202401042320", "202401042330",
                "202401042340", "202401042350"};
        for (int i = 0; i < types.length; i++) record(dates[i], types[i], 0, 0, 0);

        // The night of 4 January is asked for as 5 January, the day it ends, and asking for 6
        // January gives null.
        Sleep sleep = SleepUtils.getSleepData("u1", 2024, 1, 5);
        assertEquals("202401042250", sleep.getBeginDate());
        assertEquals(23, sleep.getSleepEndedTimeH());
        assertEquals(40, sleep.getSleepEndedTimeM());
        // Total 50 is 22:50 to the end at 23:40. Deep 20 is the two 19 slots and light 10 is the
        // one 20 slot, so the 18 slots count as neither.
        assertEquals(50, sleep.getTotalSleepMinutes());
        assertEquals(20, sleep.getDeepSleepMinutes());
        assertEquals(10, sleep.getLightSleepMinutes());
        assertEquals(4, sleep.getList().size());
        assertNull(SleepUtils.getSleepData("u1", 2024, 1, 6));
    }

    @Test
    public void bloodPressureDayAveragesItsReadings() {
        // The averages trace as (60+70)/2 = 65, (120+130)/2 = 125 and (80+90)/2 = 85.
        record("202401050800", 0, 60, 120, 80);
        record("202401050900", 0, 70, 130, 90);
        // A type 1 record with no readings is expected to stay out of the list, which holds 2
        // entries.
        db.saveData("u1", new HealthSport("202401051000", 500, 1, 0, 0, 0, 0));

        BloodPressure day = BloodPressureUtils.getBloodPressure("u1", 2024, 1, 5);
        assertEquals(2, day.getList().size());
        assertEquals(65, day.getSilentHeart());
        assertEquals(125, day.getSystolicValue());
        assertEquals(85, day.getDiatolicValue());
        assertNull(BloodPressureUtils.getBloodPressure("u1", 2024, 1, 6));
    }
}
