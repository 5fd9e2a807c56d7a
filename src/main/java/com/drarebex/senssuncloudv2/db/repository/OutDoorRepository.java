/*
 * Stores outdoor activity records through greenDAO and serves reads for the user returned by
 * MyApp.getCurrentUser. The insert and delete methods take no user into account. The read methods
 * return an empty list when there is no current user or it has no id. Every access goes through
 * getOutDoorDao, which initialises DaoManager when it has no session yet.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.OutDoorDao;
import com.drarebex.dbgreendao.model.OutDoor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class OutDoorRepository {
    private static boolean LOGSQL;
    private static boolean LOGVALUES;

    public static void insertOrUpdate(Context context, OutDoor mOutDoor) {
        getOutDoorDao(context).insertOrReplace(mOutDoor);
    }

    /**
     * Deletes every OutDoor row of all users, not only the current user's.
     */
    public static void clearUserVos(Context context) {
        getOutDoorDao(context).deleteAll();
    }

    /**
     * Loads the row by id first, so deletion only runs when the row exists. An unknown id is a
     * no-op.
     */
    public static void deleteOutDoorById(Context context, long id) {
        OutDoor  mUserVo = getOutDoorDao(context).queryBuilder().where(OutDoorDao.Properties.Id.eq(id)).build().unique();
        if (mUserVo != null) {
            getOutDoorDao(context).deleteByKey(id);
        }
    }

    public static List<OutDoor> getAllOutDoor(Context context, String day) {
        List<OutDoor> list = new ArrayList<>();
        UserVo bean = MyApp.getCurrentUser(context);
        if (bean != null && bean.getUserId() != null) {
            Query<OutDoor> build = getOutDoorDao(context).queryBuilder()
                    .where(OutDoorDao.Properties.UserId.eq(bean.getUserId()))
                    .build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return build.list();
        }
        return list;
    }


    /**
     * greenDAO's between includes both ends, so records starting exactly at start_date or end_date
     * are returned.
     */
    public static List<OutDoor> getOutDoorForSignDateBetween(Context context,
                                                             Long start_date,Long end_date) {
        List<OutDoor> list = new ArrayList<>();
        UserVo bean = MyApp.getCurrentUser(context);
        if (bean != null && bean.getUserId() != null) {
            Query<OutDoor> build = getOutDoorDao(context).queryBuilder()
                    .where(OutDoorDao.Properties.UserId.eq(bean.getUserId()))
                    .where(OutDoorDao.Properties.StartTime.between(start_date,end_date))
                    .build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return build.list();
        }
        return list;
    }

    /**
     * Returns up to count records of the current user, the latest EndTime first.
     */
    public static List<OutDoor> getOutDoorLast(Context context, int count) {
        List<OutDoor> list = new ArrayList<>();
        UserVo bean = MyApp.getCurrentUser(context);
        if (bean != null && bean.getUserId() != null) {
            Query<OutDoor> build = getOutDoorDao(context).queryBuilder()
                    .where(OutDoorDao.Properties.UserId.eq(bean.getUserId()))
                    .orderDesc(OutDoorDao.Properties.EndTime)
                    .limit(count)
                    .build();
            // Sets greenDAO's global logging switches from this class's flags, which stay false
            // because nothing here assigns them.
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return build.list();
        }
        return list;
    }

    /**
     * The first call initialises DaoManager with this context if its session is still null.
     */
    private static OutDoorDao getOutDoorDao(Context context){
        if (DaoManager.getInstance().getDaoSession() == null)
            DaoManager.init(context);
        return DaoManager.getInstance().getDaoSession().getOutDoorDao();
    }

}
