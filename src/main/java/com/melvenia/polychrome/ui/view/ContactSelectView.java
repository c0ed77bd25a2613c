/*
 * Lets the user pick contacts from a searchable, checkable list, then either writes them straight
 * to a black or white list or, after a confirm dialog, hands them to the callback on a worker
 * thread. initData asks the callback for code 9 to load contacts. onResult with code 1 stores the
 * list and posts message 1, which builds the adapter and the alphabet bar. Row clicks and
 * select-all flip each ContactInfo's check flag, then message 2 makes refreshCheckState rebuild
 * checkedPositions, which the confirm button reads.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.UserContent;
import com.melvenia.control.biz.BlackWhiteBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.BlackrecordActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.ContactListAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectView extends ActivityView implements
		android.widget.AbsListView.OnScrollListener {
	/** 数据源 **/
	private ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();;
	private QuickAlphabeticBar alphabeticBar;
	/** 确认按钮 **/
	Button confirmButton;
	/** 快速搜索组 **/
	private EditText searchEditText;
	private ImageView searchDeleteView;
	/** 展示View **/
	private ListView contactListView;
	private ContactListAdapter contactAdapter;
	private CheckBox selectAllCheckBox;
	private LinearLayout selectAllLayout;
	private TextView choiceTextView;
	/**
	 * Indexes into contacts of the checked rows, rebuilt from the contacts' flags by
	 * refreshCheckState, so they only match the current contacts list.
	 */
	private List<Integer> checkedPositions = new ArrayList<Integer>();
	/** 联系人分类 **/
	private String contactType = "1";

	/**
	 * Replaced by a new dialog on each confirm press; both dialog listeners dismiss whichever
	 * dialog is stored here.
	 */
	MessageDialog confirmDialog = null;
	ContactsBiz contactsBiz = null;

	public ContactSelectView(Context activity, ResultCallback callback) {
		super(activity, callback);
	}

	@Override
	protected void initData() {
		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
		searchDeleteView = (ImageView) findViewById(R.id.friends_search_del_invite);
		searchEditText = (EditText) findViewById(R.id.polychrome_friends_search_edittext_invite);
		contactListView = (ListView) findViewById(R.id.polychrome_friends_invite_listview);
		choiceTextView = (TextView) findViewById(R.id.polychrome_friends_invite_choice_textview);
		selectAllCheckBox = (CheckBox) findViewById(R.id.polychrome_friends_all_checkbox);
		selectAllLayout = (LinearLayout) findViewById(R.id.polychrome_friends_all_check_layout);

		String searchStr = searchEditText.getText().toString();

		// 显示加载中，并检索联系人
		uiHandler.sendEmptyMessage(6);
		// Message 6 shows the loading tip first, and message 7 hides it once message 1 has built
		// the list. Passing null here asks for the full list, while the search watcher passes the
		// typed text.
		callback.onResult(9, null);
	}

	@Override
	protected void initEvents() {
		searchEditText.addTextChangedListener(searchWatcher);
		contactListView.setOnItemClickListener(itemClickListener);
		selectAllLayout.setOnClickListener(clickListener);
		// confirmButton is not found in initData; it is assigned in createTitleView.
		confirmButton.setOnClickListener(clickListener);
		searchDeleteView.setOnClickListener(clickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.create_group_friends_layout;
	}

	/**
	 * Built without a Looper, so it handles messages on the thread that created this view. This
	 * lets the worker thread post message 8 safely. Any exception inside is caught and dropped,
	 * and false is always returned.
	 */
	Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				int resId = -1;
				switch (msg.what) {
				// 刷新选择状态
				case 2:
					contactAdapter.notifyDataSetChanged();
					refreshCheckState();
					break;
				// 显示加载中
				case 6:
					showLoading(R.string.loading_tip);
					break;
				// 加载结束
				case 7:
					hideLoading();
					break;
				// 联系人加载完成
				case 1:
					// The hint shows the total count, e.g. 120 loaded contacts fills the format
					// with 120.
					searchEditText.setHint(String.format(activity
							.getString(R.string.common_contact_tip),
							contacts.size()));
					// A new adapter is made on each load because onResult may have replaced
					// contacts with a different list object.
					contactAdapter = new ContactListAdapter(activity, contacts,
							alphabeticBar, true);
					contactListView.setAdapter(contactAdapter);

					TextView positionView = (TextView) findViewById(R.id.fast_position);
					alphabeticBar.setPositionView(positionView);
					alphabeticBar.setListView(contactListView);
					alphabeticBar.setHight(alphabeticBar.getHeight());
					refreshCheckState();
					// Hides the loading tip that initData or the search watcher showed with
					// message 6.
					uiHandler.sendEmptyMessage(7);
					break;
				// 推送黑名单添加成功
				case 4:
					resId = R.string.java_add_push_black_success;
					AppSettings.showError(activity.getString(resId));
					uiHandler.sendEmptyMessage(7);
					activity.finish();
					break;
				// 正在添加
				case 8:
					showGreyLoading(R.string.adding_tip);
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
			return false;
		}
	});

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// The click position is used directly as an index into contacts, which is the same
			// list the adapter was built over.
			ContactInfo contact = contacts.get(position);
			boolean check = !contact.getIsCheck();
			contact.setIsCheck(check);
			uiHandler.sendEmptyMessage(2);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 选中全部邀请好友
			case R.id.polychrome_friends_all_check_layout:
				// Toggles from the checkbox's current state: if unchecked, every contact is
				// checked; otherwise every contact is unchecked.
				if (!selectAllCheckBox.isChecked()) {
					selectAllCheckBox.setChecked(true);
					for (int index = 0; index < contacts.size(); index++) {
						contacts.get(index).setIsCheck(true);
					}
				} else {
					selectAllCheckBox.setChecked(false);
					for (int index = 0; index < contacts.size(); index++) {
						contacts.get(index).setIsCheck(false);
					}
				}
				uiHandler.sendEmptyMessage(2);
				break;
			case R.id.titleRightBtn:
				// checkedPositions reflects the last refreshCheckState, which runs after every
				// check change through message 2.
				if (checkedPositions.size() <= 0) {
					ToastUtil.showToast(activity,
							R.string.polychrome_friends_invite_null_contract);
				} else if (checkedPositions.size() > 50) {
					if (getBlackrecordActivity().entryFrom == 1) {
						ToastUtil
								.showToast(activity, activity
										.getString(R.string.blackrecord_view_toast_one));
					} else {
						ToastUtil
								.showToast(activity, activity
										.getString(R.string.blackrecord_view_toast_two));
					}
				} else {

					// 1：黑名单，2：白名单
					if (getBlackrecordActivity().entryFrom == 1
							|| getBlackrecordActivity().entryFrom == 2) {
						BlackWhiteBiz biz = new BlackWhiteBiz(activity);
						if (null != checkedPositions
								&& checkedPositions.size() > 0) {
							// 把联系人加入黑/白名单
							ArrayList<BlackWhite> entries = new ArrayList<BlackWhite>();
							for (int i = 0; i < checkedPositions.size(); i++) {
								ContactInfo info = contacts
										.get(checkedPositions.get(i));
								BlackWhite entry = new BlackWhite();
								entry.setMobile(info.contactnum);
								entry.setName(info.contactname);
								entries.add(entry);
							}
							// The insert time is logged in seconds, e.g. 1500 ms logs 1.5.
							long startTime = System.currentTimeMillis();
							boolean result = false;
							if (getBlackrecordActivity().entryFrom == 1) {
								result = biz.insertBlacks(entries);
							} else {
								result = biz.insertWhites(entries);
							}
							long endTime = System.currentTimeMillis();
							float seconds = (endTime - startTime) / (float) 1000;
							LogUtil.debug("cost:" + seconds);

							int resId = -1;
							if (getBlackrecordActivity().entryFrom == 1) {
								resId = result ? R.string.java_add_black_success
										: R.string.java_add_black_failuer;
								ToastUtil.showToast(activity,
										activity.getString(resId));
							} else {
								resId = result ? R.string.java_add_white_success
										: R.string.java_add_white_failuer;
								ToastUtil.showToast(activity,
										activity.getString(resId));
							}
							// On failure the screen stays open, so the user can try again.
							if (result) {
								activity.finish();
							}
						}
						break;
					} else {
						View.OnClickListener confirmListener = new View.OnClickListener() {
							public void onClick(android.view.View v) {

								// Building the list and calling the callback run off the click
								// thread. Message 8 shows the grey adding tip through uiHandler.
								Thread t = new Thread(new Runnable() {
									@Override
									public void run() {
										uiHandler
												.sendEmptyMessage(8);
										if (null != checkedPositions
												&& checkedPositions.size() > 0) {
											// Cleared before each fill so that a second confirm
											// does not repeat users from the first.
											selectedUsers.clear();
											for (int i = 0; i < checkedPositions
													.size(); i++) {
												ContactInfo info = contacts
														.get(checkedPositions
																.get(i));
												UserContent userContent = new UserContent();
												userContent
														.setUserMobile(info.contactnum);
												selectedUsers.add(userContent);
											}
											// Code 16 carries only the mobile number of each
											// chosen contact.
											callback.onResult(
													16,
													selectedUsers);
										}
									}
								});
								t.start();
								// Dismissed at once on the click thread while the worker thread is
								// still running.
								confirmDialog.dismiss();
							}
						};
						View.OnClickListener cancelListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						};
						confirmDialog = null;
						confirmDialog = new MessageDialog(
								activity,
								activity.getString(R.string.main_exit_sure),
								DialogType.TIP,
								activity.getString(R.string.blackrecord_view_message_one),
								activity.getString(R.string.polychrome_friends_invite_sure),
								confirmListener,
								activity.getString(R.string.polychrome_friends_invite_cancel),
								cancelListener);
						confirmDialog.show();
					}

				}
				break;
			case R.id.friends_search_del_invite:
				// Setting the text fires the search watcher, which reloads the full list and
				// clears select-all.
				searchEditText.setText("");
				if (selectAllCheckBox.isChecked()) {
					selectAllCheckBox.setChecked(false);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shared with the worker thread started from the confirm dialog.
	 */
	ArrayList<UserContent> selectedUsers = new ArrayList<UserContent>();

	TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// The delete icon is visible only while the search box holds text.
			if (s != null && !s.toString().equals("") && s.length() > 0) {
				searchDeleteView.setVisibility(View.VISIBLE);
			} else {
				searchDeleteView.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			uiHandler.sendEmptyMessage(6);
			// Every edit triggers a new search with the typed text; the result comes back as code
			// 1 and replaces contacts.
			callback.onResult(9, s.toString());
			// Select-all is cleared because the list is about to be replaced.
			if (selectAllCheckBox.isChecked()) {
				selectAllCheckBox.setChecked(false);
			}
		}
	};

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onResult(int resultCode, ResultUtil<?> result) {
		switch (resultCode) {
		// 联系人检索结果
		case 1:
			if (result != null && result.isSuccessed()) {
				// On failure contacts keeps its earlier list, but message 1 is still sent, so
				// loading ends and the adapter is rebuilt from the old data.
				contacts = (ArrayList<ContactInfo>) result.getAttachObj();
			}
			uiHandler.sendEmptyMessage(1);
			break;
		// 推送黑名单添加成功
		case 4:
			uiHandler.sendEmptyMessage(4);
			break;
		// 推送黑名单添加失败
		case 5:
			// A message from the result is preferred; otherwise a built-in failure string is
			// shown.
			if (null != result && !TextUtils.isEmpty(result.getResMsg())) {
				AppSettings.showError(result.getResMsg());
			} else {
				int resId = R.string.java_add_push_black_failuer;
				AppSettings.showError(activity.getString(resId));
			}
			// Only hides the loading tip; unlike success (message 4), the screen stays open.
			uiHandler.sendEmptyMessage(7);
			break;
		default:
			break;
		}
	}

	/**
	 * 创建标题栏
	 */
	@Override
	protected View createTitleView() {
		// The confirm button sits in the title bar and is given clickListener in initEvents.
		View view = createBackPressTitle(R.string.choice_contact);
		confirmButton = (Button) view.findViewById(R.id.titleRightBtn);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(R.string.choice_time_sure);
		return view;
	}

	/**
	 * The cast requires this view to be hosted by a BlackrecordActivity; entryFrom is read from
	 * it.
	 */
	private BlackrecordActivity getBlackrecordActivity() {
		return (BlackrecordActivity) (activity);
	}

	/**
	 * 刷新选择状态
	 */
	public void refreshCheckState() {
		// 先清理一次，在进行检索
		if (checkedPositions != null) {
			// Cleared first so the positions come only from the current flags.
			checkedPositions.clear();
		}
		// Collects the index of each checked contact, e.g. flags true, false, true give positions
		// 0 and 2.
		for (int index = 0; index < contacts.size(); index++) {
			if (contacts.get(index).getIsCheck()) {
				checkedPositions.add(index);
			} else if (checkedPositions != null
					&& checkedPositions.size() > 0
					&& checkedPositions.contains(index)) {
				checkedPositions.remove(index);
			}
		}

		// Select-all is checked only for a non-empty list whose contacts are all checked; an empty
		// list leaves it unchecked.
		if (checkedPositions != null && checkedPositions.size() != 0
				&& checkedPositions.size() == contacts.size()) {
			selectAllCheckBox.setChecked(true);
		} else {
			selectAllCheckBox.setChecked(false);
		}
		updateCountText();
	}

	private void updateCountText() {
		// Shows how many contacts are currently checked.
		choiceTextView.setText(String.format(
				activity.getString(R.string.group_select_account_contact),
				checkedPositions.size()));
	}
}
