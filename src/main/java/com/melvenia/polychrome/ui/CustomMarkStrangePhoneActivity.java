/*
 * Only supplies a CustomMarkPhoneView as its screen. It ignores every result posted to onResult
 * and adds no other handling.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.CustomMarkPhoneView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 自定义陌生号码的界面
 */
public class CustomMarkStrangePhoneActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {

	}

	@Override
	public ActivityView createView() {
		return new CustomMarkPhoneView(this, this);
	}

	
}
