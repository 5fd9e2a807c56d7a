/*
 * Checks end to end, against a local CloudServer, that deleting a weighing from the app's history
 * also removes it on the server. The test first acts as another client of the account: through
 * call() it registers, fills the profile, binds the scale and uploads two weighings, and it keeps
 * the token for weighing() and get(). It then signs in through the real login screen in cloud mode
 * and waits for home to bring both weighings into the local database. Finally it deletes one by
 * long press and reads the server's data points back.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginFragment;
import com.drarebex.shealth.AppStart;
import com.drarebex.shealth.R;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.util.MD5.Base64;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import cloudstub.CloudServer;

/** The history of a cloud account: a weighing deleted from the list goes from the server too. */
@RunWith(RobolectricTestRunner.class)
public class HistoryCloudTest {
    private static final String SCALE = ReportScreensTest.SCALE;
    /**
     * Shared by every test of the class; it is started once before them and stopped after them.
     */
    private static CloudServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until registration in the test sets it; weighing() and get() need it after that.
     */
    private String token;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
        // Publishes the server's base URL under the api.base property before any test in the class
        // runs.
        System.setProperty("api.base", server.base());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        // Cleared so the property does not outlive this class's server.
        System.clearProperty("api.base");
    }

    @After
    public void singleVersion() {
        // isSingleVision is a static flag that the test sets to false; putting it back to true
        // after each test keeps cloud mode from carrying into other tests.
        GlobalV3.isSingleVision = true;
    }

    @Test
    public void longPressDeletesTheWeighingOnTheServer() throws Exception {
        String phone = "13900001234";
        String creTime = "" + System.currentTimeMillis();
        // The sign is the MD5 of phone followed by creTime, written as 32 lowercase hex digits.
        // %032x pads with zeros because BigInteger drops leading zero digits: a digest whose first
        // byte is 0x0a would otherwise give 31 digits.
        call("v1/user/sendVerifyCode", "phone", phone, "creTime", creTime, "sign", String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest((phone + creTime).getBytes(StandardCharsets.UTF_8)))));
        // The verification code comes from the server for this phone. The password is sent as the
        // MD5 of the Base64 of its bytes, while login below types the plain text, so sign-in
        // succeeds only if the app derives the same value.
        token = call("v1/user/registerByPhone", "phone", phone, "authcode", server.codeFor(phone),
                "password", MD5.Md5(Base64.encode("pw1234".getBytes()))).getString("token");
        call("v1/user/updateUser", "token", token, "name", "Ann", "sex", "2", "birthday", "1990-05-06", "height", "168");
        // Binds the scale to the account; weighing() uploads under this same device id.
        call("v1/user/devices", "token", token, "device_id", SCALE);
        // (the history shows weighings since the account was made)
        weighing(2, "65.0");
        // Taken one minute ago, so 66.0 is the newest weighing and is listed above 65.0.
        weighing(1, "66.0");

        // signed in on the cloud version, home brings the history down
        MyApp.myApp.autoSelectServer();
        GlobalV3.isSingleVision = false;
        LoginActivity login = (LoginActivity) AppStart.launch();
        View form = login.findFragment(LoginFragment.class).getView();
        ((TextView) form.findViewById(R.id.et_account)).setText(phone);
        ((TextView) form.findViewById(R.id.et_password)).setText("pw1234");
        form.findViewById(R.id.tv_login).performClick();
        // Login finishes by starting the next activity, and home is built from that intent below.
        ReportScreensTest.run(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The scale service is created and its binder registered before home is built, so home's
        // bind request gets this binder under Robolectric.
        ScaleService scale = Robolectric.buildService(ScaleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class),
                scale.onBind(new Intent(app, ScaleService.class)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Both server weighings must be in the local database before the history is opened.
        ReportScreensTest.run(() -> ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 10).size() == 2);

        home.findViewById(R.id.home_history).performClick();
        RecyclerView list = home.findViewById(R.id.rv_list);
        // Waits for at least three rows, a week header followed by the two weighings; layout()
        // runs on each poll so the rows exist as child views.
        ReportScreensTest.run(() -> ReportScreensTest.layout(list).getAdapter().getItemCount() >= 3);
        list.getChildAt(1).performLongClick();     // the newest, 66.0 kg
        // Confirms the dialog by clicking the button that carries the confirm text.
        ReportScreensTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.operation_confirm));
        // One local record left shows the delete went through on the device; the server is read
        // only after that.
        ReportScreensTest.run(() -> ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 10).size() == 1);
        String onServer = get("v1/user/sensor/02/datapoints");
        // The response body is the failure message, so a failed check shows what the server still
        // holds.
        assertFalse(onServer, onServer.contains("66.0"));
        assertTrue(onServer, onServer.contains("65.0"));
    }

    /** A weighing of the account's scale, as the scale's upload puts it on the server. */
    private void weighing(int minutesAgo, String kg) throws Exception {
        // minutesAgo * 60_000L is computed as a long, so 2 minutes means 120000 ms back; the time
        // is formatted in the default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
        // Uploads one data point whose sensor id is the device id followed by "_02" and whose
        // value is the weight text.
        call("v1/user/device/" + SCALE + "/datapoints/batch", "token", token, "data", "[{\"sensors\":[{\"sensor_id\":\""
                + SCALE + "_02\",\"value\":\"" + kg + "\"}],\"valueCreateTime\":\"" + time + "\"}]");
    }

    /** A form request to the cloud stand-in, as another client of the account sends it. */
    private static com.alibaba.fastjson.JSONObject call(String path, String... kv) throws Exception {
        // Builds an urlencoded form from key and value pairs. kv must have an even length, or kv[i
        // + 1] throws. Only the values are encoded; keys are sent as they are.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test, with the path as the message.
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            Object o = JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A body that parses to something other than an object, such as an array or a bare
            // value, gives an empty object, so getString on it returns null.
            return o instanceof com.alibaba.fastjson.JSONObject ? (com.alibaba.fastjson.JSONObject) o : new com.alibaba.fastjson.JSONObject();
        }
    }

    /**
     * Sends a GET with the token as a query parameter and returns the raw body text.
     */
    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path + "?token=" + token).openConnection();
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
