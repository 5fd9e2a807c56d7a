/*
 * Maps BabyDataBean objects to rows of the BABY_DATA_BEAN table and back through greenDAO's
 * AbstractDao. Writes go through bindValues, which fills statement parameters 1 to 5 in the column
 * order that createTable declares. Reads go through readEntity, which takes the same columns
 * starting at a cursor offset. The key is the auto-incremented _id, which is copied back into the
 * entity after each insert so that later updates and deletes can find the row.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.BabyDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BABY_DATA_BEAN".
*/
public class BabyDataBeanDao extends AbstractDao<BabyDataBean, Long> {

    public static final String TABLENAME = "BABY_DATA_BEAN";

    /**
     * Properties of entity BabyDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's place in a row. It is the cursor index after the
         * offset and, plus one, the statement parameter index, so this order must match the order
         * in createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property MeasureTime = new Property(2, long.class, "measureTime", false, "MEASURE_TIME");
        public final static Property RecordDate = new Property(3, long.class, "recordDate", false, "RECORD_DATE");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
    }

    public BabyDataBeanDao(DaoConfig config) {
        super(config);
    }

    public BabyDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three time columns are NOT NULL because the entity holds them as primitive longs,
        // which always bind a value. VALUE is nullable, and an _id left NULL on insert receives
        // the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BABY_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 1: createTime
                "\"MEASURE_TIME\" INTEGER NOT NULL," + // 2: measureTime
                "\"RECORD_DATE\" INTEGER NOT NULL," + // 3: recordDate
                "\"VALUE\" TEXT);"); // 4: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BABY_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BabyDataBean entity) {
        // Clearing first matters because the statement is reused. A null id or value skips its
        // bind, and that slot must read as NULL rather than keep the previous entity's value; with
        // id unbound, SQLite assigns the next _id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
        stmt.bindLong(3, entity.getMeasureTime());
        stmt.bindLong(4, entity.getRecordDate());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BabyDataBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
        stmt.bindLong(3, entity.getMeasureTime());
        stmt.bindLong(4, entity.getRecordDate());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BabyDataBean readEntity(Cursor cursor, int offset) {
        BabyDataBean entity = new BabyDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BabyDataBean entity, int offset) {
        // Column offset+0 is _id, so with offset 3 createTime comes from column 4 and value from
        // column 7. Only id and value need isNull checks, because the table forbids NULL in the
        // time columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setMeasureTime(cursor.getLong(offset + 2));
        entity.setRecordDate(cursor.getLong(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(BabyDataBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowid returned by the insert is the _id itself.
        // Storing it makes hasKey true and lets a later update target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BabyDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BabyDataBean entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. A fresh entity with
        // no id counts as having no key.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
