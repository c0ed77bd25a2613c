/*
 * Shows the help detail content through HelpFaqView. onResult ignores every code, so the view does
 * its own work.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.HelpFaqView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class HelpDetailActivity extends BaseActivity {

	@Override
	public ActivityView createView() {
		return new HelpFaqView(this, this);
	}

	@Override
	public void onResult(int what, Object obj) {
		
	}

}
