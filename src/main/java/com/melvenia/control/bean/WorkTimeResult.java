/*
 * Response bean that adds a work day and a start and end time, all as strings, to BaseBean's
 * inherited fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("WorkTimeResult")
public class WorkTimeResult extends BaseBean{
	@XStreamAlias("workDay")
	public String workDay;
	@XStreamAlias("startTime")
	public String startTime;
	@XStreamAlias("endTime")
	public String endTime;
}
