package com.melvenia.polychrome.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.poly.SinceShow;
import com.melvenia.polychrome.db.helper.DatabaseHelper;

/**
 * sinceshow表：号码自己设置的展示图片
 */
public class SinceShowDbHelper extends DatabaseHelper {

	public SinceShowDbHelper(Context context) {
		super(context);
		tableName = "sinceshow";
	}

	@Override
	public ContentValues toValues(Object object) {
		SinceShow show = (SinceShow) object;
		ContentValues values = new ContentValues();
		values.put("mobilenum", show.mobilenum);
		values.put("imageurl", show.imageurl);
		values.put("createtime", show.createtime);
		return values;
	}

	@Override
	public Object fromCursor(Cursor c) {
		SinceShow show = new SinceShow();
		show.mobilenum = c.getString(c.getColumnIndexOrThrow("mobilenum"));
		show.imageurl = c.getString(c.getColumnIndexOrThrow("imageurl"));
		show.createtime = c.getString(c.getColumnIndexOrThrow("createtime"));
		return show;
	}
}
