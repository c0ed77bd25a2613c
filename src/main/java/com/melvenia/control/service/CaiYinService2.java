/*
 * Wraps the ApiService client for a caller-display SDK: it logs a user in by several routes,
 * fetches per-number display content, downloads its images and keeps the results in local tables
 * that the showing methods read back. The constructor copies the stored CaiXiangSetting into
 * fields, and every ApiService call passes those fields along. Login and logout persist through
 * SettingManager and the packageName file, but no method here changes those fields except
 * packageName. fetchCrsInfo, updateDisplaySettings and refreshDefaultUrl return at once and do
 * their downloads and database writes on new threads. getShowingObject and getCaiXiangObject then
 * read the rows back, falling back to a system default URL.
 */
package com.melvenia.control.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.melvenia.control.api.ApiService;
import com.melvenia.control.bean.BaseInfoResult;
import com.melvenia.control.bean.BuddySettingsCRS;
import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.bean.ClientResult;
import com.melvenia.control.bean.CommercialTrialProvinceResult;
import com.melvenia.control.bean.DefaultCRSInfo;
import com.melvenia.control.bean.DisplayResult;
import com.melvenia.control.bean.DisplaySettingInfo;
import com.melvenia.control.bean.GetUserParaInfoResult;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.polychrome.bean.base.UserStatus;
import com.melvenia.control.bean.UserTokenInfo;
import com.melvenia.control.database.DaoProxy;
import com.melvenia.control.database.ShowingRepository;
import com.melvenia.control.database2.CaiXiangShowingDao;
import com.melvenia.control.database2.CaiXiangSinceShowDao;
import com.melvenia.control.database2.CaiYinShowingDao;
import com.melvenia.control.network.NetworkType;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileReadWrite;
import com.melvenia.control.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class CaiYinService2 {

	/**
	 * Field initializers run before this body, so their defaults (mode "1", server address 3,
	 * update mode "0", empty credentials) remain only when SettingManager returns no stored
	 * setting; otherwise each is replaced by the stored value.
	 */
	public CaiYinService2(Context context) {
		this.context = context;
		// 初始化工具类
		Setting.initSetting(context);
		client = ApiService.getInstance();
		//获取本地存储的设置
		setting = new SettingManager(context).getSetting();
		if (setting != null) {
			phoneNum = setting.getPhone_num();
			password = setting.getPassword();
			clientId = setting.getClientid();
			clientKey = setting.getClientKey();

			updateMode = setting.getUpdatemode();
			saveLogin = setting.getSavelogin();
			mode = setting.getMode();
			// Integer.valueOf throws NumberFormatException for a non-numeric stored address, and
			// that exception propagates out of the constructor.
			serverAddress = Integer.valueOf(setting.getServerAddress());
		}
	}

	Context context;																		//上下文对象
	private ApiService client = null; 														// 提供服务器访问的api
	/**
	 * Static, so every instance shares one FileReadWrite; writeToFile and readPackageName both use
	 * it with the fixed file name "packageName".
	 */
	private static FileReadWrite fileReadWrite = new FileReadWrite();						//文件操作类
	/**
	 * The constructor replaces this with the stored setting, which can be null;
	 * updateDisplaySettings reads the row uid from it while building timed rows.
	 */
	CaiXiangSetting setting = new CaiXiangSetting();										//设置中保存的设置
	private static String TAG = "CaiYinSDK";
	/**
	 * Most local-table methods treat an empty value as logged out; they then skip the database and
	 * return defaults or do nothing.
	 */
	String phoneNum = "";																	//用户登录成功的手机号
	String password = "";																	//用户的验证密码
	String mode = "1"; 																		//模式
	/**
	 * Passed unchanged to every ApiService call made by this class.
	 */
	int serverAddress = 3;																	//服务器访问的地址
	//客户端登录成功后的信息
	String clientId = "";																	//客户端的ID
	String clientKey = "";																	//客户端的key
	/**
	 * fetchCrsInfo and updateDisplaySettings refuse to run for any value other than these two.
	 */
	String updateMode = "0"; 																// 更新模式(0-总是更新；1-当前网络是wifi的时候才更新)
	/**
	 * Only the exact string "1" counts as logged in for isLoggedIn, logout and queryCrsInfo.
	 */
	String saveLogin = "0";																	// 是否保存用户的登陆信息(0-false,1-true)
	/**
	 * Each login method reassigns this to the host app's package name and writes it to file on
	 * success; logout writes whatever value this instance currently holds.
	 */
	String packageName = "com.melvenia.polychrome.ui";     										// 客户端初始化的包名称。


	/**
	 * 初始化sdk
	 */
	public ResultEntity initSdk(int appType) {
		// Returns code 1 when all three Setting calls complete and code 0 if any of them throws.
		// Setting.initSetting has already run in the constructor and is repeated here.
		ResultEntity resultEntity = null;
		try {
			Setting.initSetting(context);
			Setting.saveAppType(appType);
			Setting.setVersion(context);
			resultEntity = new ResultEntity(1, "初始化成功");
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, "初始化失败");
		}
		return resultEntity;
	}

	/**
	 * 文件写入
	 */
	private void writeToFile(String fileName, Object o) {
		// String concatenation turns a null argument into the text "null", which readPackageName
		// treats as no package.
		StringBuilder content = new StringBuilder(o + "");
		try {
			// Write failures are only printed, so callers such as savePackageName cannot tell
			// whether the file changed.
			fileReadWrite.writeFile(fileName, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存包名
	 */
	public void savePackageName(String packageName) {
		// Overwrites any earlier value under the fixed file name, then logs the name.
		writeToFile("packageName", packageName);
		PrintLog.i(TAG, "登录成功开始初始化包名" + packageName);
	}

	/**
	 * 读取包名
	 */
	public String readPackageName() {
		String packageName = null;
		try {
			// A read that throws leaves packageName null, and the default below is used.
			packageName = fileReadWrite.readFile("packageName");
		} catch (Exception e) {
		}
		// A missing value, an empty one and the literal "null" written for a null package all map
		// to the built-in default, so this method never returns null or empty.
		if (packageName == null || packageName.equals("") || packageName.equals("null")) {
			packageName = "com.melvenia.polychrome.ui";
		}
		return packageName;
	}

	/**
	 * 根据用户登录的手机号和验证信息登录
	 *
	 * @param missdn 用户登录的手机号
	 * @param mode   登录的模式(1或2)
	 * @param credential 验证信息
	 */
	public ResultEntity login(final String missdn, final String mode, final String credential) {
		// Returns code 18 without any request when the network check fails.
		ResultEntity loginResult = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {
			//保存包名
			packageName = context.getPackageName();
			int loginMode = 1;
			//判断登录的模式
			if (mode == null || "".equals(mode) || missdn == null || missdn.equals("") || credential == null || credential.equals("")) {
				loginResult = new ResultEntity(21, "手机号或密码为空");
			} else if (mode.equals("1")) {
				loginMode = 5;
				loginResult = client.hxtlLogin2(missdn, "", credential, loginMode + "", serverAddress, context, clientId, clientKey);
			} else if (mode.equals("2")) {
				loginMode = 6;
				loginResult = client.hxtlLogin2(missdn, credential, "", loginMode + "", serverAddress, context, clientId, clientKey);
			} else {
				loginResult = new ResultEntity(20, "登录模式不对");
			}
			//登录成功后的处理
			if (loginResult != null && loginResult.isSuccessed()) {
				savePackageName(packageName);
				//保存用户登录的信息
				new SettingManager(context).saveClientLogin(loginMode, missdn, credential, "1", clientId, clientKey);
			}

		} else {
			loginResult = new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		return loginResult;
	}


	/**
	 * 初始化用户信息
	 */
	public ResultEntity verifyClient(final String appID, final String key, final String msisdn) {
		// Unlike login, this passes the caller's id, key and number to initUserInfo instead of the
		// stored client id and key, and it records login mode 7.
		ResultEntity loginResult = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {
			//保存包名
			packageName = context.getPackageName();
			int loginMode = 7;
			//调用登录的接口
			if (appID == null || appID.equals("") || key == null || key.equals("") || msisdn == null || msisdn.equals("")) {
				loginResult = new ResultEntity(23, "客户端id为空或者客户端的key为空或者用户手机号为空");
			} else {
				loginResult = client.initUserInfo(appID, key, msisdn, "1", serverAddress, context);
				//登录成功
				if (loginResult != null && loginResult.isSuccessed()) {
					// On success the package file is written and the login is saved with mode 7.
					savePackageName(packageName);
					//保存用户登录的信息
					new SettingManager(context).saveClientLogin(loginMode, appID, password, "1", key, msisdn);
				}
			}
		} else {
			loginResult = new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}

		return loginResult;
	}


	/**
	 * 手机号和密码登录
	 */
	public ResultEntity loginWithCredentials(final String phoneNum, final String password) {
		// There is no empty-argument check. The server's result is returned as is, and an
		// exception thrown by login2 leaves the result null.
		ResultEntity loginResult = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {
			//保存包名
			packageName = context.getPackageName();
			int loginMode = 1;
			//调用登录
			try {
				loginResult = client.login2(phoneNum, password, "1", serverAddress, context, clientId, clientKey);
				//登录成功
				if (loginResult != null && loginResult.isSuccessed()) {
					savePackageName(packageName);
					//保存用户登录的信息
					new SettingManager(context).saveClientLogin(loginMode, phoneNum, password, "1", clientId, clientKey);
				}
			} catch (Exception e) {
			}

		} else {
			loginResult = new ResultEntity(18, "当前网络连接异常，请稍候重试!");

		}

		return loginResult;
	}

	/**
	 * Resolves the user's number from the SIM's IMSI. When the first lookup fails it sends an SMS
	 * and polls the server. The sleeps block the calling thread for about 30 seconds at worst, so
	 * this must not run on the main thread.
	 */
	public ResultEntity autoLoginBySim(Context context) {

		packageName = context.getPackageName();
		String imsi = BitmapUtils.getIMSI(context);
		ResultEntity loginResult = null;
		// A null or empty IMSI (no readable SIM) returns code 0 without any request.
		if (imsi != null && !"".equals(imsi)) {
			try {
				ResultUtil<MsisdnInfo> msisdnResult = fetchMsisdn(imsi);
				// A null or unsuccessful first lookup starts the SMS path. An SMS send error is
				// only printed, and polling still goes ahead.
				if (msisdnResult == null || !msisdnResult.isSuccessed()) {
					try {
						sendLoginSms(imsi, context);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Waits 5 s after sending before the timed polling starts.
						Thread.sleep(5 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// 每5秒查询一次，最多等待25秒
					final long startTime = System.currentTimeMillis();
					while (true) {
						msisdnResult = fetchMsisdn(imsi);
						if (msisdnResult != null && msisdnResult.isSuccessed()) {
							break;
						}
						long elapsedMillis = System.currentTimeMillis() - startTime;
						// Integer division means the limit applies only once a full 25 seconds
						// have passed.
						if (elapsedMillis / 1000 >= 25) {
							break;
						}
						try {
							Thread.sleep(5 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Success returns code 1 even when the attached info is null; in that case
					// nothing is saved. Otherwise the login is saved as mode 2 with the returned
					// number and access token.
					if (msisdnResult != null && msisdnResult.isSuccessed()) {
						MsisdnInfo info = msisdnResult.getAttachObj();
						if (info != null) {
							savePackageName(packageName);
							new SettingManager(context).saveClientLogin(2, info.msisdn, info.acessToken, "1", clientId, clientKey);
						}
						return new ResultEntity(1, "登录成功");
					} else if (msisdnResult != null && msisdnResult.getResMsg() != null && !"".equals(msisdnResult.getResMsg())) {
						return new ResultEntity(0, msisdnResult.getResMsg());
					} else {
						return new ResultEntity(0, "登录失败");
					}
				} else {
					// The first lookup already succeeded, so no SMS is sent and the login is saved
					// directly.
					MsisdnInfo info = msisdnResult.getAttachObj();
					if (info != null) {
						savePackageName(packageName);
						new SettingManager(context).saveClientLogin(2, info.msisdn, info.acessToken, "1", clientId, clientKey);
					}
					loginResult = new ResultEntity(1, "登录成功");
				}

			} catch (Exception e) {

			}
		} else {
			loginResult = new ResultEntity(0, "登录失败,没有SIM卡");
		}
		// Any exception inside the lookup path is swallowed and leaves the result null.
		return loginResult;
	}

	//用户注销
	public ResultEntity logout() {
		// Refuses with code 9 unless this instance's saveLogin was "1". Otherwise it saves mode 1
		// with an empty number, an empty credential and flag "0", and leaves the field itself
		// unchanged.
		ResultEntity loginResult = null;
		try {
			if (saveLogin == null || "".equals(saveLogin) || !saveLogin.equals("1")) {
				loginResult = new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
			} else {
				// This is the packageName field: it holds the default unless a login method
				// already ran on this instance.
				savePackageName(packageName);
				new SettingManager(context).saveClientLogin(1, "", "", "0", clientId, clientKey);
				loginResult = new ResultEntity(1, "注销成功");
			}
		} catch (Exception e) {
			loginResult = new ResultEntity(0, "注销失败");
		}
		return loginResult;
	}

	//登录的是否判断
	public boolean isLoggedIn() {
		// Reflects the flag read at construction; only "1" returns true.
		return (saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1"));

	}

	//根据手机号查询到对应的客户端的id
	public ResultUtil<ClientResult> queryClient(final String queriedClientId) {
		// An empty id returns code 22 without a request. The query is authenticated with this
		// instance's stored client id and key, which are separate from the id being looked up.
		ResultUtil<ClientResult> resultUtil = null;
		if (queriedClientId == null || queriedClientId.equals("")) {
			resultUtil = new ResultUtil<ClientResult>(22, "客户端id不能为空", null);
		} else {
			resultUtil = client.getClientKey2(queriedClientId, mode, serverAddress, context, clientId, clientKey);
		}
		return resultUtil;
	}

	//获取用户状态
	public ResultUtil<UserStatus> queryUserStatus(final String missdn) {
		// An empty number returns code 19. Unlike queryMedia, there is no network check here.
		ResultUtil<UserStatus> resultUtil = null;
		if (missdn == null || missdn.equals("")) {
			resultUtil = new ResultUtil<UserStatus>(19, "手机号码不能为空", null);
		} else {
			resultUtil = client.getUserStatus(missdn, "", mode, serverAddress, context, clientId, clientKey);
		}
		return resultUtil;
	}

	//获取媒体信息
	public ResultUtil<MediaResult> queryMedia(final String userId, final String contentId) {
		ResultUtil<MediaResult> resultUtil = null;
		// Offline returns code 18; an exception from getMedia leaves the result null.
		if (NetworkUtils2.isNetworkAvailable(context)) {
			try {
				resultUtil = client.getMedia(userId, contentId, mode, serverAddress, context, clientId, clientKey);
			} catch (Exception e) {
			}
		} else {
			resultUtil = new ResultUtil<MediaResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		return resultUtil;
	}

	//根据IMSI查询手机号
	public ResultUtil<MsisdnInfo> fetchMsisdn(String imsi) {
		// Exceptions are swallowed and yield null, which autoLoginBySim treats the same as an
		// unsuccessful result.
		ResultUtil<MsisdnInfo> resultUtil = null;
		try {
			resultUtil = client.getMsisdnInfo2(imsi, phoneNum, mode, serverAddress, context, clientId, clientKey);
		} catch (Exception e) {
		}
		return resultUtil;
	}

	//发送短信登录
	public void sendLoginSms(String imsi, Context context) throws Exception {
		// The body is "01#", the current UTC value from UTCCode, "#" and the IMSI. It goes to a
		// fixed destination number with a broadcast PendingIntent for the send result and no
		// delivery intent.
		String message = "01#" + UTCCode.getCurrentUTC() + "#" + imsi;
		SmsManager.getDefault()
				.sendTextMessage("1065000000", null, message,
						PendingIntent.getBroadcast(context, 0, new Intent("SMS_SEND_ACTIOIN"), 0), null);
		PrintLog.i(TAG, "短信登录：" + message);
	}

	/**
	 * Returns the server's caller-display result at once. On a background thread it then stores or
	 * clears the local row for the number, and every call also starts a default-URL refresh.
	 */
	public ResultUtil<CRSInfo> fetchCrsInfo(final String missdn, final String displayFlag) {
		PrintLog.i(TAG, "updateMode==" + updateMode + ":::" + phoneNum + ":::" + missdn);

		ResultUtil<CRSInfo> crsResult;
		// Rejects an empty number, the unknown-number placeholder, and any update mode other than
		// "0", or "1" on WiFi. For example, mode "1" on mobile data returns code 0 without any
		// request.
		if (TextUtils.isEmpty(missdn) || missdn.equals("未知号码") || !(updateMode.equals("0") || (updateMode.equals("1") && NetworkUtils2.getNetworkType(context).equals(
				NetworkType.WIFI)))) {
			crsResult = new ResultUtil<CRSInfo>(0, "请输入正确号码或切换网络类型", null);
		} else {
			crsResult = queryCrsInfo(missdn, displayFlag);
			// Statistics event 59 is reported on failure and 58 on success, each only when
			// hasRecordData is true; statistics errors are ignored.
			if (crsResult == null || !crsResult.isSuccessed()) {
				try {
					if (SharedPreferencesSDKUtil.hasRecordData(context)) {
						BaseStaticstics.getInstance().resLocationAccessClickEvent(context, 10, "0", "59");
					}
				} catch (Exception e) {
				}
			} else {
				try {
					if (SharedPreferencesSDKUtil.hasRecordData(context)) {
						BaseStaticstics.getInstance().resLocationAccessClickEvent(context, 10, "0", "58");
					}
				} catch (Exception e) {
				}

				// The request uses the raw number, while the local row is keyed by the normalised
				// shownNumber.
				final CRSInfo crsInfo = crsResult.getAttachObj();
				// Kept under the number the call window reads it by (+86 and the like stripped).
				final String shownNumber = CallNumberHandleUtils.numberJudge(CallNumberHandleUtils.numberHandle(missdn));
				new Thread(new Runnable() {
					@Override
					public void run() {
						// A successful result with no attached info leaves the stored row
						// untouched.
						if (crsInfo != null) {
							PrintLog.i("CRS_DEBUG", "getDefaultFlag======" + (crsInfo.getContent() == null ? null : crsInfo.getContent().getDefaultFlag()));
							// Only default flag "0" leads to a download and save. Any other or
							// missing flag, including a null content, reports event 62 and deletes
							// the number's stored row.
							if (crsInfo.getContent() != null && crsInfo.getContent().getDefaultFlag() != null && crsInfo.getContent().getDefaultFlag().equals("0")) {
								try {
									PrintLog.i(TAG, "XXXX1111======" + crsInfo.getContent().getPosterUrl() + ":::" + crsInfo.getContent().getUrl());
									AsyncLoadImageTask loader = new AsyncLoadImageTask();
									Boolean isDownload = false;
									if (!TextUtils.isEmpty(crsInfo.getContent().getUrl())) {
										// An empty content URL leaves isDownload false, which
										// reports event 61 and saves nothing.
										isDownload = loader.downloadIMGFinish(crsInfo.getContent().getUrl());
									}
									PrintLog.i(TAG, "XXXX======" + isDownload + "::::::" + crsInfo.getContent
											().getPosterUrl() + ":::" + crsInfo.getContent().getUrl());
									if (isDownload) {
										try {
											if (SharedPreferencesSDKUtil.hasRecordData(context)) {
												BaseStaticstics.getInstance().resLocationAccessClickEvent(context, 10, "0", "60");
											}
										} catch (Exception e) {
										}
										// saveCrsSetting runs only after the download reports
										// completion, and event 60 is reported first.
										CaiYinService2.this.saveCrsSetting(crsInfo, shownNumber);
									} else {
										try {
											if (SharedPreferencesSDKUtil.hasRecordData(context)) {
												BaseStaticstics.getInstance().resLocationAccessClickEvent(context, 10, "0", "61");
											}
										} catch (Exception e) {
										}
									}
								} catch (Exception e) {
									// Any exception in the download branch is reported as event
									// 61, the same as a failed download.
									try {
										if (SharedPreferencesSDKUtil.hasRecordData(context)) {
											BaseStaticstics.getInstance().resLocationAccessClickEvent(context, 10, "0", "61");
										}
									} catch (Exception e1) {
									}
								}

							} else {
								try {
									if (SharedPreferencesSDKUtil.hasRecordData(context)) {
										BaseStaticstics.getInstance().resLocationAccessClickEvent(context, 10, "0", "62");
									}
								} catch (Exception e) {
								}
								CaiYinService2.this.deleteCrsSetting(shownNumber);
							}
						}
					}
				}).start();
			}
		}

		// Runs on every path, including the rejected one, and starts its own background fetch.
		refreshDefaultUrl();
		return crsResult;
	}

	/**
	 * Also requires a logged-in phone number on top of the fetchCrsInfo checks. It replies with
	 * code 1 at once and rebuilds the number's timed display rows on a background thread.
	 */
	public ResultEntity updateDisplaySettings(final String missdn) {
		ResultEntity resultEntity = null;
		if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(missdn) || missdn.equals("未知号码") || !(updateMode.equals("0") || (updateMode.equals("1") && NetworkUtils2
				.getNetworkType(context).equals(
						NetworkType.WIFI)))) {
			resultEntity = new ResultEntity(0, "请登录之后重新更新!");
		} else {
			resultEntity = new ResultEntity(1, "正在更新增强屏显中...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Gives this worker its own Looper for the duration of the task.
					Looper.prepare();
					try {
						ResultUtil<DisplayResult> displayResultResu = fetchDisplaySettings(missdn);
						// A null or failed response leaves the stored rows as they were.
						if (displayResultResu != null && displayResultResu.isSuccessed()) {
							DisplayResult displayResult = displayResultResu.getAttachObj();
							ArrayList<CaiYinShowingObject> caiYinShowingList = new ArrayList<CaiYinShowingObject>();
							if (displayResult != null && displayResult.getSettingList() != null && displayResult.getSettingList()
									.getDisplaySettingInfoList() !=
									null) {
								ArrayList<DisplaySettingInfo> displaySettingList = displayResult.getSettingList().getDisplaySettingInfoList();
								for (int i = 0; i < displaySettingList.size(); i++) {
									// Only entries whose content default flag is "0" and whose
									// image download completes become rows. Others are skipped
									// silently, and an exception drops just that entry.
									if (displaySettingList.get(i).getSettingContentType() != null && displaySettingList.get(i).getSettingContentType()
											.getDefaultFlag() !=
											null
											&& displaySettingList.get(i).getSettingContentType().getDefaultFlag().equals("0")) {
										try {
											AsyncLoadImageTask loader = new AsyncLoadImageTask();
											Boolean isDownOk = false;
											if (!TextUtils.isEmpty(displaySettingList.get(i).getSettingContentType().getUrl())) {
												isDownOk = loader.downloadIMGFinish(displaySettingList.get(i).getSettingContentType().getUrl());
											}
											if (isDownOk) {
												CaiYinShowingObject obj = new CaiYinShowingObject();
												obj.setCid(displaySettingList.get(i).getSettingContentType().getCid());
												obj.setDateType(displaySettingList.get(i).getDateType());
												obj.setGreeting(displaySettingList.get(i).getGreeting());
												obj.setMissdn(missdn);
												// The uid comes from the setting object rather than
												// the phoneNum field; both hold the stored number
												// read at construction.
												obj.setUid(setting.getPhone_num());
												obj.setPosterUrl(displaySettingList.get(i).getSettingContentType().getPosterUrl());
												obj.setPriority(displaySettingList.get(i).getPriority());
												obj.setSettingEndDate(displaySettingList.get(i).getSettingEndDate());
												obj.setSettingEndTime(displaySettingList.get(i).getSettingEndTime());
												obj.setSettingId(displaySettingList.get(i).getSettingId());
												obj.setSettingStartDate(displaySettingList.get(i).getSettingStartDate());
												obj.setSettingStartTime(displaySettingList.get(i).getSettingStartTime());
												obj.setSettingWeek(displaySettingList.get(i).getSettingWeek());
												obj.setTiming(displaySettingList.get(i).getTiming());
												obj.setUrl(displaySettingList.get(i).getSettingContentType().getUrl());

												caiYinShowingList.add(obj);
											}

										} catch (Exception e) {
										}
									}

								}
							}
							// Old rows are deleted after any successful response, so a response
							// with no usable entries clears the number's timed settings. New rows
							// are inserted only when at least one entry survived.
							CaiYinService2.this.deleteOldSettings(missdn);
							if (caiYinShowingList != null && caiYinShowingList.size() > 0) {
								CaiYinService2.this.saveShowingObjects(caiYinShowingList);
							}
						}
					} catch (Exception e) {
					}
					// quit() is called before loop(), so loop() returns at once instead of
					// blocking, and the thread can end.
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		}
		// Starts the default-URL refresh whether or not the update was accepted.
		refreshDefaultUrl();
		return resultEntity;
	}

	/**
	 * Removes every timed row for the number under the current user. Both values go through
	 * SecretUtils.encryptMode before matching, as every missdn and uid match in this class does.
	 */
	public void deleteOldSettings(String missdn) {
		try {
			if (!(phoneNum == null || "".equals(phoneNum))) {
				CaiYinShowingDao caiYinShowingDao = new CaiYinShowingDao(context);
				ShowingRepository<CaiYinShowingObject> showingRepository = new ShowingRepository<CaiYinShowingObject>(caiYinShowingDao);

				int deleteCount = showingRepository.delete(" missdn=? and uid=?", new String[] {
						SecretUtils.encryptMode(missdn), SecretUtils.encryptMode(phoneNum)
				});
				if (deleteCount > 0) {
					PrintLog.i(TAG, "分时段挂断后删除旧的成功");
				} else {
					PrintLog.i(TAG, "分时段挂断后数据库中没有设置信息或删除失败");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts each object in order with a new DAO per item. There is no login check, and an
	 * exception stops the remaining inserts.
	 */
	public void saveShowingObjects(ArrayList<CaiYinShowingObject> list) {
		try {
			for (int j = 0; j < list.size(); j++) {
				CaiYinShowingDao caiYinShowingDao = new CaiYinShowingDao(context);
				ShowingRepository<CaiYinShowingObject> showingRepository = new ShowingRepository<CaiYinShowingObject>(caiYinShowingDao);
				if (showingRepository.insert(list.get(j))) {
					PrintLog.i(TAG, "分时段挂断后新增的成功");
				} else {
					PrintLog.i(TAG, "分时段挂断新增失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the highest-priority timed row active right now for the number. If there is none, or
	 * the user is logged out, or an error occurs, it returns an object holding only the system
	 * default URL.
	 */
	public CaiYinShowingObject getShowingObject(String missdn) {
		CaiYinShowingObject caiYinShowingObject = new CaiYinShowingObject();
		if (!(phoneNum == null || "".equals(phoneNum))) {		//已经登录
			try {
				caiYinShowingObject.setUrl(Setting.loadSystemDefaultUrl());
				CaiYinShowingDao caiYinShowingDao = new CaiYinShowingDao(context);
				ShowingRepository<CaiYinShowingObject> showingRepository = new ShowingRepository<CaiYinShowingObject>(caiYinShowingDao);
				// A row matches when the current time lies between its start and end times and
				// either dateType is "0" and its settingWeek text contains today's weekday value,
				// or dateType is "1" and today lies between its start and end dates. The weekday
				// is written into the SQL text; the other values are bound.
				String where = " uid=? and missdn=? and settingStartTime <= ? and settingEndTime >= ? " +
						"and " +
						"((settingWeek like '%" + UTCCode.getCurrentWeekOfDate() + "%' and dateType=?) or (settingStartDate<=? and settingEndDate>=? and dateType=?) " +
						")";
				// Bound values in order: transformed uid, transformed number, current time twice,
				// "0", current date twice, "1". Sorting by priority descending makes index 0 the
				// winner.
				ArrayList<CaiYinShowingObject> mCaiYinShowingListObject = showingRepository
						.query(where, new String[] {
								SecretUtils
										.encryptMode
												(phoneNum),
								SecretUtils
										.encryptMode
												(missdn),
								UTCCode.getCurrentTime
										(), UTCCode.getCurrentTime(), "0", UTCCode.getCurrentDate(), UTCCode
										.getCurrentDate(), "1"}, " priority desc ");
				if (mCaiYinShowingListObject != null && mCaiYinShowingListObject.size() > 0) {
					PrintLog.i(TAG, "mCaiYinShowingListObject.size()==" + mCaiYinShowingListObject.size() + "--" + mCaiYinShowingListObject.toString());
					// The stored row replaces the default object entirely, so the row's own URL is
					// used.
					caiYinShowingObject = mCaiYinShowingListObject.get(0);
				} else {
					caiYinShowingObject.setUrl(Setting.loadSystemDefaultUrl());
				}
			} catch (Exception e) {
				caiYinShowingObject.setUrl(Setting.loadSystemDefaultUrl());
			}
		} else {
			caiYinShowingObject.setUrl(Setting.loadSystemDefaultUrl());
		}
		return caiYinShowingObject;
	}

	/**
	 * Reports event 57 on every call when recording is on, then sends the request only when
	 * saveLogin is "1". Otherwise it reports 64 and returns code 9. Any exception from the request
	 * yields null.
	 */
	public ResultUtil<CRSInfo> queryCrsInfo(final String missdn, final String displayFlag) {
		ResultUtil<CRSInfo> crs = null;
		try {
			if (SharedPreferencesSDKUtil.hasRecordData(context)) {
				BaseStaticstics.getInstance().resLocationAccessClickEvent(context, 10, "0", "57");
			}
		} catch (Exception e) {
		}
		//用户登录后才能获取增强屏显
		try {

			if (!TextUtils.isEmpty(saveLogin) && saveLogin.equals("1")) {
				crs = client.getDisplayCrsInfo(missdn, password, phoneNum, mode, serverAddress, context, clientId, clientKey, displayFlag);
			} else {
				try {
					if (SharedPreferencesSDKUtil.hasRecordData(context)) {
						BaseStaticstics.getInstance().resLocationAccessClickEvent(context, 10, "0", "64");
					}
				} catch (Exception e) {
				}
				crs = new ResultUtil<CRSInfo>(9, "当前状态是未登录状态，请登录之后重试", null);
			}
		} catch (Exception e) {
			crs = null;
		}
		return crs;
	}

	/**
	 * Offline returns code 18. Unlike the other fetchers, exceptions from defaultDisplay2 are not
	 * caught here.
	 */
	public ResultUtil<DefaultCRSInfo> fetchDefaultCrs() {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			return client.defaultDisplay2(phoneNum, mode, serverAddress, context, clientId, clientKey);
		} else {
			return new ResultUtil<DefaultCRSInfo>(18, "当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * Fetches the default display content on a new thread and records its URL as the system
	 * default only after the image download completes. A failed or empty response keeps the
	 * previous default. The outer try covers only starting the thread.
	 */
	void refreshDefaultUrl() {
		try {
			final AsyncLoadImageTask loader = new AsyncLoadImageTask();
			new Thread(new Runnable() {
				@Override
				public void run() {

					ResultUtil<DefaultCRSInfo> resultCrs = CaiYinService2.this.fetchDefaultCrs();
					if (resultCrs != null && resultCrs.isSuccessed()) {
						DefaultCRSInfo crs = resultCrs.getAttachObj();
						// Requires non-null content with a non-empty URL before any download is
						// attempted.
						if (crs != null && crs.content != null && crs.content.getUrl() != null && !crs.content.getUrl().equals("")) {
							try {
								Boolean isImageFinish = loader.downloadIMGFinish(crs.content.getUrl());
								if (isImageFinish) {
									Setting.saveSystemDefaultUrl(crs.content.getUrl());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the target number with the stored password and phone number. Offline gives code 18; an
	 * exception gives null.
	 */
	public ResultUtil<DisplayResult> fetchDisplaySettings(String missdn) {
		ResultUtil<DisplayResult> res = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {//检查当前网络是否可用
			try {
				res = client.getDisplayResult(missdn, password, phoneNum, mode, serverAddress, context, clientId, clientKey);
			} catch (Exception e) {
			}
		} else {
			res = new ResultUtil<DisplayResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		return res;
	}

	/**
	 * Same pattern as fetchDisplaySettings: code 18 when offline, null when the client throws.
	 */
	public ResultUtil<CommercialTrialProvinceResult> fetchTrialProvinces() {
		ResultUtil<CommercialTrialProvinceResult> res = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {//检查当前网络是否可用
			try {
				res = client.getCommercialTrialProvince2(phoneNum, password, mode, serverAddress, context, clientId, clientKey);
			} catch (Exception e) {
			}
		} else {
			res = new ResultUtil<CommercialTrialProvinceResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		return res;
	}

	/**
	 * Exchanges a URL and source id for a user token. Only when the reply carries both a non-empty
	 * number and a non-empty access token are they saved as login mode 3 with code 1.
	 */
	public ResultEntity authorizeToken(final String url, final String sourceId) {   //增强屏显鉴权
		ResultEntity resultEntity = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {
			try {

				ResultUtil<UserTokenInfo> auth = client.getUserToken(url, sourceId, mode, serverAddress, context, clientId, clientKey);
				if (auth != null && auth.isSuccessed()) {
					PrintLog.i(TAG + "tokenMsisdn():", "token success");
					UserTokenInfo info = auth.getAttachObj();
					// A successful reply missing either value still returns code 0.
					if (info != null && info.getMsisdn() != null && !info.getMsisdn().equals("") && info.getAcessToken() != null && !info.getAcessToken()
							.equals("")) {
						PrintLog.i(TAG + "tokenMsisdn():", "token success，save info");
						new SettingManager(context).saveClientLogin(3, info.getMsisdn(), info.getAcessToken(), "1", clientId, clientKey);
						PrintLog.i(TAG + "tokenMsisdn():", "token success，save info two");
						resultEntity = new ResultEntity(1, "增强屏显鉴权成功");
					} else {
						PrintLog.i(TAG + "tokenMsisdn():", "token认证成功，获取相应信息失败");
						resultEntity = new ResultEntity(0, "增强屏显鉴权失败,鉴权之后获取用户信息失败");
					}
				} else {
					PrintLog.i(TAG + "tokenMsisdn():", "token fail，unkonw");
					resultEntity = new ResultEntity(0, "增强屏显鉴权失败,未知异常");
				}
			} catch (Exception e) {
				PrintLog.i(TAG + "tokenMsisdn():", "token fail，unkonw " + e.toString());
				// The exception text is appended to the failure message.
				resultEntity = new ResultEntity(0, "增强屏显鉴权失败,未知异常" + e.toString());
			}
		} else {
			resultEntity = new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		return resultEntity;
	}


	/**
	 * Sends no user credentials, only mode, server and the stored client id and key. Offline gives
	 * code 18; an exception gives null.
	 */
	public ResultUtil<SoftwarePackage> fetchSoftwarePackage() {
		ResultUtil<SoftwarePackage> resultUtil = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {//检查当前网络是否可用
			try {
				resultUtil = client.getLatestSoftware(mode, serverAddress, context, clientId, clientKey);
			} catch (Exception e) {
			}
		} else {
			resultUtil = new ResultUtil<SoftwarePackage>(18, "当前网络连接异常，请稍候重试!", null);
		}
		return resultUtil;
	}

	/**
	 * The channel is passed last, after the stored credentials. Result codes follow the other
	 * fetchers.
	 */
	public ResultUtil<BaseInfoResult> fetchBaseInfo(final String channel) {
		ResultUtil<BaseInfoResult> resultUtil = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {//检查当前网络是否可用
			try {
				resultUtil = client.addBaseInfo2(phoneNum, password, mode, serverAddress, context, clientId, clientKey, channel);
			} catch (Exception e) {
			}
		} else {
			resultUtil = new ResultUtil<BaseInfoResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		return resultUtil;
	}

	/**
	 * Skips saving when a matching row with the same cid and greeting already exists. Otherwise it
	 * deletes the number's show_method "1" rows and inserts one new row, so this path leaves one
	 * current row per number.
	 */
	public void saveCrsSetting(final CRSInfo crsInfo, String missdn) {
		try {
			// Runs before the login check. A null content throws here, the exception is swallowed,
			// and nothing is saved.
			Boolean isSettingExists = isSettingExists(missdn, crsInfo.getContent().getCid(), crsInfo.getGreeting());
			if (crsInfo != null && !TextUtils.isEmpty(phoneNum) && !isSettingExists) {
				deleteCrsSetting(missdn);


				CaiXiangShowingDao caiXiangShowingDao = new CaiXiangShowingDao(context);
				ShowingRepository<CaiXiangShowingObject> showingRepository = new ShowingRepository<CaiXiangShowingObject>(caiXiangShowingDao);
				CaiXiangShowingObject obj = new CaiXiangShowingObject();
				obj.setCid(crsInfo.getContent().getCid());

				obj.setUrl(crsInfo.getContent().getUrl());

				obj.setGreeting(crsInfo.getGreeting());

				// The poster URL is stored as the thumbnail and the content URL as the full image.
				obj.setThum_url(crsInfo.getContent().getPosterUrl());

				obj.setMissdn(missdn);
				// Method "1" rows are the ones matched, deleted and read by the per-number
				// methods.
				obj.setShow_method("1");
				obj.setUid(phoneNum);

				Boolean isInsertOk = false;
				isInsertOk = showingRepository.insert(obj);
				if (isInsertOk) {
					PrintLog.d(TAG, "挂断后新增一条设置信息url:" + obj.getUrl());
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Deletes only show_method "1" rows for the number under the current user; nothing happens
	 * when phoneNum is empty.
	 */
	public void deleteCrsSetting(String missdn) {
		try {
			if (!(phoneNum == null || "".equals(phoneNum))) {
				CaiXiangShowingDao caiXiangShowingDao = new CaiXiangShowingDao(context);
				ShowingRepository<CaiXiangShowingObject> showingRepository = new ShowingRepository<CaiXiangShowingObject>(caiXiangShowingDao);

				int deleteCount = showingRepository.delete(" missdn=? and show_method=? and uid=?", new String[] {
						SecretUtils.encryptMode(missdn), "1", SecretUtils.encryptMode(phoneNum)
				});
				if (deleteCount > 0) {
					PrintLog.i(TAG, "挂断后删除旧的成功");
				} else {
					PrintLog.i(TAG, "挂断后数据库中没有设置信息或删除失败");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * cid is matched as given, while the number, greeting and uid are transformed. Returns false
	 * when logged out or on any error, which lets the callers go on to insert.
	 */
	public Boolean isSettingExists(String missdn, String cid, String greeting) {
		try {
			if (!TextUtils.isEmpty(phoneNum)) {
				CaiXiangShowingDao caiXiangShowingDao = new CaiXiangShowingDao(context);
				ShowingRepository<CaiXiangShowingObject> showingRepository = new ShowingRepository<CaiXiangShowingObject>(caiXiangShowingDao);
				ArrayList<CaiXiangShowingObject> list = showingRepository.query("missdn=? and cid=? and greeting=? and show_method=? " +
						"and uid=?", new String[] {SecretUtils.encryptMode
						(missdn), cid, SecretUtils.encryptMode
						(greeting), "1", SecretUtils.encryptMode(phoneNum)}, null);
				if (list != null && list.size() > 0) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Falls back in order: newest per-number row, then getRandomOrDefaultObject. A result without
	 * a URL counts as missing.
	 */
	public CaiXiangShowingObject getCaiXiangObject(String missdn) {
		CaiXiangShowingObject obj = new CaiXiangShowingObject();
		// findLatestShowingObject returns an empty object rather than null when nothing matches;
		// the URL check below catches that case.
		obj = findLatestShowingObject(missdn);
		if (obj == null || obj.getUrl() == null || obj.getUrl().equals("")) {
			obj = getRandomOrDefaultObject();
		}
		return obj;
	}

	public CaiXiangShowingObject findLatestShowingObject(String missdn) {
		CaiXiangShowingObject obj = new CaiXiangShowingObject();
		if (!TextUtils.isEmpty(phoneNum)) {  //登录
			try {
				CaiXiangShowingDao caiXiangShowingDao = new CaiXiangShowingDao(context);
				ShowingRepository<CaiXiangShowingObject> showingRepository = new ShowingRepository<CaiXiangShowingObject>(caiXiangShowingDao);
				ArrayList<CaiXiangShowingObject> list = showingRepository.query("missdn=? and show_method=? " +
						"and uid=?", new String[] {SecretUtils.encryptMode
						(missdn), "1", SecretUtils.encryptMode(phoneNum)}, " autoid desc");
				if (list != null && list.size() > 0) {
					obj = list.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return obj;
	}

	/**
	 * Prefers the newest show_method "3" row, then a random "4" row, then the system default URL.
	 * Logged-out users and errors get the default.
	 */
	public CaiXiangShowingObject getRandomOrDefaultObject() {
		CaiXiangShowingObject obj = new CaiXiangShowingObject();
		if (!(phoneNum == null || "".equals(phoneNum))) {
			try {
				CaiXiangSinceShowDao caiXiangSinceShowDao = new CaiXiangSinceShowDao(context);
				DaoProxy<CaiXiangShowingObject> daoProxy = new DaoProxy<CaiXiangShowingObject>(caiXiangSinceShowDao);
				ArrayList<CaiXiangShowingObject> list = daoProxy.queryOrdered(" show_method=? " +
						"and uid=?", new String[] {"3", SecretUtils.encryptMode(phoneNum)}, " autoid desc");
				if (list != null && list.size() > 0) {
					obj = list.get(0);
				} else {
					list = daoProxy.queryOrdered(" show_method=? and uid=?", new String[] {"4", SecretUtils.encryptMode(phoneNum)}, " autoid desc");
					if (list != null && list.size() > 0) {
						// Math.random() lies in [0, 1), so the index always stays in range. With 3
						// rows it is 0, 1 or 2, each equally likely.
						obj = list.get((int) (Math.random() * list.size()));
					} else {
						obj.setUrl(Setting.loadSystemDefaultUrl());
					}
				}
			} catch (Exception e) {
				obj.setUrl(Setting.loadSystemDefaultUrl());
			}
		} else {
			obj.setUrl(Setting.loadSystemDefaultUrl());
		}
		return obj;
	}

	/**
	 * No network check or exception handling here, unlike the other fetchers.
	 */
	public ResultUtil<RegionInfo> fetchRegionInfo() {
		return client.getLatestRegion(phoneNum, mode, serverAddress, context, clientId, clientKey);
	}

	//下载归属地数据并替换旧的tel.bin
	public void downloadRegionData(final String url) {
		// Runs on a new thread. The outcome is only logged, and a failed download leaves the
		// existing tel.bin in place.
		new Thread(new Runnable() {

			@Override
			public void run() {
				final AsyncLoadImageTask loader = new AsyncLoadImageTask();
				try {
					Boolean isDownloadFinish = loader.downloadIMGFinish(url);
					if (isDownloadFinish) {
						PrintLog.i(TAG, "下载更新归属地数据成功");
						// The downloaded file is located with Setting.getDownloadPath from the
						// same URL. The old tel.bin is deleted first, then the new file is renamed
						// to take its name.
						String fileUri = Setting.getDownloadPath(FileManager.getDownLoadImagePath(), url);
						String fileOldUri = FileManager.getDownLoadImagePath() + "tel.bin";
						File oldFile = new File(fileOldUri);
						if (oldFile.exists()) {
							Boolean deleteResult = oldFile.delete();
							PrintLog.i(TAG, "删除旧的归属地数据状态:" + deleteResult);
						} else {
							PrintLog.i(TAG, "旧的归属地数据不存在");
						}
						Boolean renameResult = FileUtil.renameFile(fileUri, "tel.bin");
						PrintLog.i(TAG, "重命名新的归属地数据状态:" + renameResult);
					} else {
						PrintLog.i(TAG, "下载更新归属地数据失败");
					}
				} catch (Exception e) {
					PrintLog.i(TAG, "下载更新归属地数据异常失败");
				}
			}
		}).start();

	}

	/**
	 * Stores a batch of per-contact settings on the calling thread. Each contact needs both its
	 * full image and its poster downloaded, a logged-in user and no identical existing row; its
	 * show_method "1" row is then replaced.
	 */
	public void saveBuddySettings(ArrayList<BuddySettingsCRS> buddySettings) {
		try {
			if (buddySettings != null && buddySettings.size() > 0) {
				CaiXiangShowingDao caiXiangShowingDao = new CaiXiangShowingDao(context);
				ShowingRepository<CaiXiangShowingObject> showingRepository = new ShowingRepository<CaiXiangShowingObject>(caiXiangShowingDao);
				for (int i = 0; i < buddySettings.size(); i++) {
					if (buddySettings.get(i) != null) {
						try {
							AsyncLoadImageTask loader = new AsyncLoadImageTask();
							// A null profile throws here; the exception is printed and skips only
							// that contact.
							Boolean isDownLoadHiFiUrl = loader.downloadIMGFinish(buddySettings.get(i).getCrsProfile().getHiFiUrl());
							Boolean isDownLoadThumUrl = loader.downloadIMGFinish(buddySettings.get(i).getCrsProfile().getPosterUrl());
							if (isDownLoadHiFiUrl && isDownLoadThumUrl) {
								if (!(phoneNum == null || "".equals(phoneNum)) && !isSettingExists(buddySettings.get(i).getBuddyMsisdn(), buddySettings
										.get(i).getContentId(), buddySettings.get(i).getGreeting())) {
									deleteCrsSetting(buddySettings.get(i).getBuddyMsisdn());

									CaiXiangShowingObject obj = new CaiXiangShowingObject();
									obj.setCid(buddySettings.get(i).getContentId());

									obj.setUrl(buddySettings.get(i).getCrsProfile().getHiFiUrl());

									obj.setGreeting(buddySettings.get(i).getGreeting());
									obj.setSetDate(buddySettings.get(i).getSetDate());
									// Unlike saveCrsSetting, rows from here also carry the set
									// date and the profile's expiry.
									obj.setGuoQiDate(buddySettings.get(i).getCrsProfile().getExpire());

									obj.setMissdn(buddySettings.get(i).getBuddyMsisdn());

									obj.setThum_url(buddySettings.get(i).getCrsProfile().getPosterUrl());

									obj.setShow_method("1");
									obj.setUid(phoneNum);

									Boolean isInsertOk = false;
									isInsertOk = showingRepository.insert(obj);
									PrintLog.v(TAG, "新增一条设置信息" + isInsertOk);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Like verifyClient, but it calls getUserParaInfo2 with the activation state from
	 * SharedPreferencesSDKUtil. On success it also stores four user parameters from the reply into
	 * preferences.
	 */
	public ResultEntity loginUser(String appID, String key, String msisdn) {
		ResultEntity loginResult = null;
		if (NetworkUtils2.isNetworkAvailable(context)) {
			//保存包名
			packageName = context.getPackageName();
			int loginMode = 7;
			//调用登录的接口
			if (appID == null || appID.equals("") || key == null || key.equals("") || msisdn == null || msisdn.equals("")) {
				loginResult = new ResultEntity(23, "客户端id为空或者客户端的key为空或者用户手机号为空");
			} else {
				ResultUtil<GetUserParaInfoResult> userParaInfo = client.getUserParaInfo2(appID, key, msisdn, "1", serverAddress, context, SharedPreferencesSDKUtil
						.hasActivitionAppNum
								(context));
				if (userParaInfo != null && userParaInfo.isSuccessed()) {
					savePackageName(packageName);
					//保存用户登录的信息
					new SettingManager(context).saveClientLogin(loginMode, appID, password, "1", key, msisdn);
					GetUserParaInfoResult getUserParaInfoResult = userParaInfo.getAttachObj();
					if (getUserParaInfoResult != null) {
						// These preferences are written only when the reply carries an object; the
						// login is saved even when it does not.
						SharedPreferencesSDKUtil.saveHasFZSF(context, getUserParaInfoResult.loadFzProvince());
						SharedPreferencesSDKUtil.saveTextTrim(context, getUserParaInfoResult.isOpenTxt);
						SharedPreferencesSDKUtil.saveTryText(context, getUserParaInfoResult.isTxtProvince);
						SharedPreferencesSDKUtil.setTextSwitch(context, getUserParaInfoResult.loadTextMode());
					}
					// A non-empty server message becomes the result text, on success and on
					// failure alike.
					loginResult = new ResultEntity(1, (userParaInfo.getResMsg() != null && !userParaInfo.getResMsg().toString().equals(""))
							? (userParaInfo.getResMsg()
							.toString())
							: "登录成功");
				} else {
					loginResult = new ResultEntity(0, (userParaInfo != null && userParaInfo.getResMsg() != null && !userParaInfo
							.getResMsg()
							.toString()
							.equals(""))
							? (userParaInfo.getResMsg().toString())
							: "登录失败");
				}
			}
		} else {
			loginResult = new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		return loginResult;
	}
}
