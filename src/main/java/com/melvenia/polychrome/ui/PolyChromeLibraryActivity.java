/*
 * Shows the signed-in user's paid items as two lists fed from one growing paidList: a plain list
 * and a deletable list with check marks. Pages are fetched on background threads at an item
 * offset. onPageLoaded then merges the latest page held in loadedList, builds both adapters on the
 * first page, and refreshes the counts, the tip and the delete button. Every load is wrapped by
 * showLoading and hideLoading, which disable and then re-enable the delete button. Without a
 * login, a tip is shown and the login screen is started with request 263; an OK result from it
 * triggers the first load.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.network.NetworkType;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.polychrome.callback.OnLoadMoreListener;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

public class PolyChromeLibraryActivity extends BaseActivity implements OnLoadMoreListener {
	
	/**
	 * Every item loaded so far across all pages; onPageLoaded appends each new page, and
	 * updateCheckState and onActivityResult index into it.
	 */
	ArrayList<MyPaidCRS> paidList = new ArrayList<MyPaidCRS>();
	/**
	 * Rebuilt from scratch by updateCheckState from the check flags of paidList items; no other
	 * method in this class fills it.
	 */
	ArrayList<MyPaidCRS> checkedList = new ArrayList<MyPaidCRS>();
	/**
	 * The most recent page; onPageLoaded skips both the append and the icon task when it is null.
	 */
	ArrayList<MyPaidCRS> loadedList = new ArrayList<MyPaidCRS>();
	/**
	 * Filled from the contact_id and name extras; they stay empty strings only when the intent has
	 * no extras at all, since getString returns null for a missing key.
	 */
	String contactId = "";
	String libraryName = "";
	CaiXiangMySettingBiz settingBiz = null;
	ImageView loadingImageView = null;
	AnimationDrawable loadingAnimation = null;
	NetworkType loadState = NetworkType.NONE;
	/**
	 * Position in paidList that onActivityResult updates for request 262; it must still be a valid
	 * index there, or get throws.
	 */
	int selectedIndex = 0;
	String tipText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.polychrome_library_layout);
		
		if(getIntent().getExtras() != null) {
			contactId = getIntent().getExtras().getString("contact_id");
			libraryName = getIntent().getExtras().getString("name");
		}
		settingProgressLayout = (LinearLayout)findViewById(R.id.setting_polychrome_progress);
		loadingTextView = (TextView)findViewById(R.id.set_loading_textview);
		loadingTextView.setText("请稍候，正在删除图库信息中...");
		deleteCancelButton = (Button)findViewById(R.id.polychrome_del_cancel_btn);
		allCheckBox = (CheckBox)findViewById(R.id.polychrome_library_all_checkbox);
		choiceTextView = (TextView)findViewById(R.id.polychrome_library_choice_textview);
		refreshLoadingLayout = (LinearLayout)findViewById(R.id.refresh_loading_layout);
		settingBiz = new CaiXiangMySettingBiz();
		paidList = new ArrayList<MyPaidCRS>();
		
		gotoChromeButton = (Button)findViewById(R.id.gotochrome);
		backButton = (Button)findViewById(R.id.polychrome_back_btn);
		myPolychromeText = (TextView)findViewById(R.id.mypolychrome_text);
		deleteButton = (Button)findViewById(R.id.polychrome_del_btn);
		libraryListView = (ScollLoadListView)findViewById(R.id.polychrome_library_listview);
		deleteListView = (ScollLoadListView)findViewById(R.id.polychrome_library_del_listview);
		tipLayout = (LinearLayout)findViewById(R.id.polychrome_library_tip_textview);
		allCheckLayout = (LinearLayout)findViewById(R.id.polychrome_library_all_check_layout);
		deleteSureButton = (Button)findViewById(R.id.polychrome_del_sure_btn);
		progressBarLayout = (LinearLayout)findViewById(R.id.polychrome_progress_bar_layout);
		backButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		deleteSureButton.setOnClickListener(clickListener);
		gotoChromeButton.setOnClickListener(clickListener);
		deleteCancelButton.setOnClickListener(clickListener);
		allCheckLayout.setOnClickListener(clickListener);
		libraryListView.setOnItemClickListener(libraryItemListener);
		deleteListView.setOnItemClickListener(deleteItemListener);
		
		loadingImageView = (ImageView)findViewById(R.id.loading_imageview);
		loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();
		refreshLoadingLayout.setOnClickListener(clickListener);
		
		// showLoading runs before the login check, so the not-logged-in branch must call
		// hideLoading to re-enable the delete button.
		showLoading();
		// A null libraryAdapter makes onPageLoaded take its first-page branch and build both
		// adapters.
		libraryAdapter = null;
		if (AppConfig.isLoggedIn()) {
			// pageIndex is 0 and is passed as the offset, so the first request asks for items 0 to
			// 11.
			loadPage(this.pageIndex, this.pageSize);
		} else {
			// when user has not logged in
			// show gomark and login
			tipLayout.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			gotoChromeButton.setText(R.string.polychrome_setting_gomark);
			myPolychromeText.setText(R.string.polychrome_library_gomark_one);
			
			hideLoading();
			
			// Request code 263 is matched in onActivityResult; only RESULT_OK starts a load, and
			// any other result leaves the tip showing.
			Intent loginIntent = new Intent();
			loginIntent.setClass(this, LoginAndOpenActivity.class);
			startActivityForResult(loginIntent, 263);
		}
	}
	
	AdapterView.OnItemClickListener deleteItemListener = new LibraryDeleteItemClickListener(this);
	
	/**
	 * The delete button stays disabled until hideLoading. showLoadingTask is posted 100 ms later rather
	 * than run at once.
	 */
	final void showLoading() {
		deleteButton.setEnabled(false);
		progressBarLayout.setVisibility(View.VISIBLE);
		this.loadHandler.postDelayed(this.showLoadingTask, 100);
	}
	
	/**
	 * This does not remove showLoadingTask from loadHandler, so a post still queued from
	 * showLoading runs afterwards.
	 */
	final void hideLoading() {
		progressBarLayout.setVisibility(View.GONE);
		loadingAnimation.stop();
		deleteButton.setEnabled(true);
	}
	
	Runnable showLoadingTask = new LibraryLoadingRunnable(this);
	
	Handler loadHandler = new LibraryHandler(this);
	
	/**
	 * Each call starts its own thread; nothing here waits for or cancels an earlier load.
	 */
	final void loadPage(final int offset, final int pageSize) {
		new Thread(new LibraryPageLoader(this, offset, pageSize)).start();
	}
	
	// 把新加载的数据加入列表并刷新界面
	static void onPageLoaded(PolyChromeLibraryActivity activity) {
		if(activity.loadedList != null) {
			activity.paidList.addAll(activity.loadedList);
			new Thread(new LibraryIconLoadTask(activity)).start();
		}
		// Both adapters exist only after the first page, so this branch handles later pages;
		// handleSuccess receives each adapter's current item count.
		if(activity.libraryAdapter != null && activity.deleteAdapter != null) {
			if(activity.paidList != null) {
				activity.libraryAdapter.appendItems(activity.loadedList);
			}
			activity.libraryListView.handleSuccess(activity.libraryAdapter.getCount());
			activity.deleteListView.handleSuccess(activity.deleteAdapter.getCount());
			activity.deleteAdapter.notifyDataSetChanged();
			activity.libraryAdapter.notifyDataSetChanged();
		} else {
			// 本来列表
			activity.libraryAdapter = new com.melvenia.polychrome.ui.adapter.PaidCrsAdapter(activity, activity.loadedList, false);
			activity.libraryListView.setAdapter(activity.libraryAdapter);
			activity.libraryListView.setTotalNum(activity.libraryAdapter.getCount());
			activity.libraryListView.setOnScrollListener(activity, R.id.polychrome_library_listview, activity.pageSize);
			
			// 删除列表
			activity.deleteAdapter = new com.melvenia.polychrome.ui.adapter.PaidCrsAdapter(activity, activity.loadedList, true);
			activity.deleteListView.setAdapter(activity.deleteAdapter);
			activity.deleteListView.setTotalNum(activity.deleteAdapter.getCount());
			activity.deleteListView.setOnScrollListener(activity, R.id.polychrome_library_del_listview, activity.pageSize);
		}
		
		activity.updateCheckState();
		
		// paidList holds every page so far, so the tip appears only when nothing has been loaded
		// at all. The delete button comes back only while the delete-cancel button is hidden.
		if(activity.paidList != null && activity.paidList.size() > 0) {
			activity.tipLayout.setVisibility(View.GONE);
			if(activity.deleteCancelButton.getVisibility() != View.VISIBLE) {
				activity.deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			// 说明没用图库 所以跳转到商城下载
			activity.tipLayout.setVisibility(View.VISIBLE);
			activity.deleteButton.setVisibility(View.GONE);
			activity.gotoChromeButton.setText(R.string.polychrome_setting_gomark);
			activity.myPolychromeText.setText(R.string.polychrome_library_gomark_one);
		}
		// Runs after every page, re-enabling the delete button that showLoading disabled.
		activity.hideLoading();
	}
	
	// 更新操作选中状态
	public final void updateCheckState() {
		// 更新删除列表的选中状态
		if(null!=deleteAdapter) {
			deleteAdapter.notifyDataSetChanged();
		} 
		// 出啊建选中删除列表数据
		checkedList.clear();
		for(int i = 0; i < paidList.size(); i ++) {
			// The flag is read through getCrsProfile(), so each item in paidList needs a non-null
			// profile.
			if(paidList.get(i).getCrsProfile().isCheck()) {
				checkedList.add(paidList.get(i));
			} else {
				checkedList.remove(paidList.get(i));
			}
		}
		// 更新全部选中状态
		if(paidList.size() == checkedList.size()) {
			allCheckBox.setChecked(true);
		} else {
			allCheckBox.setChecked(false);
		}
		// The format string receives checkedList.size() as its argument.
		choiceTextView.setText(String.format(getString(R.string.polychrome_choice_account), checkedList.size()));
	}
	
	static void deleteSelected(PolyChromeLibraryActivity activity, ArrayList list) {
		// The list goes to LibraryDeleteTask on a new thread and is not copied here.
		new Thread(new LibraryDeleteTask(activity, list)).start();
	}
	
	static void reloadLibrary(PolyChromeLibraryActivity activity) {
		new Thread(new LibraryReloadTask(activity)).start();
	}
	
	LinearLayout settingProgressLayout;
	private Button deleteSureButton;
	private LinearLayout progressBarLayout;
	private TextView loadingTextView;
	LinearLayout allCheckLayout;
	private Button backButton;
	Button gotoChromeButton;
	TextView myPolychromeText;
	Button deleteButton;
	CheckBox allCheckBox;
	TextView choiceTextView;
	Button deleteCancelButton;
	LinearLayout refreshLoadingLayout;
	
	ScollLoadListView libraryListView;
	ScollLoadListView deleteListView;
	
	com.melvenia.polychrome.ui.adapter.PaidCrsAdapter libraryAdapter;
	com.melvenia.polychrome.ui.adapter.PaidCrsAdapter deleteAdapter;
	
	LinearLayout tipLayout;
	
	AdapterView.OnItemClickListener libraryItemListener = new LibraryItemClickListener(this);
	
	View.OnClickListener clickListener = new LibraryClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 262 with RESULT_OK: if the selected item's getMySetting is false, its flag
		// string is parsed and 16 added, so "3" becomes "19", and both lists redraw.
		// Integer.valueOf throws if the flag is not a decimal integer.
		if(requestCode==262) {
			if(resultCode==RESULT_OK) {
				if(!paidList.get(selectedIndex).getCrsProfile().getMySetting()) {
					paidList.get(selectedIndex).getCrsProfile().setFlag(String.valueOf((Integer.valueOf(paidList.get(selectedIndex).getCrsProfile().getFlag())+4*4)));
					deleteAdapter.notifyDataSetChanged();
					libraryAdapter.notifyDataSetChanged();
				}
			}
		} else if(requestCode==263){
			if(resultCode==RESULT_OK) {
				// Login succeeded, so the spinner and first load that onCreate skipped now run
				// from pageIndex.
				showLoading();
				
				tipLayout.setVisibility(View.GONE);
				loadPage(this.pageIndex, this.pageSize);
			}
		}
	};

	@Override
	public final void onLoadMore(int page, int pageSize, int viewId) {
		loadPage(page * pageSize, pageSize);
	}
	
	/**
	 * pageIndex is used only as the first offset; pageSize 12 is also the paging size given to
	 * both list views.
	 */
	int pageIndex = 0;
	int pageSize = 12;
}
