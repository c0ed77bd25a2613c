package com.melvenia.polychrome.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenia.polychrome.db.helper.DatabaseHelper;

import java.util.ArrayList;

/**
 * 对一个表的增删改查，表名和对象与行的转换由传入的Helper给出。
 * 每次操作打开数据库，操作完关闭；所有操作共用一把锁。
 */
public class TableDao<T> {

	private static final byte[] lock = new byte[0];

	private DatabaseHelper helper;

	public TableDao(DatabaseHelper helper) {
		this.helper = helper;
	}

	public ArrayList<T> query(String selection, String[] selectionArgs, String orderBy) {
		ArrayList<T> list = new ArrayList<T>();
		synchronized (lock) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = helper.getWritableDatabase();
				cursor = db.query(helper.getTableName(), null, selection, selectionArgs, null, null, orderBy);
				while (cursor.moveToNext()) {
					list.add((T) helper.fromCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				helper.close();
			}
		}
		return list;
	}

	public ArrayList<T> queryList(String selection, String[] selectionArgs, String orderBy) {
		return query(selection, selectionArgs, orderBy);
	}

	/** 第一条符合条件的记录，没有时为null */
	public T queryFirst(String selection, String[] selectionArgs) {
		ArrayList<T> list = query(selection, selectionArgs, null);
		return list.size() > 0 ? list.get(0) : null;
	}

	public T queryOne(String selection, String[] selectionArgs) {
		return queryFirst(selection, selectionArgs);
	}

	public boolean insert(T object) {
		synchronized (lock) {
			try {
				long rowId = helper.getWritableDatabase().insert(helper.getTableName(), null,
						helper.toValues(object));
				return rowId > 0;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				helper.close();
			}
		}
	}

	public int delete(String whereClause, String[] whereArgs) {
		synchronized (lock) {
			try {
				return helper.getWritableDatabase().delete(helper.getTableName(), whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				helper.close();
			}
		}
	}

	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		synchronized (lock) {
			try {
				return helper.getWritableDatabase().update(helper.getTableName(), values, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				helper.close();
			}
		}
	}
}
