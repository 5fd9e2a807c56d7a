/*
 * Drives the cloud build's settings pages under Robolectric against a local CloudServer that is
 * started once for the class and whose base address is published as the "api.base" system
 * property. Each test calls signedIn, which registers a fresh account over UserService, fills its
 * profile and signs in through the real login form, then walks home, settings and the page under
 * test. Server replies arrive off the main thread while the main looper only moves when idled, so
 * waits go through until, which idles between polls. Static GlobalV3 flags are switched to cloud
 * mode before each test and back to single mode after, and the navigation helpers come from
 * SettingsTest.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import static com.drarebex.senssuncloudv3.activity.setting.SettingsTest.clickText;
import static com.drarebex.senssuncloudv3.activity.setting.SettingsTest.idle;
import static com.drarebex.senssuncloudv3.activity.setting.SettingsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.NotiService;
import com.drarebex.senssuncloudv2.ui.activity.setting.CancelAccountActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.FeedbackActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionCloudActivity;
import com.drarebex.senssuncloudv2.ui.customview.FeedbackImage;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginFragment;
import com.drarebex.shealth.AppStart;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;
import com.util.MD5.Base64;
import com.util.NewButton.ButtonForProgress.CircularProgressButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;

/**
 * The settings pages that talk to the cloud (the cloud stand-in): feedback with a photo, the app's
 * update check, download and MD5 check, and cancelling the account with the code sent to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCloudTest {

    /**
     * Shared by every test in the class; a test's putRelease calls decide which release the update
     * check sees, and codeFor reads the verify code it issued for a phone.
     */
    private static CloudServer server;
    /**
     * Static because JUnit builds a new instance per test, so the count keeps rising and every
     * signedIn call gets a new phone number.
     */
    private static int accounts;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Phone of the account signed in by the current test; the cancel-account test checks its
     * masked form.
     */
    private String phone;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test and published as a property so every test in the class reaches
        // the same server.
        server = CloudServer.start(0);
        System.setProperty("api.base", server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so test classes run later in the same JVM don't inherit this address.
        System.clearProperty("api.base");
    }

    @Before
    public void cloudVersion() {
        // Runs in each test, after the property is set in startServer, so the server choice is
        // made with the local address in place.
        MyApp.myApp.autoSelectServer();
        GlobalV3.isSingleVision = false;
        // Reset so that an earlier test's update check can't satisfy versionPage's wait on this
        // flag at once.
        GlobalV3.isHasNewVersion = false;
    }

    @After
    public void singleVersion() {
        // Restores the single mode that SettingsTest expects as its default.
        GlobalV3.isSingleVision = true;
    }

    /** An account with a whole profile, signed in on the login screen: home, and its update check. */
    private HomeActivity signedIn() throws Exception {
        // For example, the first call gives accounts 1 and the phone "138000004" + 11, i.e.
        // "13800000411"; the suffix stays two digits while fewer than 90 accounts are made.
        phone = "138000004" + (10 + ++accounts);
        UserService users = new RetrofitManager().create(UserService.class);
        long creTime = System.currentTimeMillis();
        Map<String, String> code = new HashMap<>();
        code.put("phone", phone);
        code.put("creTime", "" + creTime);
        // The request is signed with the MD5 of phone followed by creTime, the same creTime sent
        // alongside it.
        code.put("sign", MD5.Md5(phone + creTime));
        // toBlocking().first() waits for the reply, so the server has issued the code before
        // codeFor reads it below.
        users.sendVerifyCode(code).toBlocking().first();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The password travels as MD5 of the Base64 of its bytes; the cancel test's login later
        // encodes "secret1" the same way.
        map.put("password", MD5.Md5(Base64.encode("secret1".getBytes())));
        map.put("authcode", server.codeFor(phone));
        // The session map's token authorises the profile update that follows.
        Map<?, ?> session = (Map<?, ?>) users.registerUrl(map).toBlocking().first();
        Map<String, String> profile = new HashMap<>();
        profile.put("token", (String) session.get("token"));
        profile.put("name", "Anna");
        profile.put("sex", "2");
        profile.put("birthday", "1990-01-01");
        profile.put("height", "165");
        // A name, sex, birthday and height make the profile complete, so home doesn't open the
        // unit and profile steps first.
        users.updateUserUrl(profile).toBlocking().first();

        LoginActivity login = (LoginActivity) AppStart.launch();
        View form = login.findFragment(LoginFragment.class).getView();
        ((TextView) form.findViewById(R.id.et_account)).setText(phone);
        ((TextView) form.findViewById(R.id.et_password)).setText("secret1");
        // The login goes over the network, so the next screen is started some time after this
        // click.
        form.findViewById(R.id.tv_login).performClick();
        // Wait until the login screen has started home, whose intent SettingsTest.home then reads.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = SettingsTest.home(app, login);
        // the system's part: the service that home starts is created
        Intent started;
        // Robolectric only records started services, so each queued intent is drained here and
        // just NotiService is created from its own intent; any other started service is dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(NotiService.class.getName())) {
                Robolectric.buildService(NotiService.class, started).create();
            }
        }
        return home;
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 200 polls of 25 ms, about five seconds, with the main looper idled after each so
        // posted callbacks and replies get handled.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Asserted once more after the loop, so a condition still false after the last poll fails
        // the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Whether a text (e.g. a snackbar's) is shown under the view. */
    private static boolean shows(View view, String text) {
        // contentEquals compares any CharSequence, so styled or spanned text still matches; the
        // search is depth first through every child.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackIsRefusedEmptyAndSentWithAPhoto() throws Exception {
        SettingActivity settings = SettingsTest.settings(signedIn());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open(settings, R.id.ll_feedback))
                .setup().get();
        View root = feedback.getWindow().getDecorView();

        // Nothing is chosen yet, so the first check to fail is the error type.
        feedback.findViewById(R.id.feedback_submit).performClick();
        idle();
        assertTrue(shows(root, app.getString(R.string.feedback_error_type_title)));
        feedback.findViewById(R.id.feedback_error_layout).performClick();
        idle();
        // Confirming the picker without moving it selects entry 2 of feedback_errors, as the next
        // assertion checks.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        assertEquals(app.getResources().getStringArray(R.array.feedback_errors)[2],
                ((TextView) feedback.findViewById(R.id.feedbackErrorType)).getText().toString());
        // Validation goes type, then content, then email, and each submit shows the first message
        // that still applies.
        feedback.findViewById(R.id.feedback_submit).performClick();
        idle();
        assertTrue(shows(root, app.getString(R.string.feedback_error_content_title)));
        ((TextView) feedback.findViewById(R.id.feedbackContent)).setText("The scale shows no fat");
        ((TextView) feedback.findViewById(R.id.feedbackEmail)).setText("anna@");
        feedback.findViewById(R.id.feedback_submit).performClick();
        idle();
        assertTrue(shows(root, app.getString(R.string.feedback_error_email_title)));
        ((TextView) feedback.findViewById(R.id.feedbackEmail)).setText("anna@example.org");

        // a photo from the gallery is compressed and uploaded, then shown in the first slot
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The storage and camera permissions are granted beforehand, so this click shows the
        // explanation dialog rather than a system permission request.
        feedback.findViewById(R.id.feedback_camera_layout).performClick();
        idle();
        // This dialog's button is matched by its literal text, since it has no id.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle();
        // The popup's pick-photo button starts the gallery for a result, which is answered below.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(drarebex.blelib.R.id.btn_pick_photo)
                .performClick();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 bitmap saved as a JPEG at quality 90 serves as the gallery's pick.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pending gallery request is answered with RESULT_OK and the photo's file URI, as the
        // gallery would.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        FeedbackImage first = feedback.findViewById(R.id.feedbackImage1);
        // Compressing and uploading run off the main thread, so the test waits until the first
        // slot shows the picture.
        until(first::isShowFeedbackImage);
        // Once the first slot is filled, the second becomes visible for another photo.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedbackImage2).getVisibility());

        feedback.findViewById(R.id.feedback_submit).performClick();
        // A successful submit finishes the page, and only then is the success toast checked.
        until(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "the new app".getBytes(StandardCharsets.UTF_8);
        // Release 1.1 is published before sign-in, so home's update check finds it newer than the
        // installed 1.0.
        server.putRelease("10004", "2", "1.1", 2, apk);
        VersionActivity version = versionPage();
        CircularProgressButton button = version.findViewById(R.id.circularButton1);
        // Install permission is refused first, so the first click has to lead to the system
        // setting.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);

        // installing needs the unknown-sources permission first: the page leads to it
        button.performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.operation_confirm));
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(version).getNextStartedActivityForResult().intent.getAction());
        // The permission is granted as if the user had come back from the setting; the second
        // click then downloads.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        idle();
        button.performClick();

        // Progress reaches 100 only once the download is saved and checked.
        until(() -> button.getProgress() == 100);
        Intent install = shadowOf(version).getNextStartedActivity();
        // The queue still holds screens started earlier, so intents are skipped until the install
        // view; null stops the loop and the next assertion fails.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {   // screens started before (home) come first
            install = shadowOf(version).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must hold exactly the bytes the server published.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/DrarebexUpdateRelease.apk");
        assertEquals("the new app", new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsNotInstalled() throws Exception {
        server.putRelease("10004", "2", "1.1", 2, "the new app".getBytes(StandardCharsets.UTF_8));
        // Install permission is granted up front, so the click goes straight to the download.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        VersionActivity version = versionPage();
        // the key was saved with the update check; the file now comes back otherwise
        server.putRelease("10004", "2", "1.1", 2, "a broken download".getBytes(StandardCharsets.UTF_8));
        CircularProgressButton button = version.findViewById(R.id.circularButton1);
        button.performClick();

        // Progress -1 is the button's error state, reached when the check fails.
        until(() -> button.getProgress() == -1);
        assertEquals(CircularProgressButton.State.ERROR, button.mState);
        // Every queued intent is drained and none may be an install view; earlier screens such as
        // home may still be there.
        for (Intent next; (next = shadowOf(version).getNextStartedActivity()) != null; ) {   // screens started before (home) may come
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }

    /** The update check finds a newer version: home offers it and the settings' version row opens its page. */
    private VersionActivity versionPage() throws Exception {
        // Storage permissions are granted before home is built, so nothing on the way asks for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = signedIn();
        // Home's update check runs on its own; this waits until it has marked a newer version.
        until(() -> GlobalV3.isHasNewVersion);
        // With a newer version known, the version row opens VersionActivity; the no-update test
        // sees VersionCloudActivity instead.
        Intent intent = open(SettingsTest.settings(home), R.id.ll_version);
        assertEquals(VersionActivity.class.getName(), intent.getComponent().getClassName());
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, intent).setup().get();
        // Current 1.0 and offered 1.1 with its notes show that the page was filled from the update
        // check.
        assertEquals("1.0", ((TextView) version.findViewById(R.id.currentVersion02)).getText().toString());
        assertEquals("1.1", ((TextView) version.findViewById(R.id.updateVersion02)).getText().toString());
        assertEquals("Release 1.1", ((TextView) version.findViewById(R.id.updateInfo02)).getText().toString());
        return version;
    }

    @Test
    public void noNewerVersionLeavesTheAboutPageAndOffersNoDownload() throws Exception {
        // The published version equals the installed 1.0, so nothing newer exists.
        server.putRelease("10004", "2", "1.0", 1, "the same app".getBytes(StandardCharsets.UTF_8));
        HomeActivity home = signedIn();
        // The flag is already false from cloudVersion, so the test waits on the check's saved
        // newVersion preference to know the check has finished.
        until(() -> "1.0".equals(PreferencesUtils.readConfig(app, "app_update", "newVersion", "", 5)));
        assertEquals(false, GlobalV3.isHasNewVersion);
        Intent intent = open(SettingsTest.settings(home), R.id.ll_version);
        assertEquals(VersionCloudActivity.class.getName(), intent.getComponent().getClassName());

        // the update page, as an older notification would open it, offers nothing to download
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals(View.GONE, version.findViewById(R.id.circularButton1).getVisibility());
        assertEquals(app.getString(R.string.UpdateVersionViewError),
                ((TextView) version.findViewById(R.id.updateVersion02)).getText().toString());
    }

    @Test
    public void accountIsCancelledWithTheCodeSentToThePhone() throws Exception {
        SettingActivity settings = SettingsTest.settings(signedIn());
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class,
                open(settings, R.id.ll_cancel_account)).setup().get();
        // The number is masked as its first three digits, four stars and digits from index 7 on;
        // "13800000411" shows as "138****0411".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) cancel.findViewById(R.id.cancel_account_number)).getText().toString());
        cancel.findViewById(R.id.cancel_account_next).performClick();
        idle();
        // Next reveals the layout holding the code field and the confirm button.
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.cancel_account_layout).getVisibility());

        cancel.findViewById(R.id.cancel_account_confirm).performClick();
        idle();
        // Confirming with an empty code is refused with the errcode612 toast, before any code has
        // been sent.
        assertEquals(app.getString(R.string.errcode612), ShadowToast.getTextOfLatestToast());
        cancel.findViewById(R.id.tv_send).performClick();
        idle();
        // Sending the code is a network call, so the test waits for the success toast.
        until(() -> app.getString(R.string.authCodeGetSucc).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) cancel.findViewById(R.id.et_code)).setText(server.codeFor(phone));
        cancel.findViewById(R.id.cancel_account_confirm).performClick();

        until(() -> app.getString(R.string.menu_cancel_account_success).equals(ShadowToast.getTextOfLatestToast()));
        // After cancelling, the page starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        // the account is gone: it can't sign in again
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", MD5.Md5(Base64.encode("secret1".getBytes())));
        try {
            // The login reuses signedIn's password encoding, so a refusal here comes from the
            // account being gone rather than from a wrong password.
            new RetrofitManager().create(UserService.class).loginUrl(map).toBlocking().first();
            // AssertionError is an Error, not a RuntimeException, so the catch below doesn't
            // swallow it.
            throw new AssertionError("signed in");
        } catch (RuntimeException e) {
            // The HTTP 400 refusal reaches the test as a RuntimeException whose message carries
            // the status code.
            assertTrue(e.getMessage(), e.getMessage().contains("400"));
        }
    }

    @Test
    public void theUnitIsSavedOnTheCloudAndLogOutEndsTheSession() throws Exception {
        SettingActivity settings = SettingsTest.settings(signedIn());
        settings.findViewById(R.id.ll_unit).performClick();
        idle();
        // The chosen unit is stored as settingValue 3, as the check against the server's settings
        // below shows.
        settings.findViewById(R.id.jinBtn).performClick();
        settings.findViewById(R.id.tv_next).performClick();
        until(() -> app.getString(R.string.settingSucc).equals(ShadowToast.getTextOfLatestToast()));
        UserService users = new RetrofitManager().create(UserService.class);
        // The reply is compared as its string form, so both the key and the value must appear in
        // it.
        String saved = String.valueOf(users.settingsUrlGet(null).toBlocking().first());
        assertTrue(saved, saved.contains("WeightUnit") && saved.contains("settingValue=3"));

        settings.findViewById(R.id.tv_logout).performClick();
        // An array lets the lambda remember a match; each poll consumes one intent, and the |=
        // keeps true once the login screen has been seen.
        boolean[] login = {false};
        until(() -> {   // screens started before log out (home) come first
            android.content.Intent next = shadowOf(settings).getNextStartedActivity();
            return login[0] |= next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        try {
            // The same request that worked before log out must now fail with 401.
            users.settingsUrlGet(null).toBlocking().first();
            throw new AssertionError("still signed in");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("401"));
        }
    }
}
