/*
 * Wraps android.util.Log so that every call does nothing while the shared static switch is off.
 * The switch starts on, and setLogOnOff changes it for all callers at once. The forms with a
 * detail append a separator and the detail to the message.
 */
package com.melvenia.control.util;

import android.util.Log;

/**
 * @description 打印日志
 */
public class PrintLog {

	/**
	 * Static and unsynchronized: one change affects the whole process.
	 */
	private static boolean printLog = true;

	public static void setLogOnOff(boolean OnOff){
		printLog = OnOff;
	}
	
	/**
	 * detail.toString() is called, so a null detail throws NullPointerException here; the String
	 * overloads concatenate and print "null" instead.
	 */
	public static void i(String tag, String msg, Object detail) {
		if(printLog){
			Log.i(tag, msg + "==========" + detail.toString());
		}
	}

	public static void i(String tag, String msg) {
		if(printLog){
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg, String detail) {
		if(printLog){
			Log.v(tag, msg + "==========" + detail);
		}
	}
	
	public static void v(String tag, String msg) {
		if(printLog){
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg, String detail) {
		if(printLog){
			Log.d(tag, msg + "==========" + detail);
		}
	}
	
	public static void d(String tag, String msg) {
		if(printLog){
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg, String detail) {
		if(printLog){
			Log.w(tag, msg + "==========" + detail);
		}
	}
	
	public static void w(String tag, String msg) {
		if(printLog){
			Log.w(tag, msg);
		}
	}
	
	public static void w(String tag, String msg, Throwable tr) {
		if(printLog){
			Log.w(tag, msg, tr);
		}
	}

	public static void e(String tag, String msg, String detail) {
		if(printLog){
			Log.e(tag, msg + "==========" + detail);
		}
	}
	
	public static void e(String tag, String msg) {
		if(printLog){
			Log.e(tag, msg);
		}
	}
}
