package com.melvenia.control.util.encry;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名
 */
public class Signature {

	/**
	 * 请求头 Authorization 的签名：以 key 为密钥，对 "data\nvalue\nmethod" 做 HmacSHA1，Base64 编码
	 */
	public static String getSignature(String key, String data, String value, String method) {
		String content = data + "\n" + value + "\n" + method;
		return hmacSha1(key, content);
	}

	/**
	 * 登录地址的密码参数
	 */
	public static String getPasswordSignature(String password) {
		return "password=" + Snippet.md5Encode(password);
	}

	/**
	 * IMSI / IMEI 的摘要，不上传明文
	 */
	public static String getIMEISignature(String imei) {
		return Snippet.md5Encode(imei);
	}

	/**
	 * 骚扰号码库以号码摘要为键
	 */
	public static String getHarassMobileSignature(String mobile) {
		return Snippet.md5Encode(mobile);
	}

	/**
	 * 单点登录报文：以 key 的前 24 字节为 3DES 密钥加密，Base64 URL 安全编码
	 */
	public static String cipherSSO(String key, String message) throws Exception {
		byte[] keyBytes = new byte[24];
		byte[] src = key.getBytes("UTF-8");
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
		return Base64.encodeToString(cipher.doFinal(message.getBytes("UTF-8")),
				Base64.URL_SAFE | Base64.NO_WRAP);
	}

	private static String hmacSha1(String key, String content) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((key == null ? "" : key).getBytes("UTF-8"), "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
