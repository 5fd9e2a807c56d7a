/*
 * Checks the IDO alarm screen against an IdoBand attached at MAC. The SDK is initialised, given
 * the bind address and two alarms, then connected; after the looper idles the band holds both
 * alarms, so stored alarms are sent on connect. The screen, built directly, lists them, and
 * turning the first one off sends both again, which the band records and acknowledges with a
 * toast.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarebex.shealth.R;
import com.solmeza.multi.entity.Alarm;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;

import devicestub.ido.IdoBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The IDO band's alarm screen (nothing in the app starts it; started here directly) with the band
 * SDK connected to the band stand-in: the stored alarms are listed, and switching one off sends
 * the alarms, which the band takes and acknowledges.
 */
@RunWith(RobolectricTestRunner.class)
public class DevSmartBandInfoAlarmSettTest {
    private static final String MAC = "D4:36:39:00:11:22";

    @Test
    public void switchingAnAlarmOffSendsTheAlarmsAndTheBandAcknowledges() {
        IdoBand band = IdoBand.attach(MAC, "ID107");
        ProtocolUtils sdk = ProtocolUtils.getInstance();
        sdk.init(RuntimeEnvironment.getApplication());
        BleSharedPreferences.getInstance().setBindDeviceAddr(MAC);
        Alarm weekend = new Alarm();
        // Seven day flags with the last two set, which the row renders as Sat Sun.
        weekend.setWeek(new boolean[]{false, false, false, false, false, true, true});
        // Stored before connecting; the second alarm keeps Alarm's defaults.
        sdk.setAlarm(Arrays.asList(weekend, new Alarm()));
        sdk.connect(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, band.alarms.size());

        DevSmartBandInfoAlarmSett screen = Robolectric.buildActivity(DevSmartBandInfoAlarmSett.class).setup().get();
        ListView list = screen.findViewById(R.id.AlarmList);
        // Row 0 is taken straight from the adapter, without a layout pass, and its switch is
        // clicked.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sat Sun", ((TextView) row.findViewById(R.id.alarmRepeat)).getText().toString());
        row.findViewById(R.id.alarmSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the switch, the first alarm reads 0 at index 1 while the untouched default alarm
        // still reads 1.
        assertEquals(0, band.alarms.get(0)[1]);
        assertEquals(1, band.alarms.get(1)[1]);
        // The band's acknowledgement shows up as this toast.
        assertEquals("闹钟设置成功", ShadowToast.getTextOfLatestToast());
    }
}
