/*
 * Maps DeviceSensor objects to rows of the DEVICE_SENSOR table and back, for greenDAO's generic
 * insert, update, load and query code. Properties gives each field an ordinal, and that ordinal
 * ties together three places that must agree. These are the column order in createTable, the bind
 * index in bindValues (ordinal plus one, since statement parameters count from 1) and the cursor
 * position in readEntity (offset plus ordinal). The id is the row key, and it is read back after
 * insert, tested and extracted through getId and setId.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.DeviceSensor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceSensorDao extends AbstractDao<DeviceSensor, Long> {

    public static final String TABLENAME = "DEVICE_SENSOR";

    /**
     * Ordinals run from 0 to 11 with no gaps and follow the CREATE TABLE column order. Adding or
     * moving a field means renumbering the schema, both bindValues methods and both readEntity
     * methods the same way. Only Id is marked as primary key, mapped to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Pin = new Property(4, String.class, "pin", false, "PIN");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Sensors = new Property(6, String.class, "sensors", false, "SENSORS");
        public final static Property DeviceType = new Property(7, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property IsUsed = new Property(8, int.class, "isUsed", false, "IS_USED");
        public final static Property CreateTimeStamp = new Property(9, Long.class, "CreateTimeStamp", false, "CREATE_TIME_STAMP");
        public final static Property MaxCount = new Property(10, int.class, "maxCount", false, "MAX_COUNT");
        public final static Property IsOnLine = new Property(11, int.class, "isOnLine", false, "IS_ON_LINE");
    }


    /**
     * Builds the DAO with no owning session; DaoSession uses the two-argument form below.
     */
    public DeviceSensorDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceSensorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing. The four int fields are
        // declared NOT NULL, which is what lets readEntity read them without a null check.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_SENSOR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"USER_ID\" TEXT," + // 2: UserId
                "\"NAME\" TEXT," + // 3: name
                "\"PIN\" TEXT," + // 4: pin
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"SENSORS\" TEXT," + // 6: sensors
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 7: deviceType
                "\"IS_USED\" INTEGER NOT NULL ," + // 8: isUsed
                "\"CREATE_TIME_STAMP\" INTEGER," + // 9: CreateTimeStamp
                "\"MAX_COUNT\" INTEGER NOT NULL ," + // 10: maxCount
                "\"IS_ON_LINE\" INTEGER NOT NULL );"); // 11: isOnLine
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_SENSOR\"";
        db.execSQL(sql);
    }

    /**
     * Called with a reused statement for each entity. clearBindings must come first because a null
     * wrapper field is skipped, not bound. Without clearing, that parameter would keep the
     * previous entity's value, whereas after clearing it is sent as SQL NULL. Example: an entity
     * with a null pin leaves parameter 5 unbound, so PIN is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceSensor entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and on insert the AUTOINCREMENT key column then
        // receives a new row id from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(5, pin);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String sensors = entity.getSensors();
        if (sensors != null) {
            stmt.bindString(7, sensors);
        }
        // The int fields are primitives and are always bound; parameter 8 carries deviceType,
        // which is ordinal 7 plus one.
        stmt.bindLong(8, entity.getDeviceType());
        stmt.bindLong(9, entity.getIsUsed());
 
        Long CreateTimeStamp = entity.getCreateTimeStamp();
        if (CreateTimeStamp != null) {
            stmt.bindLong(10, CreateTimeStamp);
        }
        stmt.bindLong(11, entity.getMaxCount());
        stmt.bindLong(12, entity.getIsOnLine());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the raw Android statement. The two
     * bodies must stay identical, or stored rows would differ depending on which statement path
     * greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceSensor entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(5, pin);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String sensors = entity.getSensors();
        if (sensors != null) {
            stmt.bindString(7, sensors);
        }
        stmt.bindLong(8, entity.getDeviceType());
        stmt.bindLong(9, entity.getIsUsed());
 
        Long CreateTimeStamp = entity.getCreateTimeStamp();
        if (CreateTimeStamp != null) {
            stmt.bindLong(10, CreateTimeStamp);
        }
        stmt.bindLong(11, entity.getMaxCount());
        stmt.bindLong(12, entity.getIsOnLine());
    }

    /**
     * offset is where this entity's columns start in the cursor: 0 for a plain query, higher when
     * its columns follow another table's in a joined row. The key sits at offset plus 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new object by passing the columns in constructor order. Nullable columns are
     * checked with isNull so they become null rather than 0 or an empty value, while the four NOT
     * NULL int columns are read directly. Example: with offset 3, deviceType comes from cursor
     * column 10.
     */
    @Override
    public DeviceSensor readEntity(Cursor cursor, int offset) {
        DeviceSensor entity = new DeviceSensor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sensors
            cursor.getInt(offset + 7), // deviceType
            cursor.getInt(offset + 8), // isUsed
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // CreateTimeStamp
            cursor.getInt(offset + 10), // maxCount
            cursor.getInt(offset + 11) // isOnLine
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object in place, using the same column positions as
     * the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceSensor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSensors(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceType(cursor.getInt(offset + 7));
        entity.setIsUsed(cursor.getInt(offset + 8));
        entity.setCreateTimeStamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setMaxCount(cursor.getInt(offset + 10));
        entity.setIsOnLine(cursor.getInt(offset + 11));
     }
    
    /**
     * After an insert, stores the row id SQLite assigned into the entity. For example, inserting
     * with a null id that gets row 42 leaves getId() returning 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeviceSensor entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity not yet inserted, whereas hasKey reads
     * getId directly.
     */
    @Override
    public Long getKey(DeviceSensor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceSensor entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update calls for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
