package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.MyDIYCRS;

/** A tap on one of DIYLibraryActivity's items opens its detail as a DIY item (request code 262). */
class LibraryItemClickListener3 implements AdapterView.OnItemClickListener {

	private final DIYLibraryActivity activity;

	LibraryItemClickListener3(DIYLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.allItems.size()) {
			return;
		}
		MyDIYCRS diy = activity.allItems.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, PolyChromeDetailActivity.class);
		intent.putExtra("PolyChromeDetailActivity", diy.getCrsProfile());
		intent.putExtra("id", diy.getContentId());
		intent.putExtra("isdiy", true);
		intent.putExtra("isDetail", true);
		activity.startActivityForResult(intent, 262);
	}
}
