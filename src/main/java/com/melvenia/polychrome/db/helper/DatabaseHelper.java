package com.melvenia.polychrome.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenia.polychrome.bean.base.CaiXiangShowingObject;

/**
 * 彩像本地数据库polychrome.db，建立所有表。本类对应caixiang_showing表，
 * 各表的Helper继承本类，设置tableName并实现对象与行的转换，由TableDao读写。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "polychrome.db";

	private static final int DATABASE_VERSION = 1;

	/** 本Helper对应的表名 */
	protected String tableName = "caixiang_showing";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS caixiang_showing (autoid integer primary key autoincrement, "
				+ "missdn text, cid text, url text, set_date text, guo_qi_date text, greeting text, "
				+ "start_time text, end_time text, uid text, show_method text, "
				+ "last_time datetime default (datetime('now', 'localtime')))");
		db.execSQL("CREATE TABLE IF NOT EXISTS polyinfo (autoid integer primary key autoincrement, "
				+ "polyid text, name text, typeid text, typename text, description text, support text, "
				+ "oppose text, attention text, price text, thumbnail text, bigimage text, smallimage text, "
				+ "posterimage text, subscribeid text, favid text, property text, type text, createtime text, "
				+ "set_time datetime default (datetime('now', 'localtime')))");
		db.execSQL("CREATE TABLE IF NOT EXISTS showinfo (id integer primary key autoincrement, "
				+ "showid text, polyid text, showcontact text, description text, contactid text, "
				+ "begintime text, endtime text, createtime text, "
				+ "set_time datetime default (datetime('now', 'localtime')))");
		db.execSQL("CREATE TABLE IF NOT EXISTS sinceshow (autoid integer primary key autoincrement, "
				+ "mobilenum text, imageurl text, createtime text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS contact_info (autoid integer primary key autoincrement, "
				+ "contactid text, contactname text, contactnum text, defaultcontactnum text, statu text, "
				+ "type text, photouri text, namepinyin text, "
				+ "set_time datetime default (datetime('now', 'localtime')))");
		db.execSQL("CREATE TABLE IF NOT EXISTS picture (id integer primary key autoincrement, "
				+ "name text, url text, savepath text, usenum integer default 0, "
				+ "addtime datetime default (datetime('now', 'localtime')), lasttime text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public String getTableName() {
		return tableName;
	}

	/** 对象转为要写入的列值 */
	public ContentValues toValues(Object object) {
		CaiXiangShowingObject obj = (CaiXiangShowingObject) object;
		ContentValues values = new ContentValues();
		values.put("missdn", obj.getMissdn());
		values.put("cid", obj.getCid());
		values.put("url", obj.getUrl());
		values.put("set_date", obj.getSetDate());
		values.put("guo_qi_date", obj.getGuoQiDate());
		values.put("greeting", obj.getGreeting());
		values.put("start_time", obj.getStart_time());
		values.put("end_time", obj.getEnd_time());
		values.put("uid", obj.getUid());
		values.put("show_method", obj.getShow_method());
		return values;
	}

	/** 游标当前行转为对象 */
	public Object fromCursor(Cursor c) {
		CaiXiangShowingObject obj = new CaiXiangShowingObject();
		obj.setMissdn(c.getString(c.getColumnIndexOrThrow("missdn")));
		obj.setCid(c.getString(c.getColumnIndexOrThrow("cid")));
		obj.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
		obj.setSetDate(c.getString(c.getColumnIndexOrThrow("set_date")));
		obj.setGuoQiDate(c.getString(c.getColumnIndexOrThrow("guo_qi_date")));
		obj.setGreeting(c.getString(c.getColumnIndexOrThrow("greeting")));
		obj.setStart_time(c.getString(c.getColumnIndexOrThrow("start_time")));
		obj.setEnd_time(c.getString(c.getColumnIndexOrThrow("end_time")));
		obj.setUid(c.getString(c.getColumnIndexOrThrow("uid")));
		obj.setShow_method(c.getString(c.getColumnIndexOrThrow("show_method")));
		return obj;
	}
}
