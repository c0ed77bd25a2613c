/*
 * Shows a paged set of CRSProfile entries for a topic or a category, either as a list or as a
 * poster grid depending on AppConfig.isPosterMode. onCreate reads type, id and title from the
 * intent extras, wires up views and listeners, shows the loading indicator and starts the first
 * loadPage on a background thread. showLoadedProfiles then uses the profiles field: it appends the
 * batch to allProfiles and either feeds the existing adapters or creates both adapters from the
 * first non-empty batch. Later pages are requested through onLoadMore, which turns a page index
 * into an offset for loadPage.
 */
package com.melvenia.polychrome.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.polychrome.R;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMarketBiz;
import com.melvenia.polychrome.callback.OnLoadMoreListener;
import com.melvenia.polychrome.common.widget.ScollLoadGridView;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.polychrome.ui.adapter.CrsGridAdapter;
import com.melvenia.polychrome.ui.adapter.CrsListAdapter;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

/**
 * 专辑主题列表
 */
public class TypeTopicListActivity extends BaseActivity implements OnLoadMoreListener {
	/** 返回按钮 */
	private Button backButton;
	/** 列表/海报切换按钮 */
	private Button postersButton;
	/** 刷新 加载界面 */
	LinearLayout refreshLoadingLayout;
	/** 没有数据类别提示 */
	TextView tipTextView;
	/** 标题 */
	private TextView titleTextView;
	
	/** 专辑 专辑列表 */
	ScollLoadListView listView;
	/** 专辑 专辑海报 */
	ScollLoadGridView gridView;
	/** 专辑 专辑列表的适配器 */
	CrsListAdapter listAdapter;
	/** 专辑 专辑海报的适配器 */
	CrsGridAdapter gridAdapter;
	
	/** 专辑 已经获取的专辑列表 */
	ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();
	/** 已经获取列表的一个备份 */
	ArrayList<CRSProfile> allProfiles = new ArrayList<CRSProfile>();
	/** 类型 1：专题 其他：类别 */
	String type = "";
	/** 专题Id */
	String topicId = "";
	/** 专题标题 */
	private String title = "";	
	/** 市场圈圈逻辑层 */
	CaiXiangMarketBiz marketBiz = null;
	
	/** 整体列表的翻页 */
	/** 开始位置 */
	int offset = 0;
	/** 每页显示的记录数 */
	int pageSize = 12;
	
	/** 进度条布局 */
	private LinearLayout progressBarLayout;
	/** 进度条的转动 */
	ImageView loadingImageView = null;
	/**
	 * Taken from the loading image's background in onCreate; hideLoading stops it only while it is
	 * running, and onDestroy drops the reference.
	 */
	AnimationDrawable loadingAnimation = null;
	
	/** 网格视图的列数 */
	int gridColumnCount = 3;
	
	/**
	 * Rows per grid page, passed with gridColumnCount to the grid's scroll listener; 4 rows of 3
	 * columns gives 12 cells, matching pageSize.
	 */
	int gridRowCount = 4;
	
	/** 是否有数据填充列表或海报视图 */
	Boolean loaded = false;
	
	/** 显示加载状态 */
	Runnable showLoadingTask = new ShowLoadingTask(this);
	
	/** 点击监听器 */
	View.OnClickListener clickListener = new ClickListener(this);
	
	/** 列表项点出监听器 */
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	/** 处理界面的Handler */
	Handler handler = new UiHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature, since Android requires window features to be requested
		// before the content is set.
		setContentView(R.layout.polychrome_type_topic_layout);		
		// 获取传递的类型
		if(getIntent().getExtras() != null)
		{
			// Without extras, type stays empty and the category wording of the tip is chosen
			// below.
			type = getIntent().getExtras().getString("type");
			topicId = getIntent().getExtras().getString("id");
			title = getIntent().getExtras().getString("title");
		}
		/** 刷新 加载界面 */
		refreshLoadingLayout = (LinearLayout) findViewById(R.id.refresh_loading_layout);
		// This layout, the back button and the poster button all share one clickListener.
		refreshLoadingLayout.setOnClickListener(clickListener);
		
		// 已经获取的专辑 主题列表
		profiles = new ArrayList<CRSProfile>();

		// 市场 获取服务器数据
		marketBiz = new CaiXiangMarketBiz();
		
		// 标题
		titleTextView = (TextView) findViewById(R.id.type_topic_title_textview);
		// 返回按钮
		backButton = (Button) findViewById(R.id.type_topic_back_btn);
		// 列表/海报切换按钮
		postersButton = (Button) findViewById(R.id.type_topic_posters_btn);
		// 没有数据类别提示
		tipTextView = (TextView) findViewById(R.id.type_topic_tip_textview);
		// 类型为专题，提示语言需要调整
		if(type.equals("1"))
		{
			tipTextView.setText("亲，目前此专题还没有数据");
		}
		else
		{
			tipTextView.setText("亲，目前此类别还没有数据");
		}
		
		// 专辑 专辑列表
		listView = (ScollLoadListView) findViewById(R.id.type_topic_listview);
		// 专辑 专辑海报
		gridView = (ScollLoadGridView) findViewById(R.id.type_topic_haibao_listview);
		// 进度条
		progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
		
