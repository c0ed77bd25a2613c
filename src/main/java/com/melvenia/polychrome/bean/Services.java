/*
 * Builds the XML body of a subscription request. getServices puts the given value into the
 * subscription child of a services element, serializes it with XStream and puts the XML
 * declaration in front. main prints the result for the value 1.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * @功能描述 订购请求xml文件
 */
@XStreamAlias("services")
public class Services {
	/**
	 * The declaration has no trailing newline, unlike the ones in CxContacts and Suggestion, so
	 * the services tag follows it on the same line.
	 */
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	@XStreamAlias("subscription")
	public String subscription;

	public Services() {
	}

	public Services(String subscription) {
		setSubscription(subscription);
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	public static String getServices(String subscription) {
		Services mServices = new Services(subscription);
		XStream xFlash = new XStream(new DomDriver());
		xFlash.autodetectAnnotations(true);
		String xml = xFlash.toXML(mServices);
		return xmlns + xml;
	}

	public static void main(String[] args) {
		System.out.println(getServices("1"));
	}
}
