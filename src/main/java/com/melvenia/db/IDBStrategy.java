/*
 * Generic base for table-specific data access: a subclass sets tableName and columns and maps one
 * row to an entity, and the base turns queries into lists or single entities and forwards writes
 * and raw SQL to the shared DBHelper. Each read loop starts on the row DBHelper positioned first
 * and stops at the first row whose second selected column is null.
 */
package com.melvenia.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public abstract class IDBStrategy<T> {

	protected DBHelper db = null;

	protected String tableName = null;

	protected String[] columns = null;

	public IDBStrategy() {
		db = DBHelper.getInstance();
	}

	/**
	 * Reads the current row only; the loops advance the cursor after each call, so moving it here
	 * would skip rows.
	 */
	public abstract T getEntity(Cursor cursor);

	public abstract boolean insert(T entity);

	public int delete(String whereClause, String[] whereArgs) {
		return db.delete(tableName, whereClause, whereArgs);
	}

	/**
	 * Writes to the table given here, not to the subclass's tableName.
	 */
	public long insert(ContentValues values, String tableName) {
		return db.insert(values, tableName);
	}

	public int update(ContentValues values, String whereClause,
			String[] whereArgs) {

		return db.update(tableName, values, whereClause, whereArgs);
	}

	public ArrayList<T> getListByFilter(String selection, String[] selectionArgs) {
		return getListByFilter(selection, selectionArgs, null);
	}

	public ArrayList<T> getListByFilter(String selection,
			String[] selectionArgs, String sort) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = db.query(tableName, columns, selection, selectionArgs, sort);
			// Reading index 1 needs at least two selected columns.
			while (!cursor.isAfterLast()) {
				if (cursor.getString(1) != null) {
					list.add(getEntity(cursor));
					cursor.moveToNext();
				} else {
					break;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * 按条件获取一个实体
	 */
	public T getEntityByFilter(String selection, String[] selectionArgs) {
		// Each match overwrites entity, so the last row read is returned; null if none match or an
		// exception occurs.
		Cursor cursor = null;
		T entity = null;
		try {
			cursor = db.query(tableName, columns, selection, selectionArgs,
					null);
			while (!cursor.isAfterLast()) {
				if (cursor.getString(1) != null) {
					entity = getEntity(cursor);
					cursor.moveToNext();
				} else {
					break;
				}
			}
			return entity;
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return entity;

	}

	/**
	 * 通过id获取一个实体，只获取一个
	 * 
	 * @param id
	 *            记录的ID
	 * @return 查到的实体
	 */
	public T getEntityById(int id) {
		Cursor cursor = null;
		T entity = null;
		try {
			String selection = "ID = ?";
			// The id is bound as text, e.g. 7 becomes "7".
			String[] selectionArgs = new String[] { id + "" };
			cursor = db.query(tableName, columns, selection, selectionArgs,
					null);
			while (!cursor.isAfterLast()) {
				if (cursor.getString(1) != null) {
					entity = getEntity(cursor);
					cursor.moveToNext();
				} else {
					break;
				}
			}
			return entity;
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return entity;

	}

	public List<T> getListByQuery(String sql, String[] selectionArgs) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.queryBySql(sql, selectionArgs);
		try {
			while (!cursor.isAfterLast()) {
				if (cursor.getString(1) != null) {
					list.add(getEntity(cursor));
					cursor.moveToNext();
				} else {
					// A null second column returns the list built so far at once.
					return list;
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}

	public Cursor queryBySql(String sql) {
		return db.queryBySql(sql);
	}

	/**
	 * 执行的语句
	 */
	public void excute(String sql) {
		db.excute(sql);
	}
}
