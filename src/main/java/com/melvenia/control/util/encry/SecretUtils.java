package com.melvenia.control.util.encry;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地存储敏感字段的加解密(3DES)，同一明文总得到同一密文，可按密文查找
 */
public class SecretUtils {

	private static final String ALGORITHM = "DESede";

	private static final byte[] KEY = "melvenia.polychrome.2406".getBytes();

	public static String encryptMode(String src) {
		if (src == null) {
			return null;
		}
		try {
			SecretKey deskey = new SecretKeySpec(KEY, ALGORITHM);
			Cipher c1 = Cipher.getInstance(ALGORITHM);
			c1.init(Cipher.ENCRYPT_MODE, deskey);
			return Base64.encodeToString(c1.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return src;
	}

	/**
	 * 不是本类加密得到的值(如偏好中的默认值)原样返回
	 */
	public static String decryptMode(String src) {
		if (src == null) {
			return null;
		}
		try {
			SecretKey deskey = new SecretKeySpec(KEY, ALGORITHM);
			Cipher c1 = Cipher.getInstance(ALGORITHM);
			c1.init(Cipher.DECRYPT_MODE, deskey);
			return new String(c1.doFinal(Base64.decode(src, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return src;
		}
	}
}
