/*
 * Wraps a piece of text in the CaiyinContent XML element: the constructor trims it, passes it
 * through Setting.getSpecialString and stores the Base64Code result, and getRelevanceRequest
 * serialises that object with XStream behind the static XML declaration.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

@XStreamAlias("CaiyinContent")
public class CaiyinContent {

    @XStreamAlias("text")
    public String content;
    public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    public CaiyinContent(String content) {

        // Trimming is skipped for null or empty input, so null reaches the filter and encoder
        // unchanged.
        if (content != null && !content.equals("")) {
            content = content.trim();
        }
        // 过滤特殊字符
        content = Setting.getSpecialString(content);
        setContent(Base64Code.encodedBase64(content));
    }

    public String getContent() {
        return content;
    }

    public static String getRelevanceRequest(String content) {
        CaiyinContent caiyinContent = new CaiyinContent(content);
        XStream xstream = new XStream(new DomDriver());
        // Needed so the aliases apply; without it XStream names the root element and child after
        // the class and field names. The static xmlns field is not serialised.
        xstream.autodetectAnnotations(true);
        return xmlns + xstream.toXML(caiyinContent);
    }

    public static void main(String[] args) {
        System.out.println(getRelevanceRequest("aaaaaaa"));
    }

    public void setContent(String content) {
        this.content = content;
    }
}
