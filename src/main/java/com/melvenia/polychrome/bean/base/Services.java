/*
 * Builds the services XML for a subscription flag: getServices wraps the value in a Services
 * object, serializes it with a fresh XStream that detects annotations, and prepends an XML
 * declaration.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

@XStreamAlias("services")
public class Services {

	/**
	 * Holds the XML declaration; getServices prepends it with no newline, unlike Suggestion.
	 */
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	/**
	 * 0:免费版 1:收费版
	 */
	@XStreamAlias("subscription")
	public String subscription;

	/**
	 * For "1" the result is the declaration followed by a services element wrapping a subscription
	 * element whose text is 1.
	 */
	public static String getServices(String subscription) {
		Services services = new Services(subscription);
		XStream x = new XStream(new DomDriver());
		x.autodetectAnnotations(true);
		return xmlns + x.toXML(services);
	}

	public static void main(String[] args) {
		System.out.println(getServices("1"));
	}

	public Services() {
	}

	public Services(String subscription) {
		this.setSubscription(subscription);
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

}
