/*
 * Shows the guide pager and decides where the back key leads. initBundle reads the ishelpindex
 * extra before the base setup runs. initEvents passes that flag to the view before the base event
 * setup. The back key then either finishes the screen or moves on to the main screen.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvenia.polychrome.ui.view.ViewpagerView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 导航
 */
public class Viewpager extends BaseActivity{
	
	private boolean isHelpIndex = false;
	@Override
	public void onResult(int reqId, Object result) {
	}

	@Override
	public ActivityView createView() {
		return new ViewpagerView(this, this);
	}
	
	@Override
	public void initBundle(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// If the intent or its extras are null, isHelpIndex stays false. getBoolean also returns
		// false when the key is missing.
		if(intent != null){
			Bundle bundle = intent.getExtras(); 
			if(bundle != null){
				isHelpIndex = bundle.getBoolean("ishelpindex");
			}
		}
		super.initBundle(savedInstanceState);
	}
	
	@Override
	public void initEvents() {
		((ViewpagerView)view).setFinishOnEnter(isHelpIndex);
		super.initEvents();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		
		// When opened as the help index, back closes the screen. Otherwise it enters the main
		// screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
		    if(isHelpIndex) {
		        finish();
		    } else {
		        ((ViewpagerView)view).enterMain();
		    }
		}
		// Every key, back included, returns false, so none is reported as handled.
		return false;
		
	}
}
