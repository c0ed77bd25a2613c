/*
 * Builds and shows a styled dialog from values given to the constructor, choosing between two
 * layouts depending on whether cancel text was supplied. showDialog inflates the layout, sizes the
 * title and content areas from the display width, then either shows an animated loading image with
 * no buttons (LOADING) or shows the buttons wired to the given listeners. Each showDialog call
 * creates a new Dialog and replaces the stored one, which hideDialog, isShowingDialog and
 * cancelDialog then act on. Before the first showDialog call, those three do nothing or report
 * false.
 */
package com.melvenia.polychrome.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

/**
 * @ClassName: CommonDialog
 * @Description: 公共提示框，可根据type显示不同样式提示框
 */
public class CommonDialog {

	Context context; 		 // 上下文
	String title; 			 // 标题
	/**
	 * The constructor always overwrites this default, so a null type is treated as a non-loading
	 * dialog with buttons.
	 */
	DialogTypeEnum type = DialogTypeEnum.LOADING; // 提示框类型
	String message; 		 // 提示数据
	String confirmText;		 // 确认按钮标题
	OnClickListener confirmListener;   // 确认按钮事件
	String cancelText;		 // 取消按钮标题
	OnClickListener cancelListener;	   // 取消按钮事件

	/**
	 * Taken from the progress image's background in showDialog and started later by
	 * startAnimationTask.
	 */
	AnimationDrawable loadingAnimation;

	Dialog dialog;
	
	/**
	 * A no-argument Handler is bound to the Looper of the thread that constructs this object, so
	 * the delayed animation start runs on that thread.
	 */
	Handler handler = new Handler();

	public CommonDialog(Context context, String title, DialogTypeEnum type,
			String message, String confirmText,
			OnClickListener confirmListener, String cancelText,
			OnClickListener cancelListener) {
		this.context = context;
		this.title = title;
		this.type = type;
		this.message = message;
		this.confirmText = confirmText;
		this.confirmListener = confirmListener;
		this.cancelText = cancelText;
		this.cancelListener = cancelListener;
	}

	/**
	 * @Description: 显示提示框
	 */
	public void showDialog() {
		// A null cancelText selects the single-button layout, which also ignores the back key; any
		// non-null text, even empty, selects the two-button layout.
		if (cancelText==null) {
			dialog = new Dialog(context, R.style.dialogTancStyle);
			//设置禁止返回键取消提示框 
			dialog.setCancelable(false);
			View contentView = View.inflate(context, R.layout.sdpullout_common_dialog_layout, null);
			
			//动态设置弹框属性
			LinearLayout sd_dialog_title_layout = (LinearLayout) contentView.findViewById(R.id.sd_dialog_title_icon);
			// The dialog width is 31/38 of the display width and the title height is 5/31 of that
			// width, using integer division. For example, a 760 px display gives 760*31/38 = 620
			// and 620*5/31 = 100.
			int dialogWidth = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 31 / 38;
			int dialogHeight = dialogWidth * 5 / 31;
			sd_dialog_title_layout.setLayoutParams(new LayoutParams(dialogWidth, dialogHeight));
			LinearLayout sd_dialog_content_layout = (LinearLayout) contentView.findViewById(R.id.sd_dialog_content);
			sd_dialog_content_layout.setLayoutParams(new LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT));
			
			TextView content = (TextView) contentView.findViewById(R.id.sd_dialog_text);
			ImageView imageView = (ImageView) contentView.findViewById(R.id.sd_login_loading_progress);
			LinearLayout btnLayout = (LinearLayout) contentView.findViewById(R.id.sd_btn_layout);
			Button btnSure = (Button) contentView.findViewById(R.id.sd_btn_sure);
			// The cast assumes the layout gives this image an AnimationDrawable background.
			loadingAnimation = (AnimationDrawable) imageView.getBackground();
			content.setText(message);
			btnSure.setText(confirmText);
			
			if (type == DialogTypeEnum.LOADING) {
				// The animation start is posted 100 ms ahead rather than called directly, so it
				// runs after dialog.show() below has returned.
				handler.postDelayed(startAnimationTask, 100);
				imageView.setVisibility(View.VISIBLE);
				btnLayout.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.GONE);
				btnLayout.setVisibility(View.VISIBLE);
				// Only the given listener is attached, so this button closes the dialog only if
				// that listener dismisses it.
				btnSure.setOnClickListener(confirmListener);
			}
			dialog.setContentView(contentView);
			dialog.show();
		} else {
			dialog = new Dialog(context, R.style.dialogTancStyle);
			View contentView = View.inflate(context, R.layout.common_dialog_layout, null);
			
			//动态设置弹框属性
			View sd_dialog_title_layout = contentView.findViewById(R.id.dialog_title_icon);
			int dialogWidth = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 31 / 38;
			int dialogHeight = dialogWidth * 5 / 31;
			sd_dialog_title_layout.setLayoutParams(new LayoutParams(dialogWidth, dialogHeight));
			LinearLayout sd_dialog_content_layout = (LinearLayout) contentView.findViewById(R.id.dialog_content);
			sd_dialog_content_layout.setLayoutParams(new LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT));
			
			TextView content = (TextView) contentView.findViewById(R.id.dialog_text);
			ImageView imageView = (ImageView) contentView.findViewById(R.id.login_loading_progress);
			LinearLayout btnLayout = (LinearLayout) contentView.findViewById(R.id.btn_layout);
			Button btnSure = (Button) contentView.findViewById(R.id.btn_sure);
			Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
			loadingAnimation = (AnimationDrawable) imageView.getBackground();
			content.setText(message);
			btnSure.setText(confirmText);
			btnCancel.setText(cancelText);
			
			if (type == DialogTypeEnum.LOADING) {
				handler.postDelayed(startAnimationTask, 100);
				imageView.setVisibility(View.VISIBLE);
				btnLayout.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.GONE);
				btnLayout.setVisibility(View.VISIBLE);
				btnSure.setOnClickListener(confirmListener);
				// Without a cancel listener, the cancel button simply dismisses the dialog.
				if (cancelListener!=null) {
					btnCancel.setOnClickListener(cancelListener);
				} else {
					btnCancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			}
			dialog.setContentView(contentView);
			dialog.show();
		}
	}

	/**
	 * @Description: 隐藏提示框
	 */
	public void hideDialog() {
		// Unlike cancelDialog, this dismisses only a dialog that is currently showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Returns false when showDialog has never been called.
	 */
	public Boolean isShowingDialog(){
		if (dialog != null && dialog.isShowing()) {
			return Boolean.valueOf(true);
		} else {
			return Boolean.valueOf(false);
		}
	}
	
	public void cancelDialog(){
		if(dialog != null){
			try{
				// Any exception thrown while dismissing is swallowed.
				dialog.dismiss();
			}catch(Exception e){}
		}
	}
	
	/**
	 * Starts whichever animation the most recent showDialog call stored.
	 */
	private Runnable startAnimationTask = new Runnable() {
		@Override
		public void run() {
			loadingAnimation.start();
		}
	};
}
