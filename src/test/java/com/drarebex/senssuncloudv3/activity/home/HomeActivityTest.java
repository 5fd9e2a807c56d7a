/*
 * Runs the home screen under Robolectric against a local HTTP cloud server shared by every test in
 * the class. Each test first builds its account on the server over plain HTTP with account() and
 * call(), seeding readings, plans, catalogue entries and releases. Then login() drives the real
 * login screen and open() builds the HomeActivity it asked for. The test checks the screen by
 * walking the shown view tree with find() and shows(). Background work is awaited by pumping the
 * main looper alongside real sleeps in run() and until(), and endProcess() tears the screen down
 * and resets the static version flag after each test.
 */
package com.drarebex.senssuncloudv3.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.WeightPlanRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.service.NotiService;
import com.drarebex.senssuncloudv2.service.history.SysPlanHistoryService;
import com.drarebex.senssuncloudv2.service.history.SysSubHistoryService;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionActivity;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.detail.DataDetailFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.device.deviceinfo.ScaleInfoFragment;
import com.drarebex.senssuncloudv3.activity.login.ChangePassWordFragment;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginFragment;
import com.drarebex.senssuncloudv3.customview.AdvertView;
import com.drarebex.senssuncloudv3.activity.setting.SettingActivity;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandForJeckInfoActivity;
import com.drarebex.senssuncloudv3.activity.subuser.SubuserActivty;
import com.drarebex.senssuncloudv3.customview.DashboardBandView;
import com.drarebex.senssuncloudv3.customview.DashboardEmptyView;
import com.drarebex.senssuncloudv3.customview.DashboardHeartView;
import com.drarebex.senssuncloudv3.customview.DashboardScaleView;
import com.drarebex.senssuncloudv3.customview.SameAgeComparisonView;
import com.drarebex.senssuncloudv3.event.UnitEvent;
import com.drarebex.senssuncloudv3.event.WeightDataEvent;
import com.drarebex.shealth.AppStart;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;
import com.util.MD5.Base64;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;

