package com.melvenia.polychrome.util;

import android.preference.PreferenceManager;

import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.util.AppConfig;

/**
 * What the older screens ask of the app: the account's state and profile (AppConfig), messages,
 * storage and the DIY picture's path (AppSettings).
 */
public class AppUtil {

	public static boolean isLoggedIn() {
		return AppConfig.isLogin();
	}

	public static boolean isNetworkAvailable() {
		return AppConfig.isNetworkAvailable();
	}

	public static boolean isStorageAvailable() {
		return FileManager.isSdcardExsit();
	}

	/** Whether the catalogue lists show posters (AppConfig's display mode). */
	public static boolean isGridMode() {
		return AppConfig.isGalleryMode();
	}

	/**
	 * The camera DIY's trace point: its twin line in GalleryActivity is logTrace(), and nothing
	 * names a DIY cache to clear.
	 */
	public static void clearDiyCache() {
		AppConfig.logTrace();
	}

	public static void showToast(String text) {
		AppConfig.showMessage(text);
	}

	public static void showMessage(Object text) {
		AppConfig.showMessage(text);
	}

	public static void logTrace() {
		AppConfig.logTrace();
	}

	public static String getNickname() {
		return AppConfig.getNickname();
	}

	public static void saveNickname(String nickname) {
		AppConfig.setNickname(nickname);
		AppConfig.save();
	}

	public static String getSignature() {
		return AppConfig.getSignature();
	}

	public static void saveSignature(String signature) {
		AppConfig.setSignature(signature);
		AppConfig.save();
	}

	public static String getGender() {
		return AppConfig.getGender();
	}

	public static void saveGender(String gender) {
		AppConfig.setGender(gender);
	}

	public static int getAvatarIndex() {
		return AppConfig.getAvatarId();
	}

	/** The gallery detail's guide shows until it has been seen once (kept in the app's preferences). */
	public static boolean isShowDetailGuide() {
		return PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance()).getBoolean("show_detail_guide", true);
	}

	public static void setShowDetailGuide(boolean show) {
		PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance()).edit().putBoolean("show_detail_guide", show).commit();
	}

	/** The DIY picture being made, as the upload screen receives it. */
	public static String getDiyPath() {
		return AppSettings.getDiyPath();
	}

	public static String getDiyPolyInfoPath() {
		return AppSettings.getDiyPath();
	}

	public static void setDiyPath(String path) {
		AppSettings.setDiyPath(path);
	}

	public static boolean deleteFile(String path) {
		return FileManager.deleteFile(path);
	}

	// ---------------------------------------------------------------- PersonCallOtherActivity

	private static volatile long refreshedAt;

	/** Notes when the list of content set for others was last brought up to date. */
	public static void markRefreshed() {
		refreshedAt = System.currentTimeMillis();
	}
}
