/*
 * Maps ReminderAlarms objects to rows of the REMINDER_ALARMS table and back for the greenDAO base
 * class. The Properties ordinals, the column order in createTable, the 1-based bind indices in
 * bindValues and the cursor offsets in readEntity all follow one sequence, so adding or moving a
 * column means changing all four together. On insert, SQLite assigns the _id when alarmId is null,
 * and updateKeyAfterInsert copies that id back onto the entity.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.ReminderAlarms;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REMINDER_ALARMS".
*/
public class ReminderAlarmsDao extends AbstractDao<ReminderAlarms, Long> {

    public static final String TABLENAME = "REMINDER_ALARMS";

    /**
     * Properties of entity ReminderAlarms.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks alarmId as the primary key. Its column is _id rather than a name
         * derived from the field, so queries must use this Property or the literal _id.
         */
        public final static Property AlarmId = new Property(0, Long.class, "alarmId", true, "_id");
        public final static Property ClockId = new Property(1, String.class, "clockId", false, "CLOCK_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Hour = new Property(3, String.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(4, String.class, "minute", false, "MINUTE");
        public final static Property Sound = new Property(5, String.class, "sound", false, "SOUND");
        public final static Property Week = new Property(6, String.class, "week", false, "WEEK");
        public final static Property Serial = new Property(7, String.class, "serial", false, "SERIAL");
        /**
         * Status is a primitive int, so unlike the other columns it can never be null, and the
         * table declares it NOT NULL.
         */
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
    }

    public ReminderAlarmsDao(DaoConfig config) {
        super(config);
    }

    public ReminderAlarmsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS the statement fails when the table is already present, so pass
        // true when this may run on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so in SQLite it is the rowid. AUTOINCREMENT also keeps
        // ids from being reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"REMINDER_ALARMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: alarmId
                "\"CLOCK_ID\" TEXT," + // 1: clockId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"HOUR\" TEXT," + // 3: hour
                "\"MINUTE\" TEXT," + // 4: minute
                "\"SOUND\" TEXT," + // 5: sound
                "\"WEEK\" TEXT," + // 6: week
                "\"SERIAL\" TEXT," + // 7: serial
                "\"STATUS\" INTEGER NOT NULL);"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMINDER_ALARMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReminderAlarms entity) {
        // Clearing first matters because the statement can be reused. A null field is skipped
        // below, and without the reset it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long alarmId = entity.getAlarmId();
        // A null alarmId leaves parameter 1 NULL, which makes SQLite assign the next id on insert.
        // For example, if the highest id ever used is 7, the row gets 8.
        if (alarmId != null) {
            stmt.bindLong(1, alarmId);
        }

        String clockId = entity.getClockId();
        if (clockId != null) {
            stmt.bindString(2, clockId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(4, hour);
        }

        String minute = entity.getMinute();
        if (minute != null) {
            stmt.bindString(5, minute);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(6, sound);
        }

        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(7, week);
        }

        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(8, serial);
        }
        // Status is always bound because the column is NOT NULL and the getter returns a
        // primitive.
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReminderAlarms entity) {
        // These are the same bindings as the DatabaseStatement overload; keep both in step when
        // columns change.
        stmt.clearBindings();

        Long alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindLong(1, alarmId);
        }

        String clockId = entity.getClockId();
        if (clockId != null) {
            stmt.bindString(2, clockId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(4, hour);
        }

        String minute = entity.getMinute();
        if (minute != null) {
            stmt.bindString(5, minute);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(6, sound);
        }

        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(7, week);
        }

        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(8, serial);
        }
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, hence offset + 0. A NULL key
        // comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReminderAlarms readEntity(Cursor cursor, int offset) {
        ReminderAlarms entity = new ReminderAlarms();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReminderAlarms entity, int offset) {
        // The offset lets the entity's columns start anywhere in the cursor row. With offset 3,
        // alarmId is read from column 3 and status from column 11.
        entity.setAlarmId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClockId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHour(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMinute(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSound(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeek(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSerial(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // There is no isNull check here because the NOT NULL constraint keeps the STATUS column
        // filled.
        entity.setStatus(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReminderAlarms entity, long rowId) {
        // The rowid SQLite returns from the insert is the _id value, because an INTEGER PRIMARY
        // KEY aliases the rowid. It is written back into the entity and returned as the key.
        entity.setAlarmId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReminderAlarms entity) {
        // Returns null both for a null entity and for one that has no id assigned yet.
        if(entity != null) {
            return entity.getAlarmId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReminderAlarms entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one.
        // False means the row has no id yet.
        return entity.getAlarmId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
