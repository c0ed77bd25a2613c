/*
 * Lets the user pick contacts from a list filtered by the "statu" extra, then send them an SMS
 * invite, add them as friends or remove them. The status also picks the title. InviteLoadThread
 * loads the contacts on a new thread, and results return through handler. refreshSelection
 * rebuilds selectedIndexes from each contact's check flag and updates the count text.
 * sendInviteSms, deleteSelectedFriends and addSelectedFriends all read contactList through
 * selectedIndexes, so refreshSelection must run after checks change and before any of them, and
 * contactList must not be replaced in between.
 */
package com.melvenia.polychrome.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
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

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;
import com.melvenia.polychrome.ui.adapter.InviteAdapter;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public class PolyChromeInviteFriendsActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	ListView listView;

	InviteAdapter adapter;

	private Button backButton;

	private Button confirmButton;

	private TextView choiceTextView;

	CheckBox selectAllCheckBox;

	private LinearLayout selectAllLayout;

	ArrayList<ContactInfo> contactList = new ArrayList<ContactInfo>();

	/**
	 * Positions in contactList, in ascending order, rebuilt by refreshSelection.
	 */
	List<Integer> selectedIndexes = new ArrayList<Integer>();

	LinearLayout progressBarLayout;

	QuickAlphabeticBar fastScroller;

	EditText searchEditText;

	ImageView searchDeleteView;

	/**
	 * The default "1" is overwritten in onCreate from the extras.
	 */
	String status = "1";

	private TextView titleView;

	ImageView loadingImage = null;

	AnimationDrawable loadingAnimation = null;

	CommonDialog dialog = null;

	ContactsBiz contactService = null;

	Runnable showLoadingTask = new InviteHideTask(this);

	TextWatcher searchTextWatcher = new InviteSearchTextWatcher(this);;

	Handler handler = new InviteHandler2(this);

	AdapterView.OnItemClickListener itemClickListener = new InviteItemClickListener2(
			this);

	View.OnClickListener clickListener = new InviteViewClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.polychrome_friends_invite_layout);
		// Needs non-null extras and a non-null "statu" value, because getExtras() and
		// status.equals are called unguarded.
		status = getIntent().getExtras().getString("statu");
		fastScroller = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
		titleView = (TextView) findViewById(R.id.contact_title_invite);
		// "1", "2" and "3" choose the title string. Any other value leaves the layout's default
		// title.
		if (status.equals("1")) {
			titleView.setText(getString(R.string.polychrome_pop_send));
		} else if (status.equals("2")) {
			titleView.setText(getString(R.string.polychrome_pop_add));
		} else if (status.equals("3")) {
			titleView.setText(getString(R.string.polychrome_pop_friends));
		}
		searchDeleteView = (ImageView) findViewById(R.id.friends_search_del_invite);
		backButton = (Button) findViewById(R.id.polychrome_friends_invite_back_btn);
		confirmButton = (Button) findViewById(R.id.polychrome_friends_invite_sure_btn);
		searchEditText = (EditText) findViewById(R.id.polychrome_friends_search_edittext_invite);
		searchEditText.addTextChangedListener(searchTextWatcher);
		listView = (ListView) findViewById(R.id.polychrome_friends_invite_listview);
		choiceTextView = (TextView) findViewById(R.id.polychrome_friends_invite_choice_textview);
		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		searchDeleteView.setOnClickListener(clickListener);
		selectAllCheckBox = (CheckBox) findViewById(R.id.polychrome_friends_all_checkbox);
		listView.setOnItemClickListener(itemClickListener);
		selectAllLayout = (LinearLayout) findViewById(R.id.polychrome_friends_all_check_layout);
		selectAllLayout.setOnClickListener(clickListener);
		progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
		loadingImage = (ImageView) findViewById(R.id.loading_imageview);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		if (searchEditText.getText().toString().length() > 0) {
			searchDeleteView.setVisibility(View.VISIBLE);
		} else {
			searchDeleteView.setVisibility(View.GONE);
		}
		// The loading panel is shown before the thread starts, so it is visible during the fetch.
		showLoading();
		// The first load passes null as the search text.
		loadContacts(status, null);
	}

	/**
	 * 显示加载进度
	 */
	final void showLoading() {
		progressBarLayout.setVisibility(View.VISIBLE);
		// showLoadingTask is queued on handler to run 100 ms after the panel appears.
		handler.postDelayed(showLoadingTask, 100);
	}

	/**
	 * 隐藏加载进度
	 */
	static void hideLoading(PolyChromeInviteFriendsActivity activity) {
		activity.progressBarLayout.setVisibility(View.GONE);
		activity.loadingAnimation.stop();
	}

	/**
	 * 加载联系人
	 */
	final void loadContacts(String status, String sText) {
		new Thread(new InviteLoadThread(this, status, sText))
				.start();
	}

	/**
	 * 设置选中的联系人的参数
	 */
	public final void refreshSelection() {
		// Clears the list, then adds each checked index in order. Example: five contacts with rows
		// 1 and 3 checked give [1, 3], and the label is formatted with 2 and then 5.
		if (selectedIndexes != null) {
			selectedIndexes.clear();
		}
		for (int i = 0; i < contactList.size(); i++) {
			if (contactList.get(i).getIsCheck()) {
				selectedIndexes.add(i);
			} else {
				if (selectedIndexes != null && selectedIndexes.size() > 0) {
					if (selectedIndexes.contains(i))
						selectedIndexes.remove(i);
				}
			}
		}
		// Two resource strings are formatted separately and joined: the selected count, then the
		// total count.
		choiceTextView.setText(String.format(
				getString(R.string.polychrome_friends_invite_choice_account),
				selectedIndexes.size())
				+ String.format(
						getString(R.string.polychrome_friends_invite_account),
						contactList.size()));
	}

	/**
	 * 给选中的联系人发送邀请短信
	 */
	static void sendInviteSms(PolyChromeInviteFriendsActivity activity) {
		// One PendingIntent with an empty Intent is shared by every part.
		PendingIntent sentIntent = PendingIntent.getBroadcast(activity, 0, new Intent(), 0);
		SmsManager smsManager = SmsManager.getDefault();
		// The invite text is split once and the same parts go to every recipient.
		ArrayList<String> parts = smsManager.divideMessage(activity
				.getString(R.string.polychrome_friends_invite_content));
		ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
		// sendMultipartTextMessage expects one sent-intent per part, so the list is sized to
		// parts.size().
		for (int i = 0; i < parts.size(); i++) {
			sentIntents.add(sentIntent);
		}
		// Sends to contactnum for each selected index. Delivery intents are null.
		for (int i = 0; i < activity.selectedIndexes.size(); i++) {
			smsManager.sendMultipartTextMessage(
					activity.contactList.get(activity.selectedIndexes.get(i)).contactnum,
					null, parts, sentIntents, null);
		}
		// The toast appears once all sends have been requested. It does not wait for the sent
		// broadcasts.
		AppConfig.showToast(activity.getString(R.string.polychrome_friends_invite_send_suc));
	}

	/**
	 * 删除选中的好友
	 */
	static void deleteSelectedFriends(PolyChromeInviteFriendsActivity activity) {
		String ids = "";
		// Joins contact ids with commas and no trailing comma. Example: ids 12 and 40 give
		// "12,40". With no selection, "" is sent.
		for (int i = 0; i < activity.selectedIndexes.size(); i++) {
			if (i == activity.selectedIndexes.size() - 1) {
				ids = ids + activity.contactList.get(activity.selectedIndexes.get(i)).contactid;
			} else {
				ids = ids + activity.contactList.get(activity.selectedIndexes.get(i)).contactid + ",";
			}
		}
		ResultEntity entity = activity.contactService.delFriends(ids);
		// A null result counts as failure. On success, each selected contact's statu becomes "2"
		// and is saved before the activity finishes.
		if (entity != null && entity.isSuccess()) {
			for (int i = 0; i < activity.selectedIndexes.size(); i++) {
				ContactInfo info = activity.contactList.get(activity.selectedIndexes.get(i));
				info.statu = "2";
				activity.contactService.updateContactInfo(info);
			}
			// The server message is preferred, with the local success string as the fallback.
			if (entity.getMessage() != null) {
				AppConfig.showToast(entity.getMessage().toString());
			} else {
				AppConfig.showToast(activity.getString(R.string.polychrome_del_suc));
			}
			activity.finish();
			return;
		}
		// On failure the activity stays open, showing the server message or the local failure
		// string.
		if (entity != null && entity.getMessage() != null) {
			AppConfig.showToast(entity.getMessage().toString());
		} else {
			AppConfig.showToast(activity.getString(R.string.polychrome_del_fail));
		}
	}

	/**
	 * 添加选中的好友
	 */
	static void addSelectedFriends(PolyChromeInviteFriendsActivity activity) {
		String ids = "";
		// Builds the same comma-joined id string as deleteSelectedFriends.
		for (int i = 0; i < activity.selectedIndexes.size(); i++) {
			if (i == activity.selectedIndexes.size() - 1) {
				ids = ids + activity.contactList.get(activity.selectedIndexes.get(i)).contactid;
			} else {
				ids = ids + activity.contactList.get(activity.selectedIndexes.get(i)).contactid + ",";
			}
		}
		ResultEntity entity = activity.contactService.addFriends(ids);
		// On success, each selected contact's statu becomes "3" and is saved, then the activity
		// finishes. On failure it stays open and shows a toast.
		if (entity != null && entity.isSuccess()) {
			for (int i = 0; i < activity.selectedIndexes.size(); i++) {
				ContactInfo info = activity.contactList.get(activity.selectedIndexes.get(i));
				info.statu = "3";
				activity.contactService.updateContactInfo(info);
			}
			if (entity.getMessage() != null) {
				AppConfig.showToast(entity.getMessage().toString());
			} else {
				AppConfig.showToast(activity.getString(R.string.polychrome_add_suc));
			}
			activity.finish();
			return;
		}
		if (entity != null && entity.getMessage() != null) {
			AppConfig.showToast(entity.getMessage().toString());
		} else {
			AppConfig.showToast(activity.getString(R.string.polychrome_add_fail));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Hides the soft keyboard tied to the search box whenever the list's scroll state changes.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
