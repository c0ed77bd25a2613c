package com.melvenia.loginsdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密文为大写十六进制字符串
 */
public class AESUtils {

	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

	/**
	 * A null text or a failure gives null.
	 */
	public static String encrypt(String key, String text) {
		if (key == null || text == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			StringBuilder sb = new StringBuilder();
			for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
				sb.append(MD5Digest.byteHEX(b));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Text that was not encrypted under this key gives null.
	 */
	public static String decrypt(String key, String hex) {
		if (key == null || hex == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(MD5Digest.hex2byte(hex)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
