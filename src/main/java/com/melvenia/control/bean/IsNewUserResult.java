/*
 * Response for the new-user check, carrying the raw flag string and a product id and name, all
 * left unparsed.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 是否新用户
 * 
 */
@XStreamAlias("IsNewUserResult")
public class IsNewUserResult extends BaseBean {
	@XStreamAlias("flag")
	public String flag;
	
	@XStreamAlias("productId")
	public String productId;
	@XStreamAlias("productName")
	public String productName;
}
