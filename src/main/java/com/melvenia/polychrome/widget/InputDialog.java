/*
 * Shows a bottom-anchored dialog with one text field and one confirm button, whose label and click
 * handler are supplied by the caller. The caller must call show() before getInputText(), because
 * the field is only looked up there, and can call dismiss() at any time.
 */
package com.melvenia.polychrome.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.melvenia.polychrome.ui.R;

/**
 * 共通输入Dialog.
 */
public class InputDialog {

    Context context;
    EditText inputText;
    Button sureButton;
    String hint;
    String buttonText;
    Dialog dialog;
    Handler handler = new Handler();
    View.OnClickListener clickListener;

    public InputDialog(Context ctx, String hint, String buttonText, View.OnClickListener clickListener) {
        context = ctx;
        this.hint = hint;
        this.buttonText = buttonText;
        this.clickListener = clickListener;
    }

    public void show() {
        // Each call to show() builds and inflates a new Dialog and replaces the previous inputText
        // and sureButton references.
        dialog = new Dialog(context, R.style.dialogTancStyle);
        View mainView = View.inflate(context, R.layout.shd_add_blacklist_dialog_layout, null);
        inputText = (EditText) mainView.findViewById(R.id.dialog_text);
        inputText.setGravity(Gravity.TOP);
        inputText.setHorizontallyScrolling(false);
        sureButton = (Button) mainView.findViewById(R.id.btn_sure);
        sureButton.setText(buttonText);
        // The caller's listener is attached as given, so it decides when to read the text and when
        // to dismiss.
        sureButton.setOnClickListener(clickListener);
        dialog.setContentView(mainView);
        Window window = dialog.getWindow();
        // Full screen width with height fitted to the content; gravity BOTTOM then pins the dialog
        // to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialog);
        dialog.show();
    }

    /**
     * 获取输入的文本.
     *
     * @return
     */
    public String getInputText() {
        // Empty input is reported as null, not as "", so callers need only one check;
        // whitespace-only text is returned unchanged.
        if (inputText.getText() == null || inputText.getText().toString().equals("")) {
            return null;
        } else {
            return inputText.getText().toString();
        }
    }

    /**
     * 隐藏dialog.
     */
    public void dismiss() {
        // The null check allows dismiss() before any show(); the isShowing check skips a dialog
        // that is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
