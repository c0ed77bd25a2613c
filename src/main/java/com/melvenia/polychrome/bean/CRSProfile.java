/*
 * XStream and Serializable model of one CRSProfile entry: category, names, prices, URLs, counters
 * and a numeric flag, mostly kept as raw strings. Several getters derive display values: dates
 * gain dots, the support and oppose counts are scaled, and flag is split into bit-style
 * indicators. getPrice, getUsers and getCrsType store their defaults or codes back into the
 * fields, so calling them changes state. isShowSetting and isCheck carry no alias and hold
 * selection state beside the parsed data.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * @ClassName: CRSProfile.java
 * @Description:彩像 信息
 */
@XStreamAlias("CRSProfile")
public class CRSProfile implements Serializable {

	/**
	 * Declared so Java serialization uses this fixed value instead of one computed from the class.
	 */
	public static final long serialVersionUID = -7060210544600464481L;
	// 彩像种类id
	@XStreamAlias("CategoryId")
	public String categoryId;
	// 彩像种类名字
	@XStreamAlias("CategoryName")
	public String categoryName;
	// 彩像过期时间
	@XStreamAlias("Expire")
	public String expire;
	// 彩像浏览量
	@XStreamAlias("Traffic")
	public String traffic;
	// 彩像缩略图
	@XStreamAlias("ThumbUrl")
	public String thumbUrl;
	// 彩像高清图
	@XStreamAlias("HiFiUrl")
	public String hiFiUrl;
	//图片 或者是 gif 0 图片，1 gif
	@XStreamAlias("CRSType")
	public String crsType;
	// 彩像评论的人数
	@XStreamAlias("CommentsCount")
	public String commentsCount;
	// 彩像分享时间
	@XStreamAlias("ShareTime")
	public String shareTime;
	// 现价
	@XStreamAlias("Price")
	public String price;
	@XStreamAlias("PromotionPrice")
	public String promotionPrice;
	@XStreamAlias("ContentId")
	public String contentId;
	// 彩像名称
	@XStreamAlias("CRSName")
	public String crsName;
	// 彩像使用的人数
	@XStreamAlias("Users")
	public String users;
	//制作这的名字
	@XStreamAlias("Author")
	public String author;
	// 点赞的人数
	@XStreamAlias("Support")
	public String support = "0";
	// 点踩的人数
	@XStreamAlias("Oppose")
	public String oppose = "0";
	/**
	 * The flag getters below parse this with Integer.valueOf, so a null or non-numeric flag makes
	 * them throw NumberFormatException.
	 */
	@XStreamAlias("Flag")
	public String flag = "0";
	@XStreamAlias("String")
	public String str;
	@XStreamAlias("PosterUrl")
	public String posterUrl;
	//是否在设置界面显示，默认为false
	private  Boolean isShowSetting=false;
	
	// 选定状态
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

	/**
	 * Stores "0.0" in price when it is null or empty, so later reads of the field also see the
	 * default.
	 */
	public String getPrice() {
		if(this.price==null || this.price.equals("")){
			this.price="0.0";	
		}
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Same write-back as getPrice, defaulting users to "0".
	 */
	public String getUsers() {
		if(this.users==null || this.users.equals("")){
			this.users="0";
		}
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	/**
	 * Needs at least eight characters, otherwise returns ""; it dots the first eight and drops the
	 * rest, so "12345678" gives "1234.56.78".
	 */
	public String getExpire() {
		if(expire ==null || expire.equals("")|| expire.length()<8){
			return "";
		}
		return expire.substring(0, 4)+"."+expire.substring(4, 6)+"."+expire.substring(6, 8);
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

	public String getShareTime() {
		if(shareTime ==null || shareTime.equals("")|| shareTime.length()<8){
			return "";
		}
		return shareTime.substring(0, 4)+"."+shareTime.substring(4, 6)+"."+shareTime.substring(6, 8);
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}
	

	/**
	 * jpg or png in any case becomes "0" and gif becomes "1", stored back in crsType; other
	 * values, null included, pass through. "0" and "1" match no branch, so repeated calls are
	 * stable.
	 */
	public String getCrsType() {
		if(this.crsType!=null && !this.crsType.equals("") && (this.crsType.toLowerCase().equals("jpg")||this.crsType.toLowerCase().equals("png"))){		
			this.crsType="0";
			}else if(this.crsType!=null && !this.crsType.equals("") &&this.crsType.toLowerCase().equals("gif")){
				this.crsType="1";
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

	/**
	 * Returns (n + 123) * 9 using long arithmetic, e.g. "5" gives "1152"; null, empty or
	 * unparsable values give "1107", the same formula at n = 0.
	 */
	public String getSupport() {
		String support_number = "0";
		if(this.support==null || (this.support!=null && this.support.equals(""))){
			support_number=String.valueOf(1107);
		}else if(this.support!=null && !this.support.equals("")){
			try {
				support_number=""+(Long.valueOf(this.support)+ 123) * 9;
			}catch (Exception e) {
				support_number=String.valueOf(1107);
			}
		
		}
		return support_number;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	/**
	 * Same scaling but with int arithmetic, e.g. "2" gives "1125"; null or empty gives "0", and a
	 * non-numeric value lets NumberFormatException escape.
	 */
	public String getOppose() {
		String oppose_number = "0";
		if(this.oppose==null|| (this.oppose!=null && this.oppose.equals(""))){
			oppose_number="0";
		}else if(this.oppose!=null && !this.oppose.equals("")){
			oppose_number=String.valueOf((Integer.valueOf(this.oppose)+ 123) * 9);
		}
		return oppose_number;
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

	/**
	 * Takes bit 2 of flag: "13" gives 13 / 4 = 3, then 3 % 2 = 1, so "1".
	 */
	public String getFavor() {
		int number = Integer.valueOf(flag)/4;
		number=number%2;
		return number+"";
	}

	/**
	 * Takes bit 0 of flag, so "13" gives "1" and "12" gives "0".
	 */
	public String getBug() {
		int number = Integer.valueOf(flag);
		number=number%2;
		return number+"";
	}

	/**
	 * Divides by 16 with no mod, so all higher bits count: "13" gives "0" and "35" gives "2".
	 */
	public String getMySetting() {
		int number = Integer.valueOf(flag);
		number=number/(16);
		return number+"";
	}

	/**
	 * Takes bit 3 of flag; when that bit is 0, a category name of exactly "diy" still yields "1".
	 * "13" gives 13 / 8 = 1, so "1" whatever the category.
	 */
	public String getDIY() {
		int number = Integer.valueOf(flag)/(8);
		number=number%2;
		if(number==1){
			return number+"";	
		}else{
			if(getCategoryName()!=null && getCategoryName().equals("diy")){
				number=1;
			}
		    return number+"";
		}
//		用于确定彩象是否是diy
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public Boolean getIsShowSetting() {
		return isShowSetting;
	}

	public void setIsShowSetting(Boolean isShowSetting) {
		this.isShowSetting = isShowSetting;
	}

	
}
