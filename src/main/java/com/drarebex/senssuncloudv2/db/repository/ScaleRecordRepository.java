/*
 * Stores and queries scale measurement records in greenDAO, spreading them over six tables by
 * scale type: types 25, 23, 22, 24 and 21 each have their own dao and table, and every other type
 * shares the base ScaleRecord one. insertOrUpdate, deleteScaleRecord, getQueryBuilder, getProperty
 * and getTableName repeat that same switch, so one type value picks the dao, the column properties
 * and, for raw SQL fragments, the table name. getCloumn turns a command code plus a type into the
 * value column that reads filter on. Most reads are scoped to MyApp's current user, and the
 * private dao getters create DaoManager's session on first use.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarebex.dbgreendao.dao.ScaleRecordDao;
import com.drarebex.dbgreendao.dao.ScaleRecordHeartDao;
import com.drarebex.dbgreendao.dao.ScaleRecordHrvDao;
import com.drarebex.dbgreendao.dao.ScaleRecordSleepsDao;
import com.drarebex.dbgreendao.dao.ScaleRecordStepsDao;
import com.drarebex.dbgreendao.dao.ScaleRecordWifiDao;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.ScaleRecordHeart;
import com.drarebex.dbgreendao.model.ScaleRecordHrv;
import com.drarebex.dbgreendao.model.ScaleRecordSleeps;
import com.drarebex.dbgreendao.model.ScaleRecordSteps;
import com.drarebex.dbgreendao.model.ScaleRecordWifi;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;
import com.util.LOG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ScaleRecordRepository {
    /**
     * Copied into QueryBuilder's static LOG_SQL and LOG_VALUES before queries run. Nothing in this
     * class assigns them, so they keep their default false, and each copy switches greenDAO's
     * query logging off for the whole process.
     */
    private static boolean LOGSQL, LOGVALUES;
    private static final String TAG = "ScaleRecordRepository";

    /**
     * Writes only for the signed-in user: with no current user or user id, nothing is stored. For
     * types 21–25 the dao receives a new entity built from the record, so a row id assigned on
     * insert is set on that new object and not on the record passed in; other types store the
     * record itself. insertOrReplace overwrites a row whose key already exists instead of adding a
     * second one.
     */
    public static void insertOrUpdate(Context ctx, ScaleRecord record) {

        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == userVo || null == userVo.getUserId()) {
            return;
        }
        // A record without a user id is claimed for the current user. One carrying a different
        // user's id is dropped without any signal, so callers cannot tell a skipped write from a
        // stored one.
        if (null == record.getUserId()) {
            record.setUserId(userVo.getUserId());
        } else {
            if (!record.getUserId().equals(userVo.getUserId())) {
                return;
            }
        }
        // The same five type cases appear in deleteScaleRecord, getQueryBuilder, getProperty and
        // getTableName, so a new type must be added to all of them. Example: type 22 becomes a
        // ScaleRecordSleeps written through ScaleRecordSleepsDao, while types 1 and 2 fall to
        // default and go to ScaleRecordDao unchanged.
        switch (record.getScaleType()){
            case 25:{
                getScaleRecordHrvDao(ctx).insertOrReplace(new ScaleRecordHrv(record));
                break;
            }
            case 23:{
                getScaleRecordHeartDao(ctx).insertOrReplace(new ScaleRecordHeart(record));
                break;
            }
            case 22:{
                getScaleRecordSleepsDao(ctx).insertOrReplace(new ScaleRecordSleeps(record));
                break;
            }
            case 24:{
                getScaleRecordWifiDao(ctx).insertOrReplace(new ScaleRecordWifi(record));
                break;
            }
            case 21:{
                getScaleRecordStepsDao(ctx).insertOrReplace(new ScaleRecordSteps(record));
                break;
            }
            default:{
                getScaleRecordDao(ctx).insertOrReplace(record);
                break;
            }
        }
    }


    /**
     * 根据数据库列名
     *
     * @param db
     * @param tableName 表名
     * @return
     */
    private static List<String> getColumns(Database db, String tableName) {

        // Starts empty so that a failing query, for example against a table that does not exist,
        // yields an empty list instead of null; the error is only logged under the table name.
        List<String> ret = new ArrayList<>();

        Cursor c = null;
        try {
            // Only the cursor's column names are read, and SQLite reports them even when the table
            // has no rows, so LIMIT 1 keeps the query cheap without losing anything.
            c = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (c != null) {
                ret = new ArrayList<>(Arrays.asList(c.getColumnNames()));
            }
        } catch (Exception e) {
            LOG.v(tableName, e.getMessage());
            e.printStackTrace();
        } finally {
            // Closing in finally also releases the cursor on the exception path.
            if (c != null)
                c.close();
        }

        return ret;
    }

    /**
     * 将scaleType等于指定类型的数据复制到新表中
     *
     * @param db          数据库连接
     * @param destTable   源表
     * @param scaleType   数据直类型
     * @param daoClasses  所要操作的实体类Dao
     */
    public static void ChangeRecordList(Database db, String destTable, int scaleType, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // For each dao class, copies the rows of destTable whose scale type column equals
        // scaleType into that dao's table, then deletes them from destTable. The same column list
        // is used on both sides of INSERT ... SELECT. Each column shared by the dao and its table
        // must therefore also exist in destTable; otherwise SQLite rejects the statement and
        // execSQL throws before the DELETE.
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            // columns present both in the dao and in the table
            List<String> columns = new ArrayList<>();
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                // The target table's columns are read again for every property. If they cannot be
                // read, the list is empty and no column qualifies, so the INSERT is built with an
                // empty column list, which SQLite rejects.
                if (getColumns(db, tableName).contains(columnName)) {
                    columns.add(columnName);
                }
            }
            // Worked example: with shared columns A and B, destTable SCALE_RECORD and scaleType
            // 21, this builds INSERT INTO <dao table> (A,B) SELECT A,B FROM SCALE_RECORD t WHERE
            // t.<scale type column>='21' ; with the type written as a quoted literal.
            String sb = "INSERT INTO " + tableName + " (" + TextUtils.join(",", columns) + ") SELECT " + TextUtils.join(",", columns) + " FROM " +
                    String.format(Locale.CHINA, "%s t WHERE t.%s='%s' ",
                            destTable, ScaleRecordDao.Properties.ScaleType.columnName, scaleType)
                    + ";";
            db.execSQL(sb);

            // Runs only after the INSERT has returned, since execSQL throws on failure. It removes
            // the whole type from destTable, so when several dao classes are passed, every class
            // after the first finds no rows of this type left to copy.
            db.execSQL(String.format(Locale.CHINA, "DELETE FROM %s WHERE %s='%s'", destTable,
                    ScaleRecordDao.Properties.ScaleType.columnName, scaleType));
        }
    }

    /**
     * 将SCALE_RECORD中type、时间、用户相同的数据去重后复制到新表（保留SENSOR_VALUE_01大的），再删除源表中该type的数据
     *
     * @param db          数据库连接
     * @param destTable   源表
     * @param scaleType   数据直类型
     * @param daoClasses  所要操作的实体类Dao
     */
    public static void ChangeRecordUNIQUE(Database db, String destTable, int scaleType, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Same copy-then-delete loop as ChangeRecordList, except that rows are read from the
        // grouped subquery below. The extra max(SENSOR_VALUE_01) result column is never named in
        // the column list, so it is not copied; only the columns shared by the dao and its table
        // are.
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;

            // columns present both in the dao and in the table
            List<String> columns = new ArrayList<>();
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                if (getColumns(db, tableName).contains(columnName)) {
                    columns.add(columnName);
                }
            }
            // This subquery always reads SCALE_RECORD, whatever destTable is. The GROUP BY on
            // timestamp, user_id and scale_Type leaves one row per group; with the bare max(),
            // SQLite takes that row from one holding the largest SENSOR_VALUE_01, or any row of
            // the group when all its SENSOR_VALUE_01 values are NULL.
            String localhost="(select *,max(SENSOR_VALUE_01) from SCALE_RECORD group by timestamp,user_id,scale_Type)";
            // The scale type filter applies to the grouped rows. Because scale_Type is one of the
            // grouping keys, filtering after grouping keeps the same groups as filtering before.
            // Example: two rows with equal timestamp and user and type 21 become one copied row.
            String sb = "INSERT INTO " + tableName + " (" + TextUtils.join(",", columns) + ") SELECT " + TextUtils.join(",", columns) + " FROM " +
                    String.format(Locale.CHINA, "%s t WHERE t.%s='%s' ",
                            localhost, ScaleRecordDao.Properties.ScaleType.columnName, scaleType)
                    + ";";
            db.execSQL(sb);

            // Deletes every row of the type from destTable, including the duplicates that the
            // grouping left out of the copy.
            db.execSQL(String.format(Locale.CHINA, "DELETE FROM %s WHERE %s='%s'", destTable,
                    ScaleRecordDao.Properties.ScaleType.columnName, scaleType));
        }
    }

    /**
     * Collects the current user's rows for each type in ScaleRecord.ScaleTypes, one query per type
     * against the dao that type routes to. The result is grouped by type in ScaleTypes order, not
     * sorted by time. Without a user or user id it returns an empty list without querying.
     * query.list() is called directly, so a failing query throws to the caller instead of being
     * swallowed as in getRecords.
     */
    public static List<ScaleRecord> getAllScaleRecord(Context ctx) {
        List<ScaleRecord> results = new ArrayList<>();
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == userVo || null == userVo.getUserId()) {
            return results;
        }

        for (int ii = 0; ii< ScaleRecord.ScaleTypes.length; ii++){
            QueryBuilder qb =  getQueryBuilder(ctx, ScaleRecord.ScaleTypes[ii]);
            // getProperty resolves the field by name on the type's own Properties class; a null
            // here would make the eq call below throw NullPointerException.
            Property cloumn = getProperty("UserId",ScaleRecord.ScaleTypes[ii]);
            Property scaleTypeCloumn = getProperty("ScaleType",ScaleRecord.ScaleTypes[ii]);
            Query query = qb.where(cloumn.eq(userVo.getUserId())).where(scaleTypeCloumn.eq(ScaleRecord.ScaleTypes[ii])).build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            results.addAll(query.list());

        }
        return results;
    }

    /**
     * Unlike insertOrUpdate, there is no current-user check: whichever record is passed in is
     * deleted by its key through the dao of its type.
     */
    public static void deleteScaleRecord(Context ctx, ScaleRecord scaleRecord) {

        // For types 21–25 the record must already be an instance of the matching subclass, or the
        // cast throws ClassCastException. Each type is deleted from its own table only.
        switch (scaleRecord.getScaleType()){
            case 25:{
                getScaleRecordHrvDao(ctx).delete((ScaleRecordHrv) scaleRecord);
                break;
            }
            case 23:{
                getScaleRecordHeartDao(ctx).delete((ScaleRecordHeart) scaleRecord);
                break;
            }
            case 22:{
                getScaleRecordSleepsDao(ctx).delete((ScaleRecordSleeps) scaleRecord);
                break;
            }
            case 24:{
                getScaleRecordWifiDao(ctx).delete((ScaleRecordWifi) scaleRecord);
                break;
            }
            case 21:{
                getScaleRecordStepsDao(ctx).delete((ScaleRecordSteps) scaleRecord);
                break;
            }
            default:{
                getScaleRecordDao(ctx).delete( scaleRecord);
                break;
            }
        }

    }

    /**
     * Deletes every row carrying batchId from the table for scaleType, whatever its user or scale
     * type column holds. The batch id is bound as a ? argument rather than spliced into the text.
     * The column name comes from ScaleRecordDao.Properties, so every table getTableName can return
     * has to name that column the same way.
     */
    public static void deleteScaleRecordWithBatchId(Context ctx, String batchId, int scaleType) {
        String destTable = getTableName(scaleType);
        String sql = "delete FROM " +
                String.format(Locale.CHINA, "%s where %s=?", destTable, ScaleRecordDao.Properties.BatchId.columnName);
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        // Raw SQL goes straight to the session's Database, so the session is created first in case
        // this is the first database call.
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(ctx);
        }
        DaoManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new Object[]{batchId});
    }

    /**
     * For each type in ScaleRecord.ScaleTypes, moves IsSend from old.Value() to isSendType.Value()
     * on that type's rows in its table, for all users. Types that share a table each update only
     * their own rows, because the statement also matches the scale type. Example: if ScaleTypes
     * holds 1 and 2, SCALE_RECORD is updated twice, once for type 1 rows and once for type 2 rows.
     */
    public static void setIsSend(Context context, ScaleRecord.IsSendType old,
                                 ScaleRecord.IsSendType isSendType) {
        for (int ii = 0; ii < ScaleRecord.ScaleTypes.length; ii++) {

            String destTable = getTableName(ScaleRecord.ScaleTypes[ii]);
            // For type 21 this builds update SCALE_RECORD_STEPS set <IsSend column> ='<new>' where
            // <IsSend column>='<old>' and <ScaleType column> ='21'; every value is written as a
            // quoted literal rather than bound.
            String sql = "update " + String.format(Locale.CHINA, "%s set %s ='%s' where %s='%s' and %s ='%s'",
                    destTable,
                    ScaleRecordDao.Properties.IsSend.columnName, isSendType.Value(),
                    ScaleRecordDao.Properties.IsSend.columnName, old.Value(),
                    ScaleRecordDao.Properties.ScaleType.columnName, ScaleRecord.ScaleTypes[ii]


            );
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            if (DaoManager.getInstance().getDaoSession() == null) {
                DaoManager.init(context);
            }
            DaoManager.getInstance().getDaoSession().getDatabase().execSQL(sql);
        }
    }

    /**
     * Loads by primary key from ScaleRecordDao only, so a record kept in one of the type 21–25
     * tables is not found here. greenDAO's load returns null when no row has that key, and no user
     * check is made.
     */
    public static ScaleRecord getScaleRecordForId(Context ctx,long id) {
        ScaleRecordDao dao = getScaleRecordDao(ctx);
        return dao.load(id);
    }

    /**
     * 获取离现在最近的几条数据
     */
    public static List<ScaleRecord> getScaleRecordLastNoNull(Context ctx, String cmd, int type, int skip) {

        // Returns the current user's rows of the type, newest first, excluding IsSend -1, with
        // skip used as the row limit. cmd only gates the call: when getCloumn has no column for it
        // the result is empty, and the column's values are not filtered.
        Property column = getCloumn(cmd, type);
        if (null == column || null == MyApp.getCurrentUser(ctx)) {
            return new ArrayList<>();

        }

        Property scaleTypeColumn = getProperty("ScaleType",type);
        Property timestampColumn = getProperty("Timestamp",type);
        Property isSendColumn = getProperty("IsSend",type);
        Property userIdColumn = getProperty("UserId",type);
        QueryBuilder qb = getQueryBuilder(ctx,type);
        Query query = qb.where(scaleTypeColumn.eq(type))
                .where(isSendColumn.notEq(-1))
                .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                .orderDesc(timestampColumn)
                .limit(skip).build();

        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        List<ScaleRecord> records = getRecords(query);

        return records;
    }


    /**
     * 获取离现在最近的非0类型的数据
     */
    public static List<ScaleRecord> getScaleRecordLast(Context ctx, String cmd, int type, int skip) {
        // Delegates with isShowLatestThan30days set to true. Any exception from that call, such as
        // one raised while building the date bound from the host user's create time, is printed
        // and turned into an empty list.
        try {
           return getScaleRecordLast(ctx, cmd, type, skip, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取最早的几条数据
     * @param ctx
     * @param cmd
     * @param type
     * @param skip
     * @return
     */
    public static List<ScaleRecord> getScaleRecordAsc(Context ctx, String cmd, int type, int skip) {
        // Returns the current user's rows of the type, oldest first, limited to skip. This query
        // applies no IsSend filter and no check on the value column, so rows with IsSend -1 or
        // with a null or zero value are included. cmd only decides whether the query runs at all.
        Property column = getCloumn(cmd, type);
        if (null == column || null == MyApp.getCurrentUser(ctx)) {
            return new ArrayList<>();

        }

        Property scaleTypeColumn = getProperty("ScaleType",type);
        Property timestampColumn = getProperty("Timestamp",type);
        Property isSendColumn = getProperty("IsSend",type);
        Property userIdColumn = getProperty("UserId",type);
        QueryBuilder qb = getQueryBuilder(ctx,type);
        Query query = qb.where(scaleTypeColumn.eq(type))
                .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                .orderAsc(timestampColumn)
                .limit(skip).build();

        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        List<ScaleRecord> records = getRecords(query);

        return records;
    }

    /**
     * 获取离现在最近的数据，isShowLatestThan30days为true时只取非0的数据
     */
    public static List<ScaleRecord> getScaleRecordLast(Context ctx,UserVo user, String cmd, int type, int skip, boolean isShowLatestThan30days) {
        // Both branches filter by the user argument.
        Property column = getCloumn(cmd, type);
        // The caller supplies the user, so this can read another profile's rows rather than the
        // current one. Unlike the overload that takes no user, neither branch applies a date
        // bound; the flag only decides whether zero values are excluded as well.
        if (null == column || null == user) {
            return new ArrayList<>();

        }

        Property scaleTypeColumn = getProperty("ScaleType",type);
        Property timestampColumn = getProperty("Timestamp",type);
        Property isSendColumn = getProperty("IsSend",type);
        Property userIdColumn = getProperty("UserId",type);
        QueryBuilder qb = getQueryBuilder(ctx,type);

        if (isShowLatestThan30days) {

            Query query = qb.where(scaleTypeColumn.eq(type))
                .where(isSendColumn.notEq(-1))
                .where(column.isNotNull())
                .where(column.notEq(0))
                .where(userIdColumn.eq(user.getUserId()))
                .orderDesc(timestampColumn)
                .limit(skip).build();

            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;

            return getRecords(query);
        } else {
            Query query = qb.where(scaleTypeColumn.eq(type))
                .where(isSendColumn.notEq(-1))
                .where(column.isNotNull())
                .where(userIdColumn.eq(user.getUserId()))
                .orderDesc(timestampColumn)
                .limit(skip).build();

            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return getRecords(query);
        }

    }

    /**
     * 获取最近的几条数据
     * @param ctx
     * @param cmd
     * @param type
     * @param skip
     * @param isShowLatestThan30days true 只取主用户创建时间前一天之后的非0数据
     * @return
     */
    public static List<ScaleRecord> getScaleRecordLast(Context ctx, String cmd, int type, int skip, boolean isShowLatestThan30days) {
        // Both branches take the user from MyApp.getCurrentUser, while the date cutoff comes from
        // MyApp.getHostUser, so the cutoff is the same whichever profile is current.
        Property column = getCloumn(cmd, type);
        if (null == column || null == MyApp.getCurrentUser(ctx)) {
            return new ArrayList<>();

        }

        Property scaleTypeColumn = getProperty("ScaleType",type);
        Property timestampColumn = getProperty("Timestamp",type);
        Property isSendColumn = getProperty("IsSend",type);
        Property userIdColumn = getProperty("UserId",type);
        QueryBuilder qb = getQueryBuilder(ctx,type);

        Date date = null;
        // Parsed with MyApp.default1DFTIME in the device's default locale and time zone, then
        // moved back by 24 * 3600 * 1000 = 86,400,000 ms. Example: a create time of 08:00 admits
        // rows from 08:00 the day before onward.
        SimpleDateFormat ss = new SimpleDateFormat(MyApp.default1DFTIME);
        try {
            date = ss.parse(MyApp.getHostUser(ctx).getCreateTime());
            date.setTime(date.getTime() - 24 * 3600 * 1000);//时间向前移动一天
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When true, the value column must be non-null and non-zero and the timestamp must be at
        // or after the cutoff, inclusive. When false, neither the value column nor the cutoff is
        // checked; only type, IsSend -1 and user are filtered.
        if (isShowLatestThan30days) {

            Query query = qb.where(scaleTypeColumn.eq(type))
                .where(isSendColumn.notEq(-1))
                .where(column.isNotNull())
                .where(column.notEq(0))
                .where(timestampColumn.ge(date.getTime()))
                .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                .orderDesc(timestampColumn)
                .limit(skip).build();

            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;

            return getRecords(query);
        } else {
            Query query = qb.where(scaleTypeColumn.eq(type))
                .where(isSendColumn.notEq(-1))
                .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                .orderDesc(timestampColumn)
                .limit(skip).build();

            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return getRecords(query);
        }

    }

    /**
     * 获取一段日期内的数据
     * @param ctx
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param cmd 类型转为ECG中类型例如 03
     * @param type 类型为 ScaleRecord中定义的
     * @param desc true 时间降序 false 时间升序
     * @param skip 条目数
     * @return
     */
    public static List<ScaleRecord> getScaleRecordForSignDateBetween(Context ctx, Long startDate, Long endDate, String cmd, int type, boolean desc, int skip) {
        // Returns at most skip of the current user's rows of the type whose timestamp lies in
        // [startDate, endDate] inclusive and whose value column is non-null and above 0. One row
        // comes back per distinct timestamp, sorted by time as desc selects. The whole filter is
        // one raw SQL fragment.
        Property column = getCloumn(cmd, type);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == column || null == userVo || null == userVo.getUserId()) {
            return new ArrayList<>();
        }

        QueryBuilder qb = getQueryBuilder(ctx,type);

        String destTable = getTableName(type);

        // greenDAO aliases its own table as T and the subquery reuses T, so T.<id> before IN
        // refers to the outer row. The GROUP BY on the timestamp inside the subquery keeps one id
        // per timestamp, picked by SQLite from that group, which drops rows measured at the same
        // instant.
        String format = "T.%s IN (SELECT T.%s FROM %s T where  T.%s=%s AND T.%s>=%s AND T.%s<=%s AND T.%s ='%s' AND T.%s notnull AND  T.%s>0  "
                + "GROUP BY T.%s  ) ORDER BY T.%s %s ";

        // Example: type 1, startDate 1000, endDate 2000 and desc true give T.<id> IN (SELECT
        // T.<id> FROM SCALE_RECORD T where T.<type>=1 AND T.<ts>>=1000 AND T.<ts><=2000 AND
        // T.<user> ='<id>' AND T.<col> notnull AND T.<col>>0 GROUP BY T.<ts>) ORDER BY T.<ts>
        // DESC. A null startDate or endDate prints as null, and no row satisfies a comparison with
        // NULL, so the result is empty.
        String StringCondition = String.format(Locale.CHINA, format,
                ScaleRecordDao.Properties.Id.columnName,
                ScaleRecordDao.Properties.Id.columnName,
                destTable,
                ScaleRecordDao.Properties.ScaleType.columnName, type,
                ScaleRecordDao.Properties.Timestamp.columnName, startDate,
                ScaleRecordDao.Properties.Timestamp.columnName, endDate,
                ScaleRecordDao.Properties.UserId.columnName, userVo.getUserId(),
                column.columnName,
                column.columnName,
                ScaleRecordDao.Properties.Timestamp.columnName,
                ScaleRecordDao.Properties.Timestamp.columnName,
                desc ? "DESC" : "ASC"
        );

        // The ORDER BY inside this fragment ends up as the statement's ordering only because this
        // is the builder's sole condition and no order method is called; greenDAO appends the
        // LIMIT after it.
        qb.where(new WhereCondition.StringCondition(StringCondition));
        qb.limit(skip);
        Query query = qb.build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return getRecords(query);
    }


    /**
     * 获取一段日期内的数据
     * @param ctx
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param cmd 类型转为ECG中类型例如 03
     * @param type 类型为 ScaleRecord中定义的
     * @param desc true 时间降序 false 时间升序
     * @return
     */
    public static List<ScaleRecord> getScaleRecordForSignDateBetween(Context ctx, Long startDate, Long endDate, String cmd, int type, boolean desc) {
        // Same query as the overload above, without a row limit.
        Property column = getCloumn(cmd, type);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == column || null == userVo || null == userVo.getUserId()) {
            return new ArrayList<>();
        }

        QueryBuilder qb = getQueryBuilder(ctx,type);

        String destTable = getTableName(type);

        String format = "T.%s IN (SELECT T.%s FROM %s T where  T.%s=%s AND T.%s>=%s AND T.%s<=%s AND T.%s ='%s' AND T.%s notnull AND  T.%s>0  "
                + "GROUP BY T.%s  ) ORDER BY T.%s %s ";

        String StringCondition = String.format(Locale.CHINA, format,
                ScaleRecordDao.Properties.Id.columnName,
                ScaleRecordDao.Properties.Id.columnName,
                destTable,
                ScaleRecordDao.Properties.ScaleType.columnName, type,
                ScaleRecordDao.Properties.Timestamp.columnName, startDate,
                ScaleRecordDao.Properties.Timestamp.columnName, endDate,
                ScaleRecordDao.Properties.UserId.columnName, userVo.getUserId(),
                column.columnName,
                column.columnName,
                ScaleRecordDao.Properties.Timestamp.columnName,
                ScaleRecordDao.Properties.Timestamp.columnName,
                desc ? "DESC" : "ASC"
        );

        qb.where(new WhereCondition.StringCondition(StringCondition));
        Query query = qb.build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return getRecords(query);
    }


    /**
     * 通过测量时间获取唯一条目（一般用来判断重复的时间是否存在）
     * @param ctx
     * @param signDate 测量时间
     * @param cmd 类型
     * @return
     */
    public static ScaleRecord getScaleRecordForSignDateTime(Context ctx,Long signDate, int cmd) {
        // Returns at most one of the current user's rows at exactly signDate, with scale type cmd
        // and IsSend other than -1. Here cmd is the scale type, not a command code, and it also
        // picks the table.
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == userVo || null == userVo.getUserId()) {
            return null;
        }
        QueryBuilder qb = getQueryBuilder(ctx,cmd);
        Property timestampColumn = getProperty("Timestamp",cmd);
        Property cmdColumn = getProperty("ScaleType",cmd);
        Property isSendColumn = getProperty("IsSend",cmd);
        Property userIdColumn = getProperty("UserId",cmd);

        // Several rows can share one timestamp; with the limit, the first row SQLite yields is
        // returned as the single result.
        Query query = qb.where(timestampColumn.eq(signDate))
                .where(cmdColumn.eq(cmd))
                .where(isSendColumn.notEq(-1))
                .where(userIdColumn.eq(userVo.getUserId()))
                .limit(1)
                .orderAsc(timestampColumn)
                .build();

        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        ScaleRecord result = (ScaleRecord)query.unique();
        return result;
    }

    /**
     * 通过批次号获取唯一条目（一般用来判断重复的数据是否存在）
     * @param ctx
     * @param batchId 批次号
     * @param cmd 类型
     * @return
     */
    public static ScaleRecord getScaleRecordForBatchId(Context ctx,String batchId, int cmd) {
        // Searches the type's table for batchId regardless of user, scale type column or IsSend.
        // unique() gives null when nothing matches and, with limit(1), the first match when
        // several rows share the batch id.
        QueryBuilder qb = getQueryBuilder(ctx,cmd);
        Property batchIdColumn = getProperty("BatchId",cmd);
        Query query = qb.where(batchIdColumn.eq(batchId)).limit(1).build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        ScaleRecord result = (ScaleRecord)query.unique();
        return result;
    }


    /**
     * Returns all of the current user's rows of the type whose value column is non-null, ordered
     * by that value with the largest first, not by time. Zero values and rows with IsSend -1 are
     * kept.
     */
    public static List<ScaleRecord> getAllScaleRecordTypeValue(Context ctx, String cmd, int type) {
        Property cloumn = getCloumn(cmd, type);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == cloumn || null == userVo || null == userVo.getUserId()) {
            return new ArrayList<>();
        }

        QueryBuilder qb = getQueryBuilder(ctx,type);
        Property cmdColumn = getProperty("ScaleType",type);
        Property userIdColumn = getProperty("UserId",type);
        Query query = qb.where(cloumn.isNotNull()).where(cmdColumn.eq(type)).where(userIdColumn.eq(userVo.getUserId())).orderDesc(cloumn).build();

        List<ScaleRecord> results = getRecords(query);

        return results;

    }


    /**
     * Returns the current user's rows of the type whose value column is non-null, above 0 and
     * equal to value, one per distinct timestamp.
     */
    public static List<ScaleRecord> getScaleRecordForCloumnTypeValue(Context ctx, String cmd, int type, String value) {
        Property cloumn = getCloumn(cmd, type);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == cloumn || null == userVo || null == userVo.getUserId()) {
            return new ArrayList<>();
        }

        QueryBuilder qb = getQueryBuilder(ctx,type);

        String destTable = getTableName(type);

        // value is spliced in unquoted, so it is read as SQL: numeric text such as 65.5 compares
        // as a number. Text that does not form a valid value makes the query fail, which
        // getRecords turns into an empty list. The GROUP BY sits after the IN subquery and groups
        // the outer result by timestamp, while the subquery's ORDER BY does not order the rows
        // returned.
        String StringCondition = String.format(Locale.CHINA, "T.%s IN (SELECT T.%s FROM '%s' T where T.%s notnull AND  T.%s>0 AND T.%s=%s  AND T.%s=%s AND T.%s='%s' ORDER BY T.%s ) GROUP BY T.%s",
                ScaleRecordDao.Properties.Id.columnName,
                ScaleRecordDao.Properties.Id.columnName,
                destTable,
                cloumn.columnName,
                cloumn.columnName, ScaleRecordDao.Properties.ScaleType.columnName, type,
                cloumn.columnName, value,
                ScaleRecordDao.Properties.UserId.columnName, userVo.getUserId(),
                ScaleRecordDao.Properties.Timestamp.columnName,
                ScaleRecordDao.Properties.Timestamp.columnName);

        qb.where(new WhereCondition.StringCondition(StringCondition));
        Query query = qb.build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return getRecords(query);

    }


    /**
     * Returns the current user's rows of the type whose value column is non-null and not 0, newest
     * first; rows with IsSend -1 are included.
     */
    public static List<ScaleRecord> getScaleRecordForZero(Context ctx, String cmd, int type, boolean isOrder) {
        Property cloumn = getCloumn(cmd, type);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == cloumn || null == userVo || null == userVo.getUserId()) {
            return new ArrayList<>();
        }

        QueryBuilder qb = getQueryBuilder(ctx,type);
        Property cmdColumn = getProperty("UserId",type);
        Property typeColumn = getProperty("ScaleType",type);
        Property sendColumn = getProperty("IsSend",type);
        Property timeColumn = getProperty("Timestamp",type);

        Query query = qb.where(cmdColumn.eq(userVo.getUserId()))
                .where(typeColumn.eq(type))
                .where(cloumn.isNotNull())
                .where(cloumn.notEq(0))
                .orderDesc(timeColumn)
                .build();

        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;

        return getRecords(query);

    }

    /**
     * Same shape as getScaleRecordForCloumnTypeValue without the equality test: the current user's
     * non-null, positive values, grouped so that one row per timestamp comes back.
     */
    public static List<ScaleRecord> getScaleRecordForCloumnRecordType(Context ctx, String cmd, int type, boolean isOrder) {
        Property cloumn = getCloumn(cmd, type);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == cloumn || null == userVo || null == userVo.getUserId()) {
            return new ArrayList<>();
        }
        QueryBuilder qb = getQueryBuilder(ctx,type);
        String destTable = getTableName(type);

        String StringCondition = String.format(Locale.CHINA, "T.%s IN (SELECT T.%s FROM '%s' T where T.%s notnull AND T.%s>0 AND T.%s=%s AND T.%s='%s' ORDER BY T.%s ) GROUP BY T.%s",
                ScaleRecordDao.Properties.Id.columnName,
                ScaleRecordDao.Properties.Id.columnName,
                destTable,
                cloumn.columnName,
                cloumn.columnName, ScaleRecordDao.Properties.ScaleType.columnName, type,
                ScaleRecordDao.Properties.UserId.columnName, userVo.getUserId(),
                ScaleRecordDao.Properties.Timestamp.columnName,
                ScaleRecordDao.Properties.Timestamp.columnName);

        qb.where(new WhereCondition.StringCondition(StringCondition));
        Query query;
        // When true, ORDER BY timestamp DESC is appended after the fragment's GROUP BY, giving
        // newest first; when false, SQLite decides the order.
        if (isOrder) {
            query = qb.orderDesc(ScaleRecordDao.Properties.Timestamp).build();


        } else {
            query = qb.build();

        }
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return getRecords(query);

    }


    /**
     * Passing Long.MAX_VALUE as maxTime makes the timestamp bound admit every row.
     */
    public static List<ScaleRecord> getScaleRecordByIsSendForScaleType(Context ctx,int isSend,int type) {
        return getScaleRecordByIsSendForScaleType(ctx,isSend,type,Long.MAX_VALUE);
    }

    /**
     * 通过上传状态获取数据
     * @param ctx
     * @param isSend 是否已上传
     * @param type
     * @param maxTime
     * @return
     */
    public static List<ScaleRecord> getScaleRecordByIsSendForScaleType(Context ctx,int isSend,int type,long maxTime) {
        // Returns the current user's rows of the type with the given IsSend state and a timestamp
        // at or below maxTime, in no set order.
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == userVo || null == userVo.getUserId()) {
            return new ArrayList<>();
        }

        QueryBuilder qb = getQueryBuilder(ctx,type);


        Property userIdProperty = getProperty("UserId",type);
        Property isSendProperty = getProperty("IsSend",type);
        Property scaleTypeProperty = getProperty("ScaleType",type);
        Property timestampProperty = getProperty("Timestamp",type);


        Query query = qb.where(userIdProperty.eq(userVo.getUserId()))
                .where(isSendProperty.eq(isSend))
                .where(scaleTypeProperty.eq(type))
                .where(timestampProperty.le(maxTime))
                .build();
        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        try {
            return getRecords(query);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    /**
     * Every failure of list(), such as a bad raw fragment or a missing table, is printed and
     * returned as an empty list, so callers cannot tell an error from having no data.
     */
    private static List<ScaleRecord> getRecords(Query query) {

        try {
            return query.list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * 获取某个时间段的数据
     * @param ctx
     * @param cmd
     * @param type
     * @param startDate
     * @param endDate
     * @param skip
     * @param  order 升序降序
     * @return
     */
    public static List<ScaleRecord> getScaleRecordByTime(Context ctx, String cmd, int type, long startDate, long endDate, int skip, DBOrderType order) {

        // Only a null user is rejected here; the user id itself is not checked. The value column
        // must be non-null, differ from the number 0 and from the strings "0", "0.0" and "0.00",
        // and be greater than 0.
        Property column = getCloumn(cmd, type);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == column || null == userVo) {
            return new ArrayList<>();
        }
        QueryBuilder qb = getQueryBuilder(ctx,type);
        Property scaleTypeColumn = getProperty("ScaleType",type);
        Property timestampColumn = getProperty("Timestamp",type);
        Property isSendColumn = getProperty("IsSend",type);
        Property userIdColumn = getProperty("UserId",type);

        Query query = null;
        if (order == DBOrderType.DESC) {
            // limit(skip) sits among the where calls, but greenDAO keeps it as builder state and
            // appends LIMIT after ORDER BY, so it caps the filtered, sorted result. The window
            // [startDate, endDate] is inclusive at both ends.
            query = qb.where(scaleTypeColumn.eq(type))
                    .where(isSendColumn.notEq(-1))
                    .where(column.isNotNull())
                    .where(column.notEq("0"))
                    .where(column.notEq("0.0"))
                    .where(column.notEq("0.00"))
                    .where(column.notEq(0))
                    .where(column.gt(0))
                    .where(timestampColumn.le(endDate))
                    .limit(skip)
                    .where(timestampColumn.ge(startDate))
                    .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                    .orderDesc(timestampColumn)
                    .build();

        } else {
            query = qb.where(scaleTypeColumn.eq(type))
                    .where(isSendColumn.notEq(-1))
                    .where(column.isNotNull())
                    .where(column.notEq("0"))
                    .where(column.notEq("0.0"))
                    .where(column.notEq("0.00"))
                    .where(column.notEq(0))
                    .where(column.gt(0))
                    .where(timestampColumn.le(endDate))
                    .limit(skip)
                    .where(timestampColumn.ge(startDate))
                    .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                    .orderAsc(timestampColumn)
                    .build();
        }

        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;

        return getRecords(query);
    }


    /**
     * 获取某个时间段的数据
     * @param ctx
     * @param cmd
     * @param type
     * @param startDate
     * @param endDate
     * @return
     */
    public static List<ScaleRecord> getScaleRecordByTime(Context ctx, String cmd, int type, long startDate, long endDate) {

        // Same filters as the overload above, with no row limit and always newest first.
        Property column = getCloumn(cmd, type);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == column || null == userVo) {
            return new ArrayList<>();
        }

        QueryBuilder qb = getQueryBuilder(ctx,type);
        Property scaleTypeColumn = getProperty("ScaleType",type);
        Property timestampColumn = getProperty("Timestamp",type);
        Property isSendColumn = getProperty("IsSend",type);
        Property userIdColumn = getProperty("UserId",type);

        Query query = null;
        query = qb.where(scaleTypeColumn.eq(type))
                .where(isSendColumn.notEq(-1))
                .where(column.isNotNull())
                .where(column.notEq("0"))
                .where(column.notEq("0.0"))
                .where(column.notEq("0.00"))
                .where(column.notEq(0))
                .where(column.gt(0))
                .where(timestampColumn.le(endDate))
                .where(timestampColumn.ge(startDate))
                .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                .orderDesc(timestampColumn)
                .build();


        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return getRecords(query);
    }


    /**
     * Fixed to type 1 and command 03, which getCloumn maps to SensorValue_03. Returns the newest
     * size rows of the current user from the device whose id equals sn, with that column non-null
     * and positive and IsSend other than -1.
     */
    public static List<ScaleRecord> getScaleRecord(Context ctx,String sn, int size) {

        Property column = getCloumn("03", 1);
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == column || null == userVo) {
            return new ArrayList<>();
        }

        QueryBuilder qb = getQueryBuilder(ctx,1);
        Property scaleTypeColumn = getProperty("ScaleType",1);
        Property timestampColumn = getProperty("Timestamp",1);
        Property deviceColumn = getProperty("DeviceId",1);
        Property isSendColumn = getProperty("IsSend",1);
        Property userIdColumn = getProperty("UserId",1);

        Query query = qb.where(scaleTypeColumn.eq(1))
                .where(isSendColumn.notEq(-1))
                .where(column.isNotNull())
                .where(column.notEq("0"))
                .where(column.notEq("0.0"))
                .where(column.notEq("0.00"))
                .where(column.notEq(0))
                .where(column.gt(0))
                .where(deviceColumn.eq(sn))
                .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                .orderDesc(timestampColumn)
                .limit(size)
                .build();


        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;
        return getRecords(query);
    }



    /**
     * Collects, for each type in ScaleRecord.ScaleTypes, the current user's rows whose IsSend
     * equals isHttpSend, appending them in type order. list() is called directly, so a query
     * failure throws to the caller.
     */
    public static List<ScaleRecord> getScaleRecordByIsSend(Context ctx,int isHttpSend,int isLimit) {
        List<ScaleRecord> results = new ArrayList<>();
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == userVo || null == userVo.getUserId()) {
            return results;
        }
        for (int ii = 0; ii < ScaleRecord.ScaleTypes.length; ii++) {

            QueryBuilder qb = getQueryBuilder(ctx,ScaleRecord.ScaleTypes[ii]);


            Property userIdProperty = getProperty("UserId",ScaleRecord.ScaleTypes[ii]);
            Property isSendProperty = getProperty("IsSend",ScaleRecord.ScaleTypes[ii]);
            Property typeProperty = getProperty("ScaleType",ScaleRecord.ScaleTypes[ii]);

            Query query = null;
            // isLimit -1 means no cap. Any other value caps each type at 5 rows, not at isLimit,
            // so with n types up to 5n rows come back. Example: isLimit 10 and three types give at
            // most 15 rows.
            if (isLimit == -1) {
                 query = qb.where(userIdProperty.eq(userVo.getUserId()))
                    .where(isSendProperty.eq(isHttpSend))
                    .where(typeProperty.eq(ScaleRecord.ScaleTypes[ii]))
                    .build();
            } else {
                 query = qb.where(userIdProperty.eq(userVo.getUserId()))
                    .where(isSendProperty.eq(isHttpSend))
                    .where(typeProperty.eq(ScaleRecord.ScaleTypes[ii]))
                    .limit(5)
                    .build();
            }
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            results.addAll(query.list());
        }

        return results;
    }

    /**
     * Each dao getter creates the DaoManager session from the context while it is still null, so
     * any public method can be the first database access. All of them hand out daos of the one
     * session held by DaoManager.getInstance().
     */
    private static ScaleRecordDao getScaleRecordDao(Context context){
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getScaleRecordDao();
    }

    private static ScaleRecordStepsDao getScaleRecordStepsDao(Context context){
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getScaleRecordStepsDao();
    }

    private static ScaleRecordSleepsDao getScaleRecordSleepsDao(Context context){
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getScaleRecordSleepsDao();
    }

    private static ScaleRecordHeartDao getScaleRecordHeartDao(Context context){
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getScaleRecordHeartDao();
    }

    private static ScaleRecordWifiDao getScaleRecordWifiDao(Context context){
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getScaleRecordWifiDao();
    }

    private static ScaleRecordHrvDao getScaleRecordHrvDao(Context context){
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getScaleRecordHrvDao();
    }


    /**
     * Returns a raw builder. Callers read its results as ScaleRecord, so the entity of each routed
     * dao is returned under that type without a compile-time check.
     */
    private static QueryBuilder getQueryBuilder(Context context, int scaleTye){
        switch (scaleTye){
            case 25:{
                return getScaleRecordHrvDao(context).queryBuilder();
            }
            case 23:{
                return getScaleRecordHeartDao(context).queryBuilder();
            }
            case 22:{
                return getScaleRecordSleepsDao(context).queryBuilder();
            }
            case 24:{
                return getScaleRecordWifiDao(context).queryBuilder();
            }
            case 21:{
                return getScaleRecordStepsDao(context).queryBuilder();
            }
            default:{
                return getScaleRecordDao(context).queryBuilder();
            }
        }
    }

    // Looks up the dao property field by its Java name (e.g. "UserId") via reflection
    private static Property getProperty(String name,int scaleTye){
        // A name that is not a field of the chosen Properties class is printed and gives null;
        // callers then call eq or notEq on it, which throws NullPointerException. greenDAO
        // declares these Property fields static, so the fresh Properties instance passed to
        // Field.get is not read.
        try {
            switch (scaleTye){
                case 25:{
                    ScaleRecordHrvDao.Properties properties = new ScaleRecordHrvDao.Properties();
                    return (Property) properties.getClass().getField(name).get(properties);

                }
                case 23:{
                    ScaleRecordHeartDao.Properties properties = new ScaleRecordHeartDao.Properties();
                    return (Property) properties.getClass().getField(name).get(properties);
                }
                case 22:{
                    ScaleRecordSleepsDao.Properties properties = new ScaleRecordSleepsDao.Properties();
                    return  (Property) properties.getClass().getField(name).get(properties);
                }
                case 24:{
                    ScaleRecordWifiDao.Properties properties = new ScaleRecordWifiDao.Properties();
                    return (Property) properties.getClass().getField(name).get(properties);
                }
                case 21:{
                    ScaleRecordStepsDao.Properties properties = new ScaleRecordStepsDao.Properties();
                    return (Property) properties.getClass().getField(name).get(properties);
                }
                default:{
                    Property property1 = ScaleRecordDao.Properties.Id;
                    ScaleRecordDao.Properties properties = new ScaleRecordDao.Properties();
                    return (Property) properties.getClass().getField(name).get(properties);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null result means the command code is not supported for the type, and every public caller
     * checks for it before querying. Only type 1 has a default branch, mapping any unlisted code
     * to SensorValue_03. For the other listed types an unlisted code gives null, and a type that
     * is not listed always gives null. A null cmd throws NullPointerException from the string
     * switch for listed types.
     */
    private static Property getCloumn(String cmd, int type) {
        Property cloumn = null;
        switch (type) {
            case 1:
                switch (cmd) {
                    case "02":
                        cloumn = ScaleRecordDao.Properties.SensorValue_01;
                        break;
                    case "06":
                        cloumn = ScaleRecordDao.Properties.SensorValue_02;
                        break;
                    case "03":
                        cloumn = ScaleRecordDao.Properties.SensorValue_03;
                        break;
                    case "04":
                        cloumn = ScaleRecordDao.Properties.SensorValue_04;
                        break;
                    case "11":
                        cloumn = ScaleRecordDao.Properties.SensorValue_05;
                        break;
                    case "12":
                        cloumn = ScaleRecordDao.Properties.SensorValue_06;
                        break;
                    case "13":
                        cloumn = ScaleRecordDao.Properties.SensorValue_07;
                        break;
                    case "21":
                        cloumn = ScaleRecordDao.Properties.SensorValue_08;
                        break;
                    case "65":
                        cloumn = ScaleRecordDao.Properties.SensorValue_24;
                        break;
                    default:
                        cloumn = ScaleRecordDao.Properties.SensorValue_03;
                        break;
                }
                break;
            // Type 24 reads the same codes as type 1 through ScaleRecordDao properties, but it has
            // no default, and code 65 is not mapped here.
            case 24:

                switch (cmd) {
                    case "02":
                        cloumn = ScaleRecordDao.Properties.SensorValue_01;
                        break;
                    case "06":
                        cloumn = ScaleRecordDao.Properties.SensorValue_02;
                        break;
                    case "03":
                        cloumn = ScaleRecordDao.Properties.SensorValue_03;
                        break;
                    case "04":
                        cloumn = ScaleRecordDao.Properties.SensorValue_04;
                        break;
                    case "11":
                        cloumn = ScaleRecordDao.Properties.SensorValue_05;
                        break;
                    case "12":
                        cloumn = ScaleRecordDao.Properties.SensorValue_06;
                        break;
                    case "13":
                        cloumn = ScaleRecordDao.Properties.SensorValue_07;
                        break;
                    case "21":
                        cloumn = ScaleRecordDao.Properties.SensorValue_08;
                        break;
                }
                break;

            // Type 2 uses its own codes, so one column answers different codes per type:
            // SensorValue_01 is code 02 for type 1 and code 07 for type 2.
            case 2:

                switch (cmd) {
                    case "07":
                        cloumn = ScaleRecordDao.Properties.SensorValue_01;
                        break;
                    case "09":
                        cloumn = ScaleRecordDao.Properties.SensorValue_02;
                        break;
                    case "22":
                        cloumn = ScaleRecordDao.Properties.SensorValue_03;
                        break;
                    case "15":
                        cloumn = ScaleRecordDao.Properties.SensorValue_04;
                        break;
                    case "23":
                        cloumn = ScaleRecordDao.Properties.SensorValue_05;
                        break;
                    case "24":
                        cloumn = ScaleRecordDao.Properties.SensorValue_09;
                        break;
                    case "25":
                        cloumn = ScaleRecordDao.Properties.SensorValue_10;
                        break;
                    case "20":
                        cloumn = ScaleRecordDao.Properties.SensorValue_07;
                        break;
                    case "19":
                        cloumn = ScaleRecordDao.Properties.SensorValue_06;
                        break;
                    case "17":
                        cloumn = ScaleRecordDao.Properties.SensorValue_08;
                        break;

                    case "33":
                        cloumn = ScaleRecordDao.Properties.SensorValue_11;
                        break;
                    case "34":
                        cloumn = ScaleRecordDao.Properties.SensorValue_12;
                        break;
                    case "35":
                        cloumn = ScaleRecordDao.Properties.SensorValue_13;
                        break;
                    case "36":
                        cloumn = ScaleRecordDao.Properties.SensorValue_14;
                        break;
                    case "37":
                        cloumn = ScaleRecordDao.Properties.SensorValue_15;
                        break;
                    case "38":
                        cloumn = ScaleRecordDao.Properties.SensorValue_16;
                        break;
                    case "30":
                        cloumn = ScaleRecordDao.Properties.SensorValue_17;
                        break;
                    case "31":
                        cloumn = ScaleRecordDao.Properties.SensorValue_18;
                        break;
                }
                break;

            // Types 21, 22, 23 and 25 take their properties from their own dao's Properties class,
            // matching the table getQueryBuilder queries for them.
            case 21:

                switch (cmd) {
                    case "221":
                        cloumn = ScaleRecordStepsDao.Properties.SensorValue_04;
                        break;
                    case "091":
                        cloumn = ScaleRecordStepsDao.Properties.SensorValue_03;
                        break;
                    case "151":
                        cloumn = ScaleRecordStepsDao.Properties.SensorValue_05;
                        break;
                    case "071":
                        cloumn = ScaleRecordStepsDao.Properties.SensorValue_02;
                        break;
                    case "001":
                        cloumn = ScaleRecordStepsDao.Properties.SensorValue_01;
                        break;

                }
                break;
            case 22:

                switch (cmd) {
                    case "232":
                        cloumn = ScaleRecordSleepsDao.Properties.SensorValue_03;
                        break;
                    case "002":
                        cloumn = ScaleRecordSleepsDao.Properties.SensorValue_01;
                        break;
                    case "231":
                        cloumn = ScaleRecordSleepsDao.Properties.SensorValue_02;
                        break;

                }
                break;
            case 23:

                switch (cmd) {
                    case "004":
                        cloumn = ScaleRecordHeartDao.Properties.SensorValue_03;
                        break;
                    case "003":
                        cloumn = ScaleRecordHeartDao.Properties.SensorValue_01;
                        break;
                    case "171":
                        cloumn = ScaleRecordHeartDao.Properties.SensorValue_02;
                        break;
                    case "301":
                        cloumn = ScaleRecordHeartDao.Properties.SensorValue_04;
                        break;
                    case "311":
                        cloumn = ScaleRecordHeartDao.Properties.SensorValue_05;
                        break;

                }
                break;

            case 25:

                switch (cmd) {
                    case "44":
                        cloumn = ScaleRecordHrvDao.Properties.SensorValue_01;
                        break;
                }
                break;
        }
        return cloumn;
    }

    /**
     * Every type in ScaleTypes starts as false, so the map has a key per type even when no user is
     * signed in. A type turns true once a single row of it exists for the current user, and
     * limit(1) keeps each probe to one row. Types that share a table are still told apart by the
     * scale type condition.
     */
    public static HashMap<Integer, Boolean> checkHaveScaleRecord(Context ctx) {
        HashMap<Integer, Boolean> ret = new HashMap<>();

        for (int ii = 0; ii < ScaleRecord.ScaleTypes.length; ii++) {
            ret.put(ScaleRecord.ScaleTypes[ii], false);
        }
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == userVo || null == userVo.getUserId()) {
            return ret;
        }

        for (int ii = 0; ii < ScaleRecord.ScaleTypes.length; ii++) {
            QueryBuilder qb = getQueryBuilder(ctx,ScaleRecord.ScaleTypes[ii]);
            Property userIdProperty = getProperty("UserId",ScaleRecord.ScaleTypes[ii]);
            Property scaleTypeProperty = getProperty("ScaleType",ScaleRecord.ScaleTypes[ii]);

            Query query = qb
                    .limit(1)
                    .where(userIdProperty.eq(userVo.getUserId()))
                    .where(scaleTypeProperty.eq(ScaleRecord.ScaleTypes[ii]))
                    .build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;

            if (query.list().size() > 0) {
                ret.put(ScaleRecord.ScaleTypes[ii], true);
            }

        }
        return ret;
    }


    /**
     * Returns up to two rows: the newest first, then the oldest. With a single matching row both
     * queries find it, so it appears twice; with none, the list is empty.
     */
    public static List<ScaleRecord> getScaleRecordFirstAndLastDate(Context ctx,int type) {
        List<ScaleRecord> results = new ArrayList<>();
        UserVo userVo = MyApp.getCurrentUser(ctx);
        if (null == userVo || null == userVo.getUserId()) {
            return results;
        }

        QueryBuilder<ScaleRecord> qb = getQueryBuilder(ctx,type);
        Property userIdProperty = getProperty("UserId",type);
        Property scaleTypeProperty = getProperty("ScaleType",type);
        Property timeProperty = getProperty("Timestamp",type);
        Query query1 = qb.where(userIdProperty.eq(userVo.getUserId()))
                .where(scaleTypeProperty.eq(type)).orderDesc(timeProperty).limit(1).build();
        // A fresh builder is needed because qb already holds the first query's conditions,
        // ordering and limit; reusing it would add to them.
        Query query2 = getQueryBuilder(ctx,type)
                .where(userIdProperty.eq(userVo.getUserId()))
                .where(scaleTypeProperty.eq(type)).orderAsc(timeProperty).limit(1).build();

        QueryBuilder.LOG_SQL = LOGSQL;
        QueryBuilder.LOG_VALUES = LOGVALUES;

        results.addAll(query1.list());
        results.addAll(query2.list());
        return results;
    }


    /**
     * The newest non-zero row of this type for the current user. Any exception, including having
     * no current user, yields null. limit(1) keeps unique() from throwing on several matches.
     */
    public static ScaleRecord getLastScaleRecord(Context ctx,String cmd, int type) {
        try {
            Property column = getCloumn(cmd, type);
            if (null == column) {
                return null;
            }
            QueryBuilder qb = getQueryBuilder(ctx,type);
            Property userIdColumn = getProperty("UserId",type);
            Property timestampColumn = getProperty("Timestamp",type);
            Property scaleTypeColumn = getProperty("ScaleType",type);
            Query query = qb
                    .where(userIdColumn.eq(MyApp.getCurrentUser(ctx).getUserId()))
                    .where(scaleTypeColumn.eq(type))
                    .limit(1)
                    .where(column.isNotNull())
                    .where(column.notEq(0))
                    .orderDesc(timestampColumn)
                    .build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            return (ScaleRecord)query.unique();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Must agree with getQueryBuilder: raw SQL fragments built with this name, as in
     * getScaleRecordForSignDateBetween, run inside the routed dao's query, so a mismatch would
     * compare ids from different tables. Any type other than 21–25 maps to SCALE_RECORD.
     */
    private static String getTableName(int type){
        switch (type){
            case 25:{
                return "SCALE_RECORD_HRV";
            }
            case 23:{
                return "SCALE_RECORD_HEART";

            }
            case 22:{
                return "SCALE_RECORD_SLEEPS";
            }
            case 24:{
                return "SCALE_RECORD_WIFI";
            }
            case 21:{
                return "SCALE_RECORD_STEPS";
            }
            default:{
                return "SCALE_RECORD";
            }
        }

    }
}
