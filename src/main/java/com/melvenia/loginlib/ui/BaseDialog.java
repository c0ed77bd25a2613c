package com.melvenia.loginlib.ui;

import android.content.Context;

/**
 * 登录模块对话框的基类，点击外部不关闭
 */
public class BaseDialog extends CustomDialog
{
    public BaseDialog(Context context)
    {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
