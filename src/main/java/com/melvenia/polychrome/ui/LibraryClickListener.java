package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvenia.control.bean.MyPaidCRS;

import java.util.ArrayList;

/**
 * PolyChromeLibraryActivity's buttons: back, delete (the delete list with every check cleared),
 * cancel, select all, confirm (deletes the checked items behind the progress panel), the tip's
 * button to the catalogue, and the refresh panel (loads the first page again).
 */
class LibraryClickListener implements View.OnClickListener {

	private final PolyChromeLibraryActivity activity;

	LibraryClickListener(PolyChromeLibraryActivity activity) {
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
			if (activity.checkedList.isEmpty()) {
				Toast.makeText(activity, R.string.older_select_to_delete, Toast.LENGTH_SHORT).show();
			} else {
				activity.settingProgressLayout.setVisibility(View.VISIBLE);
				PolyChromeLibraryActivity.deleteSelected(activity, new ArrayList<MyPaidCRS>(activity.checkedList));
			}
			break;
		case R.id.gotochrome:
			openCatalogue(activity);
			break;
		case R.id.refresh_loading_layout:
			activity.refreshLoadingLayout.setVisibility(View.GONE);
			activity.showLoading();
			activity.loadPage(activity.pageIndex, activity.pageSize);
			break;
		}
	}

	private void setAllChecked(boolean checked) {
		for (MyPaidCRS paid : activity.paidList) {
			paid.getCrsProfile().setCheck(checked);
		}
		activity.updateCheckState();
	}

	/** Shows or hides the delete list (over the plain one) with its select-all bar and confirm button. */
	static void showDeleteList(PolyChromeLibraryActivity activity, boolean delete) {
		activity.deleteListView.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.allCheckLayout.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.findViewById(R.id.polychrome_del_sure_btn).setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.deleteCancelButton.setVisibility(delete ? View.VISIBLE : View.GONE);
		activity.deleteButton.setVisibility(delete || activity.paidList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** The catalogue: the main screen on its recommend tab. */
	static void openCatalogue(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		Intent tab = new Intent("com.ycx.recbroad");
		tab.putExtra("gototab", "recommend");
		activity.sendBroadcast(tab);
	}
}
