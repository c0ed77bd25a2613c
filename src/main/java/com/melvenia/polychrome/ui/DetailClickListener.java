package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.util.AppUtil;

/**
 * GalleryDetailActivity's buttons: back; the flower, collect and self-show actions (each asks a
 * logged-out user to log in first, with the button's id as the request code); share; setting the
 * item for other people (PolyChromeDetailActivity's setting panel); and the guide, which a tap
 * closes.
 */
class DetailClickListener implements View.OnClickListener {

	private final GalleryDetailActivity activity;

	DetailClickListener(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gallery_detail_back_btn) {
			activity.finish();
		} else if (id == R.id.gallery_detail_guide_id) {
			activity.guideImage.setVisibility(View.GONE);
		} else if (id == R.id.gallery_share_btn) {
			GalleryDetailActivity.shareCurrent(activity);
		} else if (id == R.id.gallery_detail_setting_to_other_btn) {
			CRSProfile profile = activity.profiles.get(activity.position);
			Intent intent = new Intent(activity, PolyChromeDetailActivity.class);
			intent.putExtra("PolyChromeDetailActivity", profile);
			intent.putExtra("id", profile.getContentId());
			intent.putExtra("isdiy", activity.isDiy);
			intent.putExtra("isDetail", false);
			activity.startActivity(intent);
		} else if (!AppUtil.isLoggedIn()) {
			activity.startLogin(id);
		} else if (id == R.id.gallery_flower_btn) {
			activity.sendFlowerAsync();
		} else if (id == R.id.gallery_collect_btn) {
			activity.collectCurrentAsync();
		} else if (id == R.id.gallery_detail_since_show_btn && activity.canLoad) {
			activity.showSettingProgress();
			GalleryDetailActivity.setForAllCallers(activity);
		}
	}
}
