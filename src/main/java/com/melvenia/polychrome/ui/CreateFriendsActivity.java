/*
 * Hosts a ContactSearchView and loads nothing itself. It passes resume, pause, touch and menu-open
 * events to the view, clears the view's resumed state after destroy, and handles the back key
 * itself.
 */
package com.melvenia.polychrome.ui;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.view.ContactSearchView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class CreateFriendsActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {
		
	}

	@Override
	public ActivityView createView() {
		return new ContactSearchView(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ContactSearchView)view).clearResumed();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		((ContactSearchView)view).dismissPopup(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen through ActivityStack. No key reaches super, so every key returns
		// false.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().finishActivity(this);
		}
		return false;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		((ContactSearchView)view).dismissPopupForMenu(featureId, menu);
		return false;
	}
}
