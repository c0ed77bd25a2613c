/*
 * Holds one business package read from XML through XStream, each annotated field bound to the
 * element named in its alias under businessPackage. Every value is kept as the raw string
 * received. Callers read and write it through the paired accessors or the public fields directly,
 * and only hasCanUsed turns a value into a decision.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("businessPackage")
public class BusinessPackage
{
	@XStreamAlias("businessCode")
	public String businessCode;

	@XStreamAlias("businessName")
	public String businessName;

	@XStreamAlias("businessSpCode")
	public String businessSpCode;

	@XStreamAlias("billingType")
	public String billingType;

	@XStreamAlias("businessDescription")
	public String businessDescription;

	@XStreamAlias("businessType")
	public String businessType;

	@XStreamAlias("productId")
	public String productId;

	@XStreamAlias("monthlyBillingModel")
	public String monthlyBillingModel;

	@XStreamAlias("translatedByDay")
	public String translatedByDay;

	@XStreamAlias("informationCosts")
	public String informationCosts;

	@XStreamAlias("rightsCount")
	public String rightsCount;

	@XStreamAlias("consumptionCount")
	public String consumptionCount;

	/**
	 * Raw text behind hasCanUsed. It is stored as received, so any spelling other than "0" counts
	 * as not usable.
	 */
	@XStreamAlias("isCanUsed")
	public String isCanUsed;

	@XStreamAlias("userStatus")
	public String userStatus;

	/**
	 * Returns true only when isCanUsed is exactly "0". Null, empty, "1" or any other text gives
	 * false, for example " 0" with a leading space.
	 */
	public boolean hasCanUsed()
	{
		return (isCanUsed != null && !isCanUsed.equals("") && isCanUsed.equals("0")) ? true : false;
	}

	/**
	 * No getter exists for businessDescription's neighbours only through fields. This getter reads
	 * the same productId field that setProductID writes.
	 */
	public String getProductId()
	{
		return productId;
	}

	/**
	 * Spelled with a capital D, unlike getProductId, so bean-style lookups that pair getter and
	 * setter by name will not match the two. It writes the productId field directly.
	 */
	public void setProductID(String productID)
	{
		this.productId = productID;
	}

	public String getBusinessType()
	{
		return businessType;
	}

	public void setBusinessType(String businessType)
	{
		this.businessType = businessType;
	}

	public String getBusinessCode()
	{
		return businessCode;
	}

	public void setBusinessCode(String businessCode)
	{
		this.businessCode = businessCode;
	}

	public String getBusinessName()
	{
		return businessName;
	}

	public void setBusinessName(String businessName)
	{
		this.businessName = businessName;
	}

	public String getBusinessSpCode()
	{
		return businessSpCode;
	}

	public void setBusinessSpCode(String businessSpCode)
	{
		this.businessSpCode = businessSpCode;
	}

	public String getBillingType()
	{
		return billingType;
	}

	public void setBillingType(String billingType)
	{
		this.billingType = billingType;
	}

	public String getMonthlyBillingModel()
	{
		return monthlyBillingModel;
	}

	public void setMonthlyBillingModel(String monthlyBillingModel)
	{
		this.monthlyBillingModel = monthlyBillingModel;
	}

	public String getTranslatedByDay()
	{
		return translatedByDay;
	}

	public void setTranslatedByDay(String translatedByDay)
	{
		this.translatedByDay = translatedByDay;
	}

	public String getInformationCosts()
	{
		return informationCosts;
	}

	public void setInformationCosts(String informationCosts)
	{
		this.informationCosts = informationCosts;
	}

	public String getRightsCount()
	{
		return rightsCount;
	}

	public void setRightsCount(String rightsCount)
	{
		this.rightsCount = rightsCount;
	}

	public String getConsumptionCount()
	{
		return consumptionCount;
	}

	public void setConsumptionCount(String consumptionCount)
	{
		this.consumptionCount = consumptionCount;
	}

	public String getBusinessDescription()
	{
		return businessDescription;
	}

	public void setBusinessDescription(String businessDescription)
	{
		this.businessDescription = businessDescription;
	}

	public String getUserStatus()
	{
		return userStatus;
	}

	public void setUserStatus(String userStatus)
	{
		this.userStatus = userStatus;
	}
}
