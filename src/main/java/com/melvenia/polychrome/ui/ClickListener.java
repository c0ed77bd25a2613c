package com.melvenia.polychrome.ui;

import android.view.View;

import com.melvenia.util.AppConfig;

/**
 * TypeTopicListActivity's buttons: back, the list/poster switch, and the refresh panel that a
 * failed first page leaves.
 */
class ClickListener implements View.OnClickListener {

	private final TypeTopicListActivity activity;

	ClickListener(TypeTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type_topic_back_btn:
			activity.finish();
			break;
		case R.id.type_topic_posters_btn:
			AppConfig.setPosterMode(!AppConfig.isPosterMode());
			activity.refreshViewMode();
			break;
		case R.id.refresh_loading_layout:
			activity.refreshLoadingLayout.setVisibility(View.GONE);
			activity.showLoading();
			activity.loadPage(activity.offset, activity.pageSize);
			break;
		default:
			break;
		}
	}
}
