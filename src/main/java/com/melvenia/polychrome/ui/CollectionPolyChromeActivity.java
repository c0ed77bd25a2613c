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

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.network.NetworkType;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.polychrome.callback.OnLoadMoreListener;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.polychrome.ui.adapter.CrsGridAdapter;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

/**
 * 彩像收藏列表
 */
public class CollectionPolyChromeActivity extends BaseActivity implements OnLoadMoreListener {
	
	/**
	 * 彩像列表
	 */
	ScollLoadListView libraryListView;
	/**
	 * 操作按钮
	 */
	Button delButton, delCancelButton, gotoButton;
	/**
	 * 进度控件
	 */
	LinearLayout progressLayout, refreshLayout;
	/**
	 * 提示文本
	 */
	TextView choiceText, tipText;
	/**
	 * 提示界面
	 */
	LinearLayout tipLayout;
	/**
	 * 可删除彩像列表
	 */
	ScollLoadListView libraryDelListView;
	/**
	 * 全选
	 */
	LinearLayout allCheckLayout;
	/**
	 * 全选checkbox
	 */
	CheckBox allCheckBox;
	/**
	 * 删除确认标题控件
	 */
	private TextView titleText;
	/**
	 * 删除确认按钮
	 */
	private Button deleteSureButton;
	/**
	 * 标题“返回”按钮
	 */
	private Button backButton;
	/**
	 * 进度
	 */
	private LinearLayout progressBarLayout;
	/**
	 * 进度文本控件
	 */
	private TextView loadingText;
	/**
	 * 彩像数据
	 */
	ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();
	/**
	 * 彩像数据 选中
	 */
	ArrayList<CRSProfile> checkedProfiles = new ArrayList<CRSProfile>();
	/**
	 * 加载彩像数据
	 */
	ArrayList<CRSProfile> loadedProfiles = new ArrayList<CRSProfile>();
	
	/**
	 * These keep their empty defaults without extras, and become null if the extras lack the key.
	 */
	private String phoneNum = "";
	private String userName = "";
	
	/**
	 * 我的设置业务实例
	 */
	CaiXiangMySettingBiz settingBiz = null;
	/**
	 * 加载动画控件
	 */
	ImageView loadingImage = null;
	/**
	 * 加载动画
	 */
	AnimationDrawable loadingAnimation = null;
	/**
	 * 彩像适配器
	 */
	private CrsGridAdapter libraryAdapter, libraryDelAdapter;
	
	/**
	 * 请求的页索引, 从0开始
	 */
	int pageIndex = 0;
	/**
	 * 每页个数
	 */
	int pageSize = 12;
	/**
	 * 网络连接方式
	 */
	NetworkType connectionType = NetworkType.NONE;
	
	/**
	 * 指令, 因为采用线程播放进度, 所以需要定时调用
	 */
	Runnable loadingRunnable = new LoadingAnimationTask(this);
	
	/**
	 * 进度条处理器
	 */
	LoadingHandler loadingHandler = new LoadingHandler(this);
	
	/**
	 * 彩像列表点击事件
	 */
	AdapterView.OnItemClickListener libraryItemClickListener = new LibraryItemClickListener(this);
	
