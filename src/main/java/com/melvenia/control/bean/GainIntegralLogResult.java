package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 积分获取记录查询结果
 */
@XStreamAlias("GainIntegralLogResult")
public class GainIntegralLogResult extends BaseBean {

	@XStreamAlias("gainIntegralLogList")
	public GainIntegralLogList gainIntegralLogList;

	public GainIntegralLogList getGainIntegralLogList() {
		return gainIntegralLogList;
	}
}
