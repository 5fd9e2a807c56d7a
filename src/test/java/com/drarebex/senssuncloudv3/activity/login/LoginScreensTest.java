package com.drarebex.senssuncloudv3.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.ui.activity.login.PrivateActivity;
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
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

import cloudstub.CloudServer;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The sign-in screens of the cloud version, from the launcher's start, against the cloud API
 * stand-in: account login, the forgotten password, the chooser's phone-code and one-key login,
 * the privacy and agreement pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private static CloudServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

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
        GlobalV3.isSingleVision = true;
        TimeZone.setDefault(zone);
    }

    /** An account made on the server as the register screen makes it. */
    static void register(String phone, String password) {
        UserService users = new RetrofitManager().create(UserService.class);
        long creTime = System.currentTimeMillis();
        Map<String, String> code = new HashMap<>();
        code.put("phone", phone);
        code.put("creTime", "" + creTime);
        code.put("sign", MD5.Md5(phone + creTime));
        users.sendVerifyCode(code).toBlocking().first();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", MD5.Md5(Base64.encode(password.getBytes())));
        map.put("authcode", server.codeFor(phone));
        users.registerUrl(map).toBlocking().first();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(SupportFragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    static void click(SupportFragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }

    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void accountLoginOpensHome() throws Exception {
        register("13800000011", "secret1");
        LoginActivity activity = (LoginActivity) AppStart.launch();
        LoginFragment login = activity.findFragment(LoginFragment.class);
        assertTrue(login.getView().findViewById(R.id.et_password).isShown());

        type(login, R.id.et_account, "13800000011");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_login);

        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        assertEquals("13800000011", PreferencesUtils.readConfig(ctx, "member", "ACCOUNT", "", 5));
        assertEquals(MyApp.getHostUser(ctx).getUserId(), PreferencesUtils.readConfig(ctx, "member", "USERID", "", 5));
    }

    @Test
    public void loginChecksItsFieldsAndShowsAWrongPassword() throws Exception {
        register("13800000012", "secret1");
        LoginActivity activity = (LoginActivity) AppStart.launch();
        LoginFragment login = activity.findFragment(LoginFragment.class);

        click(login, R.id.tv_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "13800000012");
        click(login, R.id.tv_login);
        assertEquals(ctx.getString(R.string.pwdNeed), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "secret9");
        click(login, R.id.tv_login);
        assertEquals(ctx.getString(R.string.Login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithThePhoneCode() throws Exception {
        register("13800000013", "secret1");
        LoginActivity activity = (LoginActivity) AppStart.launch();
        click(activity.findFragment(LoginFragment.class), R.id.tv_forget);
        ForgetFragment forget = activity.findFragment(ForgetFragment.class);
        assertTrue(forget.isSupportVisible());

        type(forget, R.id.et_account, "13800000013");
        click(forget, R.id.tv_send);
        type(forget, R.id.et_password, "secret2");
        type(forget, R.id.et_password_confirm, "secret2");
        type(forget, R.id.et_code, server.codeFor("13800000013"));
        click(forget, R.id.btn_confirm);
        assertEquals(ctx.getString(R.string.pwdRevised), ShadowToast.getTextOfLatestToast());

        LoginFragment login = activity.findFragment(LoginFragment.class);
        assertTrue(login.isSupportVisible());
        type(login, R.id.et_account, "13800000013");
        type(login, R.id.et_password, "secret2");
        click(login, R.id.tv_login);
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chooserLogsInWithAPhoneCode() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        LoginActivity activity = (LoginActivity) AppStart.launch();
        SLoginFragment chooser = activity.findFragment(SLoginFragment.class);
        assertNotNull(chooser);

        // the carrier's one-key sign-in is not available here: the chooser stays
        click(chooser, R.id.tv_one_key);
        assertNull(nextStarted(activity));

        click(chooser, R.id.tv_phone);
        PhoneLoginABindFragment phone = activity.findFragment(PhoneLoginABindFragment.class);
        assertTrue(phone.isSupportVisible());
        type(phone, R.id.et_account, "13800000014");
        click(phone, R.id.tv_send);
        String code = server.codeFor("13800000014");
        type(phone, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(phone, R.id.tv_confirm);
        assertEquals("请先阅读并勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) phone.getView().findViewById(R.id.radio_private)).setChecked(true);
        click(phone, R.id.tv_confirm);
        assertEquals(ctx.getString(R.string.errcode612), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));

        type(phone, R.id.et_code, code);
        click(phone, R.id.tv_confirm);
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        assertEquals("13800000014", PreferencesUtils.readConfig(ctx, "member", "PHONE", "", 5));
    }

    @Test
    public void privacyAndAgreementPagesOpenFromLogin() throws Exception {
        LoginActivity activity = (LoginActivity) AppStart.launch();
        LoginFragment login = activity.findFragment(LoginFragment.class);

        click(login, R.id.tv_private);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateActivity.class.getName(), privacy.getComponent().getClassName());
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
}
