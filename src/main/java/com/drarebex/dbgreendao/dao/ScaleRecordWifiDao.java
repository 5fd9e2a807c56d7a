/*
 * Maps ScaleRecordWifi objects to rows of the SQLite table SCALE_RECORD_WIFI through greenDAO. The
 * table has twenty-eight columns: an auto-increment long key and twenty-seven nullable integer or
 * text fields. The static createTable and dropTable build and remove the table and its unique
 * index, while the overridden hooks move data each way for AbstractDao. On writes, bindValues
 * copies entity fields into statement parameters; on reads, readKey and the two readEntity methods
 * pull the same fields back out of a cursor. Every path relies on one shared order: property
 * ordinal N is cursor column offset+N and statement parameter N+1, so adding or moving a column
 * means changing all of them together.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.ScaleRecordWifi;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCALE_RECORD_WIFI".
*/
public class ScaleRecordWifiDao extends AbstractDao<ScaleRecordWifi, Long> {

    /**
     * Table name as a constant; createTable and dropTable spell the same name out inside their
     * quoted SQL instead of reading this field, so a rename must touch those strings too.
     */
    public static final String TABLENAME = "SCALE_RECORD_WIFI";

    /**
     * Properties of entity ScaleRecordWifi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true) and maps to the column _id; each
         * ordinal here must equal the column's position in createTable, its cursor offset in
         * readEntity and its bind index minus one in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * IsSend is a nullable INTEGER; because the Java side is Integer, an unset flag is written
         * as NULL rather than 0.
         */
        public final static Property IsSend = new Property(1, Integer.class, "IsSend", false, "IS_SEND");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, String.class, "DeviceId", false, "DEVICE_ID");
        public final static Property Sensors = new Property(4, String.class, "Sensors", false, "SENSORS");
        /**
         * Timestamp is a Long stored as INTEGER and is the second column of the unique index built
         * in createTable.
         */
        public final static Property Timestamp = new Property(5, Long.class, "Timestamp", false, "TIMESTAMP");
        public final static Property BatchId = new Property(6, String.class, "BatchId", false, "BATCH_ID");
        /**
         * ScaleType completes the unique index together with UserId and Timestamp; ordinal 7 means
         * bind index 8 and cursor offset+7.
         */
        public final static Property ScaleType = new Property(7, Integer.class, "ScaleType", false, "SCALE_TYPE");
        /**
         * The twenty sensor value columns run from ordinal 8 to 27, all TEXT; for example
         * SensorValue_01 is bound at index 9 and read from offset+8.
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
        /**
         * Last ordinal, 27, so the table has 28 columns in all and readEntity reads up to
         * offset+27.
         */
        public final static Property SensorValue_20 = new Property(27, String.class, "sensorValue_20", false, "SENSOR_VALUE_20");
    }


    /**
     * Builds the DAO without a session; the DaoConfig supplies the table and column metadata that
     * AbstractDao works from.
     */
    public ScaleRecordWifiDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also passes the DaoSession on to AbstractDao.
     */
    public ScaleRecordWifiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix keeps its trailing space so it can sit directly between the keyword and the
        // quoted name; with false it is empty and both statements fail if the table or index
        // already exists. The same prefix guards the unique index on (USER_ID, TIMESTAMP,
        // SCALE_TYPE), which rejects a second row with an equal triple; SQLite treats NULLs as
        // distinct there, so rows with a null in any of the three never collide.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it
        // when NULL is inserted; AUTOINCREMENT also keeps ids of deleted rows from being handed
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_RECORD_WIFI\" (" +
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
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SCALE_RECORD_WIFI_USER_ID_TIMESTAMP_SCALE_TYPE ON \"SCALE_RECORD_WIFI\"" +
                " (\"USER_ID\" ASC,\"TIMESTAMP\" ASC,\"SCALE_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement throws when the table is missing; SQLite drops the
        // table's unique index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_RECORD_WIFI\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper; the SQLiteStatement overload below must bind the identical indexes, since the base
     * class may use either form.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleRecordWifi entity) {
        // Clearing first matters because statements are reused: a field that is null now is
        // skipped below, and without the clear it would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next rowid on insert; a
        // set id is written as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The Integer is unboxed and widened to long for bindLong; SQLite stores it as an INTEGER
        // either way.
        Integer IsSend = entity.getIsSend();
        if (IsSend != null) {
            stmt.bindLong(2, IsSend);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            // Parameter indexes are 1-based: UserId is ordinal 2 and so binds at 3.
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
 
        // Timestamp binds at 6; with UserId and ScaleType it forms the unique key, so inserting
        // two records with the same three values fails on the index.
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
            stmt.bindLong(8, ScaleType);
        }
 
        // From here each sensor value binds at its ordinal plus one, 9 through 28; a null value
        // leaves its parameter NULL thanks to the clear above.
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
            // Index 28 is the last parameter, matching the twenty-eight columns declared in
            // createTable.
            stmt.bindString(28, sensorValue_20);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's own SQLiteStatement; any change to
     * one binding must be made in both, or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleRecordWifi entity) {
        // Same reason as above: cleared parameters read as NULL, so skipped null fields are not
        // left over from an earlier row.
        stmt.clearBindings();
 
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
     * Reads only the primary key, at offset+0, so the key is known without building the entity;
     * offset lets the row start partway along a wider cursor, such as one from a join.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 28 columns starting at offset; the constructor arguments are
     * positional, so their order must match the ordinals in Properties exactly.
     */
    @Override
    public ScaleRecordWifi readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, so SQL NULL stays a Java null instead
        // of going through getInt, getLong or getString; for example with offset 3, IsSend comes
        // from column 4 and sensorValue_20 from column 30.
        ScaleRecordWifi entity = new ScaleRecordWifi(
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
     * Overwrites an existing entity in place using the same column layout, as greenDAO does when
     * refreshing an object it already holds instead of creating one.
     */
    @Override
    public void readEntity(Cursor cursor, ScaleRecordWifi entity, int offset) {
        // Every field is set, including id, so a NULL column clears the matching field rather than
        // leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsSend(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSensors(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBatchId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScaleType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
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
        // Last column, offset+27; with offset 0 this reads the 28th column of the cursor.
        entity.setSensorValue_20(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /**
     * After an insert, writes the new rowid back into the entity, so hasKey becomes true and later
     * updates and deletes can find the row; the boxed value is returned as the row's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ScaleRecordWifi entity, long rowId) {
        // For example, inserting into an empty table with no id set gives rowId 1, which is stored
        // on the entity here and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null both for an unsaved entity and for a null argument.
     */
    @Override
    public Long getKey(ScaleRecordWifi entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            // Lets callers ask for a key without checking the entity for null first.
            return null;
        }
    }

    /**
     * True once the entity carries an id, either set by the caller or written back by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(ScaleRecordWifi entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run updates and refreshes for this entity type, which
     * rely on bindValues and the in-place readEntity above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
