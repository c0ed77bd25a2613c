/*
 * Wraps repeated gainIntegralLog elements as an implicit list; the getter returns the field
 * itself, so changes made through it reach this object.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("gainIntegralLogList")
public class GainIntegralLogList {
	
	@XStreamImplicit(itemFieldName="gainIntegralLog")
	public ArrayList<GainIntegralLog> gainIntegralLogList;

	//签到记录
	public ArrayList<GainIntegralLog> getGainIntegralLogList() {
		return gainIntegralLogList;
	}
	//设置签到记录
	public void setGainIntegralLogList(
			ArrayList<GainIntegralLog> gainIntegralLogList) {
		this.gainIntegralLogList = gainIntegralLogList;
	}

}
