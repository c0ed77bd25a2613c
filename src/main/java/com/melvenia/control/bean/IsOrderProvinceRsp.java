/*
 * Response telling whether ordering is allowed in the current province.
 */
package com.melvenia.control.bean;

import android.text.TextUtils;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 当前省份是否可以订购
 */
@XStreamAlias("IsOrderProvinceRsp")
public class IsOrderProvinceRsp extends BaseBean {
	/** 
	 * 是否可订购
	 */
	@XStreamAlias("isCanOrder")
	public String isCanOrder;
	
	/**
	 * True only for "1"; TextUtils.isEmpty makes null and empty give false.
	 */
	public boolean hasCanOrder() {
		if (!TextUtils.isEmpty(isCanOrder)) {
			if (isCanOrder.equals("1")) {
				return true;
			}
		}
		return false;
	}
}
