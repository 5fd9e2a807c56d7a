/*
 * Stores and queries body circumference records (waist, hip, bust, arm, thigh and calf) through
 * greenDAO. Writes and most reads are scoped to the user that MyApp reports as current. Inserts
 * stamp that user's id onto the record, and list queries filter by it, returning an empty list
 * when there is no current user or id. The curve-type queries map a CurveType to one measurement
 * column and drop rows where that column is zero. Every DAO comes from the shared DaoManager
 * session, which is initialized on first use.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.BodyRangeDao;
import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;
import com.drarebex.senssuncloudv3.activity.bodyrange.BodyRangeCurveActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class BodyRangeRepository {
    /**
     * Mirrored into greenDAO's global QueryBuilder logging switches before each list call, so they
     * affect queries made anywhere in the process.
     */
    private static boolean LOGSQL;
    private static boolean LOGVALUES;

    /**
     * Overwrites the record's user id with the current user's id. If there is no current user or
     * id, nothing is written and no error is raised.
     */
    public static void insertOrUpdate(Context context, BodyRange mBodyRange) {
        UserVo user = MyApp.getCurrentUser(context);
        if (user != null && user.getUserId() != null) {
            mBodyRange.setUserId(user.getUserId());
            getBodyRangeDao(context).insertOrReplace(mBodyRange);
        }
    }

    /**
     * Deletes every body range row in the table, not only the current user's, because no user
     * filter is applied.
     */
    public static void clearBodyRange(Context context) {
        getBodyRangeDao(context).deleteAll();
    }

    public static void deleteBodyRange(Context context, BodyRange mBodyRange){
        getBodyRangeDao(context).delete(mBodyRange);
    }

    /**
     * Loads by primary key, which is a String here, and returns null when no row has that key.
     * Rows belonging to any user can be returned.
     */
    public static BodyRange getBodyRangeForId(Context context, String id) {
        return getBodyRangeDao(context).load(id);
    }

    /**
     * Returns only this user's rows, sorted by RecordDate: newest first when isDESC is true,
     * oldest first otherwise.
     */
    public static List<BodyRange> getAllBodyRanges(Context context, boolean isDESC) {
        Query<BodyRange> userQuery;
        UserVo user = MyApp.getCurrentUser(context);
        if (user == null || user.getUserId() == null) {
            return new ArrayList<>();
        }
        if (isDESC){
            userQuery = getBodyRangeDao(context).queryBuilder()
                    .where(BodyRangeDao.Properties.UserId.eq(user.getUserId()))
                    .orderDesc(BodyRangeDao.Properties.RecordDate).build();
        } else {
            userQuery = getBodyRangeDao(context).queryBuilder()
                    .where(BodyRangeDao.Properties.UserId.eq(user.getUserId()))
                    .orderAsc(BodyRangeDao.Properties.RecordDate).build();
        }
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return userQuery.list();
    }

    public static List<BodyRange> getAllBodyRangesByCurveType(Context context, BodyRangeCurveActivity.CurveType type, boolean isDESC) {
        Query<BodyRange> userQuery;
        UserVo user = MyApp.getCurrentUser(context);
        if (user == null || user.getUserId() == null) {
            return new ArrayList<>();
        }
        // Picks the column for the requested curve, and notEq(0d) below excludes rows holding 0 in
        // it. For example, a record with waist 0 and hip 90 is left out of the WAIST query but
        // appears in the HIP query.
        Property property = null;
        switch (type) {
            case WAIST:
                property = BodyRangeDao.Properties.Waist;
                break;

            case HIP:
                property = BodyRangeDao.Properties.Hip;
                break;

            case BUST:
                property = BodyRangeDao.Properties.Bust;
                break;

            case ARM:
                property = BodyRangeDao.Properties.Arm;
                break;

            case THIGH:
                property = BodyRangeDao.Properties.Thigh;
                break;

            case CALF:
                property = BodyRangeDao.Properties.Calf;
                break;

            default:
                break;
        }
        if (isDESC){
            userQuery = getBodyRangeDao(context).queryBuilder()
                    .where(BodyRangeDao.Properties.UserId.eq(user.getUserId()), property.notEq(0d))
                    .orderDesc(BodyRangeDao.Properties.RecordDate).build();
        } else {
            userQuery = getBodyRangeDao(context).queryBuilder()
                    .where(BodyRangeDao.Properties.UserId.eq(user.getUserId()), property.notEq(0d))
                    .orderAsc(BodyRangeDao.Properties.RecordDate).build();
        }
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return userQuery.list();
    }

    /**
     * Applies the same user and nonzero-column filter as getAllBodyRangesByCurveType, plus a
     * RecordDate window. SQL BETWEEN is inclusive, so with startTime 100 and endTime 200, records
     * dated exactly 100 or 200 are returned.
     */
    public static List<BodyRange> getBetweenTimeBodyRangesByCurveType(Context context, BodyRangeCurveActivity.CurveType type,
                                                                      long startTime, long endTime, boolean isDESC) {

        Query<BodyRange> userQuery;
        UserVo user = MyApp.getCurrentUser(context);
        if (user == null || user.getUserId() == null) {
            return new ArrayList<>();
        }
        Property property = null;
        switch (type) {
            case WAIST:
                property = BodyRangeDao.Properties.Waist;
                break;

            case HIP:
                property = BodyRangeDao.Properties.Hip;
                break;

            case BUST:
                property = BodyRangeDao.Properties.Bust;
                break;

            case ARM:
                property = BodyRangeDao.Properties.Arm;
                break;

            case THIGH:
                property = BodyRangeDao.Properties.Thigh;
                break;

            case CALF:
                property = BodyRangeDao.Properties.Calf;
                break;

            default:
                break;
        }
        if (isDESC){
            userQuery = getBodyRangeDao(context).queryBuilder()
                    .where(BodyRangeDao.Properties.UserId.eq(user.getUserId()), property.notEq(0d),
                            BodyRangeDao.Properties.RecordDate.between(startTime, endTime))
                    .orderDesc(BodyRangeDao.Properties.RecordDate).build();
        } else {
            userQuery = getBodyRangeDao(context).queryBuilder()
                    .where(BodyRangeDao.Properties.UserId.eq(user.getUserId()), property.notEq(0d),
                            BodyRangeDao.Properties.RecordDate.between(startTime, endTime))
                    .orderAsc(BodyRangeDao.Properties.RecordDate).build();
        }
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return userQuery.list();
    }

    /**
     * Initializes the shared DaoManager from the context when no session exists yet, so any public
     * method can be the first database call.
     */
    private static BodyRangeDao getBodyRangeDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getBodyRangeDao();
    }

}
