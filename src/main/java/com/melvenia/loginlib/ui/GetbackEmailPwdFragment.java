/*
 * Lets a user reset a forgotten password by email using four inputs: the email, an image-captcha
 * code, a new password and its confirmation. Each field is checked when it loses focus and all are
 * checked again on submit, with errors shown in one shared shaking tip view and as a right-side
 * error icon on the field. findViews fills the email from the arguments and starts the first
 * captcha fetch. GetVerifyTask fetches the image in the background, and onVerifyGet keeps it in
 * mImageVerification, which resetPwd checks locally before it starts GetBackPwd. The flags
 * mGettingVerify and mResetingPwd block a second fetch or reset while one is running, and the
 * tasks' result or cancel paths clear them.
 */
package com.melvenia.loginlib.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 邮箱找回密码 实现类
 *
 */
public class GetbackEmailPwdFragment extends BaseFragment {
    private EditText mEdtUser;
    public EditText mEdtVerify;
    private EditText mEdtPwd;
    private EditText mEdtPwdConfirm;
    private Button mBtnConfirm;
    private TextView mTvGetEmailVerification;
    private ImageView mImgVerification;
    /**
     * True while a captcha request is running. getVerifyCode sets it, and onVerifyGet or
     * GetVerifyTask.onCancelled clears it, so repeated taps start only one fetch.
     */
    private boolean mGettingVerify;
    /**
     * The last captcha that arrived and was available. resetPwd compares the typed code against it
     * locally. It stays null until the first good fetch, and a later failed fetch leaves the
     * previous one in place.
     */
    private ImageVerification mImageVerification;
    private View mVerifyProgressView;
    /**
     * True from the moment GetBackPwd is started until its result or its cancellation is handled;
     * resetPwd returns early while it is set.
     */
    private boolean mResetingPwd;
    private QuickLoginDialog mProgressDialog;
    private TextView tvErr;
    /**
     * Loaded once in onCreate and replayed by showErrTip on every error.
     */
    private Animation shake;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.dm_shake);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dm_getback_pwd_email;
    }

    @Override
    protected void findViews(View view) {
        // 找出 查找需要的通过邮箱找回密码的 控件
        mEdtUser = (EditText) findViewById(R.id.dm_edt_user);
        mEdtVerify = (EditText) findViewById(R.id.dm_edt_verification);
        mEdtPwd = (EditText) findViewById(R.id.dm_edt_pwd);
        mEdtPwdConfirm = (EditText) findViewById(R.id.dm_edt_pwd_confirm);
        mBtnConfirm = (Button) findViewById(R.id.dm_email_reset_pwd);
        mTvGetEmailVerification = (TextView) findViewById(R.id.dm_get_email_verification);
        mImgVerification = (ImageView) findViewById(R.id.dm_img_email_verification);

        // The email is read from the argument key "phone" and shown only when
        // Utils.checkEmailAddress accepts it, so a value that is not an email address leaves the
        // field empty.
        String mail = getArguments().getString("phone");
        if (Utils.checkEmailAddress(mail)) {
            mEdtUser.setText(mail);
        }

        tvErr = (TextView) findViewById(R.id.dm_err_tip);
        mVerifyProgressView = findViewById(R.id.dm_verification_progressBar);

        // Starts the first captcha fetch as soon as the views are found, so the image loads while
        // the user fills in the form.
        getVerifyCode(); // get initial verify code
    }

    @Override
    protected void setListeners() {
        // Each focus listener validates only when its field loses focus (hasFocus false) and
        // reports through showErrTip or cleanErrTip and setEditErr. A field that passes hides the
        // single shared tip, even if the tip was showing another field's error.
        mEdtUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Utils.cleanEditTextSpace runs on every focus change, both gaining and losing
                // focus, before the text is read.
                Utils.cleanEditTextSpace(mEdtUser);
                String user = mEdtUser.getText().toString();
                if (!hasFocus) {
                    if (TextUtils.isEmpty(user)) {
                        showErrTip(R.string.dm_toast_user_empty);
                        setEditErr(0, true);
                    } else if (!LoginManager.checkEmailAddress(user)) {
                        showErrTip(R.string.dm_toast_email_invaild);
                        setEditErr(0, true);
                        mEdtUser.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    } else {
                        cleanErrTip();
                        setEditErr(0, false);
                        mEdtUser.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                    }
                }
            }
        });

        // Only emptiness is checked here; whether the code matches the captcha is decided in
        // resetPwd.
        mEdtVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String verify = mEdtVerify.getText().toString();
                if (!hasFocus) {
                    if (TextUtils.isEmpty(verify)) {
                        showErrTip(R.string.dm_toast_verifycode_empty);
                        setEditErr(3, true);
                    } else {
                        cleanErrTip();
                        setEditErr(3, false);
                        mEdtVerify.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                    }
                }
            }
        });

        // Checks in this order: empty, illegal characters, fewer than 6 characters, all digits
        // with fewer than 8, then a mismatch with the confirmation. For example, "123456" passes
        // the length check (6 is not less than 6) but fails the digit rule, since 6 < 8;
        // "1234abcd" passes both.
        mEdtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = mEdtPwd.getText().toString();
                String confimPwd = mEdtPwdConfirm.getText().toString();

                if (!hasFocus) {

                    if (TextUtils.isEmpty(pwd)) {
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(1, true);
                    } else {
                        if (!LoginManager.checkPassWordIsEffective(pwd)) {
                            // 密码中有非法字符
                            showErrTip(R.string.dm_toast_invalid_characters);
                            setEditErr(1, true);
                            mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                        } else {
                            if (pwd.length() < 6) {
                                showErrTip(R.string.dm_toast_password_less);
                                setEditErr(1, true);
                                mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                            } else {
                                if (LoginManager.checkPassWordIsNumber(pwd) && pwd.length() < 8) {
                                    // 纯数字 应保留8 位以上
                                    showErrTip(R.string.dm_toast_num_password_less);
                                    setEditErr(1, true);
                                    mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                                } else {
                                    // 判断密码是否相同
                                    if (TextUtils.isEmpty(confimPwd) || pwd.equals(confimPwd)
                                            || mEdtPwd.isFocused()) {
                                        cleanErrTip();
                                        setEditErr(1, false);
                                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                                        if (pwd.equals(confimPwd)) {
                                            // 密码相同，清除设置
                                            setEditErr(2, false);
                                            mEdtPwdConfirm.setTextColor(getResources().getColor(
                                                    R.color.dm_edittext_color));
                                        }
                                    } else {
                                        // 密码不相同
                                        showErrTip(R.string.dm_toast_password_different);
                                        setEditErr(1, true);
                                        setEditErr(2, true);
                                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                                        mEdtPwdConfirm.setTextColor(getResources().getColor(
                                                R.color.dm_tip_color));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // Mirrors the password listener with the roles swapped: the confirmation is checked for
        // illegal characters, length and the digit-only length, then compared against mEdtPwd.
        mEdtPwdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = mEdtPwd.getText().toString();
                String confimPwd = mEdtPwdConfirm.getText().toString();

                if (!hasFocus) {

                    if (TextUtils.isEmpty(confimPwd)) {
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(2, true);
                    } else {
                        if (!LoginManager.checkPassWordIsEffective(confimPwd)) {
                            // 密码中有非法字符
                            showErrTip(R.string.dm_toast_invalid_characters);
                            setEditErr(1, true);
                            mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                        } else {
                            if (confimPwd.length() < 6) {
                                showErrTip(R.string.dm_toast_password_less);
                                setEditErr(2, true);
                                mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
                            } else {
                                if (LoginManager.checkPassWordIsNumber(confimPwd) && confimPwd.length() < 8) {
                                    // 纯数字 应保留8 位以上
                                    showErrTip(R.string.dm_toast_num_password_less);
                                    setEditErr(2, true);
                                    mEdtPwdConfirm.setTextColor(getResources().getColor(
                                            R.color.dm_tip_color));
                                } else {
                                    // 判断密码是否相同
                                    if (TextUtils.isEmpty(pwd) || confimPwd.equals(pwd)
                                            || mEdtPwdConfirm.isFocused()) {
                                        cleanErrTip();
                                        setEditErr(2, false);
                                        mEdtPwdConfirm.setTextColor(getResources().getColor(
                                                R.color.dm_edittext_color));

                                        // Equal text also clears the password field's marks, so
                                        // fixing either field clears the error on both.
                                        if (confimPwd.equals(pwd)) {
                                            // 密码相同，清除设置
                                            setEditErr(1, false);
                                            mEdtPwd.setTextColor(getResources().getColor(
                                                    R.color.dm_edittext_color));
                                        }
                                    } else {
                                        // 密码不相同
                                        showErrTip(R.string.dm_toast_password_different);
                                        setEditErr(1, true);
                                        setEditErr(2, true);
                                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                                        mEdtPwdConfirm.setTextColor(getResources().getColor(
                                                R.color.dm_tip_color));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Requests a new captcha image; getVerifyCode ignores the tap while a fetch is running.
        mTvGetEmailVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd();
            }
        });

        // All four TextWatchers call changeSureBtnEnableStatus after each edit, so the button
        // state follows every keystroke in any field.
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

        // Looks up the same id that mTvGetEmailVerification was found by, and its handler again
        // calls getVerifyCode.
        findViewById(R.id.dm_get_email_verification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });

        // A View keeps one click listener, so this one replaces the listener set above; it also
        // calls resetPwd.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd();
            }
        });

    }

    /**
     * All errors share one TextView, so each call replaces the previous message, and the shake
     * restarts on every call, even when the text is the same.
     */
    private void showErrTip(int resId) {
        tvErr.setText(resId);
        tvErr.setVisibility(View.VISIBLE);
        tvErr.startAnimation(shake);
    }

    private void cleanErrTip() {
        // INVISIBLE rather than GONE, so the layout keeps the tip's space reserved.
        tvErr.setVisibility(View.INVISIBLE);
    }

    /**
     * type selects the field: 0 is the email, 1 the password, 2 the confirmation and 3 the captcha
     * code. Each call resets the left icon and sets the right drawable to the error icon, or to
     * null when isErr is false, which clears the mark; any other type does nothing.
     */
    private void setEditErr(int type, boolean isErr) {
        Drawable dError = isErr ? getResources().getDrawable(R.drawable.dm_status_error) : null;
        switch (type) {
            case 0:
                mEdtUser.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.dm_ic_32_mail), null, dError, null);
                break;
            case 1:
                mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.dm_ic_32_key), null, dError, null);
                break;
            case 2:
                mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.dm_ic_32_key), null, dError, null);
                break;
            case 3:
                mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.dm_ic_verify), null, dError, null);
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure, so only one message is shown.
     * Only when every check passes is mResetingPwd set and GetBackPwd started with the email and
     * the confirmed password, which equals pwd at that point.
     */
    private void resetPwd() {
        if (mResetingPwd) {
            // 重复点击找回密码
            return;
        }
        final String user = mEdtUser.getText().toString();
        final String verifyCode = mEdtVerify.getText().toString();
        final String pwd = mEdtPwd.getText().toString();
        final String confirmedPwd = mEdtPwdConfirm.getText().toString();

        // The message here names the email and code, but every empty field among the four gets an
        // error mark, including the two password fields.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(verifyCode)) {
            // 检查 邮箱和验证码是否为空
            showErrTip(R.string.dm_toast_input_email_empty);
            if (TextUtils.isEmpty(user)) {
                setEditErr(0, true);
            }
            if (TextUtils.isEmpty(pwd)) {
                setEditErr(1, true);
            }
            if (TextUtils.isEmpty(confirmedPwd)) {
                setEditErr(2, true);
            }
            if (TextUtils.isEmpty(verifyCode)) {
                setEditErr(3, true);
            }
            return;
        }

        if (!LoginManager.checkEmailAddress(user)) {
            // 检查邮箱格式
            showErrTip(R.string.dm_toast_email_invaild);
            setEditErr(0, true);
            return;
        }

        // Length is tested before characters here, the reverse of the focus listener. For example,
        // "1234567" passes this check (7 ≥ 6) but fails the next one, being all digits with 7 < 8.
        if (pwd.length() < 6) {
            // 检查密码是否小于6位
            showErrTip(R.string.dm_toast_password_less);
            setEditErr(1, true);
            return;
        }

        if (LoginManager.checkPassWordIsNumber(pwd) && pwd.length() < 8) {
            // 纯数字小于8位
            showErrTip(R.string.dm_toast_num_password_less);
            setEditErr(1, true);
            return;
        }

        if (!LoginManager.checkPassWordIsEffective(pwd)) {
            showErrTip(R.string.dm_toast_invalid_characters);
            setEditErr(1, true);
            return;
        }

        if (!LoginManager.checkPassWordIsEffective(confirmedPwd)) {
            // 判断密码是否有违法字符
            showErrTip(R.string.dm_toast_invalid_characters);
            setEditErr(2, true);
            return;
        }

        if (!pwd.equals(confirmedPwd)) {
            // 判断  密码和确认密码是否相同
            showErrTip(R.string.dm_toast_password_different);
            setEditErr(1, true);
            setEditErr(2, true);
            return;
        }

        // The typed code is checked locally against the last fetched ImageVerification. With no
        // image yet, or one that isAvailable() rejects, the reset is refused with the same message
        // as a wrong code, and no field gets an error icon.
        if (mImageVerification == null
                || !mImageVerification.isAvailable() || !mImageVerification.verify(verifyCode)) {
            // 判断验证码是否正确
            showErrTip(R.string.dm_toast_verify_error);
            return;
        }

        // The flag is set before execute, so a second tap during the request returns at the top.
        // onResetPwdCallback or GetBackPwd.onCancelled clears it.
        mResetingPwd = true;
        new GetBackPwd().execute(user, confirmedPwd);
    }

    /**
     * Swaps the image for a progress indicator until onVerifyGet swaps them back; a call while a
     * fetch is running does nothing.
     */
    private void getVerifyCode() {
        if (mGettingVerify) {
            return;
        }

        mGettingVerify = true;
        mVerifyProgressView.setVisibility(View.VISIBLE);
        mImgVerification.setVisibility(View.GONE);
        new GetVerifyTask().execute();
    }

    /**
     * Runs on the UI thread from onPostExecute. It first clears the flag and restores the image
     * view. A result counts only if it succeeded and carries an available ImageVerification; that
     * image's base64 img is then decoded, shown and kept for resetPwd.
     */
    private void onVerifyGet(ResponseBean<BaseBean> result) {
        boolean success = false;
        mGettingVerify = false;
        mVerifyProgressView.setVisibility(View.GONE);
        mImgVerification.setVisibility(View.VISIBLE);

        if (result != null && result.isSuccess()) {
            ImageVerification verification = (ImageVerification) result.result;
            if (verification != null && verification.isAvailable()) {
                success = true;
                Bitmap bm = Utils.decodeBase64(verification.img);
                mImgVerification.setImageBitmap(bm);
                mImageVerification = verification;
            }
        }

        if (!success) {
            // On failure, a null result or an errorCode of 0 shows a reload image. A nonzero code
            // instead shows the server message as a toast, if there is one, and leaves the view's
            // current image unchanged.
            if (result == null || result.errorCode == 0) {
                // 显示重新加载图片，点击后重新获取验证码
                mImgVerification.setImageResource(R.drawable.dm_verification_reload);
                mImgVerification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener removes itself first, so one tap on the reload image starts
                        // only one fetch. The image is then cleared while the progress view shows.
                        mImgVerification.setOnClickListener(null);
                        getVerifyCode();
                        mImgVerification.setImageResource(0);
                    }
                });
            } else {
                if (result.message != null) {
                    ToastUtil.displayToast(getActivity(), result.message);
                }
            }
        }
    }

    /**
     * On success the server's tips go to LoginActivity.sTips and the activity closes. When
     * isOther() is true, an upgrade dialog opens with request code 2, jump_source 2, and the typed
     * email and both passwords; GetbackPasswordActivity finishes when a result for code 2 arrives.
     * Otherwise a non-empty message is shown as a toast, and a null result shows nothing.
     */
    private void onResetPwdCallback(ResponseBean<BaseBean> result) {
        mResetingPwd = false;
        if (result != null && result.isSuccess()) {
            TipsResponse response = (TipsResponse) result.result;
            LoginActivity.sTips = response.tips;
            getActivity().finish();
        } else if (result != null && result.isOther()) {
            Bundle bundle = new Bundle();
            bundle.putInt("jump_source", 2);
            bundle.putString("jump_source_email", mEdtUser.getText().toString());
            bundle.putString("jump_source_pwd", mEdtPwd.getText().toString());
            bundle.putString("jump_source_pwd_confirm", mEdtPwdConfirm.getText().toString());
            new MiguUpgradeDialog(getActivity(), bundle).setRequestCode(2)
                    .showDialog();
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.displayToast(getActivity(), result.message);
        }
        // Removes every pending runnable and message posted through the button's Handler,
        // whichever branch above ran.
        mBtnConfirm.getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * The button is enabled only when all four fields hold text; validity is left to resetPwd.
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

    /**
     * 获取图形验证码
     *
     */
    private class GetVerifyTask extends AsyncTask<String, Void, ResponseBean<BaseBean>> {

        /**
         * Runs the captcha request off the UI thread; the params are not used.
         */
        @Override
        protected ResponseBean<BaseBean> doInBackground(String... params) {
            return LoginManager.getImgCAPTCHA(getActivity());
        }

        @Override
        protected void onPostExecute(ResponseBean<BaseBean> result) {
            onVerifyGet(result);
        }

        /**
         * Only the flag is cleared here. The progress view stays visible and the image hidden
         * until a later getVerifyCode call and its result restore them.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            mGettingVerify = false;
        }
    }

    /**
     * 邮箱找回密码 异步任务 调用找回密码接口
     *
     */
    private class GetBackPwd extends AsyncTask<String, Void, ResponseBean<BaseBean>> {
        /**
         * Created in onPreExecute and set to null once dismissed, so onPostExecute and onCancelled
         * never dismiss it twice.
         */
        QuickLoadingDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The listener given to the dialog cancels the task with interruption. AsyncTask then
            // calls onCancelled instead of onPostExecute, and onCancelled resets mResetingPwd so
            // the user can try again.
            dialog = new QuickLoadingDialog(getActivity(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancel(true);
                }
            });
            dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_reset_password);
            dialog.show();
        }

        @Override
        protected ResponseBean<BaseBean> doInBackground(String... params) {
            // params[0] is email, params[1] is new password
            return LoginManager.getBackEmailPassword(getActivity(), params[0], params[1]);
        }

        @Override
        protected void onPostExecute(ResponseBean<BaseBean> result) {
            // The dialog is dismissed before the hand-off, since onResetPwdCallback may finish the
            // activity or open another dialog.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            onResetPwdCallback(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mResetingPwd = false;
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

}
