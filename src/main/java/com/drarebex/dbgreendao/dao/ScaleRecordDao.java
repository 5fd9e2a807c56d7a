/*
 * Maps ScaleRecord objects to and from the SCALE_RECORD SQLite table for greenDAO, which calls the
 * overridden hooks on this AbstractDao subclass during inserts, updates, loads and refreshes. Each
 * row has 33 columns, and one column order is shared by the Properties ordinals, the CREATE TABLE
 * statement, the 1-based statement bind indexes and the 0-based cursor reads. On write, bindValues
 * copies entity fields into a prepared statement, and updateKeyAfterInsert stores the generated
 * row id back into the entity. On read, readKey and the two readEntity variants turn cursor
 * columns into a Long key or entity fields, with SQL NULL kept as Java null.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.ScaleRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "SCALE_RECORD".
*/
public class ScaleRecordDao extends AbstractDao<ScaleRecord, Long> {
	
	/**
	 * Table name shared with greenDAO's generic SQL; it must match the quoted name used in
	 * createTable and dropTable.
	 */
	public static final String TABLENAME = "SCALE_RECORD";
	
	/**
	* Properties of entity ScaleRecord.<br/>
	* Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		/**
		 * Property arguments are ordinal, Java type, property name, primary-key flag and column
		 * name. The ordinal is the column's position in the table, so the cursor reads column
		 * offset + ordinal and the binds use ordinal + 1. Only this property is flagged as the
		 * key, which ties it to "_id" and the Long key type of the DAO.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * IsSend is an Integer in Java but an INTEGER column, so it is bound with bindLong and
		 * read back with getInt.
		 */
		public final static Property IsSend = new Property(1, Integer.class, "IsSend", false, "IS_SEND");
		/**
		 * UserId, Timestamp and ScaleType together form the unique index created in createTable,
		 * so these three properties decide which rows count as duplicates.
		 */
		public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
		public final static Property DeviceId = new Property(3, String.class, "DeviceId", false, "DEVICE_ID");
		public final static Property Sensors = new Property(4, String.class, "Sensors", false, "SENSORS");
		/**
		 * Timestamp is a Long stored as INTEGER; together with UserId and ScaleType it must be
		 * unique across rows.
		 */
		public final static Property Timestamp = new Property(5, Long.class, "Timestamp", false, "TIMESTAMP");
		public final static Property BatchId = new Property(6, String.class, "BatchId", false, "BATCH_ID");
		public final static Property ScaleType = new Property(7, Integer.class, "ScaleType", false, "SCALE_TYPE");
		/**
		 * The 25 sensor value properties use ordinals 8 to 32 in numeric order, so SensorValue_NN
		 * sits at ordinal NN + 7; adding or reordering one means changing every ordinal after it
		 * and the matching bind and cursor indexes.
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
		public final static Property SensorValue_21 = new Property(28, String.class, "sensorValue_21", false, "SENSOR_VALUE_21");
		public final static Property SensorValue_22 = new Property(29, String.class, "sensorValue_22", false, "SENSOR_VALUE_22");
		public final static Property SensorValue_23 = new Property(30, String.class, "sensorValue_23", false, "SENSOR_VALUE_23");
		public final static Property SensorValue_24 = new Property(31, String.class, "sensorValue_24", false, "SENSOR_VALUE_24");
		/**
		 * Last ordinal is 32, giving 33 columns in all; bindValues binds this property at index 33
		 * and readEntity reads it at offset + 32.
		 */
		public final static Property SensorValue_25 = new Property(32, String.class, "sensorValue_25", false, "SENSOR_VALUE_25");
	}
	
	
	/**
	 * Builds the DAO from the config alone, with no session, so session-level features are not
	 * available through this instance.
	 */
	public ScaleRecordDao(DaoConfig config) {
		super(config);
	}
	
	/**
	 * Builds the DAO inside a DaoSession, the usual path when all DAOs are set up together.
	 */
	public ScaleRecordDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	
	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// The same prefix is added to both the table and the index statements, so with ifNotExists
		// true a second call changes nothing instead of failing on either object.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Column order here must match the Properties ordinals, because the cursor and bind
		// indexes in this class assume that order. "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so
		// an insert with a NULL id gets a new, never-reused row id from SQLite. Every other column
		// allows NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"SCALE_RECORD\" (" + //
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
				"\"SENSOR_VALUE_20\" TEXT," + // 27: sensorValue_20
				"\"SENSOR_VALUE_21\" TEXT," + // 28: sensorValue_21
				"\"SENSOR_VALUE_22\" TEXT," + // 29: sensorValue_22
				"\"SENSOR_VALUE_23\" TEXT," + // 30: sensorValue_23
				"\"SENSOR_VALUE_24\" TEXT," + // 31: sensorValue_24
				"\"SENSOR_VALUE_25\" TEXT);"); // 32: sensorValue_25
		// Add Indexes
		db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SCALE_RECORD_USER_ID_TIMESTAMP_SCALE_TYPE ON \"SCALE_RECORD\"" +
			" (\"USER_ID\" ASC,\"TIMESTAMP\" ASC,\"SCALE_TYPE\" ASC);");
	}
	
	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// SQLite removes a table's indexes along with the table, so the unique index from
		// createTable needs no separate drop. With ifExists false, dropping a missing table
		// throws.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_RECORD\"";
		db.execSQL(sql);
	}
	
	/**
	 * Binds every field of the entity into a reused prepared statement for insert or update.
	 * Parameter index = property ordinal + 1, because SQLite parameters are 1-based; for example
	 * SensorValue_25 has ordinal 32 and is bound at 33. This overload takes greenDAO's
	 * DatabaseStatement wrapper and must stay in step with the SQLiteStatement overload below.
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, ScaleRecord entity) {
		// greenDAO reuses compiled statements across entities, so the old bindings are cleared
		// first. Without this, a null field would keep the value bound for the previous entity
		// instead of becoming NULL.
		stmt.clearBindings();
		
		// A null id leaves parameter 1 NULL, so the AUTOINCREMENT column picks a new id on insert.
		// A set id is written as given, and an existing row with that id then clashes with the
		// primary key unless the insert replaces it.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		 
		// Integer fields go through bindLong; the value widens to long, and SQLite stores it as
		// INTEGER either way.
		Integer IsSend = entity.getIsSend();
		if (IsSend != null) {
			stmt.bindLong(2, IsSend);
		}
 
		// Each null String field is skipped, so its parameter stays NULL after clearBindings. In
		// the unique index, NULL values never equal each other, so rows with a null UserId never
		// collide with each other.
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
 
		// The Timestamp value is stored exactly as it is; nothing here converts units or checks
		// the range.
		Long Timestamp = entity.getTimestamp();
		if (Timestamp != null) {
			stmt.bindLong(6, Timestamp);
		}
 
		String BatchId = entity.getBatchId();
		if (BatchId != null) {
			stmt.bindString(7, BatchId);
		}
 
		// ScaleType completes the unique key. Inserting a second row with the same non-null
		// UserId, Timestamp and ScaleType breaks the index and makes a plain insert fail.
		Integer ScaleType = entity.getScaleType();
		if (ScaleType != null) {
			stmt.bindLong(8, ScaleType);
		}
 
		// The sensor values are bound in order at indexes 9 to 33, that is, the sensor number plus
		// 8.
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
 
		String sensorValue_21 = entity.getSensorValue_21();
		if (sensorValue_21 != null) {
			stmt.bindString(29, sensorValue_21);
		}
 
		String sensorValue_22 = entity.getSensorValue_22();
		if (sensorValue_22 != null) {
			stmt.bindString(30, sensorValue_22);
		}
 
		String sensorValue_23 = entity.getSensorValue_23();
		if (sensorValue_23 != null) {
			stmt.bindString(31, sensorValue_23);
		}
 
		String sensorValue_24 = entity.getSensorValue_24();
		if (sensorValue_24 != null) {
			stmt.bindString(32, sensorValue_24);
		}
 
		// Last bind, at index 33, which must equal the number of columns in createTable.
		String sensorValue_25 = entity.getSensorValue_25();
		if (sensorValue_25 != null) {
			stmt.bindString(33, sensorValue_25);
		}
	}
	
	/**
	 * Same binding as the DatabaseStatement overload, but for Android's native SQLiteStatement.
	 * Any change to columns or indexes has to be made in both methods, or the two write paths will
	 * store different rows.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, ScaleRecord entity) {
		// Clears the bindings left from the previous entity on this reused statement, so null
		// fields below end up as NULL.
		stmt.clearBindings();
		
		// As in the other overload, a null id leaves the key to AUTOINCREMENT.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		 
		// Index 2 for IsSend (ordinal 1); every index in this method is the ordinal plus one.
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
 
		// Sensor values again go to indexes 9 through 33, one index above their ordinal.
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
 
		String sensorValue_21 = entity.getSensorValue_21();
		if (sensorValue_21 != null) {
			stmt.bindString(29, sensorValue_21);
		}
 
		String sensorValue_22 = entity.getSensorValue_22();
		if (sensorValue_22 != null) {
			stmt.bindString(30, sensorValue_22);
		}
 
		String sensorValue_23 = entity.getSensorValue_23();
		if (sensorValue_23 != null) {
			stmt.bindString(31, sensorValue_23);
		}
 
		String sensorValue_24 = entity.getSensorValue_24();
		if (sensorValue_24 != null) {
			stmt.bindString(32, sensorValue_24);
		}
 
		String sensorValue_25 = entity.getSensorValue_25();
		if (sensorValue_25 != null) {
			stmt.bindString(33, sensorValue_25);
		}
	}
	
	/**
	 * Reads only the primary key of the row that starts at offset, so greenDAO can look up an
	 * entity by key without building the whole object.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of the entity's block, offset + 0. A NULL there gives null
		// rather than whatever getLong would return for NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}
	    
	/** @inheritdoc */
	@Override
	public ScaleRecord readEntity(Cursor cursor, int offset) {
		// Builds a new entity from one row. Offset is where this entity's columns start in the
		// cursor, so for offset 5, UserId (ordinal 2) is read from column 7. The arguments must
		// follow the order of the ScaleRecord constructor parameters; a shift would silently put
		// values into the wrong fields. Each isNull check keeps SQL NULL as Java null instead of
		// relying on how getInt, getLong or getString treat a NULL column.
		ScaleRecord entity = new ScaleRecord( //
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
			cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // sensorValue_20
			cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sensorValue_21
			cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // sensorValue_22
			cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // sensorValue_23
			cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // sensorValue_24
			cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // sensorValue_25
		);
		// The new entity holds all 33 fields, including its id, so it can be updated or deleted
		// later.
		return entity;
	}
	
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ScaleRecord entity, int offset) {
		// Overwrites an existing entity in place, using the same offsets as the constructor
		// version. Every field is assigned, so a column that is NULL in the row resets the
		// matching field to null instead of keeping its old value.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		// IsSend is read with getInt to fit the Integer setter; it comes from the INTEGER column
		// at offset + 1.
		entity.setIsSend(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setSensors(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		entity.setBatchId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setScaleType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		// Sensor values come from columns offset + 8 through offset + 32, matching the ordinals in
		// Properties.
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
		entity.setSensorValue_21(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
		entity.setSensorValue_22(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
		entity.setSensorValue_23(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
		entity.setSensorValue_24(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
		// Last column of the block, offset + 32; one entity spans 33 cursor columns.
		entity.setSensorValue_25(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
	}
	
	/**
	 * Called after a successful insert with the row id SQLite assigned. It writes that id into the
	 * entity, so the object in memory now carries its database key, and returns it as the key
	 * greenDAO uses for the entity.
	 */
	@Override
	protected final Long updateKeyAfterInsert(ScaleRecord entity, long rowId) {
		// For an INTEGER PRIMARY KEY column the row id is the value of "_id" itself, so it can be
		// stored as the id directly.
		entity.setId(rowId);
		return rowId;
	}
	
	/**
	 * Returns the entity's primary key, or null when the entity is null or has not been given an
	 * id yet.
	 */
	@Override
	public Long getKey(ScaleRecord entity) {
		// Only this accessor checks for a null entity; hasKey below calls getId directly.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}
	
	/**
	 * Tells whether the entity already has a primary key. An entity built without an id reports
	 * false until an insert fills the id in through updateKeyAfterInsert.
	 */
	@Override
	public boolean hasKey(ScaleRecord entity) {
		// Only the id decides this; the other fields, and the unique index columns, play no part.
		return entity.getId() != null;
	}
	
	/**
	 * Tells greenDAO that entities of this type can be updated and refreshed, since the table has
	 * a single key column that every row can be matched on.
	 */
	@Override
	protected final boolean isEntityUpdateable() {
		// A constant true; this DAO's update and refresh paths depend on it.
		return true;
	}
	
}
