/*
 * Builds the password-recovery screen as tabs: a phone tab always, and an email tab only when
 * SettingDP.isEmailAccountEnabled() is true. Both tabs get the intent extras as arguments.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.SettingDP;

/**
 * 找回密码Activity
 *
 */
public class GetbackPasswordActivity extends FragmentTabsPager {

	@Override
	protected void setTabs() {
		setTitle(R.string.dm_title_getback_pwd);
		addTextTab("phone", "\u901a\u8fc7\u624b\u673a\u53f7\u627e\u56de", GetbackPhonePwdFragment.class, getIntent().getExtras());
		if (SettingDP.isEmailAccountEnabled()) {
			addTextTab("email", "\u901a\u8fc7\u90ae\u7bb1\u627e\u56de", GetbackEmailPwdFragment.class, getIntent().getExtras());
		}
	}
	
	/**
	 * Finishes on request code 1 or 2, whatever the resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				finish();
				break;
			case 2:
				finish();
				break;
		}
	}

}
