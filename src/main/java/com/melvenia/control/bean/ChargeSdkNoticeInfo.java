package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 内容售卖订购包消息实体类
 * @ClassName: ChargeSdkNoticeInfo
 *
 */
@XStreamAlias("ChargeSdkNoticeInfo")  
public class ChargeSdkNoticeInfo {

	/**
	 * 内容样本ID
	 */
	@XStreamAlias("contentCode")
	public String contentCode;
	
	/**
	 * 计费点的基本产品ID（订购包）
	 */
	@XStreamAlias("productId")
	public String productId;
	
	/**
	 * 售卖标识  0为免费、1为收费
	 */
	@XStreamAlias("chargeFlag")
	public String chargeFlag;
	
	/**
	 * 定订产品价格
	 */
	@XStreamAlias("price")
	public String price;
}
