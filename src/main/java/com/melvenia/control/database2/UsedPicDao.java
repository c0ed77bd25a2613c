/*
 * Stores UsedPic pairs of mobile number and picid in the used_pic table, feeding BaseDao2 through
 * fromCursor and insert(Object). Only those two columns are read or written, and no column list is
 * assigned to the base class.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.UsedPic;
import com.melvenia.control.database.BaseDao2;

/**
 * 使用掉的图片，UsedPic数据表操作
 * 
 * 
 */
public class UsedPicDao extends BaseDao2 {

	private final String tableName = "used_pic";

	public UsedPicDao(Context context) {
		super(context);
		super.tableName = tableName;
	}

	@Override
	protected Object fromCursor(Cursor cursor) {
		return readUsedPic(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((UsedPic) obj);
	}

	/**
	 * A null or empty cursor returns an empty UsedPic; a thrown read returns null.
	 */
	protected UsedPic readUsedPic(Cursor cursor) {
		UsedPic usedPic = new UsedPic();
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {

					String mobile = cursor.getString(cursor
							.getColumnIndexOrThrow("mobile"));
					String picid = cursor.getString(cursor
							.getColumnIndexOrThrow("picid"));

					usedPic.mobile = mobile;
					usedPic.picid = picid;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			usedPic = null;
		}
		return usedPic;
	}

	/**
	 * Exceptions are caught and reported as false, as are a null object and a non-positive row id.
	 */
	protected boolean insert(UsedPic obj) {
		if (obj != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("mobile", obj.mobile);
				values.put("picid", obj.picid);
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
