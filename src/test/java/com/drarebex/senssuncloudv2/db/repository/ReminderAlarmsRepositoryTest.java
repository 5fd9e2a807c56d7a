/*
 * Shows that reminder alarms are keyed by device and slot number. Saving to a slot that is already
 * taken edits that row and keeps its alarm id.
 */
package com.drarebex.senssuncloudv2.db.repository;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drarebex.dbgreendao.model.ReminderAlarms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmsRepositoryTest {

    @Test
    public void anAlarmSavedAgainForTheSameSlotReplacesTheFirst() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The sixth argument is the slot number that getReminderAlarmsForSerial looks up. This
        // first alarm takes slot 01.
        ReminderAlarms first = new ReminderAlarms("scale-1", "08", "00", "1", "01111111", "01", 1);
        ReminderAlarmsRepository.insertOrUpdate(ctx, first);
        ReminderAlarmsRepository.insertOrUpdate(ctx, new ReminderAlarms("scale-1", "02", "00", "1", "01111111", "02", 1));
        ReminderAlarms edited = new ReminderAlarms("scale-1", "09", "30", "2", "01000001", "01", 0);
        // Slot 01 again with new values, so the first row is updated in place rather than a third
        // row being added.
        ReminderAlarmsRepository.insertOrUpdate(ctx, edited);

        List<ReminderAlarms> alarms = ReminderAlarmsRepository.getReminderAlarmsForId(ctx, "scale-1");
        assertEquals(2, alarms.size());
        ReminderAlarms slot = ReminderAlarmsRepository.getReminderAlarmsForSerial(ctx, "scale-1", "01");
        // The slot keeps the first alarm's id and now holds the edited hour.
        assertEquals(first.getAlarmId(), slot.getAlarmId());
        assertEquals("09", slot.getHour());
    }
}
