package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 超级铃声下载软件组成
 */
@XStreamAlias("SoftCRS")
public class SoftCRS {
	
	//软件名称
	@XStreamAlias("SoftName")
	public String softName;
	
	//软件文件大小
	@XStreamAlias("SoftSize")
	public String softSize;

	//软件图标
	@XStreamAlias("SoftPic")
	public String softPic;

	//软件推荐
	@XStreamAlias("SoftStar")
	public String softStar;

	//软件描述
	@XStreamAlias("SoftDes")
	public String softDes;

	//app下载链接地址。
	@XStreamAlias("SoftUrl")
	public String softUrl;
	

}
