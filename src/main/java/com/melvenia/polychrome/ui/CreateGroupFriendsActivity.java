/*
 * Hosts a FriendsInviteView built with the from field, which initBundle fills from the intent's
 * "from" extra.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;

import com.melvenia.polychrome.ui.view.FriendsInviteView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class CreateGroupFriendsActivity extends BaseActivity {
	
	String from = "0"; //从哪个界面过来

	@Override
	public void onResult(int what, Object obj) {
		
	}

	@Override
	public ActivityView createView() {
		return new FriendsInviteView(this, this, from);
	}
	
	@Override
	public void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		if(getIntent() != null) {
			// getStringExtra returns null when the extra is absent, so from can be null here even
			// though it starts as "0".
			from = getIntent().getStringExtra("from");
		} else {
			from = "0";
		}
	}
	@Override
	public void initEvents() {
		super.initEvents();
	}

	
}
