/*
 * Copies the launch extras into public fields that InviteWaysView can read, and renames the title
 * to 发送名片 when from is 1.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;

import com.melvenia.polychrome.ui.view.InviteWaysView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class InviteFriendWaysActivity extends BaseActivity {

	public int from;
	
	public String content;
	
	public String contactId;
	
	@Override
	public void onResult(int type, Object data) {
	}

	@Override
	public void initBundle(Bundle bn) {
		super.initBundle(bn);
		
		// With no intent, from stays 0 and content and contactId stay null.
		if(getIntent() != null){
			from = getIntent().getIntExtra("from", 0);
			content = getIntent().getStringExtra("content");
			contactId = getIntent().getStringExtra("contactId");
		}
	}
	
	@Override
	public ActivityView createView() {
		return new InviteWaysView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		if(from == 1)//发送名片联系人
			((InviteWaysView)view).inviteTitle.setText("发送名片");
	}

}
