/*
 * Status response with start and end times and a status label list that reuses the MoodLableList
 * type.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyStatusResult")
public class MyStatusResult extends BaseBean {
	
	@XStreamAlias("startTime")
	public String startTime;
	
	@XStreamAlias("endTime")
	public String endTime;
	
	@XStreamAlias("statusLableList")
	public MoodLableList statusLableList;
	
	/**
	 * New instances get a label wrapper whose inner list is still null.
	 */
	public MyStatusResult(){
		statusLableList = new MoodLableList() ;
	}

}
