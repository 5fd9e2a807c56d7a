/*
 * Sets up a full offline weighing session that subclasses drive through the helpers. home() signs
 * in through the login screen, fills in the host, adds a sub-user, stores the scale as a bound
 * device, and hands the app a real ScaleService binder before the home screen opens. Tests then
 * open screens with next() or report(), which pushes their controllers onto opened. backHome() and
 * leave() tear those controllers down in order and pause and resume the home screen around them.
 * run() and until() move the main looper along with wall time, because ScaleStandIn answers from
 * its own threads.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.shealth.AppStart;
import com.drarebex.shealth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import devicestub.ScaleStandIn;
import drarebex.blelib.model.BleDevice;

/**
 * A weighing session as the app runs one: signed in offline (the host, and a sub-user in the home
 * screen's user choice), a BLE fat scale (the scale stand-in) bound, and the home screen open, which
 * binds ScaleService and scans for the scale. The app keeps its scale link in singletons for the
 * life of its process, so each test class (its own JVM here) runs one session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WeighingSession {
    /**
     * Robolectric's application, shared by the login, the repositories and the service.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the screens opened over the home screen, in opening order. An empty list
     * means the home screen is the one resumed, which open(), backHome() and leave() all rely on.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected ScaleStandIn scale;
    private UserVo host;
    protected HomeActivity home;
    /**
     * Kept so that the home screen can be paused, resumed and finally destroyed by hand.
     */
    private ActivityController<HomeActivity> homeScreen;

    /** Signed in offline and on the home screen, with the scale bound as a bind leaves it. */
    @Before
    public void home() throws Exception {
        // The home screen scans for the scale, so the location permissions and an enabled adapter
        // must be in place before it is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        scale = new ScaleStandIn(app, "0303", "C8:47:8C:5C:A1:E0");
        // The app's own start path, so the offline login creates its user the way the app does.
        Activity login = AppStart.launch();
        login.findViewById(R.id.tv_login).performClick();
        // Gives the click's work time on the main looper before the user is read back.
        run(100);
        // Relies on the offline login having stored a user under GlobalV3.SINGLE_USER_ID; if it
        // has not, host is null and the next line throws.
        host = UserRepository.getUserVoForId(app, GlobalV3.SINGLE_USER_ID);
        host.setName("Tom");
        host.setPhone("13800138000");
        host.setSex(1);
        host.setHeight("175");
        host.setBirthday("1990-05-01");
        host.setWeight("70");
        host.setActivity(2);
        UserRepository.insertOrUpdate(app, host);
        // Makes the host current, so the first reading is recorded for the host.
        MyApp.setCurrentUser(host);
        UserVo sub = new UserVo();
        sub.setUserId("sub-1");
        // Ties the sub-user to the host; this is what lists her in the home screen's user choice.
        sub.setMainUserId(host.getUserId());
        sub.setName("Anna");
        sub.setSex(2);
        sub.setHeight("162");
        sub.setBirthday("1994-08-20");
        sub.setWeight("52");
        sub.setActivity(2);
        UserRepository.insertOrUpdateSub(app, sub);
        DeviceSensor sensor = new DeviceSensor();
        // The device id comes from ScaleStandIn, so the scan result matches this stored sensor.
        sensor.setDeviceId(scale.deviceId());
        sensor.setName(ScaleStandIn.NAME);
        sensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(app, sensor);
        // the platform's part: binding creates the service and hands its binder to the screen
        ScaleService service = Robolectric.setupService(ScaleService.class);
        // Any bindService to ScaleService now gets this instance's binder. Without it, Robolectric
        // would never connect the home screen to a service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class), service.onBind(null));
        // The login must have started HomeActivity. Its intent is reused so the home screen gets
        // the same extras.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        homeScreen = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home = homeScreen.get();
        // scaleService is set only when the binding comes through on the looper, so the test waits
        // for it.
        until(() -> HomeActivity.scaleService != null);
    }

    @After
    public void leave() {
        // If no screen was opened, the home screen is still resumed. Pausing it here keeps the
        // pause, stop and destroy order that open() keeps otherwise.
        if (opened.isEmpty()) homeScreen.pause();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        homeScreen.stop().destroy();
        // The scale is put to sleep after the screens are gone. The last run lets the looper and
        // the scale's threads process the disconnect before the JVM ends.
        scale.sleep();
        run(300);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The report the reading opened, shown. */
    protected void report() {
        // A one-slot array, so the lambda can hand back what it found.
        Intent[] started = new Intent[1];
        until(() -> {
            // Drains every started intent on each poll and keeps the last ReportActivity one; any
            // other started screens are dropped here.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (ReportActivity.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
            }
            return started[0] != null;
        });
        ReportActivity report = open(ReportActivity.class, started[0]);
        // The report counts as shown only once its weight fragment is present.
        assertNotNull(report.findFragment(WeightReportFragment.class));
    }

    /** The measuring screen closed (as the platform ends a finished screen), the scale at rest. */
    protected void untilMeasuringIsOver() {
        // Waits until no opened MeasureActivity is still running. A screen that finishes itself
        // stays in opened until backHome() destroys it.
        until(() -> {
            for (ActivityController<?> c : opened) {
                if (c.get() instanceof MeasureActivity && !c.get().isFinishing()) return false;
            }
            return true;
        });
        backHome();
        // Two seconds of looper and wall time for the service to come to rest before isShow is
        // checked.
        run(2000);
        assertFalse(ScaleService.isShow);
    }

    /** The screens over the home screen closed, and the home screen in front again. */
    protected void backHome() {
        // Destroyed in opening order, then forgotten, so a later open() pauses the home screen
        // again.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        homeScreen.resume();
        run(100);
    }

    /** The page the measuring screen moves on to. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T untilShown(MeasureActivity measure, Class<T> type) {
        Fragment[] shown = new Fragment[1];
        // Assigns inside the condition so the loop ends with the fragment in hand. The raw Class
        // cast is needed to pass type to findFragment. The fragment must also have a view, not
        // just be attached.
        until(() -> (shown[0] = (Fragment) measure.findFragment((Class) type)) != null && shown[0].getView() != null);
        // A further 200 ms so the new page finishes its first work on the looper before the test
        // uses it.
        run(200);
        return type.cast(shown[0]);
    }

    /** A screen opened over the home screen, which pauses. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Only the first screen on top pauses the home screen, because later screens cover an
        // already paused one.
        if (opened.isEmpty()) homeScreen.pause();
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The next screen the app starts, opened. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        // Takes whatever screen is started next; if it is not of the asked type, the assertion
        // fails rather than skipping it.
        until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return open(type, started[0]);
    }

    /** Runs the main looper (and its clock) along with real time: the scale runs on threads of its own. */
    protected static void run(long millis) {
        // Bounded by wall time, so on a slow machine fewer 20 ms rounds run and the looper
        // advances less than millis. For example, run(100) is at most five rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper's clock by 20 ms and then sleeps 20 ms, so that posted
            // work and the scale's threads both progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void until(BooleanSupplier condition) {
        // Polls with run(50) until the condition holds, and fails with "timed out" after 30
        // seconds of wall time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }
}
