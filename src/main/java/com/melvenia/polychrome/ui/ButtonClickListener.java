package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;

/**
 * CreateCaiXiangActivity's buttons: back; camera and album (the screen's own DIY start, behind
 * its login and space checks); the user's DIY library and the gallery.
 */
class ButtonClickListener implements View.OnClickListener {

	private final CreateCaiXiangActivity activity;

	ButtonClickListener(CreateCaiXiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_back_imageview:
			activity.onBackPressed();
			break;
		case R.id.take_photo_btn:
		case R.id.photo_gallery_btn:
			activity.onButtonClick(v);
			break;
		case R.id.diy_btn:
			activity.startActivity(new Intent(activity, DIYLibraryActivity.class));
			break;
		case R.id.gallery_btn:
			activity.startActivity(new Intent(activity, GalleryActivity.class));
			break;
		default:
			break;
		}
	}
}
