/*
 * Builds the XML request body listing phone contacts: the constructor stores the list passed in as
 * is, and getCxContacts serialises it with XStream after the declaration in xmlns. main prints the
 * result for two sample numbers.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 注册和查询PUNCH接口
 * 
 */
@XStreamAlias("cxContacts")
public class CxContacts {

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/**
	 * Implicit collection, so each entry appears as <cxContact><Phone>…</Phone></cxContact>
	 * directly under <cxContacts>, with no wrapping element.
	 */
	@XStreamImplicit(itemFieldName = "cxContact")
	public List<CxContact> cxContactList;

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

	public static String getCxContacts(ArrayList<CxContact> cxContactList) {
		// Each call creates a new XStream; autodetectAnnotations is needed for the aliases and the
		// implicit-list marking to apply.
		CxContacts pCxContacts = new CxContacts(cxContactList);
		XStream xStream = new XStream(new DomDriver());
		xStream.autodetectAnnotations(true);
		return xmlns + xStream.toXML(pCxContacts);
	}

	public static void main(String[] args) {
		ArrayList<CxContact> t = new ArrayList<CxContact>();
		CxContact c1 = new CxContact("13900000001");
		CxContact c2 = new CxContact("13900000002");
		t.add(c1);
		t.add(c2);
		System.out.println(getCxContacts(t));
	}

	public List<CxContact> getCxContactList() {
		return cxContactList;
	}

	public void setCxContactList(List<CxContact> cxContactList) {
		this.cxContactList = cxContactList;
	}

}
