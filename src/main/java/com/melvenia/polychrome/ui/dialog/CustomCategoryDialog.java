/*
 * Builds a modal dialog that either collects a new category name or shows a plain message, and
 * reports the sure button to a BtnOnClickListener. The constructor only stores text, and show()
 * inflates the layout and registers this object as click handler for both buttons, so clicks exist
 * only after show(). In edit mode onClick rejects blank names and names already stored as a harass
 * type, passing on only the whitespace-removed name; in message mode it passes null. Cancel
 * dismisses, while sure leaves the dialog open for the listener to close.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.control.bean.HarassType;
import com.melvenia.control.biz.HarassTypeBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;

public class CustomCategoryDialog implements OnClickListener{

    Dialog dialog;
    Context context;
    TextView messageText;
    EditText input;
    Button sureButton, cancelButton;
    String title, hint, sureText;
    private BtnOnClickListener listener;

    /**
     * true 该弹出对话框显示EditText，让用户输入数据。 fasle 该弹出对话框不显示EditText
     * 只是显示一个单纯的消息提示
     */
    private boolean editMode = true;
    
    public CustomCategoryDialog(Context context,String title, String hint, String sureText, boolean editMode) {
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.sureText = sureText;
        this.editMode = editMode;
    }

    public void show(BtnOnClickListener listener) {
        this.listener = listener;
        // Each call builds a fresh Dialog and overwrites the view fields, so dismiss() only
        // reaches the most recent one.
        dialog = new Dialog(context, R.style.dialogTancStyle);
        View view = View.inflate(context, R.layout.dialog_phone_custom_cate, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_phone_custom_cate_title_tv);
        titleView.setText(title);
        input = (EditText) view.findViewById(R.id.dialog_edit);
        input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setGravity(Gravity.TOP);
        input.setHorizontallyScrolling(false);
        input.setHint(hint);
        messageText = (TextView) view.findViewById(R.id.dialog_text);
        // The hint argument fills both the input hint and the message text, so in message mode it
        // is the message shown.
        messageText.setText(hint);
        // Only the view for the current mode is made visible; the other keeps whatever visibility
        // the layout gives it.
        if (editMode) {
            input.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.VISIBLE);
        }
        sureButton = (Button) view.findViewById(R.id.btn_sure);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        sureButton.setText(sureText);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dialog.setContentView(view);
        // Width is eight ninths of the screen width, multiplied before dividing to keep integer
        // precision: 1080 gives 8640 / 9 = 960 pixels.
        dialog.getWindow().setLayout(ScreenUtil.screenWidth * 8 / 9, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    
    /**
     * Does nothing before show() has run or when the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            dismiss();
            break;
        case R.id.btn_sure:
            if (editMode) {
                String name = input.getText().toString();
                // A blank entry shows a toast and returns, keeping the dialog open for another
                // try.
                if (StringUtil2.isBlank(name)) {
                    ToastUtil.makeToast(context, context.getString(R.string.phone_custome_cate_dialog_toast_one)).show();
                    return;
                }
                // Whitespace removal comes after the blank check, and the result is what both the
                // duplicate lookup and the listener receive.
                name = StringUtil2.removeWhitespace(name);
                // Looks the name up by the harassname column; any non-null result means the
                // category already exists and the toast explains why nothing happens.
                HarassType type = new HarassTypeBiz(context).getHarassType("harassname=?", new String[] {
                    name
                });
                if (type != null) {
                    ToastUtil.makeToast(context, context.getString(R.string.phone_custome_cate_dialog_toast_two)).show();
                    return;
                }
                if (listener != null) {
                    listener.btnonclick(R.id.btn_sure, name);
                }
            } else {
                if (listener != null) {
                    listener.btnonclick(R.id.btn_sure, null);
                }
            }
            break;

        default:
            break;
        }
    }
    
}
