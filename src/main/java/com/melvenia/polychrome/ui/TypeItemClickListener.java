package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

/** GalleryActivity's category items: opens the gallery detail on the clicked one. */
class TypeItemClickListener implements AdapterView.OnItemClickListener {

	private final GalleryActivity activity;

	TypeItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecommendItemClickListener.openDetail(activity, activity.typeProfiles, id);
	}
}
