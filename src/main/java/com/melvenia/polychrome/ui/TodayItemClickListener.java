package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

/** MyPolyChromeActivity's recommended items: opens the clicked item's detail. */
class TodayItemClickListener implements AdapterView.OnItemClickListener {

	private final MyPolyChromeActivity activity;

	TodayItemClickListener(MyPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.todayRecommendList != null && position < activity.todayRecommendList.size()) {
			ItemClickListener.openDetail(activity, activity.todayRecommendList.get(position));
		}
	}
}
