package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.polychrome.common.widget.DialogTypeEnum;
import com.melvenia.util.AppConfig;
import com.melvenia.util.PathUtil;

import java.io.File;

/**
 * The clicks of the settings screen (PersonInformationSetActivity) and of the profile screens
 * (ManagePersonSettingActivity; ManageSettingActivity through ManageClickListener).
 */
class SettingClickListener implements View.OnClickListener {

	private PersonInformationSetActivity setActivity;

	private ManagePersonSettingActivity personActivity;

	private ManageSettingActivity manageActivity;

	SettingClickListener(PersonInformationSetActivity activity) {
		setActivity = activity;
	}

	SettingClickListener(ManagePersonSettingActivity activity) {
		personActivity = activity;
	}

	SettingClickListener(ManageSettingActivity activity) {
		manageActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (setActivity != null) {
			onSettingClick(setActivity, v.getId());
		} else {
			onProfileClick(v.getId());
		}
	}

	/** Gender, the avatar grid, back, and saving the profile. */
	private void onProfileClick(int id) {
		boolean person = personActivity != null;
		Activity activity = person ? personActivity : manageActivity;
		View avatarLayout = person ? personActivity.avatarLayout : manageActivity.avatarLayout;
		if (id == R.id.setting_male || id == R.id.setting_female || id == R.id.setting_ungender) {
			String gender = id == R.id.setting_male ? "0" : id == R.id.setting_female ? "1" : "2";
			if (person) {
				personActivity.gender = gender;
				ManagePersonSettingActivity.showGender(personActivity, gender);
			} else {
				manageActivity.gender = gender;
				ManageSettingActivity.updateGenderViews(manageActivity, gender);
			}
		} else if (id == R.id.manage_setting_avatar) {
			avatarLayout.setVisibility(View.VISIBLE);
		} else if (id == R.id.avatar_close_id || id == R.id.avatar_relative_layout) {
			avatarLayout.setVisibility(View.GONE);
		} else if (id == R.id.manage_setting_back_id) {
			activity.finish();
		} else if (id == R.id.manage_setting_confirm_id) {
			if (person) {
				personActivity.nickname = personActivity.nicknameEdit.getText().toString();
				personActivity.signature = personActivity.signatureEdit.getText().toString();
				personActivity.showLoading();
				ManagePersonSettingActivity.startProfileUpdate(personActivity);
			} else {
				manageActivity.nickname = manageActivity.nicknameEdit.getText().toString();
				manageActivity.signature = manageActivity.signatureEdit.getText().toString();
				manageActivity.showLoading();
				ManageSettingActivity.startSubmitTask(manageActivity);
			}
		}
	}

	/** The settings list: its screens, switches, the update check and its download, cache, login. */
	private static void onSettingClick(final PersonInformationSetActivity activity, int id) {
		switch (id) {
		case R.id.mange_friend:
			activity.startActivity(new Intent(activity, PolyChromeFriendsActivity.class));
			break;
		case R.id.mange_set_id:
			activity.startActivity(new Intent(activity, ManagePersonSettingActivity.class));
			break;
		case R.id.mange_answer__mode_id:
			// the answer mode screen answers request 100 with the chosen mode's name
			activity.startActivityForResult(new Intent(activity, AnswerModeActivity.class), 100);
			break;
		case R.id.mange_detail_id:
			activity.startActivity(new Intent(activity, ManageDitailActivity.class));
			break;
		case R.id.mange_update__mode_id:
			activity.startActivity(new Intent(activity, ManageUpdate.class));
			break;
		case R.id.mange_about_id:
			activity.startActivity(new Intent(activity, AboutActivity.class));
			break;
		case R.id.mange_guide_id:
			activity.startActivity(new Intent(activity, GuideViewpager.class));
			break;
		case R.id.mange_back_id:
			activity.finish();
			break;
		case R.id.show_on_off:
			AppConfig.setShowEnabled(PersonInformationSetActivity.toggleSwitch(activity.showSwitch, AppConfig.isShowEnabled()));
			break;
		case R.id.manage_contract_on_off:
			AppConfig.setContractShowEnabled(PersonInformationSetActivity.toggleSwitch(activity.contractSwitch,
					AppConfig.isContractShowEnabled()));
			break;
		case R.id.auto_login_radio:
			AppConfig.setAutoLogin(PersonInformationSetActivity.toggleSwitch(activity.autoLoginSwitch, AppConfig.isAutoLogin()));
			AppConfig.save();
			break;
		case R.id.mange_update_id:
			if (!activity.isChecking) {
				activity.isChecking = true;
				activity.canGoBack = false;
				activity.dialogImageLayout.setVisibility(View.VISIBLE);
				activity.dialogContentLayout.setVisibility(View.GONE);
				activity.windowManager.addView(activity.updateDialogView);
				activity.updateProgressAnimation.start();
				new Thread(activity.checkUpdateTask).start();
			}
			break;
		case R.id.update_btn_sure:
			activity.windowManager.removeView(activity.updateDialogView);
			if (activity.updateUrl != null && !activity.updateUrl.equals("")) {
				// the package keeps the name the address ends with, in the download folder
				activity.pendingFileName = new File(activity.updateUrl.substring(activity.updateUrl.lastIndexOf('=') + 1)).getName();
				activity.pendingPath = PathUtil.getRootPath() + "CXDM";
				File dir = new File(activity.pendingPath);
				dir.mkdirs();
				PersonInformationSetActivity.startDownload(activity, activity.updateUrl, activity.pendingFileName, dir);
			}
			break;
		case R.id.update_btn_cancel:
			activity.windowManager.removeView(activity.updateDialogView);
			activity.isChecking = false;
			AppConfig.setUpdateDialogShowing(false);
			if (activity.updateOptional != null && !activity.updateOptional.equals("true")) {
				// an update that is not optional: the old version can't be used any more
				com.melvenia.polychrome.config.ActivityStack.getInstance().finishAll();
			}
			activity.canGoBack = true;
			break;
		case R.id.manage_clear_id:
			activity.dialog = new CommonDialog(activity, activity.getString(R.string.main_system_to_remind_title),
					DialogTypeEnum.TIP, activity.getString(R.string.be_sure_to_clean_cache),
					activity.getString(R.string.main_sure), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.dialog.hideDialog();
							PersonInformationSetActivity.startClearCache(activity);
						}
					}, activity.getString(R.string.polychrome_friends_invite_cancel), null);
			activity.dialog.showDialog();
			break;
		case R.id.manage_cancel_id:
			if (AppConfig.isLogin()) {
				AppConfig.setLogin(false);
				AppConfig.save();
				activity.logoutButton.setText("登录");
			} else {
				PersonInformationSetActivity.startLogin(activity);
			}
			break;
		default:
			break;
		}
	}
}
