package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.melvenia.util.AppConfig;

import java.util.Map;

/**
 * The profile screens' (ManagePersonSettingActivity, ManageSettingActivity) main-thread side:
 * 4 shows the fetched profile, 5, 6 and 7 the stored nickname, gender and signature, 8 the stored
 * avatar; 3 ends the loading, 1 and 2 end a save.
 */
class ProfileHandler extends Handler {

	static final int PROFILE_SAVED = 1;
	static final int PROFILE_SAVE_FAILED = 2;
	static final int PROFILE_DONE = 3;

	private ManagePersonSettingActivity personActivity;

	private ManageSettingActivity manageActivity;

	ProfileHandler(ManagePersonSettingActivity activity) {
		personActivity = activity;
	}

	ProfileHandler(ManageSettingActivity activity) {
		manageActivity = activity;
	}

	/** Shows the grid's avatar number index, the one the grid lists at that place. */
	static void showAvatar(GridView grid, ImageView view, int index) {
		if (grid.getAdapter() != null && index >= 0 && index < grid.getAdapter().getCount()) {
			view.setBackgroundResource((Integer) ((Map<?, ?>) grid.getAdapter().getItem(index)).get("ItemImage"));
		}
	}

	@Override
	public void handleMessage(Message msg) {
		boolean person = personActivity != null;
		android.app.Activity activity = person ? personActivity : manageActivity;
		EditText nicknameEdit = person ? personActivity.nicknameEdit : manageActivity.nicknameEdit;
		EditText signatureEdit = person ? personActivity.signatureEdit : manageActivity.signatureEdit;
		switch (msg.what) {
		case ManagePersonSettingActivity.PROFILE_LOADED:
			nicknameEdit.setText(person ? personActivity.nickname : manageActivity.nickname);
			signatureEdit.setText(person ? personActivity.signature : manageActivity.signature);
			showGender();
			break;
		case ManagePersonSettingActivity.PROFILE_NICKNAME:
			nicknameEdit.setText(person ? personActivity.nickname : manageActivity.nickname);
			break;
		case ManagePersonSettingActivity.PROFILE_GENDER:
			showGender();
			break;
		case ManagePersonSettingActivity.PROFILE_SIGN:
			signatureEdit.setText(person ? personActivity.signature : manageActivity.signature);
			break;
		case ManagePersonSettingActivity.PROFILE_AVATAR:
			if (person) {
				showAvatar(personActivity.avatarGridView, personActivity.avatarImage, personActivity.avatarIndex);
			} else {
				showAvatar(manageActivity.avatarGridView, manageActivity.avatarView, manageActivity.avatarIndex);
			}
			break;
		case PROFILE_DONE:
			hideLoading();
			break;
		case PROFILE_SAVED:
			hideLoading();
			AppConfig.showMessage(activity.getString(R.string.manage_profile_saved));
			activity.finish();
			break;
		case PROFILE_SAVE_FAILED:
			hideLoading();
			AppConfig.showMessage(msg.obj != null ? msg.obj : activity.getString(R.string.manage_profile_save_failed));
			break;
		default:
			break;
		}
	}

	private void showGender() {
		if (personActivity != null) {
			ManagePersonSettingActivity.showGender(personActivity, personActivity.gender);
		} else {
			ManageSettingActivity.updateGenderViews(manageActivity, manageActivity.gender);
		}
	}

	private void hideLoading() {
		if (personActivity != null) {
			ManagePersonSettingActivity.hideLoading(personActivity);
		} else {
			ManageSettingActivity.hideLoading(manageActivity);
		}
	}
}
