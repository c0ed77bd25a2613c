/*
 * Gives each table-specific DAO shared read, delete, update and batch-save operations over the
 * single CaixiangDbHelper. A subclass fills in tableName and columns and maps one cursor row to an
 * object in fromCursor; the query methods walk the helper's cursor row by row through that
 * mapping. Reads and writes go through the helper, which runs them one at a time on its static
 * lock and keeps one connection open.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * 数据库访问的基本类，封装数据库操作。子类设置数据库表名和列，并实现从Cursor到对象的映射。
 */
public abstract class BaseDao2<T> {
	/**
	 * getInstance hands every DAO the same helper object, so all DAOs share its connection and its
	 * lock.
	 */
	public CaixiangDbHelper helper = null;
	/**
	 * The subclass must set this before any query; columns left null selects all columns, as
	 * SQLiteDatabase.query does.
	 */
	protected String tableName = null;
	protected String columns[] = null;

	public Context context;

	public BaseDao2(Context context) {
		this.context = context;
		helper = CaixiangDbHelper.getInstance(context);
	}

	/**
	 * 子类实现Cursor映射具体Obj的方法。
	 */
	protected abstract T fromCursor(Cursor cursor);

	/**
	 * Writes one object; saveAll calls it once per element and DaoProxy.save calls it directly.
	 */
	protected abstract boolean insert(T object);

	public ArrayList<T> queryAll(String selection, String[] selectionArgs) {
		return queryOrdered(selection, selectionArgs, null);
	}

	public ArrayList<T> queryOrdered(String selection, String[] selectionArgs,
			String orderBy) {
		// A null cursor from the helper, which means the query failed and was logged there, gives
		// an empty list rather than an exception. Exceptions thrown by fromCursor are not caught
		// here and reach the caller after the finally block runs.
		ArrayList<T> tList = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = helper.query(tableName, columns, selection, selectionArgs,
					orderBy);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			while (cursor != null && !cursor.isAfterLast()) {
				tList.add(fromCursor(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The helper's close does nothing, so the shared connection stays open for the next
			// DAO call.
			helper.close();
		}
		return tList;
	}

	public ArrayList<T> queryGrouped(String selection,
			String[] selectionArgs, String orderBy, String groupBy,
			String limit) {
		ArrayList<T> tList = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = helper.query(columns, tableName, selection, selectionArgs,
					groupBy, null, orderBy, limit);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			while (cursor != null && !cursor.isAfterLast()) {
				tList.add(fromCursor(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}
		return tList;
	}

	public T queryOne(String selection, String[] selectionArgs) {
		Cursor cursor = null;
		// The loop keeps overwriting this, so when several rows match the last one wins. No match,
		// a failed query or an exception in fromCursor leaves the last value that was set, which
		// is null if none was.
		T object = null;
		try {
			cursor = helper.query(tableName, columns, selection,
					selectionArgs, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			while (cursor != null && !cursor.isAfterLast()) {
				object = fromCursor(cursor);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}
		return object;
	}

	public int delete(String selection, String[] whereArgs) {
		return helper.delete(tableName, selection, whereArgs);
	}

	/**
	 * Returns the result of the last save only, or false for an empty list. The connection is
	 * opened first, since the helper's begin, commit and end do nothing without one.
	 */
	protected boolean saveAll(ArrayList<T> objectList) {
		boolean result = false;
		helper.openWritable();
		helper.beginTransaction();
		for (T object : objectList) {
			result = insert(object);
		}
		helper.commitTransaction();
		helper.endTransaction();
		return result;
	}

	protected int update(ContentValues values, String where, String[] whereArgs) {
		return helper.update(tableName, values, where, whereArgs);
	}

	protected int updateRecords(ContentValues values, String where,
			String[] whereArgs) {
		return helper.update(tableName, values, where, whereArgs);
	}

	public void beginTransaction() {
		helper.openWritable();
		helper.beginTransaction();
	}

	public void commitTransaction() {
		helper.commitTransaction();
	}

	public void endTransaction() {
		helper.endTransaction();
	}
}
