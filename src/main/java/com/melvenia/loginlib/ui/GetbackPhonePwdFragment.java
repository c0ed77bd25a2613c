/*
 * Drives a password-reset screen: the user enters a phone number, requests an SMS verification
 * code, then submits a new password together with that code. Focus listeners check each field when
 * it loses focus and report problems through showErrTip and setEditErr, while text watchers enable
 * each button only when its required fields are non-empty. A code request runs GetVerifyTask,
 * which on success stores sessionID and starts a 60-second VerifyTimeCounter; the reset runs
 * GetBackPwd with the phone, password, code and that sessionID. The flags mGettingVerify and
 * mResetingPwd are shared by the click handlers and the tasks, so a second request of the same
 * kind cannot start while one is pending.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginlib.R;
import com.melvenia.loginlib.VerifyTypeConstants;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.VertifyCodeInfoBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.util.Utils;

public class GetbackPhonePwdFragment extends BaseFragment {
	private static final String NO_CHINA_MOBILE_PHONE_MESSAGE = "抱歉，目前只支持移动号码找回密码，您也可通过邮箱找回";
	private Button mBtnGetVerify;
	public EditText mEdtVerify;
	private EditText mEdtUser;
	private EditText mEdtPwd;
	private EditText mEdtPwdConfirm;
	private Button mBtnConfirm;

	/**
	 * Last text seen by the phone-field watcher. It starts empty so that the first edit is never
	 * treated as switching to a different number.
	 */
	private String originalPhoneNumber = "";
	/**
	 * The running countdown, or null when none runs; startTimeCounter and stopTimeCounter are the
	 * only places that replace or clear it.
	 */
	private VerifyTimeCounter mVerifyTimeCounter;
	/**
	 * True from the moment getVerifyCode starts a task until that task posts its result or is
	 * cancelled; further taps on the get-code button do nothing meanwhile.
	 */
	private boolean mGettingVerify;
	private boolean mResetingPwd;

	/**
	 * Set only by a successful GetVerifyTask. Both the confirm click handler and resetPwd refuse
	 * to submit while it is still empty.
	 */
	private String sessionID = ""; // 获取验证码返回的session

	private TextView mTxtVerifyTips;
	private TextView tvErr;

	@Override
	protected int getLayoutId() {
		return R.layout.dm_getback_pwd;
	}

	@Override
	protected void findViews(View view) {
		mEdtUser = (EditText) findViewById(R.id.dm_edt_user);
		mEdtPwd = (EditText) findViewById(R.id.dm_edt_pwd);
		mEdtPwdConfirm = (EditText) findViewById(R.id.dm_edt_pwd_confirm);
		mEdtVerify = (EditText) findViewById(R.id.dm_edt_verify);
		mBtnGetVerify = (Button) findViewById(R.id.dm_btn_get_verify);
		mBtnConfirm = (Button) findViewById(R.id.dm_btn_reset_pwd);
		mTxtVerifyTips = (TextView) findViewById(R.id.dm_tips_get_verify);
		tvErr = (TextView) findViewById(R.id.dm_err_tip);
		// A phone passed in the fragment arguments prefills the user field only if
		// Utils.checkPhoneNumber accepts it.
		String phone = getArguments().getString("phone");
		if (Utils.checkPhoneNumber(phone)) {
			mEdtUser.setText(phone);
		}
		// Sets the initial state of the get-code button, because the text watcher has not fired
		// for the prefilled value.
		changeGetVerifyBtnEnableStatus();
	}

	@Override
	public void onDestroy() {
		// Hands a valid phone number back to the hosting activity as RESULT_PHONE_UPDATE, so an
		// edit made here is passed back when the screen closes.
		String phone = mEdtUser.getText().toString();
		if (LoginManager.checkPhoneNumber(phone)) {
			Intent intent = new Intent();
			intent.putExtra("phone", phone);
			getActivity().setResult(LoginActivity.RESULT_PHONE_UPDATE, intent);
		}
		// Cancels the countdown so no later tick or finish tries to update the button of a
		// destroyed fragment.
		stopTimeCounter();
		super.onDestroy();
	}

	private Animation shake;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showErrTip plays this animation, so error tips can only be shown after onCreate has run.
		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.dm_shake);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setListeners() {

		mEdtUser.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Spaces are stripped from the field before the phone check, so "138 0000 0000" is
				// checked as one run of digits.
				Utils.cleanEditTextSpace(mEdtUser);
				String phone = mEdtUser.getText().toString();
				// Checks run only when focus leaves the field, so the user is not flagged while
				// still typing.
				if (!hasFocus) {

					if (TextUtils.isEmpty(phone)) {
						showErrTip(R.string.dm_toast_user_empty);
						setEditErr(0, true);
					} else if (!LoginManager.checkPhoneNumber(phone)) {
						showErrTip(R.string.dm_toast_phone_invaild);
						setEditErr(0, true);
						mEdtUser.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));

					} else {// 用户输入正常
						cleanErrTip();
						setEditErr(0, false);
						mEdtUser.setTextColor(getResources()
								.getColor(R.color.dm_edittext_color));
					}
				}
			}
		});

		// Password checks run in a fixed order and the first failure wins: empty, disallowed
		// characters, fewer than 6 chars, all digits with fewer than 8, then mismatch with the
		// confirmation.
		mEdtPwd.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String pwdConfirm = mEdtPwdConfirm.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(pwd)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(1, true);
					} else if (!LoginManager.checkPassWordIsEffective(pwd)) {
						showErrTip(R.string.dm_toast_invalid_characters);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
					} else if (pwd.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
					} else if (LoginManager.checkPassWordIsNumber(pwd)
							&& pwd.length() < 8) {// 判断是不是全部数字类型
						showErrTip(R.string.dm_toast_num_password_less);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
					} else if (!TextUtils.isEmpty(pwdConfirm)
							&& !pwd.equals(pwdConfirm)
							&& !mEdtPwd.isFocused()) {// 密码输入正确，且密码确认不为空
						// This branch is reached only when the password passes every rule above. A
						// mismatch flags both fields, because either one may be the wrong entry.
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));

					} else {
						cleanErrTip();
						setEditErr(1, false);
						mEdtPwd.setTextColor(getResources()
								.getColor(R.color.dm_edittext_color));
						// The confirmation field is cleared of its error only when it now matches.
						// A field that is merely non-empty keeps its earlier mark.
						if (pwd.equals(pwdConfirm)) {
							setEditErr(2, false);
							mEdtPwdConfirm.setTextColor(getResources()
									.getColor(R.color.dm_edittext_color));
						}

					}
				}
			}
		});

		// Same rule chain as the password field with the roles swapped: the confirmation is
		// checked on its own first, then compared with the password.
		mEdtPwdConfirm.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String pwdConfirm = mEdtPwdConfirm.getText().toString();
				if (!hasFocus) {

					if (TextUtils.isEmpty(pwdConfirm)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(2, true);
					} else if (!LoginManager.checkPassWordIsEffective(pwdConfirm)) {
						showErrTip(R.string.dm_toast_invalid_characters);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
					} else if (pwdConfirm.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
					} else if (LoginManager.checkPassWordIsNumber(pwdConfirm)
							&& pwdConfirm.length() < 8) {// 判断是不是全部数字类型
						showErrTip(R.string.dm_toast_num_password_less);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
					} else if (!TextUtils.isEmpty(pwd)
							&& !pwdConfirm.equals(pwd)
							&& !mEdtPwdConfirm.isFocused()) {// 密码输入正确，且密码确认不为空
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources()
								.getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(2, false);
						mEdtPwdConfirm.setTextColor(getResources()
								.getColor(R.color.dm_edittext_color));
						if (pwdConfirm.equals(pwd)) {
							setEditErr(1, false);
							mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						}

					}
				}
			}
		});

		mEdtVerify.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String verifyCode = mEdtVerify.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(verifyCode)) {
						showErrTip(R.string.dm_toast_verifycode_empty);
						setEditErr(3, true);
					} else if (verifyCode.length() < 6) {
						// A non-empty code shorter than 6 characters is rejected. The same limit
						// applies again in resetPwd.
						showErrTip(R.string.dm_toast_verify_code_less);
						setEditErr(3, true);
						mEdtVerify.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(3, false);
						mEdtVerify.setTextColor(getResources()
								.getColor(R.color.dm_edittext_color));
					}
				}
			}
		});

		mBtnGetVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
		mBtnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a sessionID from a successful code request, the user is told to get a
				// code first and no validation runs.
				if (TextUtils.isEmpty(sessionID)) {
					ToastUtil.displayToast(getActivity(),
							R.string.dm_get_verify_first);
				} else {
					resetPwd();
				}
			}
		});

		mEdtUser.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Changing the number while a countdown exists stops it and clears the code field.
				// For example, editing "13800000000" to "13800000001" resets the get-code button
				// so a new code can be requested for the new number.
				if (!originalPhoneNumber.equals("")
						&& !originalPhoneNumber.equals(s.toString())) {
					if (mVerifyTimeCounter != null) {
						stopTimeCounter();
						mEdtVerify.setText("");
					}
				}
				// Records the text so that the next edit is compared with it.
				originalPhoneNumber = s.toString();
				changeGetVerifyBtnEnableStatus();
				changeSureBtnEnableStatus();
			}
		});

		mEdtPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit to the password re-evaluates whether all four fields are filled.
				changeSureBtnEnableStatus();
			}
		});

		mEdtPwdConfirm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit to the confirmation re-evaluates whether all four fields are filled.
				changeSureBtnEnableStatus();
			}
		});

		mEdtVerify.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit to the code re-evaluates whether all four fields are filled.
				changeSureBtnEnableStatus();
			}
		});

	}

	/**
	 * Shows the string resource in the shared tip view and shakes it. A later call replaces the
	 * previous message, because there is one tip view for all fields.
	 */
	private void showErrTip(final int resId) {
		tvErr.setText(resId);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}

	private void cleanErrTip() {
		// INVISIBLE rather than GONE keeps the tip's space in the layout, so the fields below do
		// not jump when a tip appears.
		tvErr.setVisibility(View.INVISIBLE);
	}

	/**
	 * whichEdit indexes the fields: 0 phone, 1 password, 2 confirmation, 3 code. The field's own
	 * icon is always set again, and an error icon is added or removed after the text.
	 */
	private void setEditErr(int whichEdit, boolean isErr) {
		switch (whichEdit) {
		case 0:// 用户
			// In setCompoundDrawablesWithIntrinsicBounds the arguments are left, top, right,
			// bottom, so the error mark sits at the right end of the field.
			mEdtUser.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dm_ic_32_phone),
					null,
					isErr ? getResources().getDrawable(
							R.drawable.dm_status_error) : null, null);
			break;
		case 1:// 密码
			mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dm_ic_32_key),
					null,
					isErr ? getResources().getDrawable(
							R.drawable.dm_status_error) : null, null);
			break;
		case 2:// 确认密码
			mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dm_ic_32_key),
					null,
					isErr ? getResources().getDrawable(
							R.drawable.dm_status_error) : null, null);
			break;
		case 3:// 验证码
			mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dm_ic_verify),
					null,
					isErr ? getResources().getDrawable(
							R.drawable.dm_status_error) : null, null);
			break;

		// Any other index changes nothing.
		default:
			break;
		}
	}

	/**
	 * Counts down the time before a new code may be requested, showing the remaining seconds on
	 * the get-code button and disabling it each tick.
	 */
	private class VerifyTimeCounter extends CountDownTimer {

		/**
		 * Set by stop() so that a tick already queued after cancellation does not overwrite the
		 * restored button label.
		 */
		boolean stopped = false;

		public VerifyTimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (!stopped) {
				// Cancels itself once the activity is gone or finishing, instead of touching its
				// views.
				if (getActivity() == null || getActivity().isFinishing()) {
					cancel();
				} else {
					mBtnGetVerify.setEnabled(false);
					// Whole seconds left, by integer division. For example, 59500 ms shows as 59.
					mBtnGetVerify.setText(getResources().getString(
							R.string.dm_get_verify_tick,
							millisUntilFinished / 1000));
				}
			}
		}

		@Override
		public void onFinish() {
			// After the full minute the button is enabled again with the retry label.
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify.setText(R.string.dm_get_verify_retry);
		}

		/**
		 * Restores the button to its initial label and enabled state before cancelling. An expiry,
		 * by contrast, shows the retry label.
		 */
		private void stop() {
			stopped = true;
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify.setText(R.string.dm_get_verify);
			cancel();
		}

	}

	/**
	 * Any existing countdown is cancelled and dropped first, so at most one timer drives the
	 * button. The null check below therefore always passes.
	 */
	private void startTimeCounter() {
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.cancel();
			mVerifyTimeCounter = null;
		}

		if (mVerifyTimeCounter == null) {
			// Runs 60 000 ms in steps of 1 000 ms, which gives about 60 ticks.
			mVerifyTimeCounter = new VerifyTimeCounter(60000L, 1000L);
			mVerifyTimeCounter.start();
		}
	}

	/**
	 * 结束计时
	 */
	private void stopTimeCounter() {
		// stop() rather than cancel() here, so the button comes back enabled with its first label.
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.stop();
			mVerifyTimeCounter = null;
		}
	}

	/**
	 * Requests a reset-type verification code for the phone while a loading dialog is shown. Its
	 * result decides whether the countdown starts and a session is stored.
	 */
	private class GetVerifyTask extends
			AsyncTask<String, Void, ResponseBean<VertifyCodeInfoBean>> {

		QuickLoadingDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new QuickLoadingDialog(getActivity(),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Cancelling from the dialog makes AsyncTask call onCancelled instead
							// of onPostExecute, which clears mGettingVerify.
							cancel(true);
						}
					});

			dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_get_verfity);
			dialog.show();
		}

		protected ResponseBean<VertifyCodeInfoBean> doInBackground(
				String... params) {
			// params[0] is the phone number that getVerifyCode passes to execute.
			return LoginManager.getCAPTCHA(getActivity(), params[0],
					VerifyTypeConstants.VERIFY_TYPE_RESET_PWD);
		}

		@Override
		protected void onPostExecute(ResponseBean<VertifyCodeInfoBean> rsp) {
			super.onPostExecute(rsp);
			// Cleared first, so every result branch below allows another request.
			mGettingVerify = false;
			if (rsp != null && rsp.isSuccess()) {
				mTxtVerifyTips.setText(getResources().getString(
						R.string.dm_tips_get_verify_done, mEdtUser.getText().toString()));
				// A fresh countdown starts only on success, so a failed request leaves the button
				// usable at once.
				startTimeCounter();
				VertifyCodeInfoBean result = rsp.result;
				// The sessionID returned here is what GetBackPwd later sends with the code.
				sessionID = result.sessionID;
			} else if (rsp != null && rsp.isOther()) {
				// An isOther response opens the upgrade dialog with request code 1, passing what
				// the user typed through createMiguUpgradeBundle.
				new MiguUpgradeDialog(getActivity(),
						createMiguUpgradeBundle()).setRequestCode(1)
						.showDialog();
			} else {
				// Replaces the "getting" label set in getVerifyCode. The server's message is
				// preferred over the generic failure text.
				mBtnGetVerify.setText(R.string.dm_get_verify);
				if (rsp != null && rsp.message != null) {
					ToastUtil.displayToast(getActivity(), rsp.message);
				} else {
					ToastUtil.displayToast(getActivity(),
							R.string.dm_toast_get_verify_failed);
				}
			}

			// The dialog is dismissed on every outcome, after the result has been handled.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Restores the flag and the label in the same way as a failure, so the user can
			// request again.
			mGettingVerify = false;
			mBtnGetVerify.setText(R.string.dm_get_verify);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * 获取重置密码的短信验证码
	 */
	private void getVerifyCode() {
		// Ignores taps while a request is pending.
		if (mGettingVerify) {
			return;
		}
		String phone = mEdtUser.getText().toString();
		// Only a number that passes LoginManager.checkPhoneNumber is sent. Otherwise the tip says
		// whether the field is empty or malformed.
		if (LoginManager.checkPhoneNumber(phone)) {
			mGettingVerify = true;
			// The label shows progress until onPostExecute or onCancelled resets it.
			mBtnGetVerify.setText(R.string.dm_getting_verify);
			new GetVerifyTask().execute(phone);
		} else {
			if (TextUtils.isEmpty(phone)) {
				showErrTip(R.string.dm_toast_phone_empty);
				setEditErr(0, true);
			} else {
				showErrTip(R.string.dm_toast_phone_invaild);
				setEditErr(0, true);
			}
		}
	}

	/**
	 * 上传信息到服务器重置密码
	 */
	private void resetPwd() {
		// The flag is set only when the task is started and cleared in its onPostExecute or
		// onCancelled, blocking a second submit meanwhile.
		if (mResetingPwd) {
			return;
		}
		String phone = mEdtUser.getText().toString();
		String pwd = mEdtPwd.getText().toString();
		String conPwd = mEdtPwdConfirm.getText().toString();
		String verifyCode = mEdtVerify.getText().toString();
		// Any empty field shows one shared tip, and each empty field gets its own error mark.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)
				|| TextUtils.isEmpty(conPwd) || TextUtils.isEmpty(verifyCode)) {
			showErrTip(R.string.dm_toast_input_empty);
			if (TextUtils.isEmpty(phone)) {
				setEditErr(0, true);
			}
			if (TextUtils.isEmpty(pwd)) {
				setEditErr(1, true);
			}
			if (TextUtils.isEmpty(conPwd)) {
				setEditErr(2, true);
			}
			if (TextUtils.isEmpty(verifyCode)) {
				setEditErr(3, true);
			}
		} else {
			// Rules run in order and stop at the first failure: phone, password length, all-digit
			// length, characters of each password, match, code length, then session.
			if (!LoginManager.checkPhoneNumber(phone)) {
				showErrTip(R.string.dm_toast_phone_invaild);
				setEditErr(0, true);
			} else if (pwd.length() < 6) {
				showErrTip(R.string.dm_toast_password_less);
				setEditErr(1, true);
			} else if (LoginManager.checkPassWordIsNumber(pwd)
					&& pwd.length() < 8) {
				showErrTip(R.string.dm_toast_num_password_less);
				setEditErr(1, true);
			}
			// 验证第一个密码
			else if (!LoginManager.checkPassWordIsEffective(pwd)) {
				showErrTip(R.string.dm_toast_invalid_characters);
				setEditErr(1, true);
			} else if (!LoginManager.checkPassWordIsEffective(conPwd)) {
				showErrTip(R.string.dm_toast_invalid_characters);
				setEditErr(2, true);
			} else if (!pwd.equals(conPwd)) {
				showErrTip(R.string.dm_toast_password_different);
				setEditErr(1, true);
				setEditErr(2, true);
			} else if (verifyCode.length() < 6) {
				showErrTip(R.string.dm_toast_verify_code_less);
				setEditErr(3, true);
			} else if (TextUtils.isEmpty(sessionID)) {
				ToastUtil.displayToast(getActivity(),
						R.string.dm_get_verify_first);
				// Leaves the flag clear, so the user can submit again after requesting a code.
				mResetingPwd = false;
			} else {
				mResetingPwd = true;
				// Arguments go in the order GetBackPwd reads them: phone, password, code,
				// sessionID.
				new GetBackPwd().execute(phone, pwd, verifyCode, sessionID);
			}
		}
	}

	/**
	 * Packs jump_source 1 with the typed phone, password and confirmation for the upgrade dialog
	 * opened on an isOther response.
	 */
	private Bundle createMiguUpgradeBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("jump_source", 1);
		bundle.putString("jump_source_phone", mEdtUser.getText()
				.toString());
		bundle.putString("jump_source_pwd", mEdtPwd.getText()
				.toString());
		bundle.putString("jump_source_pwd_confirm",
				mEdtPwdConfirm.getText().toString());
		return bundle;
	}

	/**
	 * Sends the reset request with the four strings from resetPwd while a loading dialog is shown.
	 * On success it closes the activity.
	 */
	private class GetBackPwd extends
			AsyncTask<String, Void, ResponseBean<BaseBean>> {

		QuickLoadingDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new QuickLoadingDialog(getActivity(),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							cancel(true);
						}
					});
			dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_reset_password);
			dialog.show();
		}

		protected ResponseBean<BaseBean> doInBackground(String... params) {
			return LoginManager.getBackPassword(getActivity(), params[0],
					params[1], params[2], params[3]);
		}

		@Override
		protected void onPostExecute(ResponseBean<BaseBean> rsp) {
			super.onPostExecute(rsp);
			// Dismissed before the result is handled, because the success path finishes the
			// activity.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			mResetingPwd = false;
			if (rsp != null && rsp.isSuccess()) {
				ToastUtil.displayToast(getActivity(),
						R.string.dm_toast_reset_password_success);
				// Finishing the activity tears down this fragment, and onDestroy then reports the
				// phone number as the result.
				getActivity().finish();
			} else if (rsp != null && rsp.isOther()) {
				new MiguUpgradeDialog(getActivity(),
						createMiguUpgradeBundle()).setRequestCode(1)
						.showDialog();
			} else {
				// A failure without a message shows no toast. Only the dialog and the flag are
				// reset.
				if (rsp != null && !TextUtils.isEmpty(rsp.message)) {// 有提示消息时输出
					ToastUtil.displayToast(getActivity(), rsp.message);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Clears the flag on cancel too, so a later submit is not blocked.
			mResetingPwd = false;
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * Looks only at whether the phone field is empty. Whether the number is valid is checked later
	 * in getVerifyCode.
	 */
	private void changeGetVerifyBtnEnableStatus() {
		if (TextUtils.isEmpty(mEdtUser.getText().toString())) {
			mBtnGetVerify.setEnabled(false);
			mBtnGetVerify.setBackgroundResource(R.drawable.dm_btn_register_pre);
		} else {
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify
					.setBackgroundResource(R.drawable.dm_btn_register_selector);
		}
	}

	/**
	 * The confirm button needs all four fields to be non-empty. Their contents are checked only on
	 * click in resetPwd.
	 */
	private void changeSureBtnEnableStatus() {
		if (TextUtils.isEmpty(mEdtUser.getText().toString())
				|| TextUtils.isEmpty(mEdtPwd.getText().toString())
				|| TextUtils.isEmpty(mEdtPwdConfirm.getText().toString())
				|| TextUtils.isEmpty(mEdtVerify.getText().toString())) {
			mBtnConfirm.setEnabled(false);
			mBtnConfirm.setBackgroundResource(R.drawable.dm_btn_register_pre);
		} else {
			mBtnConfirm.setEnabled(true);
			mBtnConfirm.setBackgroundResource(R.drawable.dm_btn_orange_selector);
		}
	}

}
