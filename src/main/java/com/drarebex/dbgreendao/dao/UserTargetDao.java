/*
 * Maps UserTarget objects to the USER_TARGET table, with one row per USER_ID key holding five
 * target values. Every target is stored as nullable TEXT, so no parsing or unit handling happens
 * here: the strings go in and come out exactly as given, and an unset target stays null. Columns,
 * Properties ordinals, bind indices (ordinal + 1) and cursor offsets share one order, so a new
 * target must be added to all of them at the same position.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.UserTarget;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_TARGET".
*/
public class UserTargetDao extends AbstractDao<UserTarget, String> {

    public static final String TABLENAME = "USER_TARGET";

    /**
     * Properties of entity UserTarget.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is ordinal 0 with the key flag set; the five targets occupy ordinals 1 to 5.
         */
        public final static Property UserId = new Property(0, String.class, "UserId", true, "USER_ID");
        /**
         * Targets are typed String, so comparing or sorting on these columns in a query is
         * textual; for example, "9" sorts after "10".
         */
        public final static Property TargetWeight = new Property(1, String.class, "targetWeight", false, "TARGET_WEIGHT");
        public final static Property TargetFat = new Property(2, String.class, "targetFat", false, "TARGET_FAT");
        public final static Property TargetBmi = new Property(3, String.class, "targetBmi", false, "TARGET_BMI");
        public final static Property TargetSteps = new Property(4, String.class, "targetSteps", false, "TARGET_STEPS");
        public final static Property TargetSleep = new Property(5, String.class, "targetSleep", false, "TARGET_SLEEP");
    }

    public UserTargetDao(DaoConfig config) {
        super(config);
    }

    public UserTargetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USER_ID is NOT NULL. All target columns accept NULL, so a partial set of targets
        // can be saved.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TARGET\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: UserId
                "\"TARGET_WEIGHT\" TEXT," + // 1: targetWeight
                "\"TARGET_FAT\" TEXT," + // 2: targetFat
                "\"TARGET_BMI\" TEXT," + // 3: targetBmi
                "\"TARGET_STEPS\" TEXT," + // 4: targetSteps
                "\"TARGET_SLEEP\" TEXT);"); // 5: targetSleep
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TARGET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTarget entity) {
        // Clearing is what turns a skipped null target into NULL; without it, a reused statement
        // would repeat the previous row's value.
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }

        // Each target is bound only when present, at index ordinal + 1; for example, targetWeight
        // at ordinal 1 goes to parameter 2.
        String targetWeight = entity.getTargetWeight();
        if (targetWeight != null) {
            stmt.bindString(2, targetWeight);
        }

        String targetFat = entity.getTargetFat();
        if (targetFat != null) {
            stmt.bindString(3, targetFat);
        }

        String targetBmi = entity.getTargetBmi();
        if (targetBmi != null) {
            stmt.bindString(4, targetBmi);
        }

        String targetSteps = entity.getTargetSteps();
        if (targetSteps != null) {
            stmt.bindString(5, targetSteps);
        }

        String targetSleep = entity.getTargetSleep();
        if (targetSleep != null) {
            stmt.bindString(6, targetSleep);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTarget entity) {
        // Mirrors the DatabaseStatement overload; both must bind the same indices.
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }

        String targetWeight = entity.getTargetWeight();
        if (targetWeight != null) {
            stmt.bindString(2, targetWeight);
        }

        String targetFat = entity.getTargetFat();
        if (targetFat != null) {
            stmt.bindString(3, targetFat);
        }

        String targetBmi = entity.getTargetBmi();
        if (targetBmi != null) {
            stmt.bindString(4, targetBmi);
        }

        String targetSteps = entity.getTargetSteps();
        if (targetSteps != null) {
            stmt.bindString(5, targetSteps);
        }

        String targetSleep = entity.getTargetSleep();
        if (targetSleep != null) {
            stmt.bindString(6, targetSleep);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserTarget readEntity(Cursor cursor, int offset) {
        UserTarget entity = new UserTarget();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserTarget entity, int offset) {
        // With offset 0 the key is column 0 and targetSleep is column 5; a non-zero offset shifts
        // all six together.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTargetWeight(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetFat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetBmi(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTargetSteps(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTargetSleep(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(UserTarget entity, long rowId) {
        // The text key is not the rowid, so the entity's own USER_ID is returned and rowId is
        // unused.
        return entity.getUserId();
    }

    @Override
    public String getKey(UserTarget entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserTarget entity) {
        // The entity must be non-null; this returns false until UserId is assigned.
        return entity.getUserId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
