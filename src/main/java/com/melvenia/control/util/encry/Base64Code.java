package com.melvenia.control.util.encry;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of UTF-8 text, as the request fields and file names carry it.
 */
public class Base64Code {

	public static String encodedBase64(String text) {
		if (text == null) {
			return "";
		}
		try {
			return encodedBase64(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String encodedBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decodedBase64(String text) {
		if (text == null) {
			return "";
		}
		try {
			return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
