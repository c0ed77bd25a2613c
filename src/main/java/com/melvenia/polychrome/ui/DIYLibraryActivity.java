/*
 * Lists the signed-in user's DIY items page by page and lets them be picked for deletion. onCreate
 * wires every button and both lists to shared listener objects, then either starts the first page
 * load or, when not logged in, shows the empty tip and opens the login screen with request code
 * 263. Each page is fetched by LoadPageTask2 on its own thread. onDataLoaded merges the new page
 * into allItems, builds or extends the two adapters (a browsing list and a deletion list) and
 * recomputes the selection. showLoading and hideLoading bracket each load.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.control.network.NetworkType;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.polychrome.callback.OnLoadMoreListener;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.polychrome.ui.adapter.DiyLibraryAdapter;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

/**
 * DIY库管理
 */
public class DIYLibraryActivity extends BaseActivity implements OnLoadMoreListener {
	LinearLayout emptyTipLayout;
	// 全选
	LinearLayout selectAllLayout;
	CheckBox selectAllCheckBox;

	Button goToDiyButton;// 前往制作DIY按钮
	TextView emptyHintText;
	// DIY库列表
	ScollLoadListView libraryListView;
	ScollLoadListView deleteListView;
	private LinearLayout progressBarLayout;
	/**
	 * Grows by one page per load, and updateSelection scans all of it, so selection state covers
	 * every loaded page and not just the visible rows.
	 */
	ArrayList<MyDIYCRS> allItems = new ArrayList<MyDIYCRS>();// 所有DIY数据
	ArrayList<MyDIYCRS> selectedItems = new ArrayList<MyDIYCRS>();// 已选择的DIY
	/**
	 * Holds only the latest page; onDataLoaded appends it to allItems and hands it to the
	 * adapters.
	 */
	ArrayList<MyDIYCRS> newItems = new ArrayList<MyDIYCRS>();// 分页时新加载的数据
	TextView selectionCountText;// 已经选择的文本

	// 列表适配器
	DiyLibraryAdapter libraryAdapter;
	DiyLibraryAdapter deleteAdapter;
	private Button deleteConfirmButton;
	private Button backButton;
	Button deleteCancelButton;
	private TextView loadingText;
	// 进度条动画
	ImageView loadingImageView = null;
	AnimationDrawable loadingAnimation = null;

	NetworkType loadState = NetworkType.NONE;

	String pendingText = "";

	LinearLayout settingProgressLayout;
	Button deleteButton;
	LinearLayout refreshLoadingLayout;
	String contactId = ""; // 联系人Id
	String contactName = "";// 联系人名称

	CaiXiangMySettingBiz mySettingBiz = null;

	// 分页参数
	int pageNo = 0;
	/**
	 * Items per request; both list views also receive it, together with this activity as their
	 * load-more listener.
	 */
	int pageSize = 12;

	DiyLoadingHandler handler = new DiyLoadingHandler(this);

	// 删除列表item点击事件
	AdapterView.OnItemClickListener deleteItemListener = new DeleteItemClickListener3(this);

	// 加载显示
	Runnable showLoadingTask = new ShowLoadingTask3(this);

	// DIY库列表item点击事件
	AdapterView.OnItemClickListener libraryItemListener = new LibraryItemClickListener3(this);

