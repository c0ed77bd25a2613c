package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 活动列表
 */
@XStreamAlias("CampaignListResource")
public class CampaignListResource extends BaseBean {

	@XStreamAlias("campaignList")
	public CampaignList campaignList;

	public CampaignList getCampaignList() {
		return campaignList;
	}
}
