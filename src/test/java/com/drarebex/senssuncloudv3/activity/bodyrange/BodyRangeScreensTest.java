/*
 * Runs the body-size screens against a CloudServer shared by the class, signing in a fresh phone
 * account before each test. The test walks from the user list's edit form to BodyRangeActivity,
 * adds a record through AddBodyRangeActivity's rulers, and confirms the incomplete-set dialog. It
 * then checks the list, the waist-hip level, the month curve, and the detail's share and delete.
 * Deletion is checked both locally and on the server. The static signInToCloud is also used by
 * other test classes to get a registered session.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv2.widget.RulerView;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.subuser.SubuserActivty;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;

/**
 * Body sizes on the cloud stand-in, from the profile form's body-size row: the empty list, a record
 * added with two of the six rulers (the incomplete set confirmed), the list's latest record and
 * waist-hip level, the month curve, the detail's share and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyRangeScreensTest {

    /**
     * One server for the whole class; each sign-in registers its own phone number on it.
     */
    private static CloudServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Leaves a token, USERID and CURRENT_USERID in preferences, and the host stored locally,
        // before any screen is built.
        signInToCloud(app, server, "13800000020");
    }

    @Test
    public void sizesAreAddedListedCurvedSharedAndDeleted() {
        // "Me" > users > the host's edit > body size
        ActivityController<SubuserActivty> users = Robolectric.buildActivity(SubuserActivty.class).setup();
        run(200);
        // The edit row must be tapped before the body-size row, which belongs to the edit form.
        click(users.get().findViewById(R.id.img_edit));
        click(users.get().findViewById(R.id.linear_body_size));
        Intent toList = shadowOf(users.get()).getNextStartedActivity();
        assertEquals(BodyRangeActivity.class.getName(), toList.getComponent().getClassName());

        ActivityController<BodyRangeActivity> listScreen = Robolectric.buildActivity(BodyRangeActivity.class, toList).setup();
        BodyRangeActivity list = listScreen.get();
        run(300);
        // With no records yet, the list shows "--" for the waist.
        assertEquals("--", list.currWaist.getText().toString());
        click(list.findViewById(R.id.ll_add_body_range));
        // The add screen is started for a result, but the test reads the outcome from the
        // repository and a resumed list instead.
        Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;

        AddBodyRangeActivity add = Robolectric.buildActivity(AddBodyRangeActivity.class, toAdd).setup().get();
        // Thirty and twenty steps to the left. The resulting values are read back below rather
        // than worked out here.
        drag(add.waistRuler, 30);
        drag(add.hipRuler, 20);
        float waist = add.waistRuler.getmSelectorValue(), hip = add.hipRuler.getmSelectorValue();
        // With only waist and hip set, saving first asks whether to keep an incomplete set, so
        // nothing is stored yet.
        click(add.findViewById(R.id.ll_add_body_range));
        // two of six: saved only once the incomplete set is confirmed
        assertTrue(BodyRangeRepository.getAllBodyRanges(app, true).isEmpty());
        // Finds the dialog's confirm button by its text anywhere in the window and taps it.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The add screen closes once the record is saved, so the repository is read only after
        // that.
        until(add::isFinishing);
        BodyRange saved = BodyRangeRepository.getAllBodyRanges(app, true).get(0);
        assertEquals(waist, saved.getWaist(), 0f);
        // Bust was never dragged and is stored as 0.
        assertEquals(0f, saved.getBust(), 0f);

        // Pausing and resuming the list makes it show the new record.
        listScreen.pause().resume();
        // The list shows the waist with one decimal, in the same format used here.
        until(() -> String.format(java.util.Locale.CHINA, "%.1f", waist).equals(list.currWaist.getText().toString()));
        assertEquals("--", list.currBust.getText().toString());
        // The expected level depends on the waist-to-hip ratio. Below 0.795 gives
        // bodyParameterRange2, below 0.845 gives "偏高", and anything higher gives state10. For
        // example, 80 / 100 = 0.80 falls in the middle band.
        String level = waist / hip < 0.795f ? app.getString(R.string.bodyParameterRange2)
                : waist / hip < 0.845f ? "偏高" : app.getString(R.string.state10);
        assertEquals(level, list.bodyRangeLevel.getText().toString());

        // The title bar's right button, called directly, opens the curve screen.
        list.onRightClick(null);
        BodyRangeCurveActivity curve = Robolectric.buildActivity(BodyRangeCurveActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The curve opens on the current month.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), curve.dateView.getText().toString());
        curve.bodyRangeRadioGroup.check(R.id.bustRadio);
        // No record has a bust value, so after switching to bust the date view shows "--".
        assertEquals("--", curve.dateView.getText().toString());

        click(list.findViewById(R.id.currBodyRangeLayout));
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        BodyRangeDetailActivity detail = Robolectric.buildActivity(BodyRangeDetailActivity.class, toDetail).setup().get();
        // Granted before the share, which writes to storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears earlier started intents so that peek below sees only the share's.
        shadowOf(detail).clearNextStartedActivities();
        detail.onRightClick(null);
        // Waits because the share may start only after work off the main thread.
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        // Delete asks for confirmation first, found by the same text.
        click(detail.findViewById(R.id.ll_delete_body_range));
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        until(detail::isFinishing);
        assertTrue(BodyRangeRepository.getAllBodyRanges(app, true).isEmpty());
        // A date range wide enough to cover any record, so an empty answer means the server holds
        // none for this account.
        Map<String, String> all = new HashMap<>();
        all.put("s_recordDate", "2010-01-01");
        all.put("e_recordDate", "2100-01-01");
        assertTrue(((List<?>) new RetrofitManager().create(UserService.class).getBodyRangeHistoryList(all)
                .toBlocking().first()).isEmpty());
    }

    /** Registers a phone account on the cloud stand-in and keeps its session as the login does. */
    public static void signInToCloud(Application app, CloudServer server, String phone) throws Exception {
        // Cloud mode rather than the offline single user, and every client built after this goes
        // to server.base().
        GlobalV3.isSingleVision = false;
        APIConstant.BASE = server.base();
        UserService users = new RetrofitManager().create(UserService.class);
        Map<String, String> codeRequest = new HashMap<>();
        // The request time is both sent and signed.
        long creTime = System.currentTimeMillis();
        codeRequest.put("phone", phone);
        codeRequest.put("creTime", "" + creTime);
        // The sign is the MD5 of the phone followed by creTime, as 32 hex digits. The %032x format
        // keeps the leading zeros that BigInteger drops.
        codeRequest.put("sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + creTime).getBytes(StandardCharsets.UTF_8)))));
        // The code must be sent before codeFor can return it for this phone.
        users.sendVerifyCode(codeRequest).toBlocking().first();
        Map<String, String> register = new HashMap<>();
        register.put("phone", phone);
        register.put("password", "secret");
        register.put("authcode", server.codeFor(phone));
        // The registration's answer is a map holding the new userId and the session token.
        Map<?, ?> session = (Map<?, ?>) users.registerUrl(register).toBlocking().first();
        String id = (String) session.get("userId");
        // The token is saved where later clients read it, as the login does.
        PreferencesUtils.saveConfig(app, "member", "TOKEN", session.get("token"), 5, true);
        UserVo host = new UserVo();
        host.setUserId(id);
        host.setName("Anna");
        host.setSex(2);
        host.setBirthday("1990-05-01");
        host.setHeight("165");
        host.setWeight("55.0");
        host.setActivity(2);
        host.setCreateTime("2024-01-02 08:00:00");
        UserRepository.insertOrUpdate(app, host);
        PreferencesUtils.saveConfig(app, "member", "USERID", id, 5, true);
        PreferencesUtils.saveConfig(app, "member", "CURRENT_USERID", id, 5, true);
        // Cleared so that the app loads the host and current user again from the saved ids.
        MyApp.setHostUser(null);
        MyApp.setCurrentUser(null);
    }

    /** A finger drawn the given number of steps leftwards across the ruler. */
    private static void drag(RulerView ruler, int steps) {
        // One step is 8 dp. With density 1.5, thirty steps is 360 px to the left of x = 600.
        float step = 8 * ruler.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {600, 600 - steps * step, 600 - steps * step};
        for (int i = 0; i < 3; i++) {
            // All three events share one time, so the drag has no speed.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], xs[i], 10, 0);
            ruler.onTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Depth-first search, returning the first TextView whose whole text matches, or null if none
     * does.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // A text() lookup that found nothing fails here with a clear assertion instead of an NPE.
        assertNotNull(view);
        view.performClick();
        // Each tap is followed by 150 ms of looper time so its work is done before the next step.
        run(150);
    }

    /**
     * Counts 20 ms rounds rather than wall time, so the looper always moves by millis rounded up
     * to 20.
     */
    private static void run(long millis) {
        // the looper's clock moves the whole time however slowly the machine runs
        for (long ran = 0; ran < millis; ran += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void until(BooleanSupplier condition) {
        // A 20-second limit, polled with run(50), failing with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }
}
