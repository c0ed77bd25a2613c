/*
 * Mood data response with result code, text, a set flag and the mood label list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * MyMoodResult:心情数据
 */
@XStreamAlias("MyMoodResult")
public class MyMoodResult {

	@XStreamAlias("resultCode")
	public String resultCode;

	@XStreamAlias("resultText")
	public String resultText;

	@XStreamAlias("isSetMood")
	public String isSetMood;

	/**
	 * True only for "1"; null, empty or any other value gives false.
	 */
	public boolean getSetMood() {
		if (isSetMood != null && !isSetMood.equals("")) {
			if (isSetMood.equals("1")) {
				return true;
			}
		}
		return false;
	}
	@XStreamAlias("moodLableList")
	public  MoodLableList moodLableList;
	/**
	 * New instances get a MoodLableList whose inner list is still null.
	 */
	public MyMoodResult(){
		moodLableList=new MoodLableList();
	}
	
}
