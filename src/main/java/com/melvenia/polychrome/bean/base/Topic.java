package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

/**
 * 专题
 */
@XStreamAlias("Topic")
public class Topic implements Serializable {

	@XStreamAlias("TopicId")
	public String topicId;

	@XStreamAlias("TopicName")
	public String topicName;

	@XStreamAlias("TopicType")
	public String topicType;

	@XStreamAlias("CoverUrl")
	public String coverUrl;

	public String getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTopicType() {
		return topicType;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	private static final long serialVersionUID = 1L;
}
