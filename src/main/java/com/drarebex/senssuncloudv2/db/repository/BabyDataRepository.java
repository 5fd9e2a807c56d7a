/*
 * Reads and writes baby measurement records through greenDAO. Every static method gets its DAO
 * from the shared DaoManager session, which is set up from the given context on first use. Queries
 * are ordered by RecordDate. Each query copies this class's logging flags into greenDAO's
 * process-wide QueryBuilder switches before listing results.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.BabyDataBeanDao;
import com.drarebex.dbgreendao.model.BabyDataBean;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class BabyDataRepository {

    /**
     * These are copied into the static QueryBuilder.LOG_SQL and LOG_VALUES before each query runs.
     * Those switches are global, so the repository that ran most recently decides logging for
     * every later query.
     */
    private static boolean LOGSQL;
    private static boolean LOGVALUES;

    public static void insertOrUpdate(Context context, BabyDataBean mBabyDataBean) {
        getBabyDao(context).insertOrReplace(mBabyDataBean);
    }

    public static List<BabyDataBean> getAllBabyData(Context context, boolean isDESC) {
        Query<BabyDataBean> userQuery;
        if (isDESC){
            userQuery = getBabyDao(context).queryBuilder()
                    .orderDesc(BabyDataBeanDao.Properties.RecordDate).build();
        } else {
            userQuery = getBabyDao(context).queryBuilder()
                    .orderAsc(BabyDataBeanDao.Properties.RecordDate).build();
        }
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return userQuery.list();
    }

    public static void deleteBabyData(Context context, BabyDataBean mBabyDataBean){
        getBabyDao(context).delete(mBabyDataBean);
    }

    private static BabyDataBeanDao getBabyDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getBabyDataBeanDao();
    }

    public static List<BabyDataBean> getScaleRecordByTime(Context context, long startTime, long endTime) {
        // Both CreateTime bounds are inclusive. The rows come back sorted by RecordDate, which is
        // a different column, newest first.
        Query<BabyDataBean> babyDataBeanQuery = getBabyDao(context).queryBuilder().where(BabyDataBeanDao.Properties.CreateTime.ge(startTime)).
                where(BabyDataBeanDao.Properties.CreateTime.le(endTime)).
                orderDesc(BabyDataBeanDao.Properties.RecordDate).build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return babyDataBeanQuery.list();
    }

}
