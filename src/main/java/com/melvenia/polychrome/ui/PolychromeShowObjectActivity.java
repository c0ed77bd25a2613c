/*
 * Lets the user pick contacts from a searchable, checkable list and shows how many are chosen.
 * onCreate reads the ids passed in the "showcontact_id" extra, binds the views and listeners,
 * shows the loading indicator and starts SearchContactsTask on a worker thread with a null key.
 * Text changes go to SearchTextWatcher3 and item taps go to ContactItemClickListener2.
 * updateCheckedState rebuilds the selected ids and names from each contact's check flag, then
 * refreshes the all-check box and the count text.
 */
package com.melvenia.polychrome.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.bean.poly.ShowInfo;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

public class PolychromeShowObjectActivity extends BaseActivity {

	// 确定按钮
	private Button confirmButton;
	// 返回按钮
	private Button backButton;
	// 全选Btn
	private LinearLayout allCheckLayout;
	// 搜索Btn
	private ImageView searchButton;
	// 搜索输入框
	private EditText searchEdit;
	// 全部CheckBox
	CheckBox allCheckBox;

	TextView choiceText;

	ListView contactList;
	com.melvenia.polychrome.ui.adapter.InviteAdapter contactAdapter;
	ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
	/**
	 * Kept in step with selectedNames, so the same index refers to the same contact;
	 * updateCheckedState rebuilds both.
	 */
	ArrayList<String> selectedIds = new ArrayList<String>();
	ArrayList<String> selectedNames = new ArrayList<String>();
	ContactsBiz contactsBiz = null;

	/**
	 * Ids passed in by the caller; stays the empty list when the extra is absent.
	 */
	ArrayList<String> showContactIds = new ArrayList<String>();
	ArrayList<ShowInfo> showInfos = null;

	ImageView loadingImage = null;

	AnimationDrawable loadingAnimation = null;
	LinearLayout progressLayout;
	ShowObjectHandler handler = new ShowObjectHandler(this);
	Runnable showProgressTask = new ShowObjectProgressTask(this);

	View.OnClickListener clickListener = new ShowObjectClickListener(this);

	TextWatcher textWatcher = new SearchTextWatcher3(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.polychrome_show_object_layout);
		contactsBiz = new ContactsBiz(this);
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		if (getIntent().getExtras()
				.getStringArrayList("showcontact_id") != null)
			showContactIds = getIntent().getExtras().getStringArrayList(
					"showcontact_id");
		if (showContactIds != null) {
			String log = "show object showcontactid==="
					+ showContactIds.size();
			AppConfig.debugLog();
		}
		confirmButton = (Button) this
				.findViewById(R.id.polychrome_show_object_sure_btn);
		backButton = (Button) this
				.findViewById(R.id.polychrome_show_object_back_btn);
		searchButton = (ImageView) this
				.findViewById(R.id.polychrome_show_object_search_imageview);
		searchEdit = (EditText) this
				.findViewById(R.id.polychrome_show_object_search_edittext);
		searchEdit.addTextChangedListener(textWatcher);
		allCheckBox = (CheckBox) this
				.findViewById(R.id.polychrome_show_object_all_checkbox);
		choiceText = (TextView) this
				.findViewById(R.id.polychrome_show_object_choice_textview);
		contactList = (ListView) this
				.findViewById(R.id.polychrome_show_object_listview);
		confirmButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		contactList.setOnItemClickListener(new ContactItemClickListener2(
				this));

		// 全选
		allCheckLayout = (LinearLayout) findViewById(R.id.polychrome_show_object_all_check_layout);
		// 全选监听事件
		allCheckLayout.setOnClickListener(clickListener);

		progressLayout = (LinearLayout) this
				.findViewById(R.id.polychrome_progress_bar_layout);
		loadingImage = (ImageView) findViewById(R.id.loading_imageview);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		showProgress();
		// The first load runs with a null key.
		searchContacts(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	final void searchContacts(String key) {
		// Each search starts its own thread.
		new Thread(new SearchContactsTask(this, key)).start();
	}

	final void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
		// Posts showProgressTask to run 100 ms after the layout becomes visible.
		handler.postDelayed(showProgressTask, 100);
	}

	static void hideProgress(PolychromeShowObjectActivity activity) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.loadingAnimation.stop();
	}

	// 刷新已选联系人及全选状态
	static void updateCheckedState(PolychromeShowObjectActivity activity) {
		activity.selectedIds.clear();
		activity.selectedNames.clear();
		for (int i = 0; i < activity.contacts.size(); i++) {
			if (activity.contacts.get(i).getIsCheck()) {
				activity.selectedIds.add(activity.contacts.get(i).contactid);
				activity.selectedNames.add(activity.contacts.get(i).contactname);
			}
		}
		// All-check needs at least one selection, so an empty contact list leaves the box
		// unchecked.
		if (activity.selectedIds.size() != 0
				&& activity.selectedIds.size() == activity.contacts.size()) {
			activity.allCheckBox.setChecked(true);
		} else {
			activity.allCheckBox.setChecked(false);
		}
		// Joins two formatted parts, the selected count and then the total, e.g. 3 chosen of 10
		// contacts passes 3 and then 10.
		activity.choiceText.setText(String.format(activity
				.getString(R.string.polychrome_friends_invite_choice_account),
				Integer.valueOf(activity.selectedIds.size()))
				+ String.format(activity
						.getString(R.string.polychrome_friends_invite_account),
						Integer.valueOf(activity.contacts.size())));
	}


}
