/*
 * Owns a second SQLite database, caiyin_harass.db, with the tables markharass, harass and
 * fraud_mobile, and follows the same open, lock and transaction pattern as CaixiangDbHelper. Its
 * single connection is opened on first use and kept open, because close does nothing. Each write
 * runs in its own transaction under the static lock, which is separate from CaixiangDbHelper's,
 * and reports failure as -1 or 0 instead of throwing.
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

public class HarassDbHelper extends SQLiteOpenHelper {
	/**
	 * getInstance shares this instance, but the constructor is public, so code can also create
	 * further instances, each holding its own connection.
	 */
	private static HarassDbHelper instance = null;
	public static final byte[] lock = new byte[0];
	private SQLiteDatabase database;

	public HarassDbHelper(Context context) {
		super(context, "caiyin_harass.db", null, 1);
		// Set on every construction, even when the database file already exists;
		// CaixiangDbHelper's upgrade branches for versions 14 and 15 set it back to false.
		SharedPreferencesSDKUtil.setFraudNum(context, true);
		PrintLog.i("HarassDBHelper", "新建数据库");
	}

	/**
	 * Only the first call's context builds the helper; later contexts are ignored.
	 */
	public static HarassDbHelper getInstance(Context context) {
		synchronized (HarassDbHelper.class) {
			if (instance == null) {
				instance = new HarassDbHelper(context);
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// markharass.mobile, harass.harassid and harass.harassname are unique. Inserting a
		// duplicate therefore fails and insert returns -1; for example, a second markharass row
		// with an existing mobile is not stored.
		db.execSQL("CREATE TABLE IF NOT EXISTS markharass (harassid text not null, "
				+ " harassname text not null, smallimg text default null , bgimg text default null , mobile text not null unique, guishudi text default null,"
				+ " date text default null);");
        db.execSQL("CREATE TABLE IF NOT EXISTS harass (harassid text not null unique, "
                + " harassname text not null unique, smallimg text default null , bgimg text default null , marknum text default null, custom text default null, sort integer default null);");
        db.execSQL("CREATE TABLE IF NOT EXISTS fraud_mobile (mobile text not null primary key, "
                + " type text default null , typename text default null , smallimg text default null , bgimg text default null , mobiledes text default null);");
	}

	/**
	 * Only re-runs onCreate, whose IF NOT EXISTS statements add missing tables and leave existing
	 * ones, columns included, unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		PrintLog.i("HarassDBHelper", "升级数据库了newVersion=" + newVersion + "  oldVersion=" + oldVersion);
		onCreate(db);
	}

	/**
	 * Synchronized on the instance rather than on lock; the data methods call it while they
	 * already hold lock.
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
					PrintLog.i("HarassDBHelper", "数据库异常被锁了" + e.toString());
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
	 * Returns a cursor positioned on its first row, or null on failure. The cursor stays usable
	 * after return because close does nothing, so the caller must close it.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		try {
			synchronized (lock) {

				openReadable();
				try {
					cursor = database.query(table, columns, selection, selectionArgs, null, null, sortOrder);
					cursor.moveToFirst();
				} catch (Exception e) {
					PrintLog.i("HarassDBHelper", "数据库异常被锁了" + e.toString());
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
	 * The column array comes before the table name here, the reverse of the five-argument
	 * overload.
	 */
	public Cursor query(String[] columns, String table, String selection, String[] selectionArgs, String groupBy,
			String having, String sortOrder, String limit) {
		Cursor cursor = null;
		try {
			synchronized (lock) {

				openReadable();
				try {
					cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, sortOrder, limit);
					cursor.moveToFirst();
				} catch (Exception e) {
					PrintLog.i("HarassDBHelper", "数据库异常被锁了" + e.toString());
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
	 * Returns 0 both when nothing matched and when the delete failed.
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
					PrintLog.i("HarassDBHelper", "数据库异常被锁了" + e.toString());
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

	public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		int effectCount = 0;
		try {
			synchronized (lock) {
				try {
					openWritable();
					beginTransaction();
					effectCount = database.update(tableName, values, whereClause, whereArgs);
					commitTransaction();
				} catch (SQLException e) {
					PrintLog.i("HarassDBHelper", "数据库异常被锁了" + e.toString());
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
