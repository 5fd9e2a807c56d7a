/*
 * Maps TMallBean objects to the TMALL_BEAN table, keyed by the text column PRODUCT_MAC instead of
 * a numeric rowid. bindValues writes the three fields into 1-based statement parameters in the
 * order of the Properties ordinals and the createTable columns. readEntity reads them back from
 * the cursor at offset + ordinal. Because the entity supplies its own key, inserts never change
 * it.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.TMallBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TMALL_BEAN".
*/
public class TMallBeanDao extends AbstractDao<TMallBean, String> {

    public static final String TABLENAME = "TMALL_BEAN";

    /**
     * Properties of entity TMallBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a String set by the caller; nothing in this class generates it.
         */
        public final static Property ProductMac = new Property(0, String.class, "productMac", true, "PRODUCT_MAC");
        public final static Property DeviceSecret = new Property(1, String.class, "deviceSecret", false, "DEVICE_SECRET");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "CREATE_TIME");
    }

    public TMallBeanDao(DaoConfig config) {
        super(config);
    }

    public TMallBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRODUCT_MAC is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a second row with the same
        // value and a row with none.
        db.execSQL("CREATE TABLE " + constraint + "\"TMALL_BEAN\" (" + //
                "\"PRODUCT_MAC\" TEXT PRIMARY KEY NOT NULL," + // 0: productMac
                "\"DEVICE_SECRET\" TEXT," + // 1: deviceSecret
                "\"CREATE_TIME\" INTEGER);"); // 2: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TMALL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TMallBean entity) {
        // Resets all parameters to NULL so that fields skipped below do not inherit values from a
        // previous entity on a reused statement.
        stmt.clearBindings();

        String productMac = entity.getProductMac();
        // A null productMac leaves parameter 1 NULL, which the NOT NULL key column rejects, so the
        // key must be set before insert.
        if (productMac != null) {
            stmt.bindString(1, productMac);
        }

        String deviceSecret = entity.getDeviceSecret();
        if (deviceSecret != null) {
            stmt.bindString(2, deviceSecret);
        }

        Long createTime = entity.getCreateTime();
        // CREATE_TIME is nullable, so a null Long is stored as NULL and read back as null rather
        // than 0.
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TMallBean entity) {
        stmt.clearBindings();

        String productMac = entity.getProductMac();
        if (productMac != null) {
            stmt.bindString(1, productMac);
        }

        String deviceSecret = entity.getDeviceSecret();
        if (deviceSecret != null) {
            stmt.bindString(2, deviceSecret);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TMallBean readEntity(Cursor cursor, int offset) {
        TMallBean entity = new TMallBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TMallBean entity, int offset) {
        entity.setProductMac(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceSecret(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(TMallBean entity, long rowId) {
        // The rowId from SQLite is ignored because the text key is not the rowid; the key already
        // on the entity is returned unchanged.
        return entity.getProductMac();
    }

    @Override
    public String getKey(TMallBean entity) {
        if(entity != null) {
            return entity.getProductMac();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TMallBean entity) {
        // Expects a non-null entity, and returns true only once productMac has been set.
        return entity.getProductMac() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
