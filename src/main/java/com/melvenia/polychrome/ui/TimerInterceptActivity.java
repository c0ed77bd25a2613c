/*
 * Hosts a TimerInterceptView and ignores every action result, leaving all behaviour to that view.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.TimerInterceptView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class TimerInterceptActivity extends BaseActivity {

	@Override
	public ActivityView createView() {
		return new TimerInterceptView(this, this);
	}

	@Override
	public void onResult(int actionId, Object result) {
	}
}
