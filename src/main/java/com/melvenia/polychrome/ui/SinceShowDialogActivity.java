/*
 * Shows a title-less dialog screen with four buttons, and all four share the single ClickHandler
 * built with this activity. The "priority" and "iscurrent" extras decide which of the current and
 * cancel-current buttons appear. The other two buttons always stay as the layout defines them.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.melvenia.polychrome.service.impl.SettingsService;

public class SinceShowDialogActivity extends BaseActivity {

	Button currentButton;

	Button cancelCurrentButton;

	Button deleteButton;

	Button cancelButton;
	SettingsService helper;
	/**
	 * Defaults apply only until onCreate, which overwrites each field with its extra, so each
	 * field becomes null when the intent lacks that key.
	 */
	String priority = "3";
	String channelId = "";
	String missDn = "";
	private String isCurrent = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置显示内容为布局文件
		setContentView(R.layout.since_show_dialog_layout);
		helper = new SettingsService();
		// The intent must carry extras, because the result of getExtras() is dereferenced for
		// every key.
		priority = getIntent().getExtras().getString("priority");
		channelId = getIntent().getExtras().getString("cid");
		missDn = getIntent().getExtras().getString("missdn");
		isCurrent = getIntent().getExtras().getString("iscurrent");
		currentButton = (Button) findViewById(R.id.since_show_current_btn);
		cancelCurrentButton = (Button) findViewById(R.id.since_show_cancel_current_btn);
		deleteButton = (Button) findViewById(R.id.since_show_del_btn);
		cancelButton = (Button) findViewById(R.id.since_show_cancel_btn);


		// The field initializer for clickListener runs during construction, before onCreate, so
		// the listener is already set here.
		currentButton.setOnClickListener(clickListener);
		cancelCurrentButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// Only a priority of exactly "3" can show the current pair. Null, empty or any other value
		// (e.g. "2") hides both buttons, and the null test comes first so equals is never called
		// on null.
		if (priority == null || priority.equals("")
				|| !priority.equals("3")) {
			currentButton.setVisibility(View.GONE);
			cancelCurrentButton.setVisibility(View.GONE);
		} else {
			// With priority "3", an iscurrent of "1" shows only cancel-current, and any other
			// value, null included, shows only current, so exactly one of the pair is visible.
			if (isCurrent == null || isCurrent.equals("")
					|| !isCurrent.equals("1")) {
				currentButton.setVisibility(View.VISIBLE);
				cancelCurrentButton.setVisibility(View.GONE);
			} else {
				currentButton.setVisibility(View.GONE);
				cancelCurrentButton.setVisibility(View.VISIBLE);
			}
		}

	}
	
	
	View.OnClickListener clickListener = new ClickHandler(this);

}
