/*
 * Stores one person and three weight records from three scale kinds, then starts the lazy
 * back-fill that a history sync triggers and checks that every record ends up with extended body
 * data. The records differ in what they carry: one has a full body-composition set, one has only a
 * few slots, and one has impedance values as JSON in slot 52. The test advances the main looper
 * past the 5 s delay. It then polls the database until slot 53 is set on every record, because the
 * fill does not finish inside updateDataLazy.
 */
package com.drarebex.movinglife.activity.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The back-fill after a history sync: every weight record of the person gets its extended body
 * data (slot 53) from the algorithm of its scale's kind.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightExtendDataManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sensors arrive as code and value pairs read two at a time, so an odd count ends in an
     * ArrayIndexOutOfBoundsException. Each record is stored as not yet uploaded.
     */
    private void record(String device, long time, String... sensors) {
        ScaleRecord r = ScaleRecord.ScaleRecordForSensor("02", ScaleRecord.IsSendType.UnUP.Value());
        r.setTimestamp(time);
        r.setDeviceId(device);
        for (int i = 0; i < sensors.length; i += 2) {
            RecordControl.setValue(r, sensors[i], sensors[i + 1]);
        }
        ScaleRecordRepository.insertOrUpdate(app, r);
    }

    @Test
    public void olderRecordsGetTheirBodyDataFilled() throws Exception {
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setSex(2);
        user.setBirthday("1990-05-01");
        user.setHeight("165");
        user.setActivity(1);
        user.setCreateTime("2020-01-01 08:00:00");
        UserRepository.insertOrUpdate(app, user);
        // The saved USERID and the reset current user make the person stored above the one whose
        // records are filled.
        PreferencesUtils.saveConfig(app, "member", "USERID", "u1", 5, true);
        MyApp.setCurrentUser(null);
        // The records fall 3, 2 and 1 days before now, so each has its own timestamp.
        long day = 24 * 3600_000L, now = System.currentTimeMillis();
        // The device ids differ only in the two digits before the address (03, 08, 09), and those
        // digits select the scale kind.
        record("0001010303AABBCCDDEEFF", now - 3 * day, "02", "61.0", "06", "22.4", "18", "500", "03", "30.0",
                "04", "50.0", "11", "36.0", "12", "4.0", "13", "1300", "21", "1600");
        record("0001010308AABBCCDDEEFF", now - 2 * day, "02", "61.0", "06", "22.4", "03", "30.0", "18", "520");
        record("0001010309AABBCCDDEEFF", now - day, "02", "61.0", "06", "22.4", "03", "30.0", "52",
                "{\"isEncrypt\":\"0\",\"z1_20k\":\"380\",\"z2_20k\":\"375\",\"z3_20k\":\"290\",\"z4_20k\":\"295\",\"z5_20k\":\"25\","
                        + "\"z1_100k\":\"340\",\"z2_100k\":\"335\",\"z3_100k\":\"260\",\"z4_100k\":\"265\",\"z5_100k\":\"22\"}");

        // what the history sync calls; the fill starts 5 s after the last call
        WeightExtendDataManager.getInstance().updateDataLazy();
        // Moving the main looper forward 5 s runs the delayed start of the fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<ScaleRecord> records = null;
        // The loop polls at most 200 times with 25 ms sleeps, about 5 s in total, and stops as
        // soon as every record has slot 53.
        for (int i = 0; i < 200; i++) {
            records = ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 10);
            if (records.stream().allMatch(r -> RecordControl.getValue(r, "53") != null)) break;
            Thread.sleep(25);
        }
        assertEquals(3, records.size());
        for (ScaleRecord r : records) {
            ScaleRecordExtend extend = r.getScaleRecordExtend();
            // The device id is the assertion message, so a failure names the scale kind whose
            // record was left unfilled.
            assertTrue(r.getDeviceId(), extend != null && extend.getVisceralFat() > 0 && extend.getBodyAge() > 0);
        }
    }
}
