/*
 * Serializable polychrome record mapped from JSON: identity, type, vote and attention counts,
 * price, image URLs and subscription id. It also carries local-only fields and a selection flag
 * for list screens.
 */
package com.melvenia.polychrome.bean.poly;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 色环信息
 * 
 */
public class PolyInfo implements Serializable {
	
	
	@JsonProperty("polyid")
	public String polyid;
	@JsonProperty("name")
	public String name;
	@JsonProperty("typeid")
	public String typeid;
	@JsonProperty("typename")
	public String typename;
	/**
	 * description, favid, type, createtime and set_time have no JsonProperty annotation, so as
	 * public fields they bind by their own names.
	 */
	public String description;
	@JsonProperty("support")
	public String support;
	@JsonProperty("oppose")
	public String oppose;
	@JsonProperty("attention")
	public String attention;
	@JsonProperty("price")
	public String price;
	@JsonProperty("thumbnail")
	public String thumbnail;
	@JsonProperty("bigimage")
	public String bigimage;
	@JsonProperty("smallimage")
	public String smallimage;
	@JsonProperty("posterimage")
	public String posterimage;
	@JsonProperty("subscribeid")
	public String subscribeid;
	public String favid;
	
	/**
	 * Stays "0" when the JSON omits "property".
	 */
	@JsonProperty("property")
	public String property="0";
	
	public String type;
	
	public String createtime;
	
	public String set_time;

	private boolean check = false;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
