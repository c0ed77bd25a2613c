package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 异常用户判断结果
 * 
 */
@XStreamAlias("IsUnusualUserResult")
public class IsUnusualUserResult {
	/**
	 * 错误码
	 */
	@XStreamAlias("code")
	public String code;
	/**
	 * 提示文字
	 */
	@XStreamAlias("text")
	public String text;
}
