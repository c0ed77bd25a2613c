package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

/**
 * 使用确认对话框：标题、说明、显示对象（点击可重新选择）和确定按钮
 */
public class UseConfirmDialog {

	Dialog dialog;
	TextView targetText;

	Context context;
	String title;
	String message;
	View.OnClickListener sureListener;
	View.OnClickListener chooseListener;
	String target = "所有人";

	public UseConfirmDialog(Context context, String title, String message,
			View.OnClickListener sureListener, View.OnClickListener chooseListener) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.sureListener = sureListener;
		this.chooseListener = chooseListener;
	}

	public void show() {
		dialog = new Dialog(context, R.style.dialogTancStyle);
		View view = View.inflate(context, R.layout.use_confirm_dialog_layout, null);
		((TextView) view.findViewById(R.id.dialog_title)).setText(title);
		((TextView) view.findViewById(R.id.dialog_content)).setText(message);
		targetText = (TextView) view.findViewById(R.id.dialog_text);
		targetText.setText(target);
		targetText.setOnClickListener(chooseListener);
		Button sureButton = (Button) view.findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(sureListener);
		dialog.setContentView(view);
		dialog.show();
	}

	public void setTargetText(String text) {
		target = text;
		if (targetText != null) {
			targetText.setText(text);
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
