/*
 * Drives a bound scale's page from end to end. It binds a scale on the server and in the local
 * database, opens the scale from the Me tab's device list, and checks its MAC and its user list.
 * It then unbinds the scale and checks three things: the page closes, the local row and the host's
 * PIN are cleared, and the server no longer lists any binds for the scale.
 */
package com.drarebex.senssuncloudv3.activity.device.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv3.activity.device.DeviceScreens;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.activity.home.PersonFragment;
import com.drarebex.shealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A bound Bluetooth scale's page, opened from "Me": the users on the scale, and unbinding it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleInfoFragmentTest extends DeviceScreens {
    /**
     * The MAC the page is expected to show is this id's last twelve characters, written as
     * colon-separated pairs.
     */
    private static final String SCALE_ID = "0001010303C8478C5CA1E0";

    @Test
    public void scalePageListsItsUsersAndUnbinds() throws Exception {
        // The server-side bind is made first, so the page has a bind to list users for. The
        // getBinds check at the end then proves that the unbind removed it.
        call(new RetrofitManager().create(ScaleService.class).bindDevice(SCALE_ID, "8"));
        DeviceSensor sensor = new DeviceSensor();
        sensor.setDeviceId(SCALE_ID);
        sensor.setName("Scale");
        sensor.setDeviceType(1);
        // This is the only local sensor, so the Me tab's device list is expected to hold it as
        // child 0, which the click below relies on.
        DeviceSensorRepository.insertOrUpdate(app, sensor);
        // A PIN is set beforehand so that the final empty-PIN assertion shows the unbind cleared
        // it.
        MyApp.getHostUser(app).setPin("0001");

        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        // Lets the tab switch settle before PersonFragment's view is read.
        run(100);
        LinearLayout devices = home.findFragment(HomeFragment.class).findChildFragment(PersonFragment.class).getView().findViewById(R.id.ll_device);
        click(devices.getChildAt(0));

        ScaleInfoFragment page = home.findFragment(ScaleInfoFragment.class);
        assertEquals("MAC:C8:47:8C:5C:A1:E0", text(page.getView(), R.id.tv_mac));
        RecyclerView users = page.getView().findViewById(R.id.rv_list);
        // The user list loads in the background, so it is polled rather than read once.
        until(() -> users.getAdapter().getItemCount() == 1);

        click(page.getView().findViewById(R.id.tv_unbind));
        // Unbinding asks for confirmation, and the dialog's button is found by its text.
        click(shown(app.getString(R.string.operation_confirm)));
        until(() -> home.findFragment(ScaleInfoFragment.class) == null);
        assertNull(DeviceSensorRepository.getDeviceSensorForDeviceId(app, SCALE_ID));
        assertEquals("", MyApp.getHostUser(app).getPin());
        assertTrue(((List<?>) call(new RetrofitManager().create(UserService.class).getBinds(SCALE_ID))).isEmpty());
    }
}
