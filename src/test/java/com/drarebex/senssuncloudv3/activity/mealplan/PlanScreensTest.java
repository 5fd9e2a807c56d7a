/*
 * Exercises the meal and sport plan screens against a CloudServer seeded once with a catalogue:
 * two meal classes, one food, one sport class and one sport. Before each test a new account is
 * signed in and given a weight record from a day ago and a target weight, which the plan reads as
 * its start and goal weights. Each activity is built from the intent the previous one started. The
 * file's own click, run and until helpers advance the main looper's clock together with real time,
 * and plans() reads the server's plan list directly.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.db.repository.WeightPlanRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.PlanService;
import com.drarebex.senssuncloudv2.http.servermodel.PlanDataBean;
import com.drarebex.senssuncloudv3.activity.bodyrange.BodyRangeScreensTest;
import com.drarebex.shealth.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;

/**
 * The meal and sport plan on the cloud stand-in: a 28-day plan set up on the dashboard (refused
 * until breakfast, lunch and a sport are planned) with a food and its grams and a sport and its
 * minutes, the running plan's day totals from the cloud's records, then the plan history, which leaves out the running plan, and the report of one past
 * its end.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {

    /**
     * One day is 86,400,000 ms. It is used for the record's timestamp and for every plan range
     * below.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static CloudServer server;
    /**
     * A counter appended to the phone prefix, so each test signs in as a new account: the first
     * test ends in 30, the next in 31.
     */
    private static int accounts;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Today's date in MyApp.default1DF, the same form the plan repository uses to select a day's
     * items.
     */
    private final String today = new SimpleDateFormat(MyApp.default1DF).format(new Date());

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
        // The classify names match the dashboard's two meal rows, and eat() checks each one as the
        // classifyName extra.
        server.putCatalogue("mealsClassify", "{classifyId:'c1',name:'早餐'}", "{classifyId:'c2',name:'午餐'}");
        // Oats has 250 kcal per 100 g, so the 150 g that eat() sets gives 375 kcal.
        server.putCatalogue("meals", "{mealsId:'m1',classifyId:'f1',name:'Oats',weight:100,calorie:250,"
                + "carbon:60,fat:10,protein:20,other:10,carbon_v:60,fat_v:10,protein_v:20,other_v:10}");
        server.putCatalogue("sportClassify", "{classifyId:'s1',name:'Running'}");
        // Jog burns 150 kcal in 30 minutes, 5 kcal a minute. Typing 4 then 5 on the keypad gives
        // 45 minutes and 225.0 kcal.
        server.putCatalogue("sport", "{sportId:'p1',classifyId:'s1',classifyName:'Running',name:'Jog',duration:30,calorie:150}");
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Before
    public void signInWithWeightAndGoal() throws Exception {
        // Each test signs in as a different account, so plans from one test never appear in the
        // other's lists.
        BodyRangeScreensTest.signInToCloud(app, server, "1380000003" + accounts++);
        // A weight of 70.0 is set under the same "02" key the record was made with, time-stamped
        // one day back.
        ScaleRecord record = ScaleRecord.ScaleRecordForSensor("02", ScaleRecord.IsSendType.UnUP.Value());
        record.setTimestamp(System.currentTimeMillis() - DAY);
        RecordControl.setValue(record, "02", "70.0");
        ScaleRecordRepository.insertOrUpdate(app, record);
        UserTarget target = new UserTarget();
        target.setUserId(MyApp.getHostUser(app).getUserId());
        // 65.0 becomes the plan's target weight, as the server check after start confirms.
        target.setTargetWeight("65.0");
        UserTargetRepository.insertOrUpdate(app, target);
    }

    @Test
    public void aPlanIsSetUpWithMealsAndSport() {
        // The dashboard fills its rows from the catalogue after set-up, so two meal rows and one
        // sport row are awaited.
        PlanInfoActivity plan = Robolectric.buildActivity(PlanInfoActivity.class,
                new Intent(app, PlanInfoActivity.class).putExtra("type", 1)).setup().get();
        until(() -> plan.llMealPlan.getChildCount() == 2 && plan.llSportPlan.getChildCount() == 1);

        // Starting with nothing planned is refused with this toast, and the activity stays open.
        plan.onRightClick(null);
        assertEquals("请为每一项制定计划后再开启！", ShadowToast.getTextOfLatestToast());
        assertFalse(plan.isFinishing());

        eat(plan, 0, "早餐");
        eat(plan, 1, "午餐");

        click(plan.llSportPlan.getChildAt(0));
        PlanSportListActivity sports = Robolectric.buildActivity(PlanSportListActivity.class,
                shadowOf(plan).getNextStartedActivity()).setup().get();
        search(sports.etFind, sports.recyclerView, "Jog");
        click(sports.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the sport opens a keypad popup; its minutes set the kcal shown in et_kcal.
        View keypad = shadowOf(app).getLatestPopupWindow().getContentView();
        click(keypad.findViewById(R.id.tv4));
        click(keypad.findViewById(R.id.tv5));
        assertEquals("225.0", ((EditText) keypad.findViewById(R.id.et_kcal)).getText().toString());
        click(keypad.findViewById(R.id.tv_sure));
        // The sport item is saved after the tap is handled, so the test waits until today's sport
        // sum has a row before reading sumKcal.
        until(() -> !MealAndSportPlanRepository.getSumAllSportItemByDate(app, today).isEmpty());
        assertEquals(225f, Float.parseFloat(MealAndSportPlanRepository.getSumAllSportItemByDate(app, today)
                .get(MealAndSportPlanRepository.sumKcal)), 0.01f);

        // With both meals and the sport planned, starting succeeds, and the activity finishes once
        // the plan is made.
        plan.onRightClick(null);
        until(plan::isFinishing);
        List<PlanDataBean.DataBean> onServer = plans();
        assertEquals(1, onServer.size());
        assertEquals(70f, onServer.get(0).getWeight(), 0f);
        assertEquals(65f, onServer.get(0).getTargetWeight(), 0f);
        // The plan covers 28 days counted inclusively, so end minus start rounds to 27 days
        // whatever the time of day.
        assertEquals(27, Math.round((onServer.get(0).getEndTime() - onServer.get(0).getStartTime()) / (double) DAY));
        // The plan saved locally as the last weight plan carries the server's id.
        assertEquals(onServer.get(0).get_id(), WeightPlanRepository.lastWeightPlan(app).get_id());

        // the running plan's dashboard fills today's totals from the cloud's records
        for (MealAndSportPlan item : MealAndSportPlanRepository.getAllItemByDay(app, today))
            MealAndSportPlanRepository.deleteMealAndSportPlan(app, item);
        // Today's local items were deleted, so the fresh dashboard's totals can come only from the
        // server's records: 375 × 2 = 750 from the meals and 225 from the sport.
        PlanInfoActivity dashboard = Robolectric.buildActivity(PlanInfoActivity.class).setup().get();
        until(() -> "750.0".equals(dashboard.tvCanEat.getText().toString())
                && "225.0".equals(dashboard.tvCost.getText().toString()));
        assertEquals("已摄入100%", dashboard.tvEatPercent.getText().toString());
    }

    @Test
    public void aPlanPastItsEndIsOffTheDashboardAndReportedInHistory() {
        SimpleDateFormat day = new SimpleDateFormat(MyApp.default1DF);
        long now = System.currentTimeMillis();
        PlanService service = new RetrofitManager().create(PlanService.class);
        // The ended plan ran from 40 days ago to 13 days ago, and its result is uploaded as 64.0,
        // 6.0 below its 70.0 start.
        service.insertPlan(day.format(new Date(now - 40 * DAY)), day.format(new Date(now - 13 * DAY)), "70.0", "65.0")
                .toBlocking().first();
        // The id is read while this is the only plan on the server, so get(0) is that plan.
        String ended = plans().get(0).getPlanId();
        service.mealPlanUpload(ended, "64.0").toBlocking().first();
        // A second plan starting today gives the history one running plan and one ended plan.
        service.insertPlan(day.format(new Date(now)), day.format(new Date(now + 27 * DAY)), "64.0", "60.0")
                .toBlocking().first();

        // the running plan's day outside it on the dashboard
        WeightPlan running = new WeightPlan();
        running.setStartTime(now - 40 * DAY);
        running.setEndTime(now - 13 * DAY);
        // The dashboard reads this static. A range that ended 13 days ago puts today outside it,
        // which brings up the toast.
        MyApp.currWeightPlan = running;
        Robolectric.buildActivity(PlanInfoActivity.class).setup();
        until(() -> "该日期不在当前轻减肥计划内".equals(ShadowToast.getTextOfLatestToast()));

        PlanHistoryActivity history = Robolectric.buildActivity(PlanHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_list);
        // Only the ended plan is listed, because the running one is left out of the history.
        until(() -> list.getAdapter().getItemCount() == 1);
        // Lets the list lay out its row before findViewHolderForAdapterPosition reads it.
        run(100);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent toReport = shadowOf(history).getNextStartedActivity();
        assertEquals(ended, toReport.getStringExtra("planId"));

        PlanReportActivity report = Robolectric.buildActivity(PlanReportActivity.class, toReport).setup().get();
        // The report's time text starts with the ended plan's start date followed by a dash.
        assertTrue(report.tvTime.getText().toString().startsWith(day.format(new Date(now - 40 * DAY)) + "-"));
        // The result line is plan_result_success filled with 70.0 − 64.0 = 6.0, formatted by
        // getStrWeightByUnit with unit 0.
        assertEquals(String.format(app.getString(R.string.plan_result_success),
                com.drarebex.senssuncloudv3.utils.UnitUtilsV3.getStrWeightByUnit("6.0", 0)),
                ((TextView) report.findViewById(R.id.tv_activity_result)).getText().toString());
    }

    /** A meal row of the dashboard: the food found, its grams set to 150 and added for today. */
    private void eat(PlanInfoActivity plan, int row, String meal) {
        // Each meal row opens the food list for its class, so the intent's classifyName must match
        // the row.
        click(plan.llMealPlan.getChildAt(row));
        Intent toList = shadowOf(plan).getNextStartedActivity();
        assertEquals(meal, toList.getStringExtra("classifyName"));
        PlanMealListActivity foods = Robolectric.buildActivity(PlanMealListActivity.class, toList).setup().get();
        search(foods.etFind, foods.recyclerView, "Oats");
        click(foods.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        PlanMealDetailActivity grams = Robolectric.buildActivity(PlanMealDetailActivity.class,
                shadowOf(foods).getNextStartedActivity()).setup().get();
        // The ruler sets the grams directly; saving with onRightClick adds the food for today.
        grams.ruler.setCurrentScale(150);
        grams.onRightClick(null);
        until(grams::isFinishing);
        // The item is found by meal name, day and food. Its count and kcal are stored as strings.
        MealAndSportPlan eaten = MealAndSportPlanRepository.checkDataExist(app, meal, today, "Oats");
        assertNotNull(eaten);
        assertEquals("150", eaten.count);
        assertEquals("375", eaten.kcal);
    }

    private static void search(EditText find, RecyclerView list, String name) {
        find.setText(name);
        // The search action is sent as the keyboard would send it. The one matching entry is
        // awaited, then run(100) lets the RecyclerView bind its row.
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> list.getAdapter().getItemCount() == 1);
        run(100);
    }

    private List<PlanDataBean.DataBean> plans() {
        // Page 1 with up to 50 entries per page, enough for the at most two plans a test makes.
        return new RetrofitManager().create(PlanService.class).getPlanList("1", "50").toBlocking().first().getData();
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // 150 ms of run time lets the click's posted work and any activity start settle.
        run(150);
    }

    private static void run(long millis) {
        // the looper's clock moves the whole time however slowly the machine runs
        for (long ran = 0; ran < millis; ran += 20) {
            // Each step advances the looper clock 20 ms and then sleeps 20 ms of real time, so
            // posted delays and network threads both make progress. millis rounds up to steps of
            // 20: run(150) takes 8 steps, 160 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so that run, click and until need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Unlike LoginScreensTest.until, this checks before moving time, allows 20 seconds, and
     * advances the clock with run(50) between checks; a timeout fails through assertTrue.
     */
    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }
}
