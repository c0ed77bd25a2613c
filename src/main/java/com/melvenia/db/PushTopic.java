/*
 * Holds one push topic row: an auto id, a topic id and a creation time; the auto id has no setter.
 */
package com.melvenia.db;

public class PushTopic {

	private int autoId;

	private String topicId;

	private String createTime;

	public int getAutoId() {
		return autoId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

}
