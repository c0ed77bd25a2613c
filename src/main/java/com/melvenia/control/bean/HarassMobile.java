/*
 * XStream-mapped harassment-number entry: number, description and type details from aliased
 * elements, plus guishudi and date, private fields with no alias that are read and written through
 * accessors.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("HarassMobile")
public class HarassMobile implements Serializable{

	/**
	 * Fixed, so serialized instances stay readable after compatible rebuilds.
	 */
	private static final long serialVersionUID = -7496181134501152637L;
	
	@XStreamAlias("mobile")
	public String mobile;
	@XStreamAlias("mobileDes")
	public String mobileDes;
	//自建辅助字段
	private String guishudi;
	private String date;
	
	@XStreamAlias("typeName")
	public String typeName;
	@XStreamAlias("typeThumbnailUrl")
	public String typeThumbnailUrl;
	@XStreamAlias("typeBackgroundUrl")
	public String typeBackgroundUrl;
	@XStreamAlias("typeId")
	public String typeId;
	
	
	/**
	 * 获取类型对应的归属地
	 * @return
	 */
	public String getGuishudi() {
		return guishudi;
	}
	/**
	 * 设置类型对应的归属地
	 * @param guishudi
	 */
	public void setGuishudi(String guishudi) {
		this.guishudi = guishudi;
	}
	
	/**
	 * 获取类型对应的日期
	 * @return
	 */
	public String getDate() {
		return date;
	}
	/**
	 * 设置类型对应的日期
	 * @param date
	 */
	public void setDate(String date) {
		this.date = date;
	}
	
	
}
