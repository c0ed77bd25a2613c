/*
 * Runs the screen that turns the signed-in account into an upgraded account with a new password,
 * using one of three entry paths chosen by the launching Intent's "jump_source" extra. Source 1
 * verifies a phone number by SMS, source 2 verifies an email by image captcha, and any other value
 * takes the phone or email from the stored user info and shows no verification step. Field changes
 * re-check whether the upgrade button can be enabled. The button runs a chain of local checks
 * before starting one of two AsyncTasks. Each task's dialog can cancel it, and its result updates
 * shared state, sets an activity result and finishes the screen on success.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginlib.R;
import com.melvenia.loginlib.VerifyTypeConstants;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ImageVerification;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.MiguUpgradeInfo;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.bean.VertifyCodeInfoBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.loginsdk.util.PrintLog;
import com.melvenia.loginsdk.util.Utils;

/**
 * Activity whose state is split between view references, the chosen entry path, and busy flags
 * that its AsyncTasks set and clear on the UI thread.
 */
public class MiGuUpgradeActivity extends BaseAcitvity {
	private LoginBean user_info = null;
	private Button mBtnQuickUpgrade;
	private Button mBtnSkipUpgrade;
	private TextView tvErr;
	private TextView tvMiguPrompt;
	private TextView tvMiguPhoneNumber;
	private TextView tvMiguEmail;
	private EditText mEdtPwd;
	private EditText mEdtPwdConfirm;

	/**
	 * Entry path read from the Intent extras: 1 is the SMS path, 2 is the email/image path, and
	 * anything else, including an absent extra, reads phone or email from the stored user.
	 */
	private int jump_source = 0;
	private String upgradePhoneNum = "";
	private String upgradeEmail = "";
	private String sessionID = "";
	/**
	 * These two flags record which verification layout was made visible, and the empty-checks and
	 * the upgrade validation only demand a code for a shown layout.
	 */
	private boolean isSmsVerifyLayoutShow = false;
	private boolean isImgVerifyLayoutShow = false;
	private LinearLayout llSmsVerifyLayout; // 手机短信验证
	public EditText mEdtSmsVerify;
	private Button mBtnGetVerify;
	private TextView mTxtVerifyTips;
	private LinearLayout llImgVerifyLayout; // 邮箱图片验证
	private EditText mEdtImgVerify;
	private TextView mTvGetEmailVerification;
	private ImageView mImgVerification;
	private View mVerifyProgressView;
	/**
	 * One busy flag is shared by the SMS and the image-captcha requests, so while either request
	 * is in flight, a new request of either kind returns at once.
	 */
	private boolean mGettingVerify;
	private VerifyTimeCounter mVerifyTimeCounter;
	private boolean mResetingPwd;
	private String originalPhoneNumber = "";
	private QuickLoginDialog mProgressDialog;
	private Animation shake;
	private String userOldPassword = "";
	private ImageVerification mImageVerification;
	/**
	 * Guards quickUpgrade against a second submit; it is set just before an upgrade task starts
	 * and cleared in that task's onPostExecute or onCancelled.
	 */
	private boolean isUpgradeNow;

