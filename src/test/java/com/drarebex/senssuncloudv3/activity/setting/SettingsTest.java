/*
 * Tests the offline build's settings, reached from app start as a user reaches them, and provides
 * the static helpers that SettingsCloudTest shares. host stores the local user, home binds
 * ScaleService and builds HomeActivity from the login's started intent, settings goes through "Me"
 * to SettingActivity, open clicks a row and returns the intent it started, clickText finds buttons
 * that have no id by their text, and idle runs the main looper. Robolectric only records started
 * activities, so every step reads the next started intent from a shadow and builds that activity
 * itself, and each read consumes one intent from the queue.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.ui.activity.login.PrivateActivity;
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.CancelAccountActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.FeedbackActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionCloudActivity;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.activity.subuser.SubProfileFragment;
import com.drarebex.shealth.AppStart;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

/**
 * The settings (SettingActivity from "Me") of the offline version, reached from the start as the
 * app reaches them: the rows and the pages they open, the weight unit (also as the first step of
 * an incomplete profile), the CSV export to the share sheet, and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        // Single mode with unit 0, which the settings page shows as kg.
        GlobalV3.isSingleVision = true;
        GlobalV3.sysUnit = 0;
    }

    @After
    public void clear() {
        // GlobalV3 is static, and the unit test sets it to 3; resetting it keeps later tests from
        // starting with that unit.
        GlobalV3.sysUnit = 0;
    }

    /** The local user: with a name, sex, birthday and height the home page asks for nothing more. */
    static UserVo host(Application app, boolean complete) {
        // The user is stored under SINGLE_USER_ID; without name, sex, birthday and height, home
        // opens the unit step first, as the incomplete-profile test shows.
        UserVo host = new UserVo();
        host.setUserId(GlobalV3.SINGLE_USER_ID);
        host.setPhone("13800000031");
        host.setCreateTime("2024-01-02 08:00:00");
        if (complete) {
            host.setName("Anna");
            host.setSex(2);
            host.setBirthday("1990-01-01");
            host.setHeight("165");
        }
        UserRepository.insertOrUpdate(app, host);
        return host;
    }

    /** Home, after the login screen's button (offline) or the login the caller made (cloud). */
    static HomeActivity home(Application app, Activity login) {
        // Robolectric doesn't connect bindService by itself; registering this service's binder
        // lets home's bind reach a running ScaleService.
        ScaleService scale = Robolectric.setupService(ScaleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class),
                scale.onBind(new Intent()));
        // The login's next started intent must be home's, so this has to run before anything else
        // reads that queue.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        // Idling lets the work home posts during setup run before the caller uses it.
        idle();
        return home;
    }

    /** "Me", then its settings row. */
    static SettingActivity settings(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        // Idling after switching to "Me" lets its page show before the settings row is clicked.
        idle();
        home.findViewById(R.id.ll_setting).performClick();
        // The settings row must start SettingActivity, checked before it is built from that
        // intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    static SettingActivity settingsFromStart(Application app) throws Exception {
        Activity login = AppStart.launch();
        // In the offline build the login button needs no account or password.
        login.findViewById(R.id.tv_login).performClick();
        idle();
        return settings(home(app, login));
    }

    static Intent open(Activity activity, int row) {
        // Returns the oldest queued intent, which is only the row's own if the queue was empty; it
        // is null if nothing was started.
        activity.findViewById(row).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the shown view with this text (the dialogs' buttons have no ids). */
    static boolean clickText(View view, String text) {
        // Returns what performClick returns, stopping at the first match in a depth-first walk;
        // false means no view with that text was found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void idle() {
        // Runs every task due now on the main looper; work on other threads still needs polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsFromMeOpenTheirPagesChangeTheUnitAndLogOut() throws Exception {
        host(app, true);
        SettingActivity settings = settingsFromStart(app);
        SettingFragment fragment = settings.findFragment(SettingFragment.class);
        assertTrue(fragment.isSupportVisible());
        // With sysUnit 0 the unit row reads kg, and the version row reads the installed 1.0.
        assertEquals(app.getString(R.string.unit_kg), fragment.tvUnit.getText().toString());
        assertEquals("1.0", fragment.ll_verNO.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_cancel_account).getVisibility());
        // the Fitbit and Google Fit rows stay hidden, as the code leaves them
        assertEquals(View.GONE, settings.findViewById(R.id.ll_fitbit).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_googleFit).getVisibility());

        // Each open consumes one started intent, so the rows are checked one at a time in order.
        assertEquals(PrivateActivity.class.getName(), open(settings, R.id.ll_privacy).getComponent().getClassName());
        assertEquals(UserProtocolActivity.class.getName(), open(settings, R.id.ll_user).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), open(settings, R.id.ll_feedback).getComponent().getClassName());
        assertEquals(CancelAccountActivity.class.getName(), open(settings, R.id.ll_cancel_account).getComponent().getClassName());
        // no newer version is known: the version row opens the about-this-version page
        Intent version = open(settings, R.id.ll_version);
        assertEquals(VersionCloudActivity.class.getName(), version.getComponent().getClassName());
        Activity cloudPage = Robolectric.buildActivity(VersionCloudActivity.class, version).setup().get();
        assertEquals("1.0", ((TextView) cloudPage.findViewById(R.id.tv_current_version)).getText().toString());

        Intent help = open(settings, R.id.ll_help);
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        // The help page's address ends in lang=en under the test's default English locale.
        assertEquals("http://help.example/static/helpScaleLang.htm?lang=en",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.menu_help), page.getTitle().toString());
        // About us passes its page address to the next screen as the webUrl extra rather than
        // loading it here.
        assertEquals("http://about.example/app/about.do", open(settings, R.id.ll_about_us).getStringExtra("webUrl"));

        settings.findViewById(R.id.ll_unit).performClick();
        idle();
        UnitFragment unit = settings.findFragment(UnitFragment.class);
        assertTrue(unit.isSupportVisible());
        // Picking jinBtn and pressing next stores unit 3 both in GlobalV3 and in the user's
        // settings, then returns to SettingFragment with the unit_g label.
        settings.findViewById(R.id.jinBtn).performClick();
        settings.findViewById(R.id.tv_next).performClick();
        idle();
        assertEquals(app.getString(R.string.settingSucc), ShadowToast.getTextOfLatestToast());
        assertEquals(3, GlobalV3.sysUnit);
        assertEquals(3, UserSetRepository.getUserSetForUserId(app).getWeightUnit());
        assertTrue(fragment.isSupportVisible());
        assertEquals(app.getString(R.string.unit_g), fragment.tvUnit.getText().toString());

        Intent loggedOut = open(settings, R.id.tv_logout);
        assertEquals(LoginActivity.class.getName(), loggedOut.getComponent().getClassName());
        // Log out leaves the stored TOKEN empty and starts the login screen.
        assertEquals("", PreferencesUtils.readConfig(app, "member", "TOKEN", "", 5));
    }

    @Test
    public void anIncompleteProfileStartsWithTheUnitAndGoesOnToTheProfile() throws Exception {
        host(app, false);
        Activity login = AppStart.launch();
        login.findViewById(R.id.tv_login).performClick();
        idle();
        HomeActivity home = home(app, login);
        UnitFragment unit = home.findFragment(UnitFragment.class);
        assertTrue(unit.isSupportVisible());
        // The title bar hides its back view, and the back press below leaves the unit step on
        // screen, so it can't be skipped.
        assertEquals(View.GONE, unit.getTitleBar().getLeftView().getVisibility());
        home.onBackPressed();
        idle();
        assertTrue(unit.isSupportVisible());

        // an unchanged unit is saved too, and the profile comes next
        home.findViewById(R.id.tv_next).performClick();
        idle();
        // After the unit step comes the profile page, opened with isRegister set, and the
        // unchanged unit 0 is still saved.
        SubProfileFragment profile = home.findFragment(SubProfileFragment.class);
        assertTrue(profile.isSupportVisible());
        assertTrue(profile.getArguments().getBoolean("isRegister"));
        assertEquals(0, UserSetRepository.getUserSetForUserId(app).getWeightUnit());
    }

    @Test
    public void weightHistoryIsExportedAsCsvToTheShareSheet() throws Exception {
        host(app, true);
        SettingActivity settings = settingsFromStart(app);
        String header = app.getString(R.string.column_str);
        // with no records the file holds only the header
        assertEquals(header + "\n", export(settings));

        // The record is created for sensor "02" and saved as not yet uploaded; only the values set
        // below fill their columns.
        ScaleRecord record = ScaleRecord.ScaleRecordForSensor("02", ScaleRecord.IsSendType.UnUP.Value());
        record.setTimestamp(1700000000000L);
        RecordControl.setValue(record, "02", "70.5");
        RecordControl.setValue(record, "06", "25.9");
        RecordControl.setValue(record, "04", "55.1");  // water
        RecordControl.setValue(record, "11", "40.2");  // muscle
        RecordControl.setValue(record, "12", "3.3");   // bone
        ScaleRecordRepository.insertOrUpdate(app, record);
        // One record gives two lines, the header and one row.
        String[] lines = export(settings).split("\n");
        assertEquals(2, lines.length);
        assertEquals(header, lines[0]);
        // time, weight, fat, bone, protein, water, BMI, BMR, muscle ... as in the header
        String[] row = lines[1].split("\",\"");
        // Weight carries the kg unit, the percentage columns carry a "%", and column 6 (BMI) has
        // no suffix.
        assertEquals("70.5" + app.getString(R.string.unit_kg), row[1]);
        assertEquals("3.3%", row[3]);
        assertEquals("55.1%", row[5]);
        assertEquals("25.9", row[6]);
        assertEquals("40.2%", row[8]);
    }

    /** Export: the explanation, storage granted, and the file handed to the share sheet. */
    private String export(SettingActivity settings) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.ll_export).performClick();
        idle();
        // The export's explanation dialog is confirmed by its literal text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent chooser = null;
        // The file is written off the main thread, so this polls up to 100 times 50 ms for the
        // chooser; if it never appears, chooser stays null and the next line fails.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            idle();
            chooser = shadowOf(settings).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share intent must grant read access to its content URI, or the receiving app
        // couldn't open the file.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // the provider's "cache" root is the app's cache folder
        assertEquals("cache", uri.getPathSegments().get(0));
        // The URI path after "/cache/" is the file's path under the cache folder.
        File file = new File(app.getCacheDir(), uri.getPath().substring("/cache/".length()));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The file starts with a byte order mark, which is dropped before the text is returned.
        assertEquals('\uFEFF', text.charAt(0));
        return text.substring(1);
    }
}