		// listview item 的监听器
		listView.setOnItemClickListener(itemClickListener);
		// Both views share one item listener, whichever of them is visible.
		gridView.setOnItemClickListener(itemClickListener);
		
		/** 列表/海报切换 */
		postersButton.setOnClickListener(clickListener);
		// 返回按钮
		backButton.setOnClickListener(clickListener);
		// 设置标题
		titleTextView.setText(title);	
		
		// 加载中的动画绘制
		loadingImageView = (ImageView) findViewById(R.id.loading_imageview);
		// The cast needs the view's background to be an AnimationDrawable, or a ClassCastException
		// is thrown.
		loadingAnimation = (AnimationDrawable) loadingImageView
				.getBackground();
		
		// 显示加载过程
		showLoading();
				
		
		// 加载第一页数据
		loadPage(offset, pageSize);
		// 根据设置来切换列表或海报的显示方式
		refreshViewMode();
	}
	
	/**
	 * 在销毁前的一些资源释放工作在此
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/** 加载中的动画的释放 */
		if(loadingAnimation != null)
		{
			loadingAnimation = null;
		}
	}
	
	//-----------------逻辑工具区-----------------------//
	/**
	 * 更换视图模式
	 * 
	 * */
	final void refreshViewMode() {
		// 获取视图模式 ：false-列表 true-海报
		if (AppConfig.isPosterMode()) {
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			// While the grid is shown the button gets the list drawable, and while the list is
			// shown it gets the poster drawable.
			postersButton.setBackgroundResource(R.drawable.liebiao_btn_drawable);
		} else {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			postersButton.setBackgroundResource(R.drawable.haibao_btn_drawable);
		}
	}
	
	/** 显示加载中的信息 */
	final void showLoading() {
		// 进度条显示
		progressBarLayout.setVisibility(View.VISIBLE);
		/** 在加载动画上的操作 */
		if (handler != null)
		{
			// The loading task runs on the handler after 100 ms rather than inline in this call.
			handler.postDelayed(showLoadingTask, 100);
		}
	}
	
	/** 关闭加载 */
	final void hideLoading() {
		// 进度条隐藏
		progressBarLayout.setVisibility(View.GONE);

		/** 关闭动画 */
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}
	
	/**
	 * 加载专辑数据
	 * 
	 * @param offset
	 *            开始位置
	 * */
	final void loadPage(int offset, int pageSize) {
		// Each call starts its own thread, so the first load and every onLoadMore get separate
		// threads; earlier ones are neither awaited nor cancelled here.
		Thread thread = new Thread(new PageLoadTask(TypeTopicListActivity.this, offset, pageSize));
		thread.start();
	}
	
	/**
	 * 将获取到的数据填充到列表和海报视图，没有数据时显示提示
	 */
	final void showLoadedProfiles() {
		int count = 0;
		if (profiles != null) {
			// allProfiles accumulates every batch, while profiles holds only what the latest load
			// delivered.
			allProfiles.addAll(profiles);
		}
		// Both adapters are created together in the branch below, so they are either both set or
		// both null.
		if (listAdapter != null && gridAdapter != null) {
			// 已有适配器，追加数据
			if (profiles != null) {
				listAdapter.addProfiles(profiles);
				// count is the size of this batch, for example 12 for a full page; the grid gets
				// it alongside its new total.
				count = profiles.size();
			}
			listView.handleSuccess(listAdapter.getCount());
			gridView.handleSuccess(gridAdapter.getCount(), count);
			gridAdapter.notifyDataSetChanged();
			listAdapter.notifyDataSetChanged();
		} else if (profiles != null && profiles.size() > 0) {
			// 首次获取到数据，创建适配器
			tipTextView.setVisibility(View.GONE);
			// The same profiles list object is handed to both adapters.
			listAdapter = new CrsListAdapter(this, profiles, false, false);
			listView.setTotalNum(listAdapter.getCount());
			listView.setOnScrollListener(this, R.id.type_topic_listview, pageSize);
			listView.setAdapter(listAdapter);
			gridAdapter = new CrsGridAdapter(this, profiles, false, this);
			gridView.setTotalNum(gridAdapter.getCount(), profiles.size());
			gridView.setOnScrollListener(this, R.id.type_topic_haibao_listview, gridRowCount, gridColumnCount);
			gridView.setAdapter(gridAdapter);
		} else {
			// Reached only before any adapter exists; once adapters are built, an empty later
			// batch takes the first branch with count 0 and leaves the tip as it is.
			tipTextView.setVisibility(View.VISIBLE);
		}
		// Every branch ends here, so the indicator also closes when a load returns no data.
		hideLoading();
	}
    
	/**
	 * 加载更多记录
	 * 
	 * @param page
	 *            页码
	 * @param pageSize
	 *            每页显示的记录数
	 * @param viewId
	 *            id of the list or poster grid asking for the page
	 */
	@Override
	public final void onLoadMore(int page, int pageSize, int viewId) {
		// Start offset is page index times page size, e.g. page 2 with pageSize 12 starts at item 24.
		int pos = page * pageSize;
		// The position is passed as a parameter; the offset field itself stays at 0.
		this.loadPage(pos, pageSize);
	}
}
