package com.melvenia.polychrome.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.polychrome.bean.poly.PolyInfo;
import com.melvenia.polychrome.db.helper.DatabaseHelper;

/**
 * polyinfo表：我的(type 0)、收藏(type 1)和自定义(type 2)彩像
 */
public class PolyInfoDbHelper extends DatabaseHelper {

	public PolyInfoDbHelper(Context context) {
		super(context);
		tableName = "polyinfo";
	}

	@Override
	public ContentValues toValues(Object object) {
		PolyInfo info = (PolyInfo) object;
		ContentValues values = new ContentValues();
		values.put("polyid", info.polyid);
		values.put("name", info.name);
		values.put("typeid", info.typeid);
		values.put("typename", info.typename);
		values.put("description", info.description);
		values.put("support", info.support);
		values.put("oppose", info.oppose);
		values.put("attention", info.attention);
		values.put("price", info.price);
		values.put("thumbnail", info.thumbnail);
		values.put("bigimage", info.bigimage);
		values.put("smallimage", info.smallimage);
		values.put("posterimage", info.posterimage);
		values.put("subscribeid", info.subscribeid);
		values.put("favid", info.favid);
		values.put("property", info.property);
		values.put("type", info.type);
		values.put("createtime", info.createtime);
		return values;
	}

	@Override
	public Object fromCursor(Cursor c) {
		PolyInfo info = new PolyInfo();
		info.polyid = c.getString(c.getColumnIndexOrThrow("polyid"));
		info.name = c.getString(c.getColumnIndexOrThrow("name"));
		info.typeid = c.getString(c.getColumnIndexOrThrow("typeid"));
		info.typename = c.getString(c.getColumnIndexOrThrow("typename"));
		info.description = c.getString(c.getColumnIndexOrThrow("description"));
		info.support = c.getString(c.getColumnIndexOrThrow("support"));
		info.oppose = c.getString(c.getColumnIndexOrThrow("oppose"));
		info.attention = c.getString(c.getColumnIndexOrThrow("attention"));
		info.price = c.getString(c.getColumnIndexOrThrow("price"));
		info.thumbnail = c.getString(c.getColumnIndexOrThrow("thumbnail"));
		info.bigimage = c.getString(c.getColumnIndexOrThrow("bigimage"));
		info.smallimage = c.getString(c.getColumnIndexOrThrow("smallimage"));
		info.posterimage = c.getString(c.getColumnIndexOrThrow("posterimage"));
		info.subscribeid = c.getString(c.getColumnIndexOrThrow("subscribeid"));
		info.favid = c.getString(c.getColumnIndexOrThrow("favid"));
		info.property = c.getString(c.getColumnIndexOrThrow("property"));
		info.type = c.getString(c.getColumnIndexOrThrow("type"));
		info.createtime = c.getString(c.getColumnIndexOrThrow("createtime"));
		info.set_time = c.getString(c.getColumnIndexOrThrow("set_time"));
		return info;
	}
}
