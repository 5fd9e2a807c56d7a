/*
 * Maps WeightPlan objects to the WEIGHT_PLAN table, keyed by the text column _ID. Four nullable
 * text fields are followed by three primitive long times and three primitive float weights, all
 * NOT NULL, so only the first four columns are ever null-checked on write or read. Floats are
 * widened to double when bound and narrowed back with getFloat when read. The Properties ordinals,
 * createTable, bind indices (ordinal + 1) and cursor offsets share one column order.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.WeightPlan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEIGHT_PLAN".
*/
public class WeightPlanDao extends AbstractDao<WeightPlan, String> {

    public static final String TABLENAME = "WEIGHT_PLAN";

    /**
     * Properties of entity WeightPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key field is named _id and its column _ID. It is a String supplied by the caller,
         * not an SQLite rowid.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property PlanId = new Property(1, String.class, "planId", false, "PLAN_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * The three times are primitive longs, so they can never be stored as NULL; their columns
         * are NOT NULL.
         */
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        /**
         * Weights are float in Java but REAL, which is double precision, in SQLite.
         */
        public final static Property Weight = new Property(7, float.class, "weight", false, "WEIGHT");
        public final static Property TargetWeight = new Property(8, float.class, "targetWeight", false, "TARGET_WEIGHT");
        public final static Property FinalWeight = new Property(9, float.class, "finalWeight", false, "FINAL_WEIGHT");
    }

    public WeightPlanDao(DaoConfig config) {
        super(config);
    }

    public WeightPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column after TITLE is NOT NULL, matching the primitive getters that always supply
        // a value.
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_PLAN\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: _id
                "\"PLAN_ID\" TEXT," + // 1: planId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"TITLE\" TEXT," + // 3: title
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 4: createTime
                "\"START_TIME\" INTEGER NOT NULL," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL," + // 6: endTime
                "\"WEIGHT\" REAL NOT NULL," + // 7: weight
                "\"TARGET_WEIGHT\" REAL NOT NULL," + // 8: targetWeight
                "\"FINAL_WEIGHT\" REAL NOT NULL);"); // 9: finalWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightPlan entity) {
        // Clearing resets parameters 1 to 4 to NULL for any text field skipped below; parameters 5
        // to 10 are rebound on every call.
        stmt.clearBindings();

        String _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, which the NOT NULL key rejects on insert.
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(2, planId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        // bindDouble widens the float exactly. For example, 65.3f is stored as 65.30000305175781,
        // and getFloat on read rounds it back to 65.3f.
        stmt.bindDouble(8, entity.getWeight());
        stmt.bindDouble(9, entity.getTargetWeight());
        stmt.bindDouble(10, entity.getFinalWeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightPlan entity) {
        // Mirrors the DatabaseStatement overload; both must bind the same indices and types.
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(2, planId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindDouble(8, entity.getWeight());
        stmt.bindDouble(9, entity.getTargetWeight());
        stmt.bindDouble(10, entity.getFinalWeight());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WeightPlan readEntity(Cursor cursor, int offset) {
        WeightPlan entity = new WeightPlan();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeightPlan entity, int offset) {
        // Columns are read at offset + ordinal; with offset 0, createTime is column 4 and
        // finalWeight is column 9.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No null checks are needed from here on because these columns are NOT NULL.
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        // Narrowing the stored double back to float returns the same float that was bound.
        entity.setWeight(cursor.getFloat(offset + 7));
        entity.setTargetWeight(cursor.getFloat(offset + 8));
        entity.setFinalWeight(cursor.getFloat(offset + 9));
     }

    @Override
    protected final String updateKeyAfterInsert(WeightPlan entity, long rowId) {
        // The text _ID is not the rowid, so rowId is ignored and the entity's own key is returned.
        return entity.get_id();
    }

    @Override
    public String getKey(WeightPlan entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeightPlan entity) {
        // The entity must be non-null; this returns false until _id has been set.
        return entity.get_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
