/*
 * Stores and sums a user's meal and exercise plan entries in a greenDAO table, and most methods
 * scope their queries to the user returned by MyApp.getHostUser. Writes go through insertOrUpdate,
 * which first asks checkDataExistAndDelete to remove any row with the same classify name, item
 * name and date, so that one such row remains per user. Nutrition and calorie totals come from raw
 * SQL SUM queries, returned as string maps keyed by the public sum* names. The remaining lookups
 * use greenDAO query builders. Every DAO access goes through getMealAndSportPlanDao, which
 * initialises DaoManager when it has no session yet.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.drarebex.dbgreendao.dao.MealAndSportPlanDao;
import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;
import com.util.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MealAndSportPlanRepository {
    /**
     * Private and never assigned in this class, so both flags keep Java's default of false when
     * they are copied into greenDAO's global QueryBuilder logging switches.
     */
    private static boolean LOGSQL;
    private static boolean LOGVALUES;

    private static final String TAG = "MealAndSportPlanReposit";

    /**
     * These names serve twice, as column aliases in the SUM queries and as keys of the returned
     * maps. They are not final, so reassigning one changes both uses.
     */
    public static String sumKcal = "sumKcal";
    public static String sumCount = "sumCount";
    public static String sumCarbohydrate = "sumCarbohydrate";
    public static String sumFat = "sumFat";
    public static String sumProtein = "sumProtein";

    /**
     * Does nothing when there is no host user or it has no id. Otherwise the entity's userId is
     * overwritten with the host user's id before the duplicate check. The check then uses the
     * entity's classifyName, itemName and date.
     */
    public static void insertOrUpdate(Context context, MealAndSportPlan m) {
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            m.setUserId(bean.getUserId());
            // A false result means two or more matching rows already exist. In that case nothing
            // is written and only an error is logged.
            if (checkDataExistAndDelete(context, m)) {
                getMealAndSportPlanDao(context).insertOrReplace(m);
            } else {
                LOG.e("PlanRepository", "添加数据失败");
            }
        }
    }

    //检查是否存在
    public static boolean checkDataExistAndDelete(Context context, MealAndSportPlan m) {
        // Returns true when the entity may be inserted. With 0 matches it returns true and leaves
        // the table as it is. With exactly 1 match it deletes that row first and returns true.
        // With 2 or more matches it deletes nothing and returns false, and with no host user it
        // also returns false.
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            Query<MealAndSportPlan> build = getMealAndSportPlanDao(context).queryBuilder()
                    .where(
                            MealAndSportPlanDao.Properties.UserId.eq(bean.getUserId()),
                            MealAndSportPlanDao.Properties.ClassifyName.eq(m.classifyName),
                            MealAndSportPlanDao.Properties.ItemName.eq(m.itemName),
                            MealAndSportPlanDao.Properties.Date.eq(m.date)
                    ).build();

            // Each list() call runs the query again, so a single-match case executes it up to
            // three times.
            if (build.list().size() == 1) {
                deleteMealAndSportPlan(context, build.list().get(0));
                return true;
            } else if (build.list().size() == 0) {
                return true;
            } else {  //数据长度大于1！不应该有此情况出现
                return false;
            }
        }
        return false;
    }


    //检查是否存在
    public static MealAndSportPlan checkDataExist(Context context, String classifyName, String date, String itemName) {
        // Returns the one row matching user, item name, classify name and date. It returns null
        // when nothing matches, when several rows match, or when there is no host user.
        MealAndSportPlan mPlan = null;
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            Query<MealAndSportPlan> build = getMealAndSportPlanDao(context).queryBuilder()
                    .where(
                            MealAndSportPlanDao.Properties.UserId.eq(bean.getUserId()),
                            MealAndSportPlanDao.Properties.ItemName.eq(itemName),
                            MealAndSportPlanDao.Properties.ClassifyName.eq(classifyName),
                            MealAndSportPlanDao.Properties.Date.eq(date)
                    ).build();

            if (build.list().size() == 1) {
                mPlan = build.list().get(0);
            }
        }
        return mPlan;
    }

    /**
     * Deletes by the entity's primary key, so the passed object must have been loaded from or
     * stored in this table.
     */
    public static void deleteMealAndSportPlan(Context context, MealAndSportPlan m) {
        getMealAndSportPlanDao(context).delete(m);
    }

    //按日期合计饮食总数
    public static HashMap<String, String> getSumAllMealItemByDate(Context context, String date) {
        // Totals every non-sport row of the host user on the given date. The date and user are
        // both fixed by the WHERE clause, so the GROUP BY yields at most one row. When nothing
        // matches, the cursor is empty and the map is returned without any keys, so callers must
        // handle missing entries. Example: two meal rows with kcal 300 and 250 produce sumKcal as
        // the string form of 550.
        HashMap<String, String> map = new HashMap<>();
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            String sql = "select " +
                    "sum(" + MealAndSportPlanDao.Properties.Kcal.columnName + ") as " + sumKcal + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Count.columnName + ") as " + sumCount + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Carbohydrate.columnName + ") as " + sumCarbohydrate + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Fat.columnName + ") as " + sumFat + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Protein.columnName + ") as " + sumProtein +
                    " from " + getMealAndSportPlanDao(context).getTablename() + " where " +
                    MealAndSportPlanDao.Properties.UserId.columnName + "='" + bean.getUserId() + "' and " +
                    MealAndSportPlanDao.Properties.ItemType.columnName + "!='" + MealAndSportPlan.SPORT + "' and " +
                    MealAndSportPlanDao.Properties.Date.columnName + "=? group by " +
                    MealAndSportPlanDao.Properties.UserId.columnName + " , " +
                    MealAndSportPlanDao.Properties.Date.columnName;
            // The session used here is the one getMealAndSportPlanDao initialised while the SQL
            // string was being built. That call ran first, so the session is not null at this
            // point.
            Cursor cursor = DaoManager.getInstance().getDaoSession().getDatabase()
                    .rawQuery(sql, new String[]{String.valueOf(date)});
            // Values are read by position, in the order of the SELECT list: kcal, count,
            // carbohydrate, fat, protein. Reordering the SELECT requires changing these indexes as
            // well.
            while (cursor.moveToNext()) {
                map.put(sumKcal, cursor.getString(0));
                map.put(sumCount, cursor.getString(1));
                map.put(sumCarbohydrate, cursor.getString(2));
                map.put(sumFat, cursor.getString(3));
                map.put(sumProtein, cursor.getString(4));
            }
            // This runs after the query, so it only affects query builders used later anywhere in
            // the app.
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
        }
        return map;
    }

    //按时间范围合计饮食总数
    public static HashMap<String, String> getSumAllMealItemByPlan(Context context, long start, long end) {
        // Totals non-sport rows whose TimeStamp lies within start and end, both ends included.
        // Grouping only by user merges every day in the range into one row. Example: start 1000
        // and end 2000 include rows stamped exactly 1000 and 2000. The map stays empty when no row
        // matches or there is no host user.
        HashMap<String, String> map = new HashMap<>();
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            String sql = "select " +
                    "sum(" + MealAndSportPlanDao.Properties.Kcal.columnName + ") as " + sumKcal + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Count.columnName + ") as " + sumCount + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Carbohydrate.columnName + ") as " + sumCarbohydrate + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Fat.columnName + ") as " + sumFat + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Protein.columnName + ") as " + sumProtein +
                    " from " + getMealAndSportPlanDao(context).getTablename() + " where " +
                    MealAndSportPlanDao.Properties.UserId.columnName + "='" + bean.getUserId() + "' and " +
                    MealAndSportPlanDao.Properties.ItemType.columnName + "!='" + MealAndSportPlan.SPORT + "' and " +
                    MealAndSportPlanDao.Properties.TimeStamp.columnName + "<='" + end + "' and "+
                    MealAndSportPlanDao.Properties.TimeStamp.columnName + ">='" + start + "' group by " +
                    MealAndSportPlanDao.Properties.UserId.columnName;
            Cursor cursor = DaoManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                map.put(sumKcal, cursor.getString(0));
                map.put(sumCount, cursor.getString(1));
                map.put(sumCarbohydrate, cursor.getString(2));
                map.put(sumFat, cursor.getString(3));
                map.put(sumProtein, cursor.getString(4));
            }
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
        }
        return map;
    }



    //按日期和类型合计总数
    public static HashMap<String, String> getSumAllMealItemByDateAndType(Context context, String date, int itemType) {
        // Unlike getSumAllMealItemByDate, this filters on the exact item type instead of excluding
        // SPORT. Passing MealAndSportPlan.SPORT therefore totals exercise rows.
        HashMap<String, String> map = new HashMap<>();
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            String sql = "select " +
                    "sum(" + MealAndSportPlanDao.Properties.Kcal.columnName + ") as " + sumKcal + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Count.columnName + ") as " + sumCount + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Carbohydrate.columnName + ") as " + sumCarbohydrate + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Fat.columnName + ") as " + sumFat + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Protein.columnName + ") as " + sumProtein +
                    " from " + getMealAndSportPlanDao(context).getTablename() + " where " +
                    MealAndSportPlanDao.Properties.UserId.columnName + "='" + bean.getUserId() + "' and " +
                    MealAndSportPlanDao.Properties.ItemType.columnName + "='" + itemType + "' and " +
                    MealAndSportPlanDao.Properties.Date.columnName + "=? group by " +
                    MealAndSportPlanDao.Properties.UserId.columnName + " , " +
                    MealAndSportPlanDao.Properties.Date.columnName;
            Cursor cursor = DaoManager.getInstance().getDaoSession().getDatabase()
                    .rawQuery(sql, new String[]{String.valueOf(date)});
            while (cursor.moveToNext()) {
                map.put(sumKcal, cursor.getString(0));
                map.put(sumCount, cursor.getString(1));
                map.put(sumCarbohydrate, cursor.getString(2));
                map.put(sumFat, cursor.getString(3));
                map.put(sumProtein, cursor.getString(4));
            }
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
        }
        return map;
    }

    //按日期和餐段合计总数
    public static HashMap<String, String> getSumAllMealItemByDateAndName(Context context, String date, String name) {
        // Filters by classify name and date with no item-type condition, so the totals include any
        // sport rows that share that classify name.
        HashMap<String, String> map = new HashMap<>();
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            String sql = "select " +
                    "sum(" + MealAndSportPlanDao.Properties.Kcal.columnName + ") as " + sumKcal + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Count.columnName + ") as " + sumCount + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Carbohydrate.columnName + ") as " + sumCarbohydrate + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Fat.columnName + ") as " + sumFat + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Protein.columnName + ") as " + sumProtein +
                    " from " + getMealAndSportPlanDao(context).getTablename() + " where " +
                    MealAndSportPlanDao.Properties.UserId.columnName + "='" + bean.getUserId() + "' and " +
                    MealAndSportPlanDao.Properties.ClassifyName.columnName + "=? and " +
                    MealAndSportPlanDao.Properties.Date.columnName + "=? group by " +
                    MealAndSportPlanDao.Properties.UserId.columnName + " , " +
                    MealAndSportPlanDao.Properties.Date.columnName;
            // The bound values follow the placeholder order in the SQL, classify name first and
            // then date. Swapping them would match the wrong columns.
            Cursor cursor = DaoManager.getInstance().getDaoSession().getDatabase()
                    .rawQuery(sql, new String[]{String.valueOf(name), String.valueOf(date)});
            while (cursor.moveToNext()) {
                map.put(sumKcal, cursor.getString(0));
                map.put(sumCount, cursor.getString(1));
                map.put(sumCarbohydrate, cursor.getString(2));
                map.put(sumFat, cursor.getString(3));
                map.put(sumProtein, cursor.getString(4));
            }
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
        }
        return map;
    }

    //按日期合计运动消耗总数
    public static HashMap<String, String> getSumAllSportItemByDate(Context context, String date) {
        // Only sport rows are counted, and only kcal and count are summed. The map therefore holds
        // at most the sumKcal and sumCount keys.
        HashMap<String, String> map = new HashMap<>();
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            String sql = "select " +
                    "sum(" + MealAndSportPlanDao.Properties.Kcal.columnName + ") as " + sumKcal + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Count.columnName + ") as " + sumCount +
                    " from " + getMealAndSportPlanDao(context).getTablename() + " where " +
                    MealAndSportPlanDao.Properties.UserId.columnName + "='" + bean.getUserId() + "' and " +       //userId
                    MealAndSportPlanDao.Properties.ItemType.columnName + "='" + MealAndSportPlan.SPORT + "' and " +    //运动
                    MealAndSportPlanDao.Properties.Date.columnName + "=? group by " +
                    MealAndSportPlanDao.Properties.UserId.columnName + " , " +
                    MealAndSportPlanDao.Properties.Date.columnName;
            Cursor cursor = DaoManager.getInstance().getDaoSession().getDatabase()
                    .rawQuery(sql, new String[]{String.valueOf(date)});
            while (cursor.moveToNext()) {
                map.put(sumKcal, cursor.getString(0));
                map.put(sumCount, cursor.getString(1));
            }
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
        }
        return map;
    }

    //按日期按item名称合计消耗总数
    public static HashMap<String, String> getSumAllSportItemByDateAndName(Context context, String date, String name) {
        // Despite its name, this has no item-type filter. It totals kcal and count for every row
        // of the host user with that classify name on that date.
        HashMap<String, String> map = new HashMap<>();
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            String sql = "select " +
                    "sum(" + MealAndSportPlanDao.Properties.Kcal.columnName + ") as " + sumKcal + " , " +
                    "sum(" + MealAndSportPlanDao.Properties.Count.columnName + ") as " + sumCount +
                    " from " + getMealAndSportPlanDao(context).getTablename() + " where " +
                    MealAndSportPlanDao.Properties.UserId.columnName + "='" + bean.getUserId() + "' and " +      //userId
                    MealAndSportPlanDao.Properties.ClassifyName.columnName + "=? and " +   //名称
                    MealAndSportPlanDao.Properties.Date.columnName + "=? group by " +
                    MealAndSportPlanDao.Properties.UserId.columnName + " , " +
                    MealAndSportPlanDao.Properties.Date.columnName;
            Cursor cursor = DaoManager.getInstance().getDaoSession().getDatabase()
                    .rawQuery(sql, new String[]{String.valueOf(name), String.valueOf(date)});
            while (cursor.moveToNext()) {
                map.put(sumKcal, cursor.getString(0));
                map.put(sumCount, cursor.getString(1));
            }
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
        }
        return map;
    }

    /**
     * Finds a plan row whose StartTime is at or before the given time and whose EndTime is after
     * it. The interval is half-open, so a row ending exactly at that time is excluded. No user
     * filter is applied. limit(1) stops unique() from failing when several rows match, and the
     * result is null when none does.
     */
    public static MealAndSportPlan getPlanbyDate(Context context, long date) {
        Query<MealAndSportPlan> build = getMealAndSportPlanDao(context).queryBuilder()
                .where(MealAndSportPlanDao.Properties.StartTime.le(date),
                        MealAndSportPlanDao.Properties.EndTime.gt(date)).limit(1).build();
        return build.unique();
    }

    /**
     * The separate where calls are combined with AND. The query returns the non-sport row of the
     * host user with the highest TimeStamp among those whose StartTime has already passed, or null
     * when there is none or no host user.
     */
    public static MealAndSportPlan getNewestItem(Context context) {
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            Query<MealAndSportPlan> build = getMealAndSportPlanDao(context).queryBuilder()
                    .orderDesc(MealAndSportPlanDao.Properties.TimeStamp)
                    .where(MealAndSportPlanDao.Properties.StartTime.le(System.currentTimeMillis()))
                    .where(MealAndSportPlanDao.Properties.UserId.eq(bean.getUserId()))
                    .where(MealAndSportPlanDao.Properties.ItemType.notEq(MealAndSportPlan.SPORT))
                    .limit(1).build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return build.unique();
        }
        return null;
    }

    /**
     * Ascending TimeStamp order with limit 1 picks the first non-sport row stamped at or after the
     * given time whose EndTime has not yet passed that time. It returns null when nothing
     * qualifies.
     */
    public static MealAndSportPlan getPlanItemNearbyTime(Context context, long date) {
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            Query<MealAndSportPlan> build = getMealAndSportPlanDao(context).queryBuilder()
                    .orderAsc(MealAndSportPlanDao.Properties.TimeStamp)
                    .where(MealAndSportPlanDao.Properties.UserId.eq(bean.getUserId()))
                    .where(MealAndSportPlanDao.Properties.TimeStamp.ge(date))
                    .where(MealAndSportPlanDao.Properties.EndTime.ge(date))
                    .where(MealAndSportPlanDao.Properties.ItemType.notEq(MealAndSportPlan.SPORT))
                    .limit(1).build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return build.unique();
        }
        return null;
    }

    /**
     * Returns every row of the host user for the date, meals and sport alike, newest TimeStamp
     * first. Without a host user it returns a new empty list rather than null.
     */
    public static List<MealAndSportPlan> getAllItemByDay(Context context, String date) {
        UserVo bean = MyApp.getHostUser(context);
        if (bean != null && bean.getUserId() != null) {
            Query<MealAndSportPlan> build = getMealAndSportPlanDao(context).queryBuilder()
                    .where(MealAndSportPlanDao.Properties.UserId.eq(bean.getUserId()), MealAndSportPlanDao.Properties.Date.eq(date))
                    .orderDesc(MealAndSportPlanDao.Properties.TimeStamp)
                    .build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return build.list();
        }
        return new ArrayList<>();
    }

    /**
     * 检查计划是否填充完集合中的餐段
     */
    public static boolean checkPlanFillClass(Context context, String... classifyName) {
        // Returns true only if each given classify name has at least one host-user row whose
        // StartTime to EndTime window contains the current time. It stops at the first name
        // without such a row. With no names passed it returns true. A host user is required,
        // because getUserId is called on it directly.
        for (String name : classifyName) {
            Query<MealAndSportPlan> build = getMealAndSportPlanDao(context).queryBuilder()
                    .where(MealAndSportPlanDao.Properties.StartTime.le(new Date().getTime()))
                    .where(MealAndSportPlanDao.Properties.ClassifyName.eq(name))
                    .where(MealAndSportPlanDao.Properties.EndTime.gt(new Date().getTime()))
                    .where(MealAndSportPlanDao.Properties.UserId.eq(MyApp.getHostUser(context).getUserId()))
                    .build();
            if (build.list() == null || build.list().isEmpty()) {
                LOG.i(TAG, "checkPlanFillClass: false" + name);
                return false;
            } else {
                LOG.i(TAG, "checkPlanFillClass: " + new Gson().toJson(build.list()));
            }
        }
        return true;
    }

    /**
     * 检查当前计划中是否有该类型的项目
     */
    public static boolean checkPlanFillType(Context context, int itemType) {
        // Same time-window and user condition as checkPlanFillClass, but applied to one item type.
        // It returns true when at least one row of that type is active now.
        Query<MealAndSportPlan> build = getMealAndSportPlanDao(context).queryBuilder()
                .where(MealAndSportPlanDao.Properties.StartTime.le(new Date().getTime()))
                .where(MealAndSportPlanDao.Properties.ItemType.eq(itemType))
                .where(MealAndSportPlanDao.Properties.EndTime.gt(new Date().getTime()))
                .where(MealAndSportPlanDao.Properties.UserId.eq(MyApp.getHostUser(context).getUserId()))
                .build();
        if (build.list() == null || build.list().isEmpty()) {
            LOG.i(TAG, "checkPlanFillClass: false" + itemType);
            return false;
        } else {
            LOG.i(TAG, "checkPlanFillClass: " + new Gson().toJson(build.list()));
        }
        return true;
    }

    /**
     * DaoManager is initialised lazily with this context the first time any method here needs a
     * session.
     */
    private static MealAndSportPlanDao getMealAndSportPlanDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null)
            DaoManager.init(context);
        return DaoManager.getInstance().getDaoSession().getMealAndSportPlanDao();
    }
}
