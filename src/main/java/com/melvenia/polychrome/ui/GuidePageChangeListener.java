package com.melvenia.polychrome.ui;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/** Keeps the guide's current page and marks its dot. */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private final GuideViewpager activity;

	GuidePageChangeListener(GuideViewpager activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		ImageView[] dots = { activity.pageImage0, activity.pageImage1, activity.pageImage2 };
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.page_big : R.drawable.page);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
