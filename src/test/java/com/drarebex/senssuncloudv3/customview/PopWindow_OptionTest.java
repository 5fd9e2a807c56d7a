/*
 * Opens PopWindow_Option.ShowGoalWindow over a SubuserActivty, moves the dialog's BooheeRuler and
 * confirms. It then checks the saved UserTarget, the row text and, when online, the targets held
 * by a local CloudServer. Offline, the goal goes only to the local database. Online, the test
 * waits with until for the local save and reads the server's target lists back through the app's
 * UserService and SubUserService. The last test reaches the BMI goal from the Me tab of
 * HomeActivity. signIn must run first in each test, because open shows the dialog on its activity.
 */
package com.drarebex.senssuncloudv3.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.baby.BabyActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.home.PersonFragment;
import com.drarebex.senssuncloudv3.activity.subuser.SubuserActivty;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Ruler.BooheeRuler;
import com.util.Ruler.KgNumberLayout;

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
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;

/**
 * The goal pop-ups of "Me" (ShowGoalWindow): the ruler starts at the stored goal or its default,
 * and the confirmed value is saved as UserTarget locally offline, or sent with setUserTarget first
 * online (the sub-user's own endpoint for a sub-user). "Me" opens them, the users and the baby weighing.
 */
@RunWith(RobolectricTestRunner.class)
public class PopWindow_OptionTest {

