package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.polychrome.ui.adapter.SettingsAdapter;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

/**
 * PersonCallOtherActivity's list: LOADED shows it (or the empty view), FAILED the refresh view;
 * DELETED loads it again, DELETE_FAILED tells why.
 */
class OtherHandler extends Handler {

	static final int LOADED = 0;
	static final int FAILED = 1;
	static final int DELETED = 2;
	static final int DELETE_FAILED = 3;

	private final PersonCallOtherActivity activity;

	OtherHandler(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADED:
			activity.allSettings = (ArrayList<MySettingsCRS>) msg.obj;
			activity.adapter = new SettingsAdapter(activity, activity.allSettings, false);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(activity.itemClickListener);
			activity.deleteAdapter = new SettingsAdapter(activity, activity.allSettings, true);
			activity.deleteListView.setAdapter(activity.deleteAdapter);
			activity.accountText.setText(String.format(activity.getString(R.string.person_call_other_count),
					activity.allSettings.size()));
			activity.deleteAccountText.setText(activity.accountText.getText());
			activity.updateSelection();
			activity.showState(activity.allSettings.isEmpty() ? R.id.other_empty_layout : R.id.read_other_layout);
			break;
		case FAILED:
			activity.showState(R.id.refresh_layout);
			break;
		case DELETED:
			activity.hideSettingProgress();
			activity.showState(R.id.polychrome_progress_bar_layout);
			activity.loadFromNetwork();
			break;
		case DELETE_FAILED:
			activity.hideSettingProgress();
			AppConfig.showMessage(msg.obj != null ? msg.obj : activity.getString(R.string.polychrome_del_fail));
			break;
		default:
			break;
		}
	}
}