/**
 * The home screen after a login, against the cloud API stand-in: the dashboard and its guides, the
 * four tabs, the header (user switch, unit button, add device), what home starts in the
 * background, and the branches with no device, a sub-user selected and the offline version.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** A cloud BLE scale's id. */
    private static final String SCALE = "0001010201AABBCCDDEEFF";
    /** A band's id. */
    private static final String BAND = "0001011727C01122334455";
    /**
     * Started once for the class; every test makes its own account on it, so the data of one test
     * does not show up in another's.
     */
    private static CloudServer server;
    /**
     * The Robolectric application, used for repositories, strings, granted permissions and the
     * queues of started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The login token of the most recent account(); call() is given it explicitly and get()
     * appends it, so both act as a second client of that account.
     */
    private String token;
    /**
     * Set by open(); it stays null in a test that never reaches the home screen, which is why
     * endProcess() checks it.
     */
    private ActivityController<HomeActivity> homeController;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
        // Published as a JVM system property so code running in the same process can find the
        // server; stopCloud() clears it again.
        System.setProperty("api.base", server.base());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        System.clearProperty("api.base");
    }

    /** What the app's process held ends with it: the home screen, its open dialogs, the version it ran. */
    @After
    public void endProcess() {
        // Shown dialogs are closed before the activity goes, so none outlives the screen that
        // opened it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        if (homeController != null) {
            // Walks the activity through the normal end of its lifecycle, so its onPause, onStop
            // and onDestroy work runs.
            homeController.pause().stop().destroy();
        }
        // Runs whatever the teardown posted to the main thread before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
        // login() sets this static flag to false for the cloud version; putting it back to true
        // keeps a later test from inheriting that.
        GlobalV3.isSingleVision = true;
    }

    @Test
    public void dashboardShowsTheLatestWeighingFromTheCloud() throws Exception {
        String phone = account(SCALE);
        // Only used to compute the age from the same birthday that account() stores. The
        // "standard" catalogue entry then matches the account's age and its sex "2".
        UserVo ann = new UserVo();
        ann.setBirthday("1990-05-06");
        server.putCatalogue("standard", "{\"age\":\"" + ann.getDistanceAge() + "\",\"sex\":\"2\",\"bmi\":21.5,\"bodyFat\":27,\"bodyMuscle\":40}");
        call("POST", "v1/user/device/" + SCALE + "/datapoints/batch", "token", token, "data",
                "[{\"sensors\":[{\"sensor_id\":\"" + SCALE + "_02\",\"value\":\"61.5\"}],\"valueCreateTime\":\"" + hoursAgo(1) + "\"}]");
        call("POST", "v1/mealPlan/insert", "token", token, "startDate", "2026-12-01", "endDate", "2027-01-31",
                "weight", "62", "targetWeight", "58");
        // A release whose version is offered later in the update dialog, where the test looks for
        // "9.9.9".
        server.putRelease("10004", "2", "9.9.9", 999, new byte[]{1});
        HomeActivity home = login(phone);

        // the host's history comes down (SyncHistory) and the dashboard shows it with the same-age card
        until(() -> !ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 1).isEmpty());
        until(() -> find(home, SameAgeComparisonView.class) != null);
        DashboardScaleView card = find(home, DashboardScaleView.class);
        assertTrue(shows(card, "61.5"));
        // the weight's band is its BMI's: 61.5 kg at 168 cm is BMI 21.8
        assertEquals(app.getString(R.string.bmiRange2), ((TextView) card.findViewById(R.id.tv_weight_status)).getText().toString());
        assertNull(find(home, AdvertView.class));
        assertTrue(home.findViewById(R.id.img_scale_status).isShown());
        assertStarted(NotiService.class, SysPlanHistoryService.class);
        // Robolectric only records that the service was started, so the test runs it itself. The
        // meal plan posted above is what this service is expected to bring down as the one local
        // plan.
        runService(SysPlanHistoryService.class);
        until(() -> WeightPlanRepository.getAllPlan(app).size() == 1);
        // a newer app on the server: NotiService tells home, which offers the update
        runService(NotiService.class);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_version), "9.9.9"));
        // The download button leads to the version page. The test checks that page only as the
        // next started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_download).performClick();
        assertEquals(VersionActivity.class.getName(), nextActivity(home));

        // the first-run guides: the chart guide, then the arrow over the scale card
        View know = home.findViewById(R.id.chart_guide_know);
        assertTrue(know.isShown());
        know.performClick();
        assertEquals(ArrowActivity.class.getName(), nextActivity(home));
        // Robolectric does not launch activities from intents, so the arrow page is built on its
        // own here to test its tap.
        Activity arrow = Robolectric.buildActivity(ArrowActivity.class).setup().get();
        arrow.findViewById(R.id.fl_arrow).performClick();
        assertTrue(arrow.isFinishing());

        // a pull to refresh asks the scale for its readings; with no scale connected it ends after a second
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the refresh listener, only a user's pull does, so the
        // private listener is read by reflection and invoked directly.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        // 1200 ms covers the one second after which the refresh is expected to end, with some
        // slack for the looper.
        run(1200);
        assertFalse(swipe.isRefreshing());

        // the scale's icon in the header opens the scale's page
        home.findViewById(R.id.img_scale_status).performClick();
        assertNotNull(home.findFragment(ScaleInfoFragment.class));
        // Pops the scale page again, so the report fragment opened next is reached from the
        // dashboard.
        home.onBackPressed();
        run(300);

        // the card's details open the report of that weighing
        find(home, DashboardScaleView.class).findViewById(R.id.tv_details).performClick();
        run(500);
        assertNotNull(home.findFragment(WeightReportFragment.class));
    }

    @Test
    public void theTabsShowHistoryFoundAndMe() throws Exception {
        String phone = account(SCALE);
        server.putCatalogue("healthyDiet", "{\"dietId\":\"d1\",\"title\":\"Green salad\",\"images\":[{\"name\":\"salad.png\"}]}");
        call("POST", "v1/user/device/" + SCALE + "/datapoints/batch", "token", token, "data",
                "[{\"sensors\":[{\"sensor_id\":\"" + SCALE + "_02\",\"value\":\"63.2\"}],\"valueCreateTime\":\"" + hoursAgo(0) + "\"}]");
        HomeActivity home = login(phone);
        until(() -> !ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 1).isEmpty());

        // a unit change and a new weighing reach the history page before it was first shown
        HomeFragment homeFragment = home.findFragment(HomeFragment.class);
        // The history chart already exists as a child of the home fragment before its tab is
        // chosen. The two events below are delivered to it while it has not yet been shown.
        DataDetailFragment chart = homeFragment.findChildFragment(DataDetailFragment.class);
        assertTrue(EventBus.getDefault().isRegistered(chart));
        chart.onMsg(new UnitEvent());
        chart.onMsg(new WeightDataEvent());

        tab(home, R.id.home_history);
        assertTrue(chart.getView().isShown());
        assertFalse(homeFragment.deviceStatus.isShown());
        // the title's right button opens the month calendar with the day's weighings
        ((TitleBar) chart.getView().findViewById(R.id.tb_title)).getRightView().performClick();
        // Taken from the fragment that the calendar button opened, so the list checked here is the
        // one for the chosen day.
        RecyclerView day = home.findFragment(HistoryFragment.class).getView().findViewById(R.id.rv_list);
        until(() -> day.getAdapter().getItemCount() == 1);
        // The adapter is cast to read back the ScaleRecord behind the first row. Its sensor "02"
        // value must be the 63.2 posted to the server, within 0.01.
        assertEquals(63.2f, Float.parseFloat(RecordControl.getValue(((BaseQuickAdapter<ScaleRecord, ?>) day.getAdapter()).getItem(0), "02")), 0.01f);
        home.onBackPressed();
        run(300);

        tab(home, R.id.home_found);
        until(() -> shows(home.findViewById(R.id.view_pager), "Green salad"));
        assertTrue(home.findViewById(R.id.iv_head).isShown());

        tab(home, R.id.home_me);
        PersonFragment me = homeFragment.findChildFragment(PersonFragment.class);
        assertTrue(shows(me.getView(), phone));
        assertTrue(shows(me.getView().findViewById(R.id.ll_device), SCALE));
        // Each tap below only records an intent, which nextActivity() consumes, so the four checks
        // do not see each other's intents.
        me.getView().findViewById(R.id.tv_baby).performClick();
        assertEquals("com.drarebex.senssuncloudv3.activity.baby.BabyActivity", nextActivity(home));
        me.getView().findViewById(R.id.ll_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextActivity(home));
        me.getView().findViewById(R.id.tv_manager_user).performClick();
        assertEquals(SubuserActivty.class.getName(), nextActivity(home));
        me.getView().findViewById(R.id.tv_password).performClick();
        assertNotNull(home.findFragment(ChangePassWordFragment.class));
    }

    @Test
    public void headerSwitchesUserAndUnit() throws Exception {
        String phone = account(SCALE, BAND);
        call("POST", "v1/user/device/" + BAND + "/datapoints/batch", "token", token, "data",
                "[{\"sensors\":[{\"sensor_id\":\"" + BAND + "_17\",\"value\":\"72\"}],\"valueCreateTime\":\"" + hoursAgo(3) + "\"}]");
        String ben = call("POST", "v1/user/subuser", "token", token, "name", "Ben", "sex", "1", "birthday", "2015-02-03",
                "height", "130").getString("userId");
        Thread.sleep(1100); // a weighing of Ben's after the account was made: the sub-user's history starts there
        call("POST", "v1/user/subuser/" + ben + "/device/" + SCALE + "/datapoints/batch/timeGroup", "token", token, "data",
                "[{\"sensors\":[{\"sensor_id\":\"" + SCALE + "_02\",\"value\":\"28.4\"}],\"valueCreateTime\":\"" + hoursAgo(0) + "\"}]");
        HomeActivity home = login(phone);
        until(() -> UserRepository.getAllUserVoSubser(app, MyApp.getHostUser(app).getUserId()).size() == 1);

        // the host's band: its icon in the header, its cards with the heart rate from the cloud
        until(() -> shows(find(home, DashboardHeartView.class), "72"));
        assertNotNull(find(home, DashboardBandView.class));
        // Granted before the band icon is tapped; the test then expects the band page to be the
        // next started activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS);
        home.findViewById(R.id.img_band_status).performClick();
        run(300);
        assertEquals(DevSmartBandForJeckInfoActivity.class.getName(), nextActivity(home));

        // the kg/jin button of a normal scale's card: jin after the one-time hint, then kg at once
        until(() -> find(home, DashboardScaleView.class) != null);
        View unit = find(home, DashboardScaleView.class).findViewById(R.id.unit_button);
        unit.findViewById(R.id.unit_button_left).performClick();
        // The left half of the unit button first shows a hint dialog. Choosing its content and
        // confirming sets sysUnit to 3.
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.unit_tip_select_content).performClick();
        hint.findViewById(R.id.bt_confirm).performClick();
        // The second tap, on the right half, shows no hint and sets 0 at once. That value is also
        // what the user settings store as the weight unit.
        assertEquals(3, GlobalV3.sysUnit);
        unit.findViewById(R.id.unit_button_right).performClick();
        assertEquals(0, GlobalV3.sysUnit);
        assertEquals(0, (int) UserSetRepository.getUserSetForUserId(app).getWeightUnit());

        // the avatar opens the user list; picking the sub-user switches home to them and fetches their history
        home.findViewById(R.id.iv_head).performClick();
        // Pausing home mirrors the system covering it with the user list; it is resumed below once
        // the choice is made.
        homeController.pause();
        Intent select = shadowOf(home).getNextStartedActivity();
        assertEquals(UserSelectActivity.class.getName(), select.getComponent().getClassName());
        UserSelectActivity users = Robolectric.buildActivity(UserSelectActivity.class, select).setup().get();
        run(300);
        RecyclerView list = users.findViewById(R.id.rec_users);
        // Robolectric does not lay out this RecyclerView by itself, so it has no view holders
        // until it is measured and laid out. A 1000 by 2000 area leaves room for row 2.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 2 is the row the test expects to be Ben, which the name check after the click
        // confirms.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        run(500);
        assertEquals("Ben", MyApp.getCurrentUser(app).getName());
        assertFalse(MyApp.currentIsHostUser());
        assertTrue(users.isFinishing());
        assertStarted(SysSubHistoryService.class);
        // Back on home, the sub-user's history is fetched by running the started service. The
        // dashboard then shows Ben's 28.4 instead of the host's data.
        homeController.resume();
        runService(SysSubHistoryService.class);
        until(() -> shows(find(home, DashboardScaleView.class), "28.4"));
        // The band is bound to the host only, so its heart card and header icon go away for the
        // sub-user.
        assertNull(find(home, DashboardHeartView.class));
        assertFalse(home.findViewById(R.id.img_band_status).isShown());
        assertEquals("Ben", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void withNoDeviceTheDashboardOffersToAddOne() throws Exception {
        String phone = account();
        // A bottom banner with isShow true; its linkUrl is what the click below must hand to the
        // web page as "webUrl".
        server.putCatalogue("banner", "{\"type\":\"bottom\",\"bannerId\":\"b1\",\"imageName\":\"ad.png\","
                + "\"linkUrl\":\"https://shop.example/scale\",\"isShow\":true}");
        HomeActivity home = login(phone);
        until(() -> find(home, DashboardEmptyView.class) != null);

        // the server's advert under the dashboard opens its page
        find(home, AdvertView.class).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.example/scale", page.getStringExtra("webUrl"));

        // With no device, the scale icon stays hidden and the add-device entry takes its place.
        assertFalse(home.findViewById(R.id.img_scale_status).isShown());
        View add = home.findViewById(R.id.tv_device);
        assertTrue(add.isShown());
        add.performClick();
        assertEquals(DeviceActivity.class.getName(), nextActivity(home));
    }

    @Test
    public void offlineVersionStartsNoCloudWork() throws Exception {
        // The offline version logs in without any account, so the login tap below comes with no
        // typed account or password.
        GlobalV3.isSingleVision = true;
        LoginActivity login = (LoginActivity) AppStart.launch();
        login.findFragment(LoginFragment.class).getView().findViewById(R.id.tv_login).performClick();
        run(500);
        HomeActivity home = open(login);
        run(2500);
        // started() drains the queue, so this list holds everything started since launch. Only the
        // scale service, with nothing that reaches the network.
        assertEquals(Collections.singletonList(ScaleService.class.getName()), started());
        assertFalse(shows(home.getWindow().getDecorView(), app.getString(R.string.network_unavailable)));
        assertNotNull(home.findFragment(HomeFragment.class));
    }

    @Test
    public void unsentWeighingsGoUpWhenHomeShowsAgain() throws Exception {
        HomeActivity home = login(account(SCALE));
        // Written straight into the local database as not sent (UnUP), as a weighing made while
        // offline would be.
        ScaleRecord record = new ScaleRecord();
        record.setUserId(MyApp.getHostUser(app).getUserId());
        record.setScaleType(1);
        // 600,000 ms is ten minutes before now, so it is older than anything the login itself
        // could have produced.
        record.setTimestamp(System.currentTimeMillis() - 600_000L);
        record.setIsSend(ScaleRecord.IsSendType.UnUP.Value());
        record.setSensorValue_02("70.2");
        ScaleRecordRepository.insertOrUpdate(app, record);

        // Going to the background and back is what should send the unsent records up. The wait
        // below ends when the local table has no UnUP record of scale type 1 left.
        homeController.pause().resume();
        until(() -> ScaleRecordRepository.getScaleRecordByIsSendForScaleType(app, ScaleRecord.IsSendType.UnUP.Value(), 1).isEmpty());
        // Read back as another client of the account, to prove the record reached the server and
        // did not only change its flag locally.
        JSONArray onServer = JSON.parseArray(get("v1/user/sensor/02/datapoints"));
        assertTrue(onServer.toString(), onServer.toString().contains("70.2"));
        assertFalse(home.isFinishing());
    }

    // ---- the account on the cloud and the login -------------------------------------------------

    /** A new account on the server, its profile filled, with these devices bound. */
    private String account(String... devices) throws Exception {
        // Adding 10000 before the second modulo keeps the suffix non-negative: a remainder of -37
        // becomes 9963. Any value from 0 to 9999 can come out.
        String phone = "1390000" + (System.nanoTime() / 1000 % 10000 + 10000) % 10000;
        String creTime = "" + System.currentTimeMillis();
        // The sign is the MD5 of phone plus creTime as lowercase hex. %032x pads the leading zeros
        // that BigInteger drops, so it is always 32 characters.
        call("POST", "v1/user/sendVerifyCode", "phone", phone, "creTime", creTime, "sign", String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest((phone + creTime).getBytes(StandardCharsets.UTF_8)))));
        // The password is stored hashed from "pw1234", the same plain text that login() types on
        // the login screen.
        token = call("POST", "v1/user/registerByPhone", "phone", phone, "authcode", server.codeFor(phone),
                "password", MD5.Md5(Base64.encode("pw1234".getBytes()))).getString("token");
        call("POST", "v1/user/updateUser", "token", token, "name", "Ann", "sex", "2", "birthday", "1990-05-06", "height", "168");
        for (String device : devices) {
            call("POST", "v1/user/devices", "token", token, "device_id", device);
        }
        return phone;
    }

    /** Signs in on the login screen of the cloud version and opens the home screen that it starts. */
    private HomeActivity login(String phone) throws Exception {
        // Picks the server before the login screen starts.
        MyApp.myApp.autoSelectServer();
        // False selects the cloud version of the login and home screens; endProcess() restores
        // true.
        GlobalV3.isSingleVision = false;
        LoginActivity login = (LoginActivity) AppStart.launch();
        View screen = login.findFragment(LoginFragment.class).getView();
        ((TextView) screen.findViewById(R.id.et_account)).setText(phone);
        ((TextView) screen.findViewById(R.id.et_password)).setText("pw1234");
        screen.findViewById(R.id.tv_login).performClick();
        // peek does not consume the intent, so open() can still take it with
        // getNextStartedActivity().
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return open(login);
    }

    /** The home screen that the login started, with the scale service bound as the system would. */
    private HomeActivity open(Activity login) throws Exception {
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not bind services on its own. Registering this binder makes the home
        // screen's bindService for ScaleService connect to a service created here.
        ScaleService scale = Robolectric.buildService(ScaleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class),
                scale.onBind(new Intent(app, ScaleService.class)));
        // setup() runs create, start and resume with the login's intent.
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Gives the startup work 2.5 s of looper and real time before the test looks at the
        // screen.
        run(2500);
        return homeController.get();
    }

    private void tab(HomeActivity home, int id) throws InterruptedException {
        home.findViewById(id).performClick();
        run(500);
    }

    private void assertStarted(Class<? extends Service>... services) {
        // Drains the started-service queue, so a later call only sees services started after this
        // one.
        List<String> started = started();
        for (Class<? extends Service> s : services) assertTrue(started + "", started.contains(s.getName()));
    }

    /** The services started (or bound) since the last look. */
    private List<String> started() {
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty.
        List<String> started = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) started.add(i.getComponent().getClassName());
        return started;
    }

    /** Runs a service that the app started, as the system would. */
    private static void runService(Class<? extends Service> service) {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(service, new Intent(RuntimeEnvironment.getApplication(), service)).create().startCommand(0, 1);
    }

    private static String nextActivity(Activity activity) {
        // Consumes the recorded intent and returns null when none was started since the last look.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // ---- views -------------------------------------------------------------------------------------

    private static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that returns the first match which is on screen. A hidden match, or
        // anything under a hidden parent, is skipped, and null means none is shown.
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown text view under v holds the text. */
    private static boolean shows(View v, String text) {
        // Stops at hidden views, so text inside a hidden subtree never counts. The match is a
        // substring, so "72" also matches "172".
        if (v == null || !v.isShown()) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // ---- the server and the clock ----------------------------------------------------------------

    private static String hoursAgo(int hours) {
        // The multiplication is done in long, so large hour counts do not overflow. hoursAgo(3) is
        // 10,800,000 ms before now, formatted in the local time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }

    /** A form request to the cloud stand-in, as another client of the same account sends it. */
    private static JSONObject call(String method, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // kv holds key, value pairs in order. An odd count throws ArrayIndexOutOfBoundsException
        // at kv[i + 1], and each value is URL-encoded as UTF-8.
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test, with the path as the message.
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            Object o = JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A body that is a JSON array or a plain value yields an empty object, on which
            // getString returns null.
            return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
        }
    }

    /** What the server gives another client of the account for a GET. */
    private String get(String path) throws Exception {
        // The token is appended as the only query parameter, so path must not carry one of its
        // own.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path + "?token=" + token).openConnection();
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Lets the main thread and the app's background work run until the condition holds (10 s at most). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of run(50), about 10 s. The final assertion fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) run(50);
        assertTrue(condition.getAsBoolean());
    }

    private static void run(long ms) throws InterruptedException {
        // Each pass moves the looper clock 10 ms and sleeps 10 ms of real time, so the app's own
        // threads can progress too. The do-while runs at least once even for 0 ms.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
