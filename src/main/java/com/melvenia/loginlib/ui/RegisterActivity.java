package com.melvenia.loginlib.ui;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.SettingDP;

/**
 * 注册Activity：手机号注册，开启邮箱账号时再加邮箱注册
 */
public class RegisterActivity extends FragmentTabsPager {

	@Override
	protected void setTabs() {
		setTitle(R.string.dm_title_register);
		addTextTab("phone", "\u624b\u673a\u53f7\u6ce8\u518c", RegisterPhoneFragment.class, getIntent().getExtras());
		if (SettingDP.isEmailAccountEnabled()) {
			addTextTab("email", "\u90ae\u7bb1\u6ce8\u518c", RegisterEmailFragment.class, getIntent().getExtras());
		}
	}
}
