/*
 * Runs an email registration screen that collects an address, a password and its confirmation, and
 * a code from an image captcha. When the view is created, it fills the address from the fragment
 * arguments if that value is a valid email, sets up the listeners, and requests a captcha image.
 * Each field is checked when it loses focus, and the confirm button is enabled only while all four
 * fields have text. On confirm, register runs the full checks, compares the typed code with the
 * stored captcha, and then submits in a background task. The flags mGettingVerify and mRegistering
 * stop a second captcha fetch or registration from starting while one is already running.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.loginlib.LoginProxy;
import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ImageVerification;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.util.Utils;

/**
 * @ClassName: RegisterEmailFragment
 * @Description: 邮箱账号注册页
 */
public class RegisterEmailFragment extends Fragment {

	private EditText mEdtUser;
	private EditText mEdtPwd;
	private EditText mEdtPwdConfirm;
	private EditText mEdtVerify;
	private View mGetVerification;
	private ImageView mImgVerification;
	private Button mBtnConfirm;
	private CheckBox mCkbAgreement;

	/**
	 * Set only by onVerifyGet when the server returns a usable captcha. It stays null until the
	 * first successful load, so register rejects any typed code before that.
	 */
	private ImageVerification mImageVerification;
	private QuickLoginDialog mProgressDialog;
	/**
	 * Loaded once in onCreate; showErrTip replays it on the error text each time a tip is shown.
	 */
	private Animation shake;
	private TextView tvErr;
	private View mVerifyProgressView;
	
