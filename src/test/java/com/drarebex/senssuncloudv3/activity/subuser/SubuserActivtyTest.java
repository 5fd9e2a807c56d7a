/*
 * Drives SubuserActivty under Robolectric through its list fragment and profile form, then checks
 * the outcome in UserRepository and, when online, in what SubUserService lists on a local
 * CloudServer. Every test starts from the offline host written in offlineHost. The cloud test
 * switches to online by registering a phone account, saving its token and rewriting the host under
 * the returned id. Screens are driven by clicks, each followed by run, which moves the main
 * looper's clock and real time together; until polls for results that arrive from network threads.
 * Dialogs, pop-up windows and started activities are read back through Robolectric shadows.
 */
package com.drarebex.senssuncloudv3.activity.subuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.setting.UnitFragment;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
 * Managing users (SubuserActivty, opened from "Me"): the host card, sub-users added, edited and
 * deleted in the local database offline and through the cloud stand-in online (with an avatar
 * picked, cropped and uploaded), and the checks of the list and of the profile form.
 */
@RunWith(RobolectricTestRunner.class)
public class SubuserActivtyTest {

    /**
     * Started once for the class; the cloud test registers its own phone number on it, so that
     * account's sub-user list starts empty.
     */
    private static CloudServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open; close tears it down after each test.
     */
    private ActivityController<SubuserActivty> controller;

