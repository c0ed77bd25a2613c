/*
 * Formats the current time in several layouts, and derives the offset between the local clock and
 * a time string in GMT. Most getters subtract Setting.loadDistanceTime() from the local clock
 * before formatting. getCurrentWeekOfDate, getCurrentTime, getCurrentDate and getDateTime use the
 * raw device clock. utc2Local returns local minus parsed time, the same sign as the offset the
 * getters subtract, so subtracting its result moves local time onto the parsed clock.
 */
package com.melvenia.control.util;

import com.melvenia.control.util.client.Setting;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class UTCCode {

	/**
	 * Produces a string such as "Mon, 02 Jan 2023 08:00:00 GMT": English day and month names in
	 * GMT, the same pattern utc2Local parses.
	 */
	public static String getUTC() {
		Date curDate = new Date(System.currentTimeMillis() - Setting.loadDistanceTime());;
		SimpleDateFormat formatter = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
		formatter.setTimeZone(new SimpleTimeZone(0, "GMT"));
		String time = formatter.format(curDate);
		return time;
	}

	public static long getTimeLong() {
		return System.currentTimeMillis() - Setting.loadDistanceTime();
	}

	/**
	 * Despite the UTC suffix, this is formatted in the device's default time zone; only the offset
	 * correction is applied.
	 */
	public static String getCurrentUTC() {
		Date curDate = new Date(System.currentTimeMillis() - Setting.loadDistanceTime());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		String time = formatter.format(curDate);
		return time;
	}

	public static String getCurrentDateUTC() {
		Date curDate = new Date(System.currentTimeMillis() - Setting.loadDistanceTime());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		String time = formatter.format(curDate);
		return time;
	}
	
	public static String getCurrentWeekOfDate() {
		String weekDays[] = {"0", "1", "2", "3", "4", "5", "6"};
	    Date date = new Date();
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the result is "0" for Sunday
	    // through "6" for Saturday.
	    int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
	    if (w < 0)
	    	w = 0;
	    
	    return weekDays[w];
	}
	
	/**
	 * Maps DAY_OF_WEEK 1..7, Sunday first, to Chinese short weekday names; the empty default only
	 * covers values outside that range.
	 */
	public static String getCurrentWeek() {
		String weekDays = "";
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(System.currentTimeMillis() - Setting.loadDistanceTime()));
		int i = cal.get(Calendar.DAY_OF_WEEK);
		switch (i) {
		case 1:
			weekDays = "周日";
			break;
		case 2:
			weekDays = "周一";
			break;
		case 3:
			weekDays = "周二";
			break;
		case 4:
			weekDays = "周三";
			break;
		case 5:
			weekDays = "周四";
			break;
		case 6:
			weekDays = "周五";
			break;
		case 7:
			weekDays = "周六";
			break;
		default:
			break;
		}
		return weekDays;
	}

	public static String getCurrentMonthUTC() {
		Date curDate = new Date(System.currentTimeMillis() - Setting.loadDistanceTime());;
		SimpleDateFormat formatter = new SimpleDateFormat("MM",
				Locale.getDefault());
		String time = formatter.format(curDate);
		return time;
	}

	public static String getCurrentDayUTC() {
		Date curDate = new Date(System.currentTimeMillis() - Setting.loadDistanceTime());
		SimpleDateFormat formatter = new SimpleDateFormat("dd",
				Locale.getDefault());
		String time = formatter.format(curDate);
		return time;
	}

	/**
	 * Uses the uncorrected device clock, unlike the getters above.
	 */
	public static String getCurrentTime() {
		Date curDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("HHmmss",
				Locale.getDefault());
		String time = formatter.format(curDate);
		return time;
	}
	
	   /**
	    * Formats only seconds and milliseconds of the given instant: 65123 ms gives "05.123".
	    */
	   public static String getCurrentTime1(long existTime){
		   Date curDate = new Date(existTime);
		   SimpleDateFormat format = new SimpleDateFormat("ss.SSS", Locale.getDefault());
		   String time = format.format(curDate);
		   return time;
	   }
	
	public static String getCurrentDate() {
		Date curDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		String time = formatter.format(curDate);
		return time;
	}

	public static String getDateTime() {
		Date curDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		String time = formatter.format(curDate);
		return time;
	}

	public static String getDateFormat(Date curDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String time = formatter.format(curDate);
		return time;
	}

	/**
	 * Returns local time minus the parsed time, in milliseconds; it returns 0 when the string does
	 * not match the GMT pattern.
	 */
	public static Long utc2Local(String utcTime) {
		DateFormat utcFormater = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
		utcFormater.setTimeZone(TimeZone.getTimeZone("GMT"));// 时区定义并进行时间获取
		Date gpsUTCDate = null;
		Long gpsLong = (long) 0;
		try {
			gpsUTCDate = utcFormater.parse(utcTime);
			Long curTime = System.currentTimeMillis();
			// Truncating to whole seconds matches the parsed string's one-second precision. Local
			// 10:00:05.700 against a parsed 10:00:02 gives 5000 - 2000 = 3000 ms.
			curTime = curTime - curTime%1000L;//去掉不足一秒的毫秒部分
			
			Long gpsTime = gpsUTCDate.getTime();

			gpsLong = curTime-gpsTime;//本地时间与传入时间的差值

		} catch (ParseException e) {
			e.printStackTrace();
			return gpsLong;
		}
		return gpsLong;
	}
}
