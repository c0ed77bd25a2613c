/*
 * Runs schema steps on the database handed in during an upgrade; upgrade1 creates the push topic
 * table.
 */
package com.melvenia.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库升级帮助类
 */
public class DBUpgradeHelp {
	private SQLiteDatabase database = null;

	/**
	 * 构造函数
	 */
	public DBUpgradeHelp(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * 创建订阅表
	 */
	public void upgrade1() {

		database.execSQL(DBConfig.CREATE_PUSH_TOPIC_TABLE);

	}
}
