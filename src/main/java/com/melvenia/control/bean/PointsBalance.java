package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 积分与漫币余额：gamePointsBalance 为积分，pointsBalance 为漫币
 */
@XStreamAlias("PointsBalance")
public class PointsBalance extends BaseBean {

	@XStreamAlias("gamePointsBalance")
	public String gamePointsBalance;

	@XStreamAlias("pointsBalance")
	public String pointsBalance;
}
