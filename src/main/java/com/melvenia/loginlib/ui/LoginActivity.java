/*
 * Runs an account-and-password login screen that can also start SMS login or quick registration.
 * onCreate decides which of those two the secondary button offers, fills the fields from
 * LoginManager's saved credentials, and then wires the focus, text and click listeners. Every
 * login attempt runs in LoginTask, which shows a cancellable progress dialog and calls the
 * matching LoginManager method off the main thread. On success it stores user info and
 * credentials, finishes the activity and passes the response to LoginProxy. mHaveOldPhoneNumber
 * ties the saved password to the saved number, and quick-registration credentials reach their
 * dialog through MyHandler messages.
 */
package com.melvenia.loginlib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.LoginProxy;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.R;
import com.melvenia.loginlib.utlis.DeviceHelp;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.SettingDP;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.loginsdk.util.AESUtils;
import com.hisunflytone.encryptlib.EncryptManager;

/**
 * 手机号登录界面
 */
public class LoginActivity extends BaseAcitvity {

  public static final int USER_INVALID = -1;
  public static final int USER_EMAIL = 1;  // 邮箱
  public static final int USER_PHONE = 0;  // 手机号
  public static final int USER_QQ = 11;  // QQ
  public static final int USER_SINA_WEIBO = 12; // 微博
  public static final int USER_WEIXIN = 13;      // 微信帐号
  public static final int USER_VIRTUAL = 14;      // 自定义用户帐号(登录)

  /**
   * onActivityResult switches on these result codes rather than on the request code, so any child
   * screen that returns one of them triggers the matching branch.
   */
  public static final int RESULT_PHONE_UPDATE = 20;
  public static final int RESULT_REGISTER_LOGIN = 21;
  public static final int RESULT_QUICK_REGISTER = 22;  // 用于快速注册完成后刷新界面
  /**
   * Shown by onResume as HTML with clickable links whenever it is non-empty, and cleared in
   * onDestroy.
   */
  public static String sTips;
  /**
   * onResume copies this into the account field only on resumes after the first. That way it does
   * not overwrite the saved number that setViews loaded in onCreate.
   */
  public static String sPhoneNumber = "";
  /**
   * Request codes passed to startActivityForResult; the results are handled by result code, not by
   * these values.
   */
  private static final int REQUEST_REGISTER = 10;
  private static final int REQUEST_GETBACK_PASS = 11;
  /**
   * LoginTask.doInBackground switches on these; any value other than SMS, quick register or custom
   * account falls through to plain account login.
   */
  private static final int LOGIN_BY_ACCOUNT = 0;
  private static final int LOGIN_BY_SMS = 1;
  private static final int LOGIN_BY_QUICK_REGISTER = 2;
  private static final int LOGIN_BY_CUSTOM_ACCOUNT = 3;
  /**
   * Message codes handled by MyHandler.handleMessage.
   */
  private static final int SHOW_QUICK_REGISTER_DIALOG = 0;
  private static final int SHOW_MIGU_ACCOUNT_UPGRADE_VIEW = 1;

  /**
   * Extra key used both to prefill the account on the register and password-recovery screens and
   * to read a number returned with RESULT_PHONE_UPDATE.
   */
  public static final String EXTRA_USER = "phone";

  private String TAG = LoginActivity.class.getSimpleName();
  private EditText edtPhone = null;
  private EditText edtPwd = null;
  /**
   * 登录按钮
   */
  private Button btnLogin;
  private Button btnSmsLogin;
  private TextView txtGetPsd = null;

  private boolean isQuickRegister = false;

  private Handler myHandler = new MyHandler();

  private Animation shake;

  // 提示
  private TextView tvErr;
  private TextView tvTips;

  /**
   * True while the password field still holds the password saved for mSavedPhoneNumber. It is
   * cleared when the number changes, which also wipes the password, or when the user edits the
   * password.
   */
  private boolean mHaveOldPhoneNumber;
  private String mSavedPhoneNumber;
  
