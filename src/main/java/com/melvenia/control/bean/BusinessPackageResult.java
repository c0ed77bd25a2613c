/*
 * Wraps a business package list together with a few descriptive strings as the XStream mapping of
 * a BusinessPackageResult element. The list field is created on construction. quotaDes is
 * reachable only through the public field, since it has no accessors.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("BusinessPackageResult")
public class BusinessPackageResult
{
	@XStreamAlias("businessPackageList")
	public BusinessPackageList businessPackageList = new BusinessPackageList();
	@XStreamAlias("isChangeProvince")
	public String isChangeProvince;
	@XStreamAlias("changeProductDes")
	public String changeProductDes;
	@XStreamAlias("quotaDes")
	public String quotaDes;

	public BusinessPackageList getBusinessPackageList()
	{
		return businessPackageList;
	}

	public void setBusinessPackageList(BusinessPackageList businessPackageList)
	{
		this.businessPackageList = businessPackageList;
	}

	public String getIsChangeProvince()
	{
		return isChangeProvince;
	}

	public String getChangeProductDes()
	{
		return changeProductDes;
	}

	public void setIsChangeProvince(String isChangeProvince)
	{
		this.isChangeProvince = isChangeProvince;
	}

	public void setChangeProductDes(String changeProductDes)
	{
		this.changeProductDes = changeProductDes;
	}
}
