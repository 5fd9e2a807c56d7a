/*
 * Drives the device-adding screen end to end under Robolectric. Each test opens DeviceActivity,
 * either directly or from home, and taps through the phone-checks fragment, the search fragment
 * and its result list. It then checks what binding left in the local DeviceSensor store and on
 * screen. Bands come from CzjkBand instances that are installed before any screen opens and are
 * made to advertise inside until(). All waiting goes through the run, until and shown helpers of
 * DeviceScreens, which also supplies the signed-in account and the server.
 */
package com.drarebex.senssuncloudv3.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.movinglife.activity.home.DeviceLocationActivity;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv3.activity.device.help.DeviceHelpFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import devicestub.ScaleStandIn;
import devicestub.band.CzjkBand;

/**
 * Adding a device from the add screen (DeviceActivity): a band and a Bluetooth scale are searched
 * for and bound (the device stand-ins), with the phone checks before; and the checks the screens
 * make: Bluetooth off, no scale found, the bind refused by the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends DeviceScreens {
    /**
     * MAC of the band in the first test. The bound device's id is the advertised prefix followed
     * by this MAC without colons, which is how the repository is queried at the end.
     */
    private static final String BAND_MAC = "C0:11:22:33:44:55";

    @Test
    public void bandIsSearchedForAndBound() throws Exception {
        // The band is installed before any screen opens. install() returns a wider type, so the
        // result is cast back to keep access to advertise() and bound.
        CzjkBand band = (CzjkBand) new CzjkBand(BAND_MAC).install();
        // from the home screen: add a device
        HomeActivity home = home();
        // Tapping tv_device starts DeviceActivity. next() then consumes that started intent,
        // checks its class and opens it.
        click(home.findFragment(HomeFragment.class).getView().findViewById(R.id.tv_device));
        DeviceActivity add = next(DeviceActivity.class);

        // the first time, the page on Bluetooth and location comes first
        click(add.findViewById(R.id.iv_band));
        // This test saves no SHOW_LOCATION_PERMISSION flag, so the first band tap starts the
        // Bluetooth-and-location page instead of the checks.
        DeviceLocationActivity location = next(DeviceLocationActivity.class);
        assertEquals(app.getString(R.string.i_know), text(location, R.id.deviceLocationOpen));
        click(location.findViewById(R.id.deviceLocationOpen));
        // Confirming finishes the location page. The add screen stays underneath, so the same band
        // tap is repeated to reach the checks.
        assertTrue(location.isFinishing());

        click(add.findViewById(R.id.iv_band));
        ConfigFragment config = add.findFragment(ConfigFragment.class);
        View next = config.getView().findViewById(R.id.tv_next);
        // Next starts disabled and is enabled only once the checks fragment finds Bluetooth and
        // location ready. until() polls it for up to 30 seconds.
        assertFalse(next.isEnabled());
        until(next::isEnabled);
        click(next);

        AddBleBandFragment search = add.findFragment(AddBleBandFragment.class);
        // Next in the search fragment starts the scan that fills rv_list.
        click(search.getView().findViewById(R.id.tv_next));
        RecyclerView list = search.getView().findViewById(R.id.rv_list);
        // advertise() is repeated on every poll rather than sent once, so a scan that starts
        // listening late still receives it. The wait ends at exactly one row.
        until(() -> {
            band.advertise("0001011727");
            return list.getChildCount() == 1;
        });
        // The row must show the band's MAC in its colon form.
        assertEquals(BAND_MAC, text(list.getChildAt(0), R.id.tv_mac));
        click(list.getChildAt(0));
        // Success is checked on both sides: the bind-OK text on the phone, and the bound flag on
        // the band itself.
        until(() -> shown(app.getString(R.string.device_bind_ok)) != null);
        until(() -> band.bound);
        click(shown(app.getString(R.string.device_done)));

        assertTrue(add.isFinishing());
        // Example of the stored id: prefix "0001011727" plus "C01122334455" gives
        // "0001011727C01122334455". A PIN must also have been saved with the record.
        DeviceSensor stored = DeviceSensorRepository.getDeviceSensorForDeviceId(app, "0001011727" + BAND_MAC.replace(":", ""));
        assertNotNull(stored);
        assertNotNull(stored.getPin());
    }

    @Test
    public void scaleIsSearchedForAndBoundAndItsHelpShown() {
        // Saving SHOW_LOCATION_PERMISSION as true lets the device tap go straight to the checks
        // fragment, unlike the first test where the location page came first.
        PreferencesUtils.saveConfig(app, "member", "SHOW_LOCATION_PERMISSION", Boolean.TRUE, 2, true);
        // The shadow adapter is switched on so the checks pass. bluetoothOffStopsTheChecks
        // switches it off instead.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The scale's deviceId() later gives the id the repository is queried with.
        ScaleStandIn scale = new ScaleStandIn(app, "0303", "C8:47:8C:5C:A1:E0");
        DeviceActivity add = open(DeviceActivity.class, new Intent(app, DeviceActivity.class));
        click(add.findViewById(R.id.iv_ble_scale));
        checked(add);

        AddBleScaleFragment search = add.findFragment(AddBleScaleFragment.class);
        click(search.getView().findViewById(R.id.tv_next));
        // The weighing starts only after Next has started the search, so the list can fill with
        // this scale's single row.
        scale.weigh(70, 500);
        RecyclerView list = search.getView().findViewById(R.id.rv_list);
        until(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        until(() -> shown(app.getString(R.string.device_bind_ok)) != null);
        assertNotNull(DeviceSensorRepository.getDeviceSensorForDeviceId(app, scale.deviceId()));

        // The help entry opens DeviceHelpFragment, whose tv_help must hold the Bluetooth-scale
        // help text rather than another device's.
        click(shown(app.getString(R.string.menu_help)));
        DeviceHelpFragment help = add.findFragment(DeviceHelpFragment.class);
        assertEquals(app.getString(R.string.device_help_ble_scale), text(help.getView(), R.id.tv_help));
    }

    @Test
    public void bluetoothOffStopsTheChecks() {
        PreferencesUtils.saveConfig(app, "member", "SHOW_LOCATION_PERMISSION", Boolean.TRUE, 2, true);
        // With Bluetooth off, the checks fragment must show its warning and keep Next disabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceActivity add = open(DeviceActivity.class, new Intent(app, DeviceActivity.class));
        click(add.findViewById(R.id.iv_ble_scale));
        until(() -> shown(app.getString(R.string.Bluetooth_is_not_turned_on)) != null);

        assertFalse(add.findFragment(ConfigFragment.class).getView().findViewById(R.id.tv_next).isEnabled());
        // The settings button must ask the system to enable Bluetooth; this is read from the next
        // activity the shadow recorded as started.
        click(shown(app.getString(R.string.menu_setting)));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(add).getNextStartedActivity().getAction());
    }

    @Test
    public void noScaleFoundOffersAnotherSearch() {
        PreferencesUtils.saveConfig(app, "member", "SHOW_LOCATION_PERMISSION", Boolean.TRUE, 2, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceActivity add = open(DeviceActivity.class, new Intent(app, DeviceActivity.class));
        click(add.findViewById(R.id.iv_ble_scale));
        checked(add);

        AddBleScaleFragment search = add.findFragment(AddBleScaleFragment.class);
        View root = search.getView();
        // ll_device is visible while the search runs. No scale exists here, so the wait ends only
        // when the search gives up and hides it, which must happen within until's 30 seconds.
        click(root.findViewById(R.id.tv_next));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_device).getVisibility());
        until(() -> root.findViewById(R.id.ll_device).getVisibility() == View.GONE);
        // After an empty search, Next turns into a search-again button and the tip changes text.
        assertEquals(app.getString(R.string.searchAgain), text(root, R.id.tv_next));
        assertEquals(app.getString(R.string.bindBLEScaleTip2), text(root, R.id.tv_tip));
    }

    @Test
    public void bindRefusedByTheCloudShowsTheFailure() throws Exception {
        // the band is full: eight other accounts have bound it
        String mac = "C0:11:22:33:44:66"; // the cloud stand-in lives for the class: another band than the bound one
        // Same id rule as the first test: prefix plus the MAC with colons removed.
        String deviceId = "0001011727" + mac.replace(":", "");
        // The host's token is kept aside, because each loop pass points TOKEN at another account
        // for its bind call.
        String token = (String) PreferencesUtils.readConfig(app, "member", "TOKEN", "", 5);
        // Eight binds from eight fresh accounts fill the band. The host's bind through the
        // screens, made afterwards, is the one the cloud must refuse.
        for (int i = 0; i < 8; i++) {
            Map<String, Object> other = account();
            PreferencesUtils.saveConfig(app, "member", "TOKEN", other.get("token"), 5, true);
            call(new RetrofitManager().create(ScaleService.class).bindDevice(deviceId, "8"));
        }
        // TOKEN is restored before any screen opens, so the screens act as the host.
        PreferencesUtils.saveConfig(app, "member", "TOKEN", token, 5, true);
        PreferencesUtils.saveConfig(app, "member", "SHOW_LOCATION_PERMISSION", Boolean.TRUE, 2, true);
        CzjkBand band = (CzjkBand) new CzjkBand(mac).install();
        DeviceActivity add = open(DeviceActivity.class, new Intent(app, DeviceActivity.class));
        click(add.findViewById(R.id.iv_band));
        checked(add);
        AddBleBandFragment search = add.findFragment(AddBleBandFragment.class);
        click(search.getView().findViewById(R.id.tv_next));
        RecyclerView list = search.getView().findViewById(R.id.rv_list);
        until(() -> {
            band.advertise("0001011727");
            return list.getChildCount() == 1;
        });
        click(list.getChildAt(0));

        // The failure text appears, and nothing is stored locally for the refused id.
        until(() -> shown(app.getString(R.string.device_bind_fail)) != null);
        assertNull(DeviceSensorRepository.getDeviceSensorForDeviceId(app, deviceId));
        click(shown(app.getString(R.string.device_exit)));
        assertTrue(add.isFinishing());
    }

    /** The phone checks pass, and Next leads on to the search. */
    private static void checked(DeviceActivity add) {
        // Callers use this after a device tap when SHOW_LOCATION_PERMISSION is already saved, so
        // ConfigFragment is the current fragment.
        View next = add.findFragment(ConfigFragment.class).getView().findViewById(R.id.tv_next);
        until(next::isEnabled);
        click(next);
    }
}
