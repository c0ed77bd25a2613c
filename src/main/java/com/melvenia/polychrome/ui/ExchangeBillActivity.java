/*
 * Opens ExchangeBillView as this screen's content. onResult ignores every code, so this activity
 * loads nothing itself.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.ExchangeBillView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class ExchangeBillActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {

	}

	@Override
	public ActivityView createView() {
		return new ExchangeBillView(ExchangeBillActivity.this, this);
	}

}