  /**
   * 快速注册弹层，用于快速注册成功后显示用户的账户和密码
   */
  private ConfirmDialog quickRegisterDialog = null;

  /**
   * True only between onCreate and the first onResume, so that first resume skips copying
   * sPhoneNumber over the freshly loaded number.
   */
  private boolean mFromCreate = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resizing keeps the fields visible above the soft keyboard, and the hidden state keeps the
    // keyboard closed when the screen opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // Computed once and read by setViews for the button label and later by the button's click
    // listener, so it must be set before setViews runs.
    isQuickRegister = isQuickRegister();
    setViews();
    setListeners();
    // Played on the error label by showErrTip.
    shake = AnimationUtils.loadAnimation(this, R.anim.dm_shake);
    mFromCreate = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-evaluated on every resume, so tips set or cleared while the screen was in the background
    // take effect on return.
    if (!TextUtils.isEmpty(sTips) && tvTips != null) {
      tvTips.setVisibility(View.VISIBLE);
      tvTips.setText(Html.fromHtml(sTips));
      tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    } else if (tvTips != null) {
      tvTips.setText("");
      tvTips.setVisibility(View.GONE);
    }
    //判断当前广播中的手机号码和输入框中的是否一致
    if (edtPhone != null && !mFromCreate && !TextUtils.isEmpty(sPhoneNumber)) {
      edtPhone.setText(sPhoneNumber);
    }
    //防止多次取
    if (mFromCreate) {
      mFromCreate = false;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    sTips = null;
    sPhoneNumber = null;
  }

