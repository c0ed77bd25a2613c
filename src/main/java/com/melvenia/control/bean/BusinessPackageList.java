package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 业务套餐列表
 */
@XStreamAlias("businessPackageList")
public class BusinessPackageList {

	@XStreamImplicit(itemFieldName = "businessPackage")
	public ArrayList<BusinessPackage> businessPackageList;

	public ArrayList<BusinessPackage> getBusinessPackageList() {
		return businessPackageList;
	}
}
