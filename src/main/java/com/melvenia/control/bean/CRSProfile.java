/*
 * Models one content item, mapped by XStream from a CRSProfile element. Most fields hold raw XML
 * strings. Several getters reshape their value on read: price is divided by 100, users and flag
 * default to "0", and expire and shareTime are cut into dotted form. getCrsType rewrites the
 * stored type from a file extension to a numeric code, which getSourceType then maps to a server
 * code. The flag string is read as an integer bit set by getBuy, getFavor, getDIY and
 * getMySetting, so it must hold digits. The class is Serializable under a fixed serialVersionUID.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.client.Setting;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("CRSProfile")
public class CRSProfile implements Serializable
{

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
	public String users; //普通用户下载量

	@XStreamAlias("Expire")
	public String expire;

	@XStreamAlias("Traffic")
	public String traffic;

	@XStreamAlias("HiFiUrl")
	public String hiFiUrl;

	@XStreamAlias("CommentsCount")
	public String commentsCount;

	@XStreamAlias("ShareTime")
	public String shareTime;

	@XStreamAlias("CRSType")
	public String crsType;

	@XStreamAlias("Author")
	public String author;

	@XStreamAlias("ThumbUrl")
	public String thumbUrl;

	@XStreamAlias("Support")
	public String support = "0";
	@XStreamAlias("Oppose")
	public String oppose = "0";
	@XStreamAlias("PosterUrl")
	public String posterUrl;

	public boolean isCheck = false;

	/**
	 * 按位的状态标志：第1位表示已购买，第3位表示已收藏，第4位表示DIY内容，值不小于16表示我的设置
	 */
	@XStreamAlias("Flag")
	public String flag = "0";
	/**
	 * Private with an XML alias, so XStream fills it by reflection. Code outside the class must
	 * use getSize and setSize.
	 */
	@XStreamAlias("Size")
	private String size = "0";
	@XStreamAlias("String")
	public String str;
	@XStreamAlias("mark")
	public String mark;

	@XStreamAlias("previewUrl")
	public String previewUrl;

	@XStreamAlias("corpLinkList")
	public CorpLinkList corpLinkList;

	@XStreamAlias("ThumList")
	public ThumList mThumList;

	/**
	 * 是否显示setting，默认不显示
	 */
	private boolean isShowSetting = false;
	
	@XStreamAlias("SourceUrl")
	public String sourceUrl;
	@XStreamAlias("pushCount")
	public String pushCount;

	public CorpLinkList getCorpLinkList()
	{
		return corpLinkList;
	}

	public void setCorpLinkList(CorpLinkList corpLinkList)
	{
		this.corpLinkList = corpLinkList;
	}

	public ThumList getmThumList()
	{
		return mThumList;
	}

	public void setmThumList(ThumList mThumList)
	{
		this.mThumList = mThumList;
	}

	public boolean isCheck()
	{
		return isCheck;
	}

	public void setCheck(boolean isCheck)
	{
		this.isCheck = isCheck;
	}

	public String getContentId()
	{
		return contentId;
	}

	public void setContentId(String contentId)
	{
		this.contentId = contentId;
	}

	public String getCrsName()
	{
		return Setting.getDefaultSpecialString(crsName);
	}

	public void setCrsName(String crsName)
	{
		this.crsName = crsName;
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	/**
	 * Parses price as a float and divides it by 100.0. For example, "150" returns "1.5". Null,
	 * empty or unparseable text leaves the default "0.0".
	 */
	public String getPrice()
	{
		String p = "0.0";
		try
		{
			if (price != null && !price.equals(""))
				p = "" + Float.valueOf(price) / 100.0;
		} catch (Exception e)
		{

		}
		return p;
	}

	/**
	 * Tests the raw field, not getPrice. Only empty input per StringUtil.isEmpty, "0" or "0.0"
	 * counts as free, so "0.00" or " 0" count as priced.
	 */
	public boolean isFree()
	{
		return (StringUtil.isEmpty(price) || price.equals("0") || price.equals("0.0")) ? true
		        : false;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getUsers()
	{
		// Writes "0" back into the field, so after the first call the field itself is no longer
		// null or empty.
		if (users == null || users.equals(""))
		{
			users = "0";
		}
		return users;
	}

	public void setUsers(String users)
	{
		this.users = users;
	}

	public String getExpire()
	{
		// Needs at least eight characters and reformats the first eight as four, two and two,
		// joined by dots. For example, "12345678" becomes "1234.56.78". Any extra characters are
		// dropped, and shorter or empty input returns "".
		return ((expire != null) && (!expire.equals("")) && (expire.length() >= 8)) ? expire
		        .substring(0, 4)
		        + "." + expire.substring(4, 6) + "." + expire.substring(6, 8) : "";
	}

	public void setExpire(String expire)
	{
		this.expire = expire;
	}

	public String getTraffic()
	{
		return traffic;
	}

	public void setTraffic(String traffic)
	{
		this.traffic = traffic;
	}

	public String getThumbUrl()
	{
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl)
	{
		this.thumbUrl = thumbUrl;
	}

	public String getHiFiUrl()
	{
		return hiFiUrl;
	}

	public void setHiFiUrl(String hiFiUrl)
	{
		this.hiFiUrl = hiFiUrl;
	}

	public String getCommentsCount()
	{
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount)
	{
		this.commentsCount = commentsCount;
	}

	public String getShareTime()
	{
		// Same slicing as getExpire: the first eight characters are split 4.2.2, and shorter, null
		// or empty input returns "".
		return ((shareTime != null) && (!shareTime.equals("")) && (shareTime.length() >= 8)) ? shareTime
		        .substring(0, 4)
		        + "."
		        + shareTime.substring(4, 6)
		        + "."
		        + shareTime.substring(6, 8)
		        : "";
	}

	public void setShareTime(String shareTime)
	{
		this.shareTime = shareTime;
	}

	public String getCrsType()
	{
		// Overwrites the stored field, so the extension is lost after the first call. Matching
		// ignores case. jpg or png become "0", gif becomes "1", dat becomes "2", and mp4 or .mp4
		// become "3". Codes "0" to "3" match none of these branches, so repeat calls return the
		// same code, and any other value passes through unchanged.
		if (crsType != null && !crsType.equals("")
		        && (crsType.toLowerCase().equals("jpg") || crsType.toLowerCase().equals("png")))
		{
			crsType = "0";//静态壁纸
		} else if (crsType != null && !crsType.equals("") && crsType.toLowerCase().equals("gif"))
		{
			crsType = "1";//gif动态壁纸
		} else if (crsType != null && !crsType.equals("") && crsType.toLowerCase().equals("dat"))
		{
			crsType = "2";
		} else if (crsType != null && !crsType.equals("")
		        && (crsType.toLowerCase().equals("mp4") || crsType.toLowerCase().equals(".mp4")))
		{
			crsType = "3";
		}
		return crsType;
	}

	/**
	 * 把客户端的类型转换为服务端的资源类型：2转为3，3转为2，其余为1
	 * */
	public String getSourceType()
	{
		// Calls getCrsType several times, which also converts the stored field. For example,
		// crsType "MP4" becomes "3" and then maps to "2". A null type gives "1".
		return (getCrsType() != null && !getCrsType().equals("") && getCrsType().toLowerCase()
		        .equals("2")) ? "3" : (getCrsType() != null && !getCrsType().equals("") && getCrsType()
		        .toLowerCase().equals("3")) ? "2" : "1";

	}

	public void setCrsType(String crsType)
	{
		this.crsType = crsType;
	}

	public String getPromotionPrice()
	{
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice)
	{
		this.promotionPrice = promotionPrice;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getSupport()
	{
		return support;
	}

	public void setSupport(String support)
	{
		this.support = support;
	}

	// 返回换算后的反对数，为空时返回"0"
	public String getOppose()
	{
		// Integer.valueOf throws NumberFormatException on non-numeric text. Example: "7" gives (7
		// + 123) * 9 = 1170.
		String o = "0";
		if ((oppose == null) || (oppose != null) && oppose.equals(""))
		{
			return "0";
		}
		if (oppose != null && !oppose.equals(""))
		{
			o = String.valueOf((Integer.valueOf(oppose) + 123) * 9);
		}
		return o;
	}

	public void setOppose(String oppose)
	{
		this.oppose = oppose;
	}

	public String getPosterUrl()
	{
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl)
	{
		this.posterUrl = posterUrl;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setFlag(String flag)
	{
		// Normalises null and empty to "0" so the bit getters can parse it. Assigning the public
		// field directly skips this.
		if (flag == null || flag.equals(""))
		{
			this.flag = "0";
		} else
		{
			this.flag = flag;
		}
	}

	public boolean getFavor()
	{
		// Integer division by 4, then mod 2, tests the value-4 bit. For flag "5": 5 / 4 = 1 and 1
		// % 2 = 1, so this returns true. Non-numeric text throws NumberFormatException.
		return ((flag != null && !flag.equals(""))
		        && (Integer.valueOf(flag).intValue() / 4 % 2 > 0)) ? true : false;
	}

	public boolean getBuy()
	{
		// Odd values mean bought. For example, "5" gives true and "4" gives false.
		return ((flag != null && !flag.equals("")) && (Integer.valueOf(flag).intValue() % 2 > 0)) ? true
		        : false;
	}

	public boolean getMySetting()
	{
		// True for any value of 16 or more, whatever the lower bits. For example, "17" is both
		// bought and my-setting.
		return ((flag != null && !flag.equals("")) && (Integer.valueOf(flag).intValue() / 16 > 0)) ? true
		        : false;
	}

	/**
	 * 计算该item是否是DIY主题
	 * 
	 * @return boolean 是或否
	 */
	public boolean getDIY()
	{
		boolean DIY = false;
		// With a null or empty flag this returns false at once, so the category-name check below
		// is never reached.
		if (this.flag != null && !this.flag.equals(""))
		{
			// Divide by 8, then mod 2, reads the value-8 bit. For example, "12" gives 12 / 8 = 1,
			// and 1 % 2 = 1, so the item is DIY.
			DIY = (Integer.valueOf(this.flag).intValue() / 8 % 2) == 1 ? true : false;

			/*分类名为diy的内容也算DIY主题*/
			if (!DIY && getCategoryName() != null && getCategoryName().equals("diy"))
				DIY = true;

			return (DIY) ? true : false;
		}
		return DIY;
	}

	public String getStr()
	{
		return str;
	}

	public void setStr(String str)
	{
		this.str = str;
	}

	public boolean getIsShowSetting()
	{
		return isShowSetting;
	}

	public void setIsShowSetting(boolean isShowSetting)
	{
		this.isShowSetting = isShowSetting;
	}

	public String getSize()
	{
		return size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getPushCount() {
		return pushCount;
	}

	public void setPushCount(String pushCount) {
		this.pushCount = pushCount;
	}

	

}
