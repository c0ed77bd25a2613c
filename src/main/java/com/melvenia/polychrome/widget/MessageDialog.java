/*
 * Builds and shows a dialog pinned to the bottom of the screen. Its layout depends on cancelText:
 * when it is null, a single-button tip layout is used; otherwise a two-button layout is used,
 * which can add a verification-code row and an extra "more" button. For the LOADING type the
 * buttons are hidden and an animated image starts after a short delay on the shared handler. Each
 * show() builds a new Dialog and stores it in the dialog field. dismiss, isShowing and
 * setOnDismissListener act only on that latest dialog and do nothing before show() has run.
 */
package com.melvenia.polychrome.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.ui.Interface.TuXingYanZhengListener;
import com.melvenia.polychrome.ui.R;

public class MessageDialog {
	Context context;
	DialogType type;
	String title;
	String message, confirmText, cancelText;
	View.OnClickListener confirmListener, cancelListener, moreListener,verifyListener;
	Dialog dialog;
	private AnimationDrawable loadingAnimation;
	TuXingYanZhengListener verifyCallback;
	
	/**
	 * The verification row appears only when this is true and both verifyListener and
	 * verifyCallback are non-null.
	 */
	boolean showVerify;

	/**
	 * Created without a looper argument, so it uses the looper of the thread that builds this
	 * object, and the delayed animation start runs on that thread.
	 */
	Handler h = new Handler();
	
	/**
	 * Short form: moreListener, verifyCallback and verifyListener stay null and showVerify stays
	 * false, so show() never adds the "more" button or the verification row.
	 */
	public MessageDialog(Context context,String title,DialogType type, String message, String confirmText,
			View.OnClickListener confirmListener, String cancelText,
			View.OnClickListener cancelListener) {
		super();
		this.context = context;
		this.title = title;
		this.type = type;
		this.message = message;
		this.confirmText = confirmText;
		this.confirmListener = confirmListener;
		this.cancelText = cancelText;
		this.cancelListener = cancelListener;
	}
	
	public MessageDialog(Context context,String title,DialogType type, String message, String confirmText,
			View.OnClickListener confirmListener, String cancelText,
			View.OnClickListener cancelListener,View.OnClickListener moreListener,TuXingYanZhengListener verifyCallback,View.OnClickListener verifyListener,boolean showVerify) {
		super();
		this.context = context;
		this.title = title;
		this.type = type;
		this.message = message;
		this.confirmText = confirmText;
		this.confirmListener = confirmListener;
		this.cancelText = cancelText;
		this.cancelListener = cancelListener;
		this.moreListener=moreListener;
		this.verifyCallback=verifyCallback;
		this.verifyListener=verifyListener;
		this.showVerify=showVerify;
	}

	public void show() {
		// A null cancelText selects the single-button layout. That dialog cannot be cancelled with
		// back, so it closes only through confirmListener or dismiss().
		if (cancelText == null) {
			
			dialog = new Dialog(context, R.style.dialogTancStyle);
			dialog.setCancelable(false);
			
			View view = View.inflate(context, R.layout.warning_dialog_layout,
					null);
			TextView messageText = (TextView) view.findViewById(R.id.sd_dialog_text);
			ImageView loadingImage = (ImageView) view.findViewById(R.id.sd_login_loading_progress);
			LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.sd_btn_layout);
			Button confirmButton = (Button) view.findViewById(R.id.sd_btn_sure);
			
			
			// The image background must be an AnimationDrawable, or this cast throws before the
			// dialog is shown.
			loadingAnimation = (AnimationDrawable) loadingImage
					.getBackground();
			messageText.setText(message);
			confirmButton.setText(confirmText);
			
			if (type == DialogType.LOADING) {
				// The animation is started 100 ms later through the handler, after the dialog has
				// been shown further down.
				h.postDelayed(startAnimation, 100);
				loadingImage.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);
			} else {
				loadingImage.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				confirmButton.setOnClickListener(confirmListener);
			}
			
