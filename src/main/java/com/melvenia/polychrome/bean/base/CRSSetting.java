/*
 * Builds the XML request body for a settings change. The constructor copies mode, content id,
 * template id and timing, passes the greeting through AppConfig.normalizeText and
 * TextCodec.encode, and wraps the buddy numbers in a MsisdnList. getCRSSetting then serialises
 * that object with XStream and prefixes the XML declaration. The setters store values as given, so
 * a greeting set through setGreeting skips the encoding.
 */
package com.melvenia.polychrome.bean.base;

import com.melvenia.polychrome.common.codec.TextCodec;
import com.melvenia.util.AppConfig;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

/**
 * @Description: 普通用户设置请求的XML构建
 * 
 */
@XStreamAlias("CRSSetting")
public class CRSSetting {

	/**
	 * Prepended to every string getCRSSetting returns, since toXML writes no declaration of its
	 * own.
	 */
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/**
	 * Written as a mode attribute on the <CRSSetting> root instead of as a child element.
	 */
	@XStreamAsAttribute
	public String mode;

	@XStreamAlias("cid")
	public String cid;

	@XStreamAlias("greeting")
	public String greeting;

	@XStreamAlias("templateId")
	public String templateId;

	@XStreamAlias("timing")
	public String timing;

	@XStreamAlias("buddies")
	public MsisdnList buddies;

	public CRSSetting(String mode, String cid, String greeting,
			String templateId, String timing, ArrayList<String> buddyList) {
		super();
		this.buddies = new MsisdnList();
		this.mode = mode;
		this.cid = cid;
		this.greeting = TextCodec.encode(AppConfig.normalizeText(greeting));
		this.templateId = templateId;
		this.timing = timing;
		this.buddies.setMsisdnlist(buddyList);
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTiming() {
		return timing;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}

	public MsisdnList getBuddies() {
		return buddies;
	}

	public void setBuddies(MsisdnList buddies) {
		this.buddies = buddies;
	}

	public static String getCRSSetting(String mode, String cid, String greeting,
			String templateId, String timing, ArrayList<String> buddyList) {
		CRSSetting cRSSetting = new CRSSetting(mode, cid, greeting, templateId,
				timing, buddyList);
		// Each call creates a new XStream; autodetectAnnotations makes it apply the aliases and
		// the attribute marking on this class and on the nested buddies object.
		XStream xStream = new XStream(new DomDriver());
		xStream.autodetectAnnotations(true);
		return xmlns + xStream.toXML(cRSSetting);
	}

	public static void main(String[] args) {
		ArrayList<String> t = new ArrayList<String>();
		t.add("1");
		t.add("2");
		t.add("3");
		System.out.println(getCRSSetting("1", "2", "", "4", "5", t));
	}
}
