package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.Topic;
import com.melvenia.polychrome.ui.adapter.TopicAdapter;

import java.util.ArrayList;

/**
 * Fetches the topics of GalleryActivity's recommend gallery and shows their covers with one
 * indicator each (nothing when they could not be had).
 */
class LoadTopicsTask implements Runnable {

	private final GalleryActivity activity;

	LoadTopicsTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<Topic> page;
		try {
			page = activity.dataLoader.fetchTopics(activity.pageIndex, activity.pageLimit);
		} catch (Exception e) {
			page = null;
		}
		final ArrayList<Topic> topics = page;
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				GalleryActivity a = activity;
				if (topics == null || topics.isEmpty()) {
					return;
				}
				a.topics.addAll(topics);
				a.recommendGallery.setAdapter(new TopicAdapter(a, a.topics));
				a.recommendGallery.setOnItemClickListener(a.recommendItemListener);
				a.setRecommendIndicators(a.topics.size());
			}
		});
	}
}
