package com.melvenia.control.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Converts Chinese characters to pinyin and lets any other character through unchanged.
 */
public class HanziHelper {
	/**
	 * Shared by all calls: pinyin with no tone digits, ü kept as the Unicode character, lower
	 * case.
	 */
	private static HanyuPinyinOutputFormat format = null;
	
	static {
		format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
	}
	
	/**
	 * 单个汉字转拼音
	 */
	public static String char2Pinyin(char c) {
		String[] pinyin = null;
		try {
			pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		// pinyin4j gives null (2.5.1: an empty array) for characters it has no reading for, such
		// as Latin letters or digits, so those are returned as they are.
		if (pinyin == null || pinyin.length == 0) return Character.toString(c);
		// A character with several readings always uses the first one.
		return pinyin[0];
	}
	
	/**
	 * 英文 汉字转拼音
	 */
	public static String words2Pinyin(String s) {
		// Each character is converted separately and joined with no separator. For example, "a中"
		// becomes "azhong".
		StringBuilder sb = new StringBuilder();
		char[] cList = s.toCharArray();
		for (char c : cList) {
			sb.append(char2Pinyin(c));
		}
		return sb.toString();
	}
	
}
