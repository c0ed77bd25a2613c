/*
 * Keeps HarassMobile entries in the markharass table for the BaseDao3 base class. Each number is
 * paired with its type id, name and two image URLs plus a guishudi value and a date.
 * readHarassMobile and insert agree on the same seven columns, so a stored entry reads back with
 * the same fields. Unlike the fraud_mobile and intercept tables, no mobiledes column is used.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.database.BaseDao3;

public class MarkHarassDao extends BaseDao3 {
	
	private final String tableName = "markharass";


	public MarkHarassDao(Context context) {
		super(context);
		super.tableName = tableName;
	}

	@Override
	protected Object readRow(Cursor cursor) {
		return readHarassMobile(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((HarassMobile) obj);
	}

	/**
	 * No row-count check: a null cursor or any read error, including a read on an empty cursor,
	 * returns null. The local named mobiledes holds the mobile column and is assigned to mobile.
	 */
	protected HarassMobile readHarassMobile(Cursor cursor) {
		HarassMobile harassMobile = new HarassMobile();
		try {
			if (cursor != null) {

					String harassid = cursor.getString(cursor
							.getColumnIndexOrThrow("harassid"));
					String harassname = cursor.getString(cursor
							.getColumnIndexOrThrow("harassname"));
					String mobiledes = cursor.getString(cursor
							.getColumnIndexOrThrow("mobile"));
					String smallImg = cursor.getString(cursor
							.getColumnIndexOrThrow("smallimg"));
					String bgimg = cursor.getString(cursor
							.getColumnIndexOrThrow("bgimg"));
					String guishudi = cursor.getString(cursor
							.getColumnIndexOrThrow("guishudi"));
					String date = cursor.getString(cursor
							.getColumnIndexOrThrow("date"));

					harassMobile.typeId = harassid;
					harassMobile.typeName = harassname;
					harassMobile.mobile = mobiledes;
					harassMobile.typeThumbnailUrl = smallImg;
					harassMobile.typeBackgroundUrl = bgimg;
					harassMobile.setGuishudi(guishudi);
					harassMobile.setDate(date);
					return harassMobile;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes seven columns. A null object, a non-positive row id or a caught exception all return
	 * false.
	 */
	protected boolean insert(HarassMobile obj) {
		if (obj != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("harassid", obj.typeId);
				values.put("harassname", obj.typeName);
				values.put("mobile", obj.mobile);
				values.put("smallimg", obj.typeThumbnailUrl);
				values.put("bgimg", obj.typeBackgroundUrl);
				values.put("guishudi", obj.getGuishudi());
				values.put("date", obj.getDate());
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
