/*
 * Settings screen that reacts to codes sent by SettingView through onResult. 4101 flips the text
 * switch on the server and then locally, 4102 queries it, 4099 asks to confirm logout or else
 * offers login, and 4100 shares an invite while a background thread claims points. Network calls
 * run on new threads; the toggle returns to the UI through runOnUiThread, while the query posts
 * straight from its worker thread. A receiver for customer-service connection, message and
 * online-status broadcasts is registered from onStart to onStop. logout clears login state and
 * offers login again; it also runs after ChangePasswordActivity returns RESULT_OK.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.utils.KFLog;
import com.zaltetro.smack.util.StringUtils;
import com.melvenia.control.bean.SwitchResult;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.login.ChangePasswordActivity;
import com.melvenia.polychrome.ui.login.LoginManager2;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.SettingView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
	/**
	 * Replaced each time the confirm dialog is built; both listeners dismiss whatever this field
	 * holds, so it must be the dialog just shown.
	 */
	private MessageDialog logoutDialog;
	private boolean shareSent = false;
	private String pointMessage;

	@Override
	public void onLoginStatusChanged(Boolean isLogin) {
		// Only a change to logged-in refreshes the view; a logged-out change is ignored.
		if (isLogin) {//如果登录
			view.postResult(4099, new ResultUtil<Boolean>(1, "", isLogin));
			view.onResume();
		}
	}

	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
		case 4101:// 切换文本彩印
			// Needs a saved login and a network connection; without login the default login is
			// offered, and on success onResume is called to refresh the screen.
			if (AppSettings.isSaveLogin()) {//如果已经登录了
				if (AppSettings.isNetworkConnected()) {//如果已经联网
					view.postResult(4096, null);//显示等待对话框
					new Thread(new Runnable() {
						@Override
						public void run() {
							ResultEntity resultEntity = new CaiYinSettingBiz(SettingActivity.this).postSetSwitch(
									SharedPreferencesSDKUtil.getTextSwitch(SettingActivity.this) ? "0" : "1");
							if (resultEntity != null && resultEntity.isSuccessed()) {//如果服务器成功
								// The local flag is flipped only after the server succeeds, so on
								// failure local and server stay as they were.
								SharedPreferencesSDKUtil
										.setTextSwitch(SettingActivity.this, !SharedPreferencesSDKUtil.getTextSwitch(SettingActivity.this));//更新设置本地
								// The toast and the 4103 sync read the flag already flipped, e.g.
								// a flag that is now true shows the text-caiyin-opened message.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										
										//关闭等待条目
										view.postResult(4097, null);
										//显示tips
										ToastUtil.showToast(
												SettingActivity.this,
												SharedPreferencesSDKUtil.getTextSwitch(SettingActivity.this) ? getString(R.string.setting_activity_open_wenbencaiyin_success)
														: getString(R.string.setting_activity_open_tuxiangcaiyin_success));
										//更新页面同步
										view.postResult(4103,	
												new ResultUtil<Boolean>(1, "",
														SharedPreferencesSDKUtil.getTextSwitch(SettingActivity.this)));
									}
								});
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										view.postResult(4097, null);//关闭等待条目
										ToastUtil.showToast(
												SettingActivity.this,
												R.string.setting_text_caiyin_fail);
									}
								});
							}
						}
					}).start();
				} else {//网路没有连接
					ToastUtil.showToast(this, R.string.dialog_no_network_tip);
				}
			} else {//没有登录
				LoginHelper.loginDefault(this, false,
					new LoginHelper.LoginCallback() {
						@Override
						public void onSuccess() {
							onResume();
						}
						@Override
						public void onFailure() {
						}
					});
			}
			break;
		case 4102:// 查询文本彩印开关状态
			queryTextSwitch();
			break;
		case 4099:// 已登录时确认注销，否则登录
			if (AppSettings.isSaveLogin()) {
				View.OnClickListener okListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						logoutDialog.dismiss();
						logout();
						AppSettings.showError(getString(R.string.zhuxiao_suc));
					}
				};
				View.OnClickListener cancelListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						logoutDialog.dismiss();
					}
				};
				logoutDialog = new MessageDialog(
						this,
						"",
						DialogType.TIP,
						getString(R.string.you_log_out),
						getString(R.string.you_log_out_sure),
						okListener,
						getString(R.string.you_log_out_cancel),
						cancelListener);
				logoutDialog.show();
			} else {
				offerDefaultLogin();
			}
			break;
		case 4100://推荐好友
			// Logged before the share starts, whatever happens on the points thread.
			StatisticsManager.getInstance().logResLocationAccessClick(this, 7, "0", "30");
				
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Any exception is printed and dropped, so a failed point claim never blocks
					// the share chooser opened below.
					try {
							//默认调用接口不做ui处理
							CaiYinMarketBiz biz  = new CaiYinMarketBiz(SettingActivity.this);
							biz.postNetShare(AppSettings.getChannelId(), "");
								
							ResultEntity result = new CaiYinJiFenManBiBiz(SettingActivity.this)
									.gainPoint("1");//获取推荐积分
							// Only a successful reply whose message differs from the limit-reached
							// text is kept.
							if (result != null && result.isSuccessed() && !getString(R.string.jifen_get_limit).equals(result.getResMsg())){		
								pointMessage =result.getResMsg();
							} 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
				
			// The chooser opens at once on the UI thread while the point claim is still running;
			// the invite text goes in both EXTRA_TEXT and "sms_body".
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_TEXT, StringUtil2.getInviteContent(this));
			intent.putExtra("sms_body", StringUtil2.getInviteContent(this));
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, getString(R.string.setting_activity_select_recommend_mode)));
			shareSent = true;
			break;
		default:
			break;
		}
	}

	@Override
	public ActivityView createView() {
		return new SettingView(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().logChannelClick(this, 7);
		StatisticsManager.getInstance().logChannelClick(this, 7);
	}

	/**
	 * On login success it posts 4099 with true and refreshes the view; failure does nothing.
	 */
	private void offerDefaultLogin() {
		LoginHelper.loginDefault(this, false, new LoginHelper.LoginCallback() {
			@Override
			public void onSuccess() {
				view.postResult(4099, new ResultUtil<Boolean>(1, "", true));
				view.onResume();
			}

			@Override
			public void onFailure() {
			}
		});
	}

	private void queryTextSwitch() {
		// Without login or network nothing runs and the view gets no 4103 result.
		if (AppSettings.isSaveLogin() && AppSettings.isNetworkConnected()){
			new Thread(new Runnable() {
				@Override
				public void run() {
					ResultUtil<SwitchResult> result = new CaiYinSettingBiz(SettingActivity.this).getSwitch();
					if (result != null && result.isSuccessed()) {
						SwitchResult switchResult = result.getAttachObj();
						// A resultCode of "0" marks a good reply; content switch "0" means on and
						// "1" means off, and any other value changes nothing.
						if (switchResult != null && "0".equals(switchResult.resultCode)) {
							if ("0".equals(switchResult.getContentSwitch())) {
								SharedPreferencesSDKUtil.setTextSwitch(SettingActivity.this, true);
								view.postResult(4103,
										new ResultUtil<Boolean>(1, "", true));
								LogUtil.log("查询文本彩印开关成功,当前状态为开启");
							} else if ("1".equals(switchResult.getContentSwitch())) {
								SharedPreferencesSDKUtil.setTextSwitch(SettingActivity.this, false);
								view.postResult(4103,
										new ResultUtil<Boolean>(1, "", false));
								LogUtil.log("查询文本彩印开关成功,当前状态为关闭");
							}
						} 
					} else {
						LogUtil.log("查询文本彩印开关失败");
					}
				}
			}).start();
		} 
	}

	private BroadcastReceiver kefuReceiver  = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED")) {// 服务连接状态变化
				// A missing "new_state" reads as 0, which handleKefuConnection has no case for, so
				// it throws IllegalStateException.
				int new_state = intent.getIntExtra("new_state", 0);
				handleKefuConnection(new_state);
				
			} else if (action.equals("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED")) { // 收到消息
				String body = intent.getStringExtra("body");
				String from = intent.getStringExtra("from");
				// StringUtils.parseName keeps the user part of the XMPP address in "from" for the
				// log line.
				String fromUser = StringUtils.parseName(from);
				KFLog.d(getString(R.string.setting_activity_message_from)
						+ fromUser
						+ getString(R.string.setting_activity_message_content)
						+ body);
			} else if (action.equals("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) { // 检测某个客服是否在线
				String from = intent.getStringExtra("from"); // 工作组标识
				String onlinestatus = intent.getStringExtra("onlinestatus");// 工作组状态
				KFLog.d(getString(R.string.setting_activity_kf_work_group)
						+ from
						+ getString(R.string.setting_activity_online_state)
						+ onlinestatus);
				// Only the listed workgroup is checked, and both online and offline cases only
				// log.
				if (from.equalsIgnoreCase("YOUR_WORKGROUP_ID")) { // 检测的工作组标识
					if (onlinestatus.equals("online")) { // 客服在线
						KFLog.d("online:YOUR_WORKGROUP_ID");
					} else { // 客服不在线
						KFLog.d("offline:YOUR_WORKGROUP_ID");
					}
				}

			}
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		//注册broadcast
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED");//服务连接状态变化的Action
		filter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED");//收到消息的Action
		filter.addAction("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS");//检测某个客服是否在线的BroadCast
		// Registered in onStart and unregistered in onStop; the pair must stay balanced, or the
		// unregister call throws for a receiver that was never registered.
		registerReceiver(kefuReceiver, filter); 
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		//unregister broadcast
		unregisterReceiver(kefuReceiver);
	}

	/**
	 * States 1 to 6 are accepted; only state 3 starts an async check of whether the workgroup is
	 * online, and any other value throws.
	 */
	private void handleKefuConnection(int state) {
		switch (state) {
		case 1:
		case 2:
			break;
		case 3:
			//检测某个客服是否在线
			KFAPIs.checkKeFuIsOnlineAsync("YOUR_WORKGROUP_ID", this);
			break;
		case 4:
		case 5:
		case 6:
			break;
		default:
			throw new IllegalStateException();
		}
	}

	/**
	 * Clears server base settings, the local login and the text switch before refreshing the view.
	 * It then offers the default login again through offerDefaultLogin.
	 */
	private void logout() {
		SharedPreferencesSDKUtil.setHasCoupon(this, true);
		sendBroadcast(new Intent(CANCEL_LOGIN_SEND_ACTION));

		CaiYinBaseSettingBiz baseSettingBiz = new CaiYinBaseSettingBiz(this);
		// The server-side base settings are reset before the local login is cleared.
		baseSettingBiz.clearBaseSettingSuc("", "1", "0", "", "", "0", "0");
		
		LoginHelper.logout(this);
		PresetSettings.setLogin(this, false);
		// Resetting the text switch to false makes the view show it as off after the refresh
		// below.
		SharedPreferencesSDKUtil.setTextSwitch(this, false);
		view.onResume();
		LoginManager2.getInstance().cleanSso();
		// Called last, so the login prompt appears only after SSO data has been cleaned.
		offerDefaultLogin();
	}
	
	@Override
	 protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// A successful password change forces a full logout, so the user must log in again.
		if(requestCode == ChangePasswordActivity.REQUEST_CODE){
			if(resultCode == Activity.RESULT_OK){
				logout();
			}
		}
	 }
}
