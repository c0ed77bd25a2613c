/*
 * Forwards each call to a BaseDao3 under the method names DaoProxy uses, mapping them onto
 * BaseDao3's own names, such as queryOrdered to queryAllSorted and queryOne to querySingle.
 */
package com.melvenia.control.database;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * 包装采用外观模式。
 */
public class DaoWrapper<T> {
	/**
	 * Raw type, so returned lists are unchecked and queryOne needs a cast. The constructor's
	 * BaseDao3<T> parameter keeps the types consistent.
	 */
	public BaseDao3 dao;

	public DaoWrapper(BaseDao3<T> dao) {
		this.dao = dao;
	}

	public ArrayList<T> queryAll(String selection, String[] selectionArgs) {
		return dao.queryAll(selection, selectionArgs);
	}

	public ArrayList<T> queryOrdered(String selection, String[] selectionArgs,
			String orderBy) {
		return dao.queryAllSorted(selection, selectionArgs, orderBy);
	}

	/**
	 * Takes orderBy, groupBy and limit in that order, as BaseDao3.queryAllGrouped and
	 * DaoProxy.queryGrouped do.
	 */
	public ArrayList<T> queryGrouped(String selection, String[] selectionArgs,
			String orderBy, String groupBy, String limit) {
		return dao.queryAllGrouped(selection, selectionArgs, orderBy, groupBy,
				limit);
	}

	public T queryOne(String selection, String[] selectionArgs) {
		return (T) dao.querySingle(selection, selectionArgs);
	}

	public int delete(String selection, String[] whereArgs) {
		return dao.delete(selection, whereArgs);
	}

	public boolean save(T object) {
		return dao.insert(object);
	}

	public int update(ContentValues values, String where, String[] whereArgs) {
		return dao.update(values, where, whereArgs);
	}
}
