/*
 * Small string helpers: an empty check treating null as empty, a default for empty input, and a
 * weighted length. Example for getWeightedLength: "ab" plus one non-ASCII character is 0.5 + 0.5 +
 * 1 = 2; a lone "a" gives 0.5, which Math.round makes 1.
 */
package com.melvenia.help;

/**
 * 字符串操作的工具方法类
 */
final public class StringUtil2 {
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String s) {
		return (s == null || s.length() <= 0);
	}

	/**
	 * 判断字符串是否非空
	 */

	private static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * 如果输入串为空则返回输入的默认值
	 */
	private static String defaultIfEmpty(String s, String defaultStr) {
		return isEmpty(s) ? defaultStr : s;
	}

	/**
	 * 获取字符串的逻辑长度（ASCII字符计0.5，其他字符计1，四舍五入）
	 */
	private static long getWeightedLength(CharSequence input) {
		double valueLen = 0;
		for (int i = 0; i < input.length(); i++) {
			char temp = input.charAt(i);
			if (temp > 0 && temp < 127) {
				valueLen += 0.5;
			} else {
				valueLen += 1;
			}
		}
		return Math.round(valueLen);
	}
}
