/*
 * Only supplies an UpdateManageView3 as its view; action results reported to onResult are ignored.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.UpdateManageView3;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class TimingManageUpdateActivity extends BaseActivity{

	@Override
	public void onResult(int actionId, Object result) {
	}

	@Override
	public ActivityView createView() {
		return new UpdateManageView3(this, this);
	}
	
}
