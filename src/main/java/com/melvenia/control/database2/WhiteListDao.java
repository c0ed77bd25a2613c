/*
 * Maintains BlackWhite entries in the white table, looked up by mobile number through BaseDao2.
 * insert first looks the number up with queryOne, which reads rows back through fromCursor. It
 * then either updates the existing row's name and addtime or inserts a new row, so adding a number
 * twice refreshes it instead of duplicating it.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.database.BaseDao2;

import java.util.Date;

public class WhiteListDao extends BaseDao2 {
	
	private final String tableName = "white";
	/**
	 * addtime is absent from this list although insert writes it.
	 */
	private final String[] columns = new String[] { "mobile", "name" };

	public WhiteListDao(Context context) {
		super(context);
		super.tableName = tableName;
		super.columns = columns;
	}

	@Override
	protected Object fromCursor(Cursor cursor) {
		return readBlackWhite(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((BlackWhite) obj);
	}

	protected BlackWhite readBlackWhite(Cursor cursor) {
		BlackWhite blackWhite = new BlackWhite();
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {

					String mobile = cursor.getString(cursor
							.getColumnIndexOrThrow("mobile"));
					String name = cursor.getString(cursor
							.getColumnIndexOrThrow("name"));

					blackWhite.setMobile(mobile);
					blackWhite.setName(name);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			blackWhite = null;
		}
		return blackWhite;
	}

	/**
	 * res holds either the update count or the new row id, and in both cases a value above zero
	 * means success. A null object returns false without querying.
	 */
	protected boolean insert(BlackWhite obj) {
		if (obj != null) {
			long res;
			BlackWhite blackWhite = (BlackWhite) queryOne("mobile=?",
					new String[] { obj.getMobile() });
			if (blackWhite != null) {
				ContentValues values = new ContentValues();
				values.put("addtime", new Date().getTime());
				values.put("name", obj.getName());
				res = update(values, "mobile=?",
						new String[] { obj.getMobile() });
			} else {
				ContentValues values = new ContentValues();
				values.put("mobile", obj.getMobile());
				values.put("name", obj.getName());
				values.put("addtime", new Date().getTime());
				res = helper.insert(values, tableName);
			}
			if (res > 0) {
				return true;
			}
		}
		return false;
	}
}
