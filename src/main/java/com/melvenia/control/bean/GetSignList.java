/*
 * Response extending BaseBean with the SignInfoList read from signInfos.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetSignList")
public class GetSignList extends BaseBean{
	@XStreamAlias("signInfos")
	public SignInfoList signInfos;
}
