/*
 * Exercises the history list, its chart, the calendar, the report screens and the dashboard card
 * of the home screen. Each test writes its ScaleRecords straight into the local database for one
 * stored user through record, opens home with the scale service bound, and then waits with run for
 * loading and layout. layout gives the RecyclerViews a fixed size so their rows are bound and can
 * be clicked. Helpers read back what is shown: avg for a week header's average, text for a
 * TextView, drawn for a WeightTextView and top for a visible fragment, while click finds a view by
 * its text.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import me.yokeyword.fragmentation.SupportFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.github.mikephil.charting.charts.LineChart;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.service.scalemeasure.ReportActivity;
import com.drarebex.senssuncloudv3.activity.home.HistoryFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.adapter.DetailAdapter;
import com.drarebex.senssuncloudv3.adapter.muti.WeightEntity;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * History and body reports as the home screen reaches them, with the records of a person that each
 * test puts in the local database (single mode).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    static final String SCALE = "0001010303AABBCCDDEEFF";      // a BLE fat scale
    static final String SUPER2 = "0001010308AABBCCDDEEFF";     // Super_fat_Scale2 (CS-Bias)
    static final String SUPER3 = "0001010309AABBCCDDEEFF";     // Super_fat_Scale3 (8-electrode BIA)
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void person() {
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setName("Ann");
        user.setSex(2);
        user.setBirthday("1990-05-01");
        user.setHeight("165");
        user.setPhone("13800000000");
        user.setActivity(1);
        user.setCreateTime("2020-01-01 08:00:00");
        UserRepository.insertOrUpdate(app, user);
        PreferencesUtils.saveConfig(app, "member", "USERID", "u1", 5, true);
        // The cached host and current user are cleared, so the user stored above is the one the
        // app loads.
        MyApp.setHostUser(null);
        MyApp.setCurrentUser(null);
    }

    /**
     * Sensor values come as code and value pairs: record(app, SCALE, t, "02", "60.0") sets code 02
     * to 60.0, and a trailing code without a value would index past the array. The time is parsed
     * in the default time zone to the minute.
     */
    static ScaleRecord record(Application app, String device, String time, String... sensors) throws Exception {
        ScaleRecord r = ScaleRecord.ScaleRecordForSensor("02", ScaleRecord.IsSendType.UnUP.Value());
        r.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
        r.setDeviceId(device);
        for (int i = 0; i < sensors.length; i += 2) {
            RecordControl.setValue(r, sensors[i], sensors[i + 1]);
        }
        ScaleRecordRepository.insertOrUpdate(app, r);
        return r;
    }

    static void run(BooleanSupplier done) throws Exception {
        // Up to 400 steps of 25 ms, so a wait gives up after about ten seconds; each step moves
        // the looper's clock and also sleeps for real, so background loads can finish.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));  // frames and posted work
            Thread.sleep(25);
        }
        // A last idle runs whatever the final step posted, and the condition must then hold or the
        // test fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Home as the app opens it after login, with its scale service bound. */
    HomeActivity home() {
        // The service is created directly and its binder registered with the shadow application,
        // so HomeActivity's bindService connects to this instance.
        ScaleService scale = Robolectric.buildService(ScaleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class),
                scale.onBind(new Intent(app, ScaleService.class)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The history tab with its week list laid out (rows bound). */
    RecyclerView historyList(HomeActivity home, int rows) throws Exception {
        home.findViewById(R.id.home_history).performClick();
        RecyclerView list = home.findViewById(R.id.rv_list);
        // The list fills as records load, so the count is checked again after each fresh layout
        // until it reaches the rows asked for.
        run(() -> layout(list).getAdapter().getItemCount() >= rows);
        return list;
    }

    static RecyclerView layout(RecyclerView list) {
        // Exact 1080 by 4000 pixel specs give the list a size; without a measure and layout pass
        // it binds no children, and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static float avg(RecyclerView list, int row) {
        // Only rows whose adapter item is a WeightEntity can be read this way; in these tests
        // those are the week headers.
        return Float.parseFloat(((WeightEntity) ((DetailAdapter) list.getAdapter()).getItem(row)).getAvg());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends SupportFragment> T top(HomeActivity home, Class<T> type) {
        T fragment = home.findFragment(type);
        // The simple class name in the message tells which fragment was missing.
        assertNotNull(type.getSimpleName(), fragment);
        assertTrue(fragment.isVisible());
        return fragment;
    }

    @Test
    public void historyListsWeeksWithAveragesAndOpensTheReport() throws Exception {
        record(app, SCALE, "2024-03-05 08:00", "02", "60.0", "06", "22.0", "03", "25.0", "18", "500");
        record(app, SCALE, "2024-03-06 08:00", "02", "61.0", "06", "22.4", "03", "25.5", "18", "505");
        record(app, SCALE, "2024-02-27 08:00", "02", "62.0", "06", "22.8", "03", "26.0", "18", "510");
        UserTarget target = new UserTarget();
        target.setUserId("u1");
        target.setTargetWeight("59");
        UserTargetRepository.insertOrUpdate(app, target);
        HomeActivity home = home();
        // The wait is for four rows, one more than the newest week's header and its two records.
        RecyclerView list = historyList(home, 4);
        // the newest week first: its header with the week's average, then its two records
        assertEquals(60.5f, avg(list, 0), 0.01f);
        // the chart shows the target line, and the newest value's distance to it
        LineChart chart = home.findViewById(R.id.chart);
        assertTrue(chart.getAxisLeft().getLimitLines().stream().anyMatch(l -> l.getLabel().startsWith(app.getString(R.string.target))));
        // The distance to the target is the newest weight minus the target: 61.0 minus 59 gives
        // ▲2.0kg.
        assertEquals("▲2.0kg", text(home.getWindow().getDecorView(), R.id.tv_target).trim());
        // the next week comes in as the list reaches its end
        run(() -> layout(list).getAdapter().getItemCount() >= 6);
        // Row 3 holds the older week's average, which is its single record of 62.0.
        assertEquals(62f, avg(list, 3), 0.01f);

        // Child 1 is the newest record, written with 25.5 under code 03, which the report shows as
        // the body fat rate.
        list.getChildAt(1).performClick();
        run(() -> home.findFragment(WeightReportFragment.class) != null);
        WeightReportFragment report = top(home, WeightReportFragment.class);
        assertEquals("25.5%", text(report.getView(), R.id.top_body_fat_rate));

        // share: a picture of the report goes to the system's share sheet
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sharing needs the storage permission granted just above; the activity started is a
        // chooser whose EXTRA_INTENT holds the send intent.
        report.getTitleBar().getRightView().performClick();
        run(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
    }

    @Test
    public void longPressDeletesTheRecord() throws Exception {
        record(app, SCALE, "2024-03-05 08:00", "02", "60.0", "06", "22.0");
        ScaleRecord kept = record(app, SCALE, "2024-03-06 08:00", "02", "61.0", "06", "22.4");
        RecyclerView list = historyList(home(), 3);
        // Child 2 holds the week's older record, so deleting it must leave the 61.0 record and a
        // header average of 61.
        list.getChildAt(2).performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.operation_confirm));
        // The wait checks both the row count and the new average, so it ends only after the list
        // is rebuilt from the database.
        run(() -> layout(list).getAdapter().getItemCount() == 3 && avg(list, 0) == 61f);
        // Reading the repository shows the deletion reached storage and not just the list.
        List<ScaleRecord> left = ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 10);
        assertEquals(1, left.size());
        assertEquals(kept.getTimestamp(), left.get(0).getTimestamp());
    }

    @Test
    public void noRecordsLeaveTheHistoryEmpty() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_history).performClick();
        DataDetailFragment history = home.findFragment(HomeFragment.class).findChildFragment(DataDetailFragment.class);
        run(() -> history.isSupportVisible());
        // With nothing to load, no condition marks the end of loading, so a fixed half second lets
        // any late load arrive before the empty list and chart are checked.
        Thread.sleep(500);
        RecyclerView list = layout(home.findViewById(R.id.rv_list));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(null, ((LineChart) home.findViewById(R.id.chart)).getData());
    }

    @Test
    public void zoomOpensTheLandscapeChart() throws Exception {
        record(app, SCALE, "2024-03-05 08:00", "02", "60.0", "06", "22.0");
        record(app, SCALE, "2024-03-06 08:00", "02", "61.0", "06", "22.4");
        HomeActivity home = home();
        historyList(home, 3);
        home.findViewById(R.id.zoom_in_chart).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DataDetailHorizontalChartActivity.class.getName(), intent.getComponent().getClassName());
        DataDetailHorizontalChartActivity chart = Robolectric.buildActivity(DataDetailHorizontalChartActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                app.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        LineChart line = chart.findViewById(R.id.chart);
        // The chart is expected to hold one entry per stored record, two here.
        run(() -> line.getData() != null && line.getData().getEntryCount() == 2);
    }

    @Test
    public void calendarHistoryListsTheDayAndOpensTheEightElectrodeReport() throws Exception {
        record(app, SCALE, "2024-03-05 08:00", "02", "60.0", "06", "22.0");
        record(app, SCALE, "2024-03-06 07:00", "02", "61.5", "06", "22.6");
        // The value under 52 carries the segment impedances the eight-electrode report is computed
        // from.
        record(app, SUPER3, "2024-03-06 08:00", "02", "61.0", "06", "22.4", "03", "27.0", "52", IMPEDANCES);
        HomeActivity home = home();
        historyList(home, 3);
        DataDetailFragment detail = home.findFragment(HomeFragment.class).findChildFragment(DataDetailFragment.class);
        // The title bar's right view opens the calendar history.
        detail.getTitleBar().getRightView().performClick();
        run(() -> home.findFragment(HistoryFragment.class) != null);
        HistoryFragment calendar = top(home, HistoryFragment.class);
        RecyclerView day = layout(calendar.getView().findViewById(R.id.rv_list));
        // Only the two records of the shown day are listed; the one from the day before is not.
        run(() -> layout(day).getAdapter().getItemCount() == 2);
        // the day's weighings: one deleted by a long press, the other opens its report
        BaseQuickAdapter rows = (BaseQuickAdapter) day.getAdapter();
        // The row order of the day is not relied on: the row holding the SCALE record is found by
        // its device id.
        int scaleRow = SCALE.equals(((ScaleRecord) rows.getItem(0)).getDeviceId()) ? 0 : 1;
        day.getChildAt(scaleRow).performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.operation_confirm));
        run(() -> layout(day).getAdapter().getItemCount() == 1);
        // Two records remain in storage: the earlier day's and the eight-electrode one.
        assertEquals(2, ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 10).size());
        day.getChildAt(0).performClick();
        run(() -> home.findFragment(WeightReportSupBIAFragment.class) != null);
        View report = top(home, WeightReportSupBIAFragment.class).getView();
        // the composition of the impedances (eight-electrode algorithm) fills the score and body type grid
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_health_hint).getVisibility());
        // The body type grid holds nine cells.
        assertEquals(9, ((GridView) report.findViewById(R.id.bodytypeRange)).getAdapter().getCount());
    }

    /** The measurement of a Super_fat_Scale2 as the scale service hands it to the report screen. */
    @Test
    public void measurementOfASuperScaleOpensItsReport() throws Exception {
        // Mode 0 is passed for this Super_fat_Scale2 record and mode 1 for the plain scale record
        // in the next test.
        ReportActivity report = reportOf(record(app, SUPER2, "2024-03-06 08:00", "02", "61.0", "06", "22.4", "03", "27.0", "18", "520"), 0);
        View page = report.findFragment(WeightReportSupFragment.class).getView();
        // the body age comes from the four-electrode result of the CS-Bias algorithm
        assertEquals("37", text(page, R.id.tv_bmi));
        assertEquals(View.VISIBLE, page.findViewById(R.id.body_body_fat).findViewById(R.id.tv_value_left).getVisibility());
        // protein at the tenth the report shows: 20 % of the fat-free mass (Sun et al.: 45.5 kg of 61 kg)
        assertEquals("14.9%", text(page.findViewById(R.id.body_protein), R.id.tv_value_left));
    }

    @Test
    public void aRecordWithoutBodyFatGivesAWeightOnlyReport() throws Exception {
        ReportActivity report = reportOf(record(app, SCALE, "2024-03-06 08:00", "02", "61.0", "06", "22.4"), 1);
        View page = report.findFragment(WeightReportFragment.class).getView();
        // Without a 03 value, the body fat row's value is hidden but keeps its place in the
        // layout, being INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.body_body_fat).findViewById(R.id.tv_value_left).getVisibility());
    }

    ReportActivity reportOf(ScaleRecord record, int deviceTypeMode) throws Exception {
        // home() is called first for the scale service it binds, because the report screen takes
        // its record from HomeActivity.scaleService.
        home();
        HomeActivity.scaleService.data = record;
        Intent intent = new Intent(app, ReportActivity.class).putExtra("DeviceTypeMode", deviceTypeMode);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // run(() -> true) skips the loop and only idles the main looper once before its check.
        run(() -> true);
        return report;
    }

    static void click(View root, CharSequence text) {
        List<View> found = new ArrayList<>();
        // The cast works because found is created as an ArrayList; found.get(0) fails with an
        // index error if no view shows the text.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Ten segment impedances in ohm, not encoded, as an eight-electrode scale sends them. */
    static final String IMPEDANCES = "{\"isEncrypt\":\"0\",\"z1_20k\":\"380\",\"z2_20k\":\"375\",\"z3_20k\":\"290\","
            + "\"z4_20k\":\"295\",\"z5_20k\":\"25\",\"z1_100k\":\"340\",\"z2_100k\":\"335\",\"z3_100k\":\"260\","
            + "\"z4_100k\":\"265\",\"z5_100k\":\"22\"}";

    @Test
    public void eightElectrodeCardShowsTheValuesTheAlgorithmGivesNoRangesFor() throws Exception {
        // a woman of 106: the eight-electrode algorithm gives no ranges past 99
        UserVo ann = MyApp.getCurrentUser(app);
        // The older birthday is written back before the record and the home screen are created, so
        // the dashboard works with the new age.
        ann.setBirthday("1920-05-01");
        UserRepository.insertOrUpdate(app, ann);
        record(app, SUPER3, "2024-03-06 08:00", "02", "61.0", "06", "22.4", "03", "27.0", "04", "50.5");
        HomeActivity home = home();
        run(() -> home.findViewById(R.id.tv_fat_value) != null);
        // 27.0 is drawn as 27, while 50.5 keeps its decimal.
        assertEquals("27", drawn(home.findViewById(R.id.tv_fat_value)));
        assertEquals("50.5", drawn(home.findViewById(R.id.tv_hydration_value)));
        // With no range for this age, the fat status is hidden while the values themselves are
        // still drawn.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_fat_status).getVisibility());
    }

    /** The value a WeightTextView draws. */
    static String drawn(View value) throws Exception {
        // WeightTextView keeps the string it draws in a private field, read here by reflection;
        // the name passed must match that field.
        Field text = WeightTextView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(value);
    }

    @Test
    public void dashboardCardOpensTheReportAndTheChartOfAValue() throws Exception {
        record(app, SCALE, "2024-03-06 08:00", "02", "61.0", "06", "22.4", "03", "25.5", "18", "505");
        HomeActivity home = home();
        run(() -> home.findViewById(R.id.tv_details) != null);
        // Tapping the fat card opens the history tab with that value's chart, whose first entry is
        // the record's 25.5.
        home.findViewById(R.id.ll_fat).performClick();
        DataDetailFragment history = home.findFragment(HomeFragment.class).findChildFragment(DataDetailFragment.class);
        run(() -> history.isSupportVisible() && history.chart.getData() != null);
        assertEquals(25.5f, history.chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);

        home.findViewById(R.id.menu_home).performClick();
        run(() -> home.findViewById(R.id.tv_details).isShown());
        // Back on the home tab, the details link opens the same record's report, again showing
        // 25.5%.
        home.findViewById(R.id.tv_details).performClick();
        run(() -> home.findFragment(WeightReportFragment.class) != null);
        assertEquals("25.5%", text(top(home, WeightReportFragment.class).getView(), R.id.top_body_fat_rate));
    }
}
