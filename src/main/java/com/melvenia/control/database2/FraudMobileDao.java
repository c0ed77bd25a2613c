/*
 * Stores and reads HarassMobile entries in the fraud_mobile table on top of BaseDao3. The base
 * class gets the table name from the constructor and calls readRow and insert(Object). Each row
 * carries a number, its description, a type id and name, and two image URLs. readHarassMobile and
 * insert use the same six column names, so a written entry reads back field for field.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.database.BaseDao3;

public class FraudMobileDao extends BaseDao3 {
	
	private final String tableName = "fraud_mobile";

	public FraudMobileDao(Context context) {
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
	 * A null or empty cursor returns an empty HarassMobile, not null; a thrown read returns null.
	 * The type column lands in typeId, and smallimg and bgimg become the thumbnail and background
	 * URLs.
	 */
	protected HarassMobile readHarassMobile(Cursor cursor) {
		HarassMobile harassMobile = new HarassMobile();
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {

					String mobile = cursor.getString(cursor
							.getColumnIndexOrThrow("mobile"));
					String type = cursor.getString(cursor
							.getColumnIndexOrThrow("type"));
					String typename = cursor.getString(cursor
							.getColumnIndexOrThrow("typename"));
					String smallimg = cursor.getString(cursor
							.getColumnIndexOrThrow("smallimg"));
					String bgimg = cursor.getString(cursor
							.getColumnIndexOrThrow("bgimg"));
					String mobileDes = cursor.getString(cursor
							.getColumnIndexOrThrow("mobiledes"));

					harassMobile.mobile = mobile;
					harassMobile.typeId = type;
					harassMobile.typeName = typename;
					harassMobile.typeThumbnailUrl = smallimg;
					harassMobile.typeBackgroundUrl = bgimg;
					harassMobile.mobileDes = mobileDes;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			harassMobile = null;
		}
		return harassMobile;
	}

	/**
	 * Any exception during the insert is caught and reported as false, the same result as a null
	 * object or a non-positive row id.
	 */
	protected boolean insert(HarassMobile obj) {
		if (obj != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("mobile", obj.mobile);
				values.put("mobiledes", obj.mobileDes);
				values.put("type", obj.typeId);
				values.put("typename", obj.typeName);
				values.put("smallimg", obj.typeThumbnailUrl);
				values.put("bgimg", obj.typeBackgroundUrl);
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
