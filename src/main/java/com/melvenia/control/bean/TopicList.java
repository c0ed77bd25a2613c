package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 专题列表
 */
@XStreamAlias("TopicList")
public class TopicList {

	@XStreamImplicit(itemFieldName = "topic")
	public ArrayList<Topic> topicList;

	public ArrayList<Topic> getTopicList() {
		return topicList;
	}
}
