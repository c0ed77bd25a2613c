/*
 * Shows the about screen through an AboutView bound to this activity; every result the view
 * reports is ignored.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.AboutView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	public void onResult(int action, Object obj) {
	}

	@Override
	public ActivityView createView() {
		return new AboutView(this, this);
	}

}
