/*
 * Response holding whether a toast should show and its message, both as raw strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 新用户设置
 * 
 */
@XStreamAlias("IsNewUserSet")
public class IsNewUserSet extends BaseBean {
	@XStreamAlias("isToast")
	public String isToast;
	@XStreamAlias("toastMsg")
	public String toastMsg;

}
