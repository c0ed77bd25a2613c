package com.melvenia.polychrome.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

/**
 * 公告对话框：显示一段提示文字，点"知道了"关闭
 */
public class NoticeDialog extends Dialog {

	public NoticeDialog(Context context, String message) {
		super(context, R.style.dialogTancStyle);
		setContentView(R.layout.notice_dialog_layout);
		TextView messageText = (TextView) findViewById(R.id.notice_dialog_text);
		messageText.setText(message);
		Button okButton = (Button) findViewById(R.id.notice_dialog_ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
