/*
 * Reads and writes typed values in named SharedPreferences files through the context held by
 * PushService, fetching the file by name on every call. Each accessor first checks
 * PushService.getContext(); when it is null, storage is skipped, so readers return their fallback
 * value and writers do nothing. All files are opened with the mode from getPreferenceMode. Writers
 * use commit, so the write finishes on the calling thread before the call returns. Most methods
 * catch only NullPointerException, so other runtime exceptions from the preferences API reach the
 * caller.
 */
package com.melvenia.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.melvenia.pushSdk.PushService;
import com.melvenia.utils.Logger;

public final class PreferenceHelper {

	// 旧系统上使用 MODE_PRIVATE
	private static int cachedMode = Context.MODE_PRIVATE;

	/**
	 * Starts from cachedMode, which begins as MODE_PRIVATE, and switches to MODE_MULTI_PROCESS on
	 * API level 9 and above, storing the result back each time. Example: SDK_INT 19 gives
	 * MODE_MULTI_PROCESS, while SDK_INT 8 keeps MODE_PRIVATE.
	 */
	private static int getPreferenceMode() {
		int mode = cachedMode;
		if (Build.VERSION.SDK_INT > 8) {
			mode = Context.MODE_MULTI_PROCESS;
		}
		cachedMode = mode;
		return mode;
	}

	/**
	 * Returns -1 both for a missing key and for a missing context, so a stored -1 looks the same
	 * as absence to the caller.
	 */
	public static long getLong(String name, String key) {
		long v = -1;
		try {
			if (PushService.getContext() != null) {
				SharedPreferences sp = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				v = sp.getLong(key, -1);
			}
		} catch (NullPointerException e) {

		}
		return v;
	}

	/**
	 * Unlike getLong, the caller chooses the value returned for a missing key or a missing
	 * context.
	 */
	private static long getLongOrDefault(String name, String key,
			long defaultValue) {
		try {
			if (PushService.getContext() != null) {
				SharedPreferences sp = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				return sp.getLong(key, defaultValue);
			}
		} catch (NullPointerException e) {

		}
		return defaultValue;
	}

	/**
	 * 获取键对应的布尔类型值，键不存在时为false，无上下文时为true
	 */
	public static boolean getBooleanDefaultFalse(String name, String key) {
		// Starts at true so a null context yields true, while a reachable file without the key
		// yields false through defValue.
		boolean v = true;
		boolean defValue = false;
		try {
			if (PushService.getContext() != null) {
				SharedPreferences sp = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				v = sp.getBoolean(key, defValue);
			}
		} catch (NullPointerException e) {

		}
		return v;
	}

	/**
	 * 获取键对应的布尔类型值，默认全为true
	 */
	public static boolean getBooleanDefaultTrue(String name, String key) {
		boolean v = true;
		boolean defValue = true;
		try {
			if (PushService.getContext() != null) {
				SharedPreferences sp = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				v = sp.getBoolean(key, defValue);
			}
		} catch (NullPointerException e) {

		}
		return v;
	}

	/**
	 * 获取键对应的布尔类型值，默认及出错时为false
	 */
	public static boolean getBooleanSafe(String name, String key) {
		// Catches every Exception, so a ClassCastException from a key stored under another type
		// also yields false.
		boolean v = false;
		boolean defValue = false;
		try {
			if (PushService.getContext() != null) {
				SharedPreferences sp = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				v = sp.getBoolean(key, defValue);
			}
		} catch (Exception e) {
		}
		return v;
	}

	/**
	 * 获取键对应的字符串
	 */
	public static String getString(String name, String key) {
		// Returns null for a missing key or a missing context.
		String v = null;
		try {
			if (PushService.getContext() != null) {
				SharedPreferences sp = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				v = sp.getString(key, null);
			}
		} catch (NullPointerException e) {

		}
		return v;
	}

	public static int getIntOrDefault(String name, String key, int defaultValue) {
		try {
			if (PushService.getContext() != null) {
				SharedPreferences sp = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				return sp.getInt(key, defaultValue);
			}
		} catch (NullPointerException e) {

		}
		return defaultValue;
	}

	private static float getFloatOrDefault(String name, String key,
			float defaultValue) {
		try {
			if (PushService.getContext() != null) {
				SharedPreferences sp = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				return sp.getFloat(key, defaultValue);
			}
		} catch (NullPointerException e) {

		}
		return defaultValue;
	}

	public static void putString(String name, String key, String value) {
		try {
			if (PushService.getContext() != null) {
				SharedPreferences preferences = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(key, value);
				// commit writes synchronously and its boolean result is not read here.
				editor.commit();
			}
		} catch (NullPointerException e) {

		}
	}

	public static void putBoolean(String name, String key, boolean value) {
		try {
			if (PushService.getContext() != null) {
				// The only writer that logs whether the context is present before writing.
				Logger.infoWithTitle("PushService",
						"PushService.getContext() != null");
				SharedPreferences preferences = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(key, value);
				editor.commit();
			} else {
				Logger.infoWithTitle("PushService",
						"PushService.getContext() == null");
			}
		} catch (NullPointerException e) {
		}
	}

	public static void putLong(String name, String key, long value) {
		try {
			if (PushService.getContext() != null) {
				SharedPreferences preferences = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong(key, value);
				editor.commit();
			}
		} catch (NullPointerException e) {

		}
	}

	public static void putInt(String name, String key, int value) {
		try {
			if (PushService.getContext() != null) {
				SharedPreferences preferences = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(key, value);
				editor.commit();
			}
		} catch (NullPointerException e) {

		}
	}

	private static void putFloat(String name, String key, float value) {
		try {
			if (PushService.getContext() != null) {
				SharedPreferences preferences = PushService.getContext()
						.getSharedPreferences(name, getPreferenceMode());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putFloat(key, value);
				editor.commit();
			}
		} catch (NullPointerException e) {

		}
	}
}
