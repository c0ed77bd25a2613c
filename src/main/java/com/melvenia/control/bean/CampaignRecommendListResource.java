package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 推荐活动列表
 */
@XStreamAlias("CampaignRecommendListResource")
public class CampaignRecommendListResource extends BaseBean {

	@XStreamAlias("campaignRecommendList")
	public CampaignRecommendList campaignRecommendList;

	public CampaignRecommendList getCampaignRecommendList() {
		return campaignRecommendList;
	}
}
