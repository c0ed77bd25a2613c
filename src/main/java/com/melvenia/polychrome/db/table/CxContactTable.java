package com.melvenia.polychrome.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.base.CxContact;
import com.melvenia.polychrome.db.helper.DatabaseHelper;

/**
 * contact_info表中的联系人，只取号码，作为彩像联系人
 */
public class CxContactTable extends DatabaseHelper {

	public CxContactTable(Context context) {
		super(context);
		tableName = "contact_info";
	}

	@Override
	public ContentValues toValues(Object object) {
		ContentValues values = new ContentValues();
		values.put("contactnum", ((CxContact) object).getPhone());
		return values;
	}

	@Override
	public Object fromCursor(Cursor c) {
		return new CxContact(c.getString(c.getColumnIndexOrThrow("contactnum")));
	}
}
