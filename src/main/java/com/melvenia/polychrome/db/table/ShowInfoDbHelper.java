package com.melvenia.polychrome.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.poly.ShowInfo;
import com.melvenia.polychrome.db.helper.DatabaseHelper;

/**
 * showinfo表：一个联系人在某时段展示的彩像
 */
public class ShowInfoDbHelper extends DatabaseHelper {

	public ShowInfoDbHelper(Context context) {
		super(context);
		tableName = "showinfo";
	}

	@Override
	public ContentValues toValues(Object object) {
		ShowInfo info = (ShowInfo) object;
		ContentValues values = new ContentValues();
		values.put("showid", info.showid);
		values.put("polyid", info.polyid);
		values.put("showcontact", info.showcontact);
		values.put("description", info.description);
		values.put("contactid", info.contactid);
		values.put("begintime", info.begintime);
		values.put("endtime", info.endtime);
		values.put("createtime", info.createtime);
		return values;
	}

	@Override
	public Object fromCursor(Cursor c) {
		ShowInfo info = new ShowInfo();
		info.showid = c.getString(c.getColumnIndexOrThrow("showid"));
		info.polyid = c.getString(c.getColumnIndexOrThrow("polyid"));
		info.showcontact = c.getString(c.getColumnIndexOrThrow("showcontact"));
		info.description = c.getString(c.getColumnIndexOrThrow("description"));
		info.contactid = c.getString(c.getColumnIndexOrThrow("contactid"));
		info.begintime = c.getString(c.getColumnIndexOrThrow("begintime"));
		info.endtime = c.getString(c.getColumnIndexOrThrow("endtime"));
		info.createtime = c.getString(c.getColumnIndexOrThrow("createtime"));
		info.setTime = c.getString(c.getColumnIndexOrThrow("set_time"));
		return info;
	}
}
