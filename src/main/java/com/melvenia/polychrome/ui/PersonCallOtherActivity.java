/*
 * Shows the user's setting items as a list, with an edit mode for choosing items to delete. The
 * screen has five mutually exclusive layouts (empty, refresh, progress, read list and delete list)
 * switched by showState, plus a separate setting-progress overlay. refreshData shows the progress
 * layout on the first logged-in call and then starts OtherFetchTask on a new thread; when logged
 * out it shows the empty layout. In edit mode, updateSelection rebuilds selectedList from the
 * check flags on allSettings and syncs the select-all box, delete button and count text. Each
 * visibility change is followed by a handler runnable posted 100 ms later.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.polychrome.service.impl.SettingsService;
import com.melvenia.polychrome.ui.adapter.SettingsAdapter;
import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;

import java.util.ArrayList;

/**
 * 个人中心，彩象呼，我收藏的
 */

public class PersonCallOtherActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.person_call_other_layout);
		
		settingsService = new SettingsService();
		
		emptyLayout = (LinearLayout)findViewById(R.id.other_empty_layout);
		refreshLayout = (LinearLayout)findViewById(R.id.refresh_layout);
		refreshButton = (Button)findViewById(R.id.refresh_btn);
		
		readLayout = (LinearLayout)findViewById(R.id.read_other_layout);
		accountText = (TextView) findViewById(R.id.other_account_textview); 
		editButton = (Button) findViewById(R.id.other_edit_btn);
		
		listView = (ScollLoadListView)findViewById(R.id.person_other_listview);

		deleteLayout = (LinearLayout)findViewById(R.id.delete_other_layout); 
		deleteConfirmLayout = (LinearLayout) findViewById(R.id.other_delete_layout);
		
		deleteAccountText = (TextView) findViewById(R.id.delete_account_textview);
		
		selectAllCheckbox = (CheckBox)findViewById(R.id.other_del_checkbox);
		
		deleteListView = (ScollLoadListView)findViewById(R.id.delete_other_listview);
		selectAccountText = (TextView)findViewById(R.id.select_account_textview);
		deleteCancelButton = (Button) findViewById(R.id.delete_other_cancel);
		deleteButton = (Button)findViewById(R.id.delete_other_delete);
		
		progressLayout = (LinearLayout)findViewById(R.id.polychrome_progress_bar_layout);
		loadingImage = (ImageView)findViewById(R.id.loading_imageview);
		// The cast assumes an AnimationDrawable background; the same holds for the setting
		// overlay's image below.
		loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
		
		settingProgressLayout = (LinearLayout)findViewById(R.id.setting_progress_layout);
		settingLoadingImage = (ImageView)findViewById(R.id.set_loading_imageview);
		settingLoadingText = (TextView)findViewById(R.id.set_loading_textview);
		settingLoadingAnimation = (AnimationDrawable)settingLoadingImage.getBackground();
		// The setting overlay's text is fixed once here, so every showSettingProgress shows this
		// same message.
		settingLoadingText.setText(getString(R.string.person_call_del_tip));
		
		refreshButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		deleteCancelButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		
		// deleteItemClickListener serves only the delete-mode list.
		deleteListView.setOnItemClickListener(deleteItemClickListener);
		
		deleteConfirmLayout.setOnClickListener(clickListener);
		
		// Published last, after every view is bound, so a caller that reaches refreshData through
		// getInstance finds the views set.
		instance = this;
	}

	/**
	 * The handler and the four runnables are field initializers, created before onCreate, so they
	 * exist whenever showState or the setting-progress helpers post them.
	 */
	Handler handler = new OtherHandler(this);
	
	Runnable startLoadingRunnable = new ShowStateRunnable(this);

	Runnable stopLoadingRunnable = new PostStateRunnable(this);

	Runnable showSettingRunnable = new ShowSettingRunnable(this);

	Runnable hideSettingRunnable = new HideSettingRunnable(this);

	private LinearLayout settingProgressLayout;
	private ImageView settingLoadingImage;
	private TextView settingLoadingText;
	AnimationDrawable settingLoadingAnimation;
	
	/**
	 * The overlay becomes visible at once and showSettingRunnable runs 100 ms later;
	 * hideSettingProgress mirrors this with hideSettingRunnable.
	 */
	public final void showSettingProgress(){
		settingProgressLayout.setVisibility(View.VISIBLE);
		if (handler != null) {
			handler.postDelayed(showSettingRunnable, 100);
		}
	}
	
	public final void hideSettingProgress(){
		settingProgressLayout.setVisibility(View.GONE);
		if (handler != null) {
			handler.postDelayed(hideSettingRunnable, 100);
		}
	}
	
	/**
	 * Set at the end of onCreate and never cleared here; it is null until then, which
	 * PersonCallActivity.refreshTabs checks.
	 */
	private static PersonCallOtherActivity instance;
	
	public static PersonCallOtherActivity getInstance(){
		return instance;
	}
	/**
	 * Because of loaded, only the first logged-in call switches to the progress layout; later
	 * calls fetch without changing the visible layout. markRefreshed runs in both branches.
	 */
	public final void refreshData(){
		if (AppUtil.isLoggedIn()) {
			//显示读取状态
			if (!loaded) {
				showState(R.id.polychrome_progress_bar_layout);
				loaded = true;
			}
			//拉取数据
			fetchData();
		}else {
			showState(R.id.other_empty_layout);
		}
		AppUtil.markRefreshed();
	}
	
	/**
	 * Starts OtherLoadTask on a new thread for each call; unlike refreshData it changes no layout
	 * itself.
	 */
	public final void loadFromNetwork(){
		new Thread(new OtherLoadTask(this)).start();
	}
	
	/**
	 * Boxed Boolean that stays false until the first logged-in refreshData.
	 */
	private Boolean loaded = false;
	
	SettingsAdapter adapter;
	
	SettingsAdapter deleteAdapter;
	
	ScollLoadListView listView;
	
	/**
	 * allSettings is the full list; selectedList is the subset whose profile check flag is set,
	 * rebuilt by updateSelection.
	 */
	ArrayList<MySettingsCRS> allSettings = new ArrayList<MySettingsCRS>();
	
	ArrayList<MySettingsCRS> selectedList = new ArrayList<MySettingsCRS>();
	
	SettingsService settingsService = null;
	
	int maxCount = 10000;
	
	int offset = 0;
	
	String keyword = "";
	
	/**
	 * 切换显示的界面
	 * @param state 要显示的布局id
	 */
	public final void showState(int state){
		// Exactly one of the five layouts is left visible. The progress case posts
		// startLoadingRunnable and every other case posts stopLoadingRunnable, each 100 ms later. An
		// unknown id changes nothing.
		switch (state) {
		// Only this case starts the loading runnable; every other known id hides progressLayout
		// and goes through stopLoadingDelayed.
		case R.id.polychrome_progress_bar_layout:
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			if (handler != null) {
				handler.postDelayed(startLoadingRunnable, 100);
			}
			break;
		case R.id.other_empty_layout:
			emptyLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			readLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			stopLoadingDelayed();
			break;
		case R.id.refresh_layout:
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			readLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			stopLoadingDelayed();
			break;
		case R.id.read_other_layout:
			//显示读取界面
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			stopLoadingDelayed();
			break;
		case R.id.delete_other_layout:
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			stopLoadingDelayed();
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the four non-progress cases of showState; the posted runnable runs 100 ms after
	 * the layout switch.
	 */
	private void stopLoadingDelayed(){
		if (handler != null) {
			handler.postDelayed(stopLoadingRunnable, 100);
		}
	}
	
	/**
	 * Starts OtherFetchTask on a new thread per call; refreshData and onActivityResult pick the
	 * layout before calling it.
	 */
	public final void fetchData(){
		new Thread(new OtherFetchTask(this)).start();
	}
	
	/**
	 * 根据是否选中更新界面选中状态
	 */
	public final void updateSelection(){
		// Notifies the adapter first so the check marks redraw, then clears selectedList and adds
		// every item whose profile isCheck() is true, in list order.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		selectedList.clear();
		for (int i = 0; i < allSettings.size(); i++) {
			if (allSettings.get(i).getCrsProfile().isCheck()) {
				selectedList.add(allSettings.get(i));
			}else {
				selectedList.remove(allSettings.get(i));
			}
		}
		// Select-all is ticked only when every item is selected. With an empty allSettings both
		// sizes are 0, so the box shows ticked.
		if (allSettings.size() == selectedList.size()) {
			selectAllCheckbox.setChecked(true);
		}else {
			selectAllCheckbox.setChecked(false);
		}
		// Delete is enabled only with at least one selection: for example, 3 of 5 checked enables
		// it and puts 3 into the count text.
		if (selectedList.size() > 0) {
			deleteButton.setEnabled(true);
		}else {
			deleteButton.setEnabled(false);
		}
		// The string resource is a format string that takes the selected count as its argument.
		selectAccountText.setText(String.format(getString(R.string.person_center_buy_delete_account),selectedList.size()));
	}
	
	CheckBox selectAllCheckbox;
	
	private Button deleteCancelButton;
	
	private Button deleteButton;
	
	TextView deleteAccountText;
	
	AdapterView.OnItemClickListener deleteItemClickListener = new OtherDeleteItemClickListener(this);
	
	//我收集的删除数据列表
	ScollLoadListView deleteListView;
	
	private LinearLayout emptyLayout;
	
	private LinearLayout refreshLayout;
	
	private Button refreshButton;
	
	//正常显示列表的列表界面
	private LinearLayout readLayout;
	
	TextView accountText;
	
	private Button editButton;
	
	//编辑模式界面
	LinearLayout deleteLayout;

	private LinearLayout deleteConfirmLayout;
	
	private TextView selectAccountText;
	
	AdapterView.OnItemClickListener itemClickListener = new OtherItemClickListener(this);

	View.OnClickListener clickListener = new OtherClickListener(this);

	/**
	 * Returns false without calling super, so no key is handled by this tab.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	private LinearLayout progressLayout;
	private ImageView loadingImage = null;
	AnimationDrawable loadingAnimation = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK for request code 4097 reloads. It shows the progress layout whatever
		// loaded holds and then fetches again; other results leave the screen unchanged.
		if (requestCode == 4097 && resultCode == RESULT_OK) {
			showState(R.id.polychrome_progress_bar_layout);
			fetchData();
		}
	}
}
