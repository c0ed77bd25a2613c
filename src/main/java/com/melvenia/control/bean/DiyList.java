package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * DIY 文字列表
 */
@XStreamAlias("diyList")
public class DiyList {

	@XStreamImplicit(itemFieldName = "textDiy")
	public ArrayList<TextDiy> diyList;

	public ArrayList<TextDiy> getDiyList() {
		return diyList;
	}
}
