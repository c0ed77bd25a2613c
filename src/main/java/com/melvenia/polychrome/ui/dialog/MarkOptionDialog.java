/*
 * Shows a two-option dialog eight-ninths of the screen wide and forwards each tap to a
 * BtnOnClickListener with the tapped view's id, cancel_mark_tv or again_mark_tv. A tap never
 * closes the dialog itself, so closing is left to the listener calling dismiss.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.ScreenUtil;

/**
 * 取消标记提示对话框
 * 
 */
public class MarkOptionDialog implements View.OnClickListener {

	Dialog dialog;
	private TextView cancelMarkText;
	private TextView againMarkText;

	Context context;
	private BtnOnClickListener listener;

	public MarkOptionDialog(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new dialog and replaces the listener; with a null listener, both options
	 * do nothing.
	 */
	public void show(BtnOnClickListener listener) {
		this.listener = listener;
		dialog = new Dialog(context, R.style.dialogTancStyle);
		View view = View.inflate(context, R.layout.dialog_cancel_mark, null);

		cancelMarkText = (TextView) view.findViewById(R.id.cancel_mark_tv);
		againMarkText = (TextView) view.findViewById(R.id.again_mark_tv);
		cancelMarkText.setOnClickListener(this);
		againMarkText.setOnClickListener(this);

		dialog.setContentView(view);
		dialog.getWindow().setLayout(ScreenUtil.screenWidth * 8 / 9, LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/**
	 * Does nothing if show never ran or the dialog is already hidden.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_mark_tv:
			if (listener != null) {
				listener.btnonclick(R.id.cancel_mark_tv, null);
			}
			break;
		case R.id.again_mark_tv:
			if (listener != null) {
				listener.btnonclick(R.id.again_mark_tv, null);
			}
			break;
		}
	}
}
