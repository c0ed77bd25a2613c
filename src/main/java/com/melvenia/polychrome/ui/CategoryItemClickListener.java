package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.Category;
import com.melvenia.control.bean.Topic;

/**
 * PolyChromeMarketActivity's categories and topic gallery: opens the clicked category's or topic's
 * items (TypeTopicListActivity, type "1" for a topic).
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	private final PolyChromeMarketActivity activity;

	CategoryItemClickListener(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, TypeTopicListActivity.class);
		if (parent == activity.galleryView) {
			Topic topic = activity.topics.get(position % activity.topics.size());
			intent.putExtra("type", "1");
			intent.putExtra("id", topic.getTopicId());
			intent.putExtra("title", topic.getTopicName());
		} else if (id >= 0 && id < activity.categories.size()) {
			Category category = activity.categories.get((int) id);
			intent.putExtra("type", "2");
			intent.putExtra("id", category.getCategoryId());
			intent.putExtra("title", category.getCategoryName());
		} else {
			return;
		}
		activity.startActivity(intent);
	}
}
