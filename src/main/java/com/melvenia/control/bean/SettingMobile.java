package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;
import java.util.ArrayList;

/**
 * 对一组资源设置同一个开关项的请求报文
 */
@XStreamAlias("settingMobile")
public class SettingMobile {

	@XStreamImplicit(itemFieldName = "resourceId")
	public ArrayList<String> resourceIdList;

	@XStreamAlias("setupKey")
	public String setupKey;

	@XStreamAlias("setupValue")
	public String setupValue;

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public static String getRelevanceRequest(ArrayList<String> resourceIdList, String setupKey, String setupValue) {
		SettingMobile request = new SettingMobile();
		request.resourceIdList = resourceIdList;
		request.setupKey = setupKey;
		request.setupValue = setupValue;
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(request);
	}
}
