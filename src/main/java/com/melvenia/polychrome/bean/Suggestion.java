/*
 * Builds the XML body of a feedback request. The constructor Base64-encodes the text, and
 * getSuggestion serializes the object and puts the XML declaration in front. The result is a
 * single Suggestion element whose text is the encoded feedback.
 */
package com.melvenia.polychrome.bean;

import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * @功能描述 意见反馈请求xml文件
 */
@XStreamAlias("Suggestion")
@XStreamConverter(value = ToAttributedValueConverter.class, strings = { "suggestion" })
public class Suggestion {
	// ToAttributedValueConverter, with suggestion named as the value field, writes this field as
	// the element's own text rather than as a child element; any other instance fields would
	// become attributes.
	public String suggestion;
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public Suggestion(String suggestion) {
		// Stores the Base64 text, not the plain text. setSuggestion stores its
		// argument unchanged, so already-encrypted text passed here would be encrypted twice.
		setSuggestion(Base64Code.encodedBase64(suggestion));
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public static String getSuggestion(String content) {
		Suggestion mSuggestion = new Suggestion(content);
		XStream xFlash = new XStream(new DomDriver());
		xFlash.autodetectAnnotations(true);
		String xml = xFlash.toXML(mSuggestion);
		return xmlns + xml;

	}

	public static void main(String[] args) {
		System.out.println(getSuggestion("软件更新 "));
	}

}
