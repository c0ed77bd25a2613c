/*
 * XStream-mapped topic with banner URL, id, detail text and a string switch flag that isSwitch
 * turns into a boolean.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.StringUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("FzTopic")
public class FzTopic {

	@XStreamAlias("bannerUrl")
	public String bannerUrl;
	@XStreamAlias("topicId")
	public String topicId;
	@XStreamAlias("switchFlag")
	public String switchFlag;
	@XStreamAlias("topicDetail")
	public String topicDetail;
	/**
	 * 证金横幅按钮显示开关
	 * @return
	 */
	public boolean isSwitch(){
		// True only for the exact string "1"; null, empty or any other value, such as "0" or
		// "true", reads as off.
		return (StringUtil.isNotEmpty(switchFlag) && switchFlag.equals("1"));
	}
}
