/*
 * Owns the app's main SQLite database, caixiang.db at schema version 18: it creates the tables,
 * migrates older versions and runs the inserts, queries, updates, deletes and raw statements the
 * DAOs send. getInstance shares one object, which keeps a single SQLiteDatabase in a field that is
 * opened on first use and reused afterwards. Each write takes the static lock, opens the writable
 * connection and wraps its one statement in a transaction. It reports failure through the return
 * value instead of throwing. close is a no-op, so the connection and any returned cursors stay
 * usable after each call.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;

public class CaixiangDbHelper extends SQLiteOpenHelper {
	private static CaixiangDbHelper instance = null;
	/**
	 * Every data method below holds this monitor, so statements from different threads run one at
	 * a time. It is separate from HarassDbHelper.lock, so the two databases do not block each
	 * other.
	 */
	public static final byte[] lock = new byte[0];
	/**
	 * Null until the first open, then reused by every method; it is never closed here because
	 * close does nothing.
	 */
	private SQLiteDatabase database;
	/**
	 * Static, and every getInstance call overwrites it, so onUpgrade writes preferences through
	 * the most recent caller's context.
	 */
	private static Context context;

	private CaixiangDbHelper(Context context) {
		// onUpgrade compares against this version: only stored versions below 18 reach its switch.
		super(context, "caixiang.db", null, 18);
		CaixiangDbHelper.context = context;
	}

	public static CaixiangDbHelper getInstance(Context context) {
		synchronized (CaixiangDbHelper.class) {
			if (instance == null) {
				instance = new CaixiangDbHelper(context);
			}
		}
		// This runs outside the synchronized block on every call, so it replaces the context even
		// when the instance already exists.
		CaixiangDbHelper.context = context;
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement in onCreate uses IF NOT EXISTS, so running it again from rebuildTables
		// leaves existing tables and their rows untouched. set_time and last_time take the local
		// time when a row is inserted without them.
		String sqlCreateContactinfoStr = "CREATE TABLE IF NOT EXISTS contact_info (autoid text primary key,  contactnum text default null, "
				+ " contactname text default null,  defaultcontactnum text default null,  contactid text default null,"
				+ "  statu text default null,  photoType text default 0,  type text default null, "
				+ " namepinyin text default null,  photouri text default null, shortnum text default null, "
				+ "set_time datetime default(datetime('now', 'localtime')));";
		db.execSQL(sqlCreateContactinfoStr);
		String createCaixiangTableStr = "CREATE TABLE IF NOT EXISTS caixiang_showing (autoid integer primary key autoincrement ,"
				+ "missdn text not null ,cid text not null ,set_date text default null ,guo_qi_date text default null ," +
				"greeting text default null ,url text not null ,start_time text default null ,end_time text default null ," +
				"show_method text not null ,uid text not null ,thum_url text not null ,last_time datetime default (datetime('now', 'localtime')) );";
		db.execSQL(createCaixiangTableStr);
		String createVideoLogTableStr = "CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement,videoid INTEGER, downpath varchar(100), threadid INTEGER, downlength INTEGER)";
		db.execSQL(createVideoLogTableStr);
		String createVideoTableStr = "CREATE TABLE IF NOT EXISTS videotable (id integer primary key autoincrement,videoid varchar(100),filepath varchar(100),posterurl varchar(100),crstype varchar(100),crsname varchar(100),downloadtime varchar(100))";
		db.execSQL(createVideoTableStr);
		String createApkUpdateDateTableStr = "CREATE TABLE IF NOT EXISTS apk_upgrade_data (id integer primary key autoincrement,threadid INTEGER," +
				"downlength INTEGER,downloadurl varchar,version varchar)";
		db.execSQL(createApkUpdateDateTableStr);
		String createSinaWeiboDataTableStr="CREATE TABLE IF NOT EXISTS sina_weibo_data (sina_token varchar,sina_expiretime varchar,sina_uid varchar)";
		db.execSQL(createSinaWeiboDataTableStr);
		String createTecentWeiboDataTableStr="CREATE TABLE IF NOT EXISTS tecent_weibo_data (tecent_token varchar,tecent_expiretime varchar,tecent_openid varchar,tecent_openkey varchar)";
		db.execSQL(createTecentWeiboDataTableStr);
		//黑名单表创建
		String createBlackListtr="CREATE TABLE IF NOT EXISTS black_list (autoid text primary key,  type text default null, "
				+ " blacklistname text default null,  blacklistnum text default null);";
		db.execSQL(createBlackListtr);
		String createActiviteTableStr = "CREATE TABLE IF NOT EXISTS activation_list (softname text not null, " +
				" softpackage text not null primary key);";
		db.execSQL(createActiviteTableStr);
		db.execSQL("CREATE TABLE IF NOT EXISTS search_history (keyword text not null, searchtime BIGINT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS black (mobile text not null primary key, name text, interceptcount INTEGER,addtime BIGINT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS white (mobile text not null primary key,name text,addtime BIGINT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS intercept (mobile text not null,  mobiledes text not null, harassname text default null, date text default null);");
		db.execSQL("CREATE TABLE IF NOT EXISTS used_pic (picid text not null primary key,  mobile text not null , date text default null);");
		db.execSQL("CREATE TABLE IF NOT EXISTS message (autoid integer primary key autoincrement, "
				+ " mobile text default null , message text default null , id text default null , type text default null , isread text default null ,"
				+ " date text default null);");
	}

	/**
	 * Drops the listed tables and then recreates the schema through onCreate, so rows in dropped
	 * tables are lost. DROP TABLE IF EXISTS makes names that are absent from this database
	 * harmless. Tables that are not listed, such as search_history, black, white, used_pic and
	 * message, keep their rows. A failing statement throws; otherwise the method returns true.
	 */
	public boolean rebuildTables(SQLiteDatabase db) {
		dropTable(db, "contact_info");
		dropTable(db, "caixiang_showing");
        dropTable(db, "caixiang_sinceshow");
        dropTable(db, "caixiang_groupshow");
		dropTable(db, "filedownlog");
		dropTable(db, "videotable");
		dropTable(db, "apk_upgrade_data");
		dropTable(db, "caiyin_showing");
		dropTable(db, "activation_list");
		dropTable(db, "sina_weibo_data");
		dropTable(db, "tecent_weibo_data");
		//拦截模板
		dropTable(db, "black_list");
		dropTable(db, "fraud_mobile");
		dropTable(db, "harass");
		dropTable(db, "markharass");
		dropTable(db, "intercept");
		//创建数据库表
		onCreate(db);
		return true;
	}

	public void dropTable(SQLiteDatabase db, String tableName) {
		dropTableSql(db, tableName);
	}

	public void dropTableSql(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	/**
	 * SQLiteOpenHelper calls this inside its own transaction. Every case ends in break, so exactly
	 * one branch runs. Versions 1 to 13 rebuild every table and lose its data, while 14 to 17 only
	 * add missing tables, and 14 and 15 also reset preference flags. For example, oldVersion 16
	 * creates used_pic and message and nothing else.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		PrintLog.i("DBHelper", "升级数据库了newVersion=" + newVersion
				+ "  oldVersion=" + oldVersion);
		if (oldVersion<18){
			switch (oldVersion) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					rebuildTables(db);
					break;
				case 14:
					// HarassDbHelper's constructor sets this same flag to true.
					SharedPreferencesSDKUtil.setFraudNum(context, false);
					db.execSQL("CREATE TABLE IF NOT EXISTS search_history (keyword text not null, searchtime BIGINT);");
					db.execSQL("CREATE TABLE IF NOT EXISTS black (mobile text not null primary key, name text, interceptcount INTEGER,addtime BIGINT)");
					db.execSQL("CREATE TABLE IF NOT EXISTS white (mobile text not null primary key,name text,addtime BIGINT)");
					db.execSQL("CREATE TABLE IF NOT EXISTS intercept (mobile text not null,  mobiledes text not null, harassname text default null, date text default null);");
					db.execSQL("CREATE TABLE IF NOT EXISTS used_pic (picid text not null primary key,  mobile text not null , date text default null);");
					db.execSQL("CREATE TABLE IF NOT EXISTS message (autoid integer primary key autoincrement, "
							+ " mobile text default null , message text default null , id text default null , type text default null , isread text default null ,"
							+ " date text default null);");
					break;
				case 15:
					SharedPreferencesSDKUtil.setFraudNum(context, false);
					SharedPreferencesSDKUtil.setHarassCate(context, false);
					db.execSQL("CREATE TABLE IF NOT EXISTS black (mobile text not null primary key, name text, interceptcount INTEGER,addtime BIGINT)");
					db.execSQL("CREATE TABLE IF NOT EXISTS white (mobile text not null primary key,name text,addtime BIGINT)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS intercept (mobile text not null,  mobiledes text not null, harassname text default null, date text default null);");
					db.execSQL("CREATE TABLE IF NOT EXISTS used_pic (picid text not null primary key,  mobile text not null , date text default null);");
					db.execSQL("CREATE TABLE IF NOT EXISTS message (autoid integer primary key autoincrement, "
							+ " mobile text default null , message text default null , id text default null , type text default null , isread text default null ,"
							+ " date text default null);");
					break;
				case 16:
					db.execSQL("CREATE TABLE IF NOT EXISTS used_pic (picid text not null primary key,  mobile text not null , date text default null);");
					db.execSQL("CREATE TABLE IF NOT EXISTS message (autoid integer primary key autoincrement, "
							+ " mobile text default null , message text default null , id text default null , type text default null , isread text default null ,"
							+ " date text default null);");
					break;
				case 17:
					db.execSQL("CREATE TABLE IF NOT EXISTS message (autoid integer primary key autoincrement, "
							+ " mobile text default null , message text default null , id text default null , type text default null , isread text default null ,"
							+ " date text default null);");
					break;
			}
		}
	}

	/**
	 * Synchronized on the instance rather than on lock; BaseDao2 calls it outside the data methods
	 * before a batch.
	 */
	public synchronized void openWritable() {
		if (database == null || !database.isOpen()) {
			database = getWritableDatabase();
		}
	}

	private synchronized void openReadable() {
		if (database == null || !database.isOpen()) {
			database = getReadableDatabase();
		}
	}

	/**
	 * Does nothing until a connection has been opened. Transactions nest, so a per-statement
	 * transaction inside a DAO's outer transaction commits only when the outer one ends.
	 */
	public void beginTransaction() {
		if (database != null) {
			database.beginTransaction();
		}
	}

	public void commitTransaction() {
		if (database != null) {
			database.setTransactionSuccessful();
		}
	}

	public void endTransaction() {
		if (database != null) {
			database.endTransaction();
		}
	}

	// 数据库连接保持打开
	@Override
	public void close() {
	}

	/**
	 * Returns the new row id. It returns -1 when the insert fails, the statement throws or the
	 * database cannot be opened; the outer catch swallows non-SQL exceptions without logging them.
	 */
	public long insert(ContentValues values, String table) {
		long result = -1;
		try {
			synchronized (lock) {
				try {
					openWritable();
					beginTransaction();
					result = database.insert(table, null, values);
					commitTransaction();
				} catch (SQLException e) {
					PrintLog.i("DBHelper", "数据库异常被锁了" + e.toString());
				} finally {
					endTransaction();
					close();
				}
			}
		} catch (Exception e) {
			// 忽略其他异常
		}
		return result;
	}

	/**
	 * Returns a cursor already moved to its first row, or null when the query or the open throws.
	 * The close in finally is a no-op, so the cursor remains readable and the caller must close
	 * it.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		try {
			synchronized (lock) {

				openReadable();
				try {
					cursor = database.query(table, columns, selection,
							selectionArgs, null, null, sortOrder);
					cursor.moveToFirst();
				} catch (Exception e) {
					PrintLog.i("DBHelper", "数据库异常被锁了" + e.toString());
				} finally {
					close();
				}
			}
		} catch (Exception e) {
			// 忽略打开数据库时的异常
		}
		return cursor;
	}

	/**
	 * Like the five-argument query, but it also passes groupBy, having and limit. Columns come
	 * before table here, the reverse of the other overload.
	 */
	public Cursor query(String[] columns, String table, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder, String limit) {
		Cursor cursor = null;
		try {
			synchronized (lock) {

				openReadable();
				try {
					cursor = database.query(table, columns, selection,
							selectionArgs, groupBy, having, sortOrder, limit);
					cursor.moveToFirst();
				} catch (Exception e) {
					PrintLog.i("DBHelper", "数据库异常被锁了" + e.toString());
				} finally {
					close();
				}
			}
		} catch (Exception e) {
			// 忽略打开数据库时的异常
		}
		return cursor;
	}

	/**
	 * Runs one statement without bind arguments and reports nothing; a failure is only logged.
	 */
	public void execSql(String sql) {
		try {
			synchronized (lock) {
				try {
					openWritable();
					beginTransaction();
					database.execSQL(sql);
					commitTransaction();
				} catch (SQLException e) {
					PrintLog.i("DBHelper", "数据库异常被锁了" + e.toString());
				} finally {
					endTransaction();
					close();
				}
			}
		} catch (Exception e) {
			// 忽略其他异常
		}
	}

	/**
	 * The finally block ends the transaction after the count is computed, so the delete is
	 * committed before the caller sees the count. Any failure returns 0, the same value as when no
	 * row matched.
	 */
	public int delete(String tabName, String whereClause, String[] whereArgs) {
		try {
			synchronized (lock) {
				try {
					openWritable();
					beginTransaction();
					int count = database.delete(tabName, whereClause, whereArgs);
					commitTransaction();
					return count;
				} catch (Exception e) {
					PrintLog.i("DBHelper", "数据库异常被锁了" + e.toString());
				} finally {
					endTransaction();
					close();
				}
			}
		} catch (Exception e) {
			// 忽略其他异常
		}
		return 0;
	}

	/**
	 * Returns the number of changed rows, or 0 on any failure. SQLException is logged, and other
	 * exceptions are swallowed silently.
	 */
	public int update(String tableName, ContentValues values,
			String whereClause, String[] whereArgs) {
		int effectCount = 0;
		try {
			synchronized (lock) {
				try {
					openWritable();
					beginTransaction();
					effectCount = database.update(tableName, values, whereClause,
							whereArgs);
					commitTransaction();
				} catch (SQLException e) {
					PrintLog.i("DBHelper", "数据库异常被锁了" + e.toString());
				} finally {
					endTransaction();
					close();
				}
			}
		} catch (Exception e) {
			// 忽略其他异常
		}

		return effectCount;
	}
}
