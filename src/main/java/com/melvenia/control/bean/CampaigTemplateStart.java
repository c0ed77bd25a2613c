/*
 * Holds one campaign start template as XStream-mapped strings, each alias equal to its field name,
 * with plain accessors. The only derived value is getIsNeedLogin, which turns the stored login
 * flag into a Boolean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CampaigTemplateStart")
public class CampaigTemplateStart {

    @XStreamAlias("campaignName")
    public String campaignName;
    @XStreamAlias("campaignId")
    public String campaignId;
    @XStreamAlias("campaignPbsUrl")
    public String campaignPbsUrl;
    @XStreamAlias("campaignStartUrl")
    public String campaignStartUrl;
    @XStreamAlias("campaignTemplateType")
    public String campaignTemplateType;
    /**
     * The alias, not the field name, must match the XML element, so renaming the field alone keeps
     * the campaignStarteTime mapping.
     */
    @XStreamAlias("campaignStarteTime")
    public String campaignStarteTime;
    @XStreamAlias("campaignEndTime")
    public String campaignEndTime;
    /**
     * Stored as the raw string; only getIsNeedLogin interprets it.
     */
    @XStreamAlias("isNeedLogin")
    public String isNeedLogin;
    @XStreamAlias("backgroundUrl")
    public String backgroundUrl;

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

    public String getCampaignStartUrl() {
        return campaignStartUrl;
    }

    public void setCampaignStartUrl(String campaignStartUrl) {
        this.campaignStartUrl = campaignStartUrl;
    }

    public String getCampaignTemplateType() {
        return campaignTemplateType;
    }

    public void setCampaignTemplateType(String campaignTemplateType) {
        this.campaignTemplateType = campaignTemplateType;
    }

    public String getCampaignStarteTime() {
        return campaignStarteTime;
    }

    public void setCampaignStarteTime(String campaignStarteTime) {
        this.campaignStarteTime = campaignStarteTime;
    }

    public String getCampaignEndTime() {
        return campaignEndTime;
    }

    public void setCampaignEndTime(String campaignEndTime) {
        this.campaignEndTime = campaignEndTime;
    }

    /**
     * Returns true only for the exact string "1"; null, "", "0" or "true" all give false, and the
     * result is never null. The getter returns Boolean while the setter takes the raw String.
     */
    public Boolean getIsNeedLogin() {
        return (isNeedLogin != null && !isNeedLogin.equals("") && isNeedLogin.equals("1")) ? true : false;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

}
