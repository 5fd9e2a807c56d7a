/*
 * Stores BodyRange records, six float measurements plus a user id and a record date, in the
 * BODY_RANGE table under a caller-chosen text key, GIRTH_ID. bindValues writes an entity into
 * statement parameters 1 to 9 in the column order of createTable. readEntity fills an entity from
 * the same columns starting at a cursor offset. Unlike tables with an _id column, the database
 * never assigns this key, so it must be set before insert, and the row id SQLite returns is not
 * stored.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.BodyRange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BODY_RANGE".
*/
public class BodyRangeDao extends AbstractDao<BodyRange, String> {

    public static final String TABLENAME = "BODY_RANGE";

    /**
     * Properties of entity BodyRange.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks GIRTH_ID as the primary key, so load, update and delete by key all
         * work on this string.
         */
        public final static Property GirthId = new Property(0, String.class, "girthId", true, "GIRTH_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * RecordDate is a boxed Long, so the date may be absent; the six measurements are
         * primitive floats and always have a value.
         */
        public final static Property RecordDate = new Property(2, Long.class, "recordDate", false, "RECORD_DATE");
        public final static Property Waist = new Property(3, float.class, "waist", false, "WAIST");
        public final static Property Hip = new Property(4, float.class, "hip", false, "HIP");
        public final static Property Bust = new Property(5, float.class, "bust", false, "BUST");
        public final static Property Arm = new Property(6, float.class, "arm", false, "ARM");
        public final static Property Thigh = new Property(7, float.class, "thigh", false, "THIGH");
        public final static Property Calf = new Property(8, float.class, "calf", false, "CALF");
    }

    public BodyRangeDao(DaoConfig config) {
        super(config);
    }

    public BodyRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because GIRTH_ID is NOT NULL, an entity whose girthId is null leaves parameter 1
        // unbound, the insert writes NULL there, and SQLite rejects the row. The measurement
        // columns are REAL NOT NULL, matching the primitive floats that always bind.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_RANGE\" (" + //
                "\"GIRTH_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: girthId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"RECORD_DATE\" INTEGER," + // 2: recordDate
                "\"WAIST\" REAL NOT NULL," + // 3: waist
                "\"HIP\" REAL NOT NULL," + // 4: hip
                "\"BUST\" REAL NOT NULL," + // 5: bust
                "\"ARM\" REAL NOT NULL," + // 6: arm
                "\"THIGH\" REAL NOT NULL," + // 7: thigh
                "\"CALF\" REAL NOT NULL);"); // 8: calf
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_RANGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyRange entity) {
        // Clearing first keeps a null girthId, userId or recordDate from reusing a value bound for
        // an earlier entity on the same statement.
        stmt.clearBindings();

        String girthId = entity.getGirthId();
        if (girthId != null) {
            stmt.bindString(1, girthId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        Long recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindLong(3, recordDate);
        }
        // A float widens to double exactly, so 70.5f is bound as 70.5 and getFloat in readEntity
        // returns the same float. Parameter n holds ordinal n-1; here WAIST is ordinal 3 in
        // parameter 4.
        stmt.bindDouble(4, entity.getWaist());
        stmt.bindDouble(5, entity.getHip());
        stmt.bindDouble(6, entity.getBust());
        stmt.bindDouble(7, entity.getArm());
        stmt.bindDouble(8, entity.getThigh());
        stmt.bindDouble(9, entity.getCalf());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyRange entity) {
        // Binds exactly as the DatabaseStatement variant does, and the two must stay identical,
        // since either may run depending on the statement type in use.
        stmt.clearBindings();

        String girthId = entity.getGirthId();
        if (girthId != null) {
            stmt.bindString(1, girthId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        Long recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindLong(3, recordDate);
        }
        stmt.bindDouble(4, entity.getWaist());
        stmt.bindDouble(5, entity.getHip());
        stmt.bindDouble(6, entity.getBust());
        stmt.bindDouble(7, entity.getArm());
        stmt.bindDouble(8, entity.getThigh());
        stmt.bindDouble(9, entity.getCalf());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BodyRange readEntity(Cursor cursor, int offset) {
        BodyRange entity = new BodyRange();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BodyRange entity, int offset) {
        // With offset 0, GIRTH_ID is column 0 and CALF is column 8; a nonzero offset shifts all
        // nine together. Only the three nullable columns need isNull checks.
        entity.setGirthId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWaist(cursor.getFloat(offset + 3));
        entity.setHip(cursor.getFloat(offset + 4));
        entity.setBust(cursor.getFloat(offset + 5));
        entity.setArm(cursor.getFloat(offset + 6));
        entity.setThigh(cursor.getFloat(offset + 7));
        entity.setCalf(cursor.getFloat(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(BodyRange entity, long rowId) {
        // The rowId is ignored because the key is the text girthId already set by the caller. It
        // is returned unchanged and nothing is written back.
        return entity.getGirthId();
    }

    @Override
    public String getKey(BodyRange entity) {
        if(entity != null) {
            return entity.getGirthId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BodyRange entity) {
        // The entity must not be null here; a null girthId counts as no key.
        return entity.getGirthId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
