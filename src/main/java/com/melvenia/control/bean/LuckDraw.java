/*
 * One lucky-draw prize with id, name and picture URL, also carrying the BaseBean fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("LuckDraw")
public class LuckDraw extends BaseBean{
	
	@XStreamAlias("praiseId")
	public String praiseId;
	
	@XStreamAlias("praiseName")
	public String praiseName;
	
	@XStreamAlias("praisePicUrl")
	public String praisePicUrl;
	
}
