/*
 * Shows a contact picker and blacklists the contacts the user selects. The ContactSelectView built
 * in createView sends events to onResult, which starts background work: loadContacts queries
 * ContactsBiz, and submitBlacklist sends the selection to CaiYinAdminBiz. Each worker thread
 * reports back through view.postResult, so the view, not the activity, handles results on screen.
 * After a successful submit, the local blacklist is synced.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.UserContent;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.BlacklistSyncUtils;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.ContactSelectView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class BlackrecordActivity extends BaseActivity {
	
	/**
	 * Read from the "from" intent extra in initBundle; stays 0 when there is no intent or no
	 * extra.
	 */
	public int entryFrom;
	
	@Override
	public void onResult(int event, Object obj) {
		// Event 9 carries an optional search string, and event 16 carries the list of chosen
		// UserContent items.
		switch(event) {
		case 9:
			if(obj != null) {
				String cond = (String) obj;
				// The status argument is always empty here, and a null condition gives an
				// unfiltered load.
				loadContacts("", cond);
			}else {
				loadContacts("", null);
			}
			
			break;
		case 16:
			if(obj != null) {
				// The selection is kept in the field and also handed to the worker thread.
				selectedContents = (ArrayList<UserContent>) obj;
				submitBlacklist(selectedContents);
			}
			break;
		}
	}
	
	@Override
	public void initBundle(Bundle bundle) {
		super.initBundle(bundle);
		Intent intent = getIntent();
		if(intent != null) {
			entryFrom = intent.getIntExtra("from", 0);
		}
	}
	@Override
	public ActivityView createView() {
		return new ContactSelectView(this,this);
	}
	ArrayList<UserContent> selectedContents;
	
	private ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();

	/**
	 * Replaces the contacts field from a worker thread, then posts the list to the view as event
	 * 1, wrapped in a ResultUtil with code 1 and a success message.
	 */
	private void loadContacts(final String status,final String search) {

		new Thread(new Runnable() {
			@Override
			public void run() {
					ContactsBiz biz = new ContactsBiz(BlackrecordActivity.this);
					contacts = biz.getContactListInfo("0", status, search);
					ResultUtil result = new ResultUtil(1, getString(R.string.java_get_success), contacts);
					view.postResult(1, result);
			}
		}).start();
	}
	
	private void submitBlacklist(final ArrayList<UserContent> selectedContacts) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinAdminBiz adminBiz = new CaiYinAdminBiz(BlackrecordActivity.this);
				ResultEntity entity = adminBiz.blacklistContacts("0", "1", selectedContacts);
				// A null entity counts as failure, the same as an unsuccessful response.
				if(entity != null && entity.isSuccessed()){
					view.postResult(4, null);
					// Sync runs on the same worker thread, only after the success event has been
					// posted.
					BlacklistSyncUtils.syncBlacklist( BlackrecordActivity.this );
				}else {
					// Stays empty when there is no entity or the server sent no message, so event
					// 5 may carry a blank text.
					String errMsg = "";
					if(entity != null
							&&(!TextUtils.isEmpty(entity.getResMsg()))){
						errMsg = entity.getResMsg();
					}
					ResultUtil<Object> errRes = new ResultUtil<Object>(
							0, errMsg, null);
					view.postResult(5, errRes);
				}
			}
		}).start();
	}

}
