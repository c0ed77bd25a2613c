package com.melvenia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 推送用的日期格式与连接参数有效期
 */
public final class DateFormatter {

	/** 连接参数的有效期：一天 */
	private static final long CONN_VALID_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * 按天的日期，如 2015-03-01，可按文本比较先后
	 */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	public static String formatNow(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/**
	 * connTime 取得的连接参数到 currTime 是否已超出有效期(时钟倒退也算超出)
	 */
	public static boolean isExpired(long connTime, long currTime) {
		return currTime < connTime || currTime - connTime >= CONN_VALID_MILLIS;
	}
}
