package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;

/** An item in PersonCallOtherActivity's delete list is chosen or left. */
class OtherDeleteItemClickListener implements AdapterView.OnItemClickListener {

	private final PersonCallOtherActivity activity;

	OtherDeleteItemClickListener(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CRSProfile profile = activity.allSettings.get(position).getCrsProfile();
		profile.setCheck(!profile.isCheck());
		activity.deleteAdapter.notifyDataSetChanged();
		activity.updateSelection();
	}
}
