/*
 * Shows ExitDialogView as this activity's content. onResult ignores every code the view might send
 * back.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.ExitDialogView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class ExitActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {

	}

	@Override
	public ActivityView createView() {
		return new ExitDialogView(ExitActivity.this, this);
	}

}
