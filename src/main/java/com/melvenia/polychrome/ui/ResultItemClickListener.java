package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;

/** A result of PolyChromeSearchActivity (the poster's index is the id): its detail opens. */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

	private final PolyChromeSearchActivity activity;

	ResultItemClickListener(PolyChromeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id < 0 || id >= activity.profiles.size()) {
			return;
		}
		CRSProfile profile = activity.profiles.get((int) id);
		Intent intent = new Intent(activity, PolyChromeDetailActivity.class);
		intent.putExtra("PolyChromeDetailActivity", profile);
		intent.putExtra("id", profile.getContentId());
		intent.putExtra("isDetail", true);
		activity.startActivity(intent);
	}
}
