package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;
import java.util.ArrayList;

/**
 * 设置Id列表（删除设置的请求报文）
 */
@XStreamAlias("settingIdList")
public class SettingIdList {

	@XStreamImplicit(itemFieldName = "settingId")
	public ArrayList<String> settingIdList;

	/**
	 * toXML writes no declaration, so this header is prepended to the output.
	 */
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/**
	 * Builds the request body: one settingId element per id under settingIdList.
	 */
	public static String getRelevanceRequest(ArrayList<String> settingIdList) {
		SettingIdList request = new SettingIdList();
		request.settingIdList = settingIdList;
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(request);
	}
}
