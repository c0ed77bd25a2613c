/*
 * Lets the logged-in user change their password. onCreate reads the stored phone number and, only
 * if one exists, builds the form and attaches its listeners. Each of the three password fields is
 * checked when it loses focus, and all of them are checked again in full when the confirm button
 * is pressed. Errors appear in one shared tip view and as an error icon on a field picked by index
 * 0, 1 or 2. The button is enabled only while all three fields hold text, and a valid press sets
 * isModifying and runs ChangePasswordWork, which calls LoginManager.changePassword off the UI
 * thread and finishes the screen on success.
 */
package com.melvenia.loginlib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;

/**
 * 修改密码<br>
 * 表现层<br>
 */
public class ChangePasswordActivity extends BaseAcitvity
{
    // 控件
    private TextView tvMobileNum = null; // 手机号码

    private EditText edOldPass = null; // 旧密码

    private EditText edNewPass = null; // 新密码

    private EditText edTwicePass = null; // 再次输入密码

    private Button btnSure = null; // 修改密码按钮

    /**
     * Used only to hide the soft keyboard just before a change request is sent.
     */
    private InputMethodManager imm = null; // 输入法管理器

    // 数据

    // 当前登录用户的手机号码
    private String mPhoneNumber;

    /**
     * One error line shared by all fields, so only the most recent message is visible at a time.
     */
    private TextView tvErr;

    /**
     * Loaded once in onCreate and replayed by showErrTip for every error.
     */
    private Animation shake;

    // 是否正在修改
    private boolean isModifying = false;

