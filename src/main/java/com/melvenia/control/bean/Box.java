/*
 * One box (彩盒) entry parsed from a box element. Every server value, including counts, prices and
 * dates, is held as a String and returned unchanged by its getter. The only field without an
 * XStreamAlias is isShowSetting, a local flag that starts false.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("box")
public class Box {

    @XStreamAlias("boxId")
    public String boxId;// 彩盒的ID

    @XStreamAlias("boxdes")
    public String boxdes;

    @XStreamAlias("boxSortId")
    public String boxSortId;

    /**
     * The alias and the field are both spelled autuor. The alias must match the incoming element
     * name exactly, or the value is not read.
     */
    @XStreamAlias("autuor")
    public String autuor;

    @XStreamAlias("boxSort")
    public String boxSort;

    /**
     * The count arrives as text, so callers must parse it before doing arithmetic.
     */
    @XStreamAlias("contentCount")
    public String contentCount;// 该合辑中内容的个数

    @XStreamAlias("existContent")
    public String existContent;

    /**
     * boxPrice and promotionPrice are returned as raw strings; nothing here divides them by 100
     * the way Bill.getCost does.
     */
    @XStreamAlias("boxPrice")
    public String boxPrice;

    @XStreamAlias("userAmount")
    public String userAmount;

    /**
     * No date reformatting is done here, unlike BuddySettingsCRS.getSetDate.
     */
    @XStreamAlias("expiredDate")
    public String expiredDate;// 合辑到期时间

    @XStreamAlias("clickAmount")
    public String clickAmount;

    @XStreamAlias("reviewAmount")
    public String reviewAmount;

    @XStreamAlias("auditDate")
    public String auditDate;

    @XStreamAlias("resourceType")
    public String resourceType;// 资源类型

    @XStreamAlias("promotionPrice")
    public String promotionPrice;

    @XStreamAlias("mark")
    public String mark;
    
    @XStreamAlias("boxName")
    public String boxName;// 彩盒名称

    /**
     * Kept only in memory and changed only through setIsShowSetting.
     */
    private boolean isShowSetting = false;

    /**
     * The getter follows the field name, so it is getIsShowSetting rather than isShowSetting.
     */
    public boolean getIsShowSetting() {
        return isShowSetting;
    }

    public void setIsShowSetting(boolean isShowSetting) {
        this.isShowSetting = isShowSetting;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getBoxdes() {
        return boxdes;
    }

    public void setBoxdes(String boxdes) {
        this.boxdes = boxdes;
    }

    public String getBoxSortId() {
        return boxSortId;
    }

    public void setBoxSortId(String boxSortId) {
        this.boxSortId = boxSortId;
    }

    public String getBoxSort() {
        return boxSort;
    }

    public void setBoxSort(String boxSort) {
        this.boxSort = boxSort;
    }

    public String getContentCount() {
        return contentCount;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public String getExistContent() {
        return existContent;
    }

    public void setExistContent(String existContent) {
        this.existContent = existContent;
    }

    public String getBoxPrice() {
        return boxPrice;
    }

    public void setBoxPrice(String boxPrice) {
        this.boxPrice = boxPrice;
    }

    public String getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getClickAmount() {
        return clickAmount;
    }

    public void setClickAmount(String clickAmount) {
        this.clickAmount = clickAmount;
    }

    public String getReviewAmount() {
        return reviewAmount;
    }

    public void setReviewAmount(String reviewAmount) {
        this.reviewAmount = reviewAmount;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    /**
     * The accessor names follow the autuor spelling of the field.
     */
    public String getAutuor() {
        return autuor;
    }

    public void setAutuor(String autuor) {
        this.autuor = autuor;
    }

	public String getBoxName() {
		return boxName;
	}

	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}

}
