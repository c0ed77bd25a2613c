package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.Toast;

import com.melvenia.control.bean.CRSProfile;

/**
 * CollectionPolyChromeActivity's buttons: back, delete (the delete list over the plain one, every
 * check cleared), cancel, select all, confirm (deletes the checked items behind the progress
 * panel), the tip's button to the catalogue, and the refresh panel (loads the first page again).
 */
class ActionClickListener implements View.OnClickListener {

	private final CollectionPolyChromeActivity activity;

	ActionClickListener(CollectionPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.polychrome_back_btn:
			activity.finish();
			break;
		case R.id.polychrome_del_btn:
			setAllChecked(false);
			showDeleteList(activity, true);
			break;
		case R.id.polychrome_del_cancel_btn:
			showDeleteList(activity, false);
			break;
		case R.id.polychrome_library_all_check_layout:
			setAllChecked(!activity.allCheckBox.isChecked());
			break;
		case R.id.polychrome_del_sure_btn:
			if (activity.checkedProfiles.isEmpty()) {
				Toast.makeText(activity, R.string.older_select_to_delete, Toast.LENGTH_SHORT).show();
			} else {
				activity.progressLayout.setVisibility(View.VISIBLE);
				CollectionPolyChromeActivity.startDeleteTask(activity);
			}
			break;
		case R.id.gotochrome:
			LibraryClickListener.openCatalogue(activity);
			break;
		case R.id.refresh_loading_layout:
			activity.refreshLayout.setVisibility(View.GONE);
			activity.showLoading();
			activity.loadProfiles(activity.pageIndex, activity.pageSize);
			break;
		}
	}

	private void setAllChecked(boolean checked) {
		for (CRSProfile profile : activity.profiles) {
			profile.setCheck(checked);
		}
		activity.refreshCheckState();
	}

	/** Shows or hides the delete list (over the plain one) with its select-all bar and confirm button. */
	static void showDeleteList(CollectionPolyChromeActivity activity, boolean delete) {
		activity.libraryDelListView.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.allCheckLayout.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.findViewById(R.id.polychrome_del_sure_btn).setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.delCancelButton.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.delButton.setVisibility(delete || activity.profiles.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
