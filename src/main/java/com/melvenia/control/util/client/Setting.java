/*
 * Static holder for app-wide settings. initSetting must run first: it stores the application
 * Context that every SharedPreferences load and save method dereferences, records the network
 * type, and saves the screen size as portrait width and height. Most values live in one
 * SharedPreferences file named by PACKAGE_NAME, while the package name and contact count go
 * through FileReadWrite files via saveData. Other helpers escape and unescape XML entities, map
 * file extensions to source-type codes, and derive local download paths from a URL's hashCode.
 */
package com.melvenia.control.util.client;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.melvenia.control.network.NetworkStatus;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileReadWrite;

import java.io.File;
import java.util.List;

public class Setting {
	public static final boolean isPrint = true;
	static final String TAG = "CaiYinSDK";
	/**
	 * One shared FileReadWrite instance backs saveData, getPackageName and loadContactAccount.
	 */
	static FileReadWrite mFileReadWrite = new FileReadWrite();

	/**
	 * Holds getApplicationContext() rather than the caller's Context, so the static field does not
	 * keep the caller's object; it stays null until initSetting receives a non-null Context.
	 */
	private static Context mContext = null;

	/**
	 * Also serves as the SharedPreferences file name in every save and load method below, so
	 * reassigning it switches all of them to another file; getPackageName falls back to it.
	 */
	public static String PACKAGE_NAME = "com.melvenia.polychrome.ui";

	/**
	 * 字串属性 ++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 */
	public static String picture = "0";
	public static String video = "1";
	public static File cameraTakeParamFile;

