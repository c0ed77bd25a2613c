/*
 * Per-user label response shaped like GetAllLableInfo: business and content LableList objects on
 * top of BaseBean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetUserLableInfo")
public class GetUserLableInfo extends BaseBean{
	@XStreamAlias("businessLableList")
	public LableList businessLableList;
	@XStreamAlias("contentLableList")
	public LableList contentLableList;
}