    @BeforeClass
    public static void startCloud() throws Exception {
        // Port 0 is handed to CloudServer.start; base() later gives the address the Retrofit
        // services are pointed at.
        server = CloudServer.start(0);
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Before
    public void offlineHost() {
        // Reset before every test because the flag is static and the cloud test leaves it false.
        GlobalV3.isSingleVision = true;
        host(GlobalV3.SINGLE_USER_ID);
    }

    @After
    public void close() {
        // Pauses, stops and destroys the activity built by open, so no activity from one test
        // keeps running into the next.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void offlineSubUserIsAddedWithCameraAvatarEditedAndDeleted() throws Exception {
        SubuserFragment list = open();
        // The host card shows the name written by host, and the sub-user section stays hidden
        // while the host has no sub-users.
        assertEquals("Anna", list.defaultUserName.getText().toString());
        assertEquals(View.GONE, list.llSub.getVisibility());

        // The title bar's right view opens the empty profile form over the list.
        click(list.tbTitle.getRightView());
        fill(form(), "Ben");
        pickAvatar(form(), true);
        click(form().tvNext);

        List<UserVo> subs = UserRepository.getAllUserVoSubser(app, GlobalV3.SINGLE_USER_ID);
        assertEquals(1, subs.size());
        UserVo ben = subs.get(0);
        // The first offline sub-user's id is SINGLE_SBUSER_ID with 0 appended, and it gets the pin
        // checked below.
        assertEquals(GlobalV3.SINGLE_SBUSER_ID + "0", ben.getUserId());
        assertEquals("1000", ben.getPin());
        // Sex 1 is the male choice made in fill; height, weight and activity are what the form
        // keeps when fill confirms its pop-ups unmoved and picks no weight.
        assertEquals(1, ben.getSex());
        assertEquals("175", ben.getHeight());
        assertEquals("60.00", ben.getWeight());
        assertEquals(Integer.valueOf(1), ben.getActivity());
        // The cropped avatar is kept as a local file whose path is stored on the record.
        assertTrue(new File(ben.getLocalImage()).isFile());
        // Saving pops the form, so the list is visible again and now shows the section with Ben's
        // row.
        assertTrue(list.isSupportVisible());
        assertEquals(View.VISIBLE, list.llSub.getVisibility());
        assertEquals("Ben", ((TextView) row(list, 0).findViewById(R.id.tv_user_name)).getText().toString());

        click(row(list, 0).findViewById(R.id.img_edit));
        // a Chinese name pasted over a full name keeps what fits (a Chinese character counts two)
        form().etName.setText("abcdefghijklmnop");
        form().etName.getText().replace(0, 16, "王小明王小明王小明王");
        // The field held 16 Latin letters; the ten pasted characters would count 20, so only eight
        // are kept, and they count 16.
        assertEquals("王小明王小明王小", form().etName.getText().toString());
        form().etName.setText("Benny");
        click(form().tvNext);
        // Saving an edit updates the same record by its id rather than adding a second sub-user.
        assertEquals("Benny", UserRepository.getUserVoForId(app, ben.getUserId()).getName());

        click(row(list, 0).findViewById(R.id.img_delete));
        // Deleting asks first; the confirm button is found by its text in the latest dialog.
        click(button(ShadowDialog.getLatestDialog(), app.getString(drarebex.blelib.R.string.confirm)));
        assertNull(UserRepository.getUserVoForId(app, ben.getUserId()));
        // With the only sub-user gone, the section is hidden again.
        assertEquals(View.GONE, list.llSub.getVisibility());
    }

    @Test
    public void cloudSubUserIsAddedWithAvatarEditedAndDeleted() throws Exception {
        // Done before open, so the activity opens as the registered host in online mode.
        signInToCloud("13800000010");
        SubuserFragment list = open();

        click(list.tbTitle.getRightView());
        SubProfileFragment form = form();
        fill(form, "Cleo");
        pickAvatar(form, false);
        click(form.tvNext);
        // Online saving finishes on network threads, so the test waits until the sub-user is
        // stored locally under the registered host's id.
        until(() -> UserRepository.getAllUserVoSubser(app, MyApp.getHostUser(app).getUserId()).size() == 1);

        UserVo cleo = UserRepository.getAllUserVoSubser(app, MyApp.getHostUser(app).getUserId()).get(0);
        // Reads the list straight from the server through the app's own SubUserService, blocking
        // for the first emission.
        List<UserVo> onServer = new RetrofitManager().create(SubUserService.class).getSubusersListUrl()
                .toBlocking().first();
        assertEquals(1, onServer.size());
        assertEquals(cleo.getUserId(), onServer.get(0).getUserId());
        assertEquals("Cleo", onServer.get(0).getName());
        assertNotNull(onServer.get(0).getImageName());
        // The uploaded avatar's image name on the server matches the one saved locally.
        assertEquals(cleo.getImageName(), onServer.get(0).getImageName());

        // Waits for the form to close and the list to return before touching its rows.
        until(() -> list.isSupportVisible());
        click(row(list, 0).findViewById(R.id.img_edit));
        form().etName.setText("Cleo B");
        click(form().tvNext);
        // The edit is checked on the server because the request completes asynchronously; each
        // poll builds a fresh service.
        until(() -> "Cleo B".equals(new RetrofitManager().create(SubUserService.class).getSubusersListUrl()
                .toBlocking().first().get(0).getName()));

        until(() -> list.isSupportVisible());
        click(row(list, 0).findViewById(R.id.img_delete));
        click(button(ShadowDialog.getLatestDialog(), app.getString(drarebex.blelib.R.string.confirm)));
        // The delete is awaited locally, and then the server list must be empty too.
        until(() -> UserRepository.getUserVoForId(app, cleo.getUserId()) == null);
        assertTrue(new RetrofitManager().create(SubUserService.class).getSubusersListUrl().toBlocking().first().isEmpty());
    }

    @Test
    public void registrationProfileContinuesToAddingADevice() {
        // The list activity hosts the units screen in registration mode, and that screen's next
        // button leads to a profile form.
        SubuserFragment list = open();
        // HomeFragment's part for a new account: the units, in registration mode
        UnitFragment units = UnitFragment.newInstance();
        units.setRegister(true);
        // start puts the units screen over the list; run lets the transaction and its view settle
        // before the button is clicked.
        list.start(units);
        run(150);
        click(units.getView().findViewById(R.id.tv_next));

        fill(form(), "Dana");
        click(form().tvNext);

        // In registration mode the form edits the host instead of adding a sub-user: the name and
        // the male choice land on the SINGLE_USER_ID record and on MyApp's host.
        UserVo host = UserRepository.getUserVoForId(app, GlobalV3.SINGLE_USER_ID);
        assertEquals("Dana", host.getName());
        assertEquals(1, host.getSex());
        assertEquals("Dana", MyApp.getHostUser(app).getName());
        // The units screen is closed, and device setup starts with the Register extra set to true.
        assertNull(controller.get().findFragment(UnitFragment.class));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Register", false));
    }

    @Test
    public void atElevenSubUsersNoneIsAdded() {
        // Eleven sub-users are written straight to the database, with ids SINGLE_SBUSER_ID plus 0
        // to 10.
        for (int i = 0; i < 11; i++) {
            UserVo sub = new UserVo();
            sub.setUserId(GlobalV3.SINGLE_SBUSER_ID + i);
            sub.setMainUserId(GlobalV3.SINGLE_USER_ID);
            sub.setName("Kid " + i);
            UserRepository.insertOrUpdateSub(app, sub);
        }
        SubuserFragment list = open();
        assertEquals(11, list.recUsers.getAdapter().getItemCount());

        // At eleven, the add button shows the no_more_family_members toast and opens no form.
        click(list.tbTitle.getRightView());
        assertNull(controller.get().findFragment(SubProfileFragment.class));
        assertEquals(app.getString(R.string.no_more_family_members), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProfileWithoutNameIsNotSaved() {
        SubuserFragment list = open();
        click(list.tbTitle.getRightView());
        // An empty name, with every other field filled.
        fill(form(), "");
        click(form().tvNext);

        // The form stays on screen, nothing is stored, and a view with the profile_nickname text
        // appears somewhere in the activity's window.
        assertTrue(form().isSupportVisible());
        assertTrue(UserRepository.getAllUserVoSubser(app, GlobalV3.SINGLE_USER_ID).isEmpty());
        assertNotNull(button(controller.get().getWindow().getDecorView(), app.getString(R.string.profile_nickname)));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private void host(String id) {
        // Writes a complete host profile under id and records id as both USERID and CURRENT_USERID
        // in the member preferences; MyApp's held host and current user are then set to null, so
        // the next lookup goes by these saved ids.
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
        MyApp.setHostUser(null);
        MyApp.setCurrentUser(null);
    }

    /** Registers a phone account on the cloud stand-in and signs in with it, as the login keeps it. */
    private void signInToCloud(String phone) throws Exception {
        // Turns online mode on and points the Retrofit base at the local server before any service
        // is built.
        GlobalV3.isSingleVision = false;
        APIConstant.BASE = server.base();
        UserService users = new RetrofitManager().create(UserService.class);
        Map<String, String> codeRequest = new HashMap<>();
        // One creTime is used for the request field and for the signed text. The sign is the MD5
        // digest of phone followed by creTime as lowercase hex, and %032x keeps the leading zeros
        // that BigInteger drops, so a digest starting with a zero byte still gives 32 digits, not
        // 30.
        long creTime = System.currentTimeMillis();
        codeRequest.put("phone", phone);
        codeRequest.put("creTime", "" + creTime);
        // the stand-in checks the plain MD5 of phone and time
        codeRequest.put("sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + creTime).getBytes(StandardCharsets.UTF_8)))));
        // The code is requested first; server.codeFor then reads the code issued for this phone,
        // so registration can use it.
        users.sendVerifyCode(codeRequest).toBlocking().first();
        Map<String, String> register = new HashMap<>();
        register.put("phone", phone);
        register.put("password", "secret");
        register.put("authcode", server.codeFor(phone));
        // Registration answers with a map whose token and userId entries are read below.
        Object session = users.registerUrl(register).toBlocking().first();
        // The token is saved under TOKEN in the member preferences, and host then rewrites the
        // host profile under the server's userId.
        PreferencesUtils.saveConfig(app, "member", "TOKEN", ((Map<?, ?>) session).get("token"), 5, true);
        host((String) ((Map<?, ?>) session).get("userId"));
    }

    private SubuserFragment open() {
        // setup takes the activity to resumed and visible; the 200 ms run lets its first fragment
        // attach before it is looked up.
        controller = Robolectric.buildActivity(SubuserActivty.class).setup();
        run(200);
        return controller.get().findFragment(SubuserFragment.class);
    }

    private SubProfileFragment form() {
        // Fails the test at once if no profile form is currently added.
        SubProfileFragment form = controller.get().findFragment(SubProfileFragment.class);
        assertNotNull(form);
        return form;
    }

    /** Name typed, then gender (male), birthday, height and activity picked in their pop-ups. */
    private void fill(SubProfileFragment form, String name) {
        form.etName.setText(name);
        // Gender is the only pop-up changed: the male radio button, then confirm.
        click(form.linearGender);
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.rb_male).performClick();
        click(gender.findViewById(R.id.bt_confirm));
        // Birthday, height and activity are each opened and confirmed at the value they start
        // with.
        for (View row : new View[]{form.linearBirthday, form.linearHeight, form.linearActivity}) {
            click(row);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        }
    }

    /** The avatar: taken with the camera or picked from the gallery, cropped by android-crop's screen. */
    private void pickAvatar(SubProfileFragment form, boolean camera) throws Exception {
        // Permissions are granted up front so that no runtime permission request comes between the
        // tap and the photo menu.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.ivHead);
        Dialog why = ShadowDialog.getLatestDialog();
        // getLatestDialog may still return the closed gender dialog from fill, so an explanation
        // dialog is answered only when one is showing; its button is found by its literal text.
        if (why != null && why.isShowing()) click(button(why.getWindow().getDecorView(), "确定"));
        // The photo menu is a PopupWindow: camera picks the take-photo button, otherwise the
        // gallery one.
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        click(menu.findViewById(camera ? drarebex.blelib.R.id.btn_take_photo : drarebex.blelib.R.id.btn_pick_photo));

        ShadowActivity host = shadowOf(controller.get());
        // The intent the fragment started for a result is answered here with a made-up result.
        Intent pick = host.getNextStartedActivityForResult().intent;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
            // the camera writes its photo where the intent says
            Uri shot = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = app.getContentResolver().openOutputStream(shot)) {
                // A 64 by 64 JPEG at quality 90 is written through the content resolver to the
                // intent's output URI, and the result carries no data.
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            host.receiveResult(pick, Activity.RESULT_OK, null);
        } else {
            // The gallery photo is a file in the cache, returned as a file URI in the result's
            // data.
            File photo = new File(app.getCacheDir(), "gallery.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // The run lets the result be handled, which starts the crop screen checked next.
        run(100);

        Intent crop = host.getNextStartedActivityForResult().intent;
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop screen's output path gets a 48 by 48 JPEG, and the result repeats that URI
        // under EXTRA_OUTPUT.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        run(100);
    }

    private static View row(SubuserFragment list, int position) {
        // The run lets the RecyclerView lay out; findViewHolderForAdapterPosition gives null for a
        // position not yet laid out, and this line would then throw a NullPointerException.
        run(100);
        return list.recUsers.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown text view (dialog button, snackbar text) whose text is the given one. */
    private static View button(Dialog dialog, String text) {
        return button(dialog.getWindow().getDecorView(), text);
    }

    private static View button(View view, String text) {
        // Searches depth-first from view: the first TextView whose text equals the given one wins,
        // and null means the tree has none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // Every click is followed by 150 ms of looper and real time, so the transaction, dialog or
        // request it starts can run.
        view.performClick();
        run(150);
    }

    /** Runs the main looper (and its clock) along with real time. */
    private static void run(long millis) {
        // the looper's clock moves the whole time however slowly the machine runs
        for (long ran = 0; ran < millis; ran += 20) {
            // Each step moves the main looper's clock by 20 ms and runs what falls due, then
            // sleeps 20 ms so background threads advance too; run(150) takes steps at 0 to 140,
            // which is eight steps or 160 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test with an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    private static void until(BooleanSupplier condition) {
        // Gives up 20 seconds of wall time after the call; between checks it runs 60 ms, three 20
        // ms steps.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }
}
