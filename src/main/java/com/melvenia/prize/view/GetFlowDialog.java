/*
 * Dialog that asks for a verification code sent to the user's pay mobile number. Each show starts
 * a 60 second countdown that disables the get-code button, and each dismiss resets the button and
 * stops the timer. The confirm button is enabled only once the code has at least 6 characters, and
 * losing focus validates the field and shakes an error tip. Clicks on get-code, confirm and cancel
 * are passed to OnGetFlowListener; the dialog does not request or check the code itself.
 */
package com.melvenia.prize.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginlib.ui.BaseDialog;
import com.melvenia.loginlib.ui.CustomDialog;
import com.melvenia.loginsdk.sdk.UserInfoDP;

/**
 * 流量领取对话框
 *
 */
public class GetFlowDialog extends BaseDialog {
    private VerifyCodeTimer countDownTimer;
    private Context context;
    private Animation shakeAnimation;
    private TextView errorTip;
    private EditText codeEdit;
    private Button getCodeButton;

    private OnGetFlowListener listener;
    private final ResponseListener presenter;

    /**
     * initContentView must run before bindListeners, because the listeners are attached to
     * codeEdit and getCodeButton, which it looks up.
     */
    public GetFlowDialog(Context context, ResponseListener presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dm_shake);
        setTitle(this.context.getResources().getString(R.string.get_flow_title));
        initContentView(context);
        bindListeners();
    }


    private void initContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.prize_dialog_get_flow, null);
        setContentView(contentView);

        errorTip = (TextView) contentView.findViewById(R.id.err_tip);
        TextView msgView = (TextView) contentView.findViewById(R.id.get_flow_msg);
        String mobile = UserInfoDP.getUserInfo().getPayMobile();
        // The message is formatted with the pay mobile number from UserInfoDP.
        msgView.setText(this.context.getResources().getString(R.string.get_flow_msg, mobile));
        codeEdit = (EditText) contentView.findViewById(R.id.edt_get_flow);
        getCodeButton = (Button) contentView.findViewById(R.id.btn_get_flow_code);
    }


    private void bindListeners(){
        // Checks run only when focus is lost. An empty code shows the empty tip. A code shorter
        // than 6 characters, such as "1234", shows the too-short tip and the tip color. Anything
        // longer hides the tip and restores the normal color. The empty case leaves the text color
        // as it was.
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String code = codeEdit.getText().toString();
                if (!hasFocus) {
                    // 验证码编辑框失去焦点
                    if (TextUtils.isEmpty(code)) {
                        showErrorTip(R.string.toast_verifycode_empty);
                        updateCodeIcon(0, true);
                    } else if (code.length() < 6) {
                        showErrorTip(R.string.toast_verify_code_less);
                        updateCodeIcon(0, true);
                        codeEdit.setTextColor(context.getResources().getColor(
                                R.color.tip_color));
                    } else {
                        hideErrorTip();
                        updateCodeIcon(0, false);
                        codeEdit.setTextColor(context.getResources().getColor(
                                R.color.edittext_color));
                    }
                }

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates whether the confirm button can be enabled.
                updateConfirmButton();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGetCodeClick(v);
                }
            }
        });

        // Turns off dismiss-on-click and then hands the typed code to the listener.
        setPositiveButton(context.getResources().getString(R.string.get_flow_btn_ok), new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(CustomDialog dialog, View v, int which) {
                String code = codeEdit.getText().toString();
                setDismissOnBtnClick(false);
                if (listener != null) {
                    listener.onConfirm(dialog,v,which,code);
                }
            }
        });

        setNegativeButton(context.getResources().getString(R.string.get_flow_btn_cancel), new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(CustomDialog dialog, View v, int which) {
                // The keyboard is hidden before the listener runs, while codeEdit is still
                // attached and has a window token.
                hideKeyboard(codeEdit);
                if (listener != null) {
                    listener.onCancel(dialog,v,which);
                }
            }
        });
    }

    public interface OnGetFlowListener {
        public void onGetCodeClick(View codeButton);

        public void onConfirm(CustomDialog dialog, View v, int which, String code);

        public void onCancel(CustomDialog dialog, View v, int which);
    }

    /**
     * Uses the view's window token, so it only works while the view is attached to a window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService( Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow (view.getWindowToken(), 0);
    }

    @Override
    public void show() {
        super.show();
        startCountDown();
        mPositiveButton.setEnabled(false);
        mPositiveButton.setTextColor(context.getResources().getColor(R.color.category_list_item));
        mPositiveButton.setBackgroundResource(R.drawable.dialog_button_bg);
    }

    @Override
    public void dismiss() {
        // Cancelling the countdown resets the get-code button to its first label.
        super.dismiss();
        cancelCountDown();
    }

    private void showErrorTip(int resid) {

        errorTip.setText(resid);
        errorTip.setVisibility(View.VISIBLE);
        errorTip.startAnimation(shakeAnimation);
    }

    /**
     * 隐藏错误提示
     */
    private void hideErrorTip() {
        errorTip.setVisibility(View.GONE);
    }

    /**
     * An empty code or one shorter than 6 characters disables the button and greys it: "12345"
     * stays disabled, while "123456" enables it. The enabled branch changes only the text color,
     * not the background.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            mPositiveButton.setEnabled(false);
            mPositiveButton.setTextColor(context.getResources().getColor(
                    R.color.category_list_item));
            mPositiveButton.setBackgroundResource(R.drawable.dialog_button_bg);

        } else if (codeEdit.getText().toString().length() >= 6) {
            mPositiveButton.setEnabled(true);
            mPositiveButton.setTextColor(context.getResources().getColor(
                    R.color.order_dialog_positive_btn_color));
        } else {
            mPositiveButton.setEnabled(false);

            mPositiveButton.setTextColor(context.getResources().getColor(
                    R.color.category_list_item));
            mPositiveButton.setBackgroundResource(R.drawable.dialog_button_bg);
        }
    }

    /**
     * 更新验证码框icon
     *
     * @param codeIcon
     *            验证码框的icon
     * @param isError
     *            是否显示错误图标
     */
    private void updateCodeIcon(int codeIcon, boolean isError) {
        // Only codeIcon 0 is handled: it always shows the verify icon on the left and adds the
        // error icon on the right only when isError is true. Any other value does nothing.
        switch (codeIcon) {
            case 0:
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ic_verify);
                Drawable rightDrawable = null;
                if(isError){
                    rightDrawable = context.getResources().getDrawable(R.drawable.status_error);
                }
                codeEdit.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable,
                        null);
                break;
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Any running timer is cancelled first, so repeated shows never run two timers on the same
        // button. The timer lasts 60000 ms and ticks every 1000 ms.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            long totalTime = 60 * 1000;
            countDownTimer = new VerifyCodeTimer(totalTime, 1000);
            countDownTimer.start();
        }
    }

    /**
     * Restores the get-code button and cancels the timer without calling onFinish, so the retry
     * text is not shown.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.resetCodeButton();
            countDownTimer = null;
        }
    }

    /**
     * Inner class, so it updates the dialog's getCodeButton and reads the dialog's resources
     * directly.
     */
    private class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            // Integer division drops the fraction, so 45500 ms left shows 45.
            getCodeButton.setText(context.getResources().getString(R.string.get_verify_tick, millisUntilFinished / 1000));
            getCodeButton.setTextColor(context.getResources().getColor(R.color.text_help));
            getCodeButton.setBackgroundResource(R.drawable.btn_register_pre);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled with the retry text.
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.get_verify_retry);
            getCodeButton.setTextColor(context.getResources().getColor(R.color.text_primary));
            getCodeButton.setBackgroundResource(R.drawable.btn_flow_code_selector);
        }

        private void resetCodeButton() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.get_verify);
            cancel();
        }
    }
    /**
     * With no listener set, the get-code and confirm clicks do nothing, and cancel only hides the
     * keyboard.
     */
    public void setListener(OnGetFlowListener listener) {
        this.listener = listener;
    }
}
