/*
 * Holds CRSProfile entries, each a repeated crsProfile element directly under picList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("picList")
public class PicList {

	@XStreamImplicit(itemFieldName = "crsProfile")
	public ArrayList<CRSProfile> picList;

	public ArrayList<CRSProfile> getPicList() {
		return picList;
	}

	/**
	 * Stores the given list itself, so later changes to it show here.
	 */
	public void setPicList(ArrayList<CRSProfile> picList) {
		this.picList = picList;
	}
}
