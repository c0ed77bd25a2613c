/*
 * Shows a full-width sheet anchored to the bottom of the screen with three text options and
 * forwards the tapped one to an ImagePopupListener with that option's view id and displayed label.
 * setListener may be called before or after show(); with no listener taps are ignored. No option
 * closes the sheet on its own, cancel included, so the caller decides when to call dismiss().
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

public class ImagePopupDialog implements OnClickListener{

	private Activity activity;

	private Dialog dialog;
	private View view;

	private TextView photoText;
	private TextView cancelText;
	private TextView cameraText;

	private ImagePopupListener listener;

	/**
	 * btnId is the id of the tapped view and result is its label text as a String.
	 */
	public interface ImagePopupListener {
	    
        void onPicked(int btnId, Object result);
        
    }
	
	public ImagePopupDialog(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each call builds a new Dialog; the animation style is applied to the window after the
	 * content is set.
	 */
	public void show() {
		dialog = new Dialog(activity, R.style.dialogTancStyle);
		view = LinearLayout.inflate(activity, R.layout.sex_popup, null);
		photoText = (TextView)view.findViewById(R.id.image_popup_photo_tv);
		cancelText = (TextView)view.findViewById(R.id.public_image_popup_cancel);
		cameraText = (TextView)view.findViewById(R.id.image_popup_carme_tv);
		bindClicks();
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.AnimationDialog); // 添加动画
		dialog.show();
	}
	
	public void setListener(ImagePopupListener listener) {
        this.listener = listener;
    }
	
	

	private void bindClicks() {
		photoText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		cameraText.setOnClickListener(this);
	}

	/**
	 * Requires show() to have run first, since dialog is null until then.
	 */
	public void dismiss() {
		dialog.dismiss();
	}
	
	@Override
	public void onClick(View v){
	    // Taps on any other view id fall through without a callback.
	    switch(v.getId()){
	    case R.id.public_image_popup_cancel:
	        if(listener != null) {
                listener.onPicked(R.id.public_image_popup_cancel, cancelText.getText().toString());
            }
	        
	        break;
	        
	    case R.id.image_popup_carme_tv:
	        if(listener != null) {
                listener.onPicked(R.id.image_popup_carme_tv, cameraText.getText().toString());
            }
	        
	        break;
	        
	    case R.id.image_popup_photo_tv:
	        if(listener != null) {
                listener.onPicked(R.id.image_popup_photo_tv, photoText.getText().toString());
            }
	        
	        break;
	    }
	}

}
