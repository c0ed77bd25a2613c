/*
 * Holds the XML helpers used by ResultFetcher: one picks the error message shown to the user, the
 * other maps an XML body onto an existing bean with XStream.
 */
package com.melvenia.control.request;

import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.util.PrintLog;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class XmlParser {
	
	public static ErrorXMLException buildErrorException(List<String> resultValue) {
		ErrorXMLException xmlException = new ErrorXMLException();
		// A non-empty list means some reply arrived, so the message points at a server-side fault;
		// null or empty gets the network-trouble message.
		if(null != resultValue && 0 < resultValue.size() ) {
			xmlException.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else {
			xmlException.setText("咦，网络好像不给力，请稍后重试~");
		}
		return xmlException;
	}
	
	/**
	 * Fills `object` from the XML and returns it. Only whitelisted types may be created:
	 * primitives, arrays, null, collections, maps, String, the target classes and anything under
	 * com.melvenia.control.bean.
	 */
	public static Object fromXml(Class<?> type,String xml,Object object)
	{
		PrintLog.i("type.getName()",type.getClass()+"    root:"+object.getClass());
		PrintLog.i("root.toString()", object.toString());
		// A new XStream is built on each call, so permissions and annotation aliases are not
		// shared between target types.
		XStream xmlStream = new XStream(new DomDriver());
		// NONE clears every permission first; the allowances added after it form the whole list,
		// so it must stay before them.
		xmlStream.addPermission(NoTypePermission.NONE);
		xmlStream.addPermission(NullPermission.NULL);
		xmlStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xmlStream.addPermission(ArrayTypePermission.ARRAYS);
		xmlStream.allowTypeHierarchy(Collection.class);
		xmlStream.allowTypeHierarchy(Map.class);
		xmlStream.allowTypeHierarchy(Map.Entry.class);
		xmlStream.allowTypes(new Class[] { String.class, type, object.getClass() });
		xmlStream.allowTypesByWildcard(new String[] { "com.melvenia.control.bean.**" });
		// Annotations on type set the element aliases; fromXML then fills the given object in
		// place and returns it.
		xmlStream.processAnnotations(type);
		return xmlStream.fromXML(xml, object);
	}
}
