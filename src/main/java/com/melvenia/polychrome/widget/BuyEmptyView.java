/*
 * Empty-state panel that, once inflated from XML, finds its tip image and action button and lets
 * callers change both backgrounds and attach a click handler to the button. Both fields stay null
 * until onFinishInflate runs, so every setter here must be called after inflation.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenia.polychrome.ui.R;

//已购文件、已购铃音为空显示的view
public class BuyEmptyView  extends LinearLayout{
	
	private Button goButton;
	private ImageView tipImage;
	
	public BuyEmptyView(Context context) {
		super(context);
	}

	public BuyEmptyView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout this view inflates from must contain both ids, or the setters below
		// dereference null.
		tipImage = (ImageView)findViewById(R.id.empty_text_image);
		goButton  = (Button)findViewById(R.id.goBtn);
	}
	
	public void setTextTipImageBackGround(int resId){
		tipImage.setBackgroundResource(resId);
	}
	
	public void setBtnBackground(int resId){
		goButton.setBackgroundResource(resId);
	}
	
	public void setOnBtnClickListener(View.OnClickListener listener){
		goButton.setOnClickListener(listener);
	}
}