	/**
	 * Loads the shake animation before setViews, because setViews can already call
	 * getImgVerifyCode. Views must be bound before setListensers attaches listeners to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shake = AnimationUtils.loadAnimation(this, R.anim.dm_shake);
		Intent intent = getIntent();
		if(intent!=null){
			// Read from the Intent, but nothing shown here uses it later.
			userOldPassword = intent.getStringExtra("userOldPassword");
		}
		setViews();
		setListensers();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setViews() {
		setContentView("dm_migu_upgrade");
		setTitle(R.string.dm_account_upgrade);
		user_info = UserInfoDP.getUserInfo();
		mBtnQuickUpgrade = (Button) findViewById(R.id.dm_btnQuickUpgrade);
		mBtnSkipUpgrade = (Button) findViewById(R.id.dm_btnSkipUpgrade);
		tvErr = (TextView) findViewById(R.id.dm_err_tip);
		tvMiguPrompt = (TextView) findViewById(R.id.dm_tvMiguPrompt);
		tvMiguPhoneNumber = (TextView) findViewById(R.id.dm_tvMiguPhoneNumber);
		tvMiguEmail = (TextView) findViewById(R.id.dm_tvMiguEmail);
		mEdtPwd = (EditText) findViewById(R.id.dm_edtPwd);
		mEdtPwdConfirm = (EditText) findViewById(R.id.dm_edtPwdConfirm);
		llSmsVerifyLayout = (LinearLayout) findViewById(R.id.dm_llSmsVerifyLayout);
		mEdtSmsVerify = (EditText) findViewById(R.id.dm_edt_verify);
		mBtnGetVerify = (Button) findViewById(R.id.dm_btn_get_verify);
		mTxtVerifyTips = (TextView) findViewById(R.id.dm_tips_get_verify);
		llImgVerifyLayout = (LinearLayout) findViewById(R.id.dm_llImgVerifyLayout);
		mEdtImgVerify = (EditText) findViewById(R.id.dm_edt_verification);
		mTvGetEmailVerification = (TextView) findViewById(R.id.dm_get_email_verification);
		mImgVerification = (ImageView) findViewById(R.id.dm_img_email_verification);
		mVerifyProgressView = findViewById(R.id.dm_verification_progressBar);

		// 进来时的处理
		Bundle bundle = getIntent().getExtras();
		// With extras present, the entry path and prefilled passwords come from the bundle;
		// without extras the phone or email is derived from the stored user.
		if (bundle != null) {
			jump_source = bundle.getInt("jump_source", 0);
			// Phone path: the number comes straight from the bundle, may be null, and shows the
			// SMS code row; the code itself is fetched only when the user taps the button.
			if(jump_source == 1) {
				upgradePhoneNum = bundle.getString("jump_source_phone");
				llSmsVerifyLayout.setVisibility(View.VISIBLE);
				isSmsVerifyLayoutShow = true;
			} else if (jump_source == 2) {
				upgradeEmail = bundle.getString("jump_source_email");
				llImgVerifyLayout.setVisibility(View.VISIBLE);
				isImgVerifyLayoutShow = true;
				getImgVerifyCode();
			} else {
				upgradePhoneNum = getPhoneNumber(user_info);
				upgradeEmail = getEmail(user_info);
			}
			// Prefills both password fields from the bundle, so their TextWatchers run and
			// re-evaluate the upgrade button.
			mEdtPwd.setText(bundle.getString("jump_source_pwd"));
			mEdtPwdConfirm.setText(bundle.getString("jump_source_pwd_confirm"));
		} else {
			user_info = UserInfoDP.getUserInfo();
			upgradePhoneNum = getPhoneNumber(user_info);
			upgradeEmail = getEmail(user_info);
		}
		// Each label is hidden when its value is empty or null, so only the identifier actually
		// being upgraded is shown.
		tvMiguPhoneNumber.setVisibility(TextUtils.isEmpty(upgradePhoneNum) ? View.GONE : View.VISIBLE);
		tvMiguEmail.setVisibility(TextUtils.isEmpty(upgradeEmail) ? View.GONE : View.VISIBLE);
		tvMiguPhoneNumber.setText(getString(R.string.dm_migu_phone_number) + upgradePhoneNum);
		tvMiguEmail.setText(getString(R.string.dm_migu_email_account) + upgradeEmail);

		// Evaluated once here, because no shown code changes upgradePhoneNum after setViews.
		changeGetSmsVerifyBtnEnableStatus();
	}

	private void setListensers() {
		// Validates the password when it loses focus, in the same order quickUpgrade uses: empty,
		// invalid characters, too short, all-digit too short, and finally mismatch with a
		// non-empty confirm field.
		mEdtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String strPwd = mEdtPwd.getText().toString();
				String strPwdConfirm = mEdtPwdConfirm.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(strPwd)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(1, true);
					} else if (!LoginManager.checkPassWordIsEffective(strPwd)) {
						showErrTip(R.string.dm_toast_invalid_characters);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (strPwd.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (LoginManager.checkPassWordIsNumber(strPwd) && strPwd.length() < 8) {
						showErrTip(R.string.dm_toast_num_password_less);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (!TextUtils.isEmpty(strPwdConfirm) && !strPwd.equals(strPwdConfirm) && !mEdtPwd.isFocused()) {
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(1, false);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						// Clears the confirm field's error only when both fields match, so a
						// confirm error set for another reason stays visible.
						if (strPwd.equals(strPwdConfirm)) {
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
				String strPwd = mEdtPwd.getText().toString();
				String strPwdConfirm = mEdtPwdConfirm.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(strPwdConfirm)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(2, true);
					} else if (!LoginManager.checkPassWordIsEffective(strPwdConfirm)) {
						showErrTip(R.string.dm_toast_invalid_characters);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (strPwdConfirm.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (LoginManager.checkPassWordIsNumber(strPwdConfirm) && strPwdConfirm.length() < 8) {
						showErrTip(R.string.dm_toast_num_password_less);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (!TextUtils.isEmpty(strPwd) && !strPwdConfirm.equals(strPwd) && !mEdtPwdConfirm.isFocused()) {
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(2, false);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						if (strPwdConfirm.equals(strPwd)) {
							setEditErr(1, false);
							mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						}
					}
				}
			}
		});

		// Checks only that the image code is present; whether it matches is decided in
		// quickUpgrade.
		mEdtImgVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String strCode = mEdtImgVerify.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(strCode)) {
						showErrTip(R.string.dm_toast_verifycode_empty);
						setEditErr(3, true);
					} else {
						cleanErrTip();
						setEditErr(3, false);
						mEdtImgVerify.setTextColor(getResources().getColor(R.color.dm_edittext_color));

					}
				}
			}
		});

		mEdtSmsVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String strCode = mEdtSmsVerify.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(strCode)) {
						showErrTip(R.string.dm_toast_verifycode_empty);
						setEditErr(4, true);
					} else if (strCode.length() < 6) {
						showErrTip(R.string.dm_toast_verify_code_less);
						setEditErr(4, true);
						mEdtSmsVerify.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(4, false);
						mEdtSmsVerify.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
			}
		});

		/**
		 * 点击改变图片文字请求新验证码
		 */
		mTvGetEmailVerification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getImgVerifyCode();
			}
		});

		/**
		 * 获取短信验证码
		 */
		mBtnGetVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSmsVerifyCode();
			}
		});

		// 限制用户一次只能点击一次快速升级按钮
		mBtnQuickUpgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrintLog.d("qyj", "....mBtnQuickUpgrade...." + isUpgradeNow);
				quickUpgrade();
			}
		});

		mEdtPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				changeSureBtnEnableStatus();
			}
		});
		mEdtPwdConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				changeSureBtnEnableStatus();
			}
		});

		mEdtImgVerify.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				changeSureBtnEnableStatus();
			}
		});

		mEdtSmsVerify.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				changeSureBtnEnableStatus();
			}
		});

		mBtnSkipUpgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Requests an SMS code for upgradePhoneNum only when the number passes the phone check.
	 * Otherwise it shows an empty or invalid tip, and the busy flag stays clear so the user can
	 * retry.
	 */
	private void getSmsVerifyCode() {
		if (mGettingVerify) {
			return;
		}
		String phoneNumber = upgradePhoneNum;
		if (LoginManager.checkPhoneNumber(phoneNumber)) {
			mGettingVerify = true;
			GetSmsVerifyTask task = new GetSmsVerifyTask();
			task.execute(phoneNumber);
		} else if (TextUtils.isEmpty(phoneNumber)) {
			showErrTip(R.string.dm_toast_user_empty);
			setEditErr(0, true);
		} else {
			showErrTip(R.string.dm_toast_phone_invaild);
			setEditErr(0, true);
		}
	}


	/**
	 * Hides the old image and shows the spinner before the request; onImgVerifyGet reverses this
	 * whatever the outcome.
	 */
	private void getImgVerifyCode() {
		if (mGettingVerify) {
			return;
		}
		mGettingVerify = true;
		mVerifyProgressView.setVisibility(View.VISIBLE);
		mImgVerification.setVisibility(View.GONE);
		GetImgVerifyTask task = new GetImgVerifyTask();
		task.execute();
	}

	/**
	 * 显示验证码图片和设置按钮监听
	 */
	private void onImgVerifyGet(ResponseBean response) {
		// Clears the busy flag first, so a later refresh is possible even when the response is
		// null or failed.
		mGettingVerify = false;
		mVerifyProgressView.setVisibility(View.GONE);
		mImgVerification.setVisibility(View.VISIBLE);
		boolean img_available = false;
		if (null != response && response.isSuccess()) {
			ImageVerification verification = (ImageVerification) response.result;
			// The image is shown only when the decoded result reports itself available, and it is
			// kept in mImageVerification for the local code check in quickUpgrade.
			if (null != verification && verification.isAvailable()) {
				img_available = true;
				// The captcha arrives as Base64 text and is decoded to a Bitmap here.
				Bitmap bmp = Utils.decodeBase64(verification.img);
				mImgVerification.setImageBitmap(bmp);
				mImageVerification = verification;
			}
		}
		if (!img_available) {
			// A null response or error code 0 shows a reload image that the user can tap; any
			// other error code only shows the server message, if there is one.
			if (null == response || response.errorCode == 0) {
				mImgVerification.setImageResource(R.drawable.dm_verification_reload);
				mImgVerification.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener removes itself before refetching, so repeated taps cannot
						// queue another request; the blank image then waits for the response.
						mImgVerification.setOnClickListener(null);
						getImgVerifyCode();
						mImgVerification.setImageResource(0);
					}
				});
			} else {
				if (null != response.message) {
					ToastUtil.displayToast(MiGuUpgradeActivity.this, response.message);
				}
			}
		}
	}

	// 快速升级
	private void quickUpgrade() {
		// Validation runs in a fixed order and stops at the first failure. Missing fields come
		// first, then the image code, SMS code length, password characters, password lengths and
		// the match between both fields.
		PrintLog.d("qyj", "..enter..quickUpgrade..");
		// Ignores taps while an upgrade task is still running.
		if (isUpgradeNow)
			return;
		String strPwd = mEdtPwd.getText().toString();
		String strPwdConfirm = mEdtPwdConfirm.getText().toString();
		String sms_code = mEdtSmsVerify.getText().toString() == null?"":mEdtSmsVerify.getText().toString();
		String img_code = mEdtImgVerify.getText().toString() == null?"":mEdtImgVerify.getText().toString();
		// 判断是否为空
		if (TextUtils.isEmpty(strPwd) || TextUtils.isEmpty(strPwdConfirm)|| isEdtSmsVerifyEmpty() || isEdtImgVerifyEmpty()) {
			// One generic tip covers all empty fields, and each empty field is then marked on its
			// own; an empty verification field counts only when its layout is shown.
			showErrTip(R.string.dm_toast_input_empty);
			if (TextUtils.isEmpty(strPwd)) {
				setEditErr(1, true);
			}
			if (TextUtils.isEmpty(strPwdConfirm)) {
				setEditErr(2, true);
			}
			if(isEdtImgVerifyEmpty()) {
				setEditErr(3, true);
			}
			if(isEdtSmsVerifyEmpty()) {
				setEditErr(4, true);
			}
		} else if (isImgVerifyLayoutShow
				&& (mImageVerification==null||!mImageVerification.isAvailable()|| !mImageVerification.verify(img_code))){
			// The image code is checked locally against the stored captcha. It fails when no
			// captcha has loaded yet, the stored one is no longer available, or verify rejects the
			// typed text.
			setEditErr(3, true);
			showErrTip(R.string.dm_toast_verify_error);
		} else if(isSmsVerifyLayoutShow && sms_code.length()<6){
			showErrTip(R.string.dm_toast_verify_code_less);
			setEditErr(4,true);
		} else if (!LoginManager.checkPassWordIsEffective(strPwd)) {
			showErrTip(R.string.dm_toast_invalid_characters);
			setEditErr(1, true);
		} else if (!LoginManager.checkPassWordIsEffective(strPwdConfirm)) {
			showErrTip(R.string.dm_toast_invalid_characters);
			setEditErr(2, true);
		} else if (strPwd.length() < 6) {
			showErrTip(R.string.dm_toast_password_less);
			setEditErr(1, true);
		} else if (LoginManager.checkPassWordIsNumber(strPwd) && strPwd.length() < 8) {
			// Same rule as the focus check: an all-digit password must have at least 8 characters.
			showErrTip(R.string.dm_toast_num_password_less);
			setEditErr(1, true);
		} else if (!strPwd.equals(strPwdConfirm)) {
			showErrTip(R.string.dm_toast_password_different);
			setEditErr(1, true);
			setEditErr(2, true);
		} else {
			// Set before the branch so no second submit can start a task; the SMS path without a
			// session resets it, because no task starts there.
			isUpgradeNow = true;
			// The email path sends only the email and the new password.
			if(jump_source == 2) {
				UpgradeEmailMiguTask task = new UpgradeEmailMiguTask();
				task.execute(upgradeEmail,strPwd);
			} else if(jump_source == 1 && TextUtils.isEmpty(sessionID)){
				// The SMS path needs the sessionID that is saved after a successful SMS request,
				// so the upgrade cannot start until a code has been requested.
				ToastUtil.displayToast(this, R.string.dm_get_verify_first);
				isUpgradeNow = false;
			}
			else {
				// Sends phone, email, an empty third argument, the password, the SMS code and the
				// sessionID; on the default path the code and sessionID are empty strings.
				UpgradeMiguTask task = new UpgradeMiguTask();
				task.execute(upgradePhoneNum, upgradeEmail, "", strPwd, sms_code, sessionID);
			}
		}
	}

	/**
	 * Makes the shared error line visible with new text and plays the shake animation each time,
	 * even if the text is unchanged.
	 */
	private void showErrTip(int resId) {
		tvErr.setText(resId);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}

	private void cleanErrTip() {
		tvErr.setVisibility(View.INVISIBLE);
	}

	/**
	 * Flag 1 is the password field and flag 2 the confirm field; only these two get the key icon
	 * plus an error icon or none, and other flags change nothing.
	 */
	private void setEditErr(int flag, boolean err) {
		switch (flag) {
		case 1:
			mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,
					err == true ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 2:
			mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key),
					null, err == true ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取手机号码
	 */
	private String getPhoneNumber(LoginBean userInfo) {
		// Returns the stored phoneNum only when it passes the phone-number check, otherwise "".
		if(LoginManager.checkPhoneNumber(userInfo.phoneNum)) {
			return userInfo.phoneNum;
		}
		return "";
	}

	/**
	 * 获取电子邮箱
	 */
	private String getEmail(LoginBean userInfo) {
		// Reads the same phoneNum field as getPhoneNumber but tests it as an email address,
		// returning it or "".
		if(LoginManager.checkEmailAddress(userInfo.phoneNum)) {
			return userInfo.phoneNum;
		}
		return "";
	}

	/**
	 * The SMS button is enabled and styled only when a phone number is known.
	 */
	private void changeGetSmsVerifyBtnEnableStatus() {
		if (TextUtils.isEmpty(upgradePhoneNum)) {
			mBtnGetVerify.setEnabled(false);
			mBtnGetVerify.setBackgroundResource(R.drawable.dm_btn_register_pre);
		} else {
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify.setBackgroundResource(R.drawable.dm_btn_register_selector);
		}
	}

	/**
	 * The upgrade button is enabled only when both passwords are non-empty and every shown
	 * verification field holds text.
	 */
	private void changeSureBtnEnableStatus() {
		if(!TextUtils.isEmpty(mEdtPwd.getText().toString()) && !TextUtils.isEmpty(mEdtPwdConfirm.getText().toString())
				&& !isEdtSmsVerifyEmpty() && !isEdtImgVerifyEmpty()) {
			mBtnQuickUpgrade.setEnabled(true);
			mBtnQuickUpgrade.setBackgroundResource(R.drawable.dm_btn_orange_selector);
		} else {
			mBtnQuickUpgrade.setEnabled(false);
			mBtnQuickUpgrade.setBackgroundResource(R.drawable.dm_btn_register_pre);
		}
	}

	/**
	 * Returns false while the SMS layout is hidden, so a hidden field never blocks the button or
	 * validation.
	 */
	private boolean isEdtSmsVerifyEmpty(){
		return isSmsVerifyLayoutShow && TextUtils.isEmpty(mEdtSmsVerify.getText().toString());
	}

	private boolean isEdtImgVerifyEmpty(){
		return isImgVerifyLayoutShow && TextUtils.isEmpty(mEdtImgVerify.getText().toString());
	}

	private void startTimeCounter() {
		// Cancels any running countdown first, so a new SMS request always restarts the 60-second
		// wait instead of running two timers.
		if (null != mVerifyTimeCounter) {
			mVerifyTimeCounter.cancel();
			mVerifyTimeCounter = null;
		}
		if (null == mVerifyTimeCounter) {
			// Counts down 60,000 ms in 1,000 ms ticks.
			mVerifyTimeCounter = new VerifyTimeCounter(60000L, 1000L);
			mVerifyTimeCounter.start();
		}
	}

	/**
	 * Stops the countdown and restores the SMS button's default label.
	 */
	private void stopTimeCounter() {
		if (null != mVerifyTimeCounter) {
			mVerifyTimeCounter.stop();
			mVerifyTimeCounter = null;
		}
	}

	/**
	 * Disables the SMS button during the wait and shows the remaining seconds on it.
	 */
	private class VerifyTimeCounter extends CountDownTimer {

		public VerifyTimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mBtnGetVerify.setEnabled(false);
			// Whole seconds left, by integer division: for example, 45,500 ms remaining shows 45.
			mBtnGetVerify.setText(getResources().getString(R.string.dm_get_verify_tick, millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify.setText(R.string.dm_get_verify_retry);
		}
		/**
		 * Re-enables the button and restores its label before cancelling, so a stopped timer
		 * leaves the button usable.
		 */
		private void stop() {
			mBtnGetVerify.setEnabled(true);
			mBtnGetVerify.setText(R.string.dm_get_verify);
			cancel();
		}
	}

	/**
	 * Fetches a new image captcha in the background and passes the result, which may be null, to
	 * onImgVerifyGet on the UI thread.
	 */
	private class GetImgVerifyTask extends AsyncTask<String, Void, ResponseBean<BaseBean>> {
		@Override
		protected ResponseBean<BaseBean> doInBackground(String... params) {
			return LoginManager.getImgCAPTCHA(MiGuUpgradeActivity.this);
		}

		@Override
		protected void onPostExecute(ResponseBean<BaseBean> response) {
			onImgVerifyGet(response);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mGettingVerify = false;
		}
	}

	/**
	 * Requests an SMS code for the account-upgrade verification type and shows a modal dialog
	 * while the request runs.
	 */
	private class GetSmsVerifyTask extends AsyncTask<String, Void, ResponseBean<VertifyCodeInfoBean>> {

		QuickLoadingDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog's click handler cancels the task, which then runs onCancelled instead of
			// onPostExecute and so dismisses the dialog and clears the busy flag.
			dialog = new QuickLoadingDialog(MiGuUpgradeActivity.this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel(true);
				}
			});
			dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_get_verfity);
			dialog.show();
		}

		@Override
		protected ResponseBean<VertifyCodeInfoBean> doInBackground(String... params) {
			// params[0] is the phone number that getSmsVerifyCode checked before starting this
			// task.
			return LoginManager.getCAPTCHA(MiGuUpgradeActivity.this, params[0], VerifyTypeConstants.VERIFY_TYPE_ACCOUNT_UPGRADE);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mGettingVerify = false;
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}

		@Override
		protected void onPostExecute(ResponseBean<VertifyCodeInfoBean> response) {
			super.onPostExecute(response);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			// Cleared on both success and failure, so the user can request again.
			mGettingVerify = false;
			if (null != response && response.isSuccess()) {
				mTxtVerifyTips.setText(getResources().getString(R.string.dm_tips_get_verify_done, upgradePhoneNum));
				startTimeCounter();
				VertifyCodeInfoBean vertifyCodeInfoBean = (VertifyCodeInfoBean) response.result;
				// The sessionID returned here is required by quickUpgrade on the SMS path and is
				// sent along with the upgrade request.
				sessionID = vertifyCodeInfoBean.sessionID;
			} else {
				mBtnGetVerify.setText(R.string.dm_get_verify);
				if(null!=response&&null!=response.message){
					ToastUtil.displayToast(MiGuUpgradeActivity.this,
							response.message);
				} else {
					ToastUtil.displayToast(MiGuUpgradeActivity.this,
							R.string.dm_toast_get_verify_failed);
				}
			}

		}
	}

	/**
	 * 手机号升级
	 */
	private class UpgradeMiguTask extends AsyncTask<String, Void, ResponseBean<MiguUpgradeInfo>> {
		/**
		 * Runs the upgrade for the phone path and the default path, and applies the result
		 * according to jump_source.
		 */
		QuickLoadingDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new QuickLoadingDialog(MiGuUpgradeActivity.this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel(true);
				}
			});
			dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_migu_upgrade);
			dialog.show();
		}

		@Override
		protected ResponseBean<MiguUpgradeInfo> doInBackground(String... params) {
			// Passes the six strings from quickUpgrade in order: phone, email, the empty third
			// value, password, SMS code and sessionID.
			return LoginManager.upgradeMiGuByPhoneNumber(MiGuUpgradeActivity.this,
					params[0],
					params[1],
					params[2],
					params[3],
					params[4],
					params[5]);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			isUpgradeNow = false;
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}

		@Override
		protected void onPostExecute(ResponseBean<MiguUpgradeInfo> response) {
			super.onPostExecute(response);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			isUpgradeNow = false;
			if (null != response && response.isSuccess()) {
				ToastUtil.displayToast(MiGuUpgradeActivity.this,
						response.message);
				MiguUpgradeInfo upgradeInfo = (MiguUpgradeInfo) response.result;
				if(upgradeInfo == null){
					return;
				}
				// On the default path the stored user object is updated in place: phone users
				// receive the bound email, email users receive the bound mobile, and the disable
				// flag is set to 0.
				if (jump_source == 0) {
					if(user_info!=null){
						if(user_info.isPhoneUser()){
							user_info.email = upgradeInfo.binding_email;
						} else if(user_info.isEmailUser()){
							user_info.bindingMobile = upgradeInfo.binding_mobile;
						}
						user_info.disable_migu = 0;
					}
				} else if(jump_source==1){
					// On the SMS path the caller gets result code 1 with no data before the screen
					// finishes.
					setResult(1, null);
				}
				finish();
			} else if (null != response && !TextUtils.isEmpty(response.message)){
				ToastUtil.displayToast(MiGuUpgradeActivity.this,
						response.message);
			}
			// Clears pending callbacks and messages on the upgrade button's Handler; this line is
			// skipped when the success result is null and the method returns early.
			mBtnQuickUpgrade.getHandler().removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 邮箱升级
	 */
	 private class UpgradeEmailMiguTask extends AsyncTask<String, Void, ResponseBean<TipsResponse>> {
		 /**
		  * Runs the upgrade for the email path and passes the server tips back through static
		  * fields of LoginActivity.
		  */
		 QuickLoadingDialog dialog;
		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();
			 dialog = new QuickLoadingDialog(MiGuUpgradeActivity.this, new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 cancel(true);
				 }
			 });
			 dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_migu_upgrade);
			 dialog.show();
	 	}

		@Override
		protected ResponseBean<TipsResponse> doInBackground(String... params) {
			// params[0] is upgradeEmail and params[1] is the new password.
			return LoginManager.resetEmailUpgrade(MiGuUpgradeActivity.this, params[0], params[1]);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			isUpgradeNow = false;
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}

		@Override
		protected void onPostExecute(ResponseBean<TipsResponse> response) {
			super.onPostExecute(response);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			isUpgradeNow = false;
			if (null != response && response.isSuccess()) {
				ToastUtil.displayToast(MiGuUpgradeActivity.this, response.message);
				TipsResponse body = response.result;
				if(body==null){
					return;
				}
				// Stores the email and the server tips in static fields of LoginActivity and then
				// sets result code 2, so the caller can read both after this screen finishes.
				LoginActivity.sPhoneNumber = upgradeEmail;
				LoginActivity.sTips = body.tips;
				setResult(2, null);
				finish();

			} else if (null != response && !TextUtils.isEmpty(response.message)) {
				ToastUtil.displayToast(MiGuUpgradeActivity.this, response.message);
			}
			mBtnQuickUpgrade.getHandler().removeCallbacksAndMessages(null);
		}
	}
}
