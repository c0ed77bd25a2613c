/*
 * Describes one purchased or purchasable content item as XStream maps it from a buyContent
 * element. Every XML value is stored as a raw string. Only getContentText reshapes its value on
 * the way out. Two plain booleans, isChecked and isExpand, carry no alias and are set and read
 * directly on the object. They hold the item's selection and expansion state next to the parsed
 * data.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.PrintLog;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("buyContent")
public class BuyContent
{
	@XStreamAlias("contentTypeId")
	public String contentTypeId;
	@XStreamAlias("contentType")
	public String contentType;
	@XStreamAlias("contentId")
	public String contentId;

	@XStreamAlias("contentPrice")
	public String contentPrice;
	@XStreamAlias("contentText")
	public String contentText;
	@XStreamAlias("userAmount")
	public String userAmount;
	@XStreamAlias("expiredDate")
	public String expiredDate;
	@XStreamAlias("clickAmount")
	public String clickAmount;
	@XStreamAlias("reviewAmount")
	public String reviewAmount;
	@XStreamAlias("auditDate")
	public String auditDate;
	@XStreamAlias("resType")
	public String resType;
	@XStreamAlias("resourceType")
	public String resourceType;
	@XStreamAlias("promotionPrice")
	public String promotionPrice;
	/**
	 * Field and element name are both spelled autuor, and the accessors keep that spelling.
	 * Renaming any one of them breaks the match with the others.
	 */
	@XStreamAlias("autuor")
	public String autuor;
	@XStreamAlias("flowers")
	public String flowers;
	@XStreamAlias("egg")
	public String egg;
	@XStreamAlias("bugAmount")
	public String bugAmount;
	@XStreamAlias("flag")
	public String flag;
	@XStreamAlias("buyDate")
	public String buyDate;

	/**
	 * Has no accessor, so code sets and reads this field directly.
	 */
	public boolean isChecked;//内容是否已经选中

	public String getContentId()
	{
		return contentId;
	}

	public void setContentId(String contentId)
	{
		this.contentId = contentId;
	}

	/**
	 * 返回内容文字，把其中字面的"\n"替换为真正的换行符
	 * @return 内容文字，为空时返回""
	 */
	public String getContentText()
	{
		// Null and empty both take the else branch and return "", never null.
		if (contentText != null && !contentText.equals(""))
		{
			// The stored field is left unchanged; only the returned text gets the replacement, so
			// every call repeats the log and the replace.
			String str = "" + contentText.toString();

			// Logs the text and its length on each call, before the replacement, so the logged
			// length counts each escaped pair as two characters.
			PrintLog.i("str", str + "  ----str.size()==" + str.length());
			// Replaces the two-character sequence backslash-n with a real newline. For example,
			// the six characters a, b, \, n, c, d become five characters, with a line break
			// between b and c.
			str = str.replace("\\n", "\n");

			return str;
		} else
			return "";

	}

	public void setContentText(String contentText)
	{
		this.contentText = contentText;
	}

	public String getContentTypeId()
	{
		return contentTypeId;
	}

	public void setContentTypeId(String contentTypeId)
	{
		this.contentTypeId = contentTypeId;
	}

	public String getContentType()
	{
		return contentType;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public String getContentPrice()
	{
		return contentPrice;
	}

	public void setContentPrice(String contentPrice)
	{
		this.contentPrice = contentPrice;
	}

	public String getUserAmount()
	{
		return userAmount;
	}

	public void setUserAmount(String userAmount)
	{
		this.userAmount = userAmount;
	}

	public String getExpiredDate()
	{
		return expiredDate;
	}

	public void setExpiredDate(String expiredDate)
	{
		this.expiredDate = expiredDate;
	}

	public String getClickAmount()
	{
		return clickAmount;
	}

	public void setClickAmount(String clickAmount)
	{
		this.clickAmount = clickAmount;
	}

	public String getReviewAmount()
	{
		return reviewAmount;
	}

	public void setReviewAmount(String reviewAmount)
	{
		this.reviewAmount = reviewAmount;
	}

	public String getAuditDate()
	{
		return auditDate;
	}

	public void setAuditDate(String auditDate)
	{
		this.auditDate = auditDate;
	}

	public String getResType()
	{
		return resType;
	}

	public void setResType(String resType)
	{
		this.resType = resType;
	}

	public String getResourceType()
	{
		return resourceType;
	}

	public void setResourceType(String resourceType)
	{
		this.resourceType = resourceType;
	}

	public String getPromotionPrice()
	{
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice)
	{
		this.promotionPrice = promotionPrice;
	}

	public String getAutuor()
	{
		return autuor;
	}

	public void setAutuor(String autuor)
	{
		this.autuor = autuor;
	}

	public String getFlowers()
	{
		return flowers;
	}

	public void setFlowers(String flowers)
	{
		this.flowers = flowers;
	}

	public String getEgg()
	{
		return egg;
	}

	public void setEgg(String egg)
	{
		this.egg = egg;
	}

	public String getBugAmount()
	{
		return bugAmount;
	}

	public void setBugAmount(String bugAmount)
	{
		this.bugAmount = bugAmount;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public String getBuyDate()
	{
		return buyDate;
	}

	public void setBuyDate(String buyDate)
	{
		this.buyDate = buyDate;
	}

	/**
	 * A plain flag with no XML alias or accessor. It sits beside isChecked as per-item display
	 * state.
	 */
	public boolean isExpand;

}
