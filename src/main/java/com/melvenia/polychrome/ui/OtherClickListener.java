package com.melvenia.polychrome.ui;

import android.view.View;

import java.util.ArrayList;

import com.melvenia.control.bean.MySettingsCRS;

/**
 * PersonCallOtherActivity's buttons: refresh; edit opens the delete list, cancel closes it, delete
 * removes the chosen items on the server.
 */
class OtherClickListener implements View.OnClickListener {

	private final PersonCallOtherActivity activity;

	OtherClickListener(PersonCallOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			activity.showState(R.id.polychrome_progress_bar_layout);
			activity.loadFromNetwork();
			break;
		case R.id.other_edit_btn:
			for (MySettingsCRS setting : activity.allSettings) {
				setting.getCrsProfile().setCheck(false);
			}
			activity.updateSelection();
			activity.showState(R.id.delete_other_layout);
			break;
		case R.id.delete_other_cancel:
			activity.showState(R.id.read_other_layout);
			break;
		case R.id.delete_other_delete:
			activity.showSettingProgress();
			final ArrayList<MySettingsCRS> selected = new ArrayList<MySettingsCRS>(activity.selectedList);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						activity.settingsService.deleteMySettings(selected);
						activity.handler.sendEmptyMessage(OtherHandler.DELETED);
					} catch (Exception e) {
						activity.handler.sendMessage(activity.handler.obtainMessage(OtherHandler.DELETE_FAILED, e.getMessage()));
					}
				}
			}).start();
			break;
		default:
			break;
		}
	}
}
