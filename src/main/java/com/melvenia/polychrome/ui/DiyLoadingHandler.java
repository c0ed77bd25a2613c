package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * DIYLibraryActivity's UI thread end of its loads and deletions: a loaded page is shown, a failed
 * first page offers the refresh panel (a later page lets the list footer retry), a deletion
 * leaves the delete list and loads the first page again. Failures show the screen's pendingText.
 */
class DiyLoadingHandler extends Handler {

	static final int PAGE_LOADED = 1;
	static final int PAGE_FAILED = 2;
	static final int DELETED = 3;
	static final int DELETE_FAILED = 4;

	private final DIYLibraryActivity activity;

	DiyLoadingHandler(DIYLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PAGE_LOADED:
			DIYLibraryActivity.onDataLoaded(activity);
			break;
		case PAGE_FAILED:
			activity.hideLoading();
			if (activity.libraryAdapter == null) {
				activity.refreshLoadingLayout.setVisibility(View.VISIBLE);
			} else {
				activity.libraryListView.handleFailure();
				activity.deleteListView.handleFailure();
			}
			Toast.makeText(activity, activity.pendingText, Toast.LENGTH_SHORT).show();
			break;
		case DELETED:
			activity.settingProgressLayout.setVisibility(View.GONE);
			ActionClickListener2.showDeleteList(activity, false);
			activity.allItems.clear();
			activity.selectedItems.clear();
			activity.libraryAdapter = null;
			activity.deleteAdapter = null;
			activity.libraryListView.resetParam();
			activity.deleteListView.resetParam();
			activity.showLoading();
			activity.loadPage(0, activity.pageSize);
			break;
		case DELETE_FAILED:
			activity.settingProgressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, activity.pendingText, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
