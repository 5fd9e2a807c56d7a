/*
 * Maps OutDoor objects to rows of the OUT_DOOR SQLite table through greenDAO's AbstractDao, keyed
 * by a Long id stored in the _id INTEGER PRIMARY KEY AUTOINCREMENT column. bindValues writes an
 * entity's ten fields into a statement, readEntity and readKey read them back from a cursor, and
 * updateKeyAfterInsert stores the row id SQLite assigned into the entity after an insert. Every
 * field except id is kept as TEXT, so values such as distance, pace or step count are stored and
 * returned as strings with no conversion. Properties ordinal n maps to bind slot n+1 and cursor
 * column offset+n in all methods.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.OutDoor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OUT_DOOR".
*/
public class OutDoorDao extends AbstractDao<OutDoor, Long> {

    /**
     * Table name used when the table is created and dropped below; the SQL in those methods
     * repeats the name literally.
     */
    public static final String TABLENAME = "OUT_DOOR";

    /**
     * Properties of entity OutDoor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id is the only property flagged as primary key (fourth argument true). Its column is the
         * lowercase _id, unlike the upper-case names of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "END_TIME");
        public final static Property TotalDistane = new Property(4, String.class, "totalDistane", false, "TOTAL_DISTANE");
        public final static Property Pace = new Property(5, String.class, "pace", false, "PACE");
        public final static Property BurnCalories = new Property(6, String.class, "burnCalories", false, "BURN_CALORIES");
        public final static Property StepNum = new Property(7, String.class, "stepNum", false, "STEP_NUM");
        public final static Property Cadence = new Property(8, String.class, "cadence", false, "CADENCE");
        public final static Property Stride = new Property(9, String.class, "stride", false, "STRIDE");
    }


    /**
     * Creates the DAO from a DaoConfig without a session.
     */
    public OutDoorDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Creates the DAO with its owning DaoSession, which is handed to AbstractDao.
     */
    public OutDoorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added so an existing table is left as it is;
        // when false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before in this table, so
        // ids of deleted rows are not reused. All other columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"OUT_DOOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"START_TIME\" TEXT," + // 2: startTime
                "\"END_TIME\" TEXT," + // 3: endTime
                "\"TOTAL_DISTANE\" TEXT," + // 4: totalDistane
                "\"PACE\" TEXT," + // 5: pace
                "\"BURN_CALORIES\" TEXT," + // 6: burnCalories
                "\"STEP_NUM\" TEXT," + // 7: stepNum
                "\"CADENCE\" TEXT," + // 8: cadence
                "\"STRIDE\" TEXT);"); // 9: stride
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table does nothing; when false, SQLite raises
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUT_DOOR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OutDoor entity) {
        // Resets all ten slots to NULL first, so any field left null below, including id, is
        // written as NULL rather than as a value bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so the INTEGER PRIMARY KEY column receives NULL and SQLite
        // assigns the next row id; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The remaining nine fields are all strings, each bound to slot ordinal + 1 only when
        // non-null.
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
 
        String totalDistane = entity.getTotalDistane();
        if (totalDistane != null) {
            stmt.bindString(5, totalDistane);
        }
 
        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(6, pace);
        }
 
        String burnCalories = entity.getBurnCalories();
        if (burnCalories != null) {
            stmt.bindString(7, burnCalories);
        }
 
        String stepNum = entity.getStepNum();
        if (stepNum != null) {
            stmt.bindString(8, stepNum);
        }
 
        String cadence = entity.getCadence();
        if (cadence != null) {
            stmt.bindString(9, cadence);
        }
 
        String stride = entity.getStride();
        if (stride != null) {
            stmt.bindString(10, stride);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OutDoor entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for an Android
        // SQLiteStatement; slots 1 to 10 must match in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
 
        String totalDistane = entity.getTotalDistane();
        if (totalDistane != null) {
            stmt.bindString(5, totalDistane);
        }
 
        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(6, pace);
        }
 
        String burnCalories = entity.getBurnCalories();
        if (burnCalories != null) {
            stmt.bindString(7, burnCalories);
        }
 
        String stepNum = entity.getStepNum();
        if (stepNum != null) {
            stmt.bindString(8, stepNum);
        }
 
        String cadence = entity.getCadence();
        if (cadence != null) {
            stmt.bindString(9, cadence);
        }
 
        String stride = entity.getStride();
        if (stride != null) {
            stmt.bindString(10, stride);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of the entity's columns, offset + 0, and returns null when
        // _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OutDoor readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, with SQL NULL mapped to Java null; the id comes
        // back boxed as a Long.
        OutDoor entity = new OutDoor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // totalDistane
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pace
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // burnCalories
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // stepNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cadence
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // stride
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OutDoor entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // null handling as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalDistane(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPace(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBurnCalories(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStepNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCadence(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStride(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OutDoor entity, long rowId) {
        // Writes the row id returned by the insert back into the entity and returns it as the key.
        // For example, inserting an OutDoor with a null id into a table whose highest id ever used
        // is 7 leaves getId() at 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OutDoor entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OutDoor entity) {
        // Unlike getKey, this method dereferences entity directly, so the argument must not be
        // null. An entity whose id is still null reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that OutDoor entities are updatable.
        return true;
    }
    
}
