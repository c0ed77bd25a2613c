package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * PolyChromeMarketActivity's recommended posters: opens the clicked item's detail. The
 * adapters give the item's place in the loaded list as the id (the topic gallery above has none).
 */
class RecommendGridItemClickListener implements AdapterView.OnItemClickListener {

	private final PolyChromeMarketActivity activity;

	RecommendGridItemClickListener(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id >= 0 && id < activity.recommendProfiles.size()) {
			ItemClickListener.openDetail(activity, activity.recommendProfiles.get((int) id));
		}
	}
}
