package com.melvenia.polychrome.ui;

import android.widget.RadioGroup;

/** PolyChromeMarketActivity's tabs: turns the pager to the checked tab's page. */
class MarketTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final PolyChromeMarketActivity activity;

	MarketTabCheckListener(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.polychrome_market_popular_recommend_radiobutton:
			activity.pager.setCurrentItem(0);
			break;
		case R.id.polychrome_market_category_radiobutton:
			activity.pager.setCurrentItem(1);
			break;
		case R.id.polychrome_market_polychrome_hot_list_radiobutton:
			activity.pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
}
