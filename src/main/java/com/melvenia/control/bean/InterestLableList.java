package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;
import java.util.ArrayList;

/**
 * 兴趣标签Id列表（提交兴趣标签的请求报文）
 */
@XStreamAlias("interestLableList")
public class InterestLableList {

	@XStreamImplicit(itemFieldName = "lableId")
	public ArrayList<String> lableIdList;

	/**
	 * toXML writes no declaration, so this header is prepended to the output.
	 */
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/**
	 * Builds the request body: one lableId element per id under interestLableList.
	 */
	public static String getRelevanceRequest(ArrayList<String> lableIdList) {
		InterestLableList request = new InterestLableList();
		request.lableIdList = lableIdList;
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(request);
	}
}
