package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.polychrome.bean.poly.ContactInfo;

/** A contact in PolychromeShowObjectActivity's list is chosen or left. */
class ContactItemClickListener2 implements AdapterView.OnItemClickListener {

	private final PolychromeShowObjectActivity activity;

	ContactItemClickListener2(PolychromeShowObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactInfo contact = activity.contacts.get(position);
		contact.setIsCheck(!contact.getIsCheck());
		activity.handler.sendEmptyMessage(ShowObjectHandler.CHECKED);
	}
}