    /**
     * Shared by both online tests, which register different phone numbers.
     */
    private static CloudServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built by signIn and used as the window for the goal dialogs; close tears it down.
     */
    private ActivityController<SubuserActivty> controller;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Before
    public void units() {
        // Unit 0 for every test, since the static unit would otherwise carry over and the weight
        // text is compared in that unit.
        GlobalV3.sysUnit = 0;
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void offlineWeightAndStepGoalsAreSavedLocally() {
        // Offline first; signIn then opens the activity under SINGLE_USER_ID.
        GlobalV3.isSingleVision = true;
        signIn(GlobalV3.SINGLE_USER_ID);
        // A detached TextView receives the row text that the dialog writes on confirm.
        TextView row = new TextView(app);

        Dialog goal = open(CurveType.WeightType, row);
        // no goal yet: a woman's ruler starts at 55 kg
        assertEquals("55.0", ((KgNumberLayout) goal.findViewById(R.id.knl)).tv_num.getText().toString());
        ((BooheeRuler) goal.findViewById(R.id.br)).setCurrentScale(623);
        // The weight ruler counts in tenths: scale 623 confirms as 62.3 kg, is stored as the
        // string 62.3 and is shown in the row through UnitUtilsV3 in unit 0.
        confirm(goal);
        assertEquals("62.3", UserTargetRepository.getUserTargetForUserId(app).getTargetWeight());
        assertEquals(UnitUtilsV3.getStrWeightByUnit("62.3", 0), row.getText().toString());

        // The step goal starts at 10,000, shown with a grouping comma.
        goal = open(CurveType.StepType, row);
        assertEquals("10,000", ((KgNumberLayout) goal.findViewById(R.id.knl)).tv_num.getText().toString());
        ((BooheeRuler) goal.findViewById(R.id.br)).setCurrentScale(24);
        // Scale 24 on the step ruler confirms as 12000 steps, stored without the comma and shown
        // with the step unit.
        confirm(goal);
        // Both goals live in the same UserTarget: the step save keeps the earlier weight.
        UserTarget saved = UserTargetRepository.getUserTargetForUserId(app);
        assertEquals("12000", saved.getTargetSteps());
        assertEquals("62.3", saved.getTargetWeight());
        assertEquals("12000 " + app.getString(R.string.unit_step), row.getText().toString());
    }

    @Test
    public void onlineSubUserFatGoalIsSentThenSaved() throws Exception {
        // Online: Retrofit is pointed at the local server, and a host account is registered with
        // its token saved before signIn opens the activity.
        GlobalV3.isSingleVision = false;
        APIConstant.BASE = server.base();
        String hostId = register("13800000020");
        signIn(hostId);
        SubUserService subUsers = new RetrofitManager().create(SubUserService.class);
        Map<String, String> kid = new HashMap<>();
        kid.put("name", "Mia");
        // The sub-user is created on the server first, so its id exists there, and is then stored
        // locally under the host.
        String kidId = (String) ((Map<?, ?>) subUsers.createSubuserUrl(kid).toBlocking().first()).get("userId");
        UserVo mia = new UserVo();
        mia.setUserId(kidId);
        mia.setMainUserId(hostId);
        mia.setName("Mia");
        UserRepository.insertOrUpdate(app, mia);
        // A fat goal of 30 is saved before the dialog opens, so the ruler starts there and not at
        // a default.
        UserTarget old = new UserTarget();
        old.setTargetFat("30");
        UserTargetRepository.insertOrUpdate(app, old);

        // No row is given, so only the database and the server are checked.
        Dialog goal = open(CurveType.FatType, null);
        assertEquals("30.0", ((KgNumberLayout) goal.findViewById(R.id.knl)).tv_num.getText().toString());
        ((BooheeRuler) goal.findViewById(R.id.br)).setCurrentScale(255);
        // Scale 255 confirms as 25.5; the local save is awaited because it comes after the
        // request.
        confirm(goal);
        until(() -> "25.5".equals(UserTargetRepository.getUserTargetForUserId(app).getTargetFat()));

        // The server holds exactly one target for the sub-user, with key targetFat and value 25.5,
        // while the host's own target list stays empty.
        List<?> sent = (List<?>) subUsers.getSubUserTargets(kidId, new HashMap<>()).toBlocking().first();
        assertEquals(1, sent.size());
        assertEquals("targetFat", ((Map<?, ?>) sent.get(0)).get("targetKey"));
        assertEquals("25.5", ((Map<?, ?>) sent.get(0)).get("targetValue"));
        List<?> host = (List<?>) new RetrofitManager().create(UserService.class).getUserTargetsUrl(new HashMap<>())
                .toBlocking().first();
        assertTrue(host.isEmpty());
    }

    @Test
    public void onlineHostBmiGoalIsSetFromMeWithItsLinks() throws Exception {
        GlobalV3.isSingleVision = false;
        APIConstant.BASE = server.base();
        signIn(register("13800000021"));
        // a whole profile with its phone: the home screen asks for neither
        UserVo host = MyApp.getHostUser(app);
        host.setPhone("13800000021");
        host.setBirthday("1990-05-01");
        host.setHeight("165");
        UserRepository.insertOrUpdate(app, host);
        // the scale service that the home screen binds
        ScaleService scales = Robolectric.buildService(ScaleService.class).create().get();
        // The created service's binder is registered with the shadow application, so
        // HomeActivity's bind to ScaleService connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class),
                scales.onBind(new Intent(app, ScaleService.class)));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // 300 ms for HomeActivity's first fragments and the bind to settle.
        run(300);
        ((BottomNavigationView) home.get().findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        run(150);
        // Selecting home_me shows the Me tab; its PersonFragment is found among the child
        // fragments of the activity's first fragment.
        View me = null;
        for (Fragment tab : home.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments())
            if (tab instanceof PersonFragment) me = tab.getView();

        // ll_bmi opens the BMI goal dialog; among all shown dialogs, the one holding the knl
        // number view is the goal.
        me.findViewById(R.id.ll_bmi).performClick();
        run(150);
        Dialog goal = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.findViewById(R.id.knl) != null) goal = shown;
        // With no BMI goal stored, the ruler starts at 22.0; scale 235 confirms as 23.5.
        assertEquals("22.0", ((KgNumberLayout) goal.findViewById(R.id.knl)).tv_num.getText().toString());
        ((BooheeRuler) goal.findViewById(R.id.br)).setCurrentScale(235);
        confirm(goal);
        until(() -> "23.5".equals(UserTargetRepository.getUserTargetForUserId(app).getTargetBmi()));
        // The host's target list on the server now starts with targetBmi 23.5, and Me shows the
        // new goal.
        List<?> sent = (List<?>) new RetrofitManager().create(UserService.class).getUserTargetsUrl(new HashMap<>())
                .toBlocking().first();
        assertEquals("targetBmi", ((Map<?, ?>) sent.get(0)).get("targetKey"));
        assertEquals("23.5", ((Map<?, ?>) sent.get(0)).get("targetValue"));
        assertEquals("23.5", ((TextView) me.findViewById(R.id.tv_target_bmi)).getText().toString());

        // "Me" also opens the users and the baby weighing
        me.findViewById(R.id.tv_manager_user).performClick();
        // Each tap starts an activity, which is read back from the shadow application.
        assertEquals(SubuserActivty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.tv_baby).performClick();
        assertEquals(BabyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // HomeActivity is closed here, since close only tears down controller.
        home.pause().stop().destroy();
    }

    private void signIn(String id) {
        // Writes a minimal host, a woman named Anna, stores id as USERID and CURRENT_USERID,
        // resets MyApp's held users to null and opens SubuserActivty to host the dialogs.
        UserVo host = new UserVo();
        host.setUserId(id);
        host.setName("Anna");
        host.setSex(2);
        UserRepository.insertOrUpdate(app, host);
        PreferencesUtils.saveConfig(app, "member", "USERID", id, 5, true);
        PreferencesUtils.saveConfig(app, "member", "CURRENT_USERID", id, 5, true);
        MyApp.setHostUser(null);
        MyApp.setCurrentUser(null);
        controller = Robolectric.buildActivity(SubuserActivty.class).setup();
        run(100);
    }

    /** Registers a phone account on the cloud stand-in; its token is kept as the login keeps it. */
    private String register(String phone) throws Exception {
        // Same steps as the sign-in of SubuserActivtyTest, but returns the server's userId for the
        // caller to sign in with.
        UserService users = new RetrofitManager().create(UserService.class);
        Map<String, String> codeRequest = new HashMap<>();
        // One creTime for both the field and the signed text; %032x pads the hex MD5 to 32 digits
        // when the digest begins with zero bytes.
        long creTime = System.currentTimeMillis();
        codeRequest.put("phone", phone);
        codeRequest.put("creTime", "" + creTime);
        // the stand-in checks the plain MD5 of phone and time
        codeRequest.put("sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + creTime).getBytes(StandardCharsets.UTF_8)))));
        users.sendVerifyCode(codeRequest).toBlocking().first();
        Map<String, String> register = new HashMap<>();
        register.put("phone", phone);
        register.put("password", "secret");
        register.put("authcode", server.codeFor(phone));
        // The registration answer is a map holding token and userId.
        Map<?, ?> session = (Map<?, ?>) users.registerUrl(register).toBlocking().first();
        PreferencesUtils.saveConfig(app, "member", "TOKEN", session.get("token"), 5, true);
        return (String) session.get("userId");
    }

    private Dialog open(CurveType type, TextView row) {
        Activity activity = controller.get();
        // UserService and SubUserService are built after the test has set APIConstant.BASE; the
        // row may be null, and the last argument is always passed as null.
        PopWindow_Option.ShowGoalWindow(activity, type, new RetrofitManager().create(UserService.class),
                new RetrofitManager().create(SubUserService.class), row, null);
        run(150);
        // The goal dialog is the latest one shown after the 150 ms run.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog goal) {
        // tv_confirm takes the ruler's value, and the 100 ms run lets the click's work proceed on
        // the looper.
        goal.findViewById(R.id.tv_confirm).performClick();
        run(100);
    }

    private static void run(long millis) {
        // the looper's clock moves the whole time however slowly the machine runs
        for (long ran = 0; ran < millis; ran += 20) {
            // Steps of 20 ms on both the looper clock and real time, so replies from network
            // threads reach the main thread; run(100) takes five steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void until(BooleanSupplier condition) {
        // Polls for up to 20 seconds of wall time, running 60 ms of looper and real time between
        // checks, and fails with timed out.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }
}
