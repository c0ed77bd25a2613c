package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * PolyChromeLibraryActivity's UI thread end of its loads and deletions: a loaded page is shown, a
 * failed first page offers the refresh panel (a later page lets the list footer retry), a
 * deletion leaves the delete list and reloads from the start, and arriving thumbnails redraw the
 * rows. Failures show the screen's tipText.
 */
class LibraryHandler extends Handler {

	static final int PAGE_LOADED = 1;
	static final int PAGE_FAILED = 2;
	static final int DELETED = 3;
	static final int DELETE_FAILED = 4;
	static final int ICONS_LOADED = 5;

	private final PolyChromeLibraryActivity activity;

	LibraryHandler(PolyChromeLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PAGE_LOADED:
			PolyChromeLibraryActivity.onPageLoaded(activity);
			break;
		case PAGE_FAILED:
			activity.hideLoading();
			if (activity.libraryAdapter == null) {
				activity.refreshLoadingLayout.setVisibility(View.VISIBLE);
			} else {
				activity.libraryListView.handleFailure();
				activity.deleteListView.handleFailure();
			}
			Toast.makeText(activity, activity.tipText, Toast.LENGTH_SHORT).show();
			break;
		case DELETED:
			activity.settingProgressLayout.setVisibility(View.GONE);
			LibraryClickListener.showDeleteList(activity, false);
			activity.paidList.clear();
			activity.checkedList.clear();
			activity.libraryAdapter = null;
			activity.deleteAdapter = null;
			activity.libraryListView.resetParam();
			activity.deleteListView.resetParam();
			activity.showLoading();
			PolyChromeLibraryActivity.reloadLibrary(activity);
			break;
		case DELETE_FAILED:
			activity.settingProgressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, activity.tipText, Toast.LENGTH_SHORT).show();
			break;
		case ICONS_LOADED:
			if (activity.libraryAdapter != null && activity.deleteAdapter != null) {
				activity.libraryAdapter.notifyDataSetChanged();
				activity.deleteAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
