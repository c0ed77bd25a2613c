package com.melvenia.polychrome.ui;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvenia.util.AppConfig;

/**
 * PolyChromeSettingActivity's pages: the tab of the shown page is checked and the selector moves
 * under it; the delete button shows on the own list only; the list of others' settings loads the
 * first time its page shows.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final PolyChromeSettingActivity activity;

	PageChangeListener(PolyChromeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		(position == 0 ? activity.currentRadio : activity.otherRadio).setChecked(true);
		Matrix matrix = new Matrix();
		// one tab is the selector plus its offset on each side
		matrix.postTranslate(activity.selectorOffset + position * (activity.selectorOffset * 2 + activity.selectorWidth), 0);
		activity.menuSelectorImage.setImageMatrix(matrix);
		activity.lastPosition = position;
		boolean deleting = activity.deleteCancelButton.getVisibility() == View.VISIBLE;
		activity.deleteButton.setVisibility(position == 0 && !deleting && !activity.mySettings.isEmpty() ? View.VISIBLE
				: View.GONE);
		if (position == 1 && !activity.loadedMine && AppConfig.isLoggedIn()) {
			activity.loadedMine = true;
			activity.showMyProgress();
			activity.loadBuddySettings(0, activity.pageSize);
		} else if (position == 1 && !AppConfig.isLoggedIn()) {
			activity.myTipLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
