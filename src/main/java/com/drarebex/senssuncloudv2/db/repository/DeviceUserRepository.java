/*
 * Persists DeviceUser records through greenDAO and lists those with a given device id. Unlike the
 * sensor and body range repositories, it applies no user filter on writes or reads.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.DeviceUserDao;
import com.drarebex.dbgreendao.model.DeviceUser;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceUserRepository {
    private static boolean LOGSQL;
    private static boolean LOGVALUES;

    /**
     * Replaces any row with the same primary key. The record is stored as given, without stamping
     * a user id.
     */
    public static void insertOrUpdate(Context context, DeviceUser mDeviceUser) {
        getDao(context).insertOrReplace(mDeviceUser);
    }

    public static List<DeviceUser> getAllDeviceUserByDeviceId(Context context, String deviceId) {
        Query query = getDao(context).queryBuilder()
                .where(DeviceUserDao.Properties.DeviceId.eq(deviceId)).build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        // A failing query is printed and yields an empty list, so callers get a list even on
        // failure.
        try {
            return query.list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static DeviceUserDao getDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getDeviceUserDao();
    }

}
