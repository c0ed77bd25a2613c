/*
 * XStream-mapped points entry with type id, type name, date and count, all kept as strings; the
 * getters and setters only read and write the public fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 签到记录对象
 *
 */
@XStreamAlias("gainIntegralLog")
public class GainIntegralLog {
	//获取积分类型id
	@XStreamAlias("integralTypeId")
	public String integralTypeId;
	//获取积分类型名称
	@XStreamAlias("integralTypeName")
	public String integralTypeName;
	//时间
	@XStreamAlias("integralDate")
	public String integralDate;
	//积分数量
	@XStreamAlias("integralCount")
	public String integralCount;
	
	
	public String getIntegralTypeId() {
		return integralTypeId;
	}
	public void setIntegralTypeId(String integralTypeId) {
		this.integralTypeId = integralTypeId;
	}
	public String getIntegralTypeName() {
		return integralTypeName;
	}
	public void setIntegralTypeName(String integralTypeName) {
		this.integralTypeName = integralTypeName;
	}
	
	public String getIntegralDate() {
		return integralDate;
	}
	public void setIntegralDate(String integralDate) {
		this.integralDate = integralDate;
	}
	/**
	 * Returns the raw string from the XML, unparsed.
	 */
	public String getIntegralCount() {
		return integralCount;
	}
	public void setIntegralCount(String integralCount) {
		this.integralCount = integralCount;
	}
	
	
	
	
}
