/*
 * Serializable XStream mapping for one <CRSProfile> element: ids, names, prices, dates, counts,
 * media URLs and a numeric flag. Several getters derive display values rather than returning the
 * raw field. Dates are reformatted with dots, and empty price and user values fall back to
 * defaults that are written back into the field. getCrsType rewrites the type to "0" or "1",
 * support and oppose are scaled, and getFavor, getBug, getDIY and getMySetting each read part of
 * flag.
 */
package com.melvenia.polychrome.bean.base;

import com.melvenia.util.AppConfig;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * @Description: 彩色铃音信息 属性    
 *
 */
@XStreamAlias("CRSProfile")
public class CRSProfile implements Serializable {
	public static final long serialVersionUID = -7060210544600464481L;

	@XStreamAlias("ContentId")
	public String contentId;

	@XStreamAlias("CRSName")
	public String crsName;

	@XStreamAlias("CategoryId")
	public String categoryId;

	@XStreamAlias("CategoryName")
	public String categoryName;

	@XStreamAlias("Price")
	public String price;

	@XStreamAlias("PromotionPrice")
	public String promotionPrice;

	@XStreamAlias("Users")
	public String users;

	@XStreamAlias("Expire")
	public String expire;

	@XStreamAlias("Traffic")
	public String traffic;

	@XStreamAlias("ThumbUrl")
	public String thumbUrl;

	@XStreamAlias("HiFiUrl")
	public String hiFiUrl;

	@XStreamAlias("CommentsCount")
	public String commentsCount;

	@XStreamAlias("Support")
	public String support;// 支持数

	@XStreamAlias("Oppose")
	public String oppose;// 反对数

	@XStreamAlias("PosterUrl")
	public String posterUrl;// 海报地址

	@XStreamAlias("ShareTime")
	public String shareTime;

	@XStreamAlias("Author")
	public String author;

	@XStreamAlias("CRSType")
	public String crsType;

	/**
	 * Starts as "0" for objects built with new; the flag getters parse it with Integer.valueOf, so
	 * a null or non-numeric value makes them throw NumberFormatException.
	 */
	@XStreamAlias("Flag")
	public String flag = "0";

	@XStreamAlias("String")
	public String str;

	// 是否选择
	public boolean isCheck = false;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getCrsName() {
		return crsName;
	}

	public void setCrsName(String crsName) {
		this.crsName = crsName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPrice() {
		// An absent or empty price is replaced with "0.0" and stored back, so the field itself
		// changes on the first read.
		if (price == null || price.equals("")) {
			price = "0.0";
		}
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUsers() {
		// Same write-back pattern: a null or empty users value becomes "0".
		if (users == null || users.equals("")) {
			users = "0";
		}
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getExpire() {
		// Needs at least 8 characters: shorter, null or empty gives "", otherwise "12345678"
		// becomes "1234.56.78" and anything after the eighth character is dropped.
		return ((expire == null || expire.equals("")) || (expire.length() < 8)) ? ""
				: (expire.substring(0, 4) + "." + expire.substring(4, 6) + "." + expire
						.substring(6, 8));
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getHiFiUrl() {
		return hiFiUrl;
	}

	public void setHiFiUrl(String hiFiUrl) {
		this.hiFiUrl = hiFiUrl;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	/**
	 * Same dotted formatting and 8-character minimum as getExpire.
	 */
	public String getShareTime() {
		return ((shareTime == null || shareTime.equals("")) || (shareTime
				.length() < 8)) ? "" : (shareTime.substring(0, 4) + "."
				+ shareTime.substring(4, 6) + "." + shareTime.substring(6, 8));
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	/**
	 * gif....... 1 jpg.... 0
	 * 
	 * @return
	 */
	public String getCrsType() {
		// Matches jpg/png either in crsType, case-insensitively, or in the extension AppConfig
		// returns for hiFiUrl, and rewrites the field to "0". The gif check runs only if that
		// fails and rewrites to "1"; any other value is returned unchanged. Because hiFiUrl is
		// checked again on every call, a second call returns the same value.
		if ((crsType != null && !crsType.equals("") && (crsType.toLowerCase()
				.equals("jpg") || crsType.toLowerCase().equals("png")))
				|| (hiFiUrl != null && !hiFiUrl.equals("") && (AppConfig
						.getFileExtension(hiFiUrl).equals("png") || AppConfig.getFileExtension(hiFiUrl).equals(
						"jpg")))) {
			crsType = "0";
		} else if ((crsType != null && !crsType.equals("") && crsType
				.toLowerCase().equals("gif"))
				|| (hiFiUrl != null && !hiFiUrl.equals("") && AppConfig.getFileExtension(
						hiFiUrl).equals("gif"))) {
			crsType = "1";
		}

		return crsType;
	}

	public void setCrsType(String crsType) {
		this.crsType = crsType;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSupport() {
		// Null or empty support yields "0"; a numeric value n yields (n + 123) * 9, e.g. "10"
		// gives "1197". A non-numeric value throws NumberFormatException.
		String res = "0";
		if (support == null && support != null && support.equals("")) {
			res = "0";
		} else if (support != null && !support.equals("")) {
			res = String.valueOf((Integer.valueOf(support) + 123) * 9);
		}
		return res;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public String getOppose() {
		String res = "0";
		// Same result rules as getSupport: null or empty gives "0", otherwise (n + 123) * 9, e.g.
		// "0" gives "1107".
		if (oppose != null && (oppose == null || !oppose.equals(""))) {
			if (oppose != null && !oppose.equals("")) {
				res = String.valueOf((Integer.valueOf(oppose) + 123) * 9);
			}
		} else {
			res = "0";
		}
		return res;
	}

	public void setOppose(String oppose) {
		this.oppose = oppose;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFavor() {
		// Reads bit 2 (value 4): for flag "13" (8+4+1), 13/4 = 3 and 3 % 2 = 1.
		int v = (Integer.valueOf(flag).intValue() / 4) % 2;
		return v + "";
	}

	public String getBug() {
		// Reads bit 0: flag "13" gives 1 and "12" gives 0.
		int v = Integer.valueOf(flag).intValue() % 2;
		return v + "";
	}

	public String getMySetting() {
		// Keeps everything from bit 4 up, not a single bit: flag "21" gives 1 and "37" gives 2.
		int v = Integer.valueOf(flag).intValue() / 16;
		return v + "";
	}

	public String getDIY() {
		// Reads bit 3 (value 8), then forces 1 when the category name is exactly "diy", so flag
		// "4" with category "diy" still gives "1".
		int v = (Integer.valueOf(flag).intValue() / 8) % 2;
		if (v != 1
				&& getCategoryName() != null
				&& getCategoryName().equals("diy")) {
			v = 1;
		}
		return v + "";
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

}
