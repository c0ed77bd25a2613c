package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;

/** A tap on a row of CollectionPolyChromeActivity's delete list checks or unchecks it. */
class LibraryDelItemClickListener implements AdapterView.OnItemClickListener {

	private final CollectionPolyChromeActivity activity;

	LibraryDelItemClickListener(CollectionPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.profiles.size()) {
			CRSProfile profile = activity.profiles.get(position);
			profile.setCheck(!profile.isCheck());
			activity.refreshCheckState();
		}
	}
}
