package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 彩像内容列表
 */
@XStreamAlias("CRSProfileList")
public class CRSProfileList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "crsProfile")
	public ArrayList<CRSProfile> crsProfileList;

	public ArrayList<CRSProfile> getCrsProfileList() {
		return crsProfileList;
	}

	public void setCrsProfileList(ArrayList<CRSProfile> crsProfileList) {
		this.crsProfileList = crsProfileList;
	}
}
