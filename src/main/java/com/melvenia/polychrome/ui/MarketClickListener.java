package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;

import com.melvenia.util.AppConfig;

/**
 * PolyChromeMarketActivity's buttons: the tabs' refresh panels, the list/poster switch and the
 * search bar.
 */
class MarketClickListener implements View.OnClickListener {

	private final PolyChromeMarketActivity activity;

	MarketClickListener(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PolyChromeMarketActivity a = activity;
		switch (v.getId()) {
		case R.id.refresh_loading_recommend:
			v.setVisibility(View.GONE);
			a.showRecommendLoading();
			PolyChromeMarketActivity.reloadRecommendTab(a);
			break;
		case R.id.refresh_loading_type:
			v.setVisibility(View.GONE);
			PolyChromeMarketActivity.showCategoryLoading(a);
			PolyChromeMarketActivity.reloadCategoryTab(a);
			break;
		case R.id.refresh_loading_hot:
			v.setVisibility(View.GONE);
			PolyChromeMarketActivity.showHotLoading(a);
			PolyChromeMarketActivity.reloadHotTab(a);
			break;
		case R.id.polychrome_market_posters_btn:
			AppConfig.setPosterMode(!AppConfig.isGalleryMode());
			a.updateViewVisibility();
			break;
		case R.id.polychrome_search_imageview:
			a.startActivity(new Intent(a, PolyChromeSearchActivity.class));
			break;
		default:
			break;
		}
	}
}
