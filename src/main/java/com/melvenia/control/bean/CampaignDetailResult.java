/*
 * Holds a campaign detail record as XStream-mapped strings plus a nested WinnerList, and
 * implements Serializable with a fixed serialVersionUID. The winner list is created at
 * construction, while every string field stays null until set; each accessor reads or writes its
 * field without conversion.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 活动详情
 */
@XStreamAlias("CampaignDetailResult")
public class CampaignDetailResult implements Serializable {

    /**
     * Fixed so Java serialization of this class stays compatible across compatible changes.
     */
    private static final long serialVersionUID = 8032287882037168285L;

    @XStreamAlias("campaignName")
    public String campaignName;

    @XStreamAlias("campaignId")
    public String campaignId;

    @XStreamAlias("campaignBannerUrl")
    public String campaignBannerUrl;

    @XStreamAlias("campaignThumbnailUrl")
    public String campaignThumbnailUrl;

    @XStreamAlias("campaignContent")
    public String campaignContent;

    @XStreamAlias("campaignInstruction")
    public String campaignInstruction;

    @XStreamAlias("campaignWay")
    public String campaignWay;

    @XStreamAlias("campaignScheme")
    public String campaignScheme;

    @XStreamAlias("campaignSummary")
    public String campaignSummary;

    @XStreamAlias("flower")
    public String flower;

    /**
     * campaignDetailUrl has no getter or setter, so code reaches it only through the public field.
     */
    @XStreamAlias("campaignDetailUrl")
    public String campaignDetailUrl;

    /**
     * Initialised here so a newly constructed result has an empty, non-null list.
     */
    @XStreamAlias("winnerList")
    public WinnerList winnerList = new WinnerList();

    public WinnerList getWinnerList() {
        return winnerList;
    }

    /**
     * Stores whatever it is given, including null, replacing the list created at construction.
     */
    public void setWinnerList(WinnerList winnerList) {
        this.winnerList = winnerList;
    }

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

    public String getCampaignBannerUrl() {
        return campaignBannerUrl;
    }

    public void setCampaignBannerUrl(String campaignBannerUrl) {
        this.campaignBannerUrl = campaignBannerUrl;
    }

    public String getCampaignThumbnailUrl() {
        return campaignThumbnailUrl;
    }

    public void setCampaignThumbnailUrl(String campaignThumbnailUrl) {
        this.campaignThumbnailUrl = campaignThumbnailUrl;
    }

    public String getCampaignContent() {
        return campaignContent;
    }

    public void setCampaignContent(String campaignContent) {
        this.campaignContent = campaignContent;
    }

    public String getCampaignInstruction() {
        return campaignInstruction;
    }

    public void setCampaignInstruction(String campaignInstruction) {
        this.campaignInstruction = campaignInstruction;
    }

    public String getCampaignWay() {
        return campaignWay;
    }

    public void setCampaignWay(String campaignWay) {
        this.campaignWay = campaignWay;
    }

    public String getCampaignScheme() {
        return campaignScheme;
    }

    public void setCampaignScheme(String campaignScheme) {
        this.campaignScheme = campaignScheme;
    }

    public String getCampaignSummary() {
        return campaignSummary;
    }

    public void setCampaignSummary(String campaignSummary) {
        this.campaignSummary = campaignSummary;
    }

    /**
     * flower comes back as the raw string; no number is parsed from it here.
     */
    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

}
