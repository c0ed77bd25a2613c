package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.polychrome.ui.view.FocusProfitView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 聚焦
 *
 */
public class FocusActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {

	}

	@Override
	public ActivityView createView() {
		return new FocusProfitView(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Request 7 reloads the history and 8 reloads the rebate
		// amount. super is called only in this case.
		if (resultCode == RESULT_OK) {
			if (requestCode == 7) {
				((FocusProfitView) view).reloadHistory();
			} else if (requestCode == 8) {
				((FocusProfitView) view).reloadRebateAmount();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

}
