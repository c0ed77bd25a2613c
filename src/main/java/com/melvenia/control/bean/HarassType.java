/*
 * Holds one harass category read from XML by XStream: id, name, thumbnail and background URLs and
 * an order value, all kept as strings, plus three extra fields handled through accessors.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("HarassType")
public class HarassType {
	
	@XStreamAlias("typeId")
	public String typeId;
	
	@XStreamAlias("typeName")
	public String typeName;
	
	@XStreamAlias("typeThumbnailUrl")
	public String typeThumbnailUrl;
	
	@XStreamAlias("typeBackgroundUrl")
	public String typeBackgroundUrl;
	
	@XStreamAlias("sysOrder")
	public String sysOrder;
	
	/**
	 * custom and marknum carry no XStream alias, so XStream would use the field names themselves
	 * as element names.
	 */
	private String custom;
	
	private String marknum;
	
	public String getMarknum() {
		return marknum;
	}

	public void setMarknum(String marknum) {
		this.marknum = marknum;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	/**
	 * Selection flag, false until setSelect changes it.
	 */
	private boolean isSelect  =  false;

	public boolean isSelect() {
		return isSelect;
	}
	

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
