/*
 * Robolectric tests drive the CZJK band's detail page, its alarm and do-not-disturb screens and
 * the firmware update screen against an in-process CzjkBand and a local CloudServer. Before each
 * test, bindBand registers a new user through the app's own Retrofit services, keeps the session,
 * binds the device in the cloud, saves a DeviceSensor and builds the band from that sensor's MAC.
 * Each test acts on views, then polls band fields, preferences or view text through until, which
 * advances the main looper in step with wall time because band traffic runs on real time.
 * Activities opened through open are recorded so that leave can destroy them before the band is
 * dropped.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv2.utils.SmartBand;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoAlarmItemSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoAlarmSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckInfoNightSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DevSmartBandForJeckUpdateActivity;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DfuService;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cloudstub.CloudServer;
import devicestub.band.CzjkBand;
import devicestub.band.ShadowArchiveInputStream;
import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import rx.Observable;

/**
 * A bound CZJK band (the band stand-in) and its screens: the detail page's battery, firmware and
 * switches, find band, alarms, do-not-disturb and unbind reach the band and are kept; the
 * firmware from the cloud is flashed through the update screen and Nordic's DFU service; and the
 * checks the code makes before an update (band connected, battery).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArchiveInputStream.class, instrumentedPackages = "no.nordicsemi.android.dfu.internal")
public class DevSmartBandForJeckInfoActivityTest {
    /**
     * Saved on the DeviceSensor and bound in the cloud; the same id is the key of the alarm list
     * in the "alarmslist" preferences.
     */
    private static final String DEVICE_ID = "0001011727C01122334455";
    /**
     * One server serves the whole class; it is started before the first test and stopped after the
     * last.
     */
    private static CloudServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by open, so that leave can take each activity down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private CzjkBand band;
    private DeviceSensor sensor;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** Signed in, with the band bound in the cloud and on the phone, as a bind leaves them. */
    @Before
    public void bindBand() throws Exception {
        // Set before the services below are created, so their requests go to the local server.
        APIConstant.BASE = server.base();
        UserService users = new RetrofitManager().create(UserService.class);
        // Each run registers a new phone number; the modulo keeps at most eight digits, e.g. a
        // nanoTime ending in 123456789 gives "13923456789".
        String phone = "139" + System.nanoTime() % 100000000;
        Map<String, String> code = new HashMap<>();
        code.put("phone", phone);
        String creTime = "" + System.currentTimeMillis();
        code.put("creTime", creTime);
        // the stand-in checks the plain MD5 of phone and time
        code.put("sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + creTime).getBytes(StandardCharsets.UTF_8)))));
        // The answer is not used; the server remembers the code it made, and codeFor reads it back
        // below.
        call(users.sendVerifyCode(code));
        Map<String, String> form = new HashMap<>();
        form.put("phone", phone);
        form.put("name", phone);
        form.put("password", "secret");
        form.put("authcode", server.codeFor(phone));
        @SuppressWarnings("unchecked")
        Map<String, Object> session = (Map<String, Object>) com.alibaba.fastjson.JSON.toJSON(call(users.registerUrl(form)));
        // Token and user id go into the "member" preferences, where the app keeps its session.
        PreferencesUtils.saveConfig(app, "member", "TOKEN", session.get("token"), 5, true);
        PreferencesUtils.saveConfig(app, "member", "USERID", session.get("userId"), 5, true);
        // Height 175 and weight 70 are what the first test later expects in entries 1 and 2 of
        // band.user.
        UserVo host = new UserVo();
        host.setUserId((String) session.get("userId"));
        host.setSex(1);
        host.setHeight("175");
        host.setWeight("70");
        host.setBirthday("1990-05-01");
        UserRepository.insertOrUpdate(app, host);
        // Bound in the cloud under the session saved above; the DeviceSensor below is the phone's
        // side of the bind.
        call(new RetrofitManager().create(ScaleService.class).bindDevice(DEVICE_ID, "8"));
        sensor = new DeviceSensor();
        sensor.setDeviceId(DEVICE_ID);
        sensor.setName("Band");
        sensor.setDeviceType(2);
        sensor.setIsUsed(0);
        DeviceSensorRepository.insertOrUpdate(app, sensor);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The band is built here but not installed; connect, or the test itself, installs it.
        band = new CzjkBand(sensor.getMAC());
    }

    @After
    public void leave() {
        // Activities go first, then the band, and the 300 ms run lets work left on the looper
        // finish before the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        band.drop();
        run(300);
    }

    @Test
    public void detailPageAndSettingsReachTheBandAndAreKept() {
        // Connected first, so the profile that CZJKInit sends has a band to reach.
        connect();
        SmartBand.CZJKInit(app);
        until(() -> band.user.length > 0);
        assertEquals(175, band.user[1]);
        assertEquals(70, band.user[2]);

        DevSmartBandForJeckInfoActivity page = open(DevSmartBandForJeckInfoActivity.class, detail());
        // 80% and V1.0.3 are the band's own battery and firmware, read back by the page.
        until(() -> text(page, R.id.devicePower).endsWith("80%"));
        assertTrue(text(page, R.id.deviceVersion).endsWith("V1.0.3"));

        // The switch starts on, so one click should turn raise-to-wake off on the band.
        click(page, R.id.slipUphand);
        until(() -> !band.raiseToWake);
        click(page, R.id.FindBleLayout);
        until(() -> band.finds == 1);

        // an alarm added on the alarm screen through its editor
        click(page, R.id.AlarmLayout);
        DevSmartBandForJeckInfoAlarmSett alarms = next(DevSmartBandForJeckInfoAlarmSett.class);
        click(alarms, R.id.AddAlarm);
        // The editor is started for a result, so the test opens it from that intent and passes its
        // result back to the alarm screen by hand with receiveResult.
        Intent edit = shadowOf(alarms).getNextStartedActivityForResult().intent;
        DevSmartBandForJeckInfoAlarmItemSett editor = open(DevSmartBandForJeckInfoAlarmItemSett.class, edit);
        // The title bar's right action saves the new alarm and sets the result intent read below.
        editor.onRightClick(null);
        shadowOf(alarms).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The new alarm lands in slot 0 of the band's alarms.
        until(() -> band.alarms.containsKey(0));
        assertEquals(8, band.alarms.get(0)[1]);
        // The alarm list is also written to preferences under the device id.
        until(() -> PreferencesUtils.readConfig(app, "alarmslist", DEVICE_ID, null, 5) != null);

        // do-not-disturb: the band's window shown, then switched on
        click(page, R.id.NightLayout);
        DevSmartBandForJeckInfoNightSett night = next(DevSmartBandForJeckInfoNightSett.class);
        // The screen first reads the band's window, so 22:00 shows before anything is changed.
        until(() -> "22:00".equals(text(night, R.id.beginTv)));
        click(night, R.id.slipNight);
        // Entry 0 of doNotDisturb is the on flag.
        until(() -> band.doNotDisturb[0] == 1);

        // unbind: the cloud forgets the band, the phone too, and the band is let go
        click(page, R.id.unlink);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog removes the sensor and closes the page; both are awaited before
        // the band's link is checked.
        until(page::isFinishing);
        assertNull(DeviceSensorRepository.getDeviceSensorForDeviceId(app, DEVICE_ID));
        until(() -> !band.isConnected());
    }

    @Test
    public void firmwareFromTheCloudIsFlashedToTheBand() throws Exception {
        // The release is put on the server before the update screen asks it for the latest
        // version.
        server.putRelease("1727", "3", "V2.0.0", firmware("V2.0.0"));
        connect();
        DevSmartBandForJeckInfoActivity page = open(DevSmartBandForJeckInfoActivity.class, detail());
        click(page, R.id.FirmwareVersionLayout);
        DevSmartBandForJeckUpdateActivity update = next(DevSmartBandForJeckUpdateActivity.class);
        until(() -> "V1.0.3".equals(text(update, R.id.currentVersion)) && "V2.0.0".equals(text(update, R.id.updateVersion)));

        click(update, R.id.circularButton);
        // band.updating turns true once the app has told the band to enter its loader, before the
        // DFU service is started.
        until(() -> band.updating);
        Intent dfu = untilStarted();
        // The DFU target is the loader's address, not the band's own MAC.
        assertEquals(band.loaderAddress(), dfu.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"));
        // Robolectric records started services without running them, so the test builds DfuService
        // from the captured intent and delivers its start command.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        until(() -> update.getString(R.string.UpdateFinish).equals(text(update, R.id.circularButton)));
        // The band now reports the version written at the start of the flashed image.
        assertEquals("V2.0.0", band.firmware);
    }

    @Test
    public void anUpdateNeedsTheBandConnectedAndCharged() throws Exception {
        server.putRelease("1727", "3", "V2.0.0", firmware("V2.0.0"));
        // Installed but not connected, so the page sees no link.
        band.install();
        DevSmartBandForJeckInfoActivity page = open(DevSmartBandForJeckInfoActivity.class, detail());
        click(page, R.id.AlarmLayout);
        // Without a link the alarm screen is not started and the noConnectForBLE text is shown
        // instead.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(shows(page, page.getString(R.string.noConnectForBLE)));

        DevSmartBandForJeckUpdateActivity update = open(DevSmartBandForJeckUpdateActivity.class, detail());
        click(update, R.id.circularButton);
        until(() -> shows(update, update.getString(R.string.UpdateConnectError)));

        // Battery is lowered before connecting, so the update screen reads 20 and refuses with
        // LowPower; the band never enters its loader and no service is started.
        band.battery = 20;
        connect();
        until(() -> "V1.0.3".equals(text(update, R.id.currentVersion)) && "V2.0.0".equals(text(update, R.id.updateVersion)));
        click(update, R.id.circularButton);
        until(() -> update.getString(R.string.LowPower).equals(text(update, R.id.circularButton)));
        assertFalse(band.updating);
        assertNull(shadowOf(app).getNextStartedService());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Intent detail() {
        // The detail screens are opened with the bound DeviceSensor as the "DeviceSensor" extra.
        return new Intent(app, DevSmartBandForJeckInfoActivity.class).putExtra("DeviceSensor", sensor);
    }

    private void connect() {
        // Install, then connect through the CZJK protocol singleton and wait for its connected
        // flag.
        band.install();
        CZJKProtocolUtils.getInstance().connect(band.mac);
        until(() -> CZJKProtocolUtils.getInstance().isConnDevice());
    }

    /**
     * Builds a zip holding one application.bin of 2000 bytes whose first bytes are the version
     * text, e.g. "V2.0.0" fills bytes 0 to 5 and the rest stay zero.
     */
    private static byte[] firmware(String version) throws Exception {
        byte[] image = new byte[2000];
        System.arraycopy(version.getBytes(), 0, image, 0, version.length());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("application.bin"));
            zip.write(image);
        }
        return out.toByteArray();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist when it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private <T extends Activity> T next(Class<T> type) {
        // Takes the next activity the app started, checks it is the expected class and opens it
        // from the same intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private Intent untilStarted() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        until(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        return started[0];
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 100 ms run after a click lets posted work and the band's replies arrive.
        run(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a view of the window shows the text, e.g. in a snackbar. */
    static boolean shows(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
            }
        }
        return false;
    }

    /** Runs the main looper (and its clock) along with real time: the band link resends every 800 ms. */
    private static void run(long millis) {
        // Each round idles 20 ms of looper clock and sleeps 20 ms of real time, e.g. run(100)
        // makes about five rounds.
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
        // The deadline is 20 s; a condition that already holds returns at once without running the
        // looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }

    /**
     * Blocks up to 10 s for one answer and returns the value from onNext, the ResponseMessage from
     * onError, or null if neither came in time.
     */
    private <T> Object call(Observable<T> observable) throws InterruptedException {
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        observable.subscribe(new CustomSubscriber<T>(app) {
            @Override
            public void onNext(T t) {
                result[0] = t;
                done.countDown();
            }

            @Override
            public void onError(ResponseMessage message) {
                result[0] = message;
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        return result[0];
    }
}
