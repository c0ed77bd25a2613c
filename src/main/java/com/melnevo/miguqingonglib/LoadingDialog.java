/*
 * Shows a modal loading dialog from the qg_dialog_loading layout and forwards a back-key press to
 * the listener given to the constructor. The Dialog and its prompt view are built once in the
 * constructor, so setMessage, show and dismiss can be called in any order afterwards.
 */
package com.melnevo.miguqingonglib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading弹窗
 *    
 * 类名称：LoadingDialog
 *    
 */
public class LoadingDialog{
    private TextView promptView;
    private Context context;
    
    private Dialog dialog;
    private View.OnClickListener cancelListener;
    /**
     * The listener may be null; a back press is then still consumed, so the dialog stays open.
     */
    public LoadingDialog(Context context,View.OnClickListener listener) {
        this.context = context;
        this.cancelListener = listener;
        initDialog();
    }

    private void initDialog(){
        dialog = new Dialog(context, R.style.qg_ContentOverlay);
        View v = LinearLayout.inflate(context, R.layout.qg_dialog_loading, null);
        setupKeyListener();
        promptView = (TextView) v.findViewById(R.id.qg_tvPrompt);
        dialog.setContentView(v);
    }
    
    private void setupKeyListener(){
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                // A repeat count of 0 limits the reaction to the first key-down event, so a held
                // back key calls the listener only once.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if(cancelListener != null){
                        // The listener gets a null View, so it must not read its argument.
                        cancelListener.onClick(null);
                    }
                    // Returning true consumes the back key, so the Dialog's default cancel does
                    // not run and closing is left to the listener and dismiss().
                    handled = true;
                }
                return handled;
            }
        });
    }
    
    public void setMessage(int resId){
        promptView.setText(resId);
    }
    
    public void show(){
        // Skips show() when the dialog is already visible, so repeated calls do not stack windows.
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }
    
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

}
