/*
 * Stores MessageInfo records in the message table through BaseDao2, converting rows in fromCursor
 * and new messages in insert(Object). insert always stamps the current UTC date from UTCCode in
 * place of the object's date. updateMessage rewrites every column, date included, from the object
 * for the row whose autoid matches.
 */
package com.melvenia.control.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.MessageInfo;
import com.melvenia.control.database.BaseDao2;
import com.melvenia.control.util.UTCCode;

public class MessageDao extends BaseDao2 {
	
	private final String tableName = "message";
	private final String[] columns = new String[] { "mobile", "message","id",
			"type", "date" ,"autoid","isread"};

	public MessageDao(Context context) {
	    super(context);
		super.tableName = tableName;
		super.columns = columns;
	}

	@Override
	protected Object fromCursor(Cursor cursor) {
		return readMessageInfo(cursor);
	}

	@Override
	protected boolean insert(Object obj) {
		return insert((MessageInfo) obj);
	}

	/**
	 * autoid is read with getInt and the other columns as strings. A null or empty cursor gives an
	 * empty MessageInfo, and only a thrown read gives null.
	 */
	protected MessageInfo readMessageInfo(Cursor cursor) {
		MessageInfo info = new MessageInfo();
		try {
			if (cursor != null) {

				if (cursor.getCount() > 0) {
					int autoid = cursor.getInt(cursor.getColumnIndexOrThrow("autoid"));
					String mobile = cursor.getString(cursor
							.getColumnIndexOrThrow("mobile"));
					String date = cursor.getString(cursor
							.getColumnIndexOrThrow("date"));
					String message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
					String id = cursor.getString(cursor
							.getColumnIndexOrThrow("id"));
					String type = cursor.getString(cursor
							.getColumnIndexOrThrow("type"));
					String isread = cursor.getString(cursor
							.getColumnIndexOrThrow("isread"));

                    info.autoid = autoid;
					info.mobile = mobile;
					info.date = date;
					info.message = message;
					info.id = id;
					info.type = type;
					info.isread = isread;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * autoid is left out of the values, and date is replaced by UTCCode.getCurrentDateUTC(), so
	 * the object's own date field is ignored on insert.
	 */
	protected boolean insert(MessageInfo obj) {
		if (obj != null) {
			ContentValues values = new ContentValues();
			values.put("mobile", obj.mobile);
			values.put("id", obj.id);
			values.put("type", obj.type);
			values.put("date", UTCCode.getCurrentDateUTC());
			values.put("message", obj.message);
			values.put("isread", obj.isread);
			long rowID = helper.insert(values, tableName);
			if (rowID > 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Overwrites all seven columns with the object's values, so a field left unset on the object
	 * replaces the stored value too. For example, autoid 42 builds the clause autoid=42. Returns
	 * true when at least one row changed, and a null messageInfo throws before any database call.
	 */
	public boolean updateMessage(MessageInfo messageInfo) {
		ContentValues values = new ContentValues();
		values.put("autoid", messageInfo.autoid);
		values.put("mobile", messageInfo.mobile);
		values.put("id", messageInfo.id);
		values.put("type", messageInfo.type);
		values.put("date", messageInfo.date);
		values.put("message", messageInfo.message);
		values.put("isread", messageInfo.isread);
		long updatedCount = update(values,
				"autoid=" + messageInfo.autoid,
				null);
		if (updatedCount > 0) {
			return true;
		} else {
			return false;
		}
	}
}
