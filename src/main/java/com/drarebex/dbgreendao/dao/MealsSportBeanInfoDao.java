/*
 * Maps MealsSportBeanInfo objects to rows of the MEALS_SPORT_BEAN_INFO SQLite table through
 * greenDAO's AbstractDao, with no primary key (key type Void). createTable and dropTable manage
 * the table. The two bindValues overloads copy an entity's 27 fields into a prepared statement for
 * writes, and the two readEntity overloads copy a cursor row back into a new or existing object.
 * Every part relies on one shared column order: Properties ordinal n is bind slot n+1 and cursor
 * column offset+n, so changing a column means editing the properties, the CREATE statement, both
 * bindValues bodies and both readEntity bodies together. The key methods report no key at all.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.MealsSportBeanInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEALS_SPORT_BEAN_INFO".
*/
public class MealsSportBeanInfoDao extends AbstractDao<MealsSportBeanInfo, Void> {

    /**
     * Table name used when the table is created and dropped below; the SQL in those methods spells
     * the name out again, so the literal and this constant must change together.
     */
    public static final String TABLENAME = "MEALS_SPORT_BEAN_INFO";

    /**
     * Properties of entity MealsSportBeanInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name; no property here is flagged as primary key, which matches the Void key type. The
         * ordinal is the position used by bindValues (ordinal + 1) and readEntity (offset +
         * ordinal).
         */
        public final static Property _id = new Property(0, String.class, "_id", false, "_ID");
        public final static Property MealsId = new Property(1, String.class, "mealsId", false, "MEALS_ID");
        public final static Property ClassifyId = new Property(2, String.class, "classifyId", false, "CLASSIFY_ID");
        public final static Property ClassifyName = new Property(3, String.class, "classifyName", false, "CLASSIFY_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Calorie = new Property(5, float.class, "calorie", false, "CALORIE");
        public final static Property Weight = new Property(6, float.class, "weight", false, "WEIGHT");
        public final static Property Carbon = new Property(7, double.class, "carbon", false, "CARBON");
        public final static Property Fat = new Property(8, double.class, "fat", false, "FAT");
        public final static Property Protein = new Property(9, double.class, "protein", false, "PROTEIN");
        public final static Property Other = new Property(10, double.class, "other", false, "OTHER");
        public final static Property Carbon_v = new Property(11, double.class, "carbon_v", false, "CARBON_V");
        public final static Property Fat_v = new Property(12, double.class, "fat_v", false, "FAT_V");
        public final static Property Protein_v = new Property(13, double.class, "protein_v", false, "PROTEIN_V");
        public final static Property Other_v = new Property(14, double.class, "other_v", false, "OTHER_V");
        public final static Property Calorie_limit = new Property(15, float.class, "calorie_limit", false, "CALORIE_LIMIT");
        public final static Property Weight_limit = new Property(16, float.class, "weight_limit", false, "WEIGHT_LIMIT");
        public final static Property Carbon_limit_v = new Property(17, double.class, "carbon_limit_v", false, "CARBON_LIMIT_V");
        public final static Property Fat_limit_v = new Property(18, float.class, "fat_limit_v", false, "FAT_LIMIT_V");
        public final static Property Protein_limit_v = new Property(19, double.class, "protein_limit_v", false, "PROTEIN_LIMIT_V");
        public final static Property Other_limit_v = new Property(20, double.class, "other_limit_v", false, "OTHER_LIMIT_V");
        public final static Property Sort = new Property(21, float.class, "sort", false, "SORT");
        public final static Property State = new Property(22, float.class, "state", false, "STATE");
        public final static Property Desc = new Property(23, String.class, "desc", false, "DESC");
        public final static Property CreateTime = new Property(24, long.class, "createTime", false, "CREATE_TIME");
        public final static Property SportId = new Property(25, String.class, "sportId", false, "SPORT_ID");
        public final static Property Duration = new Property(26, float.class, "duration", false, "DURATION");
    }


