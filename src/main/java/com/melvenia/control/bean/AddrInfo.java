/*
 * Builds the XML request body for a user's shipping address. The constructor encodes the name and
 * address, and getAddrInfo serializes a new instance with XStream and puts the XML declaration in
 * front.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

@XStreamAlias("AddrInfo")
public class AddrInfo {

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	@XStreamAlias("userName")
	public String userName;

	@XStreamAlias("address")
	public String address;

	@XStreamAlias("phone")
	public String phone;

	@XStreamAlias("zipCode")
	public String zipCode;

	/**
	 * userName and address go through Setting.getSpecialString and then Base64 encoding before
	 * they are stored, while phone and zipCode are stored as given.
	 */
	public AddrInfo(String userName, String address, String phone, String zipCode) {

		this.userName = Base64Code.encodedBase64(Setting
				.getSpecialString(userName));
		this.address = Base64Code.encodedBase64(Setting
				.getSpecialString(address));
		this.phone = phone;
		this.zipCode = zipCode;
	}

	static public String getAddrInfo(String userName, String address,
			String phone, String zipCode) {
		AddrInfo topClient = new AddrInfo(userName, address, phone, zipCode);
		// With autodetectAnnotations on, the XStreamAlias names become the element names, so the
		// root is AddrInfo rather than the fully qualified class name.
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(topClient);
	}
}
