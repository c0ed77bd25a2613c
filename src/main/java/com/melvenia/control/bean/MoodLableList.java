/*
 * Holds picture labels; each PicLable is a repeated picLable element directly under the list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("MoodLableList")
public class MoodLableList {
	
	@XStreamImplicit(itemFieldName = "picLable")
	public ArrayList<PicLable> moodLableList;

}
