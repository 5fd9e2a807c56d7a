/*
 * Saves food and exercise entries for one day under a host user, then checks that a repeated food
 * item replaces the earlier one and that the food and exercise kilocalorie sums are kept apart.
 */
package com.drarebex.senssuncloudv2.db.repository;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MealAndSportPlanRepositoryTest {
    private static final String DAY = "2024-05-01";

    /**
     * Every entry falls on the same DAY with count 100, so only the category, item, type and kcal
     * differ.
     */
    private static MealAndSportPlan entry(String classifyName, String itemName, int itemType, String kcal) {
        MealAndSportPlan m = new MealAndSportPlan();
        m.classifyName = classifyName;
        m.itemName = itemName;
        m.itemType = itemType;
        m.date = DAY;
        m.kcal = kcal;
        m.count = "100";
        return m;
    }

    @Test
    public void sameFoodOnADayIsReplacedAndExerciseStaysOutOfTheFoodSum() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserVo host = new UserVo();
        host.setUserId("host");
        MyApp.setHostUser(host);

        MealAndSportPlanRepository.insertOrUpdate(ctx, entry("早餐", "rice", MealAndSportPlan.MEALS, "200"));
        // Same category (breakfast) and item on the same day, so the 300 kcal row replaces the 200
        // kcal one.
        MealAndSportPlanRepository.insertOrUpdate(ctx, entry("早餐", "rice", MealAndSportPlan.MEALS, "300"));
        MealAndSportPlanRepository.insertOrUpdate(ctx, entry("加餐", "apple", MealAndSportPlan.OTHER, "50"));
        MealAndSportPlanRepository.insertOrUpdate(ctx, entry("运动", "run", MealAndSportPlan.SPORT, "250"));

        // Three rows remain: rice at 300, apple at 50 and run at 250.
        assertEquals(3, MealAndSportPlanRepository.getAllItemByDay(ctx, DAY).size());
        // The meal sum includes the OTHER snack and leaves out SPORT: 300 + 50 = 350.
        assertEquals(350f, Float.parseFloat(MealAndSportPlanRepository.getSumAllMealItemByDate(ctx, DAY)
                .get(MealAndSportPlanRepository.sumKcal)), 0f);
        assertEquals(250f, Float.parseFloat(MealAndSportPlanRepository.getSumAllSportItemByDate(ctx, DAY)
                .get(MealAndSportPlanRepository.sumKcal)), 0f);
    }
}
