package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.MySettingsCRS;

/**
 * An item in PersonCallOtherActivity's list opens the content's detail (PolyChromeDetailActivity),
 * whose RESULT_OK (request 4097) loads the list again.
 */
class OtherItemClickListener implements AdapterView.OnItemClickListener {

	private final PersonCallOtherActivity activity;

	OtherItemClickListener(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MySettingsCRS setting = (MySettingsCRS) parent.getItemAtPosition(position);
		activity.startActivityForResult(LibraryItemClickListener2.detailIntent(activity, setting.getCrsProfile()), 4097);
	}
}
