package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.melvenia.control.bean.CRSProfile;

import java.util.ArrayList;

/**
 * CollectionPolyChromeActivity's UI thread end of its loads and deletions. A loaded page is shown
 * with the delete button; a failed first page offers the refresh panel (a later page lets the
 * list footer retry). The first page's list is the one the screen's adapters keep, so a deletion
 * takes the deleted items out of it and out of the screen's profiles, and leaves the delete list.
 */
class LoadingHandler extends Handler {

	static final int PAGE_LOADED = 1;
	static final int PAGE_FAILED = 2;
	static final int DELETED = 3;
	static final int DELETE_FAILED = 4;

	private final CollectionPolyChromeActivity activity;
	/** The list the adapters were built on; null until the first page shows. */
	private ArrayList<CRSProfile> shown;

	LoadingHandler(CollectionPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PAGE_LOADED:
			if (shown == null) {
				shown = activity.loadedProfiles;
			}
			CollectionPolyChromeActivity.showEditableProfiles(activity);
			activity.hideLoading();
			break;
		case PAGE_FAILED:
			activity.hideLoading();
			if (shown == null) {
				activity.refreshLayout.setVisibility(View.VISIBLE);
			} else {
				activity.libraryListView.handleFailure();
				activity.libraryDelListView.handleFailure();
			}
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case DELETED:
			ArrayList<CRSProfile> deleted = (ArrayList<CRSProfile>) msg.obj;
			activity.progressLayout.setVisibility(View.GONE);
			shown.removeAll(deleted);
			activity.profiles.removeAll(deleted);
			activity.loadedProfiles = new ArrayList<CRSProfile>();
			ActionClickListener.showDeleteList(activity, false);
			CollectionPolyChromeActivity.showEditableProfiles(activity);
			Toast.makeText(activity, R.string.person_center_del_suc, Toast.LENGTH_SHORT).show();
			break;
		case DELETE_FAILED:
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
