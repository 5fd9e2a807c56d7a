/*
 * Checks the Wi-Fi scale flows end to end with a WifiScale device working against the server known
 * from DeviceScreens. The scale is added either by sending it the network's name and password or
 * by showing its QR code to the camera. Its settings page covers alarms, users, sharing, reset and
 * unbinding, and its weighings are claimed until they show on home and in the history. Screens are
 * opened and followed with the helpers of DeviceScreens, and results are checked both in the local
 * database and by calling the cloud's services through RetrofitManager.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ReminderAlarms;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ReminderAlarmsRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.http.service.WifiService;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.device.DeviceScreens;
import com.drarebex.senssuncloudv3.activity.detail.DataDetailFragment;
import com.drarebex.senssuncloudv3.activity.home.DashboardFragment;
import com.drarebex.senssuncloudv3.activity.home.HistoryFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.shealth.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.bar.TitleBar;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import devicestub.wifiscale.WifiScale;

/**
 * The Wi-Fi scale (its stand-in on this machine's network and the cloud stand-in): added from the
 * add screen by sending it the Wi-Fi and finding it by mDNS, or by scanning its code with the
 * camera; its page (alarms, users, share code, reset, unbind); and its weighings, claimed from the
 * unclaimed list and then shown on home and in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScaleTest extends DeviceScreens {
    /**
     * The scale's device id, used for the simulated device, the database row, the cloud calls and
     * the QR code alike.
     */
    private static final String SCALE_ID = "1728010305A1B2C3D4E5F6";
    private WifiScale scale;

    @After
    public void stopScale() {
        // Only the Wi-Fi adding test starts a scale; the other tests leave this null.
        if (scale != null) scale.stop();
    }

    @Test
    public void scaleIsAddedOverWifiAndItsWeighingClaimed() throws Exception {
        // the host's activity level, which the app's profile asks for (a claimed reading's AMR needs it)
        host.setActivity(1);
        UserRepository.insertOrUpdate(app, host);
        // A stored target of zeros gives the weight screen a goal to replace; 55.0 is read back
        // from it later.
        UserTargetRepository.insertOrUpdate(app, new UserTarget(host.getUserId(), "0", "0", "0", "0", "0"));
        // The scale is pointed at the same server base the app talks to.
        scale = new WifiScale(SCALE_ID, server.base()).start();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setNetworkId(1);
        // The shadowed WifiManager reports a connection to the network named home, which the
        // connect screen shows and saves the password under.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        DeviceActivity add = open(DeviceActivity.class, new Intent(app, DeviceActivity.class));
        click(add.findViewById(R.id.iv_wifi));
        click(shown(app.getString(R.string.wifi_scale_add_by_wifi)));
        click(add.findFragment(AddWifiScaleFragment.class).getView().findViewById(R.id.tv_next));
        ConnectWifiFragment connect = add.findFragment(ConnectWifiFragment.class);
        assertEquals("home", text(connect.getView(), R.id.text1));
        ((EditText) connect.getView().findViewById(R.id.et_password)).setText("secret");
        click(connect.getView().findViewById(R.id.tv_bind));

        until(add::isFinishing);
        DeviceSensor stored = DeviceSensorRepository.getDeviceSensorForDeviceId(app, SCALE_ID);
        assertEquals(3, (int) stored.getDeviceType());
        // The password is kept in preferences under the network's name, home.
        assertEquals("secret", PreferencesUtils.readConfig(app, "WIFI_PASSWORD", "home", "", 5));
        // then the user's weight and weight goal, for the scale
        WifiWeightActivity weight = next(WifiWeightActivity.class);
        click(weight.getTitleBar().getRightView());
        // The right view is clicked twice: the first click changes its text to the label waited
        // for here, and the second finishes the screen.
        until(() -> "完成".contentEquals(weight.getTitleBar().getRightView().getText()));
        click(weight.getTitleBar().getRightView());
        until(weight::isFinishing);
        // the database keeps the new goal, the wheel's 55 kg, as read after a restart
        DaoManager.getInstance().getDaoSession().clear();
        assertEquals("55.0", UserTargetRepository.getUserTargetForUserId(app).getTargetWeight());

        // The weighing is made before home opens, so it waits on the cloud among the unclaimed
        // readings.
        scale.weigh(72.3);
        // the home screen shows the Wi-Fi scale's entry, which leads to its unclaimed weighings
        HomeActivity home = home();
        click(home.findFragment(HomeFragment.class).findChildFragment(DashboardFragment.class).getView().findViewById(R.id.tv_wifi));
        UnclaimActivity unclaimed = next(UnclaimActivity.class);
        RecyclerView today = unclaimed.findViewById(R.id.rv_news);
        until(() -> today.getChildCount() == 1);
        assertEquals("72.3 " + app.getString(R.string.unit_kg), text(today.getChildAt(0), R.id.tv_weight));
        click(today.getChildAt(0));
        click(shown("确定"));
        until(() -> today.getChildCount() == 0);
        // getUnclaim is called with "50"; an empty answer shows the claim reached the cloud.
        List<?> left = (List<?>) call(new RetrofitManager().create(WifiService.class).getUnclaim("50"));
        assertTrue(left.isEmpty());

        // the claimed reading comes down with its body composition and is kept as the host's
        unclaimed.onBackPressedSupport();
        // After leaving the unclaimed screen, the test waits until the newest record under 02
        // appears locally.
        until(() -> !ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 1).isEmpty());
        ScaleRecord kept = ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 1).get(0);
        assertEquals("72.3", RecordControl.getValue(kept, "02"));
        // A positive 03 value shows the record came back with its body composition and not only
        // the weight.
        assertTrue(Float.parseFloat(RecordControl.getValue(kept, "03")) > 0);
        // the history's calendar lists it with the day's weighings
        HomeFragment tabs = home.findFragment(HomeFragment.class);
        click(home.findViewById(R.id.home_history));
        ((TitleBar) tabs.findChildFragment(DataDetailFragment.class).getView().findViewById(R.id.tb_title)).getRightView().performClick();
        RecyclerView day = home.findFragment(HistoryFragment.class).getView().findViewById(R.id.rv_list);
        until(() -> day.getAdapter().getItemCount() == 1);
        assertEquals("72.3", RecordControl.getValue(((BaseQuickAdapter<ScaleRecord, ?>) day.getAdapter()).getItem(0), "02"));
        home.onBackPressed();
        // run(300) lets the back navigation from the calendar finish before the home tab is
        // chosen.
        run(300);
        // and home shows it
        click(home.findViewById(R.id.menu_home));
        until(() -> shown("72.3") != null);
    }

    @Test
    public void scaleIsAddedByScanningItsCode() throws Exception {
        DeviceActivity add = open(DeviceActivity.class, new Intent(app, DeviceActivity.class));
        click(add.findViewById(R.id.iv_wifi));
        click(shown(app.getString(R.string.wifi_scale_add_by_qr)));
        AddWifiScaleInfoActivity info = next(AddWifiScaleInfoActivity.class);
        click(info.findViewById(R.id.tv_next));
        // the capture screen's beep (assets/qrbeep.ogg): a sound Robolectric's player takes as given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        QrWifiScaleCaptureActivity capture = next(QrWifiScaleCaptureActivity.class);
        // surfaceCreated is called by hand because no real surface is made; run(100) then lets the
        // camera open and start its preview.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.surfaceview)).getHolder());
        run(100);
        // The camera is taken from the manager's private camera field, so frames can be built at
        // its own preview size.
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // a code of no scale: told so, and the scan goes on
        shadowOf(camera).invokePreviewCallback(frame("HELLO", size));
        // The scan stays open after an unknown code, so the second frame goes to the same preview
        // callback.
        until(() -> shown(app.getString(R.string.unsupportedDevice)) != null);
        shadowOf(camera).invokePreviewCallback(frame(SCALE_ID, size));
        until(capture::isFinishing);

        DeviceSensor bound = DeviceSensorRepository.getDeviceSensorForDeviceId(app, SCALE_ID);
        assertNotNull(bound);
        next(WifiWeightActivity.class);
        assertTrue(info.isFinishing());

        // reset from its page: the scale forgets its users, the phone the scale
        DevWifiScaleInfoActivity page = open(DevWifiScaleInfoActivity.class,
                new Intent(app, DevWifiScaleInfoActivity.class).putExtra("DeviceSensor", bound));
        click(page.findViewById(R.id.restartDevice));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(page::isFinishing);
        // Reset removes the scale from the local database, and the check below shows the cloud
        // lists no binds for it.
        assertNull(DeviceSensorRepository.getDeviceSensorForDeviceId(app, SCALE_ID));
        assertTrue(((List<?>) call(new RetrofitManager().create(UserService.class).getBinds(SCALE_ID))).isEmpty());
    }

    @Test
    public void scalePageSetsAlarmsListsUsersSharesAndUnbinds() throws Exception {
        // The scale is bound on the cloud and stored locally first, so its page opens on a known
        // device.
        call(new RetrofitManager().create(ScaleService.class).bindDevice(SCALE_ID, "8"));
        DeviceSensor sensor = new DeviceSensor();
        sensor.setDeviceId(SCALE_ID);
        sensor.setName("Wi-Fi scale");
        sensor.setDeviceType(3);
        DeviceSensorRepository.insertOrUpdate(app, sensor);
        Intent intent = new Intent(app, DevWifiScaleInfoActivity.class).putExtra("DeviceSensor", sensor);
        DevWifiScaleInfoActivity page = open(DevWifiScaleInfoActivity.class, intent);

        // an alarm at 08:00 with the third sound
        click(page.findViewById(R.id.deviceAlarm));
        AlarmSetWifiScaleActivity alarms = next(AlarmSetWifiScaleActivity.class);
        click(alarms.findViewById(R.id.AddAlarm));
        Intent edit = shadowOf(alarms).getNextStartedActivityForResult().intent;
        AlarmItemWifiScaleActivity item = open(AlarmItemWifiScaleActivity.class, edit);
        click(item.findViewById(R.id.AlarmMusicLayout));
        Intent pick = shadowOf(item).getNextStartedActivityForResult().intent;
        AlarmItemClockMusicWifiScaleActivity music = open(AlarmItemClockMusicWifiScaleActivity.class, pick);
        ListView sounds = music.findViewById(R.id.MusicList);
        // The third sound is picked by position 2, and the result is handed back to the alarm item
        // by hand.
        sounds.performItemClick(sounds.getChildAt(2), 2, 2);
        shadowOf(item).receiveResult(pick, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals(app.getResources().getStringArray(R.array.alarmClockName)[2], text(item, R.id.alarmName));
        click(item.getTitleBar().getRightView());
        until(item::isFinishing);
        // Each result is passed back by hand because the activities were opened separately.
        shadowOf(alarms).receiveResult(edit, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        ListView list = alarms.findViewById(R.id.AlarmList);
        run(100);
        assertEquals(1, list.getAdapter().getCount());
        ReminderAlarms kept = ReminderAlarmsRepository.getReminderAlarmsForSerial(app, SCALE_ID, "00");
        // The stored alarm's sound is the picked position written as text, 2.
        assertEquals("2", kept.getSound());
        List<?> onCloud = (List<?>) call(new RetrofitManager().create(UserService.class).wifiClockList(
                java.util.Collections.singletonMap("deviceId", SCALE_ID)));
        assertEquals(1, onCloud.size());

        // the users on the scale
        click(page.findViewById(R.id.deviceUsers));
        UsersWifiScaleActivity users = next(UsersWifiScaleActivity.class);
        ListView userList = users.findViewById(R.id.UserList);
        until(() -> userList.getAdapter() != null && userList.getAdapter().getCount() == 1);

        // the share code holds the scale's id
        click(page.findViewById(R.id.shareDevice));
        ShareWifiScaleActivity share = next(ShareWifiScaleActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.QR_code_img)).getDrawable()).getBitmap();
        // Decoding the shown bitmap back must give the scale's id.
        assertEquals(SCALE_ID, decode(code));

        // unbound on the cloud and on the phone
        click(page.findViewById(R.id.unlink));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(page::isFinishing);
        assertNull(DeviceSensorRepository.getDeviceSensorForDeviceId(app, SCALE_ID));
        List<?> bound = (List<?>) call(new RetrofitManager().create(UserService.class).getBinds(SCALE_ID));
        assertTrue(bound.isEmpty());
    }

    /** A camera preview frame (NV21) showing the text as a QR code. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // For a 640 by 480 preview, the code's side is 360, the frame is 460800 bytes, and the
        // code starts at x 140, y 60.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter size each,
        // so the buffer is width times height times 3/2.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luma 0xFF makes the picture white, and chroma 128 after the luma plane leaves it without
        // colour.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules are written as luma 0 into the centred square, while light ones
                // stay white.
                if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
            }
        }
        return frame;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills ARGB ints row by row, with a stride equal to the width, which is the
        // form RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