    // 用户密码(用于自动填充旧密码)
    private String userPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // check() may already have called finish(); in that case no views or listeners are set up,
        // so nothing below runs on an illegal launch.
        if (check())
        {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            shake = AnimationUtils.loadAnimation(this, R.anim.dm_shake);
            setViews();
            setListensers();
        }
    }

    /**
     * 预处理, 如果手机号码为空, 则显示非法启动并退出本界面<br>
     * 返回:<br>
     * true-合法启动<br>
     * false-非法启动<br>
     */
    private boolean check()
    {
        // Starts true and becomes false only when LoginManager has no stored phone number; the
        // toast and finish() then end the screen.
        boolean result = true;

        mPhoneNumber = LoginManager.getPhoneNumber(this);

        if (TextUtils.isEmpty(mPhoneNumber))
        {
            result = false;
            ToastUtil.displayToast(this, R.string.dm_toast_illegal_invoke);
            finish();
        }
        return result;
    }

    /**
     * 设置视图<br>
     */
    private void setViews()
    {
        setContentView("dm_change_password");

        setTitle(R.string.dm_title_change_password);

        /* 手机号码 */
        tvMobileNum = (TextView) findViewById(R.id.dm_tvMobileNum);
        // Shows the number read in check(), so setViews must run only after check() has succeeded.
        tvMobileNum.setText("账号:" + mPhoneNumber);

        /* 旧密码 */
        edOldPass = (EditText) findViewById(R.id.dm_edOldPassword);

        /* 新密码 */
        edNewPass = (EditText) findViewById(R.id.dm_edNewPassword);

        /* 再次新密码 */
        edTwicePass = (EditText) findViewById(R.id.dm_edTwicePassword);

        /* 确认修改按钮 */
        btnSure = (Button) findViewById(R.id.dm_btnSure);

        /* 错误提示 */
        tvErr = (TextView) findViewById(R.id.dm_err_tip);

        /* 如果传入了用户密码, 则旧密码中就会自动填充该值 */
        userPassword = getIntent().getStringExtra("user_password");
        // The optional user_password extra pre-fills the old password; a null or empty extra
        // leaves the field blank. setListensers runs after this, so the text watchers do not see
        // the prefilled value.
        if (!TextUtils.isEmpty(userPassword))
            edOldPass.setText(userPassword);
    }

    /**
     * 设置监听器<br>
     */
    protected void setListensers()
    {
        // Validates only on focus loss. The checks run in order: empty, shorter than 6, then
        // LoginManager.checkPassWordIsEffective, and the first failure sets the tip and the
        // field-0 icon. Unlike the new-password fields, the old password has no extra length rule
        // for all-digit values.
        edOldPass.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String oldPwd = edOldPass.getText().toString();
                if (!hasFocus)
                {
                    if (TextUtils.isEmpty(oldPwd))
                    {
                        // 密码为空
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(0, true);
                    }
                    else if (oldPwd.length() < 6)
                    {
                        // 密码小于6位
                        showErrTip(R.string.dm_toast_password_less);
                        setEditErr(0, true);
                        edOldPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else if (!LoginManager.checkPassWordIsEffective(oldPwd))
                    {
                        // 包含非法字符
                        showErrTip(R.string.dm_toast_invalid_characters);
                        setEditErr(0, true);
                        edOldPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else
                    {
                        // Every check passed. Because the tip is shared, hiding it here also hides
                        // a message that another field set.
                        cleanErrTip();
                        setEditErr(0, false);
                        edOldPass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                    }
                }
            }
        });

        // Uses the same order as the old-password check, with an extra rule: an all-digit password
        // needs at least 8 characters, so 1234567 fails and 12345678 passes. It then compares
        // against the repeat field.
        edNewPass.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String newPwd = edNewPass.getText().toString();
                String twicePwd = edTwicePass.getText().toString();

                if (!hasFocus)
                {
                    if (TextUtils.isEmpty(newPwd))
                    {
                        // 密码为空
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(1, true);
                    }
                    else if (newPwd.length() < 6)
                    {
                        // 密码小于6位
                        showErrTip(R.string.dm_toast_password_less);
                        setEditErr(1, true);
                        edNewPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else if (LoginManager.checkPassWordIsNumber(newPwd) && newPwd.length() < 8)
                    {
                        // 密码全部为数字并且长度小于8
                        showErrTip(R.string.dm_toast_num_password_less);
                        setEditErr(1, true);
                        edNewPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else if (!LoginManager.checkPassWordIsEffective(newPwd))
                    {
                        // 包含非法字符
                        showErrTip(R.string.dm_toast_invalid_characters);
                        setEditErr(1, true);
                        edNewPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else if (!TextUtils.isEmpty(twicePwd) && !newPwd.equals(twicePwd) && !edTwicePass.isFocused())
                    {
                        // 两次输入密码不一致
                        showErrTip(R.string.dm_toast_password_different);
                        // The mismatch check runs only when the repeat field has text and does not
                        // itself hold focus. When it fires, both fields are marked.
                        setEditErr(1, true);
                        setEditErr(2, true);
                        edNewPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                        edTwicePass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else
                    {
                        cleanErrTip();
                        setEditErr(1, false);
                        edNewPass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        // 如果两次输入密码一致,则也清除再次输入框的错误标记
                        if (newPwd.equals(twicePwd))
                        {
                            // Only a match clears field 2, because a mismatch mark is set on both
                            // fields and one side alone cannot remove it.
                            setEditErr(2, false);
                            edTwicePass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        }
                    }
                }
            }
        });

        // Mirrors the new-password listener with the roles of fields 1 and 2 swapped.
        edTwicePass.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String newPwd = edNewPass.getText().toString();
                String twicePwd = edTwicePass.getText().toString();

                if (!hasFocus)
                {
                    if (TextUtils.isEmpty(twicePwd))
                    {
                        // 密码为空
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(2, true);
                    }
                    else if (twicePwd.length() < 6)
                    {
                        // 密码小于6位
                        showErrTip(R.string.dm_toast_password_less);
                        setEditErr(2, true);
                        edTwicePass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else if (LoginManager.checkPassWordIsNumber(twicePwd) && twicePwd.length() < 8)
                    {
                        // 密码全部为数字并且长度小于8
                        showErrTip(R.string.dm_toast_num_password_less);
                        setEditErr(2, true);
                        edTwicePass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else if (!LoginManager.checkPassWordIsEffective(twicePwd))
                    {
                        // 包含非法字符
                        showErrTip(R.string.dm_toast_invalid_characters);
                        setEditErr(2, true);
                        edTwicePass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else if (!TextUtils.isEmpty(newPwd) && !twicePwd.equals(newPwd) && !edNewPass.isFocused())
                    {
                        // 两次输入密码不一致(已有一次密码)
                        showErrTip(R.string.dm_toast_password_different);
                        // Marks both fields, so the later check on either field that finds a match
                        // clears both.
                        setEditErr(1, true);
                        setEditErr(2, true);
                        edNewPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                        edTwicePass.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }
                    else
                    {
                        cleanErrTip();
                        setEditErr(2, false);
                        edTwicePass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        // 如果两次输入密码一致,则也清除新密码框的错误标记
                        if (twicePwd.equals(newPwd))
                        {
                            // Equality clears field 1's mismatch mark. It also clears any other
                            // error icon left on field 1, because setEditErr redraws the whole
                            // field.
                            setEditErr(1, false);
                            edNewPass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        }
                    }
                }
            }
        });

        /* 确认修改按钮 */
        btnSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                /* 是否正在修改中 */
                if (isModifying)
                {
                    // Blocks a second submission while a task is running. isModifying is reset
                    // only in onPostExecute or onCancelled.
                    ToastUtil.displayToast(ChangePasswordActivity.this, "正在修改");
                    return;
                }

                /* 取出输入值并进行简单的合法性校验 */
                String strOldPassword = edOldPass.getText().toString();
                String strNewPassword = edNewPass.getText().toString();
                String strTwicePassword = edTwicePass.getText().toString();
                // Shows one combined message for the empty case but marks every empty field, not
                // just the first.
                if (TextUtils.isEmpty(strOldPassword) || TextUtils.isEmpty(strNewPassword)
                        || TextUtils.isEmpty(strTwicePassword))
                {
                    showErrTip(R.string.dm_toast_passwords_empty);
                    if (TextUtils.isEmpty(strOldPassword))
                        setEditErr(0, true);
                    if (TextUtils.isEmpty(strNewPassword))
                        setEditErr(1, true);
                    if (TextUtils.isEmpty(strTwicePassword))
                        setEditErr(2, true);
                    return;
                }
                // From here the checks run old, new, repeat and stop at the first failure, so each
                // press marks one error. They repeat the focus rules because a field may never
                // have lost focus.
                if (strOldPassword.length() < 6)
                {
                    showErrTip(R.string.dm_toast_password_less);
                    setEditErr(0, true);
                    return;
                }
                if (!LoginManager.checkPassWordIsEffective(strOldPassword))
                {
                    showErrTip(R.string.dm_toast_invalid_characters);
                    setEditErr(0, true);
                    return;
                }
                if (strNewPassword.length() < 6)
                {
                    showErrTip(R.string.dm_toast_password_less);
                    setEditErr(1, true);
                    return;
                }
                if (LoginManager.checkPassWordIsNumber(strNewPassword) && strNewPassword.length() < 8)
                {
                    // 密码全部为数字并且长度小于8
                    showErrTip(R.string.dm_toast_num_password_less);
                    setEditErr(1, true);
                    return;
                }
                if (!LoginManager.checkPassWordIsEffective(strNewPassword))
                {
                    showErrTip(R.string.dm_toast_invalid_characters);
                    setEditErr(1, true);
                    return;
                }
                if (strTwicePassword.length() < 6)
                {
                    showErrTip(R.string.dm_toast_password_less);
                    setEditErr(2, true);
                    return;
                }
                if (LoginManager.checkPassWordIsNumber(strTwicePassword) && strTwicePassword.length() < 8)
                {
                    // 密码全部为数字并且长度小于8
                    showErrTip(R.string.dm_toast_num_password_less);
                    setEditErr(2, true);
                    return;
                }
                if (!LoginManager.checkPassWordIsEffective(strTwicePassword))
                {
                    showErrTip(R.string.dm_toast_invalid_characters);
                    setEditErr(2, true);
                    return;
                }
                // Runs last, after both new entries have passed on their own. It uses its own
                // message resource, separate from the one the focus listeners use.
                if (!strNewPassword.equals(strTwicePassword))
                {
                    showErrTip(R.string.dm_toast_new_password_different);
                    setEditErr(1, true);
                    setEditErr(2, true);
                    return;
                }

                /* 隐藏输入法 */
                imm.hideSoftInputFromWindow(btnSure.getWindowToken(), 0);

                /* 正在修改 */
                isModifying = true;
                // The flag is set before execute, so a quick second press hits the guard above.
                // The params are phone, old password, new password, matching params[0..2] in
                // doInBackground; the repeat entry is not sent.
                new ChangePasswordWork().execute(new String[] { mPhoneNumber, strOldPassword, strNewPassword });
            }

        });

        // Each of the three watchers refreshes the button after every edit, so its enabled state
        // depends only on whether the fields are non-empty, not on whether they are valid.
        edOldPass.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                changeSureBtnEnableStatus();
            }
        });

        // The same button refresh for the new-password field.
        edNewPass.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                changeSureBtnEnableStatus();
            }
        });

        // The same button refresh for the repeat field.
        edTwicePass.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                changeSureBtnEnableStatus();
            }
        });
    }

    /**
     * Replaces the tip text and restarts the shake on every call, so a repeated error shakes again
     * even when the message is unchanged.
     */
    private void showErrTip(int resId)
    {
        tvErr.setText(resId);
        tvErr.setVisibility(View.VISIBLE);
        tvErr.startAnimation(shake);
    }

    /**
     * INVISIBLE keeps the tip's layout space, so the form does not shift when errors appear or
     * clear.
     */
    private void cleanErrTip()
    {
        tvErr.setVisibility(View.INVISIBLE);
    }

    /**
     * Redraws the field's compound drawables: the key icon always on the left, and the error icon
     * on the right only when isError is true, so false removes it. Index 0 is old, 1 is new, 2 is
     * repeat; any other index changes nothing.
     */
    private void setEditErr(int index, boolean isError)
    {
        // The drawables are fetched again on every call rather than cached.
        Drawable keyIcon = getResources().getDrawable(R.drawable.dm_ic_32_key);
        Drawable errorIcon = null;
        switch (index)
        {
            case 0:
                if (isError)
                    errorIcon = getResources().getDrawable(R.drawable.dm_status_error);
                edOldPass.setCompoundDrawablesWithIntrinsicBounds(keyIcon, null, errorIcon, null);
                break;
            case 1:
                if (isError)
                    errorIcon = getResources().getDrawable(R.drawable.dm_status_error);
                edNewPass.setCompoundDrawablesWithIntrinsicBounds(keyIcon, null, errorIcon, null);
                break;
            case 2:
                if (isError)
                    errorIcon = getResources().getDrawable(R.drawable.dm_status_error);
                edTwicePass.setCompoundDrawablesWithIntrinsicBounds(keyIcon, null, errorIcon, null);
                break;
            default:
                break;
        }
    }

    /**
     * Typing into the last empty field enables the button with the orange selector background;
     * clearing any one field disables it again with the alternate background.
     */
    private void changeSureBtnEnableStatus()
    {
        if (!TextUtils.isEmpty(edOldPass.getText().toString())
                && !TextUtils.isEmpty(edNewPass.getText().toString())
                && !TextUtils.isEmpty(edTwicePass.getText().toString()))
        {
            btnSure.setEnabled(true);
            btnSure.setBackgroundResource(R.drawable.dm_btn_orange_selector);
        }
        else
        {
            btnSure.setEnabled(false);
            btnSure.setBackgroundResource(R.drawable.dm_btn_register_pre);
        }
    }

    /**
     * 更改密码工作
     */
    private class ChangePasswordWork extends AsyncTask<String, Void, ResponseBean<BaseBean>>
    {
        /**
         * Created in onPreExecute and set to null once dismissed, so onPostExecute and onCancelled
         * never dismiss it twice.
         */
        QuickLoadingDialog dialog;

        String newPassword;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Tapping the dialog's cancel control cancels the task with interruption allowed.
            // AsyncTask then calls onCancelled instead of onPostExecute on the UI thread.
            dialog = new QuickLoadingDialog(ChangePasswordActivity.this, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ChangePasswordWork.this.cancel(true);
                }
            });
            dialog.setShowWaitPromptMessage(R.string.dm_wait_prompt_for_change_password);
            dialog.show();
        }

        @Override
        protected ResponseBean<BaseBean> doInBackground(String... params)
        {
            newPassword = params[2];
            // Runs off the UI thread. The caller must pass exactly phone, old and new password in
            // that order.
            return LoginManager.changePassword(ChangePasswordActivity.this, params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(ResponseBean<BaseBean> result)
        {
            // Dismisses the loading dialog before any toast. The busy flag is cleared next, so a
            // failed attempt can be submitted again.
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }

            /* 如果成功, 则显示修改密码成功, 并退出本界面 */
            isModifying = false;
            // On success a toast is shown and the screen closes.
            if (result != null && result.isSuccess())
            {
                ToastUtil.displayToast(ChangePasswordActivity.this, R.string.dm_toast_change_pwd_success);
                finish();
            }
            else
            {
                // On failure only a message from the response is shown; a null result or null
                // message shows nothing and leaves the form as it was.
                if (result != null && result.message != null)
                    ToastUtil.displayToast(ChangePasswordActivity.this, result.message);

            }
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // Resets the flag so confirm works again after the user cancels the loading dialog.
            isModifying = false;
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

}
