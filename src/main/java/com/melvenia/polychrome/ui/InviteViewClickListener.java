package com.melvenia.polychrome.ui;

import android.view.View;

import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.polychrome.common.widget.DialogTypeEnum;
import com.melvenia.util.AppConfig;

/**
 * PolyChromeInviteFriendsActivity's buttons: back; confirm sends the invitation (statu 1, after
 * the user agrees), adds the chosen friends (2) or deletes them (3); clear search; choose all.
 */
class InviteViewClickListener implements View.OnClickListener {

	private final PolyChromeInviteFriendsActivity activity;

	InviteViewClickListener(PolyChromeInviteFriendsActivity activity) {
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
				AppConfig.showToast(activity.getString(R.string.polychrome_friends_invite_null_contract));
			} else if (activity.status.equals("1")) {
				activity.dialog = new CommonDialog(activity, activity.getString(R.string.main_system_to_remind_title),
						DialogTypeEnum.TIP, activity.getString(R.string.polychrome_friends_invite_title),
						activity.getString(R.string.polychrome_friends_invite_sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								activity.dialog.hideDialog();
								PolyChromeInviteFriendsActivity.sendInviteSms(activity);
								activity.finish();
							}
						}, activity.getString(R.string.polychrome_friends_invite_cancel), null);
				activity.dialog.showDialog();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (activity.status.equals("2")) {
							PolyChromeInviteFriendsActivity.addSelectedFriends(activity);
						} else {
							PolyChromeInviteFriendsActivity.deleteSelectedFriends(activity);
						}
					}
				}).start();
			}
			break;
		case R.id.friends_search_del_invite:
			activity.searchEditText.setText("");
			break;
		case R.id.polychrome_friends_all_check_layout:
			boolean all = !activity.selectAllCheckBox.isChecked();
			activity.selectAllCheckBox.setChecked(all);
			for (int i = 0; i < activity.contactList.size(); i++) {
				activity.contactList.get(i).setIsCheck(all);
			}
			activity.handler.sendEmptyMessage(InviteHandler2.CHECKED);
			break;
		default:
			break;
		}
	}
}
