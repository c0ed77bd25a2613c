package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Topic;

import java.util.ArrayList;

/**
 * GalleryActivity's recommend tab: a topic of the gallery opens its items
 * (TypeTopicListActivity); a recommended item opens the gallery detail. The adapters give the
 * item's place in the loaded list as the id.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	private final GalleryActivity activity;

	RecommendItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == activity.recommendGallery) {
			Topic topic = activity.topics.get(position % activity.topics.size());
			Intent intent = new Intent(activity, TypeTopicListActivity.class);
			intent.putExtra("type", "1");
			intent.putExtra("id", topic.getTopicId());
			intent.putExtra("title", topic.getTopicName());
			activity.startActivity(intent);
		} else {
			openDetail(activity, activity.recommendProfiles, id);
		}
	}

	/** Opens the older gallery's detail on the item at index in its list (GalleryDetailActivity). */
	static void openDetail(Activity activity, ArrayList<CRSProfile> profiles, long index) {
		if (index < 0 || index >= profiles.size()) {
			return;
		}
		Intent intent = new Intent(activity, GalleryDetailActivity.class);
		intent.putExtra("list", profiles);
		intent.putExtra("current_position", (int) index);
		intent.putExtra("isdiy", false);
		activity.startActivity(intent);
	}
}