	/**
	 * True while a GetVerifyTask is running; cleared by onVerifyGet or by the task's onCancelled.
	 */
	private boolean mGettingVerify; 

	
	/**
	 * True from submit until RegisterTask finishes or is cancelled; register returns early while
	 * it is set.
	 */
	private boolean mRegistering;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shake = AnimationUtils.loadAnimation(getActivity(),R.anim.dm_shake); //加载动画
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dm_register_email, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mEdtUser = (EditText) view.findViewById(R.id.dm_edt_user);
		mEdtPwd = (EditText) view.findViewById(R.id.dm_edt_pwd);
		mEdtPwdConfirm = (EditText) view.findViewById(R.id.dm_edt_pwd_confirm);
		mEdtVerify = (EditText) view.findViewById(R.id.dm_edt_verification);
		mGetVerification = view.findViewById(R.id.dm_get_email_verification);
		mBtnConfirm = (Button) view.findViewById(R.id.dm_email_register_confirm);
		mImgVerification = (ImageView) view.findViewById(R.id.dm_img_email_verification);
		mCkbAgreement = (CheckBox) view.findViewById(R.id.dm_ckb_agreement);
		// The prefill is read from the "phone" argument and used only if it passes the email
		// check, so any other value leaves the field empty.
		String email= getArguments().getString("phone");
		if(Utils.checkEmailAddress(email)){
			mEdtUser.setText(email);
		}
		tvErr = (TextView) view.findViewById(R.id.dm_err_tip);
		mVerifyProgressView = view.findViewById(R.id.dm_verification_progressBar);
		// Runs after every view is looked up, because the listeners use these fields and
		// getView().
		setListensers();
		//进入页面先加载验证码
		getVerifyCode();
	}

	protected void setListensers() {
		mEdtUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both focus gain and loss, before the hasFocus test.
				Utils.cleanEditTextSpace(mEdtUser);
				String eamilAdress = mEdtUser.getText().toString();
				// Checks run only on focus loss, so typing never triggers an error tip.
				if (!hasFocus) {
					if (TextUtils.isEmpty(eamilAdress)) {
						showErrTip(R.string.dm_toast_user_empty);
						setEditErr(0,true);
					}else if(!LoginManager.checkEmailAddress(eamilAdress)){
						showErrTip(R.string.dm_toast_email_invaild);
						setEditErr(0,true);
						mEdtUser.setTextColor(getResources().getColor(R.color.dm_tip_color));
					}else{
						cleanErrTip();
						setEditErr(0,false);
						mEdtUser.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
			}
		});

		mEdtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String repeatPwd = mEdtPwdConfirm.getText().toString();
				if (!hasFocus) {
					// Checks in order are: empty, shorter than 6, then all digits and shorter than
					// 8, then invalid characters, then mismatch. The first failing check sets the
					// tip. For example, a 7-character value for which checkPassWordIsNumber is
					// true passes the length-6 check but fails the length-8 one.
					if (TextUtils.isEmpty(pwd) ) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(1,true);
					} else if(pwd.length() < 6){
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(1,true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					}else if(LoginManager.checkPassWordIsNumber(pwd) && pwd.length() < 8){
						showErrTip(R.string.dm_toast_num_password_less);
						setEditErr(1,true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					}else if(!LoginManager.checkPassWordIsEffective(pwd)){
						showErrTip(R.string.dm_toast_invalid_characters);
						setEditErr(1,true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					}else if(!TextUtils.isEmpty(repeatPwd) && !pwd.equals(repeatPwd) && !mEdtPwdConfirm.isFocused()){//防止交叉验证
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1,true);
						setEditErr(2,true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					}else{
						cleanErrTip();
						setEditErr(1,false);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						// The confirm field's error mark is cleared only if the two values match,
						// so an earlier mismatch mark on it stays.
						if(pwd.equals(repeatPwd)){
							setEditErr(2,false);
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
						String repeatPwd = mEdtPwdConfirm.getText().toString();
						if (!hasFocus) {
							if (TextUtils.isEmpty(repeatPwd) ) {
								showErrTip(R.string.dm_toast_password_empty);
								setEditErr(2,true);
							} else if(repeatPwd.length() < 6){
								showErrTip(R.string.dm_toast_password_less);
								setEditErr(2,true);
								mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
							}else if(!LoginManager.checkPassWordIsEffective(pwd)){
								showErrTip(R.string.dm_toast_invalid_characters);
								setEditErr(2,true);
								mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
							}else if(LoginManager.checkPassWordIsNumber(repeatPwd) && repeatPwd.length() < 8){
								showErrTip(R.string.dm_toast_num_password_less);
								setEditErr(2,true);
								mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
							}else if(!TextUtils.isEmpty(pwd) && !repeatPwd.equals(pwd) && !mEdtPwd.isFocused() ){
								showErrTip(R.string.dm_toast_password_different);
								setEditErr(1,true);
								setEditErr(2,true);
								mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
								mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
							}else{
								cleanErrTip();
								setEditErr(2,false);
								mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
								// The password's error mark is cleared only when the two values
								// match.
								if(repeatPwd.equals(pwd)){
									setEditErr(1,false);
									mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
								}
							}
						}
					
					}
				});
		
		mEdtVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String verify = mEdtVerify.getText().toString();
				// Only checks that the field is not empty; register compares the code with the
				// captcha.
				if (!hasFocus) {
					if (TextUtils.isEmpty(verify) ) {
						showErrTip(R.string.dm_toast_verifycode_empty);
						setEditErr(3,true);
					} else {
						cleanErrTip();
						setEditErr(3,false);
						mEdtVerify.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
			}
		});

		mGetVerification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});

		mBtnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
			}
		});

		// getView() is not null here because onViewCreated runs after onCreateView has returned
		// the layout.
		getView().findViewById(R.id.dm_txt_agreement).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAgreement();
			}
		});
		
		
		// Each of the four watchers recomputes the confirm button state after every edit, whatever
		// field changed.
		mEdtUser.addTextChangedListener(new TextWatcher() {
			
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

	private void showAgreement() {
		Intent intent = new Intent(getActivity(), AgreementActivity.class);
		getActivity().startActivity(intent);
	}

	/**
	 * Fetches a captcha off the main thread; onPostExecute passes the result to onVerifyGet on the
	 * main thread. After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
	 * flag must be reset there.
	 */
	private class GetVerifyTask extends AsyncTask<String, Void, ResponseBean<BaseBean> > {

		@Override
		protected ResponseBean<BaseBean>  doInBackground(String... params) {
			return LoginManager.getImgCAPTCHA(getActivity());
		}

		@Override
		protected void onPostExecute(ResponseBean<BaseBean> result) {
			onVerifyGet(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mGettingVerify = false;
		}
	}

	private void getVerifyCode() {
		// Repeated taps while a fetch is running do nothing.
		if (!mGettingVerify) {
			mGettingVerify = true;
			// The spinner replaces the image until onVerifyGet swaps them back.
			mVerifyProgressView.setVisibility(View.VISIBLE);
			mImgVerification.setVisibility(View.GONE);
			GetVerifyTask task=new GetVerifyTask();
			task.execute();
		}
	}

	public void reset() {
	}

	/**
	 * 显示错误提示
	 * @param codeResId 错误提示string的resourceId
	 */
	private void showErrTip(int codeResId){
		// Takes a string resource id, not text.
		tvErr.setText(codeResId);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}
	
	/**
	 * 清除错误提示
	 */
	private void cleanErrTip(){
		// INVISIBLE keeps the tip's layout space, so the fields around it do not shift when tips
		// come and go.
		tvErr.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * 设置编辑框错误信息
	 * @param position 
	 * 	0 用户账号
	 *  1 密码输入
	 *  2 密码确认
	 *  3 验证码
	 * @param error 错误使用。true 设置错误 false清除错误
	 *
	 */
	private void setEditErr(int position,boolean error){
		// Positions 0 to 3 match the fields. Each call redraws the field's left icon and puts the
		// error drawable or nothing on the right. Any other position changes nothing.
		switch(position){
		case 0:
			mEdtUser.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_mail), null, error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 1:
			mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,error ? getResources().getDrawable(R.drawable.dm_status_error) : null ,null);
			break;
		case 2:
			mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,error ? getResources().getDrawable(R.drawable.dm_status_error) : null , null);
			break;
		case 3:
			mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_verify), null,error ? getResources().getDrawable(R.drawable.dm_status_error) : null , null);
			break;
		}
	}
	
	
	/**
	 * 注册检测
	 */
	private void register() {
		// Blocks a second submit while a registration is in progress.
		if (mRegistering) {
			return;
		}
		String username = mEdtUser.getText().toString();
		String pwd = mEdtPwd.getText().toString();
		String pwdConfirm = mEdtPwdConfirm.getText().toString();
		String verifyCode = mEdtVerify.getText().toString();
		boolean agreed = mCkbAgreement.isChecked();
		
		// This branch marks every empty field at once. The later branches stop at the first
		// failing check and mark only that field.
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm) || TextUtils.isEmpty(verifyCode)){
			showErrTip(R.string.dm_toast_input_empty);
			if(TextUtils.isEmpty(username))	setEditErr(0,true);
			if(TextUtils.isEmpty(pwd))	setEditErr(1,true);
			if(TextUtils.isEmpty(pwdConfirm))	setEditErr(2,true);
			if(TextUtils.isEmpty(verifyCode))	setEditErr(3,true);
		}else if(!LoginManager.checkEmailAddress(username)){
			showErrTip(R.string.dm_toast_email_invaild);
			setEditErr(0,true);
		}else if(pwd.length() < 6){
			showErrTip(R.string.dm_toast_password_less);
			setEditErr(1,true);
		}else if(LoginManager.checkPassWordIsNumber(pwd) && pwd.length() < 8){
			showErrTip(R.string.dm_toast_num_password_less);
			setEditErr(1,true);
		}else if(!LoginManager.checkPassWordIsEffective(pwd)){
			showErrTip(R.string.dm_toast_invalid_characters);
			setEditErr(1,true);
		}else if(!LoginManager.checkPassWordIsEffective(pwdConfirm)){
			showErrTip(R.string.dm_toast_invalid_characters);
			setEditErr(2,true);
		}else if(!pwd.equals(pwdConfirm)){
			showErrTip(R.string.dm_toast_password_different);
			setEditErr(1,true);
			setEditErr(2,true);
		}else if(TextUtils.isEmpty(verifyCode)){
			showErrTip(R.string.dm_toast_verifycode_empty);
		}else if (mImageVerification == null || !mImageVerification.isAvailable()|| !mImageVerification.verify(verifyCode)) {
			showErrTip(R.string.dm_toast_verify_error);
		}else if (!agreed) {
			showErrTip(R.string.dm_toast_agreement_uncheck);
		}else{
			mRegistering = true;
			mRegistering = true;
			// Only the address and password go to the task; the confirmation and captcha code are
			// not sent.
			RegisterTask rt=new RegisterTask();
			rt.execute(username, pwd);
		}
		
	}

	/**
	 * Shows a loading dialog, registers by email in the background, then reports the result and
	 * either closes the host activity or shows the server message.
	 */
	private class RegisterTask extends
			AsyncTask<String, Void, ResponseBean<TipsResponse> > {

		QuickLoadingDialog dialog;
		
		@Override
		protected void onPreExecute() {
			// Clicking the dialog calls cancel(true), which sends control to onCancelled. That
			// resets mRegistering and dismisses the dialog.
			dialog = new QuickLoadingDialog(getActivity(),new View.OnClickListener() {
				public void onClick(View v) {
					cancel(true);
				};
			});
			dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_register);
			dialog.show();
		}

		@Override
		protected ResponseBean<TipsResponse> doInBackground(String... params) {
			return LoginManager.registerWithEmail(getActivity(), params[0],
					params[1]);
		}

		@Override
		protected void onPostExecute(ResponseBean<TipsResponse> result) {
			// The dialog is dismissed and the flag is reset before the result is handled, so a
			// failed attempt can be retried.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			mRegistering = false;
			// LoginProxy is notified of every result, null included, before the success check.
			LoginProxy.getInstance().onRegisterResponse(result);
			if (result != null && result.isSuccess()) {
				// On success, the server's tips are stored in LoginActivity.sTips and the host
				// activity is closed. On failure, the message is shown as a toast only if it is
				// not empty; a null result shows nothing.
				LoginActivity.sTips=result.result.tips;
				getActivity().finish();
			} else if (result != null
					&& !TextUtils.isEmpty(result.message)) {
				ToastUtil.displayToast(getActivity(), result.message);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mRegistering = false;
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * Applies a captcha fetch result: it shows the image on success, and otherwise either offers a
	 * tap-to-reload image or toasts the server message.
	 */
	private void onVerifyGet(ResponseBean<BaseBean> result) {
		boolean isAvailable=false;
		// Fetch state and visibility are reset first, whatever the outcome.
		mGettingVerify = false;
		mVerifyProgressView.setVisibility(View.GONE);
		mImgVerification.setVisibility(View.VISIBLE);
		if (result != null && result.isSuccess()) {
			ImageVerification iv = (ImageVerification) result.result;
			if (iv != null && iv.isAvailable()) {
				isAvailable=true;
				// The captcha image arrives as a Base64 string in img and is decoded into a
				// bitmap.
				Bitmap bm = Utils.decodeBase64(iv.img);
				mImgVerification.setImageBitmap(bm);
				mImageVerification = iv;
			}
		} 
		if(!isAvailable){
			// A null result or an errorCode of 0 without a usable captcha shows a reload image
			// that the user can tap. Other error codes only toast the message if there is one.
			if (result == null || result.errorCode==0) {
				mImgVerification.setImageResource(R.drawable.dm_verification_reload);
				mImgVerification.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener is removed before refetching, so taps during the
								// fetch do not queue more requests. setImageResource(0) clears the
								// reload image.
								mImgVerification.setOnClickListener(null);
								getVerifyCode();
								mImgVerification.setImageResource(0);
							}
						});
			} else if (null!=result.message) {
				ToastUtil.displayToast(getActivity(), result.message);
			}
		}
	}

	/**
	 * 
	 * @Title: changeSureBtnEnableStatus
	 * @Description: 改变确定按钮的禁用状态
	 */
	private void changeSureBtnEnableStatus() {
		String username = mEdtUser.getText().toString();
		String pwd = mEdtPwd.getText().toString();
		String pwdConfirm = mEdtPwdConfirm.getText().toString();
		String verifyCode = mEdtVerify.getText().toString();
		
		// Only emptiness is checked here; format, length and captcha checks are done in register.
		if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdConfirm) && !TextUtils.isEmpty(verifyCode)){
			mBtnConfirm.setEnabled(true);
			mBtnConfirm.setBackgroundResource(R.drawable.dm_btn_orange_selector);
		}else{
			mBtnConfirm.setEnabled(false);
			mBtnConfirm.setBackgroundResource(R.drawable.dm_btn_register_pre);
		}
	}
	
}
