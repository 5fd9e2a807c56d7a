/*
 * Reads and writes weight plans for MyApp's host user through the shared DaoManager session. Every
 * query except the save filters on the host user's id and returns null when there is no host user.
 * The queries pick the latest plan already started, all plans newest-created first, a plan by its
 * id, and the newest-created plan that covers a given time with one day of slack on its end.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.WeightPlanDao;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class WeightPlanRepository {

    public static void insertOrUpdate(Context context,WeightPlan weightPlan ) {
        getDao(context).insertOrReplace(weightPlan);
    }

    private static WeightPlanDao getDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getWeightPlanDao();
    }


    /**
     * 最近的一个计划
     */
    public static WeightPlan lastWeightPlan(Context context) {
        // Uses the host user, not the current user, so plans stay tied to that account even while
        // another profile is current.
        UserVo hostUser = MyApp.getHostUser(context);
        if (hostUser == null) {
            return null;
        }
        // Keeps plans whose start time is at or before now, sorts by start time descending and
        // takes one, so a plan starting later is ignored until its start passes.
        return getDao(context).queryBuilder().where(WeightPlanDao.Properties.UserId.eq(hostUser.getUserId())).
                where(WeightPlanDao.Properties.StartTime.le(System.currentTimeMillis())).
                orderDesc(WeightPlanDao.Properties.StartTime).
                limit(1).build().unique();
    }

    public static List<WeightPlan> getAllPlan(Context context) {
        UserVo hostUser = MyApp.getHostUser(context);
        if (hostUser == null) {
            return null;
        }
        Query<WeightPlan> query = getDao(context).queryBuilder()
                .where(WeightPlanDao.Properties.UserId.eq(hostUser.getUserId()))
                .orderDesc(WeightPlanDao.Properties.CreateTime)
                .build();
        // Returns null only for a missing host user; a failed query yields an empty list through
        // getList.
        return getList(query);
    }

    /**
     * Query failures are printed and swallowed, so callers always get a list, empty on error.
     */
    private static List<WeightPlan> getList(Query query) {
        List<WeightPlan> list = new ArrayList<>();
        try {
            list = query.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 按计划ID获取计划
     */
    public static WeightPlan lastWeightPlanByPlanId(Context context,String planId) {
        UserVo hostUser = MyApp.getHostUser(context);
        if (hostUser == null) {
            return null;
        }
        // limit(1) stops unique() from throwing if the same plan id appears twice; any one
        // matching row is returned.
        return getDao(context).queryBuilder().where(WeightPlanDao.Properties.UserId.eq(hostUser.getUserId())).
                where(WeightPlanDao.Properties.PlanId.eq(planId)).
                limit(1).build().unique();
    }


    /**
     * 获取开始时间早于startTime、结束时间晚于startTime前一天的最新创建的计划
     */
    public static WeightPlan getWeightPlanBetween(Context context,long startTime) {
        try {
            UserVo hostUser = MyApp.getHostUser(context);
            if (hostUser == null) {
                return null;
            }
            // For startTime 1,000,000,000 ms, a plan qualifies if it starts before that and ends
            // after 913,600,000, so a plan that ended up to a day earlier still counts; ties go to
            // the newest CreateTime.
            return getDao(context).queryBuilder().where(WeightPlanDao.Properties.UserId.eq(hostUser.getUserId())).
                    where(WeightPlanDao.Properties.StartTime.lt(startTime)).
                    // 86400000 ms = 一天
                    where(WeightPlanDao.Properties.EndTime.gt(startTime-86400000L)).
                    orderDesc(WeightPlanDao.Properties.CreateTime).
                    limit(1).build().unique();
        } catch (Exception e) {
            // Any query error is printed and treated like no match, returning null.
            e.printStackTrace();
        }
        return null;
    }




}
