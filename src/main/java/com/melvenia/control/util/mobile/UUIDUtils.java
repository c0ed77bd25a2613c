package com.melvenia.control.util.mobile;

import java.util.UUID;

/**
 * Random ids for devices that report none.
 */
public class UUIDUtils {

	/**
	 * A random id of the given length, from UUID hex digits.
	 */
	public static String getUniqueId(int length) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length) {
			sb.append(UUID.randomUUID().toString().replace("-", ""));
		}
		return sb.substring(0, length);
	}
}
