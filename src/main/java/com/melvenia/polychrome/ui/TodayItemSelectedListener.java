package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

/** Keeps the place of the recommended item MyPolyChromeActivity's gallery has selected. */
class TodayItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final MyPolyChromeActivity activity;

	TodayItemSelectedListener(MyPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.galleryPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
