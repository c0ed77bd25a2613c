/*
 * Describes one campaign in a list as XStream-mapped strings, each alias equal to its field name,
 * with a getter and setter for every field and no derived values. Its campaign fields overlap
 * those of CampaigTemplateStart and CampaignDetailResult, but it is mapped from its own
 * campaignInfo element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 活动
 */
@XStreamAlias("campaignInfo")
public class CampaignInfo {

    /**
     * Every field starts null and is stored as given; nothing checks ids, links or times.
     */
    @XStreamAlias("campaignName")
    public String campaignName;
    @XStreamAlias("campaignId")
    public String campaignId;
    @XStreamAlias("campaignPbsUrl")
    public String campaignPbsUrl;
    @XStreamAlias("campaignThumbnailUrl")
    public String campaignThumbnailUrl;
    @XStreamAlias("campaignSummary")
    public String campaignSummary;
    /**
     * The alias keeps the campaignStarteTime spelling, which must match the XML element for the
     * value to be read.
     */
    @XStreamAlias("campaignStarteTime")
    public String campaignStarteTime;
    @XStreamAlias("campaignTemplateType")
    public String campaignTemplateType;
    @XStreamAlias("campaignEndTime")
    public String campaignEndTime;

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

    public String getCampaignStarteTime() {
        return campaignStarteTime;
    }

    public void setCampaignStarteTime(String campaignStarteTime) {
        this.campaignStarteTime = campaignStarteTime;
    }

    public String getCampaignTemplateType() {
        return campaignTemplateType;
    }

    public void setCampaignTemplateType(String campaignTemplateType) {
        this.campaignTemplateType = campaignTemplateType;
    }

    public String getCampaignEndTime() {
        return campaignEndTime;
    }

    /**
     * Times are kept as strings, so comparing start and end needs the caller to parse them.
     */
    public void setCampaignEndTime(String campaignEndTime) {
        this.campaignEndTime = campaignEndTime;
    }
}
