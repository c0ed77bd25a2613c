/*
 * User profile bean extending BaseBean, mapped field by field from JSON keys of the same name:
 * user id, mobile number, nickname, sex, sign and head, all kept as strings.
 */
package com.melvenia.polychrome.bean.poly;

import com.melvenia.polychrome.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 【获取用户信息】和【修改用户信息】返回的对象
 */
public class UserInfo extends BaseBean {

	@JsonProperty(value = "userid")
	public String userid;

	@JsonProperty(value = "mobilenum")
	public String mobilenum;

	@JsonProperty(value = "nickname")
	public String nickname;

	@JsonProperty(value = "sex")
	public String sex;

	@JsonProperty(value = "sign")
	public String sign;

	@JsonProperty(value = "head")
	public String head;

}
