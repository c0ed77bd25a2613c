/*
 * Shows a confirmation dialog with two or three buttons, built on BaseDialog. Each constructor
 * sets the title and message and wraps the caller's View.OnClickListener callbacks in CustomDialog
 * button handlers that skip null callbacks. The cancel callback is also kept for show() and the
 * back-key handlers: when one exists, back runs it, and when there is no context the dialog is not
 * shown and the callback runs instead.
 */
package com.melvenia.loginlib.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * 确定对话框<br>
 */
public class ConfirmDialog extends BaseDialog
{
    /**
     * Shared by the negative button, the back-key handlers and show()'s no-context path. When
     * null, show() installs no back-key handler.
     */
    private View.OnClickListener mOnCancelClick;

    /**
     * 构造一个确定对话框<br>
     * 参数:<br>
     * context 上下文<br>
     * title 标题<br>
     * message 消息<br>
     * sureButtonText 确定按钮文字<br>
     * onSureClick 点击确定按钮后的响应事件<br>
     * cancelButtonText 取消按钮文字<br>
     * onCancelClick 点击取消按钮后的响应事件<br>
     */
    public ConfirmDialog(Context context, String title, String message, String sureButtonText,
            final View.OnClickListener onSureClick, String cancelButtonText, final View.OnClickListener onCancelClick)
    {
        super(context);
        mOnCancelClick = onCancelClick;

        /* 标题 */
        setTitle(title);

        /* 消息 */
        setMessage(message);

        /* 构造确定按钮 */
        setPositiveButton(sureButtonText, new CustomDialog.OnDialogButtonClick()
        {
            @Override
            public void onClick(CustomDialog dialog, View view, int which)
            {
                if (onSureClick != null)
                    onSureClick.onClick(view);
            }

        });

        /* 构造取消按钮 */
        setNegativeButton(cancelButtonText, new CustomDialog.OnDialogButtonClick()
        {
            @Override
            public void onClick(CustomDialog dialog, View view, int which)
            {
                if (onCancelClick != null)
                    onCancelClick.onClick(view);
            }

        });
    }

    /**
     * Same as the two-button form, plus a neutral button whose callback is also null-checked.
     */
    public ConfirmDialog(Context context, String title, String message, String sureButtonText,
                         final View.OnClickListener onSureClick, String cancelButtonText, final View.OnClickListener onCancelClick,
                         String neutralButtonText, final View.OnClickListener onNeutralClick)
    {
        super(context);
        mOnCancelClick = onCancelClick;

        /* 标题 */
        setTitle(title);

        /* 消息 */
        setMessage(message);

        /* 构造确定按钮 */
        setPositiveButton(sureButtonText, new CustomDialog.OnDialogButtonClick()
        {
            @Override
            public void onClick(CustomDialog dialog, View view, int which)
            {
                if (onSureClick != null)
                    onSureClick.onClick(view);
            }

        });

        /* 构造取消按钮 */
        setNegativeButton(cancelButtonText, new CustomDialog.OnDialogButtonClick()
        {
            @Override
            public void onClick(CustomDialog dialog, View view, int which)
            {
                if (onCancelClick != null)
                    onCancelClick.onClick(view);
            }

        });

        /* 构造中立按钮 */
        setNeutralButton(neutralButtonText, new CustomDialog.OnDialogButtonClick()
        {
            @Override
            public void onClick(CustomDialog dialog, View view, int which)
            {
                if (onNeutralClick != null)
                    onNeutralClick.onClick(view);
            }

        });
    }

    /**
     * 弹出该对话框<br>
     */
    @Override
    public void show()
    {
        // Without a context the dialog is skipped and the cancel callback receives a null view, so
        // callbacks must accept a null argument.
        if (getContext() != null)
        {
            super.show();

            // Installed after super.show() and only when a cancel callback exists; otherwise the
            // back key is left to the base class.
            if (mOnCancelClick != null)
                setOnKeyListener();
        }
        else
        {
            if (mOnCancelClick != null)
                mOnCancelClick.onClick(null);
        }
    }

    private void setOnKeyListener()
    {
        setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Acts only on ACTION_DOWN so one press fires once, not again on key up. Returning
                // true consumes the back key, so the default cancel does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (mOnCancelClick != null)
                    {
                        mOnCancelClick.onClick(null);
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * The back key dismisses without calling the cancel callback, and only when a callback was
     * supplied. The key is consumed either way, so with no callback back does nothing.
     */
    public void setDismissKeyListener()
    {
        setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (mOnCancelClick != null)
                    {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
