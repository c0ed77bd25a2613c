package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

/**
 * PolyChromeSettingActivity's lists: a loaded page is shown, a failed load or delete tells why,
 * and a delete leaves the delete mode and loads the own list again.
 */
class SettingsHandler extends Handler {

	static final int LIBRARY_LOADED = 0;
	static final int LIBRARY_FAILED = 1;
	static final int BUDDY_LOADED = 2;
	static final int BUDDY_FAILED = 3;
	static final int DELETED = 4;
	static final int DELETE_FAILED = 5;

	private final PolyChromeSettingActivity activity;

	SettingsHandler(PolyChromeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LIBRARY_LOADED:
			PolyChromeSettingActivity.showMySettings(activity);
			break;
		case LIBRARY_FAILED:
			activity.hideLibraryProgress();
			if (activity.libraryList.getAdapter() != null) {
				activity.libraryList.handleFailure();
			}
			activity.libraryTipLayout.setVisibility(activity.mySettings.isEmpty() ? View.VISIBLE : View.GONE);
			showMessage(R.string.people_load_failed);
			break;
		case BUDDY_LOADED:
			PolyChromeSettingActivity.showBuddySettings(activity);
			break;
		case BUDDY_FAILED:
			activity.hideMyProgress();
			if (activity.buddySettingsList.getAdapter() != null) {
				activity.buddySettingsList.handleFailure();
			}
			activity.myTipLayout.setVisibility(activity.buddySettings.isEmpty() ? View.VISIBLE : View.GONE);
			showMessage(R.string.people_load_failed);
			break;
		case DELETED:
			activity.deleteProgressLayout.setVisibility(View.GONE);
			SettingsClickListener.leaveDeleteMode(activity);
			activity.showLibraryProgress();
			activity.libraryDeleteAdapter = null;
			activity.mySettings = new ArrayList<MySettingsCRS>();
			activity.newMySettings = new ArrayList<MySettingsCRS>();
			activity.loadLibrary(0, activity.pageSize);
			showMessage(R.string.polychrome_del_suc);
			break;
		case DELETE_FAILED:
			activity.deleteProgressLayout.setVisibility(View.GONE);
			showMessage(R.string.polychrome_del_fail);
			break;
		default:
			break;
		}
	}

	/** The server's message when it gave one, else the screen's own. */
	private void showMessage(int text) {
		AppConfig.showMessage(activity.messageText != null && !activity.messageText.equals("") ? activity.messageText
				: activity.getString(text));
		activity.messageText = null;
	}
}
