/*
 * Ties the data access base to the push_topic table of topic ids and creation times. Inserts go
 * through the base class to DBHelper, while the deletes and the existence lookup call DBHelper
 * directly with bound arguments.
 */
package com.melvenia.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.utils.Logger;

public class PushTopicInfoStrategy extends IDBStrategy<PushTopic> {

	private static final String TAG = PushTopicInfoStrategy.class
			.getSimpleName();

	private static final String tableName = "push_topic";

	private static final String[] columns = { "topic_id",
			"create_time" };

	public PushTopicInfoStrategy() {
		// The inherited query and delete methods read the base fields, so they must be set here;
		// the static fields of the same names only shadow them.
		super.tableName = tableName;
		super.columns = columns;
	}

	/**
	 * 保存数据
	 */
	@Override
	public boolean insert(PushTopic entity) {
		// Returns false only if an exception reaches this method; the row id from the inherited
		// insert is not checked.
		try {
			ContentValues cv = new ContentValues();
			cv.put("topic_id", entity.getTopicId());
			cv.put("create_time", entity.getCreateTime());
			insert(cv, tableName);
			Logger.infoWithTitle(
					"DemoPushService",
					"inset is running..topic is: " + entity.getTopicId()
							+ " and createTime is: " + entity.getCreateTime());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	@Override
	public PushTopic getEntity(Cursor cursor) {
		return null;

	}

	public void deletePushTopicByTopicId(String topicId) {
		String whereArgs[] = { topicId };
		String whereClause = "topic_id = ?";
		db.delete(tableName, whereClause, whereArgs);
	}

	public void deletePushTopicsBefore(String createTime) {
		String whereArgs[] = { createTime };
		// Removes every row whose create_time orders before the given value.
		String whereClause = "create_time < ?";
		db.delete(tableName, whereClause, whereArgs);
	}

	/**
	 * 这是是判断是否存在纪录
	 * 
	 * @return 返回这条纪录的自增长Id
	 */
	public String getPushTopicByIdAndTime(String topicId, String createTime) {
		String selection = "topic_id = ? and create_time = ?";
		String[] selectionArgs = new String[] { topicId, createTime };
	    // Selects only autoid, shadowing the class's columns for this lookup.
	    String[] columns= new String[]{"autoid"};
		Cursor cursor = null;
		Logger.infoWithTitle("DemoPushService", "start getPushTopicByIdAndTime...");
		cursor = db.query(tableName, columns, selection, selectionArgs);
		Logger.infoWithTitle("DemoPushService", "getPushTopicByIdAndTime is running..");
		String autoId=null;
		// 判断是否已经存在
		try {
			// DBHelper.query already moved the cursor to its first row, so the first match is read
			// without moving; null means no match or a failed read.
			if (cursor != null && cursor.getCount() > 0) {
				int columnIndex = cursor
						.getColumnIndexOrThrow("autoid");
				 autoId = cursor.getString(columnIndex);
			}
			Logger.infoWithTitle("DemoPushService", "getPushTopicByIdAndTime is running..  and topicId is: " + autoId);
		} catch (Exception exc) {
			exc.printStackTrace();
			autoId = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return autoId;
	}
	

}
