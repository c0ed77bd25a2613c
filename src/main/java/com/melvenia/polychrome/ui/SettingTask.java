package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.bean.CRSSetting;
import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/**
 * Sets the detail screen's item to show on calls with the greeting typed: to the chosen contacts
 * (mode "1"), or, with none chosen, to all callers (mode "0"). Done, the screen closes.
 */
class SettingTask implements Runnable {

	private final PolyChromeDetailActivity activity;

	SettingTask(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String id = activity.profile != null ? activity.profile.getContentId() : activity.imageId;
		ArrayList<String> ids = activity.selectedContactIds != null ? activity.selectedContactIds : new ArrayList<String>();
		// The screen keeps the chosen contacts' ids; the request names their numbers.
		ArrayList<String> buddies = new ArrayList<String>();
		for (ContactInfo contact : new ContactsBiz(activity).getContactListInfo("0", null, null)) {
			if (ids.contains(contact.contactid)) {
				buddies.add(contact.contactnum);
			}
		}
		String setting = CRSSetting.getCRSSetting(ids.isEmpty() ? "0" : "1", id,
				activity.greetingEditText.getText().toString(), "", "", buddies);
		final ResultEntity result = activity.marketBiz.setMySetting(id, setting);
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				PolyChromeDetailActivity.hideSettingProgress(activity);
				if (result != null && result.isSuccess()) {
					AppConfig.showToast("设置成功");
					activity.finish();
				} else {
					activity.errorMessage = result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
					activity.handler.sendEmptyMessage(263);
				}
			}
		});
	}
}
