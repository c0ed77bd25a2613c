/*
 * Activity whose screen is an UpdateManageView built in createView; it ignores all onResult
 * callbacks.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.UpdateManageView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class ManageUpdate extends BaseActivity {

	@Override
	public void onResult(int where, Object result) {

	}

	@Override
	public ActivityView createView() {
		return new UpdateManageView(this, this);
	}

}
