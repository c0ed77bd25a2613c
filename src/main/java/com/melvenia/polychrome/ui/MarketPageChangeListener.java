package com.melvenia.polychrome.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * PolyChromeMarketActivity's pages: moves the selection mark under the page's tab, checks the tab,
 * and loads the category and hot pages the first time they show.
 */
class MarketPageChangeListener implements ViewPager.OnPageChangeListener {

	private final PolyChromeMarketActivity activity;

	MarketPageChangeListener(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		PolyChromeMarketActivity a = activity;
		int tabWidth = a.selectionOffset * 2 + a.selectionWidth;
		Animation move = new TranslateAnimation(tabWidth * a.currentPage, tabWidth * position, 0, 0);
		move.setFillAfter(true);
		move.setDuration(300);
		a.selectionImage.startAnimation(move);
		a.currentPage = position;
		switch (position) {
		case 0:
			a.recommendButton.setChecked(true);
			break;
		case 1:
			a.categoryButton.setChecked(true);
			if (!a.categoryLoaded) {
				a.categoryLoaded = true;
				PolyChromeMarketActivity.showCategoryLoading(a);
				PolyChromeMarketActivity.reloadCategoryTab(a);
			}
			break;
		case 2:
			a.hotButton.setChecked(true);
			if (!a.hotLoaded) {
				a.hotLoaded = true;
				PolyChromeMarketActivity.showHotLoading(a);
				PolyChromeMarketActivity.reloadHotTab(a);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
