package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;
import java.util.ArrayList;

/**
 * 内容Id列表（关联查询的请求报文）
 */
@XStreamAlias("ContentIdList")
public class ContentIdList {

	@XStreamImplicit(itemFieldName = "ContentId")
	public ArrayList<String> contentIdList;

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public static String getRelevanceRequest(ArrayList<String> contentIdList) {
		ContentIdList request = new ContentIdList();
		request.contentIdList = contentIdList;
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(request);
	}
}
