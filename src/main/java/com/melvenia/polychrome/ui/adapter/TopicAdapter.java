package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;

import com.melvenia.control.bean.Topic;

import java.util.List;

/**
 * The older market's topic gallery: the current TopicGalleryAdapter (covers and names, endless,
 * position modulo the topic count) over the loaded topics.
 */
public class TopicAdapter extends TopicGalleryAdapter {

	public TopicAdapter(Activity activity, List<Topic> topics) {
		super(activity, topics, topics.size());
	}
}
