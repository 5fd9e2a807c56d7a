/*
 * Signs a host in before each test, then saves readings through ScaleRecordRepository and reads
 * them back the way the screens do. The readings cover latest weight, weight by day, records of
 * another user, and band records in separate tables.
 */
package com.drarebex.senssuncloudv2.db.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** Measurements saved for the signed-in user and read back as the screens read them. */
@RunWith(RobolectricTestRunner.class)
public class ScaleRecordRepositoryTest {
    private static final long DAY = 24L * 3600 * 1000;
    private Context ctx;
    /**
     * Local midnight of the current day, set in signIn. It is the lower bound of "today" in the
     * by-day query.
     */
    private long dayStart;

    /**
     * The host is both set in memory and stored, so saves are tagged with the host and reads
     * filter on it.
     */
    @Before
    public void signIn() {
        ctx = RuntimeEnvironment.getApplication();
        UserVo host = new UserVo();
        host.setUserId("host");
        host.setCreateTime("2020-01-01 08:00:00");
        MyApp.setHostUser(host);
        UserRepository.insertOrUpdate(ctx, host);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        dayStart = c.getTimeInMillis();
    }

    /** A reading as the scale and band code store it: type from the code, value in its slot. */
    private ScaleRecord save(String code, String value, long time) {
        ScaleRecord record = ScaleRecord.ScaleRecordForSensor(code, ScaleRecord.IsSendType.UnUP.Value());
        record.setTimestamp(time);
        RecordControl.setValue(record, code, value);
        ScaleRecordRepository.insertOrUpdate(ctx, record);
        return record;
    }

    @Test
    public void weightIsReadBackAsLatestAndByDay() {
        // One second after yesterday's midnight, so this reading is outside today's range.
        save("02", "71.2", dayStart - DAY + 1000);
        save("02", "70.5", dayStart + 8 * 3600 * 1000);
        // a band's step count: same table and slot as the weight, later time
        save("07", "8000", dayStart + 9 * 3600 * 1000);

        // The step count is saved later, but the query is limited to WeightType, so the latest
        // weight is still 70.5.
        ScaleRecord latest = ScaleRecordRepository.getLastScaleRecord(ctx, "02", ScaleRecord.WeightType);
        assertEquals("70.5", RecordControl.getValue(latest, "02"));
        List<ScaleRecord> today = ScaleRecordRepository.getScaleRecordByTime(ctx, "02",
                ScaleRecord.WeightType, dayStart, dayStart + DAY - 1);
        assertEquals(1, today.size());
        assertEquals("70.5", RecordControl.getValue(today.get(0), "02"));
    }

    @Test
    public void recordOfAnotherUserIsNotSaved() {
        ScaleRecord record = ScaleRecord.ScaleRecordForSensor("02", ScaleRecord.IsSendType.UnUP.Value());
        record.setTimestamp(dayStart);
        record.setUserId("someone-else");
        RecordControl.setValue(record, "02", "80");
        ScaleRecordRepository.insertOrUpdate(ctx, record);

        // A record carrying a different userId is not stored for the host, so no weight is found.
        assertNull(ScaleRecordRepository.getLastScaleRecord(ctx, "02", ScaleRecord.WeightType));
    }

    @Test
    public void deletingABandRecordLeavesEveryOtherRecord() {
        save("02", "70.5", dayStart);
        // each kind in its own table, each first row with the same id as the weight's
        save("071", "500", dayStart);
        save("231", "60", dayStart);
        save("171", "72", dayStart);

        // Each pass deletes one band kind and checks that every kind still to be deleted keeps its
        // row. Since all first rows share the weight's id, this shows a delete reaches only its
        // own table.
        String[] codes = {"071", "231", "171"};
        int[] types = {ScaleRecord.StepsScaleType, ScaleRecord.SleepScaleType, ScaleRecord.HeartScaleType};
        for (int i = 0; i < codes.length; i++) {
            List<ScaleRecord> found = ScaleRecordRepository.getScaleRecordLast(ctx, codes[i], types[i], 1, false);
            assertEquals(1, found.size());
            ScaleRecordRepository.deleteScaleRecord(ctx, found.get(0));
            assertTrue(ScaleRecordRepository.getScaleRecordLast(ctx, codes[i], types[i], 1, false).isEmpty());
            for (int j = i + 1; j < codes.length; j++) {
                assertEquals(1, ScaleRecordRepository.getScaleRecordLast(ctx, codes[j], types[j], 1, false).size());
            }
        }
        // The weight survives all three deletes.
        assertEquals("70.5", RecordControl.getValue(
                ScaleRecordRepository.getLastScaleRecord(ctx, "02", ScaleRecord.WeightType), "02"));
    }
}
