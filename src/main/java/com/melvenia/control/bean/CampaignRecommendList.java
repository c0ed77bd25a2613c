/*
 * Wraps the campaignRecommendList element for XStream; its repeated campaignRecommendInfo children
 * sit directly under it, with no wrapper, and each becomes one CampaignRecommendInfo in the list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("campaignRecommendList")
public class CampaignRecommendList {

	@XStreamImplicit(itemFieldName="campaignRecommendInfo")
    public ArrayList<CampaignRecommendInfo> campaignRecommendList;

	public ArrayList<CampaignRecommendInfo> getCampaignRecommendList() {
		return campaignRecommendList;
	}

	public void setCampaignRecommendList(
			ArrayList<CampaignRecommendInfo> campaignRecommendList) {
		this.campaignRecommendList = campaignRecommendList;
	}
}
