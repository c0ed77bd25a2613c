/*
 * Maps one ringtone or picture setting record through XStream aliases, mostly as strings, with
 * nested profile, content, praise-list and user-info objects. Besides the plain accessors it
 * derives display values: getSettingFormDate reformats the compact settingDate, getFriendUidList
 * and getGoodPraiseFriendsName split pipe-separated uid lists, and getGoodPraiseFriendsName and
 * getContactInfo look up names and contact data through a Context. The constructor creates empty
 * praiseList and userInfo objects, so a newly built instance has both non-null.
 */
package com.melvenia.control.bean;

import android.content.Context;

import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 彩音或彩像设置实体类
 */
@XStreamAlias("caiyinSettingResource")
public class CaiyinSettingResource implements Serializable {

    /**
     * Fixed so objects written by Java serialization stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -2648687361952798405L;
    @XStreamAlias("settingId")
    public String settingId;
    /**
     * 彩像鉴权ID
     */
    @XStreamAlias("picId")
    public String picId;
    @XStreamAlias("textId")
    public String textId;
    /**
     * crsProfile and content have no initialiser, so unlike praiseList and userInfo they are null
     * after construction.
     */
    @XStreamAlias("crsProfile")
    public CRSProfile crsProfile;

    @XStreamAlias("content")
    public Content content;
    @XStreamAlias("settingDate")
    public String settingDate;
    @XStreamAlias("settingType")
    public String settingType;
    @XStreamAlias("friendUid")
    public String friendUid;

    @XStreamAlias("displayObject")
    public String displayObject;

    @XStreamAlias("settingDescribe")
    public String settingDescribe;

    @XStreamAlias("praiseList")
    public PraiseList praiseList;

    @XStreamAlias("userInfo")
    public UserInfo userInfo;

    /**
     * isMore has no alias, so XStream uses the field name itself; it starts false and has no
     * accessor here.
     */
    public boolean isMore = false;

    @XStreamAlias("goodFlag")
    public String goodFlag;

    @XStreamAlias("lastGoodFriendUrl")
    public String lastGoodFriendUrl;

    @XStreamAlias("goodFriendName")
    public String goodFriendName;

    @XStreamAlias("commentCount")
    public String commentCount;

    @XStreamAlias("greeting")
    public String greeting;

    @XStreamAlias("goodFriendUid")
    public String goodFriendUid;

    @XStreamAlias("tagList")
    public String tagList;

    @XStreamAlias("praiseCount")
    public String praiseCount;

    @XStreamAlias("sendtype")
    public String sendtype;

    @XStreamAlias("isPicCorpUser")
    public String isPicCorpUser;

    @XStreamAlias("isTop")
    public String isTop;

    @XStreamAlias("workTimeSet")
    public String workTimeSet;

    public CaiyinSettingResource() {
        praiseList = new PraiseList();
        userInfo = new UserInfo();
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getTextId() {
        return textId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public CRSProfile getCrsProfile() {
        return crsProfile;
    }

    public void setCrsProfile(CRSProfile crsProfile) {
        this.crsProfile = crsProfile;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getSettingDate() {
        return settingDate;
    }

    /**
     * Needs at least 14 characters and reads them as 4-2-2-2-2-2 groups, e.g. "12345678901234"
     * becomes "1234-56-78 90:12:34". Characters past the 14th are dropped, and null, empty or
     * shorter input gives an empty string.
     */
    public String getSettingFormDate() {
        StringBuilder formDate = new StringBuilder();
        if (null != settingDate && !settingDate.equals("") && settingDate.length() >= 14) {
            try {
                formDate.append(settingDate.substring(0, 4) + "-");
                formDate.append(settingDate.substring(4, 6) + "-");
                formDate.append(settingDate.substring(6, 8) + " ");
                formDate.append(settingDate.substring(8, 10) + ":");
                formDate.append(settingDate.substring(10, 12) + ":");
                formDate.append(settingDate.substring(12, 14));
            } catch (Exception e) {
                return formDate.toString();
            }

        }
        return formDate.toString();
    }

    public void setSettingDate(String settingDate) {
        this.settingDate = settingDate;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getFriendUid() {
        return friendUid;
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }

    /**
     * Splits on a literal '|' (escaped because split takes a regex), so "a|b" gives {"a", "b"};
     * returns null, not an empty array, when StringUtil.isNotEmpty rejects friendUid.
     */
    public String[] getFriendUidList() {
        String[] list = null;
        if (StringUtil.isNotEmpty(friendUid)) {
            list = friendUid.split("\\|");
        }
        return list;
    }

    public String getDisplayObject() {
        return displayObject;
    }

    public void setDisplayObject(String displayObject) {
        this.displayObject = displayObject;
    }

    public String getSettingDescribe() {
        return settingDescribe;
    }

    public void setSettingDescribe(String settingDescribe) {
        this.settingDescribe = settingDescribe;
    }

    public String getLastGoodFriendUrl() {
        return lastGoodFriendUrl;
    }

    public void setLastGoodFriendUrl(String lastGoodFriendUrl) {
        this.lastGoodFriendUrl = lastGoodFriendUrl;
    }

    public String getGoodFriendName() {
        return goodFriendName;
    }

    public void setGoodFriendName(String goodFriendName) {
        this.goodFriendName = goodFriendName;
    }

    /**
     * Builds a praise line from goodFriendUid: null, empty or the text "null" gives null;
     * otherwise the first uid becomes a contact name followed by "赞了我" for one uid, or by "等N人赞了我"
     * with N the uid count. For "u1|u2|u3" that is the name for u1 plus "等3人赞了我".
     */
    public String getGoodPraiseFriendsName(Context context) {
        String mNames = null;
        if (null != getGoodFriendUid() && !getGoodFriendUid().equals("") && !getGoodFriendUid().equals("null")) {
            String[] goodFriendUids = getGoodFriendUid().split("\\|");
            if (null != goodFriendUids && goodFriendUids.length >= 1) {
                mNames = CallNumberHandleUtils.getContactName(goodFriendUids[0], context);
                if (goodFriendUids.length == 1)
                    mNames += "赞了我";
                else
                    mNames += "等" + goodFriendUids.length + "人赞了我";
            }
        }

        return mNames;
    }

    public String getGoodFriendUid() {
        return goodFriendUid;
    }

    public void setGoodFriendUid(String goodFriendUid) {
        this.goodFriendUid = goodFriendUid;
    }

    public String getGoodFlag() {
        return goodFlag;
    }

    public void setGoodFlag(String goodFlag) {
        this.goodFlag = goodFlag;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    /**
     * 获取联系人信息
     * 
     * @return 联系人信息
     */
    public ContactInfo getContactInfo(Context context) {
        // A new ContactsBiz is built on every call, and the whole friendUid string is passed as
        // is, without the '|' split that getFriendUidList does.
        ContactsBiz contactsBiz = new ContactsBiz(context);
        return contactsBiz.getLocalContactInfo(friendUid);

    }

}
