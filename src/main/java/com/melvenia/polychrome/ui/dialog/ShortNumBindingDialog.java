/*
 * Shows a bottom sheet for entering a short number of at most six characters, with caller-supplied
 * listeners for sure and cancel. show(hasBinding) creates the views, and only when a binding
 * already exists does it reveal an extra cancel-binding button; that button shares cancelListener
 * with the plain cancel button, so the listener tells them apart by view id. getNumber() and
 * setNumber() work on the EditText created by show(), so they are meant to be called after it.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;

public class ShortNumBindingDialog {
    Context context;
    Dialog dialog;
    EditText numberEdit;
    Button sureButton, cancelButton, cancelBindingButton;
    LinearLayout bindingLayout;

    View.OnClickListener sureListener;
    View.OnClickListener cancelListener;
    
    public ShortNumBindingDialog(Context context,View.OnClickListener sureListener,View.OnClickListener cancelListener) {
        this.context = context;
        this.sureListener = sureListener;
        this.cancelListener = cancelListener;
    }

    public void show(boolean hasBinding){
        dialog = new Dialog(context, R.style.dialogTancStyle);
        View view = View.inflate(context, R.layout.binding_shortnum_dialog_layout, null);
        numberEdit = (EditText) view.findViewById(R.id.dialog_text_edittext);
        
        numberEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception from the length check is swallowed, leaving the text as typed.
                try {
                    String number = numberEdit.getText().toString();
                    int selectionStart = numberEdit.getSelectionStart();
                    int selectionEnd = numberEdit.getSelectionEnd();
                    
                    // Over six characters shows an error and keeps the first six of the new text:
                    // typing a seventh digit onto "123456" yields "123456" again, while inserting
                    // "9" at the front yields "912345". The setText call re-enters this method
                    // with length six, so it does not loop.
                    if (number.length() > 6) {
                        AppSettings.showError(context.getString(R.string.short_num_binding_dialog_toast_one));
                        numberEdit.setText(s.subSequence(0, 6));
                        numberEdit.setSelection(numberEdit.getText().toString().length());
                    }
                } catch (Exception e) {
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        sureButton = (Button) view.findViewById(R.id.binding_sure_button);
        cancelButton = (Button) view.findViewById(R.id.binding_cancel_button);
        bindingLayout = (LinearLayout) view.findViewById(R.id.quxiao_binding_id);
        cancelBindingButton= (Button) view.findViewById(R.id.cancel_binding_cancel_button);


        sureButton.setOnClickListener(sureListener);
        cancelButton.setOnClickListener(cancelListener);
        cancelBindingButton.setOnClickListener(cancelListener);
        // Without an existing binding the cancel-binding row is removed from layout, not just
        // hidden.
        if(hasBinding){
            bindingLayout.setVisibility(View.VISIBLE);
        }else{
            bindingLayout.setVisibility(View.GONE);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimationDialog); // 添加动画
        dialog.show();
    }

    /**
     * Blank or all-space input shows an error and returns null; otherwise the text is returned
     * trimmed, so " 1234 " gives "1234".
     */
    public String getNumber() {
        String num = null;
        if (numberEdit.getText() == null || numberEdit.getText().toString() == null
                || numberEdit.getText().toString().trim().equals("")) {
            AppSettings.showError(context.getString(R.string.dialog_short_num_bangding_tip));
            return num;
        }
        num = numberEdit.getText().toString().trim();
        return num;
    }

    /**
     * Null or empty values and calls before show() are ignored; longer values pass through the
     * watcher and are cut to six characters.
     */
    public void setNumber(String num){
        if(num == null || num.equals("") || numberEdit == null)
            return;

        numberEdit.setText(num);
    }
    
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
