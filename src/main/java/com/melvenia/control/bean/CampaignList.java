/*
 * XStream mapping for the campaignList element: each repeated campaignInfo child, with no wrapper
 * element, goes into campaignList, and the getter and setter share that same list reference.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 用户在移动视讯系统的活动列表
 * @ClassName: CampaignList
 *
 */
@XStreamAlias("campaignList")
public class CampaignList {

	
	/**
	 * 活动列表
	 */
	@XStreamImplicit(itemFieldName="campaignInfo")
    public ArrayList<CampaignInfo> campaignList;


	public ArrayList<CampaignInfo> getCampaignList() {
		return campaignList;
	}


	public void setCampaignList(ArrayList<CampaignInfo> campaignList) {
		this.campaignList = campaignList;
	}
}
