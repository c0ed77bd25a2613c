package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.TextView;

/** A hot word tapped on a search screen: it goes into the box and is searched for. */
class KeywordClickListener implements View.OnClickListener {

	private final SearchClickListener search;
	private GallerySearchActivity gallery;
	private PolyChromeSearchActivity poly;

	KeywordClickListener(GallerySearchActivity activity) {
		this.gallery = activity;
		this.search = new SearchClickListener(activity);
	}

	KeywordClickListener(PolyChromeSearchActivity activity) {
		this.poly = activity;
		this.search = new SearchClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		String word = ((TextView) v).getText().toString();
		(gallery != null ? gallery.searchText : poly.searchEdit).setText(word);
		search.search(word);
	}
}
