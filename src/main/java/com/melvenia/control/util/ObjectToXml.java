package com.melvenia.control.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * 对象按其 XStream 注解转成请求报文 XML
 */
public class ObjectToXml {
	public static String toXML(Object obj) {
		XStream xstream = new XStream(new DomDriver());
		xstream.processAnnotations(obj.getClass());
		return xstream.toXML(obj);
	}
}
