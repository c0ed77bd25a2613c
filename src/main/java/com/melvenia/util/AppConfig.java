package com.melvenia.util;

import android.util.Log;
import android.widget.Toast;

import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangUserDataBiz;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.util.AppSettings;

/**
 * The older screens' settings: the account they log in with (phone number and password), the
 * user's choices and the one-time guides. CaiXiangUserDataBiz reads them from the user data file
 * and save() writes them back. The account id the server calls for is the phone number, and its
 * token and signing key the password; the nickname and signature are the stored user and sign
 * names.
 */
public class AppConfig {

	private static final String TAG = "AppConfig";

	/** The avatar number below which the screens show one of the app's own avatars. */
	public static final int NO_AVATAR = 1000;

	private static volatile String phone;
	private static volatile String password;
	private static volatile boolean autoLogin = true;
	private static volatile boolean networkStatus = true;
	private static volatile boolean mainMoBan = true;
	private static volatile boolean settingMoBan = true;
	private static volatile boolean firstDiy = true;
	private static volatile String mode;
	private static volatile boolean login = false;
	private static volatile boolean showUpdate = true;
	private static volatile boolean firstLogin = false;
	private static volatile String signname;
	private static volatile String username;
	private static volatile String updatemode;
	private static volatile String gender;
	private static volatile int avatarId = NO_AVATAR;
	private static volatile boolean userDataLoaded = false;
	private static volatile boolean updateDialogShowing = false;

	// ---------------------------------------------------------------- trace points

	public static boolean isDebug() {
		return AppSettings.debugMode;
	}

	public static boolean isLogEnabled() {
		return isDebug();
	}

	/** Logs the method that reached this point, while debugging. */
	public static void logTrace() {
		if (isDebug()) {
			StackTraceElement[] stack = new Throwable().getStackTrace();
			Log.d(TAG, stack.length > 1 ? stack[1].toString() : "");
		}
	}

	public static void logDebug() {
		logTrace();
	}

	public static void logState() {
		logTrace();
	}

	public static void debugLog() {
		logTrace();
	}

	// ---------------------------------------------------------------- the account

	public static String getPhone() {
		return phone;
	}

	public static void setPhone(String value) {
		phone = value;
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String value) {
		password = value;
	}

	public static String getAccountId() {
		return phone;
	}

	public static String getAccount() {
		return phone;
	}

	public static String getUserId() {
		return phone;
	}

	public static String getAccountToken() {
		return password;
	}

	public static String getSignKey() {
		return password;
	}

	public static boolean isLogin() {
		return login;
	}

	public static boolean isLoggedIn() {
		return login;
	}

	public static void setLogin(Boolean value) {
		login = value != null && value;
	}

	public static boolean isAutoLogin() {
		return autoLogin;
	}

	public static void setAutoLogin(Boolean value) {
		autoLogin = value == null || value;
	}

	public static String getUsername() {
		return username;
	}

	public static void setUsername(String value) {
		username = value;
	}

	public static String getNickname() {
		return username;
	}

	public static void setNickname(String value) {
		username = value;
	}

	public static String getSignname() {
		return signname;
	}

	public static void setSignname(String value) {
		signname = value;
	}

	public static String getSignature() {
		return signname;
	}

	public static void setSignature(String value) {
		signname = value;
	}

	public static String getGender() {
		return gender;
	}

	public static void setGender(String value) {
		gender = value;
	}

	/** The chosen avatar's number; NO_AVATAR until one is chosen. */
	public static int getAvatarId() {
		return avatarId;
	}

	// ---------------------------------------------------------------- the people, call and settings screens

	private static volatile boolean showEnabled = true;
	private static volatile boolean contractShowEnabled = true;

	public static void setAvatarId(int value) {
		avatarId = value;
	}

	/** The answer mode ("1" slide, "2" glass button), "1" until one is stored. */
	public static String getAnswerMode() {
		return mode == null ? "1" : mode;
	}

	/** The settings screen's switch for showing caller-display content. */
	public static boolean isShowEnabled() {
		return showEnabled;
	}

	public static void setShowEnabled(boolean value) {
		showEnabled = value;
	}

	/** The settings screen's switch for showing the contacts' content. */
	public static boolean isContractShowEnabled() {
		return contractShowEnabled;
	}

	public static void setContractShowEnabled(boolean value) {
		contractShowEnabled = value;
	}

	/** The friends screen's first switch: showing content. */
	public static boolean isPrimaryFeatureEnabled() {
		return isShowEnabled();
	}

	/** The friends screen's second switch: showing the contacts' content. */
	public static boolean isSecondaryFeatureEnabled() {
		return isContractShowEnabled();
	}

	/** Whether the phone's contacts have been read into the contact table. */
	public static boolean hasLocalContacts() {
		return !new ContactsBiz(MyApp.getInstance()).getContactListInfo("0", null, null).isEmpty();
	}

	// ---------------------------------------------------------------- choices and guides

	public static String getMode() {
		return mode;
	}

