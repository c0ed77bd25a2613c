package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;
import java.util.ArrayList;

/**
 * 内容Id列表（删除、关联查询的请求报文）
 */
@XStreamAlias("contentIdList")
public class ContentIdList {

	@XStreamImplicit(itemFieldName = "contentId")
	public ArrayList<String> contentIdList;

	/**
	 * toXML writes no declaration, so this header is prepended to the output.
	 */
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/**
	 * Builds the request body: one contentId element per id under contentIdList.
	 */
	public static String getRelevanceRequest(ArrayList<String> contentIdList) {
		ContentIdList request = new ContentIdList();
		request.contentIdList = contentIdList;
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(request);
	}
}
