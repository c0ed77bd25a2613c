package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;

import com.melvenia.polychrome.bean.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ManageAccountActivity's packages: each with its name and description; when none could be had,
 * or there are none, the loading view stays with the reason.
 */
class AccountHandler extends Handler {

	static final int LOADED = 0;

	private final ManageAccountActivity activity;

	AccountHandler(ManageAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.accounts = (ArrayList<ProductInfo>) msg.obj;
		if (activity.accounts == null || activity.accounts.isEmpty()) {
			if (activity.loadingAnimation != null) {
				activity.loadingAnimation.stop();
			}
			activity.loadingImage.setVisibility(View.GONE);
			activity.messageView.setText(activity.accounts == null ? R.string.people_load_failed : R.string.manage_account_none);
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (ProductInfo account : activity.accounts) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", account.name);
			row.put("desc", account.productDesc);
			rows.add(row);
		}
		activity.accountList.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "desc" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		activity.hideProgress();
	}
}
