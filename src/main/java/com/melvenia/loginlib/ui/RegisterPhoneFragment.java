/*
 * Drives phone-number registration: the user enters a phone number, requests a verification code,
 * fills in the password twice and the code, then submits. getVerifyCode starts GetVerifyTask,
 * whose success stores sessionID and starts a 60-second VerifyTimeCounter; register validates
 * every field and passes phone, password, code and sessionID to RegisterTask. A second button runs
 * either an SMS login or a quick registration, chosen once per view by isQuickRegister. Focus
 * listeners check each field when it loses focus and report problems through the shared tip line
 * (showErrTip) and a per-field error icon (setEditErr). Text watchers keep the two buttons enabled
 * only while their inputs are non-empty.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.LoginProxy;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginlib.R;
import com.melvenia.loginlib.VerifyTypeConstants;
import com.melvenia.loginlib.utlis.DeviceHelp;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.VertifyCodeInfoBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.SettingDP;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.loginsdk.util.Utils;
import com.hisunflytone.encryptlib.EncryptManager;

public class RegisterPhoneFragment extends Fragment{
	private EditText mEdtUser;
	private EditText mEdtPwd;
	private EditText mEdtPwdConfirm;
	public EditText mEdtVerify;
	private Button  mBtnGetVerify;
	private Button  mBtnConfirm;
	private Button  mBtnRegisterBySms;
	private CheckBox mCkbAgreement;
	private CheckBox mCkbAutomms;
	
	private Button  btnSmsLogin;
	
	private TextView mTxtVerifyTips;

	private TextView tvErr;
	
	/**
	 * True from the moment a code request starts until GetVerifyTask finishes or is cancelled.
	 */
	private boolean mGettingVerify;
	/**
	 * Set true only in register just before RegisterTask runs, and cleared by the tasks when they
	 * finish or are cancelled; register, registerBySms and quickRegiser all check it.
	 */
	private boolean mRegistering;
	
	/**
	 * Non-null while a countdown runs after a code was sent; the phone watcher relies on this to
	 * tell that the number changed after a code was requested.
	 */
	private VerifyTimeCounter mVerifyTimeCounter;

	private QuickLoginDialog mProgressDialog;
	
	/**
	 * Starts empty and is filled only by a successful GetVerifyTask; register refuses to submit
	 * while it is empty, so a code must be requested first.
	 */
	private String sessionID = "";
	
	/**
	 * Loaded once in onCreate and replayed by every showErrTip call.
	 */
	private Animation shake;
	
	private static final String NO_CHINA_MOBILE_PHONE_MESSAGE = "只支持移动号码";
	
	@Override
	public void onDestroyView() {
		// When the field holds a valid number, it is handed back to the host activity as the
		// "phone" extra. The countdown is then stopped so its ticks no longer touch the button
		// once the view is gone.
		String phone = mEdtUser.getText().toString();
		if (LoginManager.checkPhoneNumber(phone)) {
			Intent resultData = new Intent();
			resultData.putExtra("phone", phone);
			getActivity().setResult(LoginActivity.RESULT_PHONE_UPDATE, resultData);
		}
		
		stopTimeCounter();
		super.onDestroyView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.dm_register, container, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded per fragment instance, not per view, so it survives the view being recreated.
		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.dm_shake);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mEdtUser = (EditText) view.findViewById(R.id.dm_edt_user);
		mEdtPwd = (EditText) view.findViewById(R.id.dm_edt_pwd);
		mEdtPwdConfirm =  (EditText) view.findViewById(R.id.dm_edt_pwd_confirm);
		mEdtVerify = (EditText) view.findViewById(R.id.dm_edt_verify);
		mBtnGetVerify = (Button) view.findViewById(R.id.dm_btn_get_verify);
		mBtnConfirm = (Button) view.findViewById(R.id.dm_btn_confirm);
		mCkbAgreement = (CheckBox) view.findViewById(R.id.dm_ckb_agreement);
	
		mTxtVerifyTips = (TextView)view.findViewById(R.id.dm_tips_get_verify);
		tvErr = (TextView) view.findViewById(R.id.dm_err_tip);
		btnSmsLogin = (Button) view.findViewById(R.id.dm_btn_register_sms);
		
		// Expects an arguments Bundle; the number is prefilled only when Utils.checkPhoneNumber
		// accepts it, a different checker from the LoginManager one used elsewhere.
		Bundle args = getArguments();
		String phone = args.getString("phone");
		if (Utils.checkPhoneNumber(phone)) {
			mEdtUser.setText(phone);
		}
		
		// Must run after all views are found; it also calls getView(), which is already set by the
		// time onViewCreated runs.
		setListeners();

		// The prefill above happens before the text watchers exist, so the get-code button state
		// has to be computed here explicitly.
		changeGetVerifyBtnEnableStatus();
		
		// Computed once per view; it fixes both the label and which task the second button starts.
		isQuickRegister = isQuickRegister();
		
		if(isQuickRegister){
			btnSmsLogin.setText(getString(R.string.dm_quick_regiser_button));
			// In quick-register mode the SMS registration hint is hidden.
			view.findViewById(R.id.dm_tips_register_sms).setVisibility(View.GONE);
		}else{
			btnSmsLogin.setText(getString(R.string.dm_login_sms_button));
		}
	}
    
	/**
	 * Returns false unless SettingDP enables custom accounts. If they are enabled, it returns true
	 * when there is no SIM card or when the operator type is anything but 1. Example: custom
	 * accounts on, a SIM present and type 1 gives false, so the button shows the SMS-login label.
	 */
	private boolean isQuickRegister() {
		final boolean isCustomAccountEnabled = SettingDP.isCustomAccountEnabled();
		
		if(isCustomAccountEnabled){
			final boolean autoLogin = !DeviceHelp.haveSIMCard(getActivity()) || DeviceHelp.getMobileOperatorType(getActivity()) != 1;//不是中国移动或者无SIM卡时，使用寄卖登录，自动注册
			return autoLogin;
		}
		return false;
	}

	public static final int MSG_INBOXCONTENT = 1;
	private boolean isQuickRegister = false;
	private Handler mHandler;
	/**
	 * Field listeners validate only when focus leaves a field. Text watchers recompute button
	 * states after every edit.
	 */
	private void setListeners() {
		mEdtUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Utils.cleanEditTextSpace(mEdtUser);
				String phone = mEdtUser.getText().toString();
				// Checks run in order: empty, then format; only a passing value clears the tip and
				// the icon.
				if (!hasFocus) {
					if (TextUtils.isEmpty(phone)) {
						showErrTip(R.string.dm_toast_user_empty);
						setEditErr(0, true);
					} else if (!LoginManager.checkPhoneNumber(phone)) {
						showErrTip(R.string.dm_toast_phone_invaild);
						setEditErr(0, true);
						mEdtUser.setTextColor(getResources().getColor(R.color.dm_tip_color));
					}else{
						cleanErrTip();
						setEditErr(0, false);
						mEdtUser.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}

			}
		});
		mEdtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String repwd = mEdtPwdConfirm.getText().toString();
				// Checks in order: empty, under 6 characters, invalid characters, all digits and
				// under 8, mismatch with the confirmation. Example: "1234567" passes the
				// 6-character rule but fails the all-digits rule; "abc123" passes them all.
				if (!hasFocus) {
					if (TextUtils.isEmpty(pwd)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(1, true);
					} else if(pwd.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if(!LoginManager.checkPassWordIsEffective(pwd)) {
						showErrTip(R.string.dm_toast_invalid_characters);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if(LoginManager.checkPassWordIsNumber(pwd) && pwd.length() < 8) {
						showErrTip(R.string.dm_toast_num_password_less);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (!TextUtils.isEmpty(repwd) && !pwd.equals(repwd) && !mEdtPwdConfirm.isFocused()) {
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(1, false);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						// The confirmation's error is cleared here only when both entries match,
						// since only then is it known to be valid.
						if (pwd.equals(repwd)) {
							setEditErr(2, false);
							mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						}
					}
				}
			}
		});
		mEdtPwdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String repwd = mEdtPwdConfirm.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(repwd)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(2, true);
					} else if(!LoginManager.checkPassWordIsEffective(pwd)) {
						showErrTip(R.string.dm_toast_invalid_characters);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if(repwd.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if(LoginManager.checkPassWordIsNumber(repwd) && repwd.length() < 8) {
						showErrTip(R.string.dm_toast_num_password_less);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if(!TextUtils.isEmpty(pwd) && !repwd.equals(pwd) && !mEdtPwd.isFocused()) {
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(2, false);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						// Matching entries also clear the password field's error state.
						if (repwd.equals(pwd)) {
							setEditErr(1, false);
							mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						}
					}
				}
			}
		});
		mEdtVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String verifyCode = mEdtVerify.getText().toString();
				if (!hasFocus) {
					// Order: empty, then fewer than 6 characters.
					if (TextUtils.isEmpty(verifyCode)) {
						showErrTip(R.string.dm_toast_verifycode_empty);
						setEditErr(3, true);
					} else if(verifyCode.length() < 6) {
						showErrTip(R.string.dm_toast_verify_code_less);
						setEditErr(3, true);
						mEdtVerify.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(3, false);
						mEdtVerify.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
				
			}
		});
		
		mBtnGetVerify.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
		
		mBtnConfirm.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				register();
			}
		});
		
		btnSmsLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// isQuickRegister was fixed in onViewCreated, so the same path runs for every tap
				// on this view.
				if(isQuickRegister){
					quickRegiser();
				}else{
					registerBySms();
				}
			}
		});
		
		// A plain view is used because only its click matters; it opens the agreement screen.
		View txtAgreement = getView().findViewById(R.id.dm_txt_agreement);
		txtAgreement.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent agreement = new Intent(getActivity(), AgreementActivity.class);
				startActivity(agreement);
			}
		});
		
		mEdtUser.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Editing the phone after a code was requested stops the countdown (restoring the
				// button) and clears the typed code. The button states are then rebuilt for the
				// new text.
				if (mVerifyTimeCounter != null) {
					stopTimeCounter();
					mEdtVerify.setText("");
				}
				changeGetVerifyBtnEnableStatus();
				changeSureBtnEnableStatus();
			}
		});
		
		mEdtPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				changeSureBtnEnableStatus();
			}
		});
		
		mEdtPwdConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				changeSureBtnEnableStatus();
			}
		});

		mEdtVerify.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				changeSureBtnEnableStatus();
			}
		});
	}
	
	/**
	 * On a valid number it sets the busy flag and label, then runs GetVerifyTask with the number
	 * as args[0]. An empty or invalid number only shows a tip and marks field 0.
	 */
	private void getVerifyCode() {
		// Repeated taps are ignored until GetVerifyTask's onPostExecute or onCancelled resets this flag.
		if (mGettingVerify) {
			return;
		}
		String phone = mEdtUser.getText().toString();
		if (LoginManager.checkPhoneNumber(phone)) {
			mGettingVerify = true;
			mBtnGetVerify.setText(R.string.dm_getting_verify);
			new GetVerifyTask().execute(new String[] { phone });
		} else if(TextUtils.isEmpty(phone)) {
			showErrTip(R.string.dm_toast_phone_empty);
			setEditErr(0, true);
		} else {
			showErrTip(R.string.dm_toast_phone_invaild);
			setEditErr(0, true);
		}
	}

	/**
	 * Shows a wait toast while a registration is marked as running; otherwise starts the SMS
	 * login.
	 */
	private void registerBySms() {
		if (mRegistering) {
			ToastUtil.displayToast(getActivity(), R.string.dm_wait_prompt_for_register);
		} else {
			new RegisterBySms().execute();
		}
	}
	
	/**
	 * Shows a dialog whose click cancels the task and calls LoginManager.loginBySms off the main
	 * thread. Success returns RESULT_REGISTER_LOGIN to the activity and closes it; a failure shows
	 * the server message when there is one.
	 */
	private class RegisterBySms extends AsyncTask<Void, Void, ResponseBean<LoginBean>>
	{
		QuickLoginDialog dialog;
		@Override
		protected void onPreExecute() {
			dialog = new QuickLoginDialog(getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, and
					// onCancelled dismisses the dialog.
					cancel(true);
				}
			});
			dialog.show();
		}
		@Override
		protected ResponseBean<LoginBean> doInBackground(Void... params)
		{
			return LoginManager.loginBySms(getActivity());
		}
		
		@Override
		protected void onPostExecute(ResponseBean<LoginBean> result)
		{
			mRegistering = false;
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}
			// The proxy is told before the null check, so it also receives a null result.
			LoginProxy.getInstance().onLoginResponse(result);
			if (result == null) {
//				无返回码
			} else if (result.isSuccess()) {
				getActivity().setResult(LoginActivity.RESULT_REGISTER_LOGIN);
				getActivity().finish();
			} else if (!TextUtils.isEmpty(result.message)) {
				ToastUtil.displayToast(getActivity(), result.message);
			}
		}
		@Override
		protected void onCancelled(){
			super.onCancelled();
			mRegistering = false;
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}
	
	/**
	 * Same guard as registerBySms, but it starts QuickRegiser.
	 */
	private void quickRegiser() {

		if (mRegistering) {
			ToastUtil.displayToast(getActivity(), R.string.dm_wait_prompt_for_register);
		} else {
			new QuickRegiser().execute();
		}
	}
	
	/**
	 * On success it stores the returned account and password, marks the account as
	 * quick-registered, copies the auto-login setting from LoginService, notifies the proxy, and
	 * returns account and password to the activity under RESULT_QUICK_REGISTER.
	 */
	private class QuickRegiser extends
			AsyncTask<Void, Void, ResponseBean<LoginBean>> {
		QuickLoginDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new QuickLoginDialog(getActivity(),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancel(true);
						}
					});
			dialog.show();
		}

		@Override
		protected ResponseBean<LoginBean> doInBackground(Void... params) {
			return LoginManager.loginByQuickRegister(getActivity());
		}

		@Override
		protected void onPostExecute(ResponseBean<LoginBean> resultData) {
			super.onPostExecute(resultData);
			mRegistering = false;
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}

			if (resultData == null) {

			} else if (resultData.isSuccess()) {
				final LoginBean result = resultData.result;
				String encryPassword = result.encryPassword;
				// The password is AES-decrypted with EncryptManager's user key only when present;
				// an empty value is stored unchanged.
				if(!TextUtils.isEmpty(result.encryPassword)){
					encryPassword = AESUtils.decrypt(EncryptManager.getUserKey(), result.encryPassword);
				}
				LoginManager.setPhoneNumber(getActivity(), result.account);
				LoginManager.setPassword(getActivity(), encryPassword);
				LoginManager.setIsQuickRegister(getActivity(), true);
				
				LoginManager.setAutoLogin(getActivity(), LoginService.getAutoLogin());
				
				// Unlike the SMS path, the proxy hears about this flow only on success.
				LoginProxy.getInstance().onLoginResponse(resultData);
				
				final Intent data = new Intent();
				data.putExtra("account", result.account);
				data.putExtra("userPwd", encryPassword);
				getActivity().setResult(LoginActivity.RESULT_QUICK_REGISTER, data);
				getActivity().finish();
			} else if (!TextUtils.isEmpty(resultData.message)) {
				ToastUtil.displayToast(getActivity(), resultData.message);
			}
		}
	}	
	
	/**
	 * The empty-field check marks every empty field at once; each later check stops at the first
	 * failure. Example: a valid phone, matching "abc12345" passwords, code "1234" and the
	 * agreement ticked stop at the code-length rule. The sessionID check comes last, after all
	 * input checks.
	 */
	private void register() {
		if (mRegistering) {
			return;
		}
		String phone = mEdtUser.getText().toString();
		String pwd = mEdtPwd.getText().toString();
		String repwd = mEdtPwdConfirm.getText().toString();
		String verify = mEdtVerify.getText().toString();
		boolean agreement = mCkbAgreement.isChecked();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) 
				|| TextUtils.isEmpty(repwd) || TextUtils.isEmpty(verify)) {
			showErrTip(R.string.dm_toast_input_empty);
			if (TextUtils.isEmpty(phone)) {
				setEditErr(0, true);
			}
			if (TextUtils.isEmpty(pwd)) {
				setEditErr(1, true);
			}
			if (TextUtils.isEmpty(repwd)) {
				setEditErr(2, true);
			}
			if (TextUtils.isEmpty(verify)) {
				setEditErr(3, true);
			}
		} else if (!LoginManager.checkPhoneNumber(phone)) {
			showErrTip(R.string.dm_toast_phone_invaild);
			setEditErr(0, true);
		} else if (pwd.length() < 6) {
			showErrTip(R.string.dm_toast_password_less);
			setEditErr(1, true);
		} else if(LoginManager.checkPassWordIsNumber(pwd) && pwd.length() < 8) {
			showErrTip(R.string.dm_toast_num_password_less);
			setEditErr(1, true);
		} else if(!LoginManager.checkPassWordIsEffective(pwd)) {
			showErrTip(R.string.dm_toast_invalid_characters);
			setEditErr(1, true);
		} else if(!LoginManager.checkPassWordIsEffective(repwd)) {
			showErrTip(R.string.dm_toast_invalid_characters);
			setEditErr(2, true);
		} else if (!pwd.equals(repwd)) {
			showErrTip(R.string.dm_toast_password_different);
			setEditErr(1, true);
			setEditErr(2, true);
		} else if (verify.length() < 6) {
			showErrTip(R.string.dm_toast_verify_code_less);
			setEditErr(3, true);
		} else if (!agreement) {
			showErrTip(R.string.dm_toast_agreement_uncheck);
		} else if (TextUtils.isEmpty(sessionID)) {
			ToastUtil.displayToast(getActivity(),R.string.dm_get_verify_first);
			mRegistering = false;
		}else {
			mRegistering = true;
			// The argument order phone, password, code, sessionID must match args[0..3] in
			// RegisterTask.doInBackground.
			new RegisterTask().execute(new String[] { phone, pwd, verify, sessionID });
		}
	}
	
	/**
	 * Runs LoginManager.register behind a cancellable wait dialog. On success it shows a toast and
	 * closes the activity; otherwise it shows the server message when present.
	 */
	private class RegisterTask extends AsyncTask<String, Void, ResponseBean<RegisterBean>>
	{
		QuickLoadingDialog dialog;
		@Override
		protected void onPreExecute() {
			dialog = new QuickLoadingDialog(getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel(true);
				}
			});
			dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_register);
			dialog.show();
		}
		@Override
		protected ResponseBean<RegisterBean> doInBackground(String... args)
		{
			return LoginManager.register(getActivity(), args[0], args[1], args[2], args[3]);
		}
		
		@Override
		protected void onPostExecute(ResponseBean<RegisterBean> result)
		{
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}
			mRegistering = false;
			// Every result, including null, is forwarded to the proxy after the busy flag is
			// cleared.
			LoginProxy.getInstance().onRegisterResponse(result);
			if (result == null) {
//				无返回码
			} else if (result.isSuccess()) {
				ToastUtil.displayToastLong(getActivity(), getString(R.string.dm_toast_register_success));
				//注册成功后，直接返回登录界面
				getActivity().finish();
			} else if (!TextUtils.isEmpty(result.message)) {
				ToastUtil.displayToast(getActivity(), result.message);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			mRegistering = false;
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * Requests a code for the register verification type behind a cancellable wait dialog.
	 */
	private class GetVerifyTask extends AsyncTask<String, Void, ResponseBean<VertifyCodeInfoBean>>
	{
		QuickLoadingDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new QuickLoadingDialog(getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel(true);
				}
			});
			dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_get_verfity);
			dialog.show();
		}
		@Override
		protected ResponseBean<VertifyCodeInfoBean> doInBackground(String... args)
		{
			return LoginManager.getCAPTCHA(getActivity(), args[0], VerifyTypeConstants.VERIFY_TYPE_REGISTER);
		}
		
		@Override
		protected void onPostExecute(ResponseBean<VertifyCodeInfoBean> result)
		{
			super.onPostExecute(result);
			mGettingVerify = false;
			// Success puts the phone number into the tip text, starts the countdown and keeps the
			// sessionID that register must send back. Failure restores the button label and toasts
			// the server message, or a generic one when there is none.
			if (result != null && result.isSuccess()) {
				mTxtVerifyTips.setText(getResources().getString(R.string.dm_tips_get_verify_done,
	            						mEdtUser.getText().toString()));
				startTimeCounter();
				VertifyCodeInfoBean vertify = result.result;
				// Relies on a successful response always carrying a result bean.
				sessionID = vertify.sessionID;
		
			} else {
				mBtnGetVerify.setText(R.string.dm_get_verify);
				if (result != null && result.message != null) {
					ToastUtil.displayToast(getActivity(), result.message);
				} else {
					ToastUtil.displayToast(getActivity(), R.string.dm_toast_get_verify_failed);
				}
			}
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			mGettingVerify = false;
			// Restores the idle label, since getVerifyCode replaced it with the in-progress text.
			mBtnGetVerify.setText(R.string.dm_get_verify);
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * All fields share this one tip line, so the latest message replaces any earlier one.
	 */
	private void showErrTip(int msg) {
		tvErr.setText(msg);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}

	private void cleanErrTip() {
		// INVISIBLE rather than GONE keeps the tip's space, so the fields below don't move.
		tvErr.setVisibility(View.INVISIBLE);
	}

	/**
	 * Ids: 0 phone, 1 password, 2 confirmation, 3 code. The left icon is always redrawn; the right
	 * error icon appears only when error is true. Unknown ids do nothing.
	 */
	private void setEditErr(int id, boolean error) {
		switch (id) {
		case 0:
			mEdtUser.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dm_ic_32_phone), null, 
							error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 1:
			mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dm_ic_32_key), null, 
							error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 2:
			mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dm_ic_32_key), null, 
							error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 3:
			mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dm_ic_verify), null, 
							error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Any running counter is cancelled first so only one ever ticks. The new one lasts 60000 ms
	 * with 1000 ms ticks, about sixty label updates.
	 */
	private void startTimeCounter() {
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.cancel();
			mVerifyTimeCounter = null;
		}
		if (mVerifyTimeCounter == null) {
			mVerifyTimeCounter = new VerifyTimeCounter(60000, 1000);
			mVerifyTimeCounter.start();
		}
	}
	
	/**
	 * Uses stop(), not cancel(), so the button is also re-enabled and its original label is
	 * restored.
	 */
	private void stopTimeCounter() {
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.stop();
			mVerifyTimeCounter = null;
		}
	}
	
	/**
	 * Tests only for emptiness: a single digit enables the button, and getVerifyCode does the real
	 * format check.
	 */
	private void changeGetVerifyBtnEnableStatus() {
		String phone = mEdtUser.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			mBtnGetVerify.setEnabled(false);
			mBtnGetVerify.setBackgroundResource(R.drawable.dm_btn_register_pre);
		} else {
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify.setBackgroundResource(R.drawable.dm_btn_register_selector);
		}
	}

	/**
	 * Enabled once all four fields hold text; full validation is left to register.
	 */
	private void changeSureBtnEnableStatus() {
		String phone = mEdtUser.getText().toString();
		String pwd = mEdtPwd.getText().toString();
		String repwd = mEdtPwdConfirm.getText().toString();
		String vertify = mEdtVerify.getText().toString();
		if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)
				|| TextUtils.isEmpty(vertify) || TextUtils.isEmpty(phone)) {
			mBtnConfirm.setEnabled(false);
			mBtnConfirm.setBackgroundResource(R.drawable.dm_btn_register_pre);
		} else {
			mBtnConfirm.setEnabled(true);
			mBtnConfirm.setBackgroundResource(R.drawable.dm_btn_orange_selector);
		}
	}

	/**
	 * Drives the get-code button during the wait: disabled with the remaining seconds while it
	 * ticks, then re-enabled with the retry label when it ends.
	 */
	private class VerifyTimeCounter extends CountDownTimer {
		public VerifyTimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// The button is disabled again on every tick, so it stays disabled even if something
			// re-enabled it mid-countdown.
			mBtnGetVerify.setEnabled(false);
			mBtnGetVerify.setText(getResources().getString(R.string.dm_get_verify_tick,
					millisUntilFinished / 1000));
		}
		@Override
		public void onFinish() {
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify.setText(R.string.dm_get_verify_retry);
		}
		/**
		 * Restores the plain get-code label rather than the retry label, since it runs when the
		 * countdown is abandoned, not finished.
		 */
		private void stop() {
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify.setText(R.string.dm_get_verify);
			cancel();
		}
	}
}
