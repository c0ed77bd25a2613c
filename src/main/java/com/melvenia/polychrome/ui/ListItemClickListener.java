package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.polychrome.bean.poly.ContactInfo;

/** A contact in PolyChromeFriendsActivity's list opens its detail (PolyChromeFriendsMoreInfoActivity). */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	private final PolyChromeFriendsActivity activity;

	ListItemClickListener(PolyChromeFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactInfo contact = (ContactInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, PolyChromeFriendsMoreInfoActivity.class);
		intent.putExtra("name", contact.contactname);
		intent.putExtra("num", contact.contactnum);
		intent.putExtra("photo", contact.getPhotoUri());
		intent.putExtra("statu", contact.statu == null ? "1" : contact.statu);
		activity.startActivity(intent);
	}
}
