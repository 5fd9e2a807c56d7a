/*
 * Checks the IDO band detail page with no server: the host user is set in memory, a DeviceSensor
 * is stored and passed as the intent extra, and the page is built directly. The name and MAC come
 * from that sensor, CallPhoneLayout starts nothing, and the unbind needs two positive dialog
 * answers before a delayed finish that deletes the stored sensor.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.shealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import drarebex.blelib.model.BleDevice;

/**
 * The IDO band's detail page as the home screen opens it: the band's name and MAC, the entries
 * that its code leaves dead, and the unbind after two confirmations (single-version: no server).
 */
@RunWith(RobolectricTestRunner.class)
public class DevSmartBandInfoForIdoActivityTest {

    @Test
    public void showsTheBandAndUnbindsItAfterTwoConfirmations() {
        Context context = RuntimeEnvironment.getApplication();
        UserVo host = new UserVo();
        host.setUserId("host-1");
        // Set in memory only; no preference or database row for the user.
        MyApp.setHostUser(host);
        DeviceSensor band = new DeviceSensor();
        band.setDeviceId("4717000001D43639001122");
        band.setName("ID107");
        // Stored with the SportScale type index, which the final lookup uses to show that the row
        // is gone.
        band.setDeviceType(BleDevice.DeviceType.SportScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(context, band);

        DevSmartBandInfoForIdoActivity page = Robolectric.buildActivity(DevSmartBandInfoForIdoActivity.class,
                new Intent(context, DevSmartBandInfoForIdoActivity.class).putExtra("DeviceSensor", band)).setup().get();
        assertEquals("ID107", ((TextView) page.findViewById(R.id.deviceName)).getText().toString());
        assertEquals("MAC:D4:36:39:00:11:22", ((TextView) page.findViewById(R.id.deviceMac)).getText().toString());

        page.findViewById(R.id.CallPhoneLayout).performClick();
        // This entry starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();  // ButterKnife takes clicks again once the looper runs

        page.findViewById(R.id.unlink).performClick();
        // The first confirmation opens a second dialog once the looper runs; the second
        // confirmation does not finish the page at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(page.isFinishing());
        // The finish comes from posted work that runs within 500 ms of looper time, not from the
        // click itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(page.isFinishing());
        // The lookup by type finds nothing once the unbind has deleted the row.
        assertNull(DeviceSensorRepository.getDeviceSensorByType(context, BleDevice.DeviceType.SportScale.TypeIndex));
    }
}
