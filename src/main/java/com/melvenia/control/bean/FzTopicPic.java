/*
 * XStream-mapped picture item of a topic, with media URL, file extension, campaign text and
 * counters all held as strings. getPicType derives a picture-type code from the extension for
 * display.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("FzTopicPic")
public class FzTopicPic implements Serializable {
	
	private static final long serialVersionUID = -7208524222429804335L;
	@XStreamAlias("mediaId")
	public String mediaId;
	@XStreamAlias("mediaUrl")
	public String mediaUrl;
	@XStreamAlias("picExtname")
	public String picExtname;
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
	
	/**
	 * Starts at "0", so null, empty, jpg, png and any unknown extension all give "0"; only gif, in
	 * any letter case, gives "1". For example "GIF" gives "1" and "bmp" gives "0".
	 */
	public String getPicType(){
		//0 jpg 或者 png
		//1 gif
		String picType = "0";
		if((picExtname!=null) && (!picExtname.equals(""))
				&& ( picExtname.toLowerCase().equals("jpg") || picExtname.toLowerCase().equals("png") )){
			picType = "0";
		}
		else if((picExtname!=null) && (!picExtname.equals("")) && picExtname.toLowerCase().equals("gif")) {
			picType = "1";
		}
		return picType;
	}
}
