/*
 * XStream response bean adding a count string and a SoftwareList, empty when constructed, to
 * BaseBean's fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 
 * @desc 提交软件信息返回结果
 *
 */
@XStreamAlias("SoftwareResult")
public class SoftwareResult extends BaseBean {
	
	@XStreamAlias("count")
	public String count; //	软件数量
	
	@XStreamAlias("softwareList")
	public SoftwareList softwareList = new SoftwareList();
	
}
