/*
 * Builds a bottom dialog holding a multi-line text field prefilled with a default invite message,
 * in one of two modes chosen by DialogType. In LOADING mode the buttons are hidden and a frame
 * animation starts shortly after showing. In any other mode the sure and cancel buttons are shown
 * and wired. Callers read the edited text through getInputText after show, because the field
 * exists only once show has run.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.DialogType;

/**
 * 邀请好友输入对话框
 * 
 */
public class ConfirmDialog {
	
	Dialog dialog;
	LinearLayout contentLayout;
	EditText inputEdit;
	ImageView loadingView;
	LinearLayout btnLayout;
	Button sureButton;
	Button cancelButton;
	
	private AnimationDrawable loadingAnim;
	
	/**
	 * The default is LOADING, but the constructor always overwrites it.
	 */
	DialogType type = DialogType.LOADING;
	
	Handler handler = new Handler();
	
	Context context;
	String title;
	String hint;
	String sureText;
	View.OnClickListener sureListener;
	String cancelText;
	View.OnClickListener cancelListener;
	
	public ConfirmDialog(Context context, String title, DialogType type, 
			String hint, String sureText, View.OnClickListener sureListener,
			String cancelText, View.OnClickListener cancelListener) {
		this.context = context;
		this.title = title;
		this.type = type;
		this.hint = hint;
		this.sureText = sureText;
		this.sureListener = sureListener;
		this.cancelText = cancelText;
		this.cancelListener = cancelListener;
	}
	
	public void show() {
		dialog = new Dialog(context, R.style.dialogTancStyle);
		View view = View.inflate(context, R.layout.invite_friends_dialog_layout, null);
		contentLayout = (LinearLayout) view.findViewById(R.id.dialog_content);
		inputEdit = (EditText) view.findViewById(R.id.dialog_text);
		inputEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		inputEdit.setGravity(Gravity.TOP);			// 无论是否有滚动条，都显示在顶部
		inputEdit.setSingleLine(false);				// 不是单行
		inputEdit.setHorizontallyScrolling(false);	// EditText是否水平滚动，若不设置为false，则永远都是单行显示。
		loadingView = (ImageView) view.findViewById(R.id.login_loading_progress);
		btnLayout = (LinearLayout) view.findViewById(R.id.btn_layout);
		sureButton = (Button) view.findViewById(R.id.btn_sure);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		// The progress view's background must be an AnimationDrawable for this cast to succeed.
		loadingAnim = (AnimationDrawable) loadingView.getBackground();
		
		inputEdit.setHint(hint);
		sureButton.setText(sureText);
		cancelButton.setText(cancelText);
		String content = StringUtil2.getDefaultInviteContent(context);
		if (!StringUtil2.isBlank(content) && content.indexOf("http") != -1 ) {
			content = content.substring(0, content.indexOf("http")); // 去掉内容中的链接
		}
		inputEdit.setText(content);
		
		// Any type other than LOADING shows the confirm buttons instead of the loading view.
		if (type == DialogType.LOADING) {
			handler.postDelayed(startLoadingRunnable, 100);// 延迟启动加载动画
			loadingView.setVisibility(View.VISIBLE);
			btnLayout.setVisibility(View.GONE);
		} else { // 确认框
			loadingView.setVisibility(View.GONE);
			btnLayout.setVisibility(View.VISIBLE);
			sureButton.setOnClickListener(sureListener);
			// A null cancel listener falls back to just dismissing the dialog; the sure listener
			// is set as given, even if null.
			if (cancelListener != null) {
				cancelButton.setOnClickListener(cancelListener);
			} else {
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}
		
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(-1, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		window.setWindowAnimations(R.style.AnimationDialog);
		dialog.show();
	}
	
	/**
	 * Returns null for an empty field rather than "", so callers must check for null. Calling this
	 * before show throws, because inputEdit is still unset.
	 */
	public String getInputText() {
		if (inputEdit.getText() == null || inputEdit.getText().toString().equals("")) {
			return null;
		}
		return inputEdit.getText().toString();
	}
	
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Starts the frame animation captured in show; it is posted with a 100 ms delay only in
	 * LOADING mode.
	 */
	private Runnable startLoadingRunnable = new Runnable() {
		@Override
		public void run() {
			loadingAnim.start();
		}
	};
	
}
