/*
 * Builds the XML sent with a list of CxContact entries: getCxContacts wraps the caller's list,
 * held by reference and not copied, in a CxContacts and has XStream write it with annotations read
 * at run time, then prefixes the UTF-8 declaration. Because the list is implicit, each entry
 * appears as a cxContact element directly under cxContacts, with no wrapper; what each entry
 * contains depends on CxContact's own mapping. main prints a sample with two numbers.
 */
package com.melvenia.control.bean;

import com.melvenia.polychrome.bean.CxContact;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 向服务的那边发送的具体报文
 * <?xml version=" " ? > <cx contacts>
 * <cx contact> <contact number> "(电话号码)"</contact number> <call log>
 * "2011/05/23(打电话的时间)"</call log> ...</cx contact> ...
 * </cx contacts> <cx contacts>为根元素
 * <cx contact>中嵌套<contact number>和<call log>
 */

@XStreamAlias("cxContacts")
public class CxContacts {

	public CxContacts(ArrayList<CxContact> cxContactList) {
		super();
		this.setCxContactList(cxContactList);
	}

	/**
	 * Leaves cxContactList null until setCxContactList is called.
	 */
	public CxContacts() {
		super();
	}

	@XStreamImplicit(itemFieldName = "cxContact")
	public List<CxContact> cxContactList;
	
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	
	
	public static String getCxContacts(ArrayList<CxContact> cxContactList) {
		
		CxContacts cxContacts = new CxContacts(cxContactList);
		
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		
		return xmlns + xstream.toXML(cxContacts);
	}
	
	public static void main(String[] args) {
		ArrayList<CxContact> cxContactList = new ArrayList<CxContact>();
		cxContactList.add(new CxContact("13800000001"));
		cxContactList.add(new CxContact("13800000002"));
		
		System.out.println(getCxContacts(cxContactList));
	}

	public List<CxContact> getCxContactList() {
		return cxContactList;
	}

	public void setCxContactList(List<CxContact> cxContactList) {
		this.cxContactList = cxContactList;
	}

}
