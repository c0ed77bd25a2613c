package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MySettingsCRS;

/** An item in PolyChromeSettingActivity's delete list is chosen or left. */
class DeleteItemClickListener2 implements AdapterView.OnItemClickListener {

	private final PolyChromeSettingActivity activity;

	DeleteItemClickListener2(PolyChromeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CRSProfile profile = ((MySettingsCRS) parent.getItemAtPosition(position)).getCrsProfile();
		profile.setCheck(!profile.isCheck());
		activity.updateCheckedState();
	}
}
