package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/**
 * PolychromeShowObjectActivity's buttons: confirm returns the chosen contacts' ids and names
 * (result 1: phone_list, phone_name_list); back; search; choose all.
 */
class ShowObjectClickListener implements View.OnClickListener {

	/** The result the content screen's contact picker waits for. */
	static final int RESULT_CHOSEN = 1;

	private final PolychromeShowObjectActivity activity;

	ShowObjectClickListener(PolychromeShowObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.polychrome_show_object_sure_btn:
			Intent data = new Intent();
			data.putStringArrayListExtra("phone_list", activity.selectedIds);
			data.putStringArrayListExtra("phone_name_list", activity.selectedNames);
			activity.setResult(RESULT_CHOSEN, data);
			activity.finish();
			break;
		case R.id.polychrome_show_object_back_btn:
			activity.finish();
			break;
		case R.id.polychrome_show_object_search_imageview:
			activity.searchContacts(((EditText) activity.findViewById(R.id.polychrome_show_object_search_edittext))
					.getText().toString());
			break;
		case R.id.polychrome_show_object_all_check_layout:
			boolean all = !activity.allCheckBox.isChecked();
			for (int i = 0; i < activity.contacts.size(); i++) {
				activity.contacts.get(i).setIsCheck(all);
			}
			activity.handler.sendEmptyMessage(ShowObjectHandler.CHECKED);
			break;
		default:
			break;
		}
	}
}
