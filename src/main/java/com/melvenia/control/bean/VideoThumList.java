package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 视频缩略图地址列表
 */
@XStreamAlias("thumList")
public class VideoThumList {

	@XStreamImplicit(itemFieldName = "thumUrl")
	public ArrayList<String> thumList;

	public ArrayList<String> getThumList() {
		return thumList;
	}
}
