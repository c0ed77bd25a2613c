package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 短号码和长号码绑定关系
 * @ClassName: CornetBinding
 *
 */
@XStreamAlias("CornetBinding")
public class CornetBinding {

	/**
	 * 短号
	 */
	@XStreamAlias("shortMobile")
	public String shortMobile;

	/**
	 * 长号
	 */
	@XStreamAlias("longMobile")
	public String longMobile;
}
