/*
 * Shows a static hint layout whose confirm button just closes the activity, and reports resume and
 * pause to a statistics wrapper.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TextCaiYinHintActivity extends Activity {
	Button sureButton;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_caiyin_hoast);

		sureButton = (Button) findViewById(R.id.sure_btn);
		/**
		 * 确定
		 */
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Kept paired with the pause call in onPause so each tracked resume has a matching pause.
		BaiduStatWrapper.trackResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaiduStatWrapper.trackPause(this);
	}
}
