/*
 * Runs registration and phone binding through the app's screens against a CloudServer of its own.
 * It sets up the api.base property and the cloud flag the same way as LoginScreensTest and reuses
 * its type, click, until, started and toasted helpers. openRegister reaches the register screen
 * through the login screen's link. homeWithoutPhone creates an e-mail account directly on the
 * server, signs in with it and waits for home to push PhoneLoginABindFragment. The tests then wait
 * for server codes with codeFor and check toasts, stored preferences, the host user and started
 * intents.
 */
package com.drarebex.senssuncloudv3.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.drarebex.senssuncloudv3.activity.login.LoginScreensTest.click;
import static com.drarebex.senssuncloudv3.activity.login.LoginScreensTest.started;
import static com.drarebex.senssuncloudv3.activity.login.LoginScreensTest.toasted;
import static com.drarebex.senssuncloudv3.activity.login.LoginScreensTest.type;
import static com.drarebex.senssuncloudv3.activity.login.LoginScreensTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginFragment;
import com.drarebex.senssuncloudv3.activity.login.LoginScreensTest;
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
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cloudstub.CloudServer;

/**
 * Registering from the login screen, and binding a phone to an account that has none (the home
 * screen asks for it), against the cloud API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    /**
     * A separate server instance from LoginScreensTest's, shared by the tests here, so each test
     * uses its own phone number or address.
     */
    private static CloudServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start(0);
        System.setProperty("api.base", server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.base");
    }

    @Before
    public void cloudVersion() {
        MyApp.myApp.autoSelectServer();
        GlobalV3.isSingleVision = false;
    }

    @After
    public void singleVersion() {
        // Restores the offline flag that LoginActivityTest relies on, since GlobalV3 state is
        // static.
        GlobalV3.isSingleVision = true;
    }

    /** The register screen as the login screen's register link opens it. */
    private RegisteredActivity openRegister() throws Exception {
        LoginActivity login = (LoginActivity) AppStart.launch();
        click(login.findFragment(LoginFragment.class), R.id.tv_register);
        // started only peeks, so the intent is still queued for getNextStartedActivity on the next
        // line.
        assertEquals(RegisteredActivity.class.getName(), started(login));
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class, intent).setup().get();
        // Waits for the register fragment to be shown before a test types into it.
        until(() -> activity.findFragment(RegisterFragment.class).isSupportVisible());
        return activity;
    }

    @Test
    public void registerWithThePhoneCodeOpensHome() throws Exception {
        RegisteredActivity activity = openRegister();
        RegisterFragment register = activity.findFragment(RegisterFragment.class);

        type(register, R.id.et_account, "13800000021");
        click(register, R.id.tv_send);
        // The code request is answered on another thread. Waiting for codeFor means the code
        // exists before it is typed.
        until(() -> server.codeFor("13800000021") != null);
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_password_confirm, "secret1");
        type(register, R.id.et_code, server.codeFor("13800000021"));
        ((CheckBox) register.getView().findViewById(R.id.radio_private)).setChecked(true);
        click(register, R.id.btn_confirm);

        // The confirm reply arrives on another thread, so the test waits for any started activity
        // before checking that it is HomeActivity.
        until(() -> started(activity) != null);
        assertEquals(HomeActivity.class.getName(), started(activity));
        // The phone serves as the stored account and is also set on the host user.
        assertEquals("13800000021", PreferencesUtils.readConfig(ctx, "member", "ACCOUNT", "", 5));
        assertEquals("13800000021", MyApp.getHostUser(ctx).getPhone());
    }

    @Test
    public void registerChecksEachField() throws Exception {
        RegisterFragment register = openRegister().findFragment(RegisterFragment.class);

        // Each confirm with one more field fixed reaches the next local check: phone, password
        // ("abc" gets error_626), match, code, then agreement. All toasts appear at once, so no
        // until is needed.
        click(register, R.id.btn_confirm);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_account, "13800000022");
        type(register, R.id.et_password, "abc");
        click(register, R.id.btn_confirm);
        assertEquals(ctx.getString(R.string.error_626), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_password_confirm, "secret2");
        click(register, R.id.btn_confirm);
        assertEquals(ctx.getString(R.string.pwdNotEqual), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password_confirm, "secret1");
        click(register, R.id.btn_confirm);
        assertEquals(ctx.getString(R.string.errcode612), ShadowToast.getTextOfLatestToast());
        // 123456 passes the local code check. The agreement box is still unticked, so acceptPlease
        // comes next.
        type(register, R.id.et_code, "123456");
        click(register, R.id.btn_confirm);
        assertEquals(ctx.getString(R.string.acceptPlease), ShadowToast.getTextOfLatestToast());
    }

    /** Home, reached by an e-mail account's login: it has no phone, so home opens the phone binding. */
    private HomeActivity homeWithoutPhone(String email) throws Exception {
        // The e-mail account is created directly through UserService with register's password
        // encoding. It uses the code the server recorded for the address after the blocking send.
        UserService users = new RetrofitManager().create(UserService.class);
        users.sendEmailCodeUrl(email).toBlocking().first();
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("password", MD5.Md5(Base64.encode("secret1".getBytes())));
        map.put("authcode", server.codeFor(email));
        users.registerByEmailUrl(map).toBlocking().first();

        LoginActivity login = (LoginActivity) AppStart.launch();
        LoginFragment fragment = login.findFragment(LoginFragment.class);
        LoginScreensTest.signIn(fragment, email, "secret1");
        // home() builds home from login's intent. Since the account has no phone, home is expected
        // to push the binding fragment.
        HomeActivity home = LoginScreensTest.home(login);
        until(() -> home.findFragment(PhoneLoginABindFragment.class) != null);
        return home;
    }

    @Test
    public void homeAsksForAPhoneAndBindsIt() throws Exception {
        HomeActivity home = homeWithoutPhone("bind@example.org");
        PhoneLoginABindFragment bind = home.findFragment(PhoneLoginABindFragment.class);
        until(bind::isSupportVisible);

        type(bind, R.id.et_account, "13800000023");
        click(bind, R.id.tv_send);
        until(() -> server.codeFor("13800000023") != null);
        type(bind, R.id.et_code, server.codeFor("13800000023"));
        // The bind reply arrives on another thread; the success toast is awaited before the host
        // user is checked.
        click(bind, R.id.tv_confirm);

        until(() -> toasted("绑定成功"));
        assertEquals("13800000023", MyApp.getHostUser(ctx).getPhone());
        // After a successful bind, the binding fragment is removed from home.
        assertNull(home.findFragment(PhoneLoginABindFragment.class));
    }

    @Test
    public void leavingThePhoneBindingLogsOut() throws Exception {
        HomeActivity home = homeWithoutPhone("leave@example.org");
        until(() -> home.findFragment(PhoneLoginABindFragment.class).isSupportVisible());
        // Backing out of the required binding logs the user out instead of leaving home open
        // without a phone.
        home.onBackPressed();
        until(() -> started(home) != null);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the new login screen replaces the whole task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default is null, so reading "" shows the token was overwritten with an empty value
        // rather than removed.
        assertEquals("", PreferencesUtils.readConfig(ctx, "member", "TOKEN", null, 5));
        assertTrue(home.isFinishing());
    }
}
