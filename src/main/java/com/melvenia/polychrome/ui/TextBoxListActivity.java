/*
 * Hosts a BoxTopicView: initEvents passes the "caiYinId" and "boxdes" extras to the view, asks it
 * to load content with arguments 0 and 12, then runs the base initEvents. The view is refreshed on
 * every resume and again after an OK result for request 4121. The shared CaiXiangSettingLogic
 * singleton is reset when the activity is destroyed.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.polychrome.ui.view.BoxTopicView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class TextBoxListActivity extends BaseActivity {

	@Override
	public void onResult(int actionId, Object result) {

	}
	
	@Override
	public void initBundle(Bundle bundle) {
		super.initBundle(bundle);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared setting state so a later screen does not start from choices made here.
		CaiXiangSettingLogic.getInstance().reset();
	}
	
	@Override
	public void initEvents() {
		Intent intent = getIntent();
		if (intent != null) {
			String caiYinId = intent.getStringExtra("caiYinId");
			String boxdes = intent.getStringExtra("boxdes");
			((BoxTopicView)view).setSettingInfo(caiYinId,boxdes);
		}
		((BoxTopicView)view).loadContent(0, 12);
		super.initEvents();
	}

	@Override
	public ActivityView createView() {
		return new BoxTopicView(this,this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && requestCode == 4121)
		{
			view.onResume();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

}
