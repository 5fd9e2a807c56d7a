/*
 * Maps ScaleRecordHeart objects to rows of the SCALE_RECORD_HEART SQLite table through greenDAO's
 * AbstractDao, using a Long primary key held in the entity's id. createTable and dropTable issue
 * the schema SQL. The two bindValues methods copy an entity's 28 fields into a prepared statement
 * for writing, and readKey and both readEntity methods copy a cursor row back into a new or
 * existing entity. All of these paths rely on the column order declared in Properties: a field's
 * ordinal is its cursor column and one less than its bind index. After an insert, the base class
 * hands the new row id to updateKeyAfterInsert, which stores it on the entity, so later getKey and
 * hasKey calls see it.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.ScaleRecordHeart;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCALE_RECORD_HEART".
*/
public class ScaleRecordHeartDao extends AbstractDao<ScaleRecordHeart, Long> {

    /**
     * Table name as written in the DDL below; createTable, the index name and dropTable each use
     * their own literal copy of it, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "SCALE_RECORD_HEART";

    /**
     * Properties of entity ScaleRecordHeart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable and its cursor index in
         * readEntity, and plus one, its bind index in bindValues. Id is the only property flagged
         * as primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * IsSend and ScaleType are Integer in Java but stored as SQLite INTEGER; bindValues widens
         * them with bindLong and readEntity reads them back with getInt.
         */
        public final static Property IsSend = new Property(1, Integer.class, "IsSend", false, "IS_SEND");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, String.class, "DeviceId", false, "DEVICE_ID");
        public final static Property Sensors = new Property(4, String.class, "Sensors", false, "SENSORS");
        /**
         * Timestamp is the only Long besides Id; with UserId and ScaleType it forms the unique
         * index built in createTable.
         */
        public final static Property Timestamp = new Property(5, Long.class, "Timestamp", false, "TIMESTAMP");
        public final static Property BatchId = new Property(6, String.class, "BatchId", false, "BATCH_ID");
        public final static Property ScaleType = new Property(7, Integer.class, "ScaleType", false, "SCALE_TYPE");
        /**
         * The twenty sensor values are all nullable TEXT at ordinals 8 to 27, so sensorValue_k
         * sits at ordinal k+7; for example sensorValue_20 has ordinal 27, cursor column offset+27
         * and bind index 28.
         */
        public final static Property SensorValue_01 = new Property(8, String.class, "sensorValue_01", false, "SENSOR_VALUE_01");
        public final static Property SensorValue_02 = new Property(9, String.class, "sensorValue_02", false, "SENSOR_VALUE_02");
        public final static Property SensorValue_03 = new Property(10, String.class, "sensorValue_03", false, "SENSOR_VALUE_03");
        public final static Property SensorValue_04 = new Property(11, String.class, "sensorValue_04", false, "SENSOR_VALUE_04");
        public final static Property SensorValue_05 = new Property(12, String.class, "sensorValue_05", false, "SENSOR_VALUE_05");
        public final static Property SensorValue_06 = new Property(13, String.class, "sensorValue_06", false, "SENSOR_VALUE_06");
        public final static Property SensorValue_07 = new Property(14, String.class, "sensorValue_07", false, "SENSOR_VALUE_07");
        public final static Property SensorValue_08 = new Property(15, String.class, "sensorValue_08", false, "SENSOR_VALUE_08");
        public final static Property SensorValue_09 = new Property(16, String.class, "sensorValue_09", false, "SENSOR_VALUE_09");
        public final static Property SensorValue_10 = new Property(17, String.class, "sensorValue_10", false, "SENSOR_VALUE_10");
        public final static Property SensorValue_11 = new Property(18, String.class, "sensorValue_11", false, "SENSOR_VALUE_11");
        public final static Property SensorValue_12 = new Property(19, String.class, "sensorValue_12", false, "SENSOR_VALUE_12");
        public final static Property SensorValue_13 = new Property(20, String.class, "sensorValue_13", false, "SENSOR_VALUE_13");
        public final static Property SensorValue_14 = new Property(21, String.class, "sensorValue_14", false, "SENSOR_VALUE_14");
        public final static Property SensorValue_15 = new Property(22, String.class, "sensorValue_15", false, "SENSOR_VALUE_15");
        public final static Property SensorValue_16 = new Property(23, String.class, "sensorValue_16", false, "SENSOR_VALUE_16");
        public final static Property SensorValue_17 = new Property(24, String.class, "sensorValue_17", false, "SENSOR_VALUE_17");
        public final static Property SensorValue_18 = new Property(25, String.class, "sensorValue_18", false, "SENSOR_VALUE_18");
        public final static Property SensorValue_19 = new Property(26, String.class, "sensorValue_19", false, "SENSOR_VALUE_19");
        public final static Property SensorValue_20 = new Property(27, String.class, "sensorValue_20", false, "SENSOR_VALUE_20");
    }


    /**
     * Config-only constructor; unlike the two-argument form below, no session is passed to the
     * base class.
     */
    public ScaleRecordHeartDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to the base class along with the config that carries the table and
     * column setup.
     */
    public ScaleRecordHeartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists true the method
        // can run against an existing schema without error. With false, an existing table makes
        // the first execSQL throw before the index is attempted. The index is created second
        // because it refers to the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. As INTEGER PRIMARY KEY AUTOINCREMENT, _id aliases the
        // SQLite rowid: an insert with no bound id gets one assigned, and ids of deleted rows are
        // not reused. The unique index that follows rejects a second row with the same USER_ID,
        // TIMESTAMP and SCALE_TYPE; for example, inserting user "u1", timestamp 1000, type 2 twice
        // fails on the second insert. SQLite treats NULLs as distinct in that index, so rows with
        // any of the three null never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_RECORD_HEART\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_SEND\" INTEGER," + // 1: IsSend
                "\"USER_ID\" TEXT," + // 2: UserId
                "\"DEVICE_ID\" TEXT," + // 3: DeviceId
                "\"SENSORS\" TEXT," + // 4: Sensors
                "\"TIMESTAMP\" INTEGER," + // 5: Timestamp
                "\"BATCH_ID\" TEXT," + // 6: BatchId
                "\"SCALE_TYPE\" INTEGER," + // 7: ScaleType
                "\"SENSOR_VALUE_01\" TEXT," + // 8: sensorValue_01
                "\"SENSOR_VALUE_02\" TEXT," + // 9: sensorValue_02
                "\"SENSOR_VALUE_03\" TEXT," + // 10: sensorValue_03
                "\"SENSOR_VALUE_04\" TEXT," + // 11: sensorValue_04
                "\"SENSOR_VALUE_05\" TEXT," + // 12: sensorValue_05
                "\"SENSOR_VALUE_06\" TEXT," + // 13: sensorValue_06
                "\"SENSOR_VALUE_07\" TEXT," + // 14: sensorValue_07
                "\"SENSOR_VALUE_08\" TEXT," + // 15: sensorValue_08
                "\"SENSOR_VALUE_09\" TEXT," + // 16: sensorValue_09
                "\"SENSOR_VALUE_10\" TEXT," + // 17: sensorValue_10
                "\"SENSOR_VALUE_11\" TEXT," + // 18: sensorValue_11
                "\"SENSOR_VALUE_12\" TEXT," + // 19: sensorValue_12
                "\"SENSOR_VALUE_13\" TEXT," + // 20: sensorValue_13
                "\"SENSOR_VALUE_14\" TEXT," + // 21: sensorValue_14
                "\"SENSOR_VALUE_15\" TEXT," + // 22: sensorValue_15
                "\"SENSOR_VALUE_16\" TEXT," + // 23: sensorValue_16
                "\"SENSOR_VALUE_17\" TEXT," + // 24: sensorValue_17
                "\"SENSOR_VALUE_18\" TEXT," + // 25: sensorValue_18
                "\"SENSOR_VALUE_19\" TEXT," + // 26: sensorValue_19
                "\"SENSOR_VALUE_20\" TEXT);"); // 27: sensorValue_20
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SCALE_RECORD_HEART_USER_ID_TIMESTAMP_SCALE_TYPE ON \"SCALE_RECORD_HEART\"" +
                " (\"USER_ID\" ASC,\"TIMESTAMP\" ASC,\"SCALE_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the unique index goes too; with
        // ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_RECORD_HEART\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for insert or update. Each bind index is the Property
     * ordinal plus one, because SQL parameters are numbered from 1 while ordinals start at 0. This
     * method and the SQLiteStatement overload below must stay identical, since either may be used
     * to write the same entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleRecordHeart entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Each field below is bound only when non-null, so a skipped field is written as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which for the INTEGER PRIMARY KEY column makes
        // SQLite choose the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer IsSend = entity.getIsSend();
        if (IsSend != null) {
            stmt.bindLong(2, IsSend);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(4, DeviceId);
        }
 
        String Sensors = entity.getSensors();
        if (Sensors != null) {
            stmt.bindString(5, Sensors);
        }
 
        // Timestamp, ordinal 5, binds at index 6 as a long.
        Long Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            stmt.bindLong(6, Timestamp);
        }
 
        String BatchId = entity.getBatchId();
        if (BatchId != null) {
            stmt.bindString(7, BatchId);
        }
 
        // ScaleType completes the unique key with UserId at index 3 and Timestamp at index 6;
        // inserting all three equal to an existing row's values fails under the unique index.
        Integer ScaleType = entity.getScaleType();
        if (ScaleType != null) {
            stmt.bindLong(8, ScaleType);
        }
 
        // Sensor values follow in order, from sensorValue_01 at index 9 through sensorValue_20 at
        // index 28, each bound as text exactly as its getter returns it.
        String sensorValue_01 = entity.getSensorValue_01();
        if (sensorValue_01 != null) {
            stmt.bindString(9, sensorValue_01);
        }
 
        String sensorValue_02 = entity.getSensorValue_02();
        if (sensorValue_02 != null) {
            stmt.bindString(10, sensorValue_02);
        }
 
        String sensorValue_03 = entity.getSensorValue_03();
        if (sensorValue_03 != null) {
            stmt.bindString(11, sensorValue_03);
        }
 
        String sensorValue_04 = entity.getSensorValue_04();
        if (sensorValue_04 != null) {
            stmt.bindString(12, sensorValue_04);
        }
 
        String sensorValue_05 = entity.getSensorValue_05();
        if (sensorValue_05 != null) {
            stmt.bindString(13, sensorValue_05);
        }
 
        String sensorValue_06 = entity.getSensorValue_06();
        if (sensorValue_06 != null) {
            stmt.bindString(14, sensorValue_06);
        }
 
        String sensorValue_07 = entity.getSensorValue_07();
        if (sensorValue_07 != null) {
            stmt.bindString(15, sensorValue_07);
        }
 
        String sensorValue_08 = entity.getSensorValue_08();
        if (sensorValue_08 != null) {
            stmt.bindString(16, sensorValue_08);
        }
 
        String sensorValue_09 = entity.getSensorValue_09();
        if (sensorValue_09 != null) {
            stmt.bindString(17, sensorValue_09);
        }
 
        String sensorValue_10 = entity.getSensorValue_10();
        if (sensorValue_10 != null) {
            stmt.bindString(18, sensorValue_10);
        }
 
        String sensorValue_11 = entity.getSensorValue_11();
        if (sensorValue_11 != null) {
            stmt.bindString(19, sensorValue_11);
        }
 
        String sensorValue_12 = entity.getSensorValue_12();
        if (sensorValue_12 != null) {
            stmt.bindString(20, sensorValue_12);
        }
 
        String sensorValue_13 = entity.getSensorValue_13();
        if (sensorValue_13 != null) {
            stmt.bindString(21, sensorValue_13);
        }
 
        String sensorValue_14 = entity.getSensorValue_14();
        if (sensorValue_14 != null) {
            stmt.bindString(22, sensorValue_14);
        }
 
        String sensorValue_15 = entity.getSensorValue_15();
        if (sensorValue_15 != null) {
            stmt.bindString(23, sensorValue_15);
        }
 
        String sensorValue_16 = entity.getSensorValue_16();
        if (sensorValue_16 != null) {
            stmt.bindString(24, sensorValue_16);
        }
 
        String sensorValue_17 = entity.getSensorValue_17();
        if (sensorValue_17 != null) {
            stmt.bindString(25, sensorValue_17);
        }
 
        String sensorValue_18 = entity.getSensorValue_18();
        if (sensorValue_18 != null) {
            stmt.bindString(26, sensorValue_18);
        }
 
        String sensorValue_19 = entity.getSensorValue_19();
        if (sensorValue_19 != null) {
            stmt.bindString(27, sensorValue_19);
        }
 
        // Index 28 is the last parameter, matching the 28 columns in createTable. A new column
        // must be added at the same position in Properties, createTable, both bindValues overloads
        // and both readEntity methods.
        String sensorValue_20 = entity.getSensorValue_20();
        if (sensorValue_20 != null) {
            stmt.bindString(28, sensorValue_20);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written against Android's SQLiteStatement. A
     * change to one must be copied to the other, or the two write paths will store different rows
     * for the same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleRecordHeart entity) {
        // Needed for the same reason as above: without it, a field left null on this entity would
        // keep whatever this statement last bound.
        stmt.clearBindings();
 
        // Id goes to parameter 1; left unbound, it stays NULL and SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer IsSend = entity.getIsSend();
        if (IsSend != null) {
            stmt.bindLong(2, IsSend);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(4, DeviceId);
        }
 
        String Sensors = entity.getSensors();
        if (Sensors != null) {
            stmt.bindString(5, Sensors);
        }
 
        Long Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            stmt.bindLong(6, Timestamp);
        }
 
        String BatchId = entity.getBatchId();
        if (BatchId != null) {
            stmt.bindString(7, BatchId);
        }
 
        // ScaleType binds at 8, and the sensor values then take indices 9 to 28.
        Integer ScaleType = entity.getScaleType();
        if (ScaleType != null) {
            stmt.bindLong(8, ScaleType);
        }
 
        String sensorValue_01 = entity.getSensorValue_01();
        if (sensorValue_01 != null) {
            stmt.bindString(9, sensorValue_01);
        }
 
        String sensorValue_02 = entity.getSensorValue_02();
        if (sensorValue_02 != null) {
            stmt.bindString(10, sensorValue_02);
        }
 
        String sensorValue_03 = entity.getSensorValue_03();
        if (sensorValue_03 != null) {
            stmt.bindString(11, sensorValue_03);
        }
 
        String sensorValue_04 = entity.getSensorValue_04();
        if (sensorValue_04 != null) {
            stmt.bindString(12, sensorValue_04);
        }
 
        String sensorValue_05 = entity.getSensorValue_05();
        if (sensorValue_05 != null) {
            stmt.bindString(13, sensorValue_05);
        }
 
        String sensorValue_06 = entity.getSensorValue_06();
        if (sensorValue_06 != null) {
            stmt.bindString(14, sensorValue_06);
        }
 
        String sensorValue_07 = entity.getSensorValue_07();
        if (sensorValue_07 != null) {
            stmt.bindString(15, sensorValue_07);
        }
 
        String sensorValue_08 = entity.getSensorValue_08();
        if (sensorValue_08 != null) {
            stmt.bindString(16, sensorValue_08);
        }
 
        String sensorValue_09 = entity.getSensorValue_09();
        if (sensorValue_09 != null) {
            stmt.bindString(17, sensorValue_09);
        }
 
        String sensorValue_10 = entity.getSensorValue_10();
        if (sensorValue_10 != null) {
            stmt.bindString(18, sensorValue_10);
        }
 
        String sensorValue_11 = entity.getSensorValue_11();
        if (sensorValue_11 != null) {
            stmt.bindString(19, sensorValue_11);
        }
 
        String sensorValue_12 = entity.getSensorValue_12();
        if (sensorValue_12 != null) {
            stmt.bindString(20, sensorValue_12);
        }
 
        String sensorValue_13 = entity.getSensorValue_13();
        if (sensorValue_13 != null) {
            stmt.bindString(21, sensorValue_13);
        }
 
        String sensorValue_14 = entity.getSensorValue_14();
        if (sensorValue_14 != null) {
            stmt.bindString(22, sensorValue_14);
        }
 
        String sensorValue_15 = entity.getSensorValue_15();
        if (sensorValue_15 != null) {
            stmt.bindString(23, sensorValue_15);
        }
 
        String sensorValue_16 = entity.getSensorValue_16();
        if (sensorValue_16 != null) {
            stmt.bindString(24, sensorValue_16);
        }
 
        String sensorValue_17 = entity.getSensorValue_17();
        if (sensorValue_17 != null) {
            stmt.bindString(25, sensorValue_17);
        }
 
        String sensorValue_18 = entity.getSensorValue_18();
        if (sensorValue_18 != null) {
            stmt.bindString(26, sensorValue_18);
        }
 
        String sensorValue_19 = entity.getSensorValue_19();
        if (sensorValue_19 != null) {
            stmt.bindString(27, sensorValue_19);
        }
 
        String sensorValue_20 = entity.getSensorValue_20();
        if (sensorValue_20 != null) {
            stmt.bindString(28, sensorValue_20);
        }
    }

    /**
     * Reads only the primary key, found at offset+0 because id is ordinal 0. isNull is checked
     * first so that a NULL column yields a null key rather than whatever getLong returns for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row. offset is the cursor index of this entity's first column,
     * which is non-zero when these columns come after others in the same cursor. Field i is read
     * at offset+i; with offset 5, Timestamp (ordinal 5) comes from cursor column 10.
     */
    @Override
    public ScaleRecordHeart readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in ordinal order, so the ScaleRecordHeart constructor's
        // parameter order must match Properties. Each column is null-checked so that NULL becomes
        // a Java null and not 0.
        ScaleRecordHeart entity = new ScaleRecordHeart(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // IsSend
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DeviceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Sensors
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // Timestamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BatchId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ScaleType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sensorValue_01
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sensorValue_02
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sensorValue_03
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sensorValue_04
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sensorValue_05
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sensorValue_06
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sensorValue_07
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sensorValue_08
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sensorValue_09
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sensorValue_10
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sensorValue_11
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sensorValue_12
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // sensorValue_13
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sensorValue_14
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sensorValue_15
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sensorValue_16
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sensorValue_17
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sensorValue_18
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // sensorValue_19
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // sensorValue_20
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructor path, so a caller can refresh an entity in place. A NULL column sets the field
     * to null, so unsaved values held in memory are replaced.
     */
    @Override
    public void readEntity(Cursor cursor, ScaleRecordHeart entity, int offset) {
        // The id is set too, so the entity's key matches the row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsSend(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSensors(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBatchId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScaleType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // sensorValue_k is read from offset+k+7, matching its ordinal k+7; sensorValue_01 comes
        // from offset+8.
        entity.setSensorValue_01(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSensorValue_02(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSensorValue_03(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSensorValue_04(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSensorValue_05(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSensorValue_06(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSensorValue_07(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSensorValue_08(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSensorValue_09(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSensorValue_10(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSensorValue_11(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSensorValue_12(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSensorValue_13(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSensorValue_14(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSensorValue_15(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSensorValue_16(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSensorValue_17(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSensorValue_18(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSensorValue_19(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSensorValue_20(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /**
     * The base class calls this after an insert with the row id SQLite returned. Storing it on the
     * entity fills in an id that was null before the insert, and the boxed value returned becomes
     * the key the base class associates with the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(ScaleRecordHeart entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Accepts null and returns null for it; otherwise the key is the entity's id, which is null
     * before the first insert unless it was set by hand.
     */
    @Override
    public Long getKey(ScaleRecordHeart entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity without a null check, so callers must pass a non-null entity. A
     * result of false means no id yet, as for a new entity before updateKeyAfterInsert runs.
     */
    @Override
    public boolean hasKey(ScaleRecordHeart entity) {
        return entity.getId() != null;
    }

    /**
     * Returns a constant true, so the base class treats entities of this type as updatable through
     * this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
