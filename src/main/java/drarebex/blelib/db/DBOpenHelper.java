/*
 * Defines the SQLite schema for one "data" table of per-user health readings and rebuilds it when
 * the version changes. SQLiteOpenHelper calls onCreate when the database file does not exist yet
 * and onUpgrade when the stored version is lower than DB_VERSION; both create the table and then
 * the unique index.
 */
package drarebex.blelib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper{

	//创建或升级文件名称，第一个参数值指定了所使用的文件
	private static final String DB_NAME = "czjk";
	
	//数据库版本号，该版本号是一个数值，用于更新文件版本
	private static final int DB_VERSION = 2;	//创建表结构
	private static final String CREATE_TABLE_DATA = "CREATE TABLE data (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT " +
												", date TEXT " +
												", type INTEGER" +
												",step INTEGER" +
												",heart_value INTEGER" +
												",resting_heart_value INTEGER" +
												",systolic_value INTEGER" +
												",diastolic_value INTEGER" +
												");";	//创建表结构
	/**
	 * The unique index allows only one row per (user_id, date) pair, so inserting a second row
	 * with the same pair fails; this is why DBTools.saveData looks for an existing row before
	 * writing.
	 */
	private static final String CREATE_TABLE_UNIQUE_INDEX = "CREATE UNIQUE INDEX IDX_data_USER_ID_DATE ON \"data\" (\"user_id\" ASC,\"date\" ASC );";
	private static final String DROP_TABLE = "DROP TABLE data";
	
	/**
	 * 创建构造方法
	 * @param context
	 */
	public DBOpenHelper(Context context) {
		/**
		 * 在SQLiteOpenHelper的子类当中，必须有该构造函数
		 */
		//第一个参数：上下文对象
		//第二个参数：数据库名称
		//第三个参数：允许我们在查询数据的时候返回一个自定义的Cursor,一般传入null
		//第四个参数：代表数据库的版本号，这个版本号只能只增不减
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * 第一次创建数据库的时候，调用该方法
	 * @param db
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_DATA);
		db.execSQL(CREATE_TABLE_UNIQUE_INDEX);
	}
	
	/**
	 * 当更新Version时，调用该方法
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < DB_VERSION){
			// Upgrading drops the table and creates it again, so every stored row is discarded
			// rather than migrated.
			db.execSQL(DROP_TABLE);
			db.execSQL(CREATE_TABLE_DATA);
			db.execSQL(CREATE_TABLE_UNIQUE_INDEX);
		}
	}

	/**
	 * Removes the whole database file named by DB_NAME through the given Context, along with the
	 * table and all its rows.
	 */
	public boolean deleteDatabase(Context context) {
		return context.deleteDatabase(DB_NAME);
	}
}
