/*
 * Maps a productInfo element that carries a product package's price, ids, type, description, name,
 * display texts and flags, all as strings that XStream fills into the public fields.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @功能描述 产品包信息
 */
@XStreamAlias("productInfo")
public class ProductInfo {
	@XStreamAlias("productMoney")
	public String productMoney;
	@XStreamAlias("productId")
	public String productId;
	@XStreamAlias("productType")
	public String productType;
	@XStreamAlias("objectId")
	public String objectId;
	@XStreamAlias("productDesc")
	public String productDesc;
	@XStreamAlias("name")
	public String name;
	@XStreamAlias("showText")
	public String showText;
	@XStreamAlias("canClick")
	public String canClick;
	@XStreamAlias("isSubscribe")
	public String isSubscribe;
	@XStreamAlias("isUnsubscribe")
	public String isUnsubscribe;
	@XStreamAlias("isCombo")
	public String isCombo;
	@XStreamAlias("count")
	public String count;
	@XStreamAlias("expensedNum")
	public String expensedNum;
	@XStreamAlias("buttonText")
	public String buttonText;

	/**
	 * This no-argument constructor sets nothing, so every field starts as null until the XML or a
	 * caller fills it.
	 */
	public ProductInfo() {
	}

}
