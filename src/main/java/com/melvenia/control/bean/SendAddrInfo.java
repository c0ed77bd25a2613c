/*
 * Builds the XML request for a delivery address. The constructor encodes the name and address,
 * getRelevanceRequest serializes the bean through XStream annotations, and it prefixes an XML
 * declaration.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.Serializable;

@XStreamAlias("SendAddrInfo")
public class SendAddrInfo implements Serializable {
	
	/**
	 *  xml请求头
	 */
	public  static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	
	@XStreamAlias("userName")
	public String userName;
	
	@XStreamAlias("address")
	public String address;	
	
	@XStreamAlias("phone")
	public String phone;
	
	@XStreamAlias("addressId")
	public String addressId;
	
	@XStreamAlias("isDefault")
	public String isDefault;
	
	@XStreamAlias("zipCode")
	public String zipCode;
	
	
	/**
	 * Parameter order puts zipCode before addressId, unlike the field order; swapping arguments
	 * silently swaps these values.
	 */
	public SendAddrInfo(String userName,String address,String phone,String zipCode,String addressId,String isDefault){
		// userName and address pass through Setting.getSpecialString and then Base64, so the bean
		// and the XML hold encoded text. phone, zipCode, addressId and isDefault are stored as
		// given.
		this.userName = Base64Code.encodedBase64(Setting.getSpecialString(userName));
		this.address = Base64Code.encodedBase64(Setting.getSpecialString(address));
		this.phone = phone;
		this.addressId = addressId;
		this.isDefault = isDefault;
		this.zipCode = zipCode;
	}
	
	public static String getRelevanceRequest(String userName,String address,String phone,String zipCode,String addressId,String isDefault) {
		SendAddrInfo addreddInfo = new SendAddrInfo(userName,address,phone,zipCode,addressId,isDefault);
		// A new XStream is built on each call. autodetectAnnotations makes the @XStreamAlias names
		// apply when serializing, without registering the class first.
		XStream xStream = new XStream(new DomDriver());
		xStream.autodetectAnnotations(true);
		return xmlns + xStream.toXML(addreddInfo);
	}
	/**
	 * Prints one sample request built from fixed argument values.
	 */
	public static void main(String[] args){
		System.out.println(SendAddrInfo.getRelevanceRequest("haoyou ", "dddddd", "1000000000", "355012", "12", "1"));
		
	}
}
