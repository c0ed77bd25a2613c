package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;

/** A tap on a row of PolyChromeLibraryActivity's delete list checks or unchecks it. */
class LibraryDeleteItemClickListener implements AdapterView.OnItemClickListener {

	private final PolyChromeLibraryActivity activity;

	LibraryDeleteItemClickListener(PolyChromeLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.paidList.size()) {
			CRSProfile profile = activity.paidList.get(position).getCrsProfile();
			profile.setCheck(!profile.isCheck());
			activity.updateCheckState();
		}
	}
}
