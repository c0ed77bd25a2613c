/*
 * Shows the friends contact list in a FriendsSearchView. initEvents shows a loading tip and loads
 * with status "0" and an empty keyword. A 4098 from the view reloads with the status and keyword
 * it sends. Each load runs getContactListInfo on a new thread and posts the whole list, without
 * paging, under 4098. The other overrides pass lifecycle, touch and menu events on to the view.
 */
package com.melvenia.polychrome.ui;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.view.FriendsSearchView;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class ContactsFriendsActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
		case 4098:
			// obj must be a String[] of at least two entries, the status and keyword arguments.
			String[] params = (String[]) obj;
			loadFriends(params[0], params[1]);
			break;

		default:
			break;
		}
	}

	@Override
	public void initEvents() {
		super.initEvents();
		view.showLoading(R.string.loading_tip);
		loadFriends("0", "");
	}
	
	@Override
	public ActivityView createView() {
		return new FriendsSearchView(this, this);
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
		((FriendsSearchView)view).markPaused();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		((FriendsSearchView)view).dismissPopup(event);
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen through ActivityStack. Every key, back or not, returns false
		// without reaching super.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().finishActivity(this);
		}
		return false;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		((FriendsSearchView)view).dismissPopup(featureId, menu);
		return false;
	}
	
	
	/**
	 * 获取通讯录联系人列表
	 */
	public void loadFriends(final String status, final String keyword) {
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				ContactsBiz  contactsBiz = new ContactsBiz(ContactsFriendsActivity.this);
				// The whole list comes back in one call. It is posted as the attached object even
				// when it is null.
				ArrayList<ContactInfo> result=contactsBiz.getContactListInfo("0", status, keyword);
				view.postResult(4098, new ResultUtil<ArrayList<ContactInfo>>(1, "", result));
			}
		});
		thread.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LogUtil.debug("((ContactsFriendsView)(baseView)).alpha.getHeight()="+((FriendsSearchView) view).alphabeticBar.getHeight());
		// Only a non-zero measured height is passed to setHight, since before layout the bar may
		// still be 0 tall.
		if(((FriendsSearchView) view).alphabeticBar.getHeight()>0)
			((FriendsSearchView) view).alphabeticBar.setHight(((FriendsSearchView) view).alphabeticBar.getHeight());
			
	}
}
