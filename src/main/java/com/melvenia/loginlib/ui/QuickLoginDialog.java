package com.melvenia.loginlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.melvenia.loginlib.R;

/**
 * 登录、注册进行中的等待框，取消按钮和返回键都交给cancelClickListener
 */
public class QuickLoginDialog
{
    private Dialog dialog;

    public QuickLoginDialog(Context context, final View.OnClickListener cancelClickListener)
    {
        dialog = new Dialog(context, R.style.dm_ContentOverlay);
        View contentView = View.inflate(context, R.layout.dm_dialog_login, null);
        contentView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                if (cancelClickListener != null)
                    cancelClickListener.onClick(v);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                {
                    dismiss();
                    if (cancelClickListener != null)
                        cancelClickListener.onClick(null);
                    return true;
                }
                return false;
            }
        });
        dialog.setContentView(contentView);
    }

    public void show()
    {
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }
}
