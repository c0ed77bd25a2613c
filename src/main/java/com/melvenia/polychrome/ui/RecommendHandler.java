package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.melvenia.control.bean.SoftCRS;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ManageRecommendActivity's main-thread end of RecommendLoadTask: hides the loading overlay and
 * lists the apps (name, then size and description), or says the list could not be had.
 */
class RecommendHandler extends Handler {

	static final int LOADED = 1;

	private final ManageRecommendActivity activity;

	RecommendHandler(ManageRecommendActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != LOADED) {
			return;
		}
		ManageRecommendActivity.hideLoading(activity);
		if (activity.softList == null) {
			AppConfig.showMessage(activity.getString(R.string.recommend_load_fail));
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (SoftCRS app : activity.softList) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", app.softName);
			row.put("about", (app.softSize == null ? "" : app.softSize + "  ") + (app.softDes == null ? "" : app.softDes));
			rows.add(row);
		}
		activity.recommendList.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "about" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
