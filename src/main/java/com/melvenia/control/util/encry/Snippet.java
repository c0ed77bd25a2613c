package com.melvenia.control.util.encry;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class Snippet {

	/**
	 * 字符串的 MD5，32 位小写十六进制
	 */
	public static String md5Encode(String inStr) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md5.digest(inStr.getBytes("UTF-8"));
			StringBuilder hexValue = new StringBuilder();
			for (byte b : md5Bytes) {
				int val = b & 0xff;
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
