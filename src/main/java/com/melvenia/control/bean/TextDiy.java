package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * DIY 文字
 */
@XStreamAlias("textDiy")
public class TextDiy {

	@XStreamAlias("diyTextId")
	public String diyTextId;

	@XStreamAlias("diyDate")
	public String diyDate;

	@XStreamAlias("content")
	public Content content;

	@XStreamOmitField
	public boolean isChecked;

	@XStreamOmitField
	public boolean isExpand;

	public Content getContent() {
		return content;
	}
}
