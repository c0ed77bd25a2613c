/*
 * Share data extending BaseBean: title, content, picture URL and share URL, each a string read
 * from the element of the same name.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetShareInfo")
public class GetShareInfo extends BaseBean{
	@XStreamAlias("content")
	public String content;
	@XStreamAlias("picUrl")
	public String picUrl;
	@XStreamAlias("shareUrl")
	public String shareUrl;
	@XStreamAlias("title")
	public String title;
}