	// 事件响应
	View.OnClickListener clickListener = new ActionClickListener2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.polychrome_diy_layout);
		// Extras are read only when the intent carries a bundle, otherwise the empty-string
		// defaults stay; a bundle lacking a key leaves the field null.
		if (getIntent().getExtras() != null) {
			contactId = getIntent().getExtras().getString("contact_id");
			contactName = getIntent().getExtras().getString("name");
		}
		settingProgressLayout = (LinearLayout) findViewById(R.id.setting_polychrome_progress);
		loadingText = (TextView) findViewById(R.id.set_loading_textview);
		loadingText.setText("请稍候，正在删除DIY信息中...");
		// 取消
		deleteCancelButton = (Button) findViewById(R.id.polychrome_del_cancel_btn);
		selectAllCheckBox = (CheckBox) findViewById(R.id.polychrome_library_all_checkbox);
		selectionCountText = (TextView) findViewById(R.id.polychrome_library_choice_textview);
		refreshLoadingLayout = (LinearLayout) findViewById(R.id.refresh_loading_layout);

		mySettingBiz = new CaiXiangMySettingBiz();
		allItems = new ArrayList<MyDIYCRS>();

		goToDiyButton = (Button) findViewById(R.id.gotochrome);
		backButton = (Button) findViewById(R.id.polychrome_back_btn);
		emptyHintText = (TextView) findViewById(R.id.mypolychrome_text);
		deleteButton = (Button) findViewById(R.id.polychrome_del_btn);// 删除按钮
		libraryListView = (ScollLoadListView) findViewById(R.id.polychrome_library_listview);
		deleteListView = (ScollLoadListView) findViewById(R.id.polychrome_library_del_listview);

		emptyTipLayout = (LinearLayout) findViewById(R.id.polychrome_library_tip_textview);
		selectAllLayout = (LinearLayout) findViewById(R.id.polychrome_library_all_check_layout);
		deleteConfirmButton = (Button) findViewById(R.id.polychrome_del_sure_btn);// 删除确认
		progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
		// 事件
		backButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		deleteConfirmButton.setOnClickListener(clickListener);
		goToDiyButton.setOnClickListener(clickListener);
		deleteCancelButton.setOnClickListener(clickListener);
		selectAllLayout.setOnClickListener(clickListener);
		// 事件监听器
		libraryListView.setOnItemClickListener(libraryItemListener);
		deleteListView.setOnItemClickListener(deleteItemListener);

		// 进度条动画
		loadingImageView = (ImageView) findViewById(R.id.loading_imageview);
		// The progress image's background must be an AnimationDrawable or this cast throws;
		// hideLoading stops this animation.
		loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();

		refreshLoadingLayout.setOnClickListener(clickListener);

		// 显示进度条
		showLoading();
		libraryAdapter = null;
		// When logged out nothing is fetched here; onActivityResult starts the first load once the
		// login screen returns RESULT_OK for code 263.
		if (AppConfig.isLogin()) {
			loadPage(pageNo, pageSize);
		} else {
			// 提示语
			emptyTipLayout.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);// 隐藏删除按钮
			goToDiyButton.setText(R.string.polychrome_setting_godiy);
			hideLoading();
			Intent intent = new Intent();
			intent.setClass(this, LoginAndOpenActivity.class);
			startActivityForResult(intent, 263);
		}
	}

	/**
	 * 显示加载进度
	 */
	final void showLoading() {
		// The delete button stays disabled until hideLoading, so it cannot be pressed while a page
		// is loading.
		deleteButton.setEnabled(false);
		progressBarLayout.setVisibility(View.VISIBLE);
		// The layout shows at once; showLoadingTask is posted on the handler to run 100 ms later.
		handler.postDelayed(showLoadingTask, 100);
	}

	/**
	 * 隐藏加载进度
	 */
	final void hideLoading() {
		progressBarLayout.setVisibility(View.GONE);
		loadingAnimation.stop();
		deleteButton.setEnabled(true);
	}

	// 分页加载DIY数据
	final void loadPage(int offset, int pageSize) {
		// Runs the fetch off the main thread. The first argument is an item offset: with pageSize
		// 12, page 0 starts at 0 and page 2 starts at 24.
		LoadPageTask2 task = new LoadPageTask2(this, offset, pageSize);
		new Thread(task).start();
	}

	// 数据加载完成后刷新列表
	static void onDataLoaded(DIYLibraryActivity activity) {
		// Touches views throughout, so it must run on the main thread. The page is appended before
		// the adapters are touched, so updateSelection below sees every loaded item.
		if (activity.newItems != null) {
			activity.allItems.addAll(activity.newItems);
		}
		// Both adapters exist after the first page, so later pages take this branch and pass the
		// new counts to each list view's handleSuccess.
		if (activity.libraryAdapter != null && activity.deleteAdapter != null) {
			if (activity.allItems != null) {
				// Only the browsing adapter receives addData; the deletion adapter is just redrawn
				// below.
				activity.libraryAdapter.addData(activity.newItems);
			}
			activity.libraryListView.handleSuccess(activity.libraryAdapter.getCount());
			activity.deleteListView.handleSuccess(activity.deleteAdapter.getCount());
			activity.deleteAdapter.notifyDataSetChanged();
			activity.libraryAdapter.notifyDataSetChanged();
		} else {
			// First page: each list gets its own adapter over newItems, with true passed for the
			// deletion list, plus its total count and scroll paging.
			activity.libraryAdapter = new DiyLibraryAdapter(activity, activity.newItems, false);
			activity.libraryListView.setAdapter(activity.libraryAdapter);
			activity.libraryListView.setTotalNum(activity.libraryAdapter.getCount());
			activity.libraryListView.setOnScrollListener(activity, R.id.polychrome_library_listview, activity.pageSize);
			activity.deleteAdapter = new DiyLibraryAdapter(activity, activity.newItems, true);
			activity.deleteListView.setAdapter(activity.deleteAdapter);
			activity.deleteListView.setTotalNum(activity.deleteAdapter.getCount());
			activity.deleteListView.setOnScrollListener(activity, R.id.polychrome_library_del_listview, activity.pageSize);
		}
		activity.updateSelection();
		if (activity.allItems != null && activity.allItems.size() > 0) {
			activity.emptyTipLayout.setVisibility(View.GONE);
			// The delete button comes back only while the cancel button is hidden, so the two
			// never show together.
			if (activity.deleteCancelButton.getVisibility() != View.VISIBLE) {
				activity.deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			activity.emptyTipLayout.setVisibility(View.VISIBLE);
			activity.deleteButton.setVisibility(View.GONE);
			activity.goToDiyButton.setText(R.string.polychrome_setting_godiy);
			activity.emptyHintText.setText(R.string.polychrome_library_gomark_one);
		}
		// Runs after every load, empty or not, so the delete button is always re-enabled.
		activity.hideLoading();
	}

	/**
	 * 更新选择状态
	 */
	public final void updateSelection() {
		// Redraws the deletion rows first so their check marks match the flags read below.
		if (deleteAdapter != null) {
			deleteAdapter.notifyDataSetChanged();
		}

		// Rebuilt from scratch on each call using each item's crsProfile check flag, so it holds
		// no duplicates and no unchecked items.
		selectedItems.clear();
		for (int i = 0; i < allItems.size(); i++) {
			if (allItems.get(i).getCrsProfile().isCheck()) {
				selectedItems.add(allItems.get(i));
			} else {
				selectedItems.remove(allItems.get(i));
			}
		}
		// Only sizes are compared, so with no items loaded (0 == 0) the select-all box ends up
		// checked.
		if (allItems.size() == selectedItems.size()) {
			selectAllCheckBox.setChecked(true);
		} else {
			selectAllCheckBox.setChecked(false);
		}
		// With 3 checked items, the count placeholder in polychrome_choice_account is filled with
		// 3.
		selectionCountText.setText(String.format(getString(R.string.polychrome_choice_account), selectedItems.size()));
	}

	// 启动删除任务
	static void deleteSelected(DIYLibraryActivity activity) {
		new Thread(new DeleteDiyTask(activity)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 263, the login screen opened in onCreate, with RESULT_OK triggers a
		// reload; a cancelled login changes nothing.
		if (requestCode != 262 && requestCode == 263 && resultCode == RESULT_OK) {
			// 登录成功刷新DIY库列表
			showLoading();
			emptyTipLayout.setVisibility(View.GONE);
			loadPage(pageNo, pageSize);
		}
	}

	// 监听分页加载
	@Override
	public final void onLoadMore(int page, int pageSize, int viewId) {
		// Converts the page number to an item offset: page 3 with pageSize 12 requests items from
		// 36. viewId is ignored, so both lists page through the same loader.
		loadPage(page * pageSize, pageSize);
	}
}
