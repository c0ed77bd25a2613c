/*
 * Forwards each call unchanged to a BaseDao2. Callers that hold only the proxy can use its
 * protected insert, saveAll and update methods.
 */
package com.melvenia.control.database;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * 包装采用外观模式。
 */
public class DaoProxy<T> {
	/**
	 * Raw type, so its calls return unchecked values. The casts and list returns rely on the
	 * constructor having received a BaseDao2 of the same T.
	 */
	public BaseDao2 dao;

	public DaoProxy(BaseDao2<T> dao) {
		this.dao = dao;
	}

	public ArrayList<T> queryAll(String selection, String[] selectionArgs) {
		return dao.queryAll(selection, selectionArgs);
	}

	public ArrayList<T> queryOrdered(String selection, String[] selectionArgs,
			String orderBy) {
		return dao.queryOrdered(selection, selectionArgs, orderBy);
	}

	public ArrayList<T> queryGrouped(String selection, String[] selectionArgs,
			String orderBy, String groupBy, String limit) {
		return dao.queryGrouped(selection, selectionArgs, orderBy, groupBy,
				limit);
	}

	public T queryOne(String selection, String[] selectionArgs) {
		return (T) dao.queryOne(selection, selectionArgs);
	}

	public int delete(String selection, String[] whereArgs) {
		return dao.delete(selection, whereArgs);
	}

	public boolean save(T object) {
		return dao.insert(object);
	}

	public boolean saveAll(ArrayList<T> objectList) {
		return dao.saveAll(objectList);
	}

	public int update(ContentValues values, String where, String[] whereArgs) {
		return dao.update(values, where, whereArgs);
	}

	public int updateRecords(ContentValues values, String where,
			String[] whereArgs) {
		// Has the same effect as update, because BaseDao2 implements both with the same helper
		// call.
		return dao.updateRecords(values, where, whereArgs);
	}
}