	/**
	 * 可删除彩像列表点击事件
	 */
	AdapterView.OnItemClickListener libraryDelItemClickListener = new LibraryDelItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.polychrome_collection_layout);
		
		//获取电话号码 
		if(this.getIntent().getExtras()!=null){
			phoneNum = this.getIntent().getExtras().getString("phone_num");
			userName = this.getIntent().getExtras().getString("name");
		}
		
		delCancelButton = (Button) findViewById(R.id.polychrome_del_cancel_btn);
		progressLayout = (LinearLayout) findViewById(R.id.setting_polychrome_progress);
		loadingText = (TextView) findViewById(R.id.set_loading_textview);
		loadingText.setText("请稍候，正在删除收藏彩像信息中...");
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_loading_layout);
		//初始化业务
		settingBiz = new CaiXiangMySettingBiz();
		
		tipText = (TextView) findViewById(R.id.mypolychrome_text);
		backButton = (Button) findViewById(R.id.polychrome_back_btn);
		delButton = (Button) findViewById(R.id.polychrome_del_btn);
		gotoButton = (Button) findViewById(R.id.gotochrome);
		libraryListView = (ScollLoadListView) findViewById(R.id.polychrome_library_listview);
		libraryDelListView = (ScollLoadListView) findViewById(R.id.polychrome_library_del_listview);
		tipLayout = (LinearLayout) findViewById(R.id.polychrome_library_tip_textview);
		allCheckLayout = (LinearLayout) findViewById(R.id.polychrome_library_all_check_layout);
		allCheckBox = (CheckBox) findViewById(R.id.polychrome_library_all_checkbox);
		choiceText = (TextView) findViewById(R.id.polychrome_library_choice_textview);
		deleteSureButton = (Button) findViewById(R.id.polychrome_del_sure_btn);
		titleText = (TextView) findViewById(R.id.polychrome_title_textview);
		titleText.setText("收藏");
		
		//进度
		progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
		
		//按钮点击事件
		gotoButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		delButton.setOnClickListener(clickListener);
		deleteSureButton.setOnClickListener(clickListener);
		delCancelButton.setOnClickListener(clickListener);
		allCheckLayout.setOnClickListener(clickListener);
		
		loadingImage = (ImageView) findViewById(R.id.loading_imageview);
		// The cast requires the loading image's background to be an AnimationDrawable.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		
		//顯示加載彩像信息
		showLoading();
		
		//刷新界面
		refreshLayout.setOnClickListener(clickListener);
		
		// Loading is already shown at this point. When not logged in, the tip is shown, the list
		// hidden, loading hidden again, and login started with request code 1, which
		// onActivityResult handles.
		if (AppConfig.isLoggedIn()) {
			//获取彩像数据
			loadProfiles(pageIndex, pageSize);
		} else{ 
			//提示开启彩像功能
			tipLayout.setVisibility(View.VISIBLE);
			gotoButton.setText(R.string.polychrome_setting_gomark);
			tipText.setText(R.string.polychrome_library_gomark_c);
			libraryListView.setVisibility(View.GONE);
			delButton.setVisibility(View.GONE);
			hideLoading();
			
			Intent intent = new Intent();
			intent.setClass(CollectionPolyChromeActivity.this, LoginAndOpenActivity.class);
			startActivityForResult(intent, 1);
		}
	}
	
	/**
	 * 从网络加载数据
	 * @param pageIndex
	 * @param pageSize
	 */
	final void loadProfiles(int pageIndex, int pageSize) {
		// Each call starts a new thread; the first argument is an item offset, not a page number.
		new Thread(new ProfileLoadTask2(this, pageIndex, pageSize)).start();
	}
	
	/**
	 * 显示进度
	 */
	final void showLoading() {
		delButton.setEnabled(true);
		progressBarLayout.setVisibility(View.VISIBLE);
		loadingHandler.postDelayed(loadingRunnable, 100);	// 启动计时器通知定时操作
	}
	/**
	 * 隐藏进度
	 */
	final void hideLoading() {
		progressBarLayout.setVisibility(View.GONE);
		// delButton is re-enabled only when the animation was still running.
		if ((loadingAnimation != null) && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
			delButton.setEnabled(true);
		}
	}
	
	/**
	 * 加载完成后刷新彩像列表, 不显示删除按钮
	 */
	static void showProfiles(CollectionPolyChromeActivity activity) {
		// refreshList runs first so profiles and the adapters include the new batch before the
		// size checks.
		activity.refreshList();
		// Nothing changes while the list is hidden; onActivityResult makes it visible again after
		// login.
		if (activity.libraryListView.getVisibility() == View.VISIBLE) {
			activity.libraryListView.setOnItemClickListener(activity.libraryItemClickListener);
			if (activity.profiles.size() > 0) {
				activity.tipLayout.setVisibility(View.GONE);
				activity.libraryListView.setVisibility(View.VISIBLE);
				activity.delButton.setVisibility(View.GONE);
			}
			else {
				activity.tipLayout.setVisibility(View.VISIBLE);
				activity.gotoButton.setText(R.string.polychrome_setting_gomark);
				activity.tipText.setText(R.string.polychrome_library_gomark_c);
				activity.libraryListView.setVisibility(View.GONE);
				activity.delButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 加载完成后刷新彩像列表及选中状态, 可显示删除按钮
	 */
	static void showEditableProfiles(CollectionPolyChromeActivity activity) {
		activity.refreshList();
		activity.refreshCheckState();
		if (activity.libraryListView.getVisibility() == View.VISIBLE) {
			activity.libraryDelListView.setOnItemClickListener(activity.libraryDelItemClickListener);
			activity.libraryListView.setOnItemClickListener(activity.libraryItemClickListener);
			if (activity.profiles.size() > 0) {
				activity.tipLayout.setVisibility(View.GONE);
				activity.libraryListView.setVisibility(View.VISIBLE);
				// delButton is not shown again while delCancelButton is visible.
				if (activity.delCancelButton.getVisibility() != View.VISIBLE) {
					activity.delButton.setVisibility(View.VISIBLE);
				}
			}
			else {
				activity.tipLayout.setVisibility(View.VISIBLE);
				activity.gotoButton.setText(R.string.polychrome_setting_gomark);
				activity.tipText.setText(R.string.polychrome_library_gomark_c);
				activity.libraryListView.setVisibility(View.GONE);
				activity.delButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 刷新彩像列表
	 */
	final void refreshList() {
		// Call once per completed load: each call appends loadedProfiles to profiles again.
		if (loadedProfiles != null) {
			profiles.addAll(loadedProfiles);
		}
		
		if (libraryAdapter != null && libraryDelAdapter != null) {
			if (loadedProfiles != null) {
				// Only libraryAdapter is given the new batch; libraryDelAdapter is only notified.
				libraryAdapter.setData(loadedProfiles);
			}
			libraryListView.handleSuccess(libraryAdapter.getCount());
			libraryDelListView.handleSuccess(libraryDelAdapter.getCount());
			libraryDelAdapter.notifyDataSetChanged();
			libraryAdapter.notifyDataSetChanged();
		}
		else {
			//彩像列表
			libraryAdapter = new CrsGridAdapter(this, loadedProfiles, false, false);
			libraryListView.setAdapter(libraryAdapter);
			libraryListView.setTotalNum(libraryAdapter.getCount());
			libraryListView.setOnScrollListener(this, R.id.polychrome_library_listview, pageSize);
			
			//可删除彩像列表
			libraryDelAdapter = new CrsGridAdapter(this, loadedProfiles, true, false);
			libraryDelListView.setAdapter(libraryDelAdapter);
			libraryDelListView.setTotalNum(libraryDelAdapter.getCount());
			libraryDelListView.setOnScrollListener(this, R.id.polychrome_library_del_listview, pageSize);
		}
	}
	
	/**
	 * 更新全选复选框状态
	 */
	public final void refreshCheckState() {
		if (libraryDelAdapter != null) {
			libraryDelAdapter.notifyDataSetChanged();
		}
		
		// Rebuilt from scratch on every call from each profile's isCheck().
		checkedProfiles.clear();
		for (int i = 0; i < profiles.size(); i++) {
			if (profiles.get(i).isCheck()) {
				checkedProfiles.add(profiles.get(i));
			}
			else {
				checkedProfiles.remove(profiles.get(i));
			}
		}
		
		// With no profiles, both sizes are 0, so the all-select box is checked.
		if (profiles.size() == checkedProfiles.size()) {
			allCheckBox.setChecked(true);
		}
		else {
			allCheckBox.setChecked(false);
		}
		
		// The format string takes one integer, the checked count.
		choiceText.setText(String.format(getString(R.string.polychrome_choice_account), checkedProfiles.size()));
	}
	
	/**
	 * 启动删除收藏彩像线程
	 */
	static void startDeleteTask(CollectionPolyChromeActivity activity) {
		new Thread(new ProfileDeleteTask(activity)).start();
	}
	
	@Override
	public final void onLoadMore(int page, int count, int viewId) {
		// Converts a page to an item offset: page 2 with count 12 starts at item 24. The first
		// load passes 0, which means the same either way.
		loadProfiles(page * count, count);
	}
	
	/**
	 * 按钮点击事件处理
	 */
	View.OnClickListener clickListener = new ActionClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the login started in onCreate. On RESULT_OK, the list is made
		// visible so the show methods update it, and the first page is loaded; any other result
		// leaves the tip showing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showLoading();
			AppConfig.save();
			
			//显示加载彩像信息
			libraryListView.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.GONE);
			//获取彩像数据
			loadProfiles(pageIndex, pageSize);
		}
	}
}
