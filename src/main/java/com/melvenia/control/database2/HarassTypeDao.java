/*
 * Persists HarassType entries in the harass table for the BaseDao3 base class. The base class
 * calls readRow to build an object from a row and insert(Object) to store one. The type id, name,
 * image URLs, mark count, custom value and sort order round-trip through the columns harassid,
 * harassname, smallimg, bgimg, marknum, custom and sort.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.HarassType;
import com.melvenia.control.database.BaseDao3;

public class HarassTypeDao extends BaseDao3 {

	private final String tableName = "harass";

	public HarassTypeDao(Context context) {
		super(context);
		super.tableName = tableName;
	}

	@Override
	protected Object readRow(Cursor cursor) {
		return readHarassType(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((HarassType) obj);
	}

	/**
	 * There is no row-count check: any non-null cursor is read as it stands. The result is null
	 * both for a null cursor and when a read throws, for example on an empty cursor or a missing
	 * column.
	 */
	protected HarassType readHarassType(Cursor cursor) {
		HarassType harassType = new HarassType();
		try {
			if (cursor != null) {

				String harassid = cursor.getString(cursor
						.getColumnIndexOrThrow("harassid"));
				String harassname = cursor.getString(cursor
						.getColumnIndexOrThrow("harassname"));
				String smallImg = cursor.getString(cursor
						.getColumnIndexOrThrow("smallimg"));
				String bgImg = cursor.getString(cursor
						.getColumnIndexOrThrow("bgimg"));
				String marknum = cursor.getString(cursor
						.getColumnIndexOrThrow("marknum"));
				String custom = cursor.getString(cursor
						.getColumnIndexOrThrow("custom"));
				String sort = cursor.getString(cursor.getColumnIndexOrThrow("sort"));

				harassType.typeId = harassid;
				harassType.typeName = harassname;
				harassType.typeThumbnailUrl = smallImg;
				harassType.typeBackgroundUrl = bgImg;
				harassType.setMarknum(marknum);
				harassType.setCustom(custom);
				// sort is kept as its raw string in sysOrder; nothing here parses it as a number.
				harassType.sysOrder = sort;
				return harassType;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Returns false for a null object, a non-positive row id or any exception, which is caught and
	 * dropped.
	 */
	protected boolean insert(HarassType obj) {
		if (obj != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("harassid", obj.typeId);
				values.put("harassname", obj.typeName);
				values.put("smallimg", obj.typeThumbnailUrl);
				values.put("bgimg", obj.typeBackgroundUrl);
				values.put("marknum", obj.getMarknum());
				values.put("custom", obj.getCustom());
				values.put("sort", obj.sysOrder);
				long rowID = dbHelper.insert(values, tableName);
				if (rowID > 0) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {

			}
		}
		return false;
	}
	
	
}