  /**
   * 判断是不是快速注册
   */
  private boolean isQuickRegister() {

    // Quick registration applies only when custom accounts are enabled and either no SIM card is
    // present or the operator type is not 1. In every other case the secondary button offers SMS
    // login.
    return SettingDP.isCustomAccountEnabled() && (!DeviceHelp.haveSIMCard(this)
        || DeviceHelp.getMobileOperatorType(this) != 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Dispatches on resultCode only, regardless of which request produced it.
    switch (resultCode) {
      case RESULT_PHONE_UPDATE:  // 更新号码
        if (data != null) {
          String phone = data.getStringExtra(LoginActivity.EXTRA_USER);
          if (!TextUtils.isEmpty(phone)) {
            // A returned number that differs from the saved one no longer matches the saved
            // password, so the password is wiped. The flag is dropped first, so the text watcher
            // fired by updatePhoneNumberView does nothing further.
            if (mHaveOldPhoneNumber && !phone.equals(mSavedPhoneNumber)) {
              mHaveOldPhoneNumber = false;
              edtPwd.setText("");
            }
            updatePhoneNumberView(phone);
          }
        }
        break;
      case RESULT_REGISTER_LOGIN:
        finish();
        break;
      case RESULT_QUICK_REGISTER:  // 快速注册后刷新界面
        // The account and password travel to MyHandler as a message. The dialog is built on
        // LoginProxy's context rather than on this activity, which is finished right after.
        String[] accountInfo = new String[2];
        accountInfo[0] = data.getStringExtra("account");
        accountInfo[1] = data.getStringExtra("userPwd");
        // 显示快速注册的弹层
        Message msg = myHandler.obtainMessage();
        msg.what = SHOW_QUICK_REGISTER_DIALOG;
        msg.obj = accountInfo;
        myHandler.sendMessage(msg);
        finish();
        break;
      default:
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  private void setViews() {
    setContentView("dm_login");
    setTitle(R.string.dm_title_login);

    btnLogin = ((Button) findViewById(R.id.dm_btn_login));
    btnSmsLogin = ((Button) findViewById(R.id.dm_btn_login_sms));
    edtPhone = ((EditText) findViewById(R.id.dm_edt_Phone));
    edtPwd = ((EditText) findViewById(R.id.dm_edt_Pwd));
    txtGetPsd = ((TextView) findViewById(R.id.dm_getpwd_textview));

    // These are set before setListeners runs, so the password-wiping watchers do not fire for this
    // prefill. The flag records whether a saved pair exists.
    String phone = LoginManager.getPhoneNumber(this);
    String pwd = LoginManager.getPassword(this);
    edtPhone.setText(phone);
    edtPwd.setText(pwd);
    mSavedPhoneNumber = phone;
    mHaveOldPhoneNumber = !TextUtils.isEmpty(phone);

    tvErr = (TextView) this.findViewById(R.id.dm_err_tip);
    tvTips = (TextView) this.findViewById(R.id.dm_normal_tips);

    // Account type 1 allows digits only, at most 11 characters, matching the phone check used in
    // validation. Types 3 and 4 only change the hint, and any other type keeps the layout's hint.
    if (SettingDP.getUserAccountType() == 1) {
      edtPhone.setFilters(new InputFilter[]{new DigitsKeyListener(),
          new InputFilter.LengthFilter(11)});
      edtPhone.setHint(R.string.dm_edit_phone_prompt);
    } else if (SettingDP.getUserAccountType() == 3) {//支持自定义帐户
      edtPhone.setHint(R.string.dm_edit_phone_custom_prompt);
    } else if (SettingDP.getUserAccountType() == 4) {  // 仅支持手机号和邮箱
      edtPhone.setHint(R.string.dm_edit_phone_email_prompt);
    }


    // The same button either runs quick registration or SMS login, decided by isQuickRegister.
    if (isQuickRegister) {
      btnSmsLogin.setText(getString(R.string.dm_quick_regiser_button));
    } else {
      btnSmsLogin.setText(getString(R.string.dm_login_sms_button));
    }

    if (LoginService.isCopyRightNotClear()) {
      findViewById(R.id.dm_logo)
          .setBackgroundResource(R.drawable.dm_avatar_def_copyright_not_clear);
    }

    // The watchers that keep the button in sync are attached later, so the initial state for the
    // prefilled text is set here.
    changeSureBtnEnableStatus();
  }

  /**
   * 设置事件侦听
   */
  private void setListeners() {
    // On focus loss this repeats loginWithAccount's account checks: type 1 needs a phone number,
    // type 3 a custom account or phone number, type 4 a phone number or email, and type 2 a phone
    // number, email or custom account. Other types are checked only for emptiness. The empty case
    // sets the error icon but not the error text color.
    edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        String account = edtPhone.getText().toString();
        if (!hasFocus) {
          if (TextUtils.isEmpty(account)) {
            showErrTip(R.string.dm_toast_user_empty);
            setEditErr(0, true);
          } else if (SettingDP.getUserAccountType() == 1 && !LoginManager.checkPhoneNumber(account)) {
            showErrTip(R.string.dm_toast_phone_invaild);
            setEditErr(0, true);
            edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
          } else if (SettingDP.getUserAccountType() == 3 && !LoginManager.checkCustomAccount(account)
              && !LoginManager.checkPhoneNumber(account)) {
            showErrTip(R.string.dm_toast_user_invaild);
            setEditErr(0, true);
            edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
          } else if (SettingDP.getUserAccountType() == 4 && !LoginManager
              .checkPhoneAndEmail(account)) {
            showErrTip(R.string.dm_toast_user_invaild);
            setEditErr(0, true);
            edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
          } else if (SettingDP.getUserAccountType() == 2 && (!LoginManager
              .checkPhoneAndEmail(account) && !LoginManager.checkCustomAccount(account))) {
            showErrTip(R.string.dm_toast_user_invaild);
            setEditErr(0, true);
            edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
          } else {
            cleanErrTip();
            setEditErr(0, false);
            edtPhone.setTextColor(getResources().getColor(R.color.dm_edittext_color));
          }
        }
      }
    });

    // On focus loss an empty password or one shorter than 6 characters is flagged. The character
    // check done in loginWithAccount is not repeated here.
    edtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        String pwd = edtPwd.getText().toString();
        if (!hasFocus) {
          if (TextUtils.isEmpty(pwd)) {
            showErrTip(R.string.dm_toast_password_empty);
            setEditErr(1, true);
          } else if (pwd.length() < 6) {
            showErrTip(R.string.dm_toast_password_less);
            setEditErr(1, true);
            edtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
          } else {
            cleanErrTip();
            setEditErr(1, false);
            edtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
          }
        }
      }
    });

    edtPhone.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The first edit that makes the number differ from the saved one wipes the password and
        // drops the flag, so later edits leave the password alone. The flag is only true when the
        // saved number was non-empty, so mSavedPhoneNumber is set here.
        if (mHaveOldPhoneNumber && !mSavedPhoneNumber.equals(s.toString())) {
          mHaveOldPhoneNumber = false;
          edtPwd.setText("");
        }
      }
    });

    edtPwd.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Once the user types a password it is no longer the saved one, so a later number change
        // must not wipe it. Clearing the field from the phone watcher also passes through here.
        if (mHaveOldPhoneNumber) {
          mHaveOldPhoneNumber = false;
        }

      }
    });
    //登录按钮
    btnLogin.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        loginWithAccount();
      }
    });
    //获取密码
    txtGetPsd.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The recovery screen is prefilled only when the entry passes the phone-or-email check;
        // otherwise an empty bundle is sent.
        Intent intent = new Intent(LoginActivity.this, GetbackPasswordActivity.class);
        String phone = edtPhone.getText().toString();
        Bundle bundle = new Bundle();
        if (LoginManager.checkPhoneAndEmail(phone)) {
          bundle.putString(EXTRA_USER, phone);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_GETBACK_PASS);
      }
    });
    //注册响应事件
    findViewById(R.id.dm_btn_register).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Same prefill rule as password recovery. A RESULT_REGISTER_LOGIN returned from this
        // screen finishes the login screen.
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        String phone = edtPhone.getText().toString();
        Bundle bundle = new Bundle();
        if (LoginManager.checkPhoneAndEmail(phone)) {
          bundle.putString(EXTRA_USER, phone);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_REGISTER);
      }
    });
    //短信登录
    btnSmsLogin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Quick registration also hides the SMS-login tip view.
        if (isQuickRegister) {
          quickRegiser();
          findViewById(R.id.dm_tips_login_sms).setVisibility(View.GONE);
        } else {
          loginBySms();
        }
      }
    });

    // A second pair of watchers keeps the login button in step with the text. Both watchers on
    // each field run for every change.
    edtPhone.addTextChangedListener(new TextWatcher() {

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

    edtPwd.addTextChangedListener(new TextWatcher() {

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


  private void updatePhoneNumberView(String number) {
    if (edtPhone != null) {
      edtPhone.setText(number);
      // Puts the cursor after the last character of the new number.
      edtPhone.setSelection(number.length());
    }
  }

  /**
   * 根据用户名，密码登录
   */
  private void loginWithAccount() {
    // Trimmed values are what get validated and sent. changeSureBtnEnableStatus checks the
    // untrimmed text, so input that is only spaces enables the button but is rejected here as
    // empty.
    String userName = edtPhone.getText().toString().trim();
    String userPwd = edtPwd.getText().toString().trim();

    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
      showErrTip(R.string.dm_toast_phone_pwd_empty);
      if (TextUtils.isEmpty(userName)) {
        setEditErr(0, true);
      }
      if (TextUtils.isEmpty(userPwd)) {
        setEditErr(1, true);
      }
      return;
    }

    //根据不同的用户类型检查用户名的
    if (SettingDP.getUserAccountType() == 1 && !LoginManager.checkPhoneNumber(userName)) {
      showErrTip(R.string.dm_toast_phone_invaild);
      setEditErr(0, true);
      edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
      return;
    } else if (SettingDP.getUserAccountType() == 3 && (!LoginManager.checkCustomAccount(userName)
        && !LoginManager.checkPhoneNumber(userName))) {
      showErrTip(R.string.dm_toast_user_invaild);
      setEditErr(0, true);
      edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
      return;
    } else if (SettingDP.getUserAccountType() == 4 && !LoginManager.checkPhoneAndEmail(userName)) {
      showErrTip(R.string.dm_toast_user_invaild);
      setEditErr(0, true);
      edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
      return;
    } else if (SettingDP.getUserAccountType() == 2 && (!LoginManager
        .checkPhoneAndEmail(userName) && (!LoginManager.checkCustomAccount(userName)))) {
      showErrTip(R.string.dm_toast_user_invaild);
      setEditErr(0, true);
      edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
      return;
    }
    // The character check runs before the length check. For example, a 5-character password that
    // passes the character check is rejected here as too short.
    if (!LoginManager.checkPassWordIsEffective(userPwd)) {
      showErrTip(R.string.dm_toast_invalid_characters);
      setEditErr(1, true);
      return;
    }
    if (userPwd.length() < 6) {
      showErrTip(R.string.dm_toast_password_less);
      setEditErr(1, true);
      return;
    }

    cleanErrTip();
    setEditErr(0, false);
    setEditErr(1, false);
    edtPhone.setTextColor(getResources().getColor(R.color.dm_edittext_color));

    // The login type depends only on checkCustomAccount, not on the configured account type.
    // Everything else, including phone numbers and emails, uses plain account login.
    int loginType = LOGIN_BY_ACCOUNT;
    if (LoginManager.checkCustomAccount(userName)) {
      loginType = LOGIN_BY_CUSTOM_ACCOUNT;
    }
    LoginTask task = new LoginTask();
    task.loginType = loginType;
    // This two-element array becomes params in doInBackground. SMS login and quick registration
    // pass no arguments, and their branches never read params.
    task.execute(new String[]{userName, userPwd});
  }


  /**
   * 短信登录
   */
  private void loginBySms() {
    LoginTask task = new LoginTask();
    task.loginType = LOGIN_BY_SMS;
    task.execute();
  }


  /**
   * 快速注册
   */
  private void quickRegiser() {
    LoginTask task = new LoginTask();
    task.loginType = LOGIN_BY_QUICK_REGISTER;
    task.execute();
  }

  /**
   * 显示错误提示
   */
  private void showErrTip(int pResId) {
    // Each error restarts the shake animation, so repeated errors still draw attention.
    tvErr.setText(pResId);
    tvErr.setVisibility(View.VISIBLE);
    tvErr.startAnimation(shake);
  }

  /**
   * 清除错误提示
   */
  private void cleanErrTip() {
    // INVISIBLE rather than GONE keeps the label's space, so the fields do not shift when errors
    // come and go.
    tvErr.setVisibility(View.INVISIBLE);
  }

  /**
   * key   0:phone,1:pwd
   */
  private void setEditErr(int key, boolean isErr) {
    // Key 0 is the phone field and 1 the password field; any other key does nothing. The leading
    // icon is set again on every call, so only the trailing error icon changes.
    Drawable errDrawable = null;
    switch (key) {
      case 0:
        if (isErr) {
          errDrawable = getResources().getDrawable(R.drawable.dm_status_error);
        }
        edtPhone.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.dm_ic_32_phone), null, errDrawable, null);
        break;
      case 1:
        if (isErr) {
          errDrawable = getResources().getDrawable(R.drawable.dm_status_error);
        }
        edtPwd.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.dm_ic_32_key), null, errDrawable, null);
        break;

      default:
        break;

    }
  }

  /**
   * 保存用户名及密码
   */
  private void saveUserNameAndPassword(String userName, String userPwd) {
    // setViews reads this pair back on the next launch to prefill both fields.
    LoginManager.setPhoneNumber(this, userName);
    LoginManager.setPassword(this, userPwd);
  }

  private synchronized void showQuickRegisterInfoDialog(final Context context, String userName,
      final String userPassWord) {
    // Any previous dialog is dismissed first, so at most one is tracked. A null context returns
    // only after that dismissal.
    if (quickRegisterDialog != null) {
      onDismissQuickRegisterDialog();
    }

    if (context == null) {
      return;
    }

    View.OnClickListener dismissListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onDismissQuickRegisterDialog();
      }
    };

    View.OnClickListener changePasswordListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        Intent intent = new Intent();
        // The change-password screen receives the plain password shown in the dialog.
        intent.putExtra("user_password", userPassWord);
        intent.setClass(context, ChangePasswordActivity.class);
        context.startActivity(intent);

      }
    };

    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.dm_quick_register_dialog, null, false);

    TextView userNameTextView = (TextView) view.findViewById(R.id.tvUserName);
    userNameTextView.setText(userName);

    TextView passWordTextView = (TextView) view.findViewById(R.id.tvUserPassWord);
    passWordTextView.setText(userPassWord);

    // Built with the success title and two buttons, change password and cancel now. Its content is
    // then replaced by the inflated view showing the account and password.
    quickRegisterDialog = new ConfirmDialog(context, getString(R.string.dm_register_success), "",
        getString(R.string.dm_title_change_password), changePasswordListener,
        getString(R.string.dm_txt_btn_cancel_now), dismissListener);
    quickRegisterDialog.setContentView(view);

    quickRegisterDialog.show();
  }

  /**
   * 注销快速注册弹层
   */
  public void onDismissQuickRegisterDialog() {
    // Exceptions from dismiss are caught and printed, and the field is cleared either way so the
    // next dialog starts fresh.
    if (quickRegisterDialog != null) {
      try {
        quickRegisterDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }

      quickRegisterDialog = null;
    }
  }

  /**
   * 改变按钮的enable状态
   */
  private void changeSureBtnEnableStatus() {
    String phoneNum = edtPhone.getText().toString();
    String pwd = edtPwd.getText().toString();
    // Only emptiness is checked here; format and length rules are left to loginWithAccount.
    if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(pwd)) {
      btnLogin.setEnabled(false);
      btnLogin.setBackgroundResource(R.drawable.dm_btn_register_pre);
    } else {
      btnLogin.setEnabled(true);
      btnLogin.setBackgroundResource(R.drawable.dm_btn_orange_selector);
    }
  }

  /**
   * Created as a field initializer when the activity is built, so it is bound to that thread's
   * looper and handles messages there.
   */
  class MyHandler extends Handler {

    @Override
    public void handleMessage(Message message) {

      String[] info = null;
      switch (message.what) {
        case SHOW_QUICK_REGISTER_DIALOG:
          if (message.obj != null) {
            info = (String[]) message.obj;
            // The dialog uses LoginProxy's context, so it does not depend on this activity, which
            // may already be finishing.
            showQuickRegisterInfoDialog(LoginProxy.getInstance().mContext, info[0], info[1]);
          }
          break;
        case SHOW_MIGU_ACCOUNT_UPGRADE_VIEW:
          if (message.obj != null) {
            String memberType = (String) message.obj;
            MiguUpgradeDialog mUpgradeDialog = new MiguUpgradeDialog(
                LoginProxy.getInstance().mContext, null);
            mUpgradeDialog.showDialog();
          }
          break;
        default:
          break;
      }
    }

  }

  /**
   * 登录任务
   */
  private class LoginTask extends AsyncTask<String, Void, ResponseBean<LoginBean>> {

    /**
     * Must be set before execute, since doInBackground and onPostExecute both branch on it; the
     * default is plain account login.
     */
    private int loginType = LOGIN_BY_ACCOUNT;
    private QuickLoginDialog dialog;
    /**
     * Filled in doInBackground for the two account-based login types and read in onPostExecute,
     * which AsyncTask runs after doInBackground completes.
     */
    String phoneNumber;
    String password;
    private boolean isFastLogin; //是否快速登录

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      dialog = new QuickLoginDialog(LoginActivity.this, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no response
          // reaches LoginProxy and the screen stays open.
          LoginTask.this.cancel(true);
        }
      });
      dialog.show();
    }

    @Override
    protected ResponseBean<LoginBean> doInBackground(String... params) {
      ResponseBean<LoginBean> resp = null;

      switch (loginType) {
        case LOGIN_BY_QUICK_REGISTER: {
          resp = LoginManager.loginByQuickRegister(LoginActivity.this);
          break;
        }
        case LOGIN_BY_SMS:
          resp = LoginManager.loginBySms(LoginActivity.this);
          break;
        case LOGIN_BY_CUSTOM_ACCOUNT: {
          phoneNumber = params[0];
          password = params[1];
          resp = LoginManager.loginByCustomAccount(LoginActivity.this, phoneNumber, password);
          break;
        }
        default:
          phoneNumber = params[0];
          password = params[1];
          resp = LoginManager.loginByAccount(LoginActivity.this, phoneNumber, password);
          break;
      }
      return resp;
    }

    @Override
    protected void onPostExecute(ResponseBean<LoginBean> resp) {
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
      String[] accountInfo = null;
      Message msg;
      // A null response is treated as a failure, as is a response that reports no success.
      if (resp != null && resp.isSuccess()) {
        LoginBean logBean = resp.result;
        UserInfoDP.setUserInfo(logBean);
        // SMS login stores no credentials and leaves the quick-register and auto-login settings
        // unchanged; it only records user info and finishes.
        if (loginType != LOGIN_BY_SMS) {
          boolean isFastLogin = false;
          if (loginType == LOGIN_BY_ACCOUNT) {
            saveUserNameAndPassword(phoneNumber, password);
            // When the stored user info's disable flag is 1, plain account login forwards the
            // response and finishes here. It returns early, so the quick-register flag is not
            // updated on this path.
            if (UserInfoDP.getUserInfo().isMiGuDisable() == 1) {
              isFastLogin = false;
              LoginManager.setAutoLogin(LoginActivity.this,
                  com.melvenia.loginlib.LoginService.getAutoLogin());
              LoginProxy.getInstance().onLoginResponse(resp);
              finish();
              return;
            }
          } else if (loginType == LOGIN_BY_CUSTOM_ACCOUNT) {
            saveUserNameAndPassword(phoneNumber, password);
            isFastLogin = true;
          } else {
            //注册用户保存用户名及密码
            String pwd = logBean.encryPassword;
            if (!TextUtils.isEmpty(logBean.encryPassword)) {
              pwd = AESUtils.decrypt(EncryptManager.getUserKey(), logBean
                  .encryPassword);
            }
            saveUserNameAndPassword(logBean.account, pwd);
            //弹层显示帐号和密码
            accountInfo = new String[2];
            accountInfo[0] = logBean.account;
            accountInfo[1] = pwd;
            // The credentials dialog is shown through MyHandler rather than directly, and the
            // activity finishes just after.
            msg = myHandler.obtainMessage();
            msg.what = SHOW_QUICK_REGISTER_DIALOG;
            msg.obj = accountInfo;
            //发送通知到主界面
            myHandler.sendMessage(msg);
            isFastLogin = true;
          }
          // Records true for custom-account login and quick registration, and false for plain
          // account login.
          LoginManager.setIsQuickRegister(LoginActivity.this, isFastLogin);
          LoginManager.setAutoLogin(LoginActivity.this,
              com.melvenia.loginlib.LoginService.getAutoLogin());
        }
        // finish only schedules the close, so the response is still forwarded to LoginProxy below.
        finish();
      } else {
        // On failure the server's message is shown if present, otherwise a generic failure text,
        // and the screen stays open for another try.
        if (resp != null && !TextUtils.isEmpty(resp.message)) {
          ToastUtil.displayToast(LoginActivity.this, resp.message);
        } else {
          ToastUtil.displayToast(LoginActivity.this, R.string.dm_toast_login_failed);
        }
      }
      LoginProxy.getInstance().onLoginResponse(resp);
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();
      // Cancellation closes the progress dialog that onPostExecute would otherwise have dismissed.
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
    }
  }


}
