/*
 * Keeps app-wide settings and a few runtime helpers behind static methods. Three stores back them:
 * the default SharedPreferences opened in init, a CaiYinBaseSettingBiz for account fields and
 * on/off switches, and a FileReadWrite for small file-held values such as the content id and the
 * new-contact flag. init must run before any method that touches preferences, settingBiz or
 * context, because those fields start out null and such a call would throw a NullPointerException.
 * Switches routed through settingBiz are stored as the strings "1" and "0". Preference setters
 * commit synchronously, so the next getter sees the new value.
 */
package com.melvenia.polychrome.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileReadWrite;
import com.melvenia.polychrome.broadcast.NetWorkBroadcast;
import com.melvenia.polychrome.config.AppConfig;
import com.melvenia.polychrome.ui.channel.AppBootstrap;

public class AppSettings {
	/**
	 * Set only by init and read by isNetworkConnected, getChannelId and showError.
	 */
	private static Context context = null;
	// UI的包名
	public static String uiPackageName = "com.melvenia.polychrome.ui";
	// 标示
	public static String flagOff = "0";
	/* 调试开关 */
	public static final boolean debugMode = AppConfig.enabled;

	/**
	 * Created in init; holds the account fields and the switches written as "1"/"0" strings.
	 */
	static CaiYinBaseSettingBiz settingBiz;

	public static String emptyValue = "";

	// 开关开启和关闭
	public static String switchOff = "0";
	public static String switchOn = "1";
	public static String zeroFlag = "0";
	public static String oneFlag = "1";
	public static String defaultFlag = "1";
	public static String twoFlag = "2";
	/**
	 * 偏好操作类
	 */
	static SharedPreferences preferences = null;
	/**
	 * Assigned only through setHandler; other code reads it directly.
	 */
	public static Handler handler;
	/**
	 * 登录URL
	 */
	public static String loginUrl = "http://203.0.113.10:8091/h5/h5/appLogin.action?phoneNumber=";
	/**
	 * Constructed at class load without a context, unlike preferences and settingBiz, which wait
	 * for init.
	 */
	static FileReadWrite fileStore = new FileReadWrite();

	// 对应号段
	private static String phonePrefixPattern = "^1(3[456789]|47|5[012789]|8[2378])$";
	// 手机号码
	private static String mobileNumberPattern = "^1(3[456789]|47|5[012789]|8[23478])\\d{8}$";

	/**
	 * Must be called with a context before other methods; calling it again replaces context,
	 * settingBiz and preferences with ones built from the new context.
	 */
	public static void init(Context c) {
		context = c;
		settingBiz = new CaiYinBaseSettingBiz(c);
		preferences = PreferenceManager.getDefaultSharedPreferences(c);

	}

