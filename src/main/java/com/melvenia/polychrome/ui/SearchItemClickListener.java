package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A result of GallerySearchActivity: the gallery's detail opens on it, and swipes through the results. */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final GallerySearchActivity activity;

	SearchItemClickListener(GallerySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.searchResults.size()) {
			return;
		}
		Intent intent = new Intent(activity, GalleryDetailActivity.class);
		intent.putExtra("list", activity.searchResults);
		intent.putExtra("current_position", position);
		intent.putExtra("isdiy", false);
		activity.startActivity(intent);
	}
}
