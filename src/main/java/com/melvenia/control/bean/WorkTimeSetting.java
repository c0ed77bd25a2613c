/*
 * Builds the XML body for a working-time setting. The static helper wraps the three strings in an
 * instance, serializes it with an XStream that reads the aliases from annotations, and prepends an
 * XML declaration.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

@XStreamAlias("WorkTimeSetting")
public class WorkTimeSetting {
	@XStreamAlias("workDay")
	public String workDay;
	@XStreamAlias("startTime")
	public String startTime;
	@XStreamAlias("endTime")
	public String endTime;
	/**
	 * Holds the XML declaration rather than a namespace. It is public, static and not final, so
	 * changing it changes every later output.
	 */
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	
	public WorkTimeSetting(String workDay,String startTime,String endTime){
		this.workDay=workDay;
		this.startTime=startTime;
		this.endTime=endTime;
	}
	
	public static String getWorkTimeSetting(String workDay,String startTime,String endTime) {
		WorkTimeSetting workTimeSetting=new WorkTimeSetting( workDay, startTime, endTime);
		XStream xs = new XStream(new DomDriver());
		// Without this, XStream would name elements after the class and fields instead of the
		// aliases.
		xs.autodetectAnnotations(true);
		return xmlns + xs.toXML(workTimeSetting);
	}
	
	public static void main(String args[]){
		// Prints one sample, days 1 to 7 from "08" to "18", after a literal prefix.
		System.out.println("ddddd"+getWorkTimeSetting("1,2,3,4,5,6,7","08","18"));
	}
}
