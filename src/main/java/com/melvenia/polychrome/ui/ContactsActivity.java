/*
 * Lists address-book contacts in pages of 200. loadContacts queries on a worker thread and posts
 * each page to the view under 4098. While the pages come back full, it calls itself for the next
 * page. A 4098 sent by the view carries a status and keyword and restarts the load at offset 0.
 * hasRefreshData is shared by these threads and lets a newer load make an older one drop its
 * pages. A receiver registered in initEvents passes contact change broadcasts to the view, and
 * onDestroy unregisters it.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.broadcast.ContactChangeBroadcast;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.ContactsView;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class ContactsActivity extends BaseActivity {
	ContactChangeBroadcast contactChangeReceiver;
	/**
	 * Set true whenever a new load is requested, and set back to false by that load's first-page
	 * worker. A worker whose query finishes while the flag is true posts nothing and stops paging.
	 */
	boolean hasRefreshData = true;
	
	/**
	 * When false, onKeyDown returns false for every key, including back, without calling super.
	 */
	public boolean canBack = false;
	@Override
	public void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		Intent intent = getIntent();
		if(intent != null) {
			canBack = intent.getBooleanExtra("canBack", false);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LogUtil.debug("((ContactsView)(baseView)).alpha.getHeight()="+((ContactsView) view).alphabeticBar.getHeight());
		// The alphabetic bar is only passed its height once it has been measured to a non-zero
		// height.
		if(((ContactsView) view).alphabeticBar.getHeight()>0)
			((ContactsView) view).alphabeticBar.setHight(((ContactsView) view).alphabeticBar.getHeight());
	}
	
	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
		// obj must be a String[] of the status and keyword, both passed to loadContacts.
		case 4098:
			hasRefreshData = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					String[] params = (String[]) obj;
					try {
						// Waits 100 ms before the first-page query. An interruption is only
						// printed, and the load still runs.
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 每页200条数据
					loadContacts(params[0], params[1], 0, 200, true);
				}

			}).start();
			break;
		}
	}

	@Override
	public void initEvents() {
		super.initEvents();
		
		view.showLoading(R.string.loading_tip);
		// Marks a load as pending. The first-page worker clears the flag before it queries.
		hasRefreshData = true;
		// 每页200条数据
		loadContacts("", "", 0, 200, true);

		contactChangeReceiver = new ContactChangeBroadcast();
		contactChangeReceiver
				.setListener(new ContactChangeBroadcast.ContactChangeListener() {

					@Override
					public void onContactChanged(
							Contact2 contact,
							int action) {
						LogUtil.debug("onContactChange：" + contact.getId());
						((ContactsView) view).onContactsChanged(contact, action);
					}

				});
		IntentFilter filter = new IntentFilter("com.melvenia.polychrome.contact.action");
		// Only broadcasts with this action reach the receiver. onDestroy unregisters it, so each
		// registration here is paired with one destroy.
		registerReceiver(contactChangeReceiver, filter);
	}

	@Override
	public ActivityView createView() {
		return new ContactsView(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().logChannelClick(this,
				12);
		view.onResume();
		StatisticsManager.getInstance().logChannelClick(this,
				12);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ContactsView) view).markPaused();
		unregisterReceiver(this.contactChangeReceiver);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		((ContactsView) view).dismissPopup(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(canBack) {
			return super.onKeyDown(keyCode, event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		((ContactsView) view).dismissPopup(featureId, menu);
		return false;
	}


	/**
	 * 获取通讯录联系人列表
	 */
	public void loadContacts(final String status, final String keyword,
			final int startNum, final int maxNum, final boolean refresh) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Only the first page of a load clears hasRefreshData and sets the view's
				// reloadPending. Later pages leave both as they are.
				if (refresh) {
					hasRefreshData = false;
					// 锁定ListView
					((ContactsView) view).reloadPending = true;
				}
				ContactsBiz contactsBiz = new ContactsBiz(
						ContactsActivity.this);
				PrintLog.i("getContactListThread", "通讯录开始查询时间hasRefreshData=" + hasRefreshData);
				ArrayList<ContactInfo> result = contactsBiz
						.getContactListInfoLimit("0", status, keyword, ""
								+ startNum, "" + maxNum);
				PrintLog.i("getContactListThread", "通讯录结束查询时间hasRefreshData=" + hasRefreshData);
				// If a newer load started during this query, the flag is true again, so this page
				// and any further paging are dropped.
				if (!hasRefreshData) {
					view.postResult(4098,
							new ResultUtil<ArrayList<ContactInfo>>(
									1, "", result));
					// A full page means there may be more, so the next page starts at startNum +
					// 200 with refresh false. For example, 450 contacts load as 200 at offset 0,
					// 200 at offset 200 and 50 at offset 400, and the short page ends the chain. A
					// total that is an exact multiple of 200 ends with one more query that returns
					// fewer than 200.
					if (result != null && result.size() == 200) {
						loadContacts(status, keyword, startNum + 200,
								200, false);
					}
				}
			}
		});
		thread.start();
	}

}
