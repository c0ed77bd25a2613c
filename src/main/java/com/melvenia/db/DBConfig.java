package com.melvenia.db;

/**
 * flytone.db的建表语句
 */
public class DBConfig {

	/** 推送订阅的topic表 */
	public static final String CREATE_PUSH_TOPIC_TABLE = "CREATE TABLE IF NOT EXISTS push_topic "
			+ "(autoid integer primary key autoincrement, topic_id text, create_time text)";
}