			dialog.setContentView(view);
			Window window = dialog.getWindow();
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.AnimationDialog);
			// An exception from show() is printed and swallowed, so the caller carries on as if
			// the dialog had appeared.
			try{
				dialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		} else {
			
			// This dialog stays cancelable with back unless the "more" option below turns that
			// off.
			dialog = new Dialog(context, R.style.dialogTancStyle);
			
			View view = View.inflate(context, R.layout.common_dialog_layout, null);
			if(showVerify){
				if(verifyListener!=null){
					if(verifyCallback!=null){
						LinearLayout yanzhengmaLayout=(LinearLayout)view.findViewById(R.id.yanzhengma_id);
						yanzhengmaLayout.setVisibility(View.VISIBLE);
						TextView huanyihuan=(TextView)view.findViewById(R.id.hyih_id);
						EditText yzm=(EditText)view.findViewById(R.id.yzm_id);
						ImageView imgyzm=(ImageView)view.findViewById(R.id.tuxingyz_id);
						// The callback receives the code input and the image view; tapping the
						// refresh text then runs verifyListener.
						verifyCallback.getAnswer(yzm, imgyzm);
						
						huanyihuan.setOnClickListener(verifyListener);
						
					}
				}
			}
			
			// Adds the "more" button with its label from a string resource, and makes the dialog
			// non-cancelable while that button is present.
			if(moreListener!=null){				
				View dixian=view.findViewById(R.id.dixian_id);	
				dixian.setVisibility(View.VISIBLE);
				TextView moreText=(TextView)view.findViewById(R.id.dialog_more_text);
				moreText.setVisibility(View.VISIBLE);
				moreText.setText(context.getString(R.string.taocbao));
				Button b=(Button)view.findViewById(R.id.select_more_button_id);
				b.setVisibility(View.VISIBLE);
				b.setOnClickListener(moreListener);
				dialog.setCancelable(false);
			}
			
			TextView titleText = (TextView) view.findViewById(R.id.dialog_title_icon);
			// A blank title leaves whatever text the layout already has.
			if(!StringUtil2.isBlank(title)){
				titleText.setText(title);
			}
			
			
			TextView messageText = (TextView) view.findViewById(R.id.dialog_text);
			ImageView loadingImage = (ImageView) view.findViewById(R.id.login_loading_progress);
			LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.btn_layout);
			Button confirmButton = (Button) view.findViewById(R.id.btn_sure);
			Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
			
			loadingAnimation = (AnimationDrawable) loadingImage
					.getBackground();
			messageText.setText(message);
			confirmButton.setText(confirmText);
			cancelButton.setText(cancelText);
			
			// In loading mode the confirm and cancel buttons are hidden, so with the back key
			// still active the user can leave only by cancelling.
			if (type == DialogType.LOADING) {
				h.postDelayed(startAnimation, 100);
				loadingImage.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);
			} else {
				loadingImage.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				confirmButton.setOnClickListener(confirmListener);
				//监听取消按钮
				if(cancelListener != null){
					cancelButton.setOnClickListener(cancelListener);
				}else {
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
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.AnimationDialog);
			try{
				dialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Skips dialogs that are not showing; compare dismissSafely, which does not check isShowing.
	 */
	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener listener){
		if(dialog != null){
			dialog.setOnDismissListener(listener);
		}
	}
	
    /**
     * Returns a boxed Boolean that is never null.
     */
    public Boolean isShowing(){
        if(dialog != null &&dialog.isShowing()){
            return true;
        }else{
            return false;
        }
    }
    
    
    /**
     * Calls dismiss without checking isShowing and ignores any exception it throws.
     */
    public void dismissSafely() {
    	if(dialog!=null) {
    		try {
    			dialog.dismiss();
    		}catch(Exception e) {
    			
    		}
    	}
    }
     
	/**
	 * Starts whichever loadingAnimation the most recent show() stored.
	 */
	private Runnable startAnimation = new Runnable() {

		@Override
		public void run() {
			loadingAnimation.start();

		}
	};
}
