package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * The hot items' rows and posters (PolyChromeMarketActivity): opens the clicked item's detail.
 * The adapters give the item's place in the loaded list as the id.
 */
class HotItemClickListener implements AdapterView.OnItemClickListener {

	private final PolyChromeMarketActivity market;

	HotItemClickListener(PolyChromeMarketActivity activity) {
		this.market = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id >= 0 && id < market.hotProfiles.size()) {
			ItemClickListener.openDetail(market, market.hotProfiles.get((int) id));
		}
	}
}
