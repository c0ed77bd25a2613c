package com.melvenia.polychrome.ui;

/**
 * Told the page that ImageScrollView has scrolled to; PageControlView shows it as its lit dot.
 */
public interface OnPageChangedListener {

	void setCurrentPage(int page);
}
