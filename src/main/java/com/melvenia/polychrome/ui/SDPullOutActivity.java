/*
 * Shows the SD card removal notice as a title-less screen, whose pull_id layout hands taps to
 * PullClickListener.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 信息：拔出SD卡提示
 */
public class SDPullOutActivity extends BaseActivity {

	/**
	 * 确定
	 */
	LinearLayout pullLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sd_pull_out_layout);
		pullLayout = (LinearLayout) findViewById(R.id.pull_id);
		pullLayout.setOnClickListener(new PullClickListener(this));
	}

}
