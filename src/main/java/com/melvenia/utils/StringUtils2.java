/*
 * String helpers: resource lookups through the context from PushService.getContext, empty checks,
 * an estimate of display width, and pattern checks for digits, mobile numbers and email addresses.
 */
package com.melvenia.utils;

import com.melvenia.pushSdk.PushService;

import java.util.regex.Pattern;

public final class StringUtils2 {
	private static String getString(int resId) {
		return PushService.getContext().getResources().getString(resId);
	}

	private static String getFormattedString(int resId, Object... formatArgs) {
		return PushService.getContext().getString(resId, formatArgs);
	}

	private static boolean isEmpty(String str) {
		return str == null || str.length() <= 0;
	}

	private static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	private static String defaultIfEmpty(String str, String defaultStr) {
		return isEmpty(str) ? defaultStr : str;
	}

	/**
	 * Characters with codes from 1 to 126 count as half and all others as one, and the total is
	 * rounded: "abc" gives 1.5 and rounds to 2, and "ab" plus one CJK character gives 2.
	 */
	private static long getDisplayLength(CharSequence text) {
		double len = 0;
		for (int i = 0; i < text.length(); i++) {
			if ((int) text.charAt(i) > 0 && (int) text.charAt(i) < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}

	private static boolean isDigits(String str) {
		// An optional leading plus, then one or more digits; matches() requires the whole string
		// to fit, and str must be non-null.
		Pattern pattern = Pattern.compile("^(\\+)?[0-9]+");
		return pattern.matcher(str).matches();
	}

	private static boolean isMobileNumber(String phone) {
		if (phone == null) {
			return false;
		}
		// Exactly 11 digits, starting with 1 and with a second digit of 3, 4, 5 or 8.
		return phone.matches("^1[3458][0-9]\\d{8}$");
	}

	public static boolean isEmail(String email) {
		if (email == null) {
			return false;
		}
		if (email.matches("^\\w([^.@]*)(\\.[^.@]+)*@(\\w[^.@]*\\.)+\\w{2,4}$")) {
			return true;
		} else {
			return false;
		}
	}
}
