/*
 * Response holding two LableList objects, one for business labels and one for content labels, on
 * top of BaseBean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetAllLableInfo")
public class GetAllLableInfo extends BaseBean{
	@XStreamAlias("businessLableList")
	public LableList businessLableList;
	@XStreamAlias("contentLableList")
	public LableList contentLableList;
}
