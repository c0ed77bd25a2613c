/*
 * Holds one content item mapped from XML by XStream and usable with Java serialization. Most
 * fields are raw strings handed back unchanged; the logic lives in getContentText, which unescapes
 * newlines, and in getBug, getFavor, getDIY and getMySetting, which each parse flag as a decimal
 * integer and pick bits out of it by division and remainder. setFlag turns null or empty input
 * into "0" so those readers see a number.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.PrintLog;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Content")
public class Content implements Serializable {

	@XStreamAlias("contentId")
	public String contentId;

	@XStreamAlias("contentText")
	public String contentText;

	@XStreamAlias("contentTypeId")
	public String contentTypeId;

	@XStreamAlias("contentType")
	public String contentType;

	@XStreamAlias("auditDate")
	public String auditDate;

	@XStreamAlias("mark")
	public String mark;

	@XStreamAlias("keepDate")
	public String keepDate;

	@XStreamAlias("resourceType")
	public String resourceType;

	@XStreamAlias("contentPrice")
	public String contentPrice;

	@XStreamAlias("promotionPrice")
	public String promotionPrice;

	@XStreamAlias("autuor")
	public String autuor;

	@XStreamAlias("userAmount")
	public String userAmount;

	@XStreamAlias("expiredDate")
	public String expiredDate;

	@XStreamAlias("clickAmount")
	public String clickAmount;

	@XStreamAlias("reviewAmount")
	public String reviewAmount;

	@XStreamAlias("buyDate")
	public String buyDate;

	@XStreamAlias("flowers")
	public String flowers;
	@XStreamAlias("egg")
	public String egg;
	@XStreamAlias("bugAmount")
	public String bugAmount;

	/**
	 * Worked example: "29" is 16+8+4+1, so getBug gives true, getFavor "1", getDIY "1" and
	 * getMySetting "1"; bit 1 (value 2) is read by none of the getters.
	 */
	@XStreamAlias("flag")
	public String flag = "0"; // 按位标志：第0位bug，第2位偏好，第3位DIY，除以16为设置值

	public boolean isChecked;

	public boolean getIsShowSetting() {
		return isShowSetting;
	}

	public void setIsShowSetting(boolean isShowSetting) {
		this.isShowSetting = isShowSetting;
	}

	private boolean isShowSetting;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Returns "" for null or empty text; otherwise logs the text with its length and returns it
	 * with each literal backslash-n pair replaced by a newline, so the 4-character a\nb becomes 3
	 * characters.
	 */
	public String getContentText() {
		String str = "";
		if (contentText != null && !contentText.equals("")) {
			str += contentText.toString();
			PrintLog.i("str", str + "  ----str.size()==" + str.length());
			str = str.replace("\\n", "\n");
		}
		return str;

	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public String getContentTypeId() {
		return contentTypeId;
	}

	public void setContentTypeId(String contentTypeId) {
		this.contentTypeId = contentTypeId;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentPrice() {
		return contentPrice;
	}

	public void setContentPrice(String contentPrice) {
		this.contentPrice = contentPrice;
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

	public String getKeepDate() {
		return keepDate;
	}

	public void setKeepDate(String keepDate) {
		this.keepDate = keepDate;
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

	public String getAutuor() {
		return autuor;
	}

	public void setAutuor(String autuor) {
		this.autuor = autuor;
	}

	public String getFlowers() {
		return flowers;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}

	public String getEgg() {
		return egg;
	}

	public void setEgg(String egg) {
		this.egg = egg;
	}

	public String getBugAmount() {
		return bugAmount;
	}

	public void setBugAmount(String bugAmount) {
		this.bugAmount = bugAmount;
	}

	public String getFlag() {
		return flag;
	}

	public String getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	/**
	 * Null or empty becomes "0"; any other text is stored as is, so a non-numeric flag still
	 * reaches the readers below.
	 */
	public void setFlag(String flag) {

		if (flag == null || flag.equals("")) {
			this.flag = "0";
		} else {
			this.flag = flag;
		}
	}

	/**
	 * Bit 2: divide by 4, then take the remainder by 2, so 12 gives 3 % 2 = "1"; a flag that is
	 * not a decimal integer makes Integer.valueOf throw NumberFormatException here and in the
	 * other readers.
	 */
	public String getFavor() {
		return (Integer.valueOf(flag)) / 4 % 2 + "";
	}

	/**
	 * Everything from bit 4 upward as one number: 37 / 16 = "2", discarding bits 0 to 3.
	 */
	public String getMySetting() {
		return (Integer.valueOf(flag)) / 16 + "";
	}

	/**
	 * Returns "1" if bit 3 is set or, when it is not, if contentType is exactly "diy"
	 * (case-sensitive); flag "0" with contentType "diy" thus gives "1".
	 */
	public String getDIY() {
		int i = (Integer.valueOf(flag)) / 8 % 2;
		if (i != 1) {
			if (getContentType() != null && getContentType().equals("diy")) {
				i = 1;
			}
		}
		return i + "";
	}

	/**
	 * Bit 0 only: odd flags such as "5" give true, even ones false.
	 */
	public Boolean getBug() {
		int i = (Integer.valueOf(flag)) % 2;
		if (i != 0) {
			return true;
		}
		return false;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	@XStreamAlias("provinceId")
	public String provinceId;

	public static final long serialVersionUID = -7060210544600464481L;

}
