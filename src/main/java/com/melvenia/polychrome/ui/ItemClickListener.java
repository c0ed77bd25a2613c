package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;

/**
 * TypeTopicListActivity's rows and posters: opens the clicked item's detail. The adapters give
 * the item's place in the loaded list as the id.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final TypeTopicListActivity activity;

	ItemClickListener(TypeTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id < 0 || id >= activity.allProfiles.size()) {
			return;
		}
		openDetail(activity, activity.allProfiles.get((int) id));
	}

	/** Opens the older screens' detail of an item (PolyChromeDetailActivity). */
	static void openDetail(Activity activity, CRSProfile profile) {
		Intent intent = new Intent(activity, PolyChromeDetailActivity.class);
		intent.putExtra("PolyChromeDetailActivity", profile);
		intent.putExtra("id", profile.getContentId());
		activity.startActivity(intent);
	}
}
