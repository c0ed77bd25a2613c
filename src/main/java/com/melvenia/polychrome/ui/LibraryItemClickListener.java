package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyPaidCRS;

/**
 * Item click of the paid library (rows of MyPaidCRS) and of the collection (rows of CRSProfile):
 * opens the item's detail screen with request code 262. The paid library remembers the row in
 * selectedIndex and opens the setting panel, whose RESULT_OK it reads as the item being set; the
 * collection opens the detail panel.
 */
class LibraryItemClickListener implements AdapterView.OnItemClickListener {

	private final BaseActivity activity;

	LibraryItemClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		CRSProfile profile;
		if (item instanceof MyPaidCRS) {
			((PolyChromeLibraryActivity) activity).selectedIndex = position;
			profile = ((MyPaidCRS) item).getCrsProfile();
		} else if (item instanceof CRSProfile) {
			profile = (CRSProfile) item;
		} else {
			return;
		}
		boolean isDetail = !(item instanceof MyPaidCRS);
		Intent intent = new Intent();
		intent.setClass(activity, PolyChromeDetailActivity.class);
		intent.putExtra("PolyChromeDetailActivity", profile);
		intent.putExtra("id", profile.getContentId());
		intent.putExtra("isdiy", false);
		intent.putExtra("isDetail", isDetail);
		intent.putExtra("isSet", !isDetail);
		activity.startActivityForResult(intent, 262);
	}
}
