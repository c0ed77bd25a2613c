/*
 * Lets the user change the account password. The save button strips spaces from the three fields
 * and validates them locally. Only when every check passes does it show a loading overlay, hide
 * the keyboard and call AuthnHelper.changePassword. The TokenListener turns the JSON reply into a
 * Message, what 0 for success or 1 for failure, and sends it to handler, which updates the screen.
 * The click code uses views and authnHelper that initData assigns, so initData must have run
 * before any click.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.cmcc.migusso.sdk.auth.AuthnHelper;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.AppBootstrap;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import org.json.JSONObject;

public class ChangePasswordView extends ActivityView {
	EditText oldPasswordEt, newPasswordEt, surePasswordEt;
	Button saveBtn;

	public ChangePasswordView(Context context, ResultCallback callback) {
		super(context, callback);
	}
	private AuthnHelper authnHelper;
	
	@Override
	protected void initData() {
		// Built from the hosting activity and used only by the save click.
		authnHelper = new AuthnHelper(activity);
		oldPasswordEt = (EditText) findViewById(R.id.old_password);
		newPasswordEt = (EditText) findViewById(R.id.new_password);
		surePasswordEt = (EditText) findViewById(R.id.sure_password);
		saveBtn = (Button) findViewById(R.id.save_btn);
	}

	@Override
	protected void initEvents() {
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldPwdString = oldPasswordEt.getText().toString();
				String newPwdString = newPasswordEt.getText().toString();
				String surePwdString = surePasswordEt.getText().toString();

				// replaceAll removes every ASCII space, not only leading and trailing ones, and
				// the stripped values are also what gets sent. So "ab c 123" becomes "abc123".
				// Tabs and other whitespace are kept.
				oldPwdString = oldPwdString.replaceAll(" ", "");
				newPwdString = newPwdString.replaceAll(" ", "");
				surePwdString = surePwdString.replaceAll(" ", "");
				// The checks run in order and only the first failing one is toasted. With both the
				// old and new fields empty, only the old-password message appears.
				if (TextUtils.isEmpty(oldPwdString)) {
					ToastUtil.showToast(activity, "请输入原密码，原密码不能为空");
				} else if (TextUtils.isEmpty(newPwdString)) {
					ToastUtil.showToast(activity, "请输入新密码，新密码不能为空");
				} else if (!TextUtils.isEmpty(newPwdString)
						&& (newPwdString.length() < 6 || newPwdString.length() > 20)) {
					// The length is counted after stripping: 5 characters fails, 6 and 20 pass,
					// and 21 fails.
					ToastUtil.showToast(activity, "请输入6-20位数字、字母、字符组成的新密码");
				}else if (TextUtils.isEmpty(surePwdString)) {
					ToastUtil.showToast(activity, "请输入确认密码，确认密码不能为空");
				} else if (!surePwdString.equals(newPwdString)) {
					ToastUtil.showToast(activity, "新密码和确认密码不相同，请重新输入");
				} else {
					showGreyLoading("正在修改密码中...");
					// Any exception while hiding the keyboard is swallowed, so a failure here
					// cannot stop the password request below.
					try {
						InputMethodManager imm = (InputMethodManager) activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								surePasswordEt.getWindowToken(), 0);
					} catch (Exception e) {
					}
					// The app id, secret and phone number are read at click time. The request
					// carries the stripped old and new passwords.
					authnHelper.changePassword(AppBootstrap.appId,
							AppBootstrap.appSecret, AppSettings.getPhoneNum(),
							oldPwdString, newPwdString, new TokenListener() {
								@Override
								public void onGetTokenComplete(JSONObject json) {
									PrintLog.i("修改密码返回", "json : " + json);
									if (json != null) {
										// A reply without resultCode becomes -1 and takes the
										// failure branch. Only 102000 counts as success.
										int resultCode = json.optInt(
												"resultCode", -1);
										if (resultCode == 102000) {
											// 成功
											PrintLog.i("成功",
													"=============changePassword success=============");
											// The result goes through handler instead of
											// touching the UI here, so the toast and finish run on
											// the handler's looper.
											Message msg = new Message();
											msg.what = 0;
											msg.obj = "密码修改成功，请重新登录";
											handler.sendMessage(msg);
										} else {

											// optString gives an empty string when resultString is
											// absent, so the failure toast can be blank.
											String desc = json
													.optString("resultString");
											Message msg = new Message();
											msg.what = 1;
											msg.obj = desc;
											handler.sendMessage(msg);
											PrintLog.i("失败",
													"=============changePassword failed=============");
										}
									}

								}
							});
				}
			}
		});
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_change_passwordd;
	}

	/**
	 * This screen's reply arrives through the TokenListener and handler instead of through this
	 * path.
	 */
	@Override
	protected void onResult(int requestType, ResultUtil<?> result) {

	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.modify_password_str);
	}

	// 请求回调
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Success: the loading overlay is hidden and the toast shown, then RESULT_OK with no
			// data intent is set before finish so the caller receives it.
			case 0:
				hideLoading();
				ToastUtil.showToast(activity, msg.obj.toString());
				activity.setResult(Activity.RESULT_OK, null);
				activity.finish();
				break;
			// Failure keeps the screen open so the user can edit the fields and retry.
			case 1:
				hideLoading();
				ToastUtil.showToast(activity, msg.obj.toString());
				break;
			default:
				break;

			}
			// Returning false lets the Handler's own handleMessage run as well, and the plain
			// Handler here does nothing in it.
			return false;
		}
	});
}
