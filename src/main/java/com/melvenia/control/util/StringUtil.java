package com.melvenia.control.util;

/**
 * 字符串判断的工具方法类
 */
public class StringUtil {

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * null、"" 或只含空白为空
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
