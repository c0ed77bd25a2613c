package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvenia.control.bean.MyDIYCRS;

/**
 * DIYLibraryActivity's buttons: back, delete (the delete list with every check cleared), cancel,
 * select all, confirm (deletes the checked items behind the progress panel), the tip's button to
 * making a DIY item, and the refresh panel (loads the first page again).
 */
class ActionClickListener2 implements View.OnClickListener {

	private final DIYLibraryActivity activity;

	ActionClickListener2(DIYLibraryActivity activity) {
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
			setAllChecked(!activity.selectAllCheckBox.isChecked());
			break;
		case R.id.polychrome_del_sure_btn:
			if (activity.selectedItems.isEmpty()) {
				Toast.makeText(activity, R.string.older_select_to_delete, Toast.LENGTH_SHORT).show();
			} else {
				activity.settingProgressLayout.setVisibility(View.VISIBLE);
				DIYLibraryActivity.deleteSelected(activity);
			}
			break;
		case R.id.gotochrome:
			activity.startActivity(new Intent(activity, PolyChromeDIYAcitivity.class));
			break;
		case R.id.refresh_loading_layout:
			activity.refreshLoadingLayout.setVisibility(View.GONE);
			activity.showLoading();
			activity.loadPage(activity.pageNo, activity.pageSize);
			break;
		}
	}

	private void setAllChecked(boolean checked) {
		for (MyDIYCRS diy : activity.allItems) {
			diy.getCrsProfile().setCheck(checked);
		}
		activity.updateSelection();
	}

	/** Shows or hides the delete list (over the plain one) with its select-all bar and confirm button. */
	static void showDeleteList(DIYLibraryActivity activity, boolean delete) {
		activity.deleteListView.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.selectAllLayout.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.findViewById(R.id.polychrome_del_sure_btn).setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.deleteCancelButton.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.deleteButton.setVisibility(delete || activity.allItems.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
