/*
 * Records push topics by topic id and creation time and prunes records older than now, creating a
 * new PushTopicInfoStrategy for each call. isTopicExists and saveTopic take the same id and time
 * pair, and every step is logged under one tag.
 */
package com.melvenia.help;

import com.melvenia.db.PushTopic;
import com.melvenia.db.PushTopicInfoStrategy;
import com.melvenia.utils.DateFormatter;
import com.melvenia.utils.Logger;

import java.util.Date;

public final class PushTopicManager {

	private static String logTag = "DemoPushService";
	
	/**
	 * The cutoff is the current time formatted by DateFormatter.formatDate. Which rows go is
	 * decided by deletePushTopicsBefore.
	 */
	public static void deletePreviousTopics(){
		PushTopicInfoStrategy dbStrategy = new PushTopicInfoStrategy();
		Date nowDate = new Date();
		String nowTime = DateFormatter.formatDate(nowDate);
		dbStrategy.deletePushTopicsBefore(nowTime);
		Logger.infoWithTitle(logTag, "deletePreviousPushInfo is running..  and now is: "
				+ nowTime);
	}
	
	public static boolean isTopicExists(String topicId,String timeString){
		boolean isExitsTopic = false;
		PushTopicInfoStrategy dbStrategy = new PushTopicInfoStrategy();
		Logger.infoWithTitle(logTag, "isExitsTopic is running..  and topicId is: "
				+ topicId +
				" and createTime is: " + timeString);
		String autoId = dbStrategy.getPushTopicByIdAndTime(topicId, timeString);
		Logger.infoWithTitle(logTag, "strTopicId is: "+autoId);
		// Existence means the lookup returned any non-null id; the id's value is only logged.
		if (null != autoId) {
			isExitsTopic = true;
		}else {
			isExitsTopic = false;
		}
		Logger.infoWithTitle(logTag, "isExitsTopic is: "+isExitsTopic);
		return isExitsTopic;
	}
	
	public static void saveTopic(String topicId,String timeString){
		// Inserts without any existence check; a repeated id and time pair is passed straight to
		// insert.
		PushTopic pushTopicInfo = new PushTopic();
		pushTopicInfo.setTopicId(topicId);
		pushTopicInfo.setCreateTime(timeString);
		Logger.infoWithTitle(logTag,"insertIntoPushTopic is running  and topicId is: "+topicId +" and createTime is: "+timeString);
		PushTopicInfoStrategy dbStrategy = new PushTopicInfoStrategy();
		dbStrategy.insert(pushTopicInfo);
	}
}