	public static void setMode(String value) {
		mode = value;
	}

	public static boolean isNetworkStatus() {
		return networkStatus;
	}

	public static void setNetworkStatus(Boolean value) {
		networkStatus = value == null || value;
	}

	public static boolean isMainMoBan() {
		return mainMoBan;
	}

	public static void setMainMoBan(Boolean value) {
		mainMoBan = value == null || value;
	}

	public static boolean isSettingMoBan() {
		return settingMoBan;
	}

	public static void setSettingMoBan(Boolean value) {
		settingMoBan = value == null || value;
	}

	/** The setting screen's guide is the one shown while isSettingMoBan holds. */
	public static boolean isMoBanShown() {
		return settingMoBan;
	}

	public static void setMoBanShown(boolean value) {
		settingMoBan = value;
	}

	public static boolean isFirstDiy() {
		return firstDiy;
	}

	public static void setFirstDiy(Boolean value) {
		firstDiy = value == null || value;
	}

	public static boolean isShowUpdate() {
		return showUpdate;
	}

	public static void setShowUpdate(Boolean value) {
		showUpdate = value == null || value;
	}

	public static boolean getFirstLogin() {
		return firstLogin;
	}

	public static void setFirstLogin(Boolean value) {
		firstLogin = value != null && value;
	}

	public static String getUpdatemode() {
		return updatemode;
	}

	/** The update mode the current program keeps ("0" always, "1" on WiFi), which ManageUpdate sets. */
	public static String getUpdateMode() {
		return AppSettings.getUpdateMode();
	}

	public static void setUpdatemode(String value) {
		updatemode = value;
	}

	// ---------------------------------------------------------------- the update prompt

	public static boolean isUpdateDialogShowing() {
		return updateDialogShowing;
	}

	public static void setUpdateDialogShowing(Boolean value) {
		updateDialogShowing = value != null && value;
	}

	/** The check found nothing to offer, or could not run: no prompt stands open. */
	public static void finishUpdateCheck() {
		updateDialogShowing = false;
	}

	/** Turning the prompt off is the user's choice, kept as the showUpdate setting. */
	public static void setUpdatePromptEnabled(boolean value) {
		showUpdate = value;
		save();
	}

	// ---------------------------------------------------------------- the catalogue screens
	// (GalleryActivity, PolyChromeMarketActivity, TypeTopicListActivity)

	private static volatile boolean posterMode = false;

	/** Reads the stored settings, unless they are read already. */
	public static void initialize() {
		if (!userDataLoaded) {
			new CaiXiangUserDataBiz().getUserData();
		}
	}

	/** Whether the catalogue lists show posters (true) or rows (false). */
	public static boolean isGalleryMode() {
		return posterMode;
	}

	public static boolean isPosterMode() {
		return posterMode;
	}

	public static void setPosterMode(boolean value) {
		posterMode = value;
	}

	// ---------------------------------------------------------------- the stored data

	public static boolean isUserDataLoaded() {
		return userDataLoaded;
	}

	public static boolean hasUserData() {
		return userDataLoaded;
	}

	public static void markUserDataLoaded() {
		userDataLoaded = true;
	}

	/** Writes the settings to the user data file (once they have been read from it). */
	public static void save() {
		new CaiXiangUserDataBiz().saveUserData();
	}

	// ---------------------------------------------------------------- the device

	public static boolean isNetworkAvailable() {
		return NetworkUtils2.isNetworkAvailable(MyApp.getInstance());
	}

	public static void showToast(String text) {
		showMessage(text);
	}

	public static void showMessage(final Object text) {
		final MyApp app = MyApp.getInstance();
		if (app == null || text == null) {
			return;
		}
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(app, String.valueOf(text), Toast.LENGTH_SHORT).show();
			}
		});
	}

	// ---------------------------------------------------------------- the splash (Appstart)

	private static volatile int screenWidth;
	private static volatile int screenHeight;
	private static volatile boolean splashReady = false;
	private static volatile boolean appStarted = false;

	public static void setScreenWidth(int value) {
		screenWidth = value;
	}

	public static void setScreenHeight(int value) {
		screenHeight = value;
	}

	public static void setSplashReady(boolean value) {
		splashReady = value;
	}

	public static void setAppStarted(boolean value) {
		appStarted = value;
	}

	/** Nothing offers this version an advert or a default splash: the splash keeps its layout's picture. */
	public static String getAdvertImageUrl() {
		return null;
	}

	public static String getAdvertStartTime() {
		return "0";
	}

	public static String getAdvertEndTime() {
		return "0";
	}

	public static String getDefaultSplashUrl() {
		return null;
	}

	/** Where the app keeps the picture downloaded from the address. */
	public static String getLocalImagePath(String url) {
		return AppSettings.buildImagePath(url);
	}

	// ---------------------------------------------------------------- PolyChromeDIYAcitivity

	/** A trace point: the camera photo for a DIY item has been cropped. */
	public static void notifyPhotoCropped() {
		logTrace();
	}
}
