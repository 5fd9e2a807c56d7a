/*
 * Shared base for the device-screen tests. It starts one CloudServer per test class and points
 * APIConstant.BASE at it. Before each test it registers a fresh account there, stores its token
 * and userId in preferences, saves a matching host UserVo, grants location and camera, and turns
 * GPS on. Every screen is opened through open(), which records its controller so leave() can tear
 * down whatever is still alive and drop the app-wide band link. Devices and the network run on
 * real threads, so run() advances the main looper alongside real sleeps, and click(), open() and
 * until() all build on it.
 */
package com.drarebex.senssuncloudv3.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.util.LocalConfig.PreferencesUtils;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;
import rx.Observable;

/**
 * What the device screens' tests share: the cloud stand-in, an account signed in to it (cloud
 * mode), Bluetooth and location on, and ways to open screens, tap and wait.
 */
public abstract class DeviceScreens {
    protected static CloudServer server;
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller open() builds, in order, so leave() can destroy the ones still alive.
     */
    protected final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The signed-in account's local user, made fresh in signIn(). Subclasses may change it and
     * save it again.
     */
    protected UserVo host;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** A new account signed in on the phone, as a cloud login leaves it. */
    @Before
    public void signIn() throws Exception {
        // The app's HTTP base must point at this class's server before any RetrofitManager client
        // is created; account() already depends on it.
        APIConstant.BASE = server.base();
        // The host and current user are reset to null so no user from an earlier test carries
        // over.
        GlobalV3.isSingleVision = false;
        MyApp.setHostUser(null);
        MyApp.setCurrentUser(null);
        // The new account's session supplies the TOKEN and USERID saved, as a finished login would
        // leave them.
        Map<String, Object> session = account();
        PreferencesUtils.saveConfig(app, "member", "TOKEN", session.get("token"), 5, true);
        PreferencesUtils.saveConfig(app, "member", "USERID", session.get("userId"), 5, true);
        // The local host mirrors the profile account() sends to the server: sex 1, height 175,
        // weight 70 and the same birthday.
        host = new UserVo();
        host.setUserId((String) session.get("userId"));
        host.setName("Host");
        host.setPhone((String) session.get("phone"));
        host.setSex(1);
        host.setHeight("175");
        host.setWeight("70");
        host.setBirthday("1990-05-01");
        host.setCreateTime("2020-01-01 00:00:00");
        UserRepository.insertOrUpdate(app, host);
        // Location permissions and the GPS provider are set so the checks fragment finds location
        // ready. Camera is granted for the QR capture screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the home screen, which opens the device screens, has started the scale SDK
        ScaleCoreUtils.getInstance(app);
    }

    @After
    public void leave() {
        // Activities the test did not destroy itself are walked through pause, stop and destroy,
        // so no screen outlives its test.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // the band link is app-wide: a test's band leaves with the test
        if (CZJKProtocolUtils.getInstance().isConnDevice()) CZJKProtocolUtils.getInstance().Disconnect();
        // A short run lets disconnect and destroy callbacks settle before the next test starts.
        run(200);
    }

