/*
 * Turns a piece of text into an XML Suggestion document. The constructor passes the text through
 * Base64Code.encodedBase64, and getSuggestion(String) serializes the result with XStream and puts
 * an XML declaration in front.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

@XStreamAlias("Suggestion")
@XStreamConverter(value = ToAttributedValueConverter.class, strings = "suggestion")
public class Suggestion {
    /**
     * Added by hand because XStream's toXML output does not include an XML declaration.
     */
    public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    public String suggestion;

    /**
     * Stores the encoded form, so getSuggestion() returns the encoded text, not the input.
     */
    public Suggestion(String suggestion) {
        this.setSuggestion(Base64Code.encodedBase64(suggestion));
    }

    public static String getSuggestion(String suggestion) {

        Suggestion sugg = new Suggestion(suggestion);
        // Builds a new XStream instance on each call; autodetection makes it read the alias and
        // converter annotations on Suggestion before writing.
        XStream xstream = new XStream(new DomDriver());
        xstream.autodetectAnnotations(true);
        return xmlns + xstream.toXML(sugg);
    }

    /**
     * Prints the XML produced for a sample string.
     */
    public static void main(String[] args) {
        System.out.println(Suggestion.getSuggestion("软件更新 "));
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

}
