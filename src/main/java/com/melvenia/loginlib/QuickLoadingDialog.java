/*
 * Wraps a Dialog that shows a loading prompt and turns the back key into a call to the caller's
 * cancel listener. The constructor builds the dialog and its content view straight away, so the
 * prompt can be set, and the dialog shown or dismissed, at any time after construction.
 */
package com.melvenia.loginlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public class QuickLoadingDialog
{
    private Context mContext;

    private Dialog dialog;

    private TextView tvPrompt;

    private View.OnClickListener cancleCLickListener;

    public QuickLoadingDialog(Context context, View.OnClickListener cancleCLickListener)
    {
        this.mContext = context;
        this.cancleCLickListener = cancleCLickListener;
        initView();
    }

    private void initView()
    {
        dialog = new Dialog(mContext, R.style.dm_ContentOverlay);
        View contentView = LinearLayout.inflate(mContext, R.layout.dm_dialog_loading, null);
        setOnKeyListener();
        tvPrompt = (TextView) contentView.findViewById(R.id.tvPrompt);
        dialog.setContentView(contentView);
    }

    private void setOnKeyListener()
    {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                boolean rst = false;
                // A back event with repeat count zero is consumed, so the dialog's default back
                // handling does not cancel it and closing is left to the listener. Repeats from a
                // held-down key return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                {
                    if (cancleCLickListener != null)
                    {
                        // The listener receives a null View, so it must not rely on its argument.
                        cancleCLickListener.onClick(null);
                    }
                    rst = true;
                }
                return rst;
            }
        });
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setShowWaitPromptMessage(int strId)
    {
        tvPrompt.setText(strId);
    }

    public void show()
    {
        // Skips the call when the dialog is already visible, so calling show repeatedly is
        // harmless.
        if (dialog != null && !dialog.isShowing())
        {
            dialog.show();
        }

    }

    public void dismiss()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }

    }
}
