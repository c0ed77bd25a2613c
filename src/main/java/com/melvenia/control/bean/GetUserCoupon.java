/*
 * Response extending BaseBean with a coupon description and a count, both kept as strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetUserCoupon")
public class GetUserCoupon extends BaseBean {
	@XStreamAlias("description")
	public String description;
	@XStreamAlias("count")
	public String count;

}
