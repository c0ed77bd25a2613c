/*
 * Shows a bottom-anchored, full-width dialog with a name label, a sure button and an add area; the
 * button and the area are wired to listeners given at construction. Each call to show builds a new
 * dialog that slides in with AnimationDialog.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

public class CaiYinBoxDialog {
	
	Dialog dialog;
	Button sureButton;
	TextView nameText;
	RelativeLayout addLayout;
	 
	Handler handler = new Handler();
	 
	Context context;
	String title;
	String sureText;
	View.OnClickListener sureListener;
	View.OnClickListener addListener;
	 
	public CaiYinBoxDialog(Context context, String title, String sureText,
			View.OnClickListener sureListener, View.OnClickListener addListener) {
		this.context = context;
		this.title = title;
		this.sureText = sureText;
		this.sureListener = sureListener;
		this.addListener = addListener;
	}
	 
	public void show() {
		dialog = new Dialog(context, R.style.dialogTancStyle);
		View view = View.inflate(context, R.layout.caiyinbox_set_dialog_layout, null);
	 
		sureButton = (Button) view.findViewById(R.id.btn_sure);
	 
		sureButton.setText(sureText);
		nameText = (TextView)view.findViewById(R.id.text_c_name_id);
		addLayout =(RelativeLayout) view.findViewById(R.id.text_add_layout_id);
		addLayout.setOnClickListener(addListener);
		sureButton.setOnClickListener(sureListener);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(-1, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		window.setWindowAnimations(R.style.AnimationDialog);
		dialog.show();
	}
	
	/**
	 * Does nothing until show has created nameText; after that it updates the label of the most
	 * recently shown dialog.
	 */
	public void setName(String superName) {
		if (nameText != null) {
			nameText.setText(superName);
		}
	}
	
	/**
	 * Does nothing if show never ran or the dialog is already hidden, so repeated calls are
	 * harmless.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
