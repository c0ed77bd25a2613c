package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 彩像列表
 */
@XStreamAlias("CRSProfileList")
public class CRSProfileList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "CRSProfile")
	public ArrayList<CRSProfile> crsProfileList;

	public String getRange() {
		return range;
	}

	public ArrayList<CRSProfile> getCrsProfileList() {
		return crsProfileList;
	}

}
