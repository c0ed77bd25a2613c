/*
 * XStream-mapped video item of a topic: id, URL, size and the same campaign fields and counters as
 * the picture and text items, all as strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("FzTopicVideo")
public class FzTopicVideo implements Serializable {
	
	/**
	 * Fixed, so serialized instances stay readable after rebuilds that leave the field layout
	 * compatible.
	 */
	private static final long serialVersionUID = -1067859281413431298L;
	@XStreamAlias("videoId")
	public String videoId;
	@XStreamAlias("videoUrl")
	public String videoUrl;
	@XStreamAlias("videoSize")
	public String videoSize;
	@XStreamAlias("logo")
	public String logo;
	@XStreamAlias("companyName")
	public String companyName;
	@XStreamAlias("startTime")
	public String startTime;
	@XStreamAlias("endTime")
	public String endTime;
	@XStreamAlias("rule")
	public String rule;
	@XStreamAlias("propaganda")
	public String propaganda;
	@XStreamAlias("singleAmount")
	public String singleAmount;
	@XStreamAlias("totalCount")
	public String totalCount;
	@XStreamAlias("overplusCount")
	public String overplusCount;
	@XStreamAlias("totalAmount")
	public String totalAmount;
	@XStreamAlias("totalPushCount")
	public String totalPushCount;
	@XStreamAlias("userCount")
	public String userCount;

}
