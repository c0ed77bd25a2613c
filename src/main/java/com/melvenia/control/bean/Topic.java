package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

/**
 * 专题
 */
@XStreamAlias("topic")
public class Topic implements Serializable {

	@XStreamAlias("topicId")
	public String topicId;

	@XStreamAlias("topicName")
	public String topicName;

	@XStreamAlias("topicType")
	public String topicType;

	@XStreamAlias("coverUrl")
	public String coverUrl;

	@XStreamAlias("bannerUrl")
	public String bannerUrl;

	@XStreamAlias("isNeedLogin")
	public String isNeedLogin;

	@XStreamAlias("campaignPbsUrl")
	public String campaignPbsUrl;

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

	public String getCampaignPbsUrl() {
		return campaignPbsUrl;
	}

	/**
	 * Only "1" means the topic needs a login.
	 */
	public boolean getIsNeedLogin() {
		return "1".equals(isNeedLogin);
	}
}