	/**
	 * 保存内容到文件
	 */
	public static void writeToFile(String fname, Object data) {
		// StringBuilder.append turns data into text with String.valueOf, so a null is written as
		// the four letters "null", which hasContactNew treats as unset.
		StringBuilder logInfo = new StringBuilder();
		logInfo.append(data);
		// Write failures are printed and swallowed, and the caller gets no signal.
		try {
			fileStore.writeFile(fname, logInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取当前定购的内容Id
	 */
	public static String getContentId() {
		Object contentId = null;
		try {
			// The text from readFile is returned as is; on any exception the result stays null.
			contentId = fileStore.readFile("contentId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (String) contentId;
	}

	/**
	 * 设置Handler
	 */
	public static void setHandler(Handler newHandler) {
		handler = newHandler;
	}

	/**
	 * 分享信息
	 */
	public static void setShareMessage(String shareMessage) {
		preferences.edit().putString("shareMessage", shareMessage).commit();
	}

	/**
	 * 得到分享信息
	 */
	public static String getShareMessage() {
		return preferences.getString("shareMessage", "");
	}

	/**
	 * 设置下载的apk路径
	 */
	public static void setApkPath(String apkPath) {
		preferences.edit().putString("apkPath", apkPath).commit();
	}

	public static String getApkPath() {
		return preferences.getString("apkPath", "");
	}

	/**
	 * 保存用户设置的更新频率
	 */
	public static void setTimingUpdateType(int position) {
		preferences.edit().putInt("timing_update_type", position).commit();
	}

	/**
	 * 得到用户设置的更新频率
	 */
	public static int getTimingUpdateType() {
		// Falls back to 1 when no frequency has been saved.
		return preferences.getInt("timing_update_type", 1);
	}

	/**
	 * 设置彩音通讯录开启
	 */
	public static void setContactUi(Boolean b) {
		// Stored as "1" for true and "0" for false; a null Boolean throws on unboxing here.
		if (b)
			settingBiz.setContactui("1");
		else {
			settingBiz.setContactui("0");
		}
	}

	/**
	 * 获取彩音通讯录是否开启
	 */
	public static Boolean getContactUi() {
		return settingBiz.getContactui();
	}

	/**
	 * 过滤掉Xml中的特殊字符 注意顺序
	 */
	public static String escapeXml(String s) {
		// Null and empty strings come back unchanged.
		if (s == null || s.equals("")) {
			return s;
		}
		// The & has to be replaced first, because otherwise the & inside "&lt;" would turn it into
		// "&amp;lt;". Commas become the full-width comma, so "a<b,c" becomes "a&lt;b，c".
		// replaceAll takes regexes, but none of these characters is special in one.
		return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;").replaceAll("\"", "&quot;")
				.replaceAll("'", "&apos;").replaceAll(",", "，");
	}

	/**
	 * 保存开始时间
	 */
	public static void setStartingTime(String startingTime) {

		preferences.edit().putString("startingtime", startingTime).commit();
	}

	/**
	 * 保存结束时间
	 */
	public static void setEndTime(String endTime) {
		preferences.edit().putString("endtime", endTime).commit();
	}

	/**
	 * 保存默认URL
	 */
	public static void setDefaultUrl(String url) {

		settingBiz.setDefaultUrl(url);
	}

	public static void setHolidayUrl(String holidayUrl) {

		preferences.edit().putString("holidayUrl", holidayUrl).commit();
	}

	/**
	 * 保存宽度
	 */
	public static void setWidth(int realWidth) {
		preferences.edit().putInt("width", realWidth).commit();
	}

	/**
	 * 得到宽度
	 */
	public static int getWidth() {
		/** This 480 is default setting */
		return preferences.getInt("width", 480);
	}

	/**
	 * 保存高度
	 */
	public static void setHeight(int realHeight) {
		preferences.edit().putInt("height", realHeight).commit();
	}

	public static boolean isNetworkConnected() {
		// Uses the context saved by init, so it needs init to have run.
		return NetWorkBroadcast.isNetworkAvailable(context);
	}

	/**
	 * 设置是否显示更新
	 */
	public static void setShowUpdate(boolean showUpdate) {
		preferences.edit().putBoolean("showupdate", showUpdate).commit();
	}

	public static boolean isShowUpdate() {
		// Defaults to true, so update prompts show until they are turned off.
		return preferences.getBoolean("showupdate", true);
	}

	/**
	 * 用户设置是否记住登陆
	 */
	public static void setSaveLogin(boolean isSaveLogin) {
		if (isSaveLogin)
			settingBiz.setSavelogin("1");
		else
			settingBiz.setSavelogin("0");
		// Enabling also sets the first-login flag to true; disabling leaves that flag as it was.
		if (isSaveLogin)
			setFirstLogin(true);

	}

	public static boolean isSaveLogin() {

		return settingBiz.getSavelogin();
	}

	/**
	 * 设置是否第一次登录
	 */
	public static void setFirstLogin(Boolean isfirstlogin) {

		// The key is spelled "fristlogin", and isFirstLogin reads the same spelling, defaulting to
		// false.
		preferences.edit().putBoolean("fristlogin", isfirstlogin).commit();
	}

	/**
	 * 获取当前是否是第一次登录
	 */
	public static boolean isFirstLogin() {

		return preferences.getBoolean("fristlogin", false);
	}

	/**
	 * 用户设置是否更新联系人
	 */
	public static void setUpdateContact(boolean isUpdateContact) {
		if (isUpdateContact)
			settingBiz.setIsUpdateContact("1");
		else
			settingBiz.setIsUpdateContact("0");

	}

	public static boolean isUpdateContact() {

		return settingBiz.getIsUpdateContact();
	}

	/**
	 * 用户设置TryLuck开关
	 */
	public static void setTryLuck(boolean isTryLuck) {
		if (isTryLuck)
			settingBiz.setTryLuck("1");
		else
			settingBiz.setTryLuck("0");

	}

	public static String getLastUpdateBeginTime() {
		// Falls back to a fixed timestamp string until setLastUpdateBeginTime stores a value; the
		// end time works the same way.
		return preferences.getString("last_update_event_begin_time",
				"20140820000000");
	}

	public static String getLastUpdateEndTime() {
		return preferences.getString("last_update_event_end_time",
				"20140820240000");
	}

	public static void setLastUpdateBeginTime(String beginTime) {
		logDebug("beginTime=" + beginTime);
		preferences.edit().putString("last_update_event_begin_time", beginTime)
				.commit();
	}

	public static void setLastUpdateEndTime(String endTime) {
		logDebug("endTime=" + endTime);
		preferences.edit().putString("last_update_event_end_time", endTime)
				.commit();
	}

	/**
	 * 用户设置是否使用快捷绑定
	 */
	public static void setShortBind(boolean isShortBind) {
		if (isShortBind)

			settingBiz.setShortBind("1");
		else

			settingBiz.setShortBind("0");
	}

	public static boolean isShortBind() {

		return settingBiz.getShortBind();
	}

	/**
	 * 设置我要秀开关
	 */
	public static void setWantsFix(boolean isWantsFix) {
		if (isWantsFix)

			settingBiz.setWoYaoXiu("1");
		else

			settingBiz.setWoYaoXiu("0");
	}

	/**
	 * 发送彩曼
	 */
	public static void setCaimanSend(boolean issendcaiman) {
		if (issendcaiman)

			settingBiz.setSendcaiman("1");
		else

			settingBiz.setSendcaiman("0");
	}

	/**
	 * 设置跳过的版本号
	 */
	public static void setSkipVersion(String version) {
		preferences.edit().putString("skipversion", version).commit();
	}

	/**
	 * 获取跳过的版本号
	 */
	public static String getSkipVersion() {
		return preferences.getString("skipversion", "");
	}

	/**
	 * 保存APP版本名称
	 */
	public static void setAppVersion(String appv) {
		preferences.edit().putString("appv", appv).commit();
	}

	/**
	 * 保存APP版本号
	 */
	public static void setAppCode(int code) {
		preferences.edit().putInt("appcode", code).commit();
	}

	/**
	 * 获取APP当前版本名称
	 */
	public static String getAppVersion() {
		return preferences.getString("appv", null);
	}

	/**
	 * 获取APP当前版本号
	 */
	public static int getAppCode() {
		return preferences.getInt("appcode", 0);
	}

	/**
	 * 保存用户名
	 */
	public static void setUsername(String username) {
		settingBiz.setUsername(username);
	}

	public static String getUsername() {
		return settingBiz.getUsername();
	}

	/**
	 * 保存用户性别
	 */
	public static void setSex(String sex) {
		// The value is encrypted with SecretUtils.encryptMode before storing, and getSex decrypts
		// it on the way out.
		preferences.edit().putString("sex", SecretUtils.encryptMode(sex))
				.commit();
	}

	public static String getSex() {
		// Both a stored value and the "2" fallback pass through decryptMode.
		return SecretUtils.decryptMode(preferences.getString("sex", "2"));
	}

	public static void setPhoto(String photo) {
		preferences.edit().putString("photo", photo).commit();
	}

	/**
	 * 获取照片
	 */
	public static String getPhoto() {
		return preferences.getString("photo", null);
	}

	public static void setLabel(String label) {
		// Stored under the key "lable", spelled that way.
		preferences.edit().putString("lable", label).commit();
	}

	/**
	 * 设置模式
	 */
	public static void setMode(String mode) {

		settingBiz.setMode(mode);
	}

	public static String getMode() {
		return settingBiz.getMode();
	}

	public static void setModeName(String modeName) {
		// Stored encrypted, as setSex does.
		preferences.edit().putString("modeName",SecretUtils.encryptMode(modeName)).commit();
	}

	/**
	 * 保存手机号
	 */
	public static void setPhoneNum(String phoneNum) {

		settingBiz.setPhone_num(phoneNum);
	}

	public static String getPhoneNum() {
		return settingBiz.getPhone_num();
	}

	public static void setIsMatch(boolean isMatch) {
		if (isMatch) {
			settingBiz.setIsMatch("1");
		} else {
			settingBiz.setIsMatch("0");
		}
	}

	public static Boolean getIsMatch() {
		return settingBiz.getIsMatch();
	}

	public static void setUpdateMode(String updatemode) {

		settingBiz.setUpdatemode(updatemode);
	}

	public static String getUpdateMode() {
		return settingBiz.getUpdatemode();
	}

	public static void setDiyPath(String diyPath) {
		settingBiz.setDiyPath(diyPath);
	}

	public static void setSavedTakePhotoPath(String path) {
		preferences.edit().putString("savedTakePhotoPath", path).commit();

	}

	public static String getDiyPath() {
		return settingBiz.getDiyPath();
	}

	public static String getSavedTakePhotoPath() {
		return preferences.getString("savedTakePhotoPath", null);

	}

	public static void setChannelId(String channel_push_id) {

		preferences.edit().putString("quDaoHao", channel_push_id).commit();

	}

	public static String getChannelId() {
		// A missing or empty saved id is fetched from AppBootstrap with the init context and then
		// saved, so later calls skip that lookup. If AppBootstrap also yields null or empty, the
		// lookup repeats on the next call.
		String channelCode = preferences.getString("quDaoHao", null);
		if (channelCode == null || channelCode.equals("")) {
			channelCode = AppBootstrap.getChannelCode(context);
			setChannelId(channelCode);
		}
		return channelCode;
	}

	/**
	 * 保存应用第一次启动的表示
	 */
	public static void saveFirstTimeEnter(boolean flag) {
		// The flag is stored inverted: true is written as "0" and false as "1".
		settingBiz.saveFirstTimeEnter(flag ? "0" : "1");
	}

	public static Boolean loadFirstTimeEnter() {
		return settingBiz.loadFirstTimeEnter();
	}

	/**
	 * 记录并弹出提示
	 */
	public static void showError(Object err) {
		try {
			// Logs first, then toasts err.toString(); a null err throws at that point and is
			// caught, so no toast appears.
			logDebug(err);
			ToastUtil.showToast(context, err.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 调试日志 */
	public static void logDebug(Object debug_msg) {
		if (debugMode) {
		}
	}

	/** 重要事件日志 */
	public static void logInfo(Object msg) {
		if (debugMode) {
		}
	}

	/**
	 * 计算出一个能够表示这个String字串的hash作为key
	 */
	public static String hashOf(String url) {
		// String.hashCode makes equal URLs share a key, lets different URLs collide, and can
		// produce a negative number; for "a" the key is "97". A null url throws
		// NullPointerException.
		return String.valueOf(url.hashCode());
	}

	/**
	 * 跟据filename获取图片的下载路径
	 */
	public static String getDownloadImagePath(String filename) {
		// The directory comes from FileManager, and a slash is added only when it is missing, so
		// "images" and "images/" both give "images/97" for the filename "97".
		String image_path = FileManager.getDownLoadImagePath();
		// 处理image_path
		if (image_path != null && !image_path.endsWith("/")) {
			image_path += "/";
		}
		return image_path + filename;
	}

	/**
	 * 为约定的图片url建路径
	 */
	public static String buildImagePath(String url) {
		// Null or empty URLs map to "" instead of a path, which also keeps null away from hashOf.
		if (url == null || url.equals(""))
			return "";
		String image_hash = hashOf(url);
		return getDownloadImagePath(image_hash);
	}

	public static boolean isValid(String phoneNumber) {
		/** valid all phone numbers **/
		return true;
	}

	/** 设置推送提醒 */
	public static void setPushRemindReceive(boolean b) {
		preferences.edit().putBoolean("push_remmind_receive", b).commit();
	}

	/** 是否接收提醒 */
	public static boolean isPushRemindReceive() {
		// Both push flags default to true, so pushes are received until switched off.
		return preferences.getBoolean("push_remmind_receive", true);
	}

	/** 是否接收新资源 */
	public static boolean isPushNewResourceReceive() {
		return preferences.getBoolean("push_new_resource_receive", true);
	}

	/**
	 * 获取是否已经提示用户登录
	 */
	public static Boolean getHasNeedLogin() {

		return preferences.getBoolean("hasNeedLogin", false);
	}

	/**
	 * 设置是否已经提示用户登录
	 */
	public static void setHasNeedLogin(Boolean isNeedLogin) {
		preferences.edit().putBoolean("hasNeedLogin", isNeedLogin).commit();
	}

	/**
	 * 获取调查开始的前置页
	 */
	public static String getEventStartUrl() {
		return preferences.getString("eventStartUrl", "");
	}

	/**
	 * 保存调查开始的前置页
	 */
	public static void setEventStartUrl(String url) {
		preferences.edit().putString("eventStartUrl", url).commit();
	}

	/**
	 * 获取问卷类型
	 */
	public static String getEventType() {
		// Defaults to "2" when no type has been saved.
		return preferences.getString("eventType", "2");
	}

	/**
	 * 设置问卷类型
	 */
	public static void setEventType(String eventType) {
		preferences.edit().putString("eventType", eventType).commit();
	}

	/**
	 * 获取PBSUrl
	 */
	public static String getEventPbsUrl() {
		return preferences.getString("eventPBSUrl", "");
	}

	/**
	 * 保存PBSUrl
	 */
	public static void setEventPbsUrl(String url) {
		preferences.edit().putString("eventPBSUrl", url).commit();
	}
	
	
	/**
	 * 获取活动ID
	 */
	public static String getEventId() {
		return preferences.getString("eventId", "");
	}


	/**
	 * 保存活动ID
	 */
	public static void setEventId(String eventId) {
		preferences.edit().putString("eventId", eventId).commit();
	}

	
	/**
	 * 获取活动名称
	 */
	public static String getEventName() {
		return preferences.getString("eventName", "");
	}


	/**
	 * 保存活动名称
	 */
	public static void setEventName(String name) {
		preferences.edit().putString("eventName", name).commit();
	}
	
	/**
	 * 获取活动按钮的url
	 */
	public static String getEventBtnUrl() {
		return preferences.getString("eventBtnUrl", "");
	}

	/**
	 * 保存活动按钮的url
	 */
	public static void setEventBtnUrl(String url) {
		preferences.edit().putString("eventBtnUrl", url).commit();
	}
	
	/**
	 * 是否有新的联系人
	 */
	public static Boolean hasContactNew() {
		try {
			// Reads the flag that setHasContactNew writes as "1" or "0".
			String hasNew=fileStore.readFile("hasContactNew");	
			logDebug("content=="+hasNew);
			// A missing value, an empty one, or the text "null" (what writeToFile stores for a
			// null) all count as no new contact. Any other value is true only if it is exactly
			// "1".
			if (hasNew==null||hasNew.equals("")||hasNew.equals("null")) {
				return false;
			} else {
				return hasNew.equals("1");
			}
		} catch (Exception e) {
			// Read failures also answer false.
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 设置是否有新的联系人
	 */
	public static void setHasContactNew(boolean hasNew) {	
		// Goes through writeToFile, so a failed write is only printed.
		writeToFile("hasContactNew", hasNew ? "1" : "0");
	}

}
