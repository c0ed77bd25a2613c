package com.melvenia.polychrome.ui;

import android.view.View;

import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.polychrome.common.widget.DialogTypeEnum;
import com.melvenia.util.AppConfig;

/**
 * InviteFriendsActivity's buttons: back; confirm sends the invitation to the chosen contacts once
 * the user agrees; clear search; choose all.
 */
class InviteClickListener implements View.OnClickListener {

	private final InviteFriendsActivity activity;

	InviteClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.polychrome_friends_invite_back_btn:
			activity.finish();
			break;
		case R.id.polychrome_friends_invite_sure_btn:
			if (activity.selectedIndexes.isEmpty()) {
				AppConfig.showMessage(activity.getString(R.string.polychrome_friends_invite_null_contract));
				break;
			}
			activity.dialog = new CommonDialog(activity, activity.getString(R.string.main_system_to_remind_title),
					DialogTypeEnum.TIP, activity.getString(R.string.polychrome_friends_invite_title),
					activity.getString(R.string.polychrome_friends_invite_sure), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.dialog.hideDialog();
							InviteFriendsActivity.sendInviteSms(activity);
							activity.finish();
						}
					}, activity.getString(R.string.polychrome_friends_invite_cancel), null);
			activity.dialog.showDialog();
			break;
		case R.id.friends_search_del_invite:
			activity.searchEditText.setText("");
			break;
		case R.id.polychrome_friends_all_check_layout:
			boolean all = !activity.selectAllCheckBox.isChecked();
			activity.selectAllCheckBox.setChecked(all);
			for (int i = 0; i < activity.contacts.size(); i++) {
				activity.contacts.get(i).setIsCheck(all);
			}
			activity.handler.sendEmptyMessage(InviteHandler.CHECKED);
			break;
		default:
			break;
		}
	}
}
