package com.melvenia.polychrome.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化、解析与比较
 */
public class DateUtil {

	/** 签到等按天记录的日期格式 */
	private static final String DAY_PATTERN = "yyyyMMdd";

	/** 按月查询的月份格式 */
	private static final String MONTH_PATTERN = "yyyyMM";

	private static SimpleDateFormat formatter(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/**
	 * 按格式解析，解析不了返回 null
	 */
	public static Date parseDate(String pattern, String date) {
		if (date == null || date.length() == 0) {
			return null;
		}
		try {
			return formatter(pattern).parse(date);
		} catch (ParseException e) {
			LogUtil.log("parseDate error:" + date);
			return null;
		}
	}

	public static Date parse(String pattern, String date) {
		return parseDate(pattern, date);
	}

	public static Date convertDate(String pattern, String date) {
		return parseDate(pattern, date);
	}

	public static Date formatDate(String pattern, String date) {
		return parseDate(pattern, date);
	}

	/**
	 * 按格式输出，date 为 null 时返回空串
	 */
	public static String formatDate(String pattern, Date date) {
		if (date == null) {
			return "";
		}
		return formatter(pattern).format(date);
	}

	public static String formatDate(Date date, String pattern) {
		return formatDate(pattern, date);
	}

	public static String format(String pattern, Date date) {
		return formatDate(pattern, date);
	}

	public static String format(Date date, String pattern) {
		return formatDate(pattern, date);
	}

	public static String convertDate(String pattern, Date date) {
		return formatDate(pattern, date);
	}

	public static String format(long millis, String pattern) {
		return formatDate(pattern, new Date(millis));
	}

	/**
	 * 按天记录的日期，如 20150301
	 */
	public static String format(Calendar calendar) {
		return formatDate(DAY_PATTERN, calendar.getTime());
	}

	public static String formatDate(Calendar calendar) {
		return format(calendar);
	}

	/**
	 * 当前时间按格式输出
	 */
	public static String formatDate(String pattern) {
		return formatDate(pattern, new Date());
	}

	public static String formatNow(String pattern) {
		return formatDate(pattern);
	}

	public static String getCurrentTime(String pattern) {
		return formatDate(pattern);
	}

	/**
	 * 当前时刻，HH:mm
	 */
	public static String getCurrentTime() {
		return formatDate("HH:mm");
	}

	public static String formatMillis(long millis) {
		return format(millis, "yyyyMMddHHmmss");
	}

	/**
	 * 今天星期几：0 为星期日，1 到 6 为星期一到星期六
	 */
	public static int getDayOfWeek() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 比较两个 H:mm 时刻，前者早返回负数，相同返回 0，前者晚返回正数
	 */
	public static int compareTime(String time1, String time2) {
		return toMinutes(time1) - toMinutes(time2);
	}

	private static int toMinutes(String time) {
		String[] parts = time.trim().split(":");
		return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
	}

	public static String formatTwoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * 月份加减：month 取前六位 yyyyMM(可为 yyyyMMdd)，返回 yyyyMM
	 */
	public static String addMonths(String month, int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Integer.parseInt(month.substring(0, 4)),
				Integer.parseInt(month.substring(4, 6)) - 1, 1);
		calendar.add(Calendar.MONTH, offset);
		return formatDate(MONTH_PATTERN, calendar.getTime());
	}

	/**
	 * 月份 month1 不晚于 month2(都取前六位比较)
	 */
	public static boolean isNotAfter(String month1, String month2) {
		return month1.substring(0, 6).compareTo(month2.substring(0, 6)) <= 0;
	}

	public static boolean isSameDay(Date date1, Date date2) {
		return formatDate(DAY_PATTERN, date1).equals(formatDate(DAY_PATTERN, date2));
	}

	/**
	 * date1 所在的天早于 date2 所在的天
	 */
	public static boolean isBefore(Date date1, Date date2) {
		return formatDate(DAY_PATTERN, date1).compareTo(formatDate(DAY_PATTERN, date2)) < 0;
	}
}
