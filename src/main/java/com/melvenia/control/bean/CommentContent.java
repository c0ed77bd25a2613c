/*
 * Builds the XML body sent for a comment: the text passes through Setting.getSpecialString, is
 * Base64-encoded, and is placed between Comment tags after the UTF-8 declaration.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;

public class CommentContent {

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public static String getRelevanceRequest(String conentString) {

		String request = xmlns;
		String str = "<Comment>\n";
		String encodedBase64 = Base64Code.encodedBase64(Setting
				.getSpecialString(conentString));
		str += encodedBase64 + "\n";
		str += "</Comment>";
		request += str;

		return request;
	}

	public static void main(String[] args) {
		System.out.println(getRelevanceRequest("我的啊 "));
	}
}