    /**
     * Creates the DAO from a DaoConfig alone, without a session.
     */
    public MealsSportBeanInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Creates the DAO with the DaoSession that owns it, handed on to AbstractDao.
     */
    public MealsSportBeanInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS and an
        // existing table is left untouched; when false, SQLite raises an error if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. _ID is only UNIQUE, not PRIMARY KEY, so SQLite
        // keeps its own rowid and accepts several rows whose _ID is NULL. Numeric columns are NOT
        // NULL, matching their primitive fields, while text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MEALS_SPORT_BEAN_INFO\" (" + //
                "\"_ID\" TEXT UNIQUE ," + // 0: _id
                "\"MEALS_ID\" TEXT," + // 1: mealsId
                "\"CLASSIFY_ID\" TEXT," + // 2: classifyId
                "\"CLASSIFY_NAME\" TEXT," + // 3: classifyName
                "\"NAME\" TEXT," + // 4: name
                "\"CALORIE\" REAL NOT NULL ," + // 5: calorie
                "\"WEIGHT\" REAL NOT NULL ," + // 6: weight
                "\"CARBON\" REAL NOT NULL ," + // 7: carbon
                "\"FAT\" REAL NOT NULL ," + // 8: fat
                "\"PROTEIN\" REAL NOT NULL ," + // 9: protein
                "\"OTHER\" REAL NOT NULL ," + // 10: other
                "\"CARBON_V\" REAL NOT NULL ," + // 11: carbon_v
                "\"FAT_V\" REAL NOT NULL ," + // 12: fat_v
                "\"PROTEIN_V\" REAL NOT NULL ," + // 13: protein_v
                "\"OTHER_V\" REAL NOT NULL ," + // 14: other_v
                "\"CALORIE_LIMIT\" REAL NOT NULL ," + // 15: calorie_limit
                "\"WEIGHT_LIMIT\" REAL NOT NULL ," + // 16: weight_limit
                "\"CARBON_LIMIT_V\" REAL NOT NULL ," + // 17: carbon_limit_v
                "\"FAT_LIMIT_V\" REAL NOT NULL ," + // 18: fat_limit_v
                "\"PROTEIN_LIMIT_V\" REAL NOT NULL ," + // 19: protein_limit_v
                "\"OTHER_LIMIT_V\" REAL NOT NULL ," + // 20: other_limit_v
                "\"SORT\" REAL NOT NULL ," + // 21: sort
                "\"STATE\" REAL NOT NULL ," + // 22: state
                "\"DESC\" TEXT," + // 23: desc
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 24: createTime
                "\"SPORT_ID\" TEXT," + // 25: sportId
                "\"DURATION\" REAL NOT NULL );"); // 26: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes SQLite raise an error; when true,
        // that case does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEALS_SPORT_BEAN_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MealsSportBeanInfo entity) {
        // If the statement is reused for another entity, clearing first resets every slot to NULL,
        // so a null String field, which is skipped below rather than bound, is written as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        // Bind slots are 1-based and equal ordinal + 1: _id (ordinal 0) goes to slot 1, mealsId
        // (ordinal 1) to slot 2, and so on.
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String mealsId = entity.getMealsId();
        if (mealsId != null) {
            stmt.bindString(2, mealsId);
        }
 
        String classifyId = entity.getClassifyId();
        if (classifyId != null) {
            stmt.bindString(3, classifyId);
        }
 
        String classifyName = entity.getClassifyName();
        if (classifyName != null) {
            stmt.bindString(4, classifyName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // Primitive fields are always bound. Float values are widened to double for the REAL
        // column; for example, a calorie of 12.5f is bound as 12.5 in slot 6 (ordinal 5).
        stmt.bindDouble(6, entity.getCalorie());
        stmt.bindDouble(7, entity.getWeight());
        stmt.bindDouble(8, entity.getCarbon());
        stmt.bindDouble(9, entity.getFat());
        stmt.bindDouble(10, entity.getProtein());
        stmt.bindDouble(11, entity.getOther());
        stmt.bindDouble(12, entity.getCarbon_v());
        stmt.bindDouble(13, entity.getFat_v());
        stmt.bindDouble(14, entity.getProtein_v());
        stmt.bindDouble(15, entity.getOther_v());
        stmt.bindDouble(16, entity.getCalorie_limit());
        stmt.bindDouble(17, entity.getWeight_limit());
        stmt.bindDouble(18, entity.getCarbon_limit_v());
        stmt.bindDouble(19, entity.getFat_limit_v());
        stmt.bindDouble(20, entity.getProtein_limit_v());
        stmt.bindDouble(21, entity.getOther_limit_v());
        stmt.bindDouble(22, entity.getSort());
        stmt.bindDouble(23, entity.getState());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(24, desc);
        }
        // createTime is a long and is bound as INTEGER in slot 25 (ordinal 24).
        stmt.bindLong(25, entity.getCreateTime());
 
        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(26, sportId);
        }
        // duration, ordinal 26, fills the last slot, 27, matching the 27 columns of the CREATE
        // statement.
        stmt.bindDouble(27, entity.getDuration());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MealsSportBeanInfo entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for a plain Android
        // SQLiteStatement; the two bodies must stay identical in slot numbers and null handling.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String mealsId = entity.getMealsId();
        if (mealsId != null) {
            stmt.bindString(2, mealsId);
        }
 
        String classifyId = entity.getClassifyId();
        if (classifyId != null) {
            stmt.bindString(3, classifyId);
        }
 
        String classifyName = entity.getClassifyName();
        if (classifyName != null) {
            stmt.bindString(4, classifyName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindDouble(6, entity.getCalorie());
        stmt.bindDouble(7, entity.getWeight());
        stmt.bindDouble(8, entity.getCarbon());
        stmt.bindDouble(9, entity.getFat());
        stmt.bindDouble(10, entity.getProtein());
        stmt.bindDouble(11, entity.getOther());
        stmt.bindDouble(12, entity.getCarbon_v());
        stmt.bindDouble(13, entity.getFat_v());
        stmt.bindDouble(14, entity.getProtein_v());
        stmt.bindDouble(15, entity.getOther_v());
        stmt.bindDouble(16, entity.getCalorie_limit());
        stmt.bindDouble(17, entity.getWeight_limit());
        stmt.bindDouble(18, entity.getCarbon_limit_v());
        stmt.bindDouble(19, entity.getFat_limit_v());
        stmt.bindDouble(20, entity.getProtein_limit_v());
        stmt.bindDouble(21, entity.getOther_limit_v());
        stmt.bindDouble(22, entity.getSort());
        stmt.bindDouble(23, entity.getState());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(24, desc);
        }
        stmt.bindLong(25, entity.getCreateTime());
 
        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(26, sportId);
        }
        stmt.bindDouble(27, entity.getDuration());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so no key is read and callers always get null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MealsSportBeanInfo readEntity(Cursor cursor, int offset) {
        // Columns are read from offset + ordinal, so the entity's columns may start past column 0
        // of the cursor. Text columns go through isNull, which maps SQL NULL to Java null.
        // Primitive columns are read without that check because createTable declares them NOT
        // NULL. Float fields use getFloat, so a stored REAL of 12.5 comes back as 12.5f.
        MealsSportBeanInfo entity = new MealsSportBeanInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mealsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classifyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classifyName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getFloat(offset + 5), // calorie
            cursor.getFloat(offset + 6), // weight
            cursor.getDouble(offset + 7), // carbon
            cursor.getDouble(offset + 8), // fat
            cursor.getDouble(offset + 9), // protein
            cursor.getDouble(offset + 10), // other
            cursor.getDouble(offset + 11), // carbon_v
            cursor.getDouble(offset + 12), // fat_v
            cursor.getDouble(offset + 13), // protein_v
            cursor.getDouble(offset + 14), // other_v
            cursor.getFloat(offset + 15), // calorie_limit
            cursor.getFloat(offset + 16), // weight_limit
            cursor.getDouble(offset + 17), // carbon_limit_v
            cursor.getFloat(offset + 18), // fat_limit_v
            cursor.getDouble(offset + 19), // protein_limit_v
            cursor.getDouble(offset + 20), // other_limit_v
            cursor.getFloat(offset + 21), // sort
            cursor.getFloat(offset + 22), // state
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // desc
            cursor.getLong(offset + 24), // createTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sportId
            cursor.getFloat(offset + 26) // duration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MealsSportBeanInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, using the same
        // offsets and null handling as the constructing overload, so no field keeps its old value.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMealsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassifyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassifyName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Each column is read with getFloat or getDouble to match the type its setter takes.
        entity.setCalorie(cursor.getFloat(offset + 5));
        entity.setWeight(cursor.getFloat(offset + 6));
        entity.setCarbon(cursor.getDouble(offset + 7));
        entity.setFat(cursor.getDouble(offset + 8));
        entity.setProtein(cursor.getDouble(offset + 9));
        entity.setOther(cursor.getDouble(offset + 10));
        entity.setCarbon_v(cursor.getDouble(offset + 11));
        entity.setFat_v(cursor.getDouble(offset + 12));
        entity.setProtein_v(cursor.getDouble(offset + 13));
        entity.setOther_v(cursor.getDouble(offset + 14));
        entity.setCalorie_limit(cursor.getFloat(offset + 15));
        entity.setWeight_limit(cursor.getFloat(offset + 16));
        entity.setCarbon_limit_v(cursor.getDouble(offset + 17));
        entity.setFat_limit_v(cursor.getFloat(offset + 18));
        entity.setProtein_limit_v(cursor.getDouble(offset + 19));
        entity.setOther_limit_v(cursor.getDouble(offset + 20));
        entity.setSort(cursor.getFloat(offset + 21));
        entity.setState(cursor.getFloat(offset + 22));
        entity.setDesc(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // createTime, ordinal 24, is read back as a long from the INTEGER column.
        entity.setCreateTime(cursor.getLong(offset + 24));
        entity.setSportId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDuration(cursor.getFloat(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MealsSportBeanInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MealsSportBeanInfo entity) {
        // No key exists for this entity, so null is returned for every argument, including null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MealsSportBeanInfo entity) {
        // Always false: an entity of this type is never reported as having a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type are updatable.
        return true;
    }
    
}
