/*
 * Keeps DeviceUser rows, which link a device id to a user id with an optional pin, in DEVICE_USER,
 * keyed by an auto-incremented _id. createTable adds a unique index over the device and user pair,
 * so at most one row holds any pair of non-null ids. bindValues writes parameters 1 to 4 in column
 * order, and readEntity reads the same columns from a cursor offset. After an insert, the new _id
 * is written back to the entity.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.DeviceUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_USER". One row per device and user: a second insertOrReplace of the pair replaces the first.
*/
public class DeviceUserDao extends AbstractDao<DeviceUser, Long> {

    public static final String TABLENAME = "DEVICE_USER";

    /**
     * Properties of entity DeviceUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column. Each ordinal is the cursor position after the offset and,
         * plus one, the statement parameter.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Pin = new Property(3, String.class, "pin", false, "PIN");
    }

    public DeviceUserDao(DaoConfig config) {
        super(config);
    }

    public DeviceUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"PIN\" TEXT);"); // 3: pin
        // The index uses the same constraint as the table, so with ifNotExists a second run skips
        // both. SQLite treats NULLs as distinct in a unique index, so rows with a null deviceId or
        // userId never conflict; for example, two rows of (null, "u1") can both exist. Dropping
        // the table also drops this index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DEVICE_USER_DEVICE_ID_USER_ID ON \"DEVICE_USER\"" +
                " (\"DEVICE_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceUser entity) {
        // Every column may be null, and each null skips its bind. Clearing first makes those slots
        // NULL instead of values left from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(4, pin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceUser entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(4, pin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceUser readEntity(Cursor cursor, int offset) {
        DeviceUser entity = new DeviceUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceUser entity, int offset) {
        // All four columns go through isNull checks because none is declared NOT NULL; with offset
        // 2, for instance, pin comes from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(DeviceUser entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's rowId is the _id, and writing it back lets a
        // later update or delete reach the row. When the insert replaces an older row holding the
        // same pair, the entity takes the new id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceUser entity) {
        // The entity must be non-null; one with no id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
