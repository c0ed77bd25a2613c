package com.melvenia.control.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class XmlToObject {
	public Object saxObject(Class<?> c,String xmlStr,Object root) {
		XStream xstream = new XStream(new DomDriver());
		// Default security is set first. After that, only c's type hierarchy and types under
		// com.melvenia can be created from the XML.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypeHierarchy(c);
		xstream.allowTypesByWildcard(new String[] { "com.melvenia.**" });
		xstream.processAnnotations(c);
		// The values from the XML are written into root.
		return xstream.fromXML(xmlStr,root);
	}
}
