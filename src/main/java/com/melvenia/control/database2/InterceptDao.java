/*
 * Records HarassMobile entries in the intercept table for the BaseDao2 base class, using four
 * columns: harassname, mobile, mobiledes and date. No column list is assigned to the base class
 * here, unlike the DAOs that set super.columns.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.database.BaseDao2;

public class InterceptDao extends BaseDao2 {
	
	private final String tableName = "intercept";


	public InterceptDao(Context context) {
		super(context);
		super.tableName = tableName;
	}
	
	@Override
	protected Object fromCursor(Cursor cursor) {
		return readHarassMobile(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((HarassMobile) obj);
	}

	/**
	 * Reads the current row without a count check. A null cursor or a failed read returns null, so
	 * an empty cursor comes back as null through the exception path.
	 */
	protected HarassMobile readHarassMobile(Cursor cursor) {
		HarassMobile harassMobile = new HarassMobile();
		try {
			if (cursor != null) {
				String harassname = cursor.getString(cursor
						.getColumnIndexOrThrow("harassname"));
				String mobile = cursor.getString(cursor
						.getColumnIndexOrThrow("mobile"));
				String mobiledes = cursor.getString(cursor
					.getColumnIndexOrThrow("mobiledes"));
				String date = cursor.getString(cursor
						.getColumnIndexOrThrow("date"));

				harassMobile.typeName = harassname;
				harassMobile.mobile = mobile;
				harassMobile.mobileDes = mobiledes;
				harassMobile.setDate(date);
				return harassMobile;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	/**
	 * The stored date is whatever getDate returns, rather than the current time that MessageDao
	 * writes. A thrown error becomes false, as do a null object and a non-positive row id.
	 */
	protected boolean insert(HarassMobile obj) {
		if (obj != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("harassname", obj.typeName);
				values.put("mobile", obj.mobile);
				values.put("mobiledes",  obj.mobileDes);
				values.put("date", obj.getDate());
				long rowID = helper.insert(values, tableName);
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
