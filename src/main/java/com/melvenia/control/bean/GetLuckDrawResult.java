/*
 * Response extending BaseBean with a draw description string and a LuckDrawList read from
 * luckDrawList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetLuckDrawResult")
public class GetLuckDrawResult extends BaseBean{
	@XStreamAlias("luckDrawDesc")
	public String luckDrawDesc;
	@XStreamAlias("luckDrawList")
	public LuckDrawList luckDrawList ;
}
