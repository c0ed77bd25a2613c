/*
 * Carries one recommended campaign between XML and code: XStream maps the campaignRecommendInfo
 * element onto this class and each child element onto the String field with the same alias. Every
 * value, including the two image URLs and the template type, stays raw text with no parsing or
 * checks. The getters and setters only read and assign the public fields, so direct field access
 * and accessor calls always see the same value.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 活动推荐信息详细内容
 * @ClassName: CampaignRecommendInfo
 *
 */
@XStreamAlias("campaignRecommendInfo")
public class CampaignRecommendInfo {
	
	/**
	 * 推荐活动名称
	 */
	@XStreamAlias("campaignName")
	public String campaignName;
	
	/**
	 * 推荐活动Id
	 */
	@XStreamAlias("campaignId")
	public String campaignId;
	
	/**
	 * 推荐活动图片
	 */
	@XStreamAlias("campaignPbsUrl")
	public String campaignPbsUrl;
	
	/**
	 * 推荐活动缩略图
	 */
	@XStreamAlias("campaignThumbnailUrl")
	public String campaignThumbnailUrl;
	
	/**
	 * 推荐活动描述
	 */
	@XStreamAlias("campaignSummary")
	public String campaignSummary;

	/**
	 *活动的模板类型
	 */
	@XStreamAlias("campaignTemplateType")
	public String campaignTemplateType;


	public String getCampaignName() {
		return campaignName;
	}


	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}


	public String getCampaignId() {
		return campaignId;
	}


	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}


	/**
	 * Both URL getters return the stored text as is, without checking that it is a URL.
	 */
	public String getCampaignPbsUrl() {
		return campaignPbsUrl;
	}


	public void setCampaignPbsUrl(String campaignPbsUrl) {
		this.campaignPbsUrl = campaignPbsUrl;
	}


	public String getCampaignThumbnailUrl() {
		return campaignThumbnailUrl;
	}


	public void setCampaignThumbnailUrl(String campaignThumbnailUrl) {
		this.campaignThumbnailUrl = campaignThumbnailUrl;
	}


	public String getCampaignSummary() {
		return campaignSummary;
	}


	public void setCampaignSummary(String campaignSummary) {
		this.campaignSummary = campaignSummary;
	}


	public String getCampaignTemplateType() {
		return campaignTemplateType;
	}


	public void setCampaignTemplateType(String campaignTemplateType) {
		this.campaignTemplateType = campaignTemplateType;
	}
	
}
