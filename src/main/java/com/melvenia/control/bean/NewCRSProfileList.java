package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 活动图片列表
 */
@XStreamAlias("NewCRSProfileList")
public class NewCRSProfileList extends BaseBean {

	@XStreamAlias("picList")
	public PicList picList;

	public PicList getPicList() {
		return picList;
	}
}
