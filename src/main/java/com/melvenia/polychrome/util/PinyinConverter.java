package com.melvenia.polychrome.util;

import com.melvenia.control.util.HanziHelper;

/**
 * 汉字转拼音(其他字符原样)，同 HanziHelper
 */
public class PinyinConverter {

	public static String toPinyin(String s) {
		return HanziHelper.words2Pinyin(s);
	}
}
