/*
 * Persists MealAndSportPlan entries in the MEAL_AND_SPORT_PLAN table, keyed by an auto-incremented
 * _id. Each row has 21 columns: a user id, an int item type, text identifiers and a date, three
 * long times, and many values held as text. bindValues copies the entity into statement parameters
 * 1 to 21, and readEntity copies cursor columns offset to offset+20 back, both in the order
 * createTable declares. Apart from the id, which goes through getId and setId, every field is read
 * and written directly, so those fields must stay reachable from this package. After an insert,
 * the new _id is stored in the entity.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.MealAndSportPlan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEAL_AND_SPORT_PLAN".
*/
public class MealAndSportPlanDao extends AbstractDao<MealAndSportPlan, Long> {

    public static final String TABLENAME = "MEAL_AND_SPORT_PLAN";

    /**
     * Properties of entity MealAndSportPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run from 0 to 20 without gaps. Ordinal k is read from cursor column offset+k
         * and bound to parameter k+1, so inserting a property means renumbering every later one
         * and changing the matching lines in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Declared int while the column is INTEGER: bindValues widens the value to long, and
         * readEntity reads it back with getInt.
         */
        public final static Property ItemType = new Property(2, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property ItemId = new Property(3, String.class, "itemId", false, "ITEM_ID");
        public final static Property ItemName = new Property(4, String.class, "itemName", false, "ITEM_NAME");
        public final static Property ClassifyName = new Property(5, String.class, "classifyName", false, "CLASSIFY_NAME");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property TimeStamp = new Property(7, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property StartTime = new Property(8, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, long.class, "endTime", false, "END_TIME");
        /**
         * Count through InfoId are Strings stored as TEXT, so SQL ordering on columns such as KCAL
         * or FAT compares characters, and "9" sorts after "10".
         */
        public final static Property Count = new Property(10, String.class, "count", false, "COUNT");
        public final static Property Kcal = new Property(11, String.class, "kcal", false, "KCAL");
        public final static Property Carbohydrate = new Property(12, String.class, "carbohydrate", false, "CARBOHYDRATE");
        public final static Property Fat = new Property(13, String.class, "fat", false, "FAT");
        public final static Property Protein = new Property(14, String.class, "protein", false, "PROTEIN");
        public final static Property CarbohydratePercent = new Property(15, String.class, "carbohydratePercent", false, "CARBOHYDRATE_PERCENT");
        public final static Property FatPercent = new Property(16, String.class, "fatPercent", false, "FAT_PERCENT");
        public final static Property ProteinPercent = new Property(17, String.class, "proteinPercent", false, "PROTEIN_PERCENT");
        public final static Property StartWeight = new Property(18, String.class, "startWeight", false, "START_WEIGHT");
        public final static Property StartWeightTarget = new Property(19, String.class, "startWeightTarget", false, "START_WEIGHT_TARGET");
        public final static Property InfoId = new Property(20, String.class, "infoId", false, "INFO_ID");
    }

    public MealAndSportPlanDao(DaoConfig config) {
        super(config);
    }

    public MealAndSportPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ITEM_TYPE and the three time columns are NOT NULL, matching the entity's primitive
        // fields, which always bind a value; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MEAL_AND_SPORT_PLAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ITEM_TYPE\" INTEGER NOT NULL," + // 2: itemType
                "\"ITEM_ID\" TEXT," + // 3: itemId
                "\"ITEM_NAME\" TEXT," + // 4: itemName
                "\"CLASSIFY_NAME\" TEXT," + // 5: classifyName
                "\"DATE\" TEXT," + // 6: date
                "\"TIME_STAMP\" INTEGER NOT NULL," + // 7: timeStamp
                "\"START_TIME\" INTEGER NOT NULL," + // 8: startTime
                "\"END_TIME\" INTEGER NOT NULL," + // 9: endTime
                "\"COUNT\" TEXT," + // 10: count
                "\"KCAL\" TEXT," + // 11: kcal
                "\"CARBOHYDRATE\" TEXT," + // 12: carbohydrate
                "\"FAT\" TEXT," + // 13: fat
                "\"PROTEIN\" TEXT," + // 14: protein
                "\"CARBOHYDRATE_PERCENT\" TEXT," + // 15: carbohydratePercent
                "\"FAT_PERCENT\" TEXT," + // 16: fatPercent
                "\"PROTEIN_PERCENT\" TEXT," + // 17: proteinPercent
                "\"START_WEIGHT\" TEXT," + // 18: startWeight
                "\"START_WEIGHT_TARGET\" TEXT," + // 19: startWeightTarget
                "\"INFO_ID\" TEXT);"); // 20: infoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEAL_AND_SPORT_PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MealAndSportPlan entity) {
        // Clearing first matters because most parameters are bound only when the field is
        // non-null. Without it, a null field would keep the value bound for the previous entity on
        // the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The fields are read directly rather than through getters, so making one private in the
        // entity would stop this class compiling.
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Widening int to long keeps the value; for example, itemType 2 is stored as INTEGER 2.
        stmt.bindLong(3, entity.itemType);

        String itemId = entity.itemId;
        if (itemId != null) {
            stmt.bindString(4, itemId);
        }

        String itemName = entity.itemName;
        if (itemName != null) {
            stmt.bindString(5, itemName);
        }

        String classifyName = entity.classifyName;
        if (classifyName != null) {
            stmt.bindString(6, classifyName);
        }

