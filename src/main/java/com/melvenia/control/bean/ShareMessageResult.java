package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 分享文案
 */
@XStreamAlias("ShareMessageResult")
public class ShareMessageResult extends BaseBean {

	@XStreamAlias("shareTitle")
	public String shareTitle;

	@XStreamAlias("shareText")
	public String shareText;

	@XStreamAlias("shareUrl")
	public String shareUrl;
}
