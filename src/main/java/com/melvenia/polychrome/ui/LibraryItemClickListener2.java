package com.melvenia.polychrome.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MySettingsCRS;

/**
 * An item in PolyChromeSettingActivity's own list opens the content's detail
 * (PolyChromeDetailActivity), whose RESULT_OK (request 262) loads the list again.
 */
class LibraryItemClickListener2 implements AdapterView.OnItemClickListener {

	private final PolyChromeSettingActivity activity;

	LibraryItemClickListener2(PolyChromeSettingActivity activity) {
		this.activity = activity;
	}

	/** The detail of a content the user has set (by name: the detail screen comes with the content screens). */
	static Intent detailIntent(Context context, CRSProfile profile) {
		Intent intent = new Intent(context, PolyChromeDetailActivity.class);
		intent.putExtra("PolyChromeDetailActivity", profile);
		intent.putExtra("id", profile.getContentId());
		intent.putExtra("isSet", true);
		return intent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MySettingsCRS setting = (MySettingsCRS) parent.getItemAtPosition(position);
		activity.startActivityForResult(detailIntent(activity, setting.getCrsProfile()), 262);
	}
}