        String date = entity.date;
        if (date != null) {
            stmt.bindString(7, date);
        }
        // The three primitive times are bound unconditionally, so these columns always receive a
        // value and the NOT NULL constraint holds.
        stmt.bindLong(8, entity.timeStamp);
        stmt.bindLong(9, entity.startTime);
        stmt.bindLong(10, entity.endTime);

        // From here to the end, each text field binds only when non-null, and its parameter is its
        // ordinal plus one: count is ordinal 10 in parameter 11.
        String count = entity.count;
        if (count != null) {
            stmt.bindString(11, count);
        }

        String kcal = entity.kcal;
        if (kcal != null) {
            stmt.bindString(12, kcal);
        }

        String carbohydrate = entity.carbohydrate;
        if (carbohydrate != null) {
            stmt.bindString(13, carbohydrate);
        }

        String fat = entity.fat;
        if (fat != null) {
            stmt.bindString(14, fat);
        }

        String protein = entity.protein;
        if (protein != null) {
            stmt.bindString(15, protein);
        }

        String carbohydratePercent = entity.carbohydratePercent;
        if (carbohydratePercent != null) {
            stmt.bindString(16, carbohydratePercent);
        }

        String fatPercent = entity.fatPercent;
        if (fatPercent != null) {
            stmt.bindString(17, fatPercent);
        }

        String proteinPercent = entity.proteinPercent;
        if (proteinPercent != null) {
            stmt.bindString(18, proteinPercent);
        }

        String startWeight = entity.startWeight;
        if (startWeight != null) {
            stmt.bindString(19, startWeight);
        }

        String startWeightTarget = entity.startWeightTarget;
        if (startWeightTarget != null) {
            stmt.bindString(20, startWeightTarget);
        }

        String infoId = entity.infoId;
        if (infoId != null) {
            // infoId is the last property, at ordinal 20, and lands in parameter 21. The parameter
            // count must equal the 21 columns of the table.
            stmt.bindString(21, infoId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MealAndSportPlan entity) {
        // Mirrors the DatabaseStatement variant line for line, so a change to one needs the same
        // change to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Bound the same way as in the other variant: widened to long and never skipped.
        stmt.bindLong(3, entity.itemType);

        String itemId = entity.itemId;
        if (itemId != null) {
            stmt.bindString(4, itemId);
        }

        String itemName = entity.itemName;
        if (itemName != null) {
            stmt.bindString(5, itemName);
        }

        String classifyName = entity.classifyName;
        if (classifyName != null) {
            stmt.bindString(6, classifyName);
        }

        String date = entity.date;
        if (date != null) {
            stmt.bindString(7, date);
        }
        // These three bind without null checks, just as in the DatabaseStatement variant.
        stmt.bindLong(8, entity.timeStamp);
        stmt.bindLong(9, entity.startTime);
        stmt.bindLong(10, entity.endTime);

        String count = entity.count;
        if (count != null) {
            stmt.bindString(11, count);
        }

        String kcal = entity.kcal;
        if (kcal != null) {
            stmt.bindString(12, kcal);
        }

        String carbohydrate = entity.carbohydrate;
        if (carbohydrate != null) {
            stmt.bindString(13, carbohydrate);
        }

        String fat = entity.fat;
        if (fat != null) {
            stmt.bindString(14, fat);
        }

        String protein = entity.protein;
        if (protein != null) {
            stmt.bindString(15, protein);
        }

        String carbohydratePercent = entity.carbohydratePercent;
        if (carbohydratePercent != null) {
            stmt.bindString(16, carbohydratePercent);
        }

        String fatPercent = entity.fatPercent;
        if (fatPercent != null) {
            stmt.bindString(17, fatPercent);
        }

        String proteinPercent = entity.proteinPercent;
        if (proteinPercent != null) {
            stmt.bindString(18, proteinPercent);
        }

        String startWeight = entity.startWeight;
        if (startWeight != null) {
            stmt.bindString(19, startWeight);
        }

        String startWeightTarget = entity.startWeightTarget;
        if (startWeightTarget != null) {
            stmt.bindString(20, startWeightTarget);
        }

        String infoId = entity.infoId;
        if (infoId != null) {
            stmt.bindString(21, infoId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset+0, and a NULL there yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MealAndSportPlan readEntity(Cursor cursor, int offset) {
        MealAndSportPlan entity = new MealAndSportPlan();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MealAndSportPlan entity, int offset) {
        // With offset 0, userId is column 1 and infoId is column 20. With offset 10, as when these
        // columns follow ten others in a wider row, they move to columns 11 and 30.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.userId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // getInt reads ITEM_TYPE back into the int field that bindValues wrote.
        entity.itemType = cursor.getInt(offset + 2);
        entity.itemId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.itemName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.classifyName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.date = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        // The time columns are NOT NULL, so they are read without isNull checks, unlike the text
        // columns around them.
        entity.timeStamp = cursor.getLong(offset + 7);
        entity.startTime = cursor.getLong(offset + 8);
        entity.endTime = cursor.getLong(offset + 9);
        // Each text column maps NULL back to null, so a field left null on insert comes back as
        // null and not as an empty string.
        entity.count = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.kcal = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.carbohydrate = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.fat = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.protein = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.carbohydratePercent = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.fatPercent = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.proteinPercent = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.startWeight = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.startWeightTarget = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.infoId = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
     }

    @Override
    protected final Long updateKeyAfterInsert(MealAndSportPlan entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's rowId equals the new _id. Storing it makes
        // hasKey true and lets later updates reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MealAndSportPlan entity) {
        // Returns null for a null entity, while hasKey below dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MealAndSportPlan entity) {
        // A new entity with a null id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
