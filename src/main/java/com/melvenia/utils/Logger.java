/*
 * Logging wrapper around android.util.Log whose output is gated by a switch and labelled with a
 * tag, both read from PushPrefs on every call. The title variants join title and message with a
 * run of equals signs. A static map of named start times lets startTimer and the stop methods
 * measure elapsed milliseconds and log the span at debug level. When the switch is off, nothing is
 * logged and the timer methods return -1.
 */
package com.melvenia.utils;

import android.util.Log;

import com.melvenia.help.PushPrefs;

import java.util.HashMap;

public final class Logger {
	/**
	 * Keyed by timer tag; startTimer adds an entry and a stop method removes it after reading, so
	 * each start is measured once, and starting the same tag again overwrites the earlier time.
	 */
	private static final HashMap<String, Long> startTimes = new HashMap<String, Long>();

	public static void infoWithTitle(final String title, final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			// For example, title "Push" and s "ok" log "Push==========ok".
			Log.i(PushPrefs.getPrintLogTag(), title + "==========" + s);
		}
	}

	public static void info(final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.i(PushPrefs.getPrintLogTag(), s);
		}
	}

	private static void verboseWithTitle(final String title, final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.v(PushPrefs.getPrintLogTag(), title + "==========" + s);
		}
	}

	private static void verbose(final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.v(PushPrefs.getPrintLogTag(), s);
		}
	}

	public static void debugWithTitle(final String title, final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.d(PushPrefs.getPrintLogTag(), title + "==========" + s);
		}
	}

	private static void debug(final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.d(PushPrefs.getPrintLogTag(), s);
		}
	}

	private static void warnWithTitle(final String title, final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.w(PushPrefs.getPrintLogTag(), title + "==========" + s);
		}
	}

	private static void warn(final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.w(PushPrefs.getPrintLogTag(), s);
		}
	}

	private static void warnWithThrowable(final String s, final Throwable e) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.w(PushPrefs.getPrintLogTag(), s, e);
		}
	}

	private static void errorWithTitle(final String title, final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.e(PushPrefs.getPrintLogTag(), title + "==========" + s);
		}
	}

	private static void error(final String s) {
		if (PushPrefs.getPrintLogSwitch()) {
			Log.e(PushPrefs.getPrintLogTag(), s);
		}
	}

	/**
	 * Returns the recorded start in milliseconds, or -1 when logging is off; in that case nothing
	 * is stored, so a later stop also returns -1.
	 */
	private static long startTimer(final String tag) {
		if (PushPrefs.getPrintLogSwitch()) {
			final long start = System.currentTimeMillis();
			startTimes.put(tag, start);
			return start;
		}
		return -1;
	}

	/**
	 * The span is the current time minus the stored start: a start of 1000, a now of 1250, msg
	 * "load" and tag "net" log "TimeCost#load#net==========250" and return 250. An unknown tag
	 * returns -1 and logs nothing.
	 */
	private static long stopTimerWithTag(final String tag, final String msg) {
		if (PushPrefs.getPrintLogSwitch()) {
			final Long start = startTimes.get(tag);
			if (start != null) {
				final long span = System.currentTimeMillis() - start;
				debugWithTitle("TimeCost#" + msg + "#" + tag, span + "");
				startTimes.remove(tag);
				return span;
			}
		}
		return -1;
	}

	/**
	 * Works like stopTimerWithTag with no msg, so the title becomes "TimeCost##" followed by the
	 * tag.
	 */
	private static long stopTimer(final String tag) {
		if (PushPrefs.getPrintLogSwitch()) {
			final Long start = startTimes.get(tag);
			if (start != null) {
				final long span = System.currentTimeMillis() - start;
				debugWithTitle("TimeCost##" + tag, span + "");
				startTimes.remove(tag);
				return span;
			}
		}
		return -1;
	}

	private static boolean getPrintLogSwitch() {
		return PushPrefs.getPrintLogSwitch();
	}

	private static String getPrintLogTag() {
		return PushPrefs.getPrintLogTag();
	}

}
