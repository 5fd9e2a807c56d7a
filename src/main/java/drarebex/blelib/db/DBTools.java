/*
 * Reads and writes rows of the "data" table as HealthSport objects, keyed by user id and a date
 * string, over one writable SQLite connection. getInstance lazily creates a shared instance whose
 * constructor opens the database through DBOpenHelper. Every query method maps each cursor row
 * into a HealthSport with the same constructor argument order: date, step, type, heart, resting
 * heart, systolic, diastolic. saveData updates the row if one with the same (date, user_id) exists
 * and inserts one otherwise. The connection stays open until close() is called.
 */
package drarebex.blelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.util.LOG;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import drarebex.blelib.model.HealthSport;

public class DBTools {

    private DBOpenHelper myDBOpenHelper;
    private SQLiteDatabase db;
    /**
     * Holds the shared instance; it is public, and so is the constructor, so separate instances
     * with their own connections can still be created.
     */
    public static DBTools dbTools;

    /**
     * The first call builds the instance from the given context; later calls ignore their context
     * and return the same object.
     */
    public static DBTools getInstance(Context context) {
        if (dbTools == null) {
            dbTools = new DBTools(context);
        }
        return dbTools;
    }

    public DBTools(Context context) {
        // Opening the writable database here is what runs DBOpenHelper's onCreate or onUpgrade
        // when needed, and it runs on the calling thread.
        myDBOpenHelper = new DBOpenHelper(context);
        /**
         * 取得数据库实例，如：不存时先创建
         */
        db = myDBOpenHelper.getWritableDatabase();
    }

    public ArrayList<HealthSport> selectData(String user_id, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendarNowStart = Calendar.getInstance();
        // monthOfYear is 1-based and Calendar months are 0-based, hence the -1; the time is set to
        // 00:00:00 of that day.
        calendarNowStart.set(year, monthOfYear - 1, dayOfMonth, 0, 0, 0);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmm");
        String searchNowStartStr = sdf1.format(calendarNowStart.getTime());
        // Adding 24 hours lets Calendar roll over month and year ends, so the end bound is 00:00
        // of the next day in the same yyyyMMddHHmm form.
        calendarNowStart.add(Calendar.HOUR_OF_DAY, 24);
        String searchNowEndStr = sdf1.format(calendarNowStart.getTime());
        // Dates are compared as integers; the lower bound is exclusive and the upper inclusive, so
        // a row stamped exactly at 00:00 of the requested day is returned for the previous day,
        // while 00:00 of the next day is included.
        String sql = "select * from data WHERE user_id=? and cast(date as int) > ? " +
                "and  cast(date as int) <= ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(user_id), searchNowStartStr, searchNowEndStr});
        ArrayList<HealthSport> arrayList = new ArrayList<HealthSport>();
        while (cursor.moveToNext()) {
            HealthSport healthSport = new HealthSport(cursor.getString(cursor.getColumnIndex("date")), cursor.getInt
                    (cursor.getColumnIndex("step")),
                    cursor.getInt
                            (cursor.getColumnIndex("type")), cursor.getInt
                            (cursor.getColumnIndex("heart_value")), cursor.getInt
                            (cursor.getColumnIndex("resting_heart_value")), cursor.getInt
                            (cursor.getColumnIndex("systolic_value")), cursor.getInt
                            (cursor.getColumnIndex("diastolic_value")));
            arrayList.add(healthSport);
        }
        cursor.close();
        // The query has no ORDER BY, so the list is ordered by HealthSport's comparator before it
        // is returned.
        Collections.sort(arrayList, HealthSport.comparator);
        return arrayList;
    }