    /** Registers an account on the cloud stand-in; its session (token, userId). */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> account() throws InterruptedException {
        UserService users = new RetrofitManager().create(UserService.class);
        // The phone is "139" plus nanoTime modulo 100000000, so each call gives a new account on
        // the long-lived server. For example, nanoTime 5012345678 gives "13912345678"; a small
        // remainder gives a shorter number.
        String phone = "139" + (System.nanoTime() % 100000000);
        Map<String, String> code = new HashMap<>();
        code.put("phone", phone);
        code.put("creTime", String.valueOf(System.currentTimeMillis()));
        // The verify-code request is signed with the MD5 hex of the phone followed by creTime.
        code.put("sign", md5(phone + code.get("creTime")));
        call(users.sendVerifyCode(code));
        Map<String, String> form = new HashMap<>();
        form.put("phone", phone);
        form.put("name", phone);
        form.put("password", "secret");
        // The server reports the code it issued for this phone, so registration completes without
        // any message being read.
        form.put("authcode", server.codeFor(phone));
        // fastjson turns the register response into a map so token and userId can be read by key.
        // phone is added to the same map before it is returned.
        Map<String, Object> session = (Map<String, Object>) com.alibaba.fastjson.JSON.toJSON(call(users.registerUrl(form)));
        // then the profile, as the app asks for it after registering
        Map<String, String> profile = new HashMap<>();
        profile.put("sex", "1");
        profile.put("height", "175");
        profile.put("weight", "70");
        profile.put("birthday", "1990-05-01");
        profile.put("imageName", "");
        // updateUserUrl authenticates with the saved TOKEN. The new account's token is put there
        // for this one call and the previous value restored afterwards, so whichever account was
        // signed in stays signed in.
        String token = (String) PreferencesUtils.readConfig(app, "member", "TOKEN", "", 5);
        PreferencesUtils.saveConfig(app, "member", "TOKEN", session.get("token"), 5, true);
        call(users.updateUserUrl(profile));
        PreferencesUtils.saveConfig(app, "member", "TOKEN", token, 5, true);
        session.put("phone", phone);
        return session;
    }

    /**
     * Lowercase hex, two digits per byte; for example, byte 0x0A becomes "0a". Any failure is
     * rethrown unchecked.
     */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // run afterwards lets posted work and first network replies land.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        run(100);
        return c.get();
    }

    /** The home screen, as the app opens it after login. */
    protected HomeActivity home() {
        // as the platform does, home's bindService gets the started ScaleService's binder
        Intent measure = new Intent(app, ScaleService.class);
        // Robolectric returns a binder from bindService only for components registered here, so a
        // real ScaleService is created and its onBind result handed over.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class),
                Robolectric.buildService(ScaleService.class, measure).create().get().onBind(measure));
        return open(HomeActivity.class, new Intent(app, HomeActivity.class));
    }

    /** Opens the activity that was started last, which must be of the type. */
    protected <T extends Activity> T next(Class<T> type) {
        // Each call consumes the next started intent, so next() calls must come in the order the
        // activities were started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void click(View view) {
        // The run after the click lets the handlers it posted execute before the test inspects the
        // screen.
        view.performClick();
        run(100);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown view of the window (dialogs and pop-ups included) whose text it is. */
    protected static View shown(String text) {
        // Breadth-first over each window's view tree. The first shown TextView whose whole text
        // equals the argument is returned, or null if none matches.
        for (View root : roots()) {
            List<View> views = new ArrayList<>();
            views.add(root);
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
                if (v instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
                }
            }
        }
        return null;
    }

    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // WindowManagerGlobal lists every added window, so dialog and pop-up roots are searched
        // along with activity windows.
        for (String name : windows.getViewRootNames()) roots.add(windows.getRootView(name));
        return roots;
    }

    /** Runs the main looper (and its clock) along with real time, for the devices' threads. */
    protected static void run(long millis) {
        // Real time bounds the loop, not looper time. For example, run(100) makes about five
        // steps, each advancing the main looper's clock by 20 ms and sleeping 20 ms so device and
        // network threads can act.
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

    protected static void until(BooleanSupplier condition) {
        // Polls with run(50) against a 30-second real-time deadline. A condition already true
        // passes at once; a timeout fails the test with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }

    protected <T> Object call(Observable<T> observable) throws InterruptedException {
        // The one-element array and the latch carry the value out of the subscriber's callbacks to
        // the waiting test thread.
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
                // An error is not thrown: the ResponseMessage is returned in place of the value.
                result[0] = message;
                done.countDown();
            }
        });
        // The wait is bounded at 10 seconds and its outcome is not checked, so a request that
        // never answers yields null.
        done.await(10, TimeUnit.SECONDS);
        return result[0];
    }
}
