/*
 * Shows one contact and that contact's caiyin setting. initBundle looks up the contact from the
 * "contactId" extra and shows a toast and finishes when none is found. initEvents posts the
 * contact to the view and, when a login is saved, starts a background fetch of the user setting. A
 * 4098 arriving in onResult starts that fetch again. The skipResume flag stops an onResume that
 * follows initEvents from posting the same contact a second time.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.contact.api.ContactApi;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.ui.view.ContactCaiyinView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 设置彩音的联系人
 */
public class ContactDetailActivity extends BaseActivity {
	// 标记下一次不要onResume()
	private boolean skipResume = false;
	/**
	 * When this is "3", loadUserSetting sends an empty phone instead of the phone extra. Any other
	 * value, including the default "1", sends the phone.
	 */
	public String settingType = "1";

	private Contact2 contact;
	private String contactId;
	private ContactApi contactDatabase;
	/**
	 * This is null when the intent has no "phone" extra, and it is still passed to getUserSetting
	 * unless settingType is "3".
	 */
	private String phone; // 如果指定号码

	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
		case 4098:
			loadUserSetting();
			break;

		default:
			break;
		}
	}

	public String getPhone() {
		return phone;
	}

	@Override
	public ActivityView createView() {
		return new ContactCaiyinView(this, this);
	}

	@Override
	public void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent != null) {
			contactId = intent.getStringExtra("contactId");
			LogUtil.info("contactId=" + contactId);
			this.phone = intent.getStringExtra("phone");

			contactDatabase = ContactApi.getInstance(ContactDetailActivity.this);
			if (!StringUtil.isEmpty(contactId)) {
				contact = contactDatabase.findContact(contactId);
			}
			// An empty contactId and a failed lookup both end here. initEvents checks contact for
			// null, so nothing is posted for a missing contact.
			if (contact == null) {
				ToastUtil.showToast(this, "无此联系人");
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the contact from the database again on every resume except the one right after
		// initEvents, so the title and view pick up changes made elsewhere.
		if (!skipResume) {
			LogUtil.debug("onResume");
			if (!StringUtil.isEmpty(contactId)) {
				contact = contactDatabase.findContact(contactId);
				if (contact != null) {
					view.setTitle(contact.getDisplayName());
					view.postResult(
							4152,
							new ResultUtil<Contact2>(
									1, "", contact));
				}
			}
		}
		// The flag is cleared whether or not this resume was skipped, so only one resume is ever
		// skipped.
		skipResume = false;
	}

	private ContactCaiyinView getContactView() {
		return ((ContactCaiyinView) view);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		skipResume = true;
		if (contact != null) {
			view.setTitle(contact.getDisplayName());
			view.postResult(4152,
					new ResultUtil<Contact2>(1, "",
							contact));

			if (AppSettings.isSaveLogin()) {
				getContactView().loadingView.show();
				getContactView().noLoginView.setVisibility(View.GONE);
				loadUserSetting();

			} else {
				getContactView().noLoginView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 加载易卡提设置
	 */
	private void loadUserSetting() {
		// The request runs on a new thread. Its result is posted to the view under 4098 exactly as
		// returned, with no check for success or null.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(
						ContactDetailActivity.this);
				ResultUtil<CaiyinSettingResult> result = biz.getUserSetting(
						settingType, "2", "3".equals(settingType) ? "" : phone);
				view.postResult(4098, result);
			}
		});
		thread.start();
	}
}
