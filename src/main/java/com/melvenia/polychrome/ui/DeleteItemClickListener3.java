package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;

/** A tap on a row of DIYLibraryActivity's delete list checks or unchecks it. */
class DeleteItemClickListener3 implements AdapterView.OnItemClickListener {

	private final DIYLibraryActivity activity;

	DeleteItemClickListener3(DIYLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.allItems.size()) {
			CRSProfile profile = activity.allItems.get(position).getCrsProfile();
			profile.setCheck(!profile.isCheck());
			activity.updateSelection();
		}
	}
}
