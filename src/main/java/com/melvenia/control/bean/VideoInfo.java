/*
 * Holds one content item read from XML by XStream, whose aliases map each element onto a public
 * string field. Several getters reshape the stored text on read: price is scaled from hundredths,
 * expire and shareTime become dotted dates, crsType becomes a numeric code, support and oppose are
 * scaled, and flag is read as a bit set. getCrsType and getUsers write their result back into the
 * field, so later reads, including getSourceType, see the converted value rather than the raw one.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("VideoInfo")
public class VideoInfo implements Serializable {

	public static final long serialVersionUID = -7060210544600464481L;
	@XStreamAlias("contentId")
	public String contentId;// 内容ID,主键
	@XStreamAlias("videoSize")
	private String videoSize="0";
	@XStreamAlias("crsName")
	public String crsName;// 内容名称,这个字段还要进行处理
	@XStreamAlias("categoryId")
	public String categoryId;// 分类ID
	@XStreamAlias("categoryName")
	public String categoryName;// 分类名称
	@XStreamAlias("price")
	public String price;// 价格
	@XStreamAlias("users")
	public String users;// 观看人数
	@XStreamAlias("expire")
	public String expire;// 有效期
	@XStreamAlias("traffic")
	public String traffic;// 流量
	@XStreamAlias("thumbUrl")
	public String thumbUrl;// 缩略图路径
	@XStreamAlias("hiFiUrl")
	public String hiFiUrl;// 高清
	@XStreamAlias("commentsCount")
	public String commentsCount;// 评论数
	@XStreamAlias("shareTime")
	public String shareTime;// 上传时间
	@XStreamAlias("crsType")
	public String crsType;// 文件类型
	@XStreamAlias("promotionPrice")
	public String promotionPrice;// 优惠价
	@XStreamAlias("author")
	public String author;// 作者
	@XStreamAlias("support")
	public String support = "0";// 赞数
	@XStreamAlias("oppose")
	public String oppose = "0";// 踩数
	@XStreamAlias("posterUrl")
	public String posterUrl;// 内容海报URL
	/**
	 * Bit set read by getBuy (1), getFavor (4), getDIY (8) and getMySetting (16 and up); "0" means
	 * no bits are set.
	 */
	@XStreamAlias("flag")
	public String flag = "0";// 内容的属性
	@XStreamAlias("previewUrl")
	public String previewUrl;// 内容的预览媒体URL
	@XStreamAlias("thumList")
	public VideoThumList mThumList;// 缩略图列表
	@XStreamAlias("mark")
	public String mark;
	@XStreamAlias("sourceUrl")
	public String sourceUrl;// 原始视频的下载地址
	public boolean isCheck = false;
	/*
	 * 是否显示设置按钮
	 */
	private boolean isShowSetting = false;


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
		// The name goes through Setting.getDefaultSpecialString on the way out, while the setter
		// stores it unchanged.
		return Setting.getDefaultSpecialString(crsName);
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
		return categoryName;// 内容分类
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPrice() {
		// Price is stored in hundredths: "250" gives "2.5" and "199" gives "1.99". Null, empty or
		// unparsable text gives "0.0".
		String p = "0.0";
		try {
			if (price != null && !price.equals("")) {
				p = ""+(Float.valueOf(price))/100.00;
			}
		} catch (Exception e) {
			p = "0.0";
		}
		return p;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUsers() {
		// Null or empty is replaced by "0" in the field itself, not just in the returned value.
		if (users == null || users.equals("")) {
			users = "0";
		}
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getExpire() {
		// Splits the first eight characters four, two and two, so "12345678" becomes "1234.56.78";
		// anything after them is dropped, and null, empty or shorter text gives "".
		String expire = "";
		if (this.expire != null && !this.expire.equals("")) {
			if (this.expire.length() >= 8) {
				expire = this.expire.substring(0, 4) + "."
						+ this.expire.substring(4, 6) + "."
						+ this.expire.substring(6, 8);
			}
		}
		return expire;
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
		// Same reshaping as getExpire: the first eight characters are joined with dots in groups
		// of four, two and two, and shorter text gives "".
		String shareTime = "";
		if (this.shareTime != null && !this.shareTime.equals("")) {
			if (this.shareTime.length() >= 8) {
				shareTime = this.shareTime.substring(0, 4) + "."
						+ this.shareTime.substring(4, 6) + "."
						+ this.shareTime.substring(6, 8);
			}
		}
		return shareTime;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	public String getCrsType() {
		// Maps the extension case-insensitively: jpg or png to "0", gif to "1", dat to "2", mp4 or
		// .mp4 to "3". The code is stored back into crsType, so a second call finds "3", matches
		// nothing and returns it unchanged. Other values and null pass through.
		if (crsType != null
				&& !crsType.equals("")
				&& (crsType.toLowerCase().equals("jpg") || crsType
						.toLowerCase().equals("png"))) {
			crsType = "0"; // 图片
		} else if (crsType != null && !crsType.equals("")
				&& crsType.toLowerCase().equals("gif")) {
			crsType = "1"; // 动态图
		} else if (crsType != null && !crsType.equals("")
				&& crsType.toLowerCase().equals("dat")) {
			crsType = "2"; // 视频
		} else if (crsType != null
				&& !crsType.equals("")
				&& (crsType.toLowerCase().equals("mp4") || crsType
						.toLowerCase().equals(".mp4"))) {
			crsType = "3"; // 音频
		}
		return crsType;
	}

	public String getSourceType() {
		// The starting value is always replaced. getCrsType converts the field first; then "2"
		// maps to "3" and "3" to "2", and anything else, including null, "0" or "1", gives "1".
		// For example "MP4" becomes crsType "3" and sourceType "2".
		String sourceType = crsType;
		if (getCrsType() != null && !getCrsType().equals("")
				&& getCrsType().toLowerCase().equals("2")) {
			sourceType = "3"; // 视频
		} else if (getCrsType() != null && !getCrsType().equals("")
				&& getCrsType().toLowerCase().equals("3")) {
			sourceType = "2"; // 音频
		} else {
			sourceType = "1"; // 图片
		}
		return sourceType;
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
		// A stored count n reads as (n + 123) * 9: "0" gives "1107" and "10" gives "1197". Null,
		// empty or non-numeric text also gives "1107".
		String support = "1107";
		try {
			if (this.support == null || this.support.equals("")) {
				support = String.valueOf(1107); // 默认赞的数量是1107
			} else {
				support = "" + (Long.valueOf(this.support) + 123) * 9;
			}
		} catch (Exception e) {
			support = String.valueOf(1107);
		}
		return support;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public String getOppose() {
		// Uses the same (n + 123) * 9 formula as getSupport, so "0" gives "1107". Null or empty
		// gives "0", and non-integer text throws NumberFormatException because nothing catches it.
		String oppose = "0";
		if (this.oppose == null || this.oppose.equals("")) {
			oppose = "0";
		} else {
			oppose = ""
					+ String.valueOf((Integer.valueOf(this.oppose) + 123) * 9);
		}
		return oppose;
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
		// Null or empty is stored as "0". The field is public and can still be assigned null
		// directly, which is why the readers below check for it again.
		if (flag == null || flag.equals("")) {
			this.flag = "0";
		} else {
			this.flag = flag;
		}
	}

	/*
	 * 如果收藏，就返回1，否则0
	 */
	public String getFavor() {
		// 收藏状态取flag的第3位（值4）
		String result = "0";
		// For example "5" gives 5 / 4 = 1, then 1 % 2 = 1, so "1"; "3" gives "0". Non-integer text
		// throws NumberFormatException.
		if (flag != null && !flag.equals("")) {
			result = "" + (Integer.valueOf(flag) / 4) % 2;
		}
		return result;
	}

	/*
	 * 如果购买，就返回1，否则0
	 */
	public boolean getBuy() {
		boolean result = false;
		if (flag != null && !flag.equals("")) {
			// Lowest bit: "5" gives true and "4" gives false.
			result = ((Integer.valueOf(flag) % 2 > 0) ? true : false);
		}
		return result;
	}

	public String getMySetting() {
		String result = "0";
		if (flag != null && !flag.equals("")) {
			// Returns everything from the 16 bit upward as one number: "37" gives 37 / 16 = "2".
			result = (Integer.valueOf(flag) / 16) + "";
		}
		return result;
	}

	/**
	 * 默认不显示
	 */
	public String getDIY() {
		String result = "0";
		if (flag != null && !flag.equals("")) {
			// Bit 8: "12" gives 12 / 8 = 1, so "1". A category named "diy" also forces "1", but
			// only when flag is non-empty.
			result = (Integer.valueOf(flag) / 8) % 2 + "";
			if (!(result.equals("1")) && getCategoryName() != null
					&& getCategoryName().equals("diy")) {
				result = "1";
			}
		}
		return result;
	}

	public Boolean getIsShowSetting() {
		return isShowSetting;
	}


	/**
	 * Takes a Boolean but stores it in a primitive, so passing null throws NullPointerException.
	 */
	public void setIsShowSetting(Boolean isShowSetting) {
		 this.isShowSetting=isShowSetting;
	}
	
	
	public String getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}
	
	public VideoThumList getmThumList() {
		return mThumList;
	}

	public void setmThumList(VideoThumList mThumList) {
		this.mThumList = mThumList;
	}

	

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

}
