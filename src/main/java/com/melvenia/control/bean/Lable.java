/*
 * One label with id and name read from XML, plus a local checked flag that starts false;
 * Serializable for Java serialization.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Lable")
public class Lable implements Serializable {
	/**
	 * Fixed id so serialized forms stay readable while the class shape holds.
	 */
	private static final long serialVersionUID = -1779462955848414149L;

	/**
	 * 标签ID
	 */
	@XStreamAlias("lableId")
	public String lableId;
	/**
	 * 标签名称
	 */
	@XStreamAlias("lableName")
	public String lableName;

	/**
	 * 是否选中
	 */
	public boolean isCheck = false;
}
