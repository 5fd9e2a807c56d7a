/*
 * Sets up the whole database layer: one static call creates every table, the constructor records a
 * configuration for each DAO, and sessions built from those configurations hand out the DAOs. The
 * usual order is to open the database through an OpenHelper subclass, wrap it in a DaoMaster, call
 * newSession, and then take DAOs from the session. onCreate creates the tables only when the
 * database has no schema yet.
 */
package com.drarebex.dbgreendao.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database (schema version 1): registers every DAO of DaoSession, creates
 * their tables, and opens sessions on the database it was given.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This number goes both to AbstractDaoMaster and to the OpenHelper. A database file stored
     * with a lower version is upgraded instead of passed to onCreate.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of every DAO in the database. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call builds one table, plus its unique index in the DeviceUserDao case. With
        // ifNotExists false, a table that already exists makes its CREATE fail, and the remaining
        // calls never run.
        BabyDataBeanDao.createTable(db, ifNotExists);
        BodyRangeDao.createTable(db, ifNotExists);
        DeviceSensorDao.createTable(db, ifNotExists);
        DeviceUserDao.createTable(db, ifNotExists);
        MealAndSportPlanDao.createTable(db, ifNotExists);
        MealsSportBeanInfoDao.createTable(db, ifNotExists);
        OutDoorDao.createTable(db, ifNotExists);
        ReminderAlarmsDao.createTable(db, ifNotExists);
        ScaleRecordDao.createTable(db, ifNotExists);
        ScaleRecordHeartDao.createTable(db, ifNotExists);
        ScaleRecordHrvDao.createTable(db, ifNotExists);
        ScaleRecordSleepsDao.createTable(db, ifNotExists);
        ScaleRecordStepsDao.createTable(db, ifNotExists);
        ScaleRecordWifiDao.createTable(db, ifNotExists);
        TMallBeanDao.createTable(db, ifNotExists);
        UserSetDao.createTable(db, ifNotExists);
        UserTargetDao.createTable(db, ifNotExists);
        UserVoDao.createTable(db, ifNotExists);
        WeightPlanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO left out here has no DaoConfig in daoConfigMap, so sessions cannot build it even
        // though its table exists.
        registerDaoClass(BabyDataBeanDao.class);
        registerDaoClass(BodyRangeDao.class);
        registerDaoClass(DeviceSensorDao.class);
        registerDaoClass(DeviceUserDao.class);
        registerDaoClass(MealAndSportPlanDao.class);
        registerDaoClass(MealsSportBeanInfoDao.class);
        registerDaoClass(OutDoorDao.class);
        registerDaoClass(ReminderAlarmsDao.class);
        registerDaoClass(ScaleRecordDao.class);
        registerDaoClass(ScaleRecordHeartDao.class);
        registerDaoClass(ScaleRecordHrvDao.class);
        registerDaoClass(ScaleRecordSleepsDao.class);
        registerDaoClass(ScaleRecordStepsDao.class);
        registerDaoClass(ScaleRecordWifiDao.class);
        registerDaoClass(TMallBeanDao.class);
        registerDaoClass(UserSetDao.class);
        registerDaoClass(UserTargetDao.class);
        registerDaoClass(UserVoDao.class);
        registerDaoClass(WeightPlanDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities per session, so loading the same key twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // With IdentityScopeType.None nothing is cached, and each load builds a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables when the database file is first made. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false is enough because onCreate runs only on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
}
