/*
 * Turns a list of contacts into an XML document string. getCxContacts wraps the list in a
 * CxContacts, has XStream read the class annotations, serializes the object and puts the XML
 * declaration in front of the result. main prints a sample with two entries.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 通讯录联系人xml文件
 */
@XStreamAlias("cxContacts")
public class CxContacts {
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	/**
	 * Implicit, so each entry is written as a cxContact element directly under cxContacts, with no
	 * element wrapping the list.
	 */
	@XStreamImplicit(itemFieldName = "cxContact")
	public List<CxContact> cxContactList;

	public CxContacts() {
	}

	public CxContacts(ArrayList<CxContact> cxContactList) {
		setCxContactList(cxContactList);
	}

	public List<CxContact> getCxContactList() {
		return cxContactList;
	}

	public void setCxContactList(List<CxContact> cxContactList) {
		this.cxContactList = cxContactList;
	}

	public static String getCxContacts(ArrayList<CxContact> cxContactList) {
		CxContacts mCxContacts = new CxContacts(cxContactList);
		// A new XStream is built on each call, and annotations must be detected before toXML, or
		// the aliases on these classes are not applied.
		XStream xFlash = new XStream(new DomDriver());
		xFlash.autodetectAnnotations(true);
		String xml = xFlash.toXML(mCxContacts);
		return xmlns + xml;
	}

	public static void main(String[] args) {
		ArrayList<CxContact> list = new ArrayList<CxContact>();
		list.add(new CxContact("10000000001"));
		list.add(new CxContact("10000000002"));
		System.out.println(getCxContacts(list));
	}
}
