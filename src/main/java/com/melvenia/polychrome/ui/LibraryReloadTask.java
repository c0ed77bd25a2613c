package com.melvenia.polychrome.ui;

/** Loads PolyChromeLibraryActivity's first page again, after a deletion emptied its lists. */
class LibraryReloadTask extends LibraryPageLoader {

	LibraryReloadTask(PolyChromeLibraryActivity activity) {
		super(activity, 0, activity.pageSize);
	}
}
