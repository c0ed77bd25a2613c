package com.melvenia.polychrome.util;

/**
 * The screens of this package's version call the same string checks as com.melvenia.control.util.StringUtil.
 */
public class StringUtil extends com.melvenia.control.util.StringUtil {
}
