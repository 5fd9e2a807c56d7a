/*
 * Turns downloaded meal and sport records into MealAndSportPlan rows. The two public methods copy
 * each record's fields, and both pass through insert, which dates the row and attaches it to a
 * plan cycle before insertOrUpdate stores it. Each record is handled on its own: two lookups and
 * one write per record. Numbers are stored as text.
 */
package com.drarebex.senssuncloudv2.utils.mealplan;

import android.content.Context;

import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.db.repository.WeightPlanRepository;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv3.bean.MealUserData;
import com.drarebex.senssuncloudv3.bean.SportUserData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stores the meals and sports that the cloud holds for the host user as local plan items, the same
 * rows that the plan screens write when an item is added, so that the day sums see them.
 */
public class MealPlanUtils {

    public static void insertNetMealData(List<MealUserData.DataBean> list, Context context) {
        for (MealUserData.DataBean bean : list) {
            MealAndSportPlan item = new MealAndSportPlan();
            item.classifyName = bean.classifyName;
            item.itemType = Utils.getPlanType(bean.classifyName);
            item.itemId = bean.classifyId;
            item.itemName = bean.name;
            // Weight and calories are truncated, not rounded, so 152.9 becomes "152".
            item.count = String.valueOf((int) bean.weight);
            item.kcal = String.valueOf((int) bean.calorie);
            // Carbon, fat and protein go into both the percent fields and the amount fields with
            // the same value.
            item.carbohydratePercent = String.valueOf(bean.carbon);
            item.fatPercent = String.valueOf(bean.fat);
            item.proteinPercent = String.valueOf(bean.protein);
            item.carbohydrate = String.valueOf(bean.carbon);
            item.fat = String.valueOf(bean.fat);
            item.protein = String.valueOf(bean.protein);
            insert(context, item, bean.recordDate, bean.infoId);
        }
    }

    public static void insertNetSportData(List<SportUserData.DataBean> list, Context context) {
        for (SportUserData.DataBean bean : list) {
            MealAndSportPlan item = new MealAndSportPlan();
            item.classifyName = bean.classifyName;
            // Sport rows take a fixed type, while meal rows get theirs from the category name
            // through Utils.getPlanType.
            item.itemType = MealAndSportPlan.SPORT;
            item.itemId = bean.sportId;
            item.itemName = bean.name;
            item.count = String.valueOf(bean.duration);
            item.kcal = String.valueOf((int) bean.calorie);
            insert(context, item, bean.recordDate, bean.infoId);
        }
    }

    /**
     * Dates the item by its record time and puts it in the plan cycle that holds that time: the
     * cycle of a stored item, else the stored weight plan, else a new 28-day cycle from the record.
     */
    private static void insert(Context context, MealAndSportPlan item, long recordDate, String infoId) {
        item.infoId = infoId;
        item.timeStamp = recordDate;
        // date holds the record's day in default1DF's format, while timeStamp keeps the exact
        // milliseconds.
        item.date = Utils.getFormatDate(MyApp.default1DF, new Date(recordDate));
        // Both lookups run every time, though the weight plan is used only when no stored item's
        // cycle matches.
        MealAndSportPlan cycle = MealAndSportPlanRepository.getPlanbyDate(context, recordDate);
        WeightPlan weightPlan = WeightPlanRepository.getWeightPlanBetween(context, recordDate);
        // A stored item's cycle wins over the weight plan, so items in one cycle keep the same
        // bounds and start weights.
        if (cycle != null) {
            item.startTime = cycle.startTime;
            item.endTime = cycle.endTime;
            item.startWeight = cycle.startWeight;
            item.startWeightTarget = cycle.startWeightTarget;
        } else if (weightPlan != null) {
            item.startTime = weightPlan.getStartTime();
            item.endTime = weightPlan.getEndTime();
            item.startWeight = String.valueOf(weightPlan.getWeight());
            item.startWeightTarget = String.valueOf(weightPlan.getTargetWeight());
        } else {
            // In this branch startWeight and startWeightTarget stay unset.
            item.startTime = recordDate;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(recordDate);
            // The end is 27 days after the record at the same clock time, 28 days counting the
            // first, so a record on the 1st gives a cycle ending on the 28th.
            calendar.add(Calendar.DAY_OF_MONTH, 27);
            item.endTime = calendar.getTimeInMillis();
        }
        MealAndSportPlanRepository.insertOrUpdate(context, item);
    }
}
