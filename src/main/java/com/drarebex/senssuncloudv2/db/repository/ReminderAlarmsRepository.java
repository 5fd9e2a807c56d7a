/*
 * Static helpers that save, find and delete reminder alarm rows through the greenDAO DAO held by
 * the shared DaoManager session, which is set up on first use. Lookups filter by device id alone,
 * by device id and serial, or by device id and clock id. insertOrUpdate uses the serial lookup so
 * that a second save for the same device and serial reuses the stored alarm id. Each query also
 * copies this class's two logging flags into greenDAO's global QueryBuilder switches.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.ReminderAlarmsDao;
import com.drarebex.dbgreendao.model.ReminderAlarms;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ReminderAlarmsRepository {
    /**
     * Neither flag is assigned anywhere in this class, so both stay false and every query here
     * switches greenDAO's SQL and value logging off for all query builders.
     */
    private static boolean LOGSQL;
    private static boolean LOGVALUES;

    public static void insertOrUpdate(Context context, ReminderAlarms bean) {
        // Looks up the stored row by device and serial; greenDAO's unique() returns null when
        // nothing matches and throws when more than one row does.
        ReminderAlarms remindAlarm = getReminderAlarmsForSerial(context,bean.getDeviceId(),bean.getSerial());
        if (remindAlarm==null) {
            getReminderAlarmsDao(context).insertOrReplace(bean);
        } else {
            // Copying the stored alarm id onto the incoming bean gives the saved row the same
            // alarm id as the row already kept for this device and serial, instead of the caller's
            // value.
            bean.setAlarmId(remindAlarm.getAlarmId());
            getReminderAlarmsDao(context).insertOrReplace(bean);
        }

    }

    public static void clearUserVos(Context context) {
        getReminderAlarmsDao(context).deleteAll();
    }

    public static void deleteReminderAlarms(Context context, ReminderAlarms bean) {
        getReminderAlarmsDao(context).delete(bean);
    }

    public static void deleteReminderForDevice(Context context, String device) {
        // Deletes matching rows one by one from the device-id list; a device with no alarms gives
        // an empty list and nothing is deleted.
        List<ReminderAlarms> plist = getReminderAlarmsForId(context,device);
        for (ReminderAlarms p : plist)
            getReminderAlarmsDao(context).delete(p);
    }

    public static ReminderAlarms getReminderAlarmsForSerial(Context context,String device,String serial) {
        Query<ReminderAlarms> query = getReminderAlarmsDao(context).queryBuilder().
                where(ReminderAlarmsDao.Properties.DeviceId.eq(device)).where(ReminderAlarmsDao.Properties.Serial.eq(serial)).build();
        // The flags are static on QueryBuilder, so setting them here after build() but before
        // unique() changes logging for every query in the process.
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;

        return  query.unique();
    }

    public static List<ReminderAlarms> getReminderAlarmsForId(Context context, String device) {
        Query<ReminderAlarms> query = getReminderAlarmsDao(context).queryBuilder().
                where(ReminderAlarmsDao.Properties.DeviceId.eq(device)).build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;

        return  query.list();
    }

    public static ReminderAlarms getReminderAlarmsForId(Context context, String device,String alarmId) {
        Query<ReminderAlarms> query = getReminderAlarmsDao(context).queryBuilder().
                where(ReminderAlarmsDao.Properties.DeviceId.eq(device)).where(ReminderAlarmsDao.Properties.ClockId.eq(alarmId)).build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;

        return  query.unique();
    }




    public static List<ReminderAlarms> getAllReminderAlarms(Context context) {
        return getReminderAlarmsDao(context).loadAll();
    }




    /**
     * Every public method reaches the DAO through here, so the first call from anywhere
     * initialises the shared session with the given context.
     */
    private static ReminderAlarmsDao getReminderAlarmsDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }

        return DaoManager.getInstance().getDaoSession().getReminderAlarmsDao();
    }

}
