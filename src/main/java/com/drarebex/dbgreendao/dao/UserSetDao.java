/*
 * Maps UserSet objects to the USER_SET table, with one row per USER_ID text key holding three
 * integer unit settings. The unit fields are primitive ints, so they are always bound and read
 * without null checks; only the key can be absent. The Properties ordinals, createTable, the bind
 * indices (ordinal + 1) and the cursor offsets all share one column order.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.UserSet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SET".
*/
public class UserSetDao extends AbstractDao<UserSet, String> {

    public static final String TABLENAME = "USER_SET";

    /**
     * Properties of entity UserSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make USER_ID the key; the three unit columns follow at
         * ordinals 1 to 3.
         */
        public final static Property UserId = new Property(0, String.class, "UserId", true, "USER_ID");
        public final static Property WeightUnit = new Property(1, int.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property DistanceUnit = new Property(2, int.class, "distanceUnit", false, "DISTANCE_UNIT");
        public final static Property LiquidUnit = new Property(3, int.class, "liquidUnit", false, "LIQUID_UNIT");
    }

    public UserSetDao(DaoConfig config) {
        super(config);
    }

    public UserSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All unit columns are INTEGER NOT NULL, matching the primitive int fields, so every row
        // carries a value for each unit.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SET\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: UserId
                "\"WEIGHT_UNIT\" INTEGER NOT NULL," + // 1: weightUnit
                "\"DISTANCE_UNIT\" INTEGER NOT NULL," + // 2: distanceUnit
                "\"LIQUID_UNIT\" INTEGER NOT NULL);"); // 3: liquidUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSet entity) {
        // Clearing resets parameter 1 to NULL when UserId is null; the unit parameters are
        // overwritten on every call anyway.
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }
        // The int is widened to long for binding, and unit values are stored as given with no
        // range check here.
        stmt.bindLong(2, entity.getWeightUnit());
        stmt.bindLong(3, entity.getDistanceUnit());
        stmt.bindLong(4, entity.getLiquidUnit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSet entity) {
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }
        stmt.bindLong(2, entity.getWeightUnit());
        stmt.bindLong(3, entity.getDistanceUnit());
        stmt.bindLong(4, entity.getLiquidUnit());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserSet readEntity(Cursor cursor, int offset) {
        UserSet entity = new UserSet();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserSet entity, int offset) {
        // Only the key is null-checked. The unit columns are NOT NULL, so getInt reads them
        // directly.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWeightUnit(cursor.getInt(offset + 1));
        entity.setDistanceUnit(cursor.getInt(offset + 2));
        entity.setLiquidUnit(cursor.getInt(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(UserSet entity, long rowId) {
        // USER_ID is not the rowid, so the SQLite rowId is ignored and the entity's own key is
        // returned.
        return entity.getUserId();
    }

    @Override
    public String getKey(UserSet entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSet entity) {
        // Requires a non-null entity. A missing UserId means there is no key, and an insert would
        // hit the NOT NULL key constraint.
        return entity.getUserId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
