/*
 * Keeps device sensor records in greenDAO for the host user from MyApp, rather than the current
 * user. Before inserting, it looks up an existing row with the same device type and IsUsed 0 for
 * that user, deletes it by id, then inserts the new record. Lookups filter by the host user's id.
 * They return null or an empty list instead of throwing when the host user is missing or the query
 * fails.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.DeviceSensorDao;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceSensorRepository {
    private static boolean LOGSQL;
    private static boolean LOGVALUES;

    /**
     * Stamps the host user's id on the incoming record. With no host user or id, the method
     * returns without writing.
     */
    public static void insertOrUpdate(Context context, DeviceSensor mSensorStatistics) {
        UserVo user = MyApp.getHostUser(context);
        if (user == null || user.getUserId() == null) {
            return;
        }
        mSensorStatistics.setUserId(user.getUserId());
        // replace any existing sensor of the same device type
        DeviceSensor deviceSensor = getDeviceSensorByType(context, mSensorStatistics.getDeviceType());
        if(deviceSensor != null) {
            deleteSensorStatisticsWithId(context, deviceSensor.getId());
        }
        getDeviceSensorDao(context).insertOrReplace(mSensorStatistics);
    }

    /**
     * Removes all rows for every user.
     */
    public static void clearSensorStatisticss(Context context) {
        getDeviceSensorDao(context).deleteAll();
    }

    /**
     * Loads the row first, so an unknown id does nothing rather than passing null to delete.
     */
    public static void deleteSensorStatisticsWithId(Context context, long id){
        DeviceSensor deviceSensor = getDeviceSensorForId(context, id);
        if(deviceSensor != null) {
            getDeviceSensorDao(context).delete(deviceSensor);
        }
    }

    public static void deleteSensorStatistics(Context context, DeviceSensor mSensorStatistics){
        getDeviceSensorDao(context).delete(mSensorStatistics);
    }

    public static DeviceSensor getDeviceSensorForId(Context context, long id) {
        return getDeviceSensorDao(context).load(id);
    }

    /**
     * unique() throws when several rows match this device id for the host user. That case, like
     * any other failure, is turned into null.
     */
    public static DeviceSensor getDeviceSensorForDeviceId(Context context, String id) {
        UserVo user = MyApp.getHostUser(context);
        if (user == null || user.getUserId() == null) {
            return null;
        }
        Query query = getDeviceSensorDao(context).queryBuilder()
                .where(DeviceSensorDao.Properties.DeviceId.eq(id))
                .where(DeviceSensorDao.Properties.UserId.eq(user.getUserId())).build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        try {
            return (DeviceSensor) query.unique();
        } catch (Exception e) {
            return null;
        }
    }

    public static List<DeviceSensor> getAllDeviceSensors(Context context) {
        UserVo user = MyApp.getHostUser(context);
        if (user == null || user.getUserId() == null) {
            return new ArrayList<>();
        }
        // Only rows with IsUsed equal to 0 are returned. A failing query is printed and gives an
        // empty list.
        Query query = getDeviceSensorDao(context).queryBuilder()
                .where(DeviceSensorDao.Properties.IsUsed.eq(0))
                .where(DeviceSensorDao.Properties.UserId.eq(user.getUserId())).build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        try {
            return query.list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static DeviceSensor getDeviceSensorByType(Context context, int deviceType) {
        UserVo user = MyApp.getHostUser(context);
        if (user == null || user.getUserId() == null) {
            return null;
        }
        // limit(1) stops unique() from failing when several active sensors share a type. No order
        // is set, so the row used is whichever the database yields first.
        Query query = getDeviceSensorDao(context).queryBuilder()
                .where(DeviceSensorDao.Properties.DeviceType.eq(deviceType))
                .where(DeviceSensorDao.Properties.UserId.eq(user.getUserId()))
                .where(DeviceSensorDao.Properties.IsUsed.eq(0)).limit(1).build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        try {
            return (DeviceSensor) query.unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Initializes the shared DaoManager on first use when no session exists.
     */
    private static DeviceSensorDao getDeviceSensorDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getDeviceSensorDao();
    }

}
