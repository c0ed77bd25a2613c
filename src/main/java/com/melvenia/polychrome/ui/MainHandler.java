package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.melvenia.polychrome.bean.base.RepositoryInfo;
import com.melvenia.polychrome.ui.adapter.TodayGalleryAdapter;

/**
 * MyPolyChromeActivity's main-thread end of its loads: the loading panel, today's recommended
 * items (or the panel to load them again) and the user's counts.
 */
class MainHandler extends Handler {

	static final int SHOW_LOADING = 1;
	static final int RECOMMENDS = 2;
	static final int COUNTS = 3;

	private final MyPolyChromeActivity activity;

	MainHandler(MyPolyChromeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MyPolyChromeActivity a = activity;
		switch (msg.what) {
		case SHOW_LOADING:
			MyPolyChromeActivity.showLoading(a);
			break;
		case RECOMMENDS:
			MyPolyChromeActivity.postDelayedHide(a);
			a.isLoaded = a.todayRecommendList != null && !a.todayRecommendList.isEmpty();
			a.todayLoadingFailLayout.setVisibility(a.isLoaded ? View.GONE : View.VISIBLE);
			if (a.isLoaded) {
				a.galleryCount = a.todayRecommendList.size();
				a.galleryAdapter = new TodayGalleryAdapter(a, a.todayRecommendList);
				a.todayGallery.setAdapter(a.galleryAdapter);
				a.todayGallery.setOnItemClickListener(a.galleryItemClickListener);
				a.todayGallery.setOnItemSelectedListener(a.gallerySelectListener);
			}
			break;
		case COUNTS:
			RepositoryInfo info = (RepositoryInfo) msg.obj;
			a.diyAccountText.setText(count(info.getMyDiy()));
			a.favoritesAccountText.setText(count(info.getMyFavorite()));
			a.libraryAccountText.setText(count(info.getMyPaids()));
			a.currentAccountText.setText(count(info.getMySettings()));
			break;
		default:
			break;
		}
	}

	private static String count(String value) {
		return value == null || value.equals("") ? "0" : value;
	}
}
