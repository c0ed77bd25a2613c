/*
 * XStream bean for one search hit: a type string plus four nested payload fields. This class does
 * not enforce which of them are filled.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SearchInfo")
public class SearchInfo {

	@XStreamAlias("type")
	public String type;
	
	@XStreamAlias("crsProfile")
	public CRSProfile crsProfile;
	
	@XStreamAlias("videoInfo")
	public VideoInfo videoInfo;
	
	@XStreamAlias("content")
	public Content content;
	
	@XStreamAlias("box")
	public Box box;

}
