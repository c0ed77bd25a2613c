/*
 * Lets the user mark blacklist entries by tapping rows or a select-all row, filter them with a
 * search box, and delete the marked entries after a confirm dialog. Requests go out through
 * callback.onResult: code 9 with the search text (null at start) loads the list, and code 16 with
 * the chosen numbers deletes them. Replies come back in onResult, which only posts a message to
 * the handler, so adapter, toast and loading changes run on the handler's thread. The check flags
 * live on the BlacklistInfo items. updateCheckState rebuilds checkedPositions from those flags and
 * syncs the select-all box, so each change to a flag is followed by message 2 before the delete
 * path reads checkedPositions.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.control.bean.UserContent;
import com.melvenia.control.biz.BlacklistBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.BlacklistAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class BlacklistAdminView extends ActivityView implements
		AbsListView.OnScrollListener {

	public BlacklistAdminView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	/**
	 * Replaced as a whole by each successful code-1 result. Item clicks, select-all and delete all
	 * index into it by list position.
	 */
	private ArrayList<BlacklistInfo> blacklistItems = new ArrayList<BlacklistInfo>();
	/**
	 * Indices into blacklistItems of the checked rows. They are only valid for the current list,
	 * and message 1 rebuilds them right after a new list arrives.
	 */
	private List<Integer> checkedPositions = new ArrayList<Integer>();

	private EditText searchEditText;
	private TextView choiceTextView;
	ImageView searchClearButton;
	private ListView listView;
	private BlacklistAdapter adapter;
	private LinearLayout selectAllLayout;
	private CheckBox selectAllCheckBox;
	Button deleteButton;
	
	private String defaultFlag = "1";
	MessageDialog confirmDialog = null;
	BlacklistBiz blacklistBiz = null;
	/**
	 * Reused buffer: it is cleared and refilled on each confirmed delete before being passed with
	 * code 16.
	 */
	ArrayList<UserContent> selectedContents = new ArrayList<UserContent>();
	@Override
	protected void initData() {
		searchClearButton = (ImageView) findViewById(R.id.friends_search_del);
		searchClearButton.setVisibility(View.GONE);
		searchEditText = (EditText) findViewById(R.id.polychrome_friends_search_edittext_invite);
		searchEditText.addTextChangedListener(searchTextWatcher);
		listView = (ListView) findViewById(R.id.polychrome_friends_invite_listview);
		choiceTextView = (TextView) findViewById(R.id.polychrome_friends_invite_choice_textview);
		selectAllCheckBox = (CheckBox) findViewById(R.id.polychrome_friends_all_checkbox);
		selectAllLayout = (LinearLayout) findViewById(R.id.polychrome_friends_all_check_layout);
		// Shows the loading view and asks the owner for the full list, with no search text. The
		// data returns through onResult.
		handler.sendEmptyMessage(6);
		callback.onResult(9, null);
	}

	@Override
	protected void initEvents() {
		searchClearButton.setOnClickListener(this.clickListener);
		listView.setOnItemClickListener(itemClickListener);
		selectAllLayout.setOnClickListener(this.clickListener);
		// deleteButton is assigned only in createTitleView, so the title view must already exist
		// here or this line throws.
		deleteButton.setOnClickListener(this.clickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.blacklist_admin_layout;
	}

	@Override
	protected void onResult(int resultCode, ResultUtil<?> result) {
		// Code 1 stores the attached list only on success, but it posts message 1 either way. On
		// failure the old list is redrawn and loading is hidden.
		switch (resultCode) {
		case 1:
			if (result != null && result.isSuccessed()) {
				blacklistItems = (ArrayList<BlacklistInfo>) result.getAttachObj();
			}
			handler.sendEmptyMessage(1);
			break;
		case 4:
			handler.sendEmptyMessage(4);
			break;
		case 5:
			handler.sendEmptyMessage(5);
			break;
		case 7:
			handler.sendEmptyMessage(7);
			break;
		}
	}
	
	@Override
	protected View createTitleView() {
		View view = createBackPressTitle(R.string.black_list_title);
		deleteButton = (Button) view.findViewById(R.id.titleRightBtn);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setText(R.string.black_delete);
		return view;
	}
	
	/**
	 * Example: items checked, unchecked, checked give positions [0, 2]. Two is not three, so
	 * select-all is cleared. With all three checked, size 3 equals 3 and select-all is set. An
	 * empty list leaves no positions, and select-all is off.
	 */
	public void updateCheckState() {
		if (checkedPositions != null)
			checkedPositions.clear();
		for (int i = 0; i < blacklistItems.size(); i++) {
			if (blacklistItems.get(i).getIsCheck()) {
				checkedPositions.add(i);
			} else {
				if (checkedPositions != null && checkedPositions.size() > 0) {
					if (checkedPositions.contains(i)) {
						checkedPositions.remove(i);
					}
				}
			}
		}
		if (checkedPositions == null || checkedPositions.size() == 0) {
			selectAllCheckBox.setChecked(false);
		} else if (checkedPositions.size() == blacklistItems.size()) {
			selectAllCheckBox.setChecked(true);
		} else {
			selectAllCheckBox.setChecked(false);
		}
		// The hint shows the total item count through a format string, so it is refreshed whenever
		// the checks are recomputed.
		updateSearchHint();
	}
	
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			try {
				// Message codes: 1 rebuilds the adapter, 2 redraws after a check change, 4 and 5
				// toast the delete outcome, 6 and 7 show and hide loading, and 8 shows the grey
				// deleting indicator. Any exception in a case is swallowed, and false is returned.
				switch (message.what) {
				case 1:
					if (blacklistItems.size() <= 0) {
						blacklistItems = new ArrayList<BlacklistInfo>();
					}
					// A new adapter wraps the current list, so the flags set on items are what the
					// rows display.
					adapter = new BlacklistAdapter(activity, blacklistItems, true);
					listView.setAdapter(adapter);
					updateCheckState();
					// Hiding the loading view is queued as message 7 instead of being called
					// directly, so it runs after this rebuild finishes.
					handler.sendEmptyMessage(7);
					break;
				case 2:
					adapter.notifyDataSetChanged();// 设置选择后还原状态
					updateCheckState();
					break;
				case 4:
					AppSettings.showError(activity.getString(R.string.java_delete_black_success));
					break;
				case 5:
					AppSettings.showError(activity.getString(R.string.java_delete_black_failuer));
					handler.sendEmptyMessage(7);
					break;
				case 6:
					showLoading(R.string.loading_tip);
					break;
				case 7:
					hideLoading();
					break;
				case 8:
					showGreyLoading(R.string.deleting_loading);
					break;
				}
			} catch (Exception e) {
				// ignored
			}
			return false;
		}

	});
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		/*
		 * 列表选择	
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The clicked position indexes blacklistItems directly. This lines up because the
			// adapter was built on this same list.
			BlacklistInfo info = blacklistItems.get(position);
			info.setIsCheck(!info.getIsCheck());
			handler.sendEmptyMessage(2);
		}
	};
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.friends_search_del:
				searchEditText.setText("");
				break;
			case R.id.titleRightBtn:
				// With nothing checked, an error is shown and no dialog opens.
				if (checkedPositions.size() <= 0) {
					AppSettings.showError(activity.getString(R.string.polychrome_friends_invite_null_contract));
					return;
				}
				/*
				 * 点击确定后获取所有的选择联系人
				 */
				View.OnClickListener onSubmitClick = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The selection is turned into UserContent numbers on a worker thread.
						// Message 8 shows the deleting indicator, and code 16 hands the numbers to
						// the owner, whose outcome returns as code 4 or 5.
						new Thread(new Runnable() {
							public void run() {
								handler.sendEmptyMessage(8);
								if (checkedPositions != null
										&& checkedPositions.size() > 0) {
									selectedContents.clear();
									for (int i = 0; i < checkedPositions.size(); i++) {
										BlacklistInfo bi = blacklistItems
												.get(checkedPositions.get(i));
 
										UserContent uc = new UserContent();
										uc.setUserMobile(bi.getBlacklistnum());
										selectedContents.add(uc);
									}
									callback.onResult(16, selectedContents);
								}

							}
						}).start();
						// The dialog closes at once, without waiting for the worker thread.
						confirmDialog.dismiss();
					}
				};
				View.OnClickListener onCancelClick = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				};
				// A new dialog is built on each tap, so both click handlers dismiss the instance
				// that is showing.
				confirmDialog = null;
				confirmDialog = new MessageDialog(activity,
						activity.getString(R.string.main_exit_sure),
						DialogType.TIP, "确定要删除黑名单？",
						activity.getString(R.string.polychrome_friends_invite_sure), onSubmitClick, 
						activity.getString(R.string.polychrome_friends_invite_cancel), onCancelClick);

				confirmDialog.show();

				break;
			case R.id.polychrome_friends_all_check_layout: // 可点击全选或者取消全选
				// Toggles from the box's current state and sets every item's flag to match.
				// Message 2 then redraws the list and recomputes checkedPositions.
				if (!selectAllCheckBox.isChecked()) {
					selectAllCheckBox.setChecked(true);
					for (int i = 0; i < blacklistItems.size(); i++) {
						blacklistItems.get(i).setIsCheck(true);

					}
				} else {
					selectAllCheckBox.setChecked(false);
					for (int i = 0; i < blacklistItems.size(); i++) {
						blacklistItems.get(i).setIsCheck(false);
					}

				}

				handler.sendEmptyMessage(2);
				break;
			}
		}
	};

	TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// Each edit shows loading and sends the new text with code 9. Select-all is cleared
			// because the filtered list that comes back may differ.
			handler.sendEmptyMessage(6);
			callback.onResult(9, s.toString());
			if (selectAllCheckBox.isChecked())
				selectAllCheckBox.setChecked(false); // 搜索时取消全选

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear button shows only while the box has text, and tapping it empties the box,
			// which reloads through afterTextChanged.
			if (s.length() > 0) {
				searchClearButton.setVisibility(View.VISIBLE);
			} else {
				searchClearButton.setVisibility(View.GONE);
			}
		}
	};

	private void updateSearchHint() {
		searchEditText.setHint(String.format(
				activity.getString(R.string.common_contact_tip),
				blacklistItems.size()));
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 软键盘消失
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any change of scroll state hides the soft keyboard opened for the search box.
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}
}
