/*
 * Shows the user's contacts in two lists, those to invite and those already opened, with a radio
 * group, a search box, letter bars and multi-select. onCreate binds views to shared listener
 * objects and starts the first load of query type "1" on a background thread; each search edit
 * reloads with the same type and the typed text. Choices live as check flags on the ContactInfo
 * entries. updateSelection turns these flags into selectedIndexes, which sendInviteSms,
 * deleteFriends and addFriends all read, so it must run after any check change and before those
 * actions. Deleting or adding friends updates the stored contact status only when the server
 * reports success, then closes the screen.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;
import com.melvenia.polychrome.ui.adapter.InviteFriendsAdapter;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友界面
 */
public class InviteFriendsActivity extends BaseActivity implements AbsListView.OnScrollListener,
		SearchTextWatcher.SearchTextListener {
	// 未邀请
	RelativeLayout inviteLayout;
	ListView inviteListView;
	EditText searchEditText;// 搜索框
	private TextView inviteTitleText;// 标题
	QuickAlphabeticBar fastScroller;// 搜索指示框
	CheckBox selectAllCheckBox;// 全选Box
	private TextView selectionCountText;// 已经选择的文本
	private LinearLayout selectAllLayout;// 全选框
	LinearLayout progressBarLayout;// 加载进度条布局
	ImageView searchClearIcon;// 清除搜索内容按钮
	Button inviteConfirmButton;
	private Button backButton;

	private ImageView alreadyOpenLoadingImage;

	// 已开通
	QuickAlphabeticBar alreadyOpenFastScroller;
	ListView alreadyOpenListView;
	RelativeLayout alreadyOpenLayout;
	LinearLayout alreadyOpenProgressLayout;

	// 数据
	ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
	ArrayList<ContactInfo> alreadyOpenContacts = new ArrayList<ContactInfo>();

	// 已选择的下标
	List<Integer> selectedIndexes = new ArrayList<Integer>();
	// 类型
	String queryType = "1";

	InviteFriendsAdapter inviteAdapter;
	InviteFriendsAdapter alreadyOpenAdapter;

	// 好友分类单选框
	private RadioGroup friendRadioGroup;

	// 进度条动画
	ImageView loadingImageView = null;
	AnimationDrawable loadingAnimation = null;

	CommonDialog dialog = null;

	// 通讯录业务
	ContactsBiz contactsBiz = null;

	AnimationDrawable alreadyOpenAnimation = null;

	// 一级菜单切换监听
	RadioGroup.OnCheckedChangeListener radioCheckListener = new FriendFilterListener(this);

	// 加载显示任务
	Runnable showLoadingTask = new ShowInviteLoadingTask(this);
	Runnable showAlreadyLoadingTask = new ShowAlreadyLoadingTask(this);

	// 搜索文本框监听
	TextWatcher searchTextWatcher = new SearchTextWatcher(this);

	/**
	 * showLoading and showAlreadyOpenLoading post their delayed tasks on this handler.
	 */
	Handler handler = new InviteHandler(this);

	// item响应
	AdapterView.OnItemClickListener itemClickListener = new InviteItemClickListener(this);

	// 事件响应
	View.OnClickListener clickListener = new InviteClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_friends_layout);
		alreadyOpenLoadingImage = (ImageView) findViewById(R.id.already_open_loading_imageview);
		// Both progress images need AnimationDrawable backgrounds or these casts throw; the hide
		// helpers stop these animations.
		alreadyOpenAnimation = (AnimationDrawable) alreadyOpenLoadingImage.getBackground();
		alreadyOpenProgressLayout = (LinearLayout) findViewById(R.id.already_open_progress_bar_layout);
		alreadyOpenFastScroller = (QuickAlphabeticBar) findViewById(R.id.already_open_fast_scroller);
		alreadyOpenListView = (ListView) findViewById(R.id.polychrome_friends_already_open_listview);
		inviteLayout = (RelativeLayout) findViewById(R.id.layout_invite);
		alreadyOpenLayout = (RelativeLayout) findViewById(R.id.layout_already_open);
		friendRadioGroup = (RadioGroup) findViewById(R.id.friend_radiogroup);
		friendRadioGroup.setOnCheckedChangeListener(radioCheckListener);
		fastScroller = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
		inviteTitleText = (TextView) findViewById(R.id.contact_title_invite);
		searchClearIcon = (ImageView) findViewById(R.id.friends_search_del_invite);

		backButton = (Button) findViewById(R.id.polychrome_friends_invite_back_btn);
		inviteConfirmButton = (Button) findViewById(R.id.polychrome_friends_invite_sure_btn);

		searchEditText = (EditText) findViewById(R.id.polychrome_friends_search_edittext_invite);
		searchEditText.addTextChangedListener(searchTextWatcher);

		inviteListView = (ListView) findViewById(R.id.polychrome_friends_invite_listview);
		selectionCountText = (TextView) findViewById(R.id.polychrome_friends_invite_choice_textview);// 全部联系人总数文本
		// 事件
		backButton.setOnClickListener(clickListener);
		inviteConfirmButton.setOnClickListener(clickListener);
		searchClearIcon.setOnClickListener(clickListener);
		// 列表item事件
		selectAllCheckBox = (CheckBox) findViewById(R.id.polychrome_friends_all_checkbox);
		inviteListView.setOnItemClickListener(itemClickListener);
		selectAllLayout = (LinearLayout) findViewById(R.id.polychrome_friends_all_check_layout);
		selectAllLayout.setOnClickListener(clickListener);
		progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
		// 进度条动画
		loadingImageView = (ImageView) findViewById(R.id.loading_imageview);
		loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();

		// Sets the clear icon to match the text the box starts with; onSearchTextChanged keeps it
		// in step afterwards.
		if (searchEditText.getText().toString().length() > 0) {
			searchClearIcon.setVisibility(View.VISIBLE);
		} else {
			searchClearIcon.setVisibility(View.GONE);
		}

		showLoading();
		// The first load uses query type "1" and no search text.
		loadContacts(queryType, null);
	}

	/**
	 * 显示加载进度
	 */
	final void showLoading() {
		progressBarLayout.setVisibility(View.VISIBLE);
		// The layout appears at once; showLoadingTask follows on the handler 100 ms later.
		handler.postDelayed(showLoadingTask, 100);
	}

	// 隐藏加载进度
	static void hideLoading(InviteFriendsActivity activity) {
		// Hides only the main list's indicator and leaves the already-opened one alone.
		activity.progressBarLayout.setVisibility(View.GONE);
		activity.loadingAnimation.stop();
	}

	// 显示已开通列表加载进度
	static void showAlreadyOpenLoading(InviteFriendsActivity activity) {
		activity.alreadyOpenProgressLayout.setVisibility(View.VISIBLE);
		// Uses the same 100 ms deferral as showLoading, but for the already-opened list's
		// indicator and task.
		activity.handler.postDelayed(activity.showAlreadyLoadingTask, 100L);
	}

	// 隐藏已开通列表加载进度
	static void hideAlreadyOpenLoading(InviteFriendsActivity activity) {
		activity.alreadyOpenProgressLayout.setVisibility(View.GONE);
		activity.alreadyOpenAnimation.stop();
	}

	// 通讯录加载
	final void loadContacts(String queryType, String searchText) {
		LoadContactsTask task = new LoadContactsTask(this, queryType, searchText);
		// Each call starts a new thread, so every change in the search box starts its own load.
		new Thread(task).start();
	}

	static void loadOpenedContacts(InviteFriendsActivity activity) {
		new Thread(new InviteBackgroundTask(activity)).start();
	}

	/**
	 * 更新选择状态
	 */
	public final void updateSelection() {
		// Rebuilt from scratch on each call, adding positions in ascending order, so it never
		// holds duplicates.
		if (selectedIndexes != null) {
			selectedIndexes.clear();
		}
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).getIsCheck()) {
				selectedIndexes.add(i);
			} else {
				if (selectedIndexes != null && selectedIndexes.size() > 0 && selectedIndexes.contains(i)) {
					selectedIndexes.remove(i);
				}
			}
		}
		// Select-all is checked only when at least one contact exists and all are checked, so an
		// empty list leaves it unchecked.
		if (selectedIndexes != null && selectedIndexes.size() != 0 && selectedIndexes.size() == contacts.size()) {
			selectAllCheckBox.setChecked(true);
		} else {
			selectAllCheckBox.setChecked(false);
		}
		// Two formatted strings are joined: the selected count, then the total, e.g. 4 and 30 when
		// 4 of 30 contacts are checked.
		selectionCountText.setText(String.format(getString(R.string.polychrome_friends_invite_choice_account),selectedIndexes.size())
				+ String.format(getString(R.string.polychrome_friends_invite_account),contacts.size()));
	}

	// 给选中的联系人发送邀请短信
	static void sendInviteSms(InviteFriendsActivity activity) {
		// One broadcast PendingIntent over an empty Intent is shared as the sent callback for
		// every part and every recipient; no delivery intents are requested.
		PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0, new Intent(), 0);
		SmsManager manager = SmsManager.getDefault();
		// divideMessage splits the invite text into SMS-sized parts, and sentIntents needs one
		// entry per part, which the loop below supplies.
		ArrayList<String> parts = manager.divideMessage(activity.getString(R.string.polychrome_friends_invite_content));
		ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
		for (int i = 0; i < parts.size(); i++) {
			sentIntents.add(broadcast);
		}
		// Sends one multipart message to each selected contact's contactnum. The success message
		// below follows as soon as the loop ends and does not wait for any send result.
		for (int i = 0; i < activity.selectedIndexes.size(); i++) {
			manager.sendMultipartTextMessage(activity.contacts.get(activity.selectedIndexes.get(i).intValue()).contactnum,
					null, parts, sentIntents, null);
		}
		AppConfig.showMessage(activity.getString(R.string.polychrome_friends_invite_send_suc));
	}

	// 删除选中的好友
	static void deleteFriends(InviteFriendsActivity activity) {
		int i = 0;
		String ids = "";
		// Joins the selected contactids with commas and no trailing comma: ids 11, 25 and 40 give
		// "11,25,40".
		for (int j = 0; j < activity.selectedIndexes.size(); j++) {
			if (j == activity.selectedIndexes.size() - 1) {
				ids = new StringBuilder(String.valueOf(ids))
						.append(activity.contacts.get(activity.selectedIndexes.get(j).intValue()).contactid).toString();
			} else {
				ids = new StringBuilder(String.valueOf(ids))
						.append(activity.contacts.get(activity.selectedIndexes.get(j).intValue()).contactid)
						.append(",").toString();
			}
		}
		ResultEntity entity = activity.contactsBiz.delFriends(ids);
		// Local records change only when the result is non-null and successful.
		if (entity != null && entity.isSuccess()) {
			for (; i < activity.selectedIndexes.size(); i++) {
				ContactInfo info = activity.contacts.get(activity.selectedIndexes.get(i).intValue());
				// A deleted contact gets status "2" and is saved back through updateContactInfo.
				info.statu = "2";
				activity.contactsBiz.updateContactInfo(info);
			}
			if (entity.getMessage() != null) {
				AppConfig.showMessage(entity.getMessage().toString());
			} else {
				AppConfig.showMessage(activity.getString(R.string.polychrome_del_suc));
			}
			// On success the screen closes after showing the server's message or the default text;
			// on failure it stays open with the server's message or the failure text.
			activity.finish();
			return;
		}
		if (entity != null && entity.getMessage() != null) {
			AppConfig.showMessage(entity.getMessage().toString());
		} else {
			AppConfig.showMessage(activity.getString(R.string.polychrome_del_fail));
		}
	}

	// 添加选中的好友
	static void addFriends(InviteFriendsActivity activity) {
		int i = 0;
		String ids = "";
		for (int j = 0; j < activity.selectedIndexes.size(); j++) {
			if (j == activity.selectedIndexes.size() - 1) {
				ids = new StringBuilder(String.valueOf(ids))
						.append(activity.contacts.get(activity.selectedIndexes.get(j).intValue()).contactid).toString();
			} else {
				ids = new StringBuilder(String.valueOf(ids))
						.append(activity.contacts.get(activity.selectedIndexes.get(j).intValue()).contactid)
						.append(",").toString();
			}
		}
		// Builds the same id list and follows the same flow as deleteFriends, but calls addFriends
		// and stores status "3" on success.
		ResultEntity entity = activity.contactsBiz.addFriends(ids);
		if (entity != null && entity.isSuccess()) {
			for (; i < activity.selectedIndexes.size(); i++) {
				ContactInfo info = activity.contacts.get(activity.selectedIndexes.get(i).intValue());
				info.statu = "3";
				activity.contactsBiz.updateContactInfo(info);
			}
			if (entity.getMessage() != null) {
				AppConfig.showMessage(entity.getMessage().toString());
			} else {
				AppConfig.showMessage(activity.getString(R.string.polychrome_add_suc));
			}
			activity.finish();
			return;
		}
		if (entity != null && entity.getMessage() != null) {
			AppConfig.showMessage(entity.getMessage().toString());
		} else {
			AppConfig.showMessage(activity.getString(R.string.polychrome_add_fail));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/**
		 * 滚动列表时隐藏软键盘
		 */
		InputMethodManager localInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any change of scroll state hides the soft keyboard opened from the search box.
		localInputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/** 搜索: the clear icon shows with text, and the contacts to invite are listed again. */
	@Override
	public void onSearchTextChanged(String text) {
		searchClearIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		// The list is reloaded for the new text, so select-all is cleared instead of being carried
		// over.
		selectAllCheckBox.setChecked(false);
		loadContacts(queryType, text);
	}
}
