/*
 * Maps ScaleRecordSteps objects to rows of the SCALE_RECORD_STEPS SQLite table for greenDAO's
 * generic AbstractDao, which drives inserts, queries and updates through the overrides here.
 * createTable and dropTable manage the schema. Properties describes each column by ordinal. The
 * two bindValues methods copy entity fields into statement parameters 1 to 28. The two readEntity
 * methods copy cursor columns offset+0 to offset+27 back into an entity. All of these share one
 * fixed column order, so a column added, removed or moved in one place must be changed identically
 * in every other.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.ScaleRecordSteps;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entity type is ScaleRecordSteps and the key type is Long, matching the _id column; the key is
 * null until SQLite assigns a row id on insert.
 */
public class ScaleRecordStepsDao extends AbstractDao<ScaleRecordSteps, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable, because those methods
     * spell the name out rather than reading this constant.
     */
    public static final String TABLENAME = "SCALE_RECORD_STEPS";

    /**
     * Properties of entity ScaleRecordSteps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) stored in the column "_id"; every ordinal
         * here equals the cursor offset used by readEntity and is one less than the 1-based
         * parameter index used by bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as Integer, but stored in an INTEGER column and bound with bindLong, so any int
         * value round-trips unchanged.
         */
        public final static Property IsSend = new Property(1, Integer.class, "IsSend", false, "IS_SEND");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, String.class, "DeviceId", false, "DEVICE_ID");
        public final static Property Sensors = new Property(4, String.class, "Sensors", false, "SENSORS");
        /**
         * Long value in an INTEGER column; together with UserId and ScaleType it forms the unique
         * index created in createTable.
         */
        public final static Property Timestamp = new Property(5, Long.class, "Timestamp", false, "TIMESTAMP");
        public final static Property BatchId = new Property(6, String.class, "BatchId", false, "BATCH_ID");
        /**
         * Integer column that is the third part of the unique (USER_ID, TIMESTAMP, SCALE_TYPE)
         * index.
         */
        public final static Property ScaleType = new Property(7, Integer.class, "ScaleType", false, "SCALE_TYPE");
        /**
         * The twenty sensor value properties use lower-case property names ("sensorValue_01")
         * unlike the fields above, and take ordinals 8 through 27, so SENSOR_VALUE_n sits at
         * ordinal n + 7; for example sensorValue_20 is at ordinal 27.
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
     * Builds the DAO from a config alone, with no session attached.
     */
    public ScaleRecordStepsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a DaoSession; greenDAO supplies the config that carries the table
     * and column metadata.
     */
    public ScaleRecordStepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the CREATE TABLE and the CREATE UNIQUE INDEX
        // statements, so passing true makes a repeated call a no-op for both, while passing false
        // makes a second call fail on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so binding NULL for it lets SQLite assign the
        // next id, and AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. No other
        // column has NOT NULL. The unique index on (USER_ID, TIMESTAMP, SCALE_TYPE) makes a second
        // insert with the same three values fail with a constraint error. SQLite treats NULLs as
        // distinct in unique indexes, so a row with a null in any of the three never conflicts.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_RECORD_STEPS\" (" +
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
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SCALE_RECORD_STEPS_USER_ID_TIMESTAMP_SCALE_TYPE ON \"SCALE_RECORD_STEPS\"" +
                " (\"USER_ID\" ASC,\"TIMESTAMP\" ASC,\"SCALE_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes together with the table, so no separate statement is
        // needed for the unique index; with ifExists false, dropping a missing table raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_RECORD_STEPS\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared INSERT or UPDATE statement from the entity through greenDAO's
     * DatabaseStatement wrapper. Each parameter index is the property ordinal plus one, because
     * SQLite parameters are 1-based; for example Timestamp, ordinal 5, goes to index 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleRecordSteps entity) {
        // Clearing first resets every parameter to NULL, so a null field, which is skipped below,
        // stores NULL rather than a value left over from the entity bound before on the same
        // reused statement.
        stmt.clearBindings();
 
        // When the id is null it stays unbound, so NULL is inserted into _id and SQLite generates
        // the key; a non-null id inserts or updates that exact row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer IsSend = entity.getIsSend();
        if (IsSend != null) {
            // The Integer is unboxed and widened to long for bindLong; SQLite stores it as an
            // integer either way.
            stmt.bindLong(2, IsSend);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            // Strings bind as TEXT; an empty string is still bound and stored as empty text, only
            // null is left as NULL.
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
            // A Long of any size fits the 64-bit SQLite integer without loss.
            stmt.bindLong(6, Timestamp);
        }
 
        String BatchId = entity.getBatchId();
        if (BatchId != null) {
            stmt.bindString(7, BatchId);
        }
 
        Integer ScaleType = entity.getScaleType();
        if (ScaleType != null) {
            // ScaleType binds at index 8, the last non-text-value column before the sensor values.
            stmt.bindLong(8, ScaleType);
        }
 
        String sensorValue_01 = entity.getSensorValue_01();
        if (sensorValue_01 != null) {
            // Sensor values start at parameter 9; SENSOR_VALUE_n binds at index n + 8, for example
            // sensorValue_12 at index 20.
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
            // Index 28 is the last parameter, so the statement prepared for this table must
            // declare exactly 28 placeholders in column order.
            stmt.bindString(28, sensorValue_20);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement; both overloads must stay identical, or inserts would store different data
     * depending on which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleRecordSteps entity) {
        // Resets leftover parameters to NULL for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound here as well, so SQLite assigns the key.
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
 
        Integer ScaleType = entity.getScaleType();
        if (ScaleType != null) {
            // Index 8 again holds ScaleType, matching the DatabaseStatement overload.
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
            // The final sensor value lands at index 28, the same as in the other overload.
            stmt.bindString(28, sensorValue_20);
        }
    }

    /**
     * Reads only the primary key. The offset is the cursor column where this entity's columns
     * begin, which lets the same code read rows whose columns follow another table's columns in a
     * joined query.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first returns null for a NULL _id instead of whatever primitive value
        // getLong would report.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity by passing all 28 columns, in schema order, to the entity's
     * all-arguments constructor; the argument order must match that constructor's parameter order
     * exactly. Each column is read at offset plus its ordinal, so with offset 10 the Timestamp
     * column is read from cursor column 15.
     */
    @Override
    public ScaleRecordSteps readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull before reading, so SQL NULL becomes a Java null
        // rather than 0 or a default, which keeps an unset Integer or Long distinguishable from a
        // stored zero.
        ScaleRecordSteps entity = new ScaleRecordSteps(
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
        // The caller receives a fresh instance each time; this method keeps no reference to it.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, including its id, from the cursor row at the
     * given offset, using the same ordinal-to-column mapping as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, ScaleRecordSteps entity, int offset) {
        // The id is replaced as well, so after this call the object reflects the row read, even if
        // it held a different id before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsSend(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSensors(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // As in the other overload, the Long and Integer columns use isNull so that NULL maps to
        // null and not to 0.
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBatchId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScaleType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // The sensor values are read from offsets 8 through 27 in the same order that bindValues
        // wrote them to indexes 9 through 28.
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
     * Called after an insert with the row id that SQLite returned. For an INTEGER PRIMARY KEY
     * table, the row id is the _id value, so writing it into the entity links the object to its
     * row; for example, if SQLite assigns 7, getId() returns 7 afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(ScaleRecordSteps entity, long rowId) {
        entity.setId(rowId);
        // The same value is returned as the key, boxed to Long.
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet, since
     * its id is still null.
     */
    @Override
    public Long getKey(ScaleRecordSteps entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity carries an id, for example after updateKeyAfterInsert has run. Unlike
     * getKey, the entity argument must be non-null.
     */
    @Override
    public boolean hasKey(ScaleRecordSteps entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to run update operations on this entity type, which rely on
     * the _id key to locate the row.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
