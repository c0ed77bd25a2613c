package com.melvenia.loginlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenia.loginlib.R;

/**
 * 通用对话框：标题、消息或自定义内容，以及确定、取消、中立三个按钮<br>
 * 点击按钮先回调，再关闭对话框
 */
public class CustomDialog extends Dialog
{
    /** 按钮点击回调，which 为 BUTTON_POSITIVE、BUTTON_NEGATIVE 或 BUTTON_NEUTRAL */
    public interface OnDialogButtonClick
    {
        void onClick(CustomDialog dialog, View view, int which);
    }

    protected TextView mTitleView;
    protected TextView mMessageView;
    protected FrameLayout mContentPanel;
    protected Button mPositiveButton;
    protected Button mNegativeButton;
    protected Button mNeutralButton;
    private boolean dismissOnBtnClick = true;

    public CustomDialog(Context context)
    {
        super(context, R.style.dm_CustomDialog);
        super.setContentView(R.layout.dm_dialog);
        mTitleView = (TextView) findViewById(R.id.dm_title);
        mMessageView = (TextView) findViewById(R.id.dm_message);
        mContentPanel = (FrameLayout) findViewById(R.id.dm_content_panel);
        mPositiveButton = (Button) findViewById(R.id.dm_btn_positive);
        mNegativeButton = (Button) findViewById(R.id.dm_btn_negative);
        mNeutralButton = (Button) findViewById(R.id.dm_btn_neutral);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message)
    {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** 自定义内容放在消息下方 */
    @Override
    public void setContentView(View view)
    {
        mContentPanel.removeAllViews();
        mContentPanel.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentPanel.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(CharSequence text, OnDialogButtonClick listener)
    {
        setButton(mPositiveButton, text, listener, BUTTON_POSITIVE);
    }

    public void setNegativeButton(CharSequence text, OnDialogButtonClick listener)
    {
        setButton(mNegativeButton, text, listener, BUTTON_NEGATIVE);
    }

    public void setNeutralButton(CharSequence text, OnDialogButtonClick listener)
    {
        setButton(mNeutralButton, text, listener, BUTTON_NEUTRAL);
    }

    /** false: a button click leaves the dialog open (its listener closes it) */
    public void setDismissOnBtnClick(boolean dismissOnBtnClick)
    {
        this.dismissOnBtnClick = dismissOnBtnClick;
    }

    private void setButton(Button button, CharSequence text, final OnDialogButtonClick listener, final int which)
    {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                    listener.onClick(CustomDialog.this, v, which);
                if (dismissOnBtnClick)
                    dismiss();
            }
        });
    }
}
