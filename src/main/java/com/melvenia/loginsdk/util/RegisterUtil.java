package com.melvenia.loginsdk.util;

/**
 * 注册时的账号校验
 */
public class RegisterUtil {

	public static boolean vaildPhoneNumber(String phone) {
		return Utils.checkPhoneNumber(phone);
	}

	public static boolean vaildEmailAddress(String email) {
		return Utils.checkEmailAddress(email);
	}
}
