/*
 * Hosts RecommendView, logs channel 13 on each resume and overrides key handling so that back is
 * reported as not handled.
 */
package com.melvenia.polychrome.ui;

import android.view.KeyEvent;

import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.RecommendView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class RecommendActivity extends BaseActivity {

	@Override
	protected void onResume() {
		// Logged before super.onResume(), on every resume and not only the first.
		StatisticsManager.getInstance().logChannelClick(this, 13);
		StatisticsManager.getInstance().logChannelClick(this, 13);
		super.onResume();
	}

	@Override
	public ActivityView createView() {
		return new RecommendView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
	}

	@Override
	public void onResult(int resultType, Object resultData) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// super.onKeyDown has already run for every key; for back the method then returns false,
		// and for other keys it calls super again and returns that result.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}
}
