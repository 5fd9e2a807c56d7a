/*
 * Robolectric tests check the YC band's detail page, its heart-rate and long-sit screens, the
 * BandCoreUtils sync into the sport, sleep, heart-rate and blood-pressure screens, and the passing
 * of a call and an app notification to the band, all against an in-process YcBand. Before each
 * test, connectBand saves a local user and a DeviceSensor without any cloud request, installs the
 * band and waits until the YC protocol singleton reports a connection. Tests poll band fields,
 * preferences and view text through until, which runs the main looper alongside real time. leave
 * destroys the opened activities, takes BandCoreUtils off the EventBus and drops the band.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.service.NotiService;
import com.drarebex.senssuncloudv2.service.NotificationMonitorMessService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoHeartSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.newyc.DevSmartBandForNewYcInfoLongSitSett;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.utils.BandCoreUtils;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;
import devicestub.band.YcBand;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;

/**
 * A bound YC band (the band stand-in): its detail page and settings reach the band and are kept,
 * BandCoreUtils' sync fills the sport, sleep, heart-rate and blood-pressure screens from the band's
 * records, and calls and app notifications on the phone are shown on the band.
 */
@RunWith(RobolectricTestRunner.class)
public class DevSmartBandForNewYcInfoActivityTest {
    private static final String DEVICE_ID = "0001011742D01122334455";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private YcBand band;
    private DeviceSensor sensor;
    /**
     * Set by onSynced when the sync's final event comes from a worker thread; the sync test waits
     * on it.
     */
    private boolean synced;
    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Before
    public void connectBand() {
        // Only the base is set: the user here is signed in locally, by saving the USERID "host"
        // that matches the UserVo.
        APIConstant.BASE = server.base();
        UserVo host = new UserVo();
        host.setUserId("host");
        host.setSex(2);
        host.setHeight("165");
        host.setWeight("55");
        host.setBirthday("1992-03-04");
        UserRepository.insertOrUpdate(app, host);
        PreferencesUtils.saveConfig(app, "member", "USERID", "host", 5, true);
        sensor = new DeviceSensor();
        sensor.setDeviceId(DEVICE_ID);
        sensor.setName("Band");
        sensor.setDeviceType(2);
        sensor.setIsUsed(0);
        DeviceSensorRepository.insertOrUpdate(app, sensor);
        band = new YcBand(sensor.getMAC());
        band.install();
        // The connection uses the band's MAC and the sensor's model id.
        YCProtocolUtils.getInstance().connect(band.mac, sensor.getModelID());
        until(() -> YCProtocolUtils.getInstance().isConnDevice());
    }