	public static void saveData(String fileName, Object data) {
		// StringBuilder.append(Object) turns a null data into the text "null", which
		// getPackageName and loadContactAccount treat as no value.
		StringBuilder str = new StringBuilder().append(data);
		try {
			mFileReadWrite.writeFile(fileName, str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initSetting(Context cntx) {
		if (cntx != null) {
			mContext = cntx.getApplicationContext();
		}
		try {
			if (cntx != null) {
				// 网络状态
				setNetWorkType(cntx);
				DisplayMetrics dm = new DisplayMetrics();

				dm = cntx.getApplicationContext().getResources()
						.getDisplayMetrics();
				int width, height;
				int defaultW = dm.widthPixels;
				int defaultH = dm.heightPixels;
				// The smaller side is always stored as width and the larger as height; for
				// example, a 1920x1080 landscape display saves width 1080 and height 1920.
				if (defaultW <= defaultH) {
					width = defaultW;
					height = defaultH;
				} else {
					width = defaultH;
					height = defaultW;
				}
				saveWidth(width);
				saveHeight(height);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setPackageName(String name) {
		saveData("packageName", name);
	}

	public static String getPackageName() {
		String name = null;
		try {
			name = mFileReadWrite.readFile("packageName");
			PrintLog.v(TAG, "packageName==" + name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A stored empty string or literal "null", or a null left by an exception from readFile,
		// all fall back to PACKAGE_NAME.
		if (name == null || name.equals("") || name.equals("null")) {
			name = PACKAGE_NAME;
		}
		return name;
	}

	public static boolean ServiceIsStart(Context cntx, String serviceName) {
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) cntx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (serviceName.equals(runningService.get(i).service.getClassName())) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	public static void setVersion(Context cntx) {
		String versionName = "";
		versionName = getVersionName(cntx);
		int appType = loadAppType();
		// App types 1 and 6 report the installed versionName, and any other type pins
		// AppConfigDP.V to "1.0.0"; loadAppType returns 1 when nothing was saved.
		if (appType == 1 || appType == 6) {
			AppConfigDP.V = versionName;
		} else {
			AppConfigDP.V = "1.0.0";
		}
	}

	public static String getVersionName(Context cntx) {
		String versionname = "";
		try {
			PackageManager pm = cntx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(cntx.getPackageName(), 0);
			versionname = pi.versionName;
			// A null or empty versionName, or any exception during the lookup, yields an empty
			// string.
			if (versionname == null || versionname.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionname;
	}

	public static void setNetWorkType(Context context) {
		NetworkStatus.setNetworkType(NetworkUtils2.getNetworkType(context));
	}

	public static void saveAfterCalling(Boolean afterCalling) {
		mContext
				.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("aftercalling", afterCalling).commit();
	}

	public static Boolean loadAfterCalling() {
		return mContext.getSharedPreferences(PACKAGE_NAME,
				Context.MODE_PRIVATE).getBoolean("aftercalling", false);
	}

	public static String getDefaultSpecialString(String source) {
		if (source == null || source.equals(""))
			return source;
		else {
			// Reverses getSpecialString's entity escaping except its comma step, so full-width
			// commas stay as they are.
			source = source.replaceAll("&lt;", "<");
			source = source.replaceAll("&gt;", ">");
			source = source.replaceAll("&quot;", "\"");
			source = source.replaceAll("&apos;", "'");
			// &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
			source = source.replaceAll("&amp;", "&");
			return source;
		}
	}

	public static String getSpecialString(String source) {
		if (source == null || source.equals(""))
			return source;
		else {
			// & is escaped first; otherwise "<" would become "&lt;" and then "&amp;lt;".
			source = source.replaceAll("&", "&amp;");
			source = source.replaceAll("<", "&lt;");
			source = source.replaceAll(">", "&gt;");
			source = source.replaceAll("\"", "&quot;");
			source = source.replaceAll("'", "&apos;");
			// ASCII commas become full-width commas; for example, "a<b,c" becomes "a&lt;b，c".
			source = source.replaceAll(",", "，");
			return source;
		}
	}

	public static void saveDistanceTime(Long time) {
		mContext
				.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
				.edit().putLong("distance_time", time).commit();
	}

	public static Long loadDistanceTime() {
		return mContext.getSharedPreferences(PACKAGE_NAME,
				Context.MODE_PRIVATE).getLong("distance_time", 0);
	}

	public static void saveWidth(int width) {
		mContext
				.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
				.edit().putInt("width", width).commit();
	}

	/**
	 * Falls back to 480 here and to 800 in loadHeight when initSetting has not yet saved a size.
	 */
	public static int loadWidth() {
		return mContext.getSharedPreferences(PACKAGE_NAME,
				Context.MODE_PRIVATE).getInt("width", 480);
	}

	public static void saveAppType(int appType) {
		mContext
				.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
				.edit().putInt("appType", appType).commit();
	}

	public static int loadAppType() {
		return mContext.getSharedPreferences(PACKAGE_NAME,
				Context.MODE_PRIVATE).getInt("appType", 1);
	}

	public static void saveHeight(int height) {
		mContext
				.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
				.edit().putInt("height", height).commit();
	}

	public static int loadHeight() {
		return mContext.getSharedPreferences(PACKAGE_NAME,
				Context.MODE_PRIVATE).getInt("height", 800);
	}

	public static boolean loadNetWorkStatu() {
		return NetworkUtils2.isNetworkAvailable(mContext);
	}

	public static void saveCalling(boolean state) {
		mContext
				.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("calling", state).commit();
	}

	public static boolean loadCalling() {
		return mContext.getSharedPreferences(PACKAGE_NAME,
				Context.MODE_PRIVATE).getBoolean("calling", false);
	}

	public static String getPictureCategory(String name) {
		String category = null;
		try {
			if (name == null || name.equals("")) {
				return category;
			}
			category = "";
			int index = name.lastIndexOf(".");
			if (index != -1) {
				category = name.substring(index + 1);
			}
		} catch (Exception ex) {

		}
		return category;
	}

	/**
	 * Matching is case-insensitive: gif maps to "1", mp4 to "2", and everything else, including
	 * jpg, png, no extension or unknown ones, maps to "0".
	 */
	public static String getSourceType(String name) {
		String sourceType = "0";
		String category = getPictureCategory(name);
		if (category == null || category.equals("")) {
			sourceType = "0";
		} else if (category.toLowerCase().equals("jpg")
				|| category.toLowerCase().equals("png")) {
			sourceType = "0";
		} else if (category.toLowerCase().equals("gif")) {
			sourceType = "1";
		} else if (category.toLowerCase().equals("mp4")) {
			sourceType = "2";
		}
		return sourceType;
	}

	public static String getNameFromUrl(String url) {
		// The name is the decimal String of url.hashCode(), which can be negative, such as
		// "-12345"; a null url throws NullPointerException.
		return String.valueOf(url.hashCode());
	}

	public static String getDownLoadAPKNameFromUrl(String url) {
		String name = String.valueOf(url.hashCode());
		// Appends whatever getPictureCategory returns, so a URL with no dot produces a name ending
		// in ".".
		name = name + "." + getPictureCategory(url);
		return name;
	}

	public static String getDownloadPath(String path, String url) {
		String fileName = "";
		if (url == null || url.equals("")) {
			return fileName;
		}
		fileName = getNameFromUrl(url);
		// A path already ending in "/" gets no second slash; a null path takes the else branch and
		// is concatenated as the text "null".
		if (path != null && !path.endsWith("/")) {
			fileName = path + "/" + fileName;
		} else {
			fileName = path + fileName;
		}
		return fileName;
	}

	public static String getLocalHighPath(String url) {
		return getDownloadPath(FileManager.getDownLoadImagePath(), url);
	}

	public static String getLocalThumbPath(String url) {
		return getDownloadPath(FileManager.getVisitImagePath(), url);
	}

	public static String getLocalMUSICPath(String url) {
		return getDownloadPath(FileManager.getMusicFolderPath(), url);
	}

	public static void saveSystemDefaultUrl(String url) {
		mContext
				.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
				.edit().putString("defaultSystemUrl", url).commit();
	}

	public static String loadSystemDefaultUrl() {
		return mContext.getSharedPreferences(PACKAGE_NAME,
				Context.MODE_PRIVATE).getString("defaultSystemUrl", null);
	}

	public static void saveChannelID(String channeID) {
		mContext
				.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
				.edit().putString("channelID", channeID).commit();
	}

	public static String loadChannelID() {
		// Defaults to "0000", the same value as AppConfigDP.F.
		return mContext.getSharedPreferences(PACKAGE_NAME,
				Context.MODE_PRIVATE).getString("channelID", "0000");
	}

	public static void saveContactAccount(int totalNum) {
		saveData("contactAccount", totalNum);
	}

	public static int loadContactAccount() {
		String totalNumber = null;
		try {
			totalNumber = mFileReadWrite.readFile("contactAccount");
			PrintLog.v(TAG, "contactAccount==" + totalNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != totalNumber && !totalNumber.equals("")
				&& !totalNumber.equals("null")) {
			// This parse sits outside the try, so non-numeric file content throws
			// NumberFormatException; missing, empty or "null" content returns 0.
			return Integer.valueOf(totalNumber);
		} else {
			return 0;
		}
	}
}
