package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * The hot items' rows and posters (GalleryActivity, PolyChromeMarketActivity): opens the clicked
 * item's detail in the screen's version of it. The adapters give the item's place in the loaded
 * list as the id.
 */
class HotItemClickListener implements AdapterView.OnItemClickListener {

	private final GalleryActivity gallery;
	private final PolyChromeMarketActivity market;

	HotItemClickListener(GalleryActivity activity) {
		this.gallery = activity;
		this.market = null;
	}

	HotItemClickListener(PolyChromeMarketActivity activity) {
		this.gallery = null;
		this.market = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (gallery != null) {
			RecommendItemClickListener.openDetail(gallery, gallery.hotProfiles, id);
		} else if (id >= 0 && id < market.hotProfiles.size()) {
			ItemClickListener.openDetail(market, market.hotProfiles.get((int) id));
		}
	}
}
