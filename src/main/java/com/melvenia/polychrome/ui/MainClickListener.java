package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;

import com.melvenia.util.AppConfig;

/**
 * MyPolyChromeActivity's entries: the user's bought, collected, DIY and set items, the profile
 * (login first when logged out) and the reload of today's recommended items.
 */
class MainClickListener implements View.OnClickListener {

	private final MyPolyChromeActivity activity;

	MainClickListener(MyPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyPolyChromeActivity a = activity;
		switch (v.getId()) {
		case R.id.mypolychrome_library_layout:
			a.startActivity(new Intent(a, PolyChromeLibraryActivity.class));
			break;
		case R.id.mypolychrome_favorites_layout:
			a.startActivity(new Intent(a, CollectionPolyChromeActivity.class));
			break;
		case R.id.mypolychrome_diy_layout:
			a.startActivity(new Intent(a, DIYLibraryActivity.class));
			break;
		case R.id.mypolychrome_current_layout:
			a.startActivity(new Intent(a, PolyChromeSettingActivity.class));
			break;
		case R.id.person_info_layout:
			if (AppConfig.isLogin()) {
				a.startActivity(new Intent(a, ManageSettingActivity.class));
			} else {
				MyPolyChromeActivity.startLogin(a);
			}
			break;
		case R.id.today_reloading_btn:
			a.todayLoadingFailLayout.setVisibility(View.GONE);
			MyPolyChromeActivity.showLoading(a);
			MyPolyChromeActivity.loadRecommends(a);
			break;
		default:
			break;
		}
	}

}
