/*
 * Maps UserVo objects to the USER_VO table, a 15-column profile row keyed by a text USER_ID. The
 * Properties ordinals 0 to 14 fix the column order used by createTable, by the bind indices in
 * bindValues (ordinal + 1, so 1 to 15) and by the cursor offsets in readEntity (offset + ordinal).
 * Each field is either nullable (String or Integer, bound only when present and read back as null)
 * or primitive (sex, always bound and read directly). The base class calls bindValues for inserts
 * and updates, and readEntity for loads.
 */
package com.drarebex.dbgreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarebex.dbgreendao.model.UserVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_VO".
*/
public class UserVoDao extends AbstractDao<UserVo, String> {

    public static final String TABLENAME = "USER_VO";

    /**
     * Properties of entity UserVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the key property. Its value comes from the caller, and the table has no
         * generated id.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        /**
         * MAIN_USER_ID is an ordinary nullable text column; this DAO enforces no link between it
         * and another row's USER_ID.
         */
        public final static Property MainUserId = new Property(1, String.class, "mainUserId", false, "MAIN_USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AnotherName = new Property(3, String.class, "anotherName", false, "ANOTHER_NAME");
        /**
         * sex is the only primitive int in the entity, so it is always written and its column is
         * NOT NULL.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(6, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(7, String.class, "weight", false, "WEIGHT");
        /**
         * activity and age are boxed Integers, so unlike sex they can be absent and are stored as
         * NULL.
         */
        public final static Property Activity = new Property(8, Integer.class, "activity", false, "ACTIVITY");
        public final static Property Age = new Property(9, Integer.class, "age", false, "AGE");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property Pin = new Property(11, String.class, "pin", false, "PIN");
        public final static Property ImageName = new Property(12, String.class, "imageName", false, "IMAGE_NAME");
        public final static Property LocalImage = new Property(13, String.class, "localImage", false, "LOCAL_IMAGE");
        /**
         * createTime is a String here and lands in a TEXT column, so any ordering on it is
         * textual.
         */
        public final static Property CreateTime = new Property(14, String.class, "createTime", false, "CREATE_TIME");
    }

    public UserVoDao(DaoConfig config) {
        super(config);
    }

    public UserVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides the key, SEX is the only NOT NULL column; every other field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VO\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: userId
                "\"MAIN_USER_ID\" TEXT," + // 1: mainUserId
                "\"NAME\" TEXT," + // 2: name
                "\"ANOTHER_NAME\" TEXT," + // 3: anotherName
                "\"SEX\" INTEGER NOT NULL," + // 4: sex
                "\"BIRTHDAY\" TEXT," + // 5: birthday
                "\"HEIGHT\" TEXT," + // 6: height
                "\"WEIGHT\" TEXT," + // 7: weight
                "\"ACTIVITY\" INTEGER," + // 8: activity
                "\"AGE\" INTEGER," + // 9: age
                "\"PHONE\" TEXT," + // 10: phone
                "\"PIN\" TEXT," + // 11: pin
                "\"IMAGE_NAME\" TEXT," + // 12: imageName
                "\"LOCAL_IMAGE\" TEXT," + // 13: localImage
                "\"CREATE_TIME\" TEXT);"); // 14: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVo entity) {
        // Resets every parameter to NULL, so each field skipped below is stored as NULL instead of
        // keeping a value from the last entity bound on this reused statement.
        stmt.clearBindings();

        String userId = entity.getUserId();
        // A null userId leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String mainUserId = entity.getMainUserId();
        if (mainUserId != null) {
            stmt.bindString(2, mainUserId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String anotherName = entity.getAnotherName();
        if (anotherName != null) {
            stmt.bindString(4, anotherName);
        }
        // Sex sits at ordinal 4, so it is parameter 5. It is bound without a check because the
        // getter returns a primitive.
        stmt.bindLong(5, entity.getSex());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(7, height);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }

        // The check is needed because passing a null Integer to bindLong would unbox it and throw
        // a NullPointerException.
        Integer activity = entity.getActivity();
        if (activity != null) {
            stmt.bindLong(9, activity);
        }

        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(10, age);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }

        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(12, pin);
        }

        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(13, imageName);
        }

        String localImage = entity.getLocalImage();
        if (localImage != null) {
            stmt.bindString(14, localImage);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVo entity) {
        // Follows the same binding sequence as the DatabaseStatement overload; a change to one
        // must be made to the other.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String mainUserId = entity.getMainUserId();
        if (mainUserId != null) {
            stmt.bindString(2, mainUserId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String anotherName = entity.getAnotherName();
        if (anotherName != null) {
            stmt.bindString(4, anotherName);
        }
        stmt.bindLong(5, entity.getSex());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(7, height);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }

        Integer activity = entity.getActivity();
        if (activity != null) {
            stmt.bindLong(9, activity);
        }

        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(10, age);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }

        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(12, pin);
        }

        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(13, imageName);
        }

        String localImage = entity.getLocalImage();
        if (localImage != null) {
            stmt.bindString(14, localImage);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the block, read as text; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserVo readEntity(Cursor cursor, int offset) {
        UserVo entity = new UserVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserVo entity, int offset) {
        // Each column is read at offset + ordinal; with offset 0, sex is column 4 and createTime
        // is column 14.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMainUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnotherName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Sex needs no null check because its column is NOT NULL, matching the primitive setter.
        entity.setSex(cursor.getInt(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Integer columns are null-checked so that an absent activity or age stays null instead of
        // becoming a number.
        entity.setActivity(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAge(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalImage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final String updateKeyAfterInsert(UserVo entity, long rowId) {
        // USER_ID is a text key, not the rowid, so rowId is ignored and the existing key is
        // returned.
        return entity.getUserId();
    }

    @Override
    public String getKey(UserVo entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserVo entity) {
        // The caller must pass a non-null entity; false means userId has not been set.
        return entity.getUserId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
