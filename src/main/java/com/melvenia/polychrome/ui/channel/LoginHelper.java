/*
 * Signs the user in by handing a token from LoginManager2 to the server through
 * CaiYinLoginBiz.tokenMsisdn, then records the session and starts push and statistics.
 * loginWithCallback and the two-argument loginDefault share this path. Both post UI work such as
 * toasts, the login broadcast and the LoginCallback with runOnUiThread, and return the outcome to
 * LoginManager2 as a boolean. A failed exchange calls logout, which clears the stored token, phone
 * number and saved-login flag. The profile, picture-switch, blacklist and contact syncs in
 * onLoggedIn run partly on their own new threads, so they may finish after the login call has
 * returned.
 */
package com.melvenia.polychrome.ui.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenia.control.bean.Lable;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.biz.login.CaiYinLoginBiz;
import com.melvenia.control.biz.setting.CaiYinSystemSettingBiz;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.network.NetworkStatus;
import com.melvenia.control.network.NetworkType;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.BlacklistSyncUtils;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.exception.ExceptionCrashService;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.UserStatusEnum;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.polychrome.service.PolychromeContactService;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.login.LoginManager2;
import com.melvenia.polychrome.ui.login.TokenLoginCallback;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class LoginHelper {
	/**
	 * The callback, if given, is invoked on the UI thread: onSuccess after the token exchange
	 * succeeds, onFailure otherwise.
	 */
	public static void loginWithCallback(final Activity activity, boolean notifyUpdater, final LoginCallback callback) {
		PrintLog.i("登录提示", "执行登录");
		
		LoginManager2.getInstance().login(activity, new TokenLoginCallback() {
			@Override
			public boolean loginByToken(String token, boolean cached) {
				boolean suc = false;
				CaiYinLoginBiz biz = new CaiYinLoginBiz(activity);
                final ResultEntity result = biz.tokenMsisdn(token, AppBootstrap.loginAccount, AppBootstrap.loginSecret);
                if (result != null && result.isSuccessed()) {
                    onLoginSucceeded(activity, AppSettings.getPhoneNum());
                	PresetSettings.setToken(activity, token);
					BaseStaticstics.getInstance().keyOperationEvent(activity, "2", "1");

    				// The full post-login sync in onLoggedIn runs only when cached is false.
    				if (!cached) {
    					onLoggedIn(activity);
    				}

                	suc = true;
                	activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	LoginManager2.getInstance().release();
                        	ToastUtil.showToast(activity, R.string.toast_login_suc);
                        	LoginHelper.sendLoginBroadcast(activity);

                            if (callback != null) {
                            	callback.onSuccess();
                            }
                        }
                    });
                }else {
					BaseStaticstics.getInstance().keyOperationEvent(activity, "2", "0");
                    // 登录失败
					final String message;
                    // Prefers the server's result message for the toast and falls back to the
                    // generic failure string when the result is null or its message is empty.
                    if (result != null && !TextUtils.isEmpty(result.getResMsg())) {
						message = result.getResMsg();
					} else {
						message = activity.getString(R.string.toast_login_fail);
					}
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logout(activity);
                            ToastUtil.showToast(activity, message);

							if (callback != null) {
								callback.onFailure();
							}
                        }
                    });
                }
				// The UI posts above are asynchronous, so this result can reach LoginManager2
				// before the toast or callback has run.
				return suc;
			}
		});
	}

	public static void loginDefault(Activity activity, boolean notifyUpdater, LoginCallback callback) {
		loginWithCallback(activity, notifyUpdater, callback);
	}

	/**
	 * Starts push with the phone number, passes it to statistics and the crash service, and sets
	 * it as the logged-in user in UserInfoDP.
	 */
	public static void onLoginSucceeded(Context context, String phoneNum) {
		AppBootstrap.startPush(context, phoneNum);

		BaseStaticstics.getInstance().loginEvent(context, phoneNum);
		BaseStaticstics.getInstance().loginEvent(context, phoneNum);
		ExceptionCrashService.setPhoneNum(phoneNum, context);

		CaiYinBaseSettingBiz settingBiz = new CaiYinBaseSettingBiz(context);
		settingBiz.setServerAddress("3");

		// 登录库的当前用户(我的奖品等按它请求)，如登录库自己登录成功时所存
		LoginBean user = new LoginBean();
		user.userStatusEnum = UserStatusEnum.Login;
		user.setUserName(phoneNum);
		UserInfoDP.setUserInfo(user);
	}

	public static void loginDefault(final Activity activity, boolean updateSwitchSetting) {
		PrintLog.i("登录提示", "执行登录");
		// Unlike loginWithCallback, this passes "default" and the stored phone number to
		// LoginManager2 and never calls onLoggedIn. On failure it shows no toast and also clears
		// the SSO state, and any exception returns false to LoginManager2.
		LoginManager2.getInstance().login(activity, "default", AppSettings.getPhoneNum(), new TokenLoginCallback() {
			@Override
			public boolean loginByToken(String token, boolean cached) {
                try {
                    boolean suc = false;

                    CaiYinLoginBiz biz = new CaiYinLoginBiz(activity);
                    final ResultEntity result = biz.tokenMsisdn(token, AppBootstrap.loginAccount, AppBootstrap.loginSecret);
                    if (result != null && result.isSuccessed()) {
                		PresetSettings.setToken(activity, token);
						LoginHelper.onLoginSucceeded(activity, AppSettings.getPhoneNum());

                		BaseStaticstics.getInstance().keyOperationEvent(activity, "2", "1");

    					activity.runOnUiThread(new Runnable() {
    						@Override
    						public void run() {
    							LoginManager2.getInstance().release();
    							ToastUtil.showToast(activity, R.string.toast_login_suc);
    		                    LoginHelper.sendLoginBroadcast(activity);
    						}
    					});

                		suc = true;
                    }else {
                		BaseStaticstics.getInstance().keyOperationEvent(activity, "2", "0");
    					activity.runOnUiThread(new Runnable() {
    						@Override
    						public void run() {
    							// 登录失败
    							logout(activity);
    							LoginManager2.getInstance().cleanSso();
    						}
    					});
                    }
                    return suc;
                }catch(Exception e) {
                    e.printStackTrace();
                }

                return false;
			}
		});
	}

	public static void logout(Activity activity) {
		// Empties the token and phone number and clears the saved-login flag that onLoggedIn sets;
		// short numbers are then cleared on a background thread.
		PresetSettings.setToken(activity, "");
		AppSettings.setSaveLogin(false);
		AppSettings.setPhoneNum("");

		clearShortNumAsync();
	}

	public static void onLoggedIn(Context context) {
		AppSettings.setSaveLogin(true);

		syncPicSwitch(context);
		PresetSettings.setLogin(context, true);
		syncProfile(context);
		MyApp.getInstance().initControlConfig(context);

		syncBlacklist(context);
		// 非首次登录时按更新设置同步
		if (!AppSettings.isFirstLogin()) {
			if (AppSettings.getUpdateMode().equals("0") ||
					(AppSettings.getUpdateMode().equals("1") && NetworkStatus.getNetworkType().equals(NetworkType.WIFI))) {
				StartupUpdater.syncBuddySettings(null, context);
			}
		}

		// Contact sync starts on its own thread, so onLoggedIn returns without waiting for it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				PrintLog.i("login", "登录成功引起联系人状态更新");

				PolychromeContactService.startSync();

			}
		}).start();
	}

	private static void syncPicSwitch(final Context context) {
		RequestView<Boolean> view = new RequestView<Boolean>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Boolean status) {
				// Only a non-null status from a successful request is stored; start, failure and
				// completion are ignored.
				if (status != null) {
					PresetSettings.setImageShowStatus(context,status);
				}
			}

			@Override
			public void onFailure(String reason) {

			}

			@Override
			public void onComplete() {

			}
		};
		CaiYinSystemSettingBiz biz = new CaiYinSystemSettingBiz(context);
		biz.getPicSwitch(view);
	}

	private static void syncProfile(final Context context) {
		// 同步用户资料和标签
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinAdminBiz biz = new CaiYinAdminBiz(context);
				// Runs on a new thread; when the request fails or no profile comes back, the
				// stored label and user fields stay unchanged.
				ResultUtil<UserProfile> res = biz.getProfile();

				if (res != null && res.isSuccessed()) {
					UserProfile profile = res.getAttachObj();
					if (profile != null) {
						if (profile.lableList != null) {
							ArrayList<Lable> lables = profile.lableList.lableList;
							if (lables != null && lables.size() > 0) {
								String label = "";

								// Builds "id-name," for each label, e.g. (7, music) and (9, news)
								// give "7-music,9-news," and then "7-music,9-news" once the last
								// character is cut.
								for (Lable lb : lables) {
									label = label + lb.lableId + "-" + lb.lableName;
									label += ",";
								}
								// 去掉末尾的逗号
								label = label.substring(0, label.length() - 1);
								AppSettings.setLabel(label);
							} else {
								// A missing or empty label list clears the stored label.
								AppSettings.setLabel(null);
							}
						}else {
							AppSettings.setLabel(null);
						}
						// The nickname is stored both in the base settings and in AppSettings,
						// alongside gender and avatar.
						CaiYinBaseSettingBiz baseSettingBiz = new CaiYinBaseSettingBiz(context);
						baseSettingBiz.setUsername(profile.getNickname());
						AppSettings.setUsername(profile.getNickname());
						AppSettings.setSex(profile.getGender());
						AppSettings.setPhoto(profile.getAvatarHiFi());
					}
				}
			}
		}).start();
	}

	private static void syncBlacklist(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BlacklistSyncUtils.syncBlacklist(context);
			}
		}).start();
	}

	private static void clearShortNumAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 退出登录之后清除短号
				new ContactsBiz(MyApp.getInstance()).updateClearShortNum();
			}

		}).start();
	}

	private static void sendLoginBroadcast(Context context) {
		// Sent with BaseActivity.LOGIN_SEND_ACTION so registered receivers can react to the login.
		Intent intent = new Intent(BaseActivity.LOGIN_SEND_ACTION);
	    context.sendBroadcast(intent);
	}

	/**
	 * Implemented by callers of loginWithCallback; both methods are called on the UI thread.
	 */
	public interface LoginCallback {
		void onSuccess();
		void onFailure();
	}
}
