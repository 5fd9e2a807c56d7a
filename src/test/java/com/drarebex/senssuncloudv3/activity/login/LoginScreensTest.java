/*
 * Runs the cloud version's sign-in screens against a CloudServer started on a free port. Its
 * address reaches the app through the api.base system property, and the cloud flag is cleared
 * before each test and restored after. register creates accounts directly through UserService. The
 * tests then drive the real screens with the shared helpers: type fills a field, click taps a
 * shown and enabled view and idles the main looper, signIn combines them, and until polls while
 * idling, because network replies arrive on other threads. started peeks at what an activity
 * launched, and home builds HomeActivity from that intent; the register tests reuse these helpers.
 */
package com.drarebex.senssuncloudv3.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.ui.activity.login.PrivateActivity;
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.activity.home.PersonFragment;
import com.drarebex.senssuncloudv3.activity.register.ForgetFragment;
import com.drarebex.senssuncloudv3.activity.register.PhoneLoginABindFragment;
import com.drarebex.shealth.AppStart;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;
import com.util.MD5.Base64;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The sign-in screens of the cloud version, from the launcher's start, against the cloud API
 * stand-in: account login, the forgotten password, the chooser's phone-code and one-key login,
 * the privacy and agreement pages, and the password change on the "me" page of home.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * One server serves every test in the class, so accounts persist between tests; each test
     * therefore registers its own phone number.
     */
    private static CloudServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * This is the default zone captured when the test instance is built. singleVersion restores it
     * because chooserLogsInWithAPhoneCode changes the zone for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick any free port. base() then gives the address that api.base
        // hands to the app's network layer.
        server = CloudServer.start(0);
        System.setProperty("api.base", server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so that test classes run later do not point at a server that has
        // stopped.
        System.clearProperty("api.base");
    }

    @Before
    public void cloudVersion() {
        // Each test reruns the app's server selection and then switches to the cloud flow by
        // clearing the offline flag.
        MyApp.myApp.autoSelectServer();
        GlobalV3.isSingleVision = false;
    }

    @After
    public void singleVersion() {
        // Restores the offline flag that LoginActivityTest relies on, since the static GlobalV3
        // state survives from one test to the next.
        GlobalV3.isSingleVision = true;
        TimeZone.setDefault(zone);
    }

    /** An account made on the server as the register screen makes it, with the profile that home asks for. */
    public static void register(CloudServer server, String phone, String password) {
        UserService users = new RetrofitManager().create(UserService.class);
        // The same millisecond timestamp is sent as creTime and is part of the signed text, phone
        // + creTime, so the two must come from one reading.
        long creTime = System.currentTimeMillis();
        Map<String, String> code = new HashMap<>();
        code.put("phone", phone);
        code.put("creTime", "" + creTime);
        code.put("sign", MD5.Md5(phone + creTime));
        // toBlocking().first() waits for the reply, so the server already holds a code for the
        // phone when codeFor reads it below.
        users.sendVerifyCode(code).toBlocking().first();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The password is sent as MD5 of its Base64 form, the same encoding
        // passwordIsChangedOnTheMePage uses when it logs in directly.
        map.put("password", MD5.Md5(Base64.encode(password.getBytes())));
        map.put("authcode", server.codeFor(phone));
        Object session = users.registerUrl(map).toBlocking().first();
        Map<String, String> profile = new HashMap<>();
        // The register reply is turned into JSON and parsed back so its token field can be read
        // without relying on the reply's type.
        profile.put("token", JSON.parseObject(JSON.toJSONString(session)).getString("token"));
        // A sex, birthday and height are filled in so that home, after login, does not stop on its
        // profile step.
        profile.put("sex", "1");
        profile.put("birthday", "1990-01-01");
        profile.put("height", "170");
        users.updateUserUrl(profile).toBlocking().first();
    }

    /** Home as the login screen started it (the host binds home's scale service as Android does). */
    public static HomeActivity home(Activity login) throws Exception {
        // Waits until the login activity's pending started intent targets HomeActivity. started()
        // only peeks, so the intent is still queued for getNextStartedActivity below.
        until(() -> HomeActivity.class.getName().equals(started(login)));
        // Robolectric does not start services on bindService. The binder of a set-up ScaleService
        // is therefore registered for that component before home is built and binds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(login, ScaleService.class), Robolectric.setupService(ScaleService.class).onBind(null));
        // getNextStartedActivity takes the intent off the queue, so started(login) afterwards sees
        // the next one or null.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Runs the main thread until the condition holds: the app's requests are answered on other threads. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds of real time, sleeping 20 ms per round. Each round idles the
        // main looper before checking, so callbacks that network threads posted get run. A timeout
        // throws AssertionError rather than returning.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    public static boolean toasted(String text) {
        // Only the most recent toast counts, so a later toast hides an earlier match. text is the
        // receiver because the latest toast text is null when no toast was shown.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * setText skips key events, but any TextWatcher on the field still runs.
     */
    public static void type(SupportFragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    /** Clicks a view as a person can: only one that is shown and enabled. */
    public static void click(SupportFragment f, int id) {
        View view = f.getView().findViewById(id);
        // Failing here instead of clicking anyway catches a control that the screen keeps hidden
        // or disabled.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the login screen: account, password, the agreement ticked, login. */
    public static void signIn(LoginFragment login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        ((CheckBox) login.getView().findViewById(R.id.radio_private)).setChecked(true);
        // click idles the main looper, but replies from the server still need until.
        click(login, R.id.tv_login);
    }

    /** The class of the activity that the given one started last, or null. */
    public static String started(Activity activity) {
        // This peeks rather than takes, so polling it inside until does not consume the intent
        // that home() or a later getNextStartedActivity needs.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void accountLoginOpensHome() throws Exception {
        // Each test registers its own number, because accounts persist on the shared server.
        register(server, "13800000011", "secret1");
        LoginActivity activity = (LoginActivity) AppStart.launch();
        LoginFragment login = activity.findFragment(LoginFragment.class);
        // A shown password field confirms that this launch opens the account-login form.
        assertTrue(login.getView().findViewById(R.id.et_password).isShown());

        signIn(login, "13800000011", "secret1");

        // The login reply arrives on another thread, so the test waits for any started activity
        // before checking which one it is.
        until(() -> started(activity) != null);
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        // On success the account and the host user's id are written to the member preferences.
        assertEquals("13800000011", PreferencesUtils.readConfig(ctx, "member", "ACCOUNT", "", 5));
        assertEquals(MyApp.getHostUser(ctx).getUserId(), PreferencesUtils.readConfig(ctx, "member", "USERID", "", 5));
    }

    @Test
    public void loginChecksItsFieldsAndShowsAWrongPassword() throws Exception {
        register(server, "13800000012", "secret1");
        LoginActivity activity = (LoginActivity) AppStart.launch();
        LoginFragment login = activity.findFragment(LoginFragment.class);

        // With both fields empty the account check fires first. Filling only the account then
        // reaches the password check, so each toast names the first missing field and arrives at
        // once.
        signIn(login, "", "");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "13800000012");
        click(login, R.id.tv_login);
        assertEquals(ctx.getString(R.string.pwdNeed), ShadowToast.getTextOfLatestToast());

        // A wrong password passes the local checks. The failure toast arrives later, hence until,
        // and login neither starts an activity nor finishes.
        type(login, R.id.et_password, "secret9");
        click(login, R.id.tv_login);
        until(() -> toasted(ctx.getString(R.string.Login_failed)));
        assertNull(started(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithThePhoneCode() throws Exception {
        register(server, "13800000013", "secret1");
        LoginActivity activity = (LoginActivity) AppStart.launch();
        // The forget link replaces the login fragment with ForgetFragment inside the same
        // LoginActivity.
        click(activity.findFragment(LoginFragment.class), R.id.tv_forget);
        ForgetFragment forget = activity.findFragment(ForgetFragment.class);
        assertTrue(forget.isSupportVisible());

        type(forget, R.id.et_account, "13800000013");
        click(forget, R.id.tv_send);
        // The send button's request reaches the server on another thread. Waiting until codeFor
        // returns a value means the code exists before it is typed.
        until(() -> server.codeFor("13800000013") != null);
        type(forget, R.id.et_password, "secret2");
        type(forget, R.id.et_password_confirm, "secret2");
        type(forget, R.id.et_code, server.codeFor("13800000013"));
        click(forget, R.id.btn_confirm);
        until(() -> ShadowToast.showedToast(ctx.getString(R.string.pwdRevised)));   // the code request's own toast may come after it

        // After the reset the activity goes back to the login fragment. Signing in with the new
        // password shows that the reset took effect on the server.
        LoginFragment login = activity.findFragment(LoginFragment.class);
        until(login::isSupportVisible);
        signIn(login, "13800000013", "secret2");
        until(() -> HomeActivity.class.getName().equals(started(activity)));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chooserLogsInWithAPhoneCode() throws Exception {
        // Under the zh-rCN qualifier and this zone, the launch is expected to show the chooser
        // SLoginFragment. The zone change affects the whole JVM and is undone in singleVersion.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        LoginActivity activity = (LoginActivity) AppStart.launch();
        SLoginFragment chooser = activity.findFragment(SLoginFragment.class);
        assertNotNull(chooser);

        // the carrier's one-key sign-in is not available here: the chooser stays
        click(chooser, R.id.tv_one_key);
        // The one-key tap starts nothing, so the chooser stays on screen for the phone path.
        assertNull(started(activity));

        click(chooser, R.id.tv_phone);
        PhoneLoginABindFragment phone = activity.findFragment(PhoneLoginABindFragment.class);
        assertTrue(phone.isSupportVisible());
        type(phone, R.id.et_account, "13800000014");
        click(phone, R.id.tv_send);
        until(() -> server.codeFor("13800000014") != null);
        String code = server.codeFor("13800000014");
        // This picks a code certain to differ from the real one: if the server issued 000000 the
        // wrong code is 111111, otherwise it is 000000.
        type(phone, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(phone, R.id.tv_confirm);
        // The agreement is checked before the code, so this confirm is stopped locally with the
        // agreement toast even though the code is wrong.
        assertEquals("请先阅读并勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) phone.getView().findViewById(R.id.radio_private)).setChecked(true);
        click(phone, R.id.tv_confirm);
        // With the box ticked, the wrong code is refused asynchronously with the errcode612
        // message, and no activity starts.
        until(() -> toasted(ctx.getString(R.string.errcode612)));
        assertNull(started(activity));

        // The real code signs in a phone that was never registered. Home opens and the phone is
        // stored under PHONE.
        type(phone, R.id.et_code, code);
        click(phone, R.id.tv_confirm);
        until(() -> HomeActivity.class.getName().equals(started(activity)));
        assertEquals("13800000014", PreferencesUtils.readConfig(ctx, "member", "PHONE", "", 5));
    }

    @Test
    public void privacyAndAgreementPagesOpenFromLogin() throws Exception {
        LoginActivity activity = (LoginActivity) AppStart.launch();
        LoginFragment login = activity.findFragment(LoginFragment.class);

        click(login, R.id.tv_private);
        // getNextStartedActivity removes the privacy intent from the queue, so the next call
        // returns the agreement intent instead.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateActivity.class.getName(), privacy.getComponent().getClassName());
        // Each page is built from its captured intent. Its title and the asset URL its WebView
        // loaded are then checked.
        Activity page = Robolectric.buildActivity(PrivateActivity.class, privacy).setup().get();
        assertEquals(ctx.getString(R.string.login_privacy_title), page.getTitle().toString());
        assertEquals("file:///android_asset/private.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        click(login, R.id.tv_user_protocol);
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        page = Robolectric.buildActivity(UserProtocolActivity.class, protocol).setup().get();
        assertEquals("file:///android_asset/user_protocol.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void passwordIsChangedOnTheMePage() throws Exception {
        register(server, "13800000015", "secret1");
        LoginActivity activity = (LoginActivity) AppStart.launch();
        LoginFragment login = activity.findFragment(LoginFragment.class);
        signIn(login, "13800000015", "secret1");
        // home() waits for the intent and builds home with ScaleService bound, so the bottom bar
        // and PersonFragment exist.
        HomeActivity home = home(activity);
        HomeFragment homeFragment = home.findFragment(HomeFragment.class);
        until(homeFragment::isSupportVisible);
        ((BottomNavigationView) homeFragment.getView().findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        click(homeFragment.findChildFragment(PersonFragment.class), R.id.tv_password);
        ChangePassWordFragment change = home.findFragment(ChangePassWordFragment.class);
        until(change::isSupportVisible);

        // Mismatched new passwords are caught locally and toasted at once, before the old password
        // is judged.
        type(change, R.id.et_old_password, "secret9");
        type(change, R.id.et_password, "secret2");
        type(change, R.id.et_password_confirm, "secret3");
        click(change, R.id.btn_confirm);
        assertEquals(ctx.getString(R.string.pwdNotEqual), ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_password_confirm, "secret2");
        // With matching new passwords but a wrong old one, the refusal arrives asynchronously as
        // errcode611.
        click(change, R.id.btn_confirm);
        until(() -> toasted(ctx.getString(R.string.errcode611)));

        type(change, R.id.et_old_password, "secret1");
        click(change, R.id.btn_confirm);
        until(() -> toasted(ctx.getString(R.string.pwdRevised)));
        // After success the change screen pops back to HomeFragment.
        until(homeFragment::isSupportVisible);
        // A direct login with the new password, encoded as register encodes it, checks that the
        // server now holds that password.
        Map<String, String> map = new HashMap<>();
        map.put("account", "13800000015");
        map.put("password", MD5.Md5(Base64.encode("secret2".getBytes())));
        assertNotNull(new RetrofitManager().create(UserService.class).loginUrl(map).toBlocking().first());
    }
}
