/*
 * Serializable XStream bean for a rebate summary response: a result code and text plus several
 * rebate amounts, all kept as the raw strings received.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("RebateAmountResult")
public class RebateAmountResult implements Serializable {

	/**
	 * Fixed serialization ID; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = -4634451211159769724L;	
	
	/**
	 * 结果状态
	 */
	@XStreamAlias("resultCode")
	public String resultCode;
	/**
	 * 结果文本
	 */
	@XStreamAlias("resultText")
	public String resultText;
	/**
	 * 昨日音乐币返利
	 */
	@XStreamAlias("yesterdayAmount")
	public String yesterdayAmount;
	/**
	 * 本周音乐币返利
	 */
	@XStreamAlias("weekAmount")
	public String weekAmount;
	/**
	 * 本月音乐币返利
	 */
	@XStreamAlias("monthAmount")
	public String monthAmount;
	/**
	 * 可用音乐币返利总额
	 */
	@XStreamAlias("totalRebateAmount")
	public String totalRebateAmount;
	
	@XStreamAlias("overplusAmount")
	public String overplusAmount;
}
