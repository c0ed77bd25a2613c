/*
 * Produces a Suggestion XML document: the constructor Base64-encodes the given text through
 * Base64Code, and getSuggestion serializes the object with XStream after an XML declaration line.
 */
package com.melvenia.polychrome.bean.base;

import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * ToAttributedValueConverter writes the suggestion field as the element's text, so the output is
 * one Suggestion element holding the encoded text.
 */
@XStreamAlias("Suggestion")
@XStreamConverter(value = ToAttributedValueConverter.class, strings = { "suggestion" })
public class Suggestion {
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public String suggestion;

	public static String getSuggestion(String suggestion) {
		Suggestion s = new Suggestion(suggestion);
		XStream x = new XStream(new DomDriver());
		x.autodetectAnnotations(true);
		return xmlns + x.toXML(s);
	}

	public static void main(String[] args) {
		System.out.println(getSuggestion("软件更新 "));
	}

	// The field holds the encoded form, so getSuggestion() returns encoded text, while
	// setSuggestion stores its argument as given.
	public Suggestion(String suggestion) {
		setSuggestion(Base64Code.encodedBase64(suggestion));
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

}
