/*
 * Keeps one shared SQLite connection to the push database and runs every read and write on it
 * under a single class-wide lock. getInstance builds the one helper lazily; each data method opens
 * the connection on demand and runs its statement, and inserts, deletes and updates run inside a
 * transaction on that connection. Creating the schema and upgrading from version 1 both create the
 * push topic table. Most failures are printed and turned into -1, 0, null or an unchanged result.
 */
package com.melvenia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenia.pushSdk.PushService;
import com.melvenia.utils.Logger;

import java.lang.ref.WeakReference;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Zero-length array used only as the monitor for every data method, so one statement or
	 * transaction runs at a time.
	 */
	private static final byte[] lock = new byte[0];
	public static final String DATABASE_NAME = "flytone.db";

	private static final int DATABASE_VERSION = 2;
	private static DBHelper instance;

	/**
	 * Set by onUpgrade to the version found on disk; stays 1 if no upgrade ran in this process.
	 */
	public int OLD_DATABASE_VERSION = 1;

	private WeakReference<Context> contextRef;

	/**
	 * Shared by all methods and reopened by the ensure methods when null or closed; nothing in
	 * this class closes it.
	 */
	private SQLiteDatabase database;

	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 * The second null check under the class lock stops two racing first callers from each building
	 * a helper; later calls return the same object.
	 */
	public static DBHelper getInstance() {
		if (instance == null) {
			synchronized (DBHelper.class) {
				if (instance == null) {
					instance = new DBHelper(PushService.getContext());
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 推送的topic表
		db.execSQL(DBConfig.CREATE_PUSH_TOPIC_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.OLD_DATABASE_VERSION = oldVersion;
		Logger.debugWithTitle("FavoriteItem", "new =" + newVersion + ", old="
				+ oldVersion);

		DBUpgradeHelp help = new DBUpgradeHelp(db);

		// Example: oldVersion 1 with newVersion 2 reaches case 1 and creates the topic table; a
		// database at 2 or above gets no steps.
		if (oldVersion >= DATABASE_VERSION) {
			return;
		}

		switch (oldVersion) {
		case 1:
			help.upgrade1();
			break;
		}
	}

	public void ensureWritableDatabase() {
		if (database == null || !database.isOpen()) {
			database = this.getWritableDatabase();
		}
	}

	private void ensureReadableDatabase() {
		if (database == null || !database.isOpen()) {
			database = this.getReadableDatabase();
		}
	}

	/**
	 * The transaction helpers do nothing until an ensure method has opened the connection.
	 */
	public void beginTransaction() {
		if (null != database) {
			database.beginTransaction();
		}
	}

	public void setTransactionSuccessful() {
		if (null != database) {
			database.setTransactionSuccessful();
		}
	}

	public void endTransaction() {
		if (null != database) {
			database.endTransaction();
		}
	}

	@Override
	public void close() {
		// 共享的数据库连接保持打开，不在此关闭
	}

	/**
	 * Returns the new row id, or -1 if the insert fails or throws; the transaction is always
	 * ended, and a full-disk error while ending it is only printed.
	 */
	public long insert(ContentValues values, String tableName) {
		long result = -1;
		synchronized (DBHelper.lock) {
			try {
				ensureWritableDatabase();
				beginTransaction();
				if (database != null) {
					result = database.insert(tableName, null, values);
				}
				setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					endTransaction();

				} catch (SQLiteFullException ex) {
					ex.printStackTrace();
				}
				close();
			}
		}
		return result;

	}

	/**
	 * 插入的语句
	 */
	public Boolean insert(String sql) {
		// Runs without a transaction and returns true whether or not the statement succeeds.
		synchronized (DBHelper.lock) {
			try {
				ensureWritableDatabase();
				if (database != null) {
					database.execSQL(sql);
				}
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				close();
			}

		}
		return true;
	}

	/**
	 * 单表查询
	 */
	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs) {
		// The cursor comes back already on its first row, and the caller must close it; it is null
		// if the query raises an SQL error.
		Cursor cursor = null;
		synchronized (lock) {
			ensureReadableDatabase();
			try {
				if (database != null) {
					cursor = database.query(tableName, columns, selection,
							selectionArgs, null, null, null);
					cursor.moveToFirst();
				}
			} catch (SQLException e) {
			}
		}
		return cursor;

	}

	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;
		synchronized (DBHelper.lock) {
			// Opening the connection sits outside the try, so a failure to open reaches the
			// caller.
			ensureReadableDatabase();
			try {
				if (database != null) {
					cursor = database.query(tableName, columns, selection,
							selectionArgs, null, null, sortOrder);
					cursor.moveToFirst();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return cursor;

	}

	/**
	 * 多表查询
	 */
	public Cursor queryBySql(String sql, String[] selectionArgs) {
		Cursor cursor = null;
		synchronized (lock) {
			ensureReadableDatabase();
			try {
				if (database != null) {
					cursor = database.rawQuery(sql, selectionArgs);
					cursor.moveToFirst();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return cursor;

	}

	public Cursor queryBySql(String sql) {
		Cursor cursor = null;
		synchronized (lock) {
			ensureReadableDatabase();
			try {
				if (database != null) {
					cursor = database.rawQuery(sql, null);
					cursor.moveToFirst();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return cursor;

	}

	/**
	 * 涉及数据库的执行操作
	 */
	public void excute(String sql) {
		synchronized (DBHelper.lock) {
			try {
				ensureWritableDatabase();
				if (database != null) {
					database.execSQL(sql);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close();
			}
		}

	}

	/**
	 * Returns the deleted row count, or 0 if deletion throws; finally ends the transaction before
	 * that value is returned.
	 */
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		synchronized (DBHelper.lock) {
			try {
				ensureWritableDatabase();
				beginTransaction();
				int i = 0;
				if (database != null) {
					i = database.delete(tableName, whereClause, whereArgs);
				}
				setTransactionSuccessful();
				return i;
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				endTransaction();
				close();
			}
		}
		return 0;
	}

	/**
	 * Only SQLException is caught, so other errors propagate after the transaction has been ended.
	 */
	public int update(String tableName, ContentValues values,
			String whereClause, String[] whereArgs) {
		int result = 0;
		synchronized (DBHelper.lock) {
			try {
				ensureWritableDatabase();
				beginTransaction();
				if (null != database) {
					result = database.update(tableName, values, whereClause,
							whereArgs);
				}
				setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				endTransaction();
				close();
			}
		}
		return result;

	}

}
