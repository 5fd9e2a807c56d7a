/*
 * Drives baby weighing offline by posting scale readings on the default EventBus to the measure
 * fragment. A stable reading alone records the adult, and a later stable reading with the baby is
 * compared with it. A difference above one kilo opens the confirm pop-up, whose confirmation saves
 * the record and returns to the home fragment. Each test starts from a single-user host with one
 * scale stored in the local database, and the activity is torn down after it.
 */
package com.drarebex.senssuncloudv3.activity.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.drarebex.dbgreendao.model.BabyDataBean;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.BabyDataRepository;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import drarebex.blelib.model.BleDevice;

/**
 * Baby weighing (BabyActivity, from "Me" and the measure page), offline: the adult steps on the
 * scale alone, then with the baby; the difference is confirmed in MyBabyPopWindow, saved and shown.
 * The readings come as ScaleCoreUtils posts them (ScaleDataEvent with the WeightBean and the
 * packet text).
 */
@RunWith(RobolectricTestRunner.class)
public class BabyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<BabyActivity> controller;
    /**
     * Counts the readings posted in one test, so that each event carries its own packet number.
     */
    private int packet;

    @Before
    public void offlineHostWithScale() {
        // Single mode is switched on before the host is stored, so the app treats the host with
        // this fixed id as its only user.
        GlobalV3.isSingleVision = true;
        UserVo host = new UserVo();
        host.setUserId(GlobalV3.SINGLE_USER_ID);
        host.setName("Anna");
        host.setSex(2);
        host.setCreateTime("2024-01-02 08:00:00");
        UserRepository.insertOrUpdate(app, host);
        PreferencesUtils.saveConfig(app, "member", "USERID", host.getUserId(), 5, true);
        PreferencesUtils.saveConfig(app, "member", "CURRENT_USERID", host.getUserId(), 5, true);
        // Clearing the cached host and current user makes the app read them again from the
        // preferences and database written just above.
        MyApp.setHostUser(null);
        MyApp.setCurrentUser(null);
        DeviceSensor scale = new DeviceSensor();
        scale.setDeviceId("0001000201130000000001");
        scale.setUserId(host.getUserId());
        scale.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
        scale.setIsUsed(0);
        DeviceSensorRepository.insertOrUpdate(app, scale);
    }

    @After
    public void close() {
        // A test that fails before starting the activity leaves the controller null, so teardown
        // is skipped then.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void babyIsWeighedByDifferenceSavedAndShown() {
        BabyMeasureFragment measure = startMeasuring();

        // An unstable reading comes first; only the stable one that follows moves the tip on to
        // the second step's text.
        weigh(60.0f, false);
        weigh(60.0f, true);
        assertEquals(app.getString(R.string.babyMassDesc2), measure.tvTip.getText().toString());
        weigh(64.5f, true);
        assertTrue(measure.myBabyPopWindow.isShowing());
        // 4.5 is the difference between the two stable readings: 64.5 minus 60.0.
        assertEquals(4.5f, measure.babyWeight, 0.001f);
        // readings while the result is shown leave the shown weight to be confirmed
        weigh(70.0f, true);
        weigh(75.0f, true);

        // Confirming saves the weight the pop-up showed; the readings of 70.0 and 75.0 posted
        // after it leave the stored value at 4.5.
        measure.myBabyPopWindow.findViewById(R.id.tv_dialog_message_confirm).performClick();
        run(200);
        // A range from 0 up to now takes in every record, so exactly one save is expected.
        List<BabyDataBean> saved = BabyDataRepository.getScaleRecordByTime(app, 0, System.currentTimeMillis());
        assertEquals(1, saved.size());
        assertEquals("4.5", saved.get(0).getValue());
        BabyHomeFragment home = controller.get().findFragment(BabyHomeFragment.class);
        assertNull(controller.get().findFragment(BabyMeasureFragment.class));
        assertTrue(home.isSupportVisible());
        // The home text is compared with the unit helper's own formatting of "4.5" in unit 0, so
        // the check does not depend on how that unit writes the number.
        assertEquals(UnitUtilsV3.getStrWeightByUnit("4.5", 0), home.tvSelectWeight.getText().toString());
    }

    @Test
    public void aDifferenceOfOneKiloOrLessIsRefused() {
        BabyMeasureFragment measure = startMeasuring();

        weigh(60.0f, true);
        // 58.2 against 60.0 is a difference of minus 1.8, not above one kilo, so no pop-up is
        // built and a toast reports the failure.
        weigh(58.2f, true);
        assertNull(measure.myBabyPopWindow);
        assertEquals(app.getString(R.string.babyWeightFail), ShadowToast.getTextOfLatestToast());

        // the adult's weight is kept: the next reading with the baby is weighed against it
        weigh(63.0f, true);
        // 63.0 against the kept 60.0 gives 3.0, enough to open the pop-up.
        assertTrue(measure.myBabyPopWindow.isShowing());
    }

    private BabyMeasureFragment startMeasuring() {
        controller = Robolectric.buildActivity(BabyActivity.class).setup();
        run(200);
        // Each step is followed by run, so the fragment transaction and the measure page's start
        // finish before the next lookup.
        controller.get().findFragment(BabyHomeFragment.class).tvMeasure.performClick();
        run(200);
        return controller.get().findFragment(BabyMeasureFragment.class);
    }

    /** One reading as ScaleCoreUtils posts it: the bean and the text of a new packet. */
    private void weigh(float kg, boolean stable) {
        WeightBean bean = new WeightBean();
        bean.setWeightKG(kg);
        bean.setStable(stable);
        ScaleDataEvent event = new ScaleDataEvent();
        event.obj = bean;
        // The packet number grows by one per reading, so no two posted events carry the same text.
        event.obj2 = "{\"packet\":" + (++packet) + "}";
        EventBus.getDefault().post(event);
        run(100);
    }

    private static void run(long millis) {
        // the looper's clock moves the whole time however slowly the machine runs
        for (long ran = 0; ran < millis; ran += 20) {
            // Each 20 ms step moves the main looper's clock and also sleeps the thread for the
            // same time, so posted messages come due while other threads get real time; run(200)
            // makes ten such steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test with an unchecked exception rather than quietly
                // cutting the wait short.
                throw new IllegalStateException(e);
            }
        }
    }
}
