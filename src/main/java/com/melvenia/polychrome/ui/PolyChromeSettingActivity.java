/*
 * Manages a two-page settings screen: page 0 lists the user's own settings next to a matching
 * delete list, and page 1 lists settings that others made for the user. onCreate wires the radio
 * tabs, the ViewPager and a sliding selector image together, and switchTab maps a checked tab to a
 * page. Each page of data is fetched on its own worker thread by LoadLibraryTask or
 * LoadMySettingsTask. showMySettings and showBuddySettings then append the batch held in
 * newMySettings or newBuddySettings to the stored list, building the adapters on the first batch
 * and extending them afterwards. Loading depends on login: without it, LoginAndOpenActivity is
 * started and onActivityResult reloads the library when the result is OK.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvenia.control.bean.BuddySettingsCRS;
import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.polychrome.callback.OnLoadMoreListener;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class PolyChromeSettingActivity extends BaseActivity implements
		OnLoadMoreListener, TabCheckListener.TabScreen {
	// 页面切换标识
	private RadioGroup tabGroup;
	/**
	 * Whether this tab is checked decides, in showMySettings, if the delete button may appear.
	 */
	RadioButton currentRadio;
	RadioButton otherRadio;
	// 关闭按钮
	private Button backButton;
	LinearLayout libraryTipLayout;
	private Button goToChromeOtherButton;
	// 删除按钮
	Button deleteButton;
	Button goToChromeButton;

	private Button deleteConfirmButton;
	// 删除提示框
	private LinearLayout libraryProgressLayout;
	LinearLayout deleteProgressLayout;
	private TextView loadingText;
	LinearLayout myProgressLayout;
	// 刷新提示框
	LinearLayout libraryRefreshLayout;
	LinearLayout myRefreshLayout;
	// 删除区域显示列表
	ScollLoadListView libraryList;
	ScollLoadListView libraryDeleteList;
	ScollLoadListView buddySettingsList;
	// 全选Layout
	LinearLayout allCheckLayout;
	// 全选CheckBox
	CheckBox allCheckBox;
	// 全选TextView
	TextView choiceText;
	// 提示布局
	LinearLayout myTipLayout;
	// 他人库中列表适配器
	com.melvenia.polychrome.ui.adapter.BuddySettingsAdapter buddySettingsAdapter;
	// 自我库中列表适配器
	com.melvenia.polychrome.ui.adapter.MySettingsAdapter libraryAdapter;
	// 删除适配器
	com.melvenia.polychrome.ui.adapter.MySettingsAdapter libraryDeleteAdapter;
	ImageView menuSelectorImage;
	/**
	 * Width in pixels of the selector bitmap, read once in onCreate.
	 */
	int selectorWidth;

	ViewPager viewPager;
	/**
	 * Left offset that centres the selector inside the first tab, which is half the screen wide.
	 */
	int selectorOffset;
	int lastPosition = 0;

	/**
	 * All own settings loaded so far; showMySettings appends each batch from newMySettings to it.
	 */
	ArrayList<MySettingsCRS> mySettings = new ArrayList<MySettingsCRS>();
	/**
	 * Rebuilt by updateCheckedState from the check flags of mySettings.
	 */
	ArrayList<MySettingsCRS> selectedMySettings = new ArrayList<MySettingsCRS>();
	/**
	 * Latest batch of own settings, consumed by showMySettings.
	 */
	ArrayList<MySettingsCRS> newMySettings = new ArrayList<MySettingsCRS>();
	/**
	 * All others' settings loaded so far; showBuddySettings appends each batch from
	 * newBuddySettings to it.
	 */
	ArrayList<BuddySettingsCRS> buddySettings = new ArrayList<BuddySettingsCRS>();
	ArrayList<BuddySettingsCRS> newBuddySettings = new ArrayList<BuddySettingsCRS>();
	String statusText = "";
	String messageText = "";
	CaiXiangMySettingBiz mySettingBiz = null;

	ImageView libraryLoadingImage = null;
	AnimationDrawable libraryAnimation = null;
	com.melvenia.control.network.NetworkType currentState = com.melvenia.control.network.NetworkType.NONE;

	ImageView myLoadingImage = null;
	AnimationDrawable myAnimation = null;
	int selectedIndex = 0;
	String currentKey = "";
	/**
	 * Offset for first loads and reloads; further pages compute their own offset in onLoadMore.
	 */
	int pageOffset = 0;
	int pageSize = 12;
	List<View> pageViews = null;
	Boolean loadedLibrary = false;
	Boolean loadedMine = false;
	// 删除区域Item点击事件
	AdapterView.OnItemClickListener deleteItemClickListener = new DeleteItemClickListener2(this);
	Runnable showLibraryProgressTask = new ShowLibraryProgressTask(this);
	Runnable showMyProgressTask = new ShowMyProgressTask(this);
	Handler handler = new SettingsHandler(this);
	AdapterView.OnItemClickListener libraryItemClickListener = new LibraryItemClickListener2(this);
	View.OnClickListener clickListener = new SettingsClickListener(this);
	RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.polychrome_mysetting_layout);
		menuSelectorImage = (ImageView) this
				.findViewById(R.id.second_menu_sel_imageView);
		Bitmap image = BitmapFactory.decodeResource(getResources(),
				R.drawable.second_menu_iv_sel);
		selectorWidth = image.getWidth();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Half the display width, which is the width of one of the two tabs.
		int screenWidth = displayMetrics.widthPixels / 2;
		String log = "screenWidth==" + screenWidth;
		AppConfig.debugLog();
		// Centres the selector in the first tab, e.g. a 720 px display gives 360, and a 120 px
		// selector gives (360 - 120) / 2 = 120.
		selectorOffset = (screenWidth - selectorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(selectorOffset, 0);
		menuSelectorImage.setImageMatrix(matrix);

		mySettingBiz = new CaiXiangMySettingBiz();
		mySettings = new ArrayList<MySettingsCRS>();

		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		viewPager = (ViewPager) this.findViewById(R.id.market_viewpage);
		pageViews = new ArrayList<View>();
		// deleteCancelButton is declared further down the class, but it is a field like the others
		// and is assigned here.
		deleteCancelButton = (Button) this.findViewById(R.id.polychrome_del_cancel_btn);
		backButton = (Button) this.findViewById(R.id.polychrome_back_btn);
		deleteButton = (Button) this.findViewById(R.id.polychrome_del_btn);
		// 关闭按钮添加监听事件
		backButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		deleteCancelButton.setOnClickListener(clickListener);

		// 获取选择页面切换RadioGroup
		tabGroup = (RadioGroup) this
				.findViewById(R.id.polychrome_current_radiogroup);
		currentRadio = (RadioButton) this
				.findViewById(R.id.polychrome_current_radiobutton);
		otherRadio = (RadioButton) this
				.findViewById(R.id.polychrome_other_setting_radiobutton);
		tabGroup.setOnCheckedChangeListener(tabCheckListener);

		deleteProgressLayout = (LinearLayout) findViewById(R.id.setting_polychrome_progress);
		loadingText = (TextView) findViewById(R.id.set_loading_textview);
		loadingText.setText("请稍候，正在删除设置信息中...");

		View currentView = mInflater.inflate(
				R.layout.polychrome_current_layout, null);
		View otherView = mInflater.inflate(R.layout.other_tomyself_layout,
				null);

		// The page 0 views are looked up and wired only when inflation returned a view.
		if (currentView != null) {
			// 获取当前Activity全选CheckBox
			allCheckBox = (CheckBox) currentView
					.findViewById(R.id.polychrome_library_all_checkbox);
			// 全选等所有TextView
			choiceText = (TextView) currentView
					.findViewById(R.id.polychrome_library_choice_textview);
			// 刷新布局
			libraryRefreshLayout = (LinearLayout) currentView
					.findViewById(R.id.refresh_loading_layout);
			// 前往彩屏
			goToChromeButton = (Button) currentView
					.findViewById(R.id.gotochrome);
			// 获取自我库Listview
			libraryList = (ScollLoadListView) currentView
					.findViewById(R.id.polychrome_library_listview);
			// 获取删除区域Listview
			libraryDeleteList = (ScollLoadListView) currentView
					.findViewById(R.id.polychrome_library_del_listview);
			// 未登入或者没有设置信息提示
			libraryTipLayout = (LinearLayout) currentView
					.findViewById(R.id.polychrome_library_tip_layout);
			// 全选Layout
			allCheckLayout = (LinearLayout) currentView
					.findViewById(R.id.polychrome_library_all_check_layout);
			// 确定删除按钮
			deleteConfirmButton = (Button) currentView
					.findViewById(R.id.polychrome_del_sure_btn);
			// 设置进度
			libraryProgressLayout = (LinearLayout) currentView
					.findViewById(R.id.polychrome_progress_bar_layout);
			// 注册删除按钮监听事件
			deleteConfirmButton.setOnClickListener(clickListener);
			// 注册前往彩屏监听事件
			goToChromeButton.setOnClickListener(clickListener);
			// 注册全选布局事件监听点击
			allCheckLayout.setOnClickListener(clickListener);
			// 注册自我库ListView Item点击事件监听
			libraryList.setOnItemClickListener(libraryItemClickListener);

			// The delete list gets its own item listener, separate from the one on the
			// own-settings list.
			libraryDeleteList.setOnItemClickListener(deleteItemClickListener);
			libraryLoadingImage = (ImageView) currentView
					.findViewById(R.id.loading_imageview);
			libraryAnimation = (AnimationDrawable) libraryLoadingImage
					.getBackground();
			libraryRefreshLayout.setOnClickListener(clickListener);
		}

		if (otherView != null) {
			myRefreshLayout = (LinearLayout) otherView
					.findViewById(R.id.refresh_tomyself_loading_layout);
			buddySettingsList = (ScollLoadListView) otherView
					.findViewById(R.id.polychrome_tomyself_listview);
			myProgressLayout = (LinearLayout) otherView
					.findViewById(R.id.polychrome_progress_bar_layout);

			myLoadingImage = (ImageView) otherView
					.findViewById(R.id.loading_imageview);
			myAnimation = (AnimationDrawable) myLoadingImage.getBackground();
			myTipLayout = (LinearLayout) otherView
					.findViewById(R.id.polychrome_library_tip_layout);
			goToChromeOtherButton = (Button) otherView
					.findViewById(R.id.gotochrome_other);
			goToChromeOtherButton.setOnClickListener(clickListener);
			myRefreshLayout.setOnClickListener(clickListener);

		}

		// The order sets the page index: the own list is page 0 and the others list is page 1,
		// matching switchTab.
		pageViews.add(currentView);
		pageViews.add(otherView);
		viewPager.setAdapter(new com.melvenia.polychrome.ui.adapter.PageAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// With a null adapter, the first showMySettings builds new adapters instead of extending
		// old ones.
		libraryAdapter = null;

		// When not logged in, the tip is shown, delete is hidden and login is started with request
		// 263; onActivityResult loads the library if that login returns OK.
		if (AppConfig.isLoggedIn()) {
			showLibraryProgress();
			loadLibrary(pageOffset, pageSize);
		} else {
			libraryProgressLayout.setVisibility(View.GONE);
			libraryTipLayout.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			goToChromeButton
					.setText(R.string.polychrome_setting_gomark);
			Intent intent = new Intent();
			intent.setClass(this, LoginAndOpenActivity.class);
			startActivityForResult(intent, 263);
		}
	}

	Button deleteCancelButton;

	final void showLibraryProgress() {
		// Delete stays disabled while a load runs and is re-enabled by hideLibraryProgress.
		deleteButton.setEnabled(false);
		libraryProgressLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(showLibraryProgressTask, 100);
	}

	final void hideLibraryProgress() {
		libraryProgressLayout.setVisibility(View.GONE);
		libraryAnimation.stop();
		deleteButton.setEnabled(true);
	}

	final void showMyProgress() {
		myProgressLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(showMyProgressTask, 100);
	}

	final void hideMyProgress() {
		myProgressLayout.setVisibility(View.GONE);
		myAnimation.stop();
	}

	final void loadLibrary(int offset, int size) {
		// Each call starts a new thread; offset is an item index, not a page number.
		new Thread(new LoadLibraryTask(this, offset, size)).start();
	}

	public final void loadBuddySettings(int offset, int size) {
		new Thread(new LoadMySettingsTask(this, offset, size)).start();
	}

	// 显示他人为我设置的列表
	static void showBuddySettings(PolyChromeSettingActivity activity) {
		// The batch is appended first, so the tip check below sees the running total.
		if (activity.newBuddySettings != null) {
			activity.buddySettings.addAll(activity.newBuddySettings);
		}
		// For the first batch, build the adapter, set the list's total count and register this
		// activity as the list's load-more listener with pageSize.
		if (activity.buddySettingsAdapter == null) {
			activity.buddySettingsAdapter = new com.melvenia.polychrome.ui.adapter.BuddySettingsAdapter(
					activity, activity.newBuddySettings, false);
			activity.buddySettingsList.setAdapter(activity.buddySettingsAdapter);
			activity.buddySettingsList.setTotalNum(activity.buddySettingsAdapter
					.getCount());
			activity.buddySettingsList.setOnScrollListener(activity,
					R.id.polychrome_tomyself_listview, activity.pageSize);
		} else {
			if (activity.newBuddySettings != null) {
				activity.buddySettingsAdapter.addData(activity.newBuddySettings);
			}
			// For later batches, add the batch to the adapter and report the adapter's new count
			// to the list.
			activity.buddySettingsList.handleSuccess(activity.buddySettingsAdapter
					.getCount());
			activity.buddySettingsAdapter.notifyDataSetChanged();
		}
		// The tip shows only when no batch so far has brought any item.
		if (activity.buddySettings != null
				&& activity.buddySettings.size() > 0) {
			activity.myTipLayout.setVisibility(View.GONE);
		} else {
			activity.myTipLayout.setVisibility(View.VISIBLE);
		}
		activity.hideMyProgress();
	}

	// 显示自我库及删除区域列表
	static void showMySettings(PolyChromeSettingActivity activity) {
		if (activity.newMySettings != null) {
			activity.mySettings.addAll(activity.newMySettings);
		}
		// Both adapters must exist to take the extend path; if either is null, both are rebuilt
		// from the current batch, which is how a reload after request 262 starts over.
		if (activity.libraryAdapter != null
				&& activity.libraryDeleteAdapter != null) {
			if (activity.newMySettings != null) {
				activity.libraryAdapter.addData(activity.newMySettings);
			}
			activity.libraryList.handleSuccess(activity.libraryAdapter
					.getCount());
			activity.libraryDeleteList.handleSuccess(activity.libraryDeleteAdapter
					.getCount());
			activity.libraryDeleteAdapter.notifyDataSetChanged();
			activity.libraryAdapter.notifyDataSetChanged();
		} else {
			activity.libraryAdapter = new com.melvenia.polychrome.ui.adapter.MySettingsAdapter(
					activity, activity.newMySettings, false);
			activity.libraryList.setAdapter(activity.libraryAdapter);
			activity.libraryList.setTotalNum(activity.libraryAdapter.getCount());
			activity.libraryList.setOnScrollListener(activity,
					R.id.polychrome_library_listview, activity.pageSize);
			// Built from the same batch with the flag set to true, for the delete-mode list.
			activity.libraryDeleteAdapter = new com.melvenia.polychrome.ui.adapter.MySettingsAdapter(
					activity, activity.newMySettings, true);
			activity.libraryDeleteList.setAdapter(activity.libraryDeleteAdapter);
			activity.libraryDeleteList.setTotalNum(activity.libraryDeleteAdapter
					.getCount());
			activity.libraryDeleteList.setOnScrollListener(activity,
					R.id.polychrome_library_del_listview, activity.pageSize);
		}
		// Recounted after every batch, so the selection text and the all-check box include the new
		// items.
		activity.updateCheckedState();
		if (activity.mySettings != null && activity.mySettings.size() > 0) {
			activity.libraryTipLayout.setVisibility(View.GONE);
			// Delete shows only outside delete mode (cancel button not visible) and only while the
			// own-settings tab is checked.
			if (activity.deleteCancelButton.getVisibility() != View.VISIBLE
					&& activity.currentRadio.isChecked()) {
				activity.deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			activity.libraryTipLayout.setVisibility(View.VISIBLE);
			activity.deleteButton.setVisibility(View.GONE);
			activity.goToChromeButton
					.setText(R.string.polychrome_setting_gomark);
		}
		// Also re-enables the delete button that showLibraryProgress disabled.
		activity.hideLibraryProgress();
	}

	// 刷新选中项及全选状态
	public final void updateCheckedState() {
		if (libraryDeleteAdapter != null) {
			libraryDeleteAdapter.notifyDataSetChanged();
		}
		// Rebuilt from scratch on each call, from each setting's check flag.
		selectedMySettings.clear();
		for (int i = 0; i < mySettings.size(); i++) {
			if (mySettings.get(i).getCrsProfile().isCheck()) {
				selectedMySettings.add(mySettings.get(i));
			} else {
				selectedMySettings.remove(mySettings.get(i));
			}
		}
		// Equal sizes mean all are selected; an empty list also checks the box, since both sizes
		// are 0.
		if (mySettings.size() == selectedMySettings.size()) {
			allCheckBox.setChecked(true);
		} else {
			allCheckBox.setChecked(false);
		}
		// Fills the selected count into the format string, e.g. 3 of 5 checked passes 3.
		choiceText.setText(String.format(
				getString(R.string.polychrome_choice_account),
				Integer.valueOf(selectedMySettings.size())));
	}

	static void deleteSelected(PolyChromeSettingActivity activity) {
		// Runs DeleteSettingsTask on a new thread.
		new Thread(new DeleteSettingsTask(activity)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 262: the delete adapter is dropped and both lists are replaced, so the reload rebuilds
		// the adapters instead of appending to old data.
		if (requestCode == 262) {
			if (resultCode == RESULT_OK) {
				showLibraryProgress();
				libraryDeleteAdapter = null;
				mySettings = new ArrayList<MySettingsCRS>();
				newMySettings = new ArrayList<MySettingsCRS>();
				loadLibrary(pageOffset, pageSize);
			}
		} else if (requestCode == 263) {
			if (resultCode == RESULT_OK) {
				showLibraryProgress();
				libraryTipLayout.setVisibility(View.GONE);
				loadLibrary(pageOffset, pageSize);
			}
		} else if (requestCode == 275) {
			if (resultCode == RESULT_OK) {
				showMyProgress();
				myTipLayout.setVisibility(View.GONE);
				loadBuddySettings(pageOffset, pageSize);
			}
		}

	}

	@Override
	public final void onLoadMore(int page, int pageSize, int viewId) {
		// Dispatches by list id; the own list and its delete list both fetch library pages, e.g.
		// page 1 with pageSize 12 loads from offset 12.
		switch (viewId) {
		case R.id.polychrome_tomyself_listview:
			loadBuddySettings(page * pageSize, pageSize);
			break;
		case R.id.polychrome_library_listview:
			loadLibrary(page * pageSize, pageSize);
			break;
		case R.id.polychrome_library_del_listview:
			loadLibrary(page * pageSize, pageSize);
			break;
		}
	}

	/** The checked tab's page: the own list, or the list of others' settings. */
	@Override
	public void switchTab(int checkedId) {
		// Any checked id other than the own-settings tab selects page 1.
		viewPager.setCurrentItem(checkedId == R.id.polychrome_current_radiobutton ? 0 : 1);
	}
}