    //查询几年内几月内几天内的
    public ArrayList<HealthSport> selectDataTime(String user_id, String timeStart, String timeEnd) {
        // SQLite ignores the length in CHAR(2) and only applies TEXT affinity, so the whole date
        // string is cast to an integer; both bounds are inclusive, and the result is left
        // unsorted.
        String sql = "SELECT * FROM data WHERE cast(cast(date AS CHAR(2)) as int )>=  ?"
                + " and  cast(cast(date AS CHAR(2)) as int )<=  ?"
                + " and user_id=?";
        // Only the SQL text with its placeholders is logged, not the bound values.
        LOG.e("SQL", sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(timeStart), String.valueOf(timeEnd),
                String.valueOf(user_id)});
        ArrayList<HealthSport> arrayList = new ArrayList<HealthSport>();
        while (cursor.moveToNext()) {
            HealthSport healthSport = new HealthSport(cursor.getString(cursor.getColumnIndex("date")), cursor.getInt
                    (cursor.getColumnIndex("step")),
                    cursor.getInt
                            (cursor.getColumnIndex("type")), cursor.getInt
                            (cursor.getColumnIndex("heart_value")), cursor.getInt
                            (cursor.getColumnIndex("resting_heart_value")), cursor.getInt
                            (cursor.getColumnIndex("systolic_value")), cursor.getInt
                            (cursor.getColumnIndex("diastolic_value")));
            arrayList.add(healthSport);
        }
        cursor.close();
        return arrayList;
    }

    public HealthSport selectLastData(String user_id) {
        String[] params = new String[1];
        params[0] = user_id;
        /**
         * 返回带游标的数据集(分别取得表名,字段列表,selection of string,填充"?"列表,列表过滤分组,排序)
         */
        Cursor cursor = db.query("data", null, "user_id = ? ", params, null, null, "date");
        HealthSport healthSport = null;
        /**
         * 使用游标来遍历数据集
         */
        if (cursor.moveToLast()) {
            healthSport = new HealthSport(cursor.getString(cursor.getColumnIndex("date")), cursor.getInt
                    (cursor.getColumnIndex("step")),
                    cursor.getInt
                            (cursor.getColumnIndex("type")), cursor.getInt
                            (cursor.getColumnIndex("heart_value")), cursor.getInt
                            (cursor.getColumnIndex("resting_heart_value")), cursor.getInt
                            (cursor.getColumnIndex("systolic_value")), cursor.getInt
                            (cursor.getColumnIndex("diastolic_value")));
        }
        cursor.close();
        return healthSport;
    }

    public ArrayList<HealthSport> selectAllData(String user_id) {
        String[] params = new String[1];
        params[0] = user_id;
        /**
         * 返回带游标的数据集(分别取得表名,字段列表,selection of string,填充"?"列表,列表过滤分组,排序)
         */
        Cursor cursor = db.query("data", null, "user_id = ? ", params, null, null, null);
        ArrayList<HealthSport> arrayList = new ArrayList<HealthSport>();
        while (cursor.moveToNext()) {
            HealthSport healthSport = new HealthSport(cursor.getString(cursor.getColumnIndex("date")), cursor.getInt
                    (cursor.getColumnIndex("step")),
                    cursor.getInt
                            (cursor.getColumnIndex("type")), cursor.getInt
                            (cursor.getColumnIndex("heart_value")), cursor.getInt
                            (cursor.getColumnIndex("resting_heart_value")), cursor.getInt
                            (cursor.getColumnIndex("systolic_value")), cursor.getInt
                            (cursor.getColumnIndex("diastolic_value")));
            arrayList.add(healthSport);
        }
        cursor.close();
        return arrayList;
    }

    public boolean saveData(String user_id, HealthSport healthSport) {
        String[] params = new String[2];
        params[0] = healthSport.getDate();
        params[1] = user_id;
        // This lookup decides between update and insert; params holds the same (date, user_id)
        // values reused in the update's WHERE clause.
        Cursor cursor = db.query("data", new String[]{"date", "user_id"}, "date = ? and user_id = ? ", params, null,
                null, null);
        ContentValues values = new ContentValues();
        //user_id = ?
        values.put("user_id", user_id);
        //date = ?
        values.put("date", healthSport.getDate());
        //步数 = ?
        if (healthSport.getStep() > 0) {
            values.put("step", healthSport.getStep());
        }
        //运动类型 = ?
        if (healthSport.getType() > 0) {
            values.put("type", healthSport.getType());
        }
        //心率值 = ?
        if (healthSport.getHeartValue() > 0) {
            values.put("heart_value", healthSport.getHeartValue());
        }
        //静态心率值 = ?
        if (healthSport.getRestingHeartValue() > 0) {
            values.put("resting_heart_value", healthSport.getRestingHeartValue());
        }
        //收缩压值 = ?
        if (healthSport.getSystolicValue() > 0) {
            values.put("systolic_value", healthSport.getSystolicValue());
        }
        //舒张压值 = ?
        if (healthSport.getDiatolicValue() > 0) {
            values.put("diastolic_value", healthSport.getDiatolicValue());
        }
        // update returns the number of rows changed and insert returns the new row id or -1, so a
        // value above zero means success in both cases; an exception leaves 0 and the method
        // returns false.
        long id = 0;
        try {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                id = db.update("data", values, "date = ? and user_id = ? ", params);
            } else {
                // If the same (date, user_id) row already exists by now, the unique index makes
                // the insert fail and return -1.
                id = db.insert("data", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id > 0 ? true : false;
    }

    public void deleteData(String user_id, String date) {
        String[] params = new String[2];
        params[0] = date;
        params[1] = user_id;
        // Because of the unique index, at most one row matches.
        db.delete("data", "date = ? and user_id = ? ", params);
    }

    public void deleteAllData() {
        // Deletes the rows of every user but keeps the table and its index.
        db.delete("data", null, null);

    }

    //drop Table
    public void droptable(String tableName) {
        // The name is put straight into the SQL text; if "data" is dropped, the other methods have
        // no table until the helper recreates it, which it only does on first creation or a
        // version upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    //close SQLite
    public void close() {
        // The static dbTools still refers to this instance after closing, so getInstance keeps
        // returning it.
        db.close();
    }

    /**
     * Same result as selectData, returned as a List.
     */
    public List<HealthSport> getHealthSport(String user_id, int year, int monthOfYear, int dayOfMonth) {
        // Goes through this object's database.
        List<HealthSport> healthSportList = selectData(user_id, year, monthOfYear, dayOfMonth);
        return healthSportList;
    }


}
