package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;

import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.util.AppConfig;

/**
 * PolyChromeSettingActivity's buttons: back; delete opens the delete list, cancel closes it, and
 * confirm removes the chosen items; the refresh views load a list again; "go to the library" asks
 * for a login first, then opens the main screen's recommend tab.
 */
class SettingsClickListener implements View.OnClickListener {

	private final PolyChromeSettingActivity activity;

	SettingsClickListener(PolyChromeSettingActivity activity) {
		this.activity = activity;
	}

	/** Back to the plain own list. */
	static void leaveDeleteMode(PolyChromeSettingActivity activity) {
		activity.deleteCancelButton.setVisibility(View.GONE);
		activity.deleteButton.setVisibility(View.VISIBLE);
		activity.allCheckLayout.setVisibility(View.GONE);
		activity.libraryDeleteList.setVisibility(View.GONE);
		activity.libraryList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.polychrome_back_btn:
			activity.finish();
			break;
		case R.id.polychrome_del_btn:
			for (MySettingsCRS setting : activity.mySettings) {
				setting.getCrsProfile().setCheck(false);
			}
			activity.updateCheckedState();
			activity.deleteButton.setVisibility(View.GONE);
			activity.deleteCancelButton.setVisibility(View.VISIBLE);
			activity.allCheckLayout.setVisibility(View.VISIBLE);
			activity.libraryList.setVisibility(View.GONE);
			activity.libraryDeleteList.setVisibility(View.VISIBLE);
			break;
		case R.id.polychrome_del_cancel_btn:
			leaveDeleteMode(activity);
			break;
		case R.id.polychrome_library_all_check_layout:
			boolean all = !activity.allCheckBox.isChecked();
			for (MySettingsCRS setting : activity.mySettings) {
				setting.getCrsProfile().setCheck(all);
			}
			activity.updateCheckedState();
			break;
		case R.id.polychrome_del_sure_btn:
			if (activity.selectedMySettings.isEmpty()) {
				AppConfig.showMessage(activity.getString(R.string.polychrome_setting_select_none));
			} else {
				activity.deleteProgressLayout.setVisibility(View.VISIBLE);
				PolyChromeSettingActivity.deleteSelected(activity);
			}
			break;
		case R.id.refresh_loading_layout:
			activity.showLibraryProgress();
			activity.loadLibrary(activity.mySettings.size(), activity.pageSize);
			break;
		case R.id.refresh_tomyself_loading_layout:
			activity.showMyProgress();
			activity.loadBuddySettings(activity.buddySettings.size(), activity.pageSize);
			break;
		case R.id.gotochrome:
		case R.id.gotochrome_other:
			if (!AppConfig.isLoggedIn()) {
				activity.startActivityForResult(new Intent(activity, LoginAndOpenActivity.class),
						v.getId() == R.id.gotochrome ? 263 : 275);
			} else {
				activity.sendBroadcast(new Intent("com.ycx.recbroad").putExtra("gototab", "recommend"));
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