    @After
    public void leave() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // The null and registration checks cover tests where BandCoreUtils was never set up;
        // unregistering keeps it from receiving events in a later test.
        if (BandCoreUtils.getInstance() != null && EventBus.getDefault().isRegistered(BandCoreUtils.getInstance())) {
            EventBus.getDefault().unregister(BandCoreUtils.getInstance());
        }
        band.drop();
        run(300);
    }

    @Test
    public void detailPageAndSettingsReachTheBandAndAreKept() {
        DevSmartBandForNewYcInfoActivity page = open(DevSmartBandForNewYcInfoActivity.class, detail());
        until(() -> text(page, R.id.devicePower).endsWith("80%"));
        // 105 is the band's firmware number, shown at the end of the version text.
        assertTrue(text(page, R.id.deviceVersion).endsWith("105"));

        click(page, R.id.slipUphand);
        until(() -> !band.raiseToWake);

        click(page, R.id.HeartLayout);
        DevSmartBandForNewYcInfoHeartSett heart = next(DevSmartBandForNewYcInfoHeartSett.class);
        // a mode that the band refuses is told as failed and not kept
        band.refused = 0x06;
        heart.findViewById(R.id.Manual).performClick();
        // The first text must appear and the second never, and JeckHeartAuto keeps its true value.
        until(() -> DevSmartBandForJeckInfoActivityTest.shows(heart, "心率监测模式设置失败"));
        assertFalse(DevSmartBandForJeckInfoActivityTest.shows(heart, "心率监测模式设置成功"));
        assertTrue((Boolean) PreferencesUtils.readConfig(app, "CZJK_smart", "JeckHeartAuto", true, 2));
        // -1 matches no command, so settings are kept again; Auto is clicked before Manual so that
        // Manual comes after another choice.
        band.refused = -1;
        heart.findViewById(R.id.Auto).performClick();
        heart.findViewById(R.id.Manual).performClick();
        until(() -> !band.heartAuto);
        until(() -> !(Boolean) PreferencesUtils.readConfig(app, "CZJK_smart", "JeckHeartAuto", true, 2));

        click(page, R.id.LongSitLayout);
        DevSmartBandForNewYcInfoLongSitSett longSit = next(DevSmartBandForNewYcInfoLongSitSett.class);
        // The switch is turned on and then saved with the right action; entry 5 of band.longSit is
        // the last byte of the setting, which stays 0 until then.
        longSit.findViewById(R.id.slipLongSit).performClick();
        longSit.onRightClick(null);
        until(() -> band.longSit[5] != 0);
        until(() -> PreferencesUtils.readConfig(app, "CZJK_smart", "JeckLongSitMsg", null, 5) != null);
    }

    @Test
    public void syncFillsTheDataScreens() {
        // Yesterday at 09:00, so every record lies in one 10-minute slot before today.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 0);
        band.addSteps(yesterday, 1200);
        band.addHeartRate(yesterday, 72);
        band.addBloodPressure(yesterday, 118, 76);
        // Sleep starts at 23:00 with 120 light minutes, then 90 deep minutes from 01:00; 120 plus
        // 90 is 210 minutes, shown as 3 hours and 30.
        Calendar night = (Calendar) yesterday.clone();
        night.set(Calendar.HOUR_OF_DAY, 23);
        band.addSleep(night, 120, false);
        night.add(Calendar.MINUTE, 120);
        band.addSleep(night, 90, true);

        // This test listens only while the sync runs and stops right after it.
        EventBus.getDefault().register(this);
        BandCoreUtils.init(app);
        // The null arguments start a sync with no callbacks.
        BandCoreUtils.getInstance().NewYcSyncData(null, null);
        until(() -> synced);
        EventBus.getDefault().unregister(this);

        // Each screen reads what the sync saved; open already waits 200 ms after setup.
        SportActivity sport = open(SportActivity.class, new Intent(app, SportActivity.class));
        assertEquals("1200", text(sport, R.id.tv_step));
        SleepActivity sleep = open(SleepActivity.class, new Intent(app, SleepActivity.class));
        assertEquals("3", text(sleep, R.id.tv_sleep_hour));
        assertEquals("30", text(sleep, R.id.tv_sleep_minute));
        String h = app.getString(R.string.unit_hour), min = app.getString(R.string.unit_min);
        assertEquals("1" + h + "30" + min, text(sleep, R.id.tv_deep_num));
        assertEquals("2" + h + "0" + min, text(sleep, R.id.tv_ligh_num));
        HeartRateActivity heart = open(HeartRateActivity.class, new Intent(app, HeartRateActivity.class));
        assertEquals("72", text(heart, R.id.tv_heart_rate));
        BloodPressureActivity pressure = open(BloodPressureActivity.class, new Intent(app, BloodPressureActivity.class));
        assertEquals("118/76", text(pressure, R.id.tv_blood_pressure));
    }

    /** The sync's end as the worker announces it, once the data is saved (the band's own end comes first, on the main thread). */
    @Subscribe
    public void onSynced(DataSysnCompleteEvent event) {
        // Only the event from a worker thread counts, since the main-thread one comes before the
        // data is saved.
        if (Looper.myLooper() != Looper.getMainLooper()) synced = true;
    }

    @Test
    public void callsAndMessagesAreShownOnTheBand() {
        // The service is created before the broadcast, so it exists when the phone-state change
        // arrives.
        Robolectric.buildService(NotiService.class).create();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "13800138000"));
        // The band keeps each reminder as its first payload byte, a space, then the text with zero
        // bytes turned into spaces and trimmed.
        until(() -> band.reminders.contains("1 13800138000"));

        // WeChat messages switched on from the band's page
        click(open(DevSmartBandForNewYcInfoActivity.class, detail()), R.id.WechatMsg);
        Notification message = new Notification.Builder(app, "chat").setContentTitle("Li").setContentText("Dinner at 7?").build();
        // The listener service is built and given the notification directly; the band should then
        // get its title and text joined by a space.
        Robolectric.buildService(NotificationMonitorMessService.class).create().get().onNotificationPosted(
                new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 0, 0, 0, message, android.os.Process.myUserHandle(), 0));
        until(() -> band.reminders.contains("4 Li Dinner at 7?"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Intent detail() {
        // The detail page reads the bound sensor from the "DeviceSensor" extra.
        return new Intent(app, DevSmartBandForNewYcInfoActivity.class).putExtra("DeviceSensor", sensor);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // The 200 ms run gives the page time for its first requests to the band to be answered
        // before the test reads it.
        run(200);
        return c.get();
    }

    private <T extends Activity> T next(Class<T> type) {
        // Takes the next activity the app started, checks it is the expected class and opens it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 100 ms run lets posted work and the band's replies arrive after the click.
        run(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (and its clock) along with real time. */
    private static void run(long millis) {
        // Each round idles 20 ms of looper clock and sleeps 20 ms of real time, so both advance
        // together.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void until(BooleanSupplier condition) {
        // The deadline is 20 s; the condition is tested before each 50 ms run, so one that holds
        // returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }
}
