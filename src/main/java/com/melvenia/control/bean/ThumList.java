package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 缩略图地址列表
 */
@XStreamAlias("ThumList")
public class ThumList {

	@XStreamImplicit(itemFieldName = "ThumUrl")
	public ArrayList<String> thumList;

	public ArrayList<String> getThumList() {
		return thumList;
	}
}
