package com.drarebex.senssuncloud.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.drarebex.senssuncloudv3.activity.login.LoginScreensTest.toasted;
import static com.drarebex.senssuncloudv3.activity.login.LoginScreensTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginFragment;
import com.drarebex.shealth.AppStart;
import com.drarebex.shealth.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;

/**
 * WeChat login through the served WeChat SDK: the request needs the WeChat app, and WeChat's
 * answer comes to the app's WeChat entry, which hands the code to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The server is shared by every test in the class, and stopServer stops it once all of them
     * have run.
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

    @After
    public void singleVersion() {
        // weChatLoginNeedsTheWeChatApp sets the static flag to false, and this puts it back so
        // later tests start from true.
        GlobalV3.isSingleVision = true;
    }

    /** The intent that WeChat sends back to this app after the user answered the login request. */
    private Intent answerFromWeChat(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "wx-auth-code";
        resp.state = "drarebex_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");  // WeChat's mark on its answers
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = ctx.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(ctx, args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void weChatLoginNeedsTheWeChatApp() throws Exception {
        MyApp.myApp.autoSelectServer();
        GlobalV3.isSingleVision = false;
        LoginActivity activity = (LoginActivity) AppStart.launch();
        activity.findFragment(LoginFragment.class).getView().findViewById(R.id.img_wechat).performClick();

        // The toast says the WeChat client is not installed. Robolectric has no WeChat package, so
        // the click stops there.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // No activity was started, so no login request left the app.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void weChatAnswerReachesTheEntryWhichSendsTheCodeToTheCloud() throws Exception {
        Intent intent = answerFromWeChat(BaseResp.ErrCode.ERR_OK);
        // Resolving the intent through the package manager shows that the manifest sends WeChat's
        // reply to an entry whose target is WXEntryActivity.
        ResolveInfo entry = ctx.getPackageManager().resolveActivity(intent, 0);
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);

        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // the cloud stand-in serves no third-party sign-in, and the app shows its refusal
        until(() -> toasted(ctx.getString(R.string.error_617)));
        // After the refusal the entry starts nothing and stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelledWeChatLoginClosesTheEntry() {
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class,
                answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        // A cancelled answer makes the entry finish right away.
        assertTrue(activity.isFinishing());
    }
}
