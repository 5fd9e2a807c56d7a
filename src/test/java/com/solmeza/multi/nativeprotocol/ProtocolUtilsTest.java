/*
 * Connects the ProtocolUtils singleton to an IdoBand attached under one address and inspects both
 * sides. The band object's public fields show what was written to it, and events records each
 * system event in arrival order. setUp attaches the band, initialises the SDK with the application
 * and registers the callback, all before a test calls connect. Every step that posts work is
 * followed by idle so the main looper runs it before the assertions.
 */
package com.solmeza.multi.nativeprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.entity.Alarm;
import com.solmeza.multi.share.BleSharedPreferences;

import devicestub.ido.IdoBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The band SDK against the band stand-in: BleManager's connection, the native protocol library
 * and ProtocolUtils' bind and sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolUtilsTest {
    private static final String MAC = "D4:36:39:00:11:22";
    /**
     * Each entry is {evt, error}; the tag and value of the event are not kept.
     */
    private final List<int[]> events = new ArrayList<>();
    private IdoBand band;
    private ProtocolUtils sdk;

    @Before
    public void setUp() {
        band = IdoBand.attach(MAC, "ID107");
        sdk = ProtocolUtils.getInstance();
        sdk.init(RuntimeEnvironment.getApplication());
        sdk.setProtocalCallBack(new ProtocalCallBack() {
            @Override
            public void onSysEvt(int tag, int evt, int error, int value) {
                events.add(new int[]{evt, error});
            }
        });
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int[] lastEvent() {
        return events.get(events.size() - 1);
    }

    @Test
    public void firstConnectionBindsTheBandThenSendsConfigAndStoredAlarms() {
        Alarm alarm = new Alarm();
        alarm.setWeek(new boolean[]{true, false, false, false, false, false, true});
        // The alarm is stored before connect, so it reaches the band as part of the first
        // connection's sync rather than through a later call.
        sdk.setAlarm(Collections.singletonList(alarm));

        sdk.connect(MAC);
        idle();

        assertTrue(band.bound);
        assertNotNull(band.clock);
        assertEquals(1, band.alarms.size());
        // 0x41 has bits 0 and 6 set, matching the first and last of the seven week flags set
        // above, so flag i maps to bit i.
        assertEquals(0x41, band.alarms.get(0)[4]);
        // The alarm count saved in the SDK's database must equal the band's alarmCount after the
        // first sync.
        assertEquals(band.alarmCount, sdk.getFunctionInfosByDb().getAlarmCount());
        assertEquals(ProtocolEvt.BIND_EVT_BIND.toIndex(), events.get(0)[0]);
        assertEquals(ProtocolUtils.SUCCESS, events.get(0)[1]);
        assertEquals(ProtocolEvt.SYNC_EVT_CONFIG_SYNC_COMPLETE.toIndex(), lastEvent()[0]);
        assertEquals(ProtocolUtils.SUCCESS, lastEvent()[1]);
    }

    @Test
    public void bandRefusesMoreAlarmsThanItHolds() {
        band.alarmCount = 1;
        // With this address already stored as the bound device, connect does not bind. The next
        // assertion confirms it: bound stays false while the clock is still set.
        BleSharedPreferences.getInstance().setBindDeviceAddr(MAC);
        sdk.connect(MAC);
        idle();
        assertTrue(!band.bound && band.clock != null);

        // Two alarms for a band that holds one: the last event is the alarm-sync event with an
        // INVALID error, and the band keeps none.
        sdk.setAlarm(Arrays.asList(new Alarm(), new Alarm()));
        idle();

        assertEquals(ProtocolEvt.SYNC_EVT_ALARM_SYNC_COMPLETE.toIndex(), lastEvent()[0]);
        assertEquals(ProtocolError.INVALID, ProtocolError.valueOf(lastEvent()[1]));
        assertTrue(band.alarms.isEmpty());
    }
}
