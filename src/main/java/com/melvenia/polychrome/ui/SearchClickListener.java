package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvenia.util.AppConfig;

/**
 * The search screens' buttons (GallerySearchActivity, PolyChromeSearchActivity): clear empties
 * the box, search looks for the words typed (an empty box only says so), back leaves the results
 * for the hot words, or the screen.
 */
class SearchClickListener implements View.OnClickListener {

	private GallerySearchActivity gallery;
	private PolyChromeSearchActivity poly;

	SearchClickListener(GallerySearchActivity activity) {
		this.gallery = activity;
	}

	SearchClickListener(PolyChromeSearchActivity activity) {
		this.poly = activity;
	}

	@Override
	public void onClick(View v) {
		Activity activity = gallery != null ? gallery : poly;
		EditText box = gallery != null ? gallery.searchText : poly.searchEdit;
		int id = v.getId();
		if (id == R.id.search_clear) {
			box.setText("");
		} else if (id == R.id.search_button_id) {
			String words = box.getText().toString().trim();
			if (words.length() == 0) {
				AppConfig.showToast(activity.getString(R.string.older_search_empty));
				return;
			}
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(box.getWindowToken(), 0);
			search(words);
		} else if (id == R.id.polychrome_search_back_btn) {
			View list = gallery != null ? gallery.searchListLayout : poly.listLayout;
			if (list.getVisibility() == View.VISIBLE) {
				list.setVisibility(View.GONE);
				(gallery != null ? gallery.keywordContainer : poly.keywordLayout).setVisibility(View.VISIBLE);
			} else {
				activity.finish();
			}
		}
	}

	/** Starts a search for the words, unless one is still loading. */
	void search(String words) {
		if (gallery != null) {
			if (gallery.searchEnabled) {
				gallery.searchEnabled = false;
				gallery.keyword = words;
				gallery.showLoading();
				GallerySearchActivity.restartSearch(gallery);
			}
		} else if (poly.submitEnabled) {
			poly.submitEnabled = false;
			poly.query = words;
			poly.showProgress();
			PolyChromeSearchActivity.startSearch(poly);
		}
	}
}
