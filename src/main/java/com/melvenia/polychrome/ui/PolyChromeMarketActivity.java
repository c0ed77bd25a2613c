/*
 * Runs a market screen: a ViewPager holds three pages, recommend, category and hot, and each page
 * has a grid and a list over the same data. updateViewVisibility shows one of the two according to
 * AppConfig.isGalleryMode. Data is fetched on worker threads started by the load and reload
 * methods. The shared MarketHandler runs the delayed spinner animations and the gallery rotation,
 * and it receives the LOAD_TOPICS message sent at the end of onCreate. Scroll paging from any of
 * the six views reaches onLoadMore, which picks the loader by view id, and a gallery header with
 * indicator dots sits above the recommend grid and list.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Category;
import com.melvenia.control.bean.Topic;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMarketBiz;
import com.melvenia.polychrome.callback.OnLoadMoreListener;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.melvenia.polychrome.common.widget.ScollLoadGridView;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class PolyChromeMarketActivity extends BaseActivity implements OnLoadMoreListener {

	
	private RadioGroup tabGroup;
	private ImageView postersButton;
    ScollLoadListView recommendList;
	RadioButton recommendButton;
	
	RadioButton categoryButton;
	RadioButton hotButton;
	LinearLayout recommendProgressLayout;
	LinearLayout categoryProgressLayout;
	LinearLayout hotProgressLayout;
	
	ScollLoadListView hotList;
	ScollLoadListView categoryList;
	ViewPager pager;

	/**
	 * One RadioButton per gallery item, rebuilt by createIndicators; button i carries view id i.
	 */
	RadioButton[] pageIndicators;

	/**
	 * List-mode adapters for the recommend and hot pages; the grid-mode adapters are declared
	 * further down.
	 */
	com.melvenia.polychrome.ui.adapter.CrsListAdapter recommendListAdapter, hotListAdapter;

	com.melvenia.polychrome.ui.adapter.CategoryAdapter categoryAdapter;
	
	View galleryLayout;
	
	FillGallery galleryView;
	
	RadioGroup galleryIndicatorGroup;
	
	/**
	 * Offset of the first recommend request, so the screen starts at item 0.
	 */
	int recommendStart = 0;
	/**
	 * Items per request, also used as the initial capacity of the lists below; capacity does not
	 * cap how many they hold.
	 */
	int pageSize = 12;
	
	int galleryColumns = 3;
	int listColumns = 4;
	int pageCount = 12;
	List<View> pageViews = null;
	
	ArrayList<Topic> topics = new ArrayList<Topic>(pageSize);
	ArrayList<CRSProfile> recommendProfiles = new ArrayList<CRSProfile>(pageSize);
	ArrayList<CRSProfile> hotProfiles = new ArrayList<CRSProfile>(pageSize);
	
	ArrayList<Category> categories = new ArrayList<Category>(pageSize);
	
	ArrayList<CRSProfile> recommendItems = new ArrayList<CRSProfile>();
	ArrayList<CRSProfile> hotItems = new ArrayList<CRSProfile>();
	
	ArrayList<Category> categoryItems = new ArrayList<Category>();
	
	Boolean recommendLoaded = false;
	Boolean categoryLoaded = false;
	Boolean hotLoaded = false;
	Boolean galleryLoaded = false;
	
	ImageView selectionImage;
	/**
	 * Pixel width of the selection bitmap, measured in onCreate by decoding the drawable.
	 */
	int selectionWidth;
	/**
	 * Left shift that centres the selection image within one quarter of the screen width.
	 */
	int selectionOffset = 0;
	
	int currentPage = 0;
	
	ScollLoadGridView recommendGrid;

	ScollLoadGridView hotGrid;
	
	ScollLoadGridView categoryGrid;
	
	CaiXiangMarketBiz marketBiz = null;
	ImageView recommendLoadingImage = null;
	AnimationDrawable recommendAnimation = null;
	
	ImageView categoryLoadingImage = null;
	AnimationDrawable categoryAnimation = null;
	
	ImageView hotLoadingImage = null;
	AnimationDrawable hotAnimation = null;
	LinearLayout recommendRefreshLayout;
	LinearLayout hotRefreshLayout;
	
	LinearLayout categoryRefreshLayout;
	
	View recommendPage = null;
	View categoryPage = null;
	View hotPage = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.polychrome_market_layout);
		
		selectionImage = (ImageView)findViewById(R.id.second_menu_sel_imageView);
		// The bitmap is decoded only to read its width.
		Bitmap bp = BitmapFactory.decodeResource(this.getResources(),R.drawable.second_menu_iv_sel);
		selectionWidth = bp.getWidth();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// One quarter of the screen width in integer pixels: 1080 px gives 270, and with a 90 px
		// bitmap the offset is (270 - 90) / 2 = 90. A bitmap wider than the quarter gives a
		// negative offset.
		int screenWidth = dm.widthPixels/4;
		String ret = "screenWidth==" + screenWidth;
		AppConfig.initialize();
		selectionOffset = (screenWidth - selectionWidth)/2;
	
		Matrix matrix = new Matrix();
		matrix.postTranslate(selectionOffset, 0);
		selectionImage.setImageMatrix(matrix);
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		pager = (ViewPager)findViewById(R.id.market_viewpage);
		pageViews = new ArrayList<View>();

		
		// Inflated without a parent so the page adapter can attach them; the order of the adds
		// below fixes recommend at 0, category at 1 and hot at 2.
		View recommendView = inflater.inflate(R.layout.second_menu_recommend_linearlayout,null);
		View categoryView = inflater.inflate(R.layout.second_menu_type_linearlayout,null);
		View hotView = inflater.inflate(R.layout.second_menu_hot_linearlayout,null);

		if(recommendView != null) {
			this.recommendRefreshLayout = (LinearLayout)recommendView.findViewById(R.id.refresh_loading_recommend);
			this.recommendProgressLayout = (LinearLayout)recommendView.findViewById(R.id.polychrome_progress_bar_layout);
			this.recommendGrid = (ScollLoadGridView)recommendView.findViewById(R.id.polychrome_market_polychrome_haibao_listview);
			this.recommendList = (ScollLoadListView)recommendView.findViewById(R.id.polychrome_market_polychrome_liebiao_listview);
			
			// A single galleryLayout becomes the header of both recommend views, so gallery and
			// dots are built once for either mode.
			this.galleryLayout = inflater.inflate(R.layout.fill_gallery_layout, null);
			this.galleryView = (FillGallery)this.galleryLayout.findViewById(R.id.fgFillGallery);
			this.galleryIndicatorGroup = (RadioGroup)this.galleryLayout.findViewById(R.id.radioGroupList);
			this.recommendList.addHeaderView(galleryLayout);
			this.recommendGrid.addHeaderView(galleryLayout);
		
			recommendLoadingImage = (ImageView)recommendView.findViewById(R.id.loading_imageview);
			// The cast needs the loading image's background to be an AnimationDrawable, otherwise
			// onCreate throws; the same holds on the other two pages.
			recommendAnimation = (AnimationDrawable) recommendLoadingImage.getBackground();
		}

		if(categoryView != null) {
			this.categoryRefreshLayout = (LinearLayout)categoryView.findViewById(R.id.refresh_loading_type);
			this.categoryProgressLayout = (LinearLayout)categoryView.findViewById(R.id.polychrome_progress_bar_layout);
			this.categoryGrid = (ScollLoadGridView)categoryView.findViewById(R.id.polychrome_market_polychrome_category_imageview);
			this.categoryList = (ScollLoadListView)categoryView.findViewById(R.id.polychrome_market_polychrome_category_listview);
			
			categoryLoadingImage = (ImageView)categoryView.findViewById(R.id.loading_imageview);
			categoryAnimation = (AnimationDrawable) categoryLoadingImage.getBackground();
		}
		
		if(hotView != null) {
			this.hotRefreshLayout = (LinearLayout)hotView.findViewById(R.id.refresh_loading_hot);
			this.hotProgressLayout = (LinearLayout)hotView.findViewById(R.id.polychrome_progress_bar_layout);
			this.hotGrid = (ScollLoadGridView)hotView.findViewById(R.id.polychrome_market_polychrome_host_haibao_list);
			this.hotList = (ScollLoadListView)hotView.findViewById(R.id.polychrome_market_polychrome_host_list_imageview);
			
			hotLoadingImage = (ImageView)hotView.findViewById(R.id.loading_imageview);
			hotAnimation = (AnimationDrawable) hotLoadingImage.getBackground();
		}

		this.tabGroup = (RadioGroup)findViewById(R.id.polychrome_market_radiogroup);
		this.recommendButton=(RadioButton)findViewById(R.id.polychrome_market_popular_recommend_radiobutton);
		
		this.categoryButton = (RadioButton)findViewById(R.id.polychrome_market_category_radiobutton);
		this.hotButton = (RadioButton)findViewById(R.id.polychrome_market_polychrome_hot_list_radiobutton);
		this.postersButton = (ImageView)findViewById(R.id.polychrome_market_posters_btn);
		
		this.searchLayout = (LinearLayout)findViewById(R.id.polychrome_search_imageview);
		
		this.recommendRefreshLayout.setOnClickListener(clickListener);
		this.hotRefreshLayout.setOnClickListener(clickListener);
		this.categoryRefreshLayout.setOnClickListener(clickListener);
		this.tabGroup.setOnCheckedChangeListener(tabCheckListener);
		this.postersButton.setOnClickListener(clickListener);
		this.searchLayout.setOnClickListener(clickListener);
		
		marketBiz = new CaiXiangMarketBiz();
		// show loading
		showRecommendLoading();
		
		pageViews.add(recommendView);
		pageViews.add(categoryView);
		pageViews.add(hotView);
		
		com.melvenia.polychrome.ui.adapter.PageAdapter pageAdapter = new com.melvenia.polychrome.ui.adapter.PageAdapter(pageViews);
		pager.setAdapter(pageAdapter);
		pager.setCurrentItem(0);
		// MarketPageChangeListener receives positions in the order of pageViews: 0 recommend, 1
		// category, 2 hot.
		pager.setOnPageChangeListener(new MarketPageChangeListener(this));
		
		// Only the recommend page is loaded here, from offset 0 with 12 items.
		this.loadRecommend(recommendStart, pageSize);
		
		// Topics are requested through the handler as a message rather than by calling loadTopics
		// directly.
		handler.sendEmptyMessage(MarketHandler.LOAD_TOPICS);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume, so a grid or list choice made while the screen was away shows
		// on return.
		updateViewVisibility();
	}
	
	final void updateViewVisibility() {
		// Gallery mode shows the grids and hides the lists on all three pages, and the posters
		// button takes the other drawable; the else branch is the exact reverse.
		if(AppConfig.isGalleryMode()) {
			this.postersButton.setBackgroundResource(R.drawable.liebiao_btn_drawable);

			this.recommendList.setVisibility(View.GONE);
			this.recommendGrid.setVisibility(View.VISIBLE);
			
			this.hotGrid.setVisibility(View.VISIBLE);
			this.hotList.setVisibility(View.GONE);
			
			this.categoryList.setVisibility(View.GONE);
			this.categoryGrid.setVisibility(View.VISIBLE);
		}else{
			this.postersButton.setBackgroundResource(R.drawable.haibao_btn_drawable);

			this.recommendList.setVisibility(View.VISIBLE);
			this.hotList.setVisibility(View.VISIBLE);
			
			this.recommendGrid.setVisibility(View.GONE);
			this.hotGrid.setVisibility(View.GONE);
			
			this.categoryList.setVisibility(View.VISIBLE);
			this.categoryGrid.setVisibility(View.GONE);
		}
	}
	
	View.OnClickListener clickListener = new MarketClickListener(this);
	
	Runnable recommendAnimationTask = new RecommendLoadingRunnable(this);
	Runnable categoryAnimationTask = new CategoryLoadingRunnable(this);
	Runnable hotAnimationTask = new HotLoadingRunnable(this);
	
	/**
	 * The animation task starts 100 ms after the progress layout appears.
	 */
	final void showRecommendLoading() {
		this.recommendProgressLayout.setVisibility(View.VISIBLE);
		this.handler.postDelayed(this.recommendAnimationTask, 100);
	}
	
	/**
	 * Stops the animation only when it exists and is running. It does not remove
	 * recommendAnimationTask, so a call within 100 ms of showRecommendLoading still lets that task
	 * run.
	 */
	static void hideRecommendLoading(PolyChromeMarketActivity activity) {
		activity.recommendProgressLayout.setVisibility(View.GONE);
		if(activity.recommendAnimation != null && activity.recommendAnimation.isRunning()) {
			activity.recommendAnimation.stop();
		}
	}
	
	/**
	 * Same delayed pattern as showRecommendLoading, for the category page and its own task.
	 */
	static void showCategoryLoading(PolyChromeMarketActivity activity) {
		activity.categoryProgressLayout.setVisibility(View.VISIBLE);
		activity.handler.postDelayed(activity.categoryAnimationTask, 100);
	}
	
	static void hideCategoryLoading(PolyChromeMarketActivity activity) {
		activity.categoryProgressLayout.setVisibility(View.GONE);
		if(activity.categoryAnimation != null && activity.categoryAnimation.isRunning()) {
			activity.categoryAnimation.stop();
		}
	}
	
	/**
	 * Same delayed pattern for the hot page.
	 */
	static void showHotLoading(PolyChromeMarketActivity activity) {
		activity.hotProgressLayout.setVisibility(View.VISIBLE);
		activity.handler.postDelayed(activity.hotAnimationTask, 100);
	}
	
	static void hideHotLoading(PolyChromeMarketActivity activity) {
		activity.hotProgressLayout.setVisibility(View.GONE);
		if(activity.hotAnimation != null && activity.hotAnimation.isRunning()) {
			activity.hotAnimation.stop();
		}
	}
	
	/**
	 * Each load method starts its own thread with its own loader; nothing here cancels an earlier
	 * one. loadRecommend serves the first recommend page, and loadRecommendMore serves paging.
	 */
	final void loadRecommend(final int offset, final int pageSize) {
		new Thread(new RecommendPageLoader(this, offset, pageSize)).start();
	}
	
	final void loadRecommendMore(final int offset, final int pageSize) {
		new Thread(new RecommendMorePageLoader(this, offset, pageSize)).start();
	}
	
	final void loadHot(final int offset, final int pageSize) {
		new Thread(new HotPageLoader(this, offset, pageSize)).start();
	}
	
	final void loadCategory(final int offset, final int pageSize) {
		new Thread(new CategoryPageLoader(this, offset, pageSize)).start();
	}
	
	com.melvenia.polychrome.ui.adapter.CrsGridAdapter recommendGridAdapter;
	com.melvenia.polychrome.ui.adapter.CrsGridAdapter hotGridAdapter;
	com.melvenia.polychrome.ui.adapter.TopicAdapter topicAdapter;
	
	/**
	 * Posts the task to run when the handler reaches it; two calls queue two runs, and
	 * stopGalleryRotation removes every one still pending.
	 */
	public final void startGalleryRotation() {
		handler.post(this.galleryRotationTask);
	}

	public final void stopGalleryRotation() {
		// Removes only a pending post of galleryRotationTask; a run already started finishes. The
		// task is final, so the instance posted by startGalleryRotation is the one removed.
		handler.removeCallbacks(this.galleryRotationTask);
	}
	
	// 为画廊创建指示圆点
	static void createIndicators(PolyChromeMarketActivity activity, int count) {
		// A count of 0 or less leaves the existing dots and array as they were.
		if(count > 0) {
			activity.pageIndicators = new RadioButton[count];
			activity.galleryIndicatorGroup.removeAllViews();
			// One 10 by 10 pixel params instance is passed for every button; its margins are set
			// just before the last button is added.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(10, 10);
			for(int i = 0; i < count; i++) {
				LinearLayout layout = (LinearLayout) View.inflate(activity, R.layout.radiobutton, null);
				RadioButton button = (RadioButton) layout.findViewById(R.id.radiobutton);
				// Detaching the button from its inflated wrapper lets it join
				// galleryIndicatorGroup, since a view can have only one parent.
				layout.removeAllViews();
				activity.pageIndicators[i] = button;
				// The id equals the index, so a checked id maps directly to a gallery position.
				activity.pageIndicators[i].setId(i);
				if(i == count - 1) {
					params.setMargins(5, 0, 5, 0);
				}
				activity.galleryIndicatorGroup.addView(activity.pageIndicators[i], params);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
			
		// The menu key sends a broadcast with gototab set to menuset. False is returned for every
		// key, and super.onKeyDown is never called.
		if(pKeyCode == KeyEvent.KEYCODE_MENU) {
				Intent broadcast = new Intent("com.ycx.recbroad");
				broadcast.putExtra("gototab", "menuset");
		        sendBroadcast(broadcast);
		}
		
		return false;
	}
	
	int galleryPosition = 1;
 
	final Runnable galleryRotationTask = new MarketRefreshRunnable(this);
	
	/**
	 * Created at construction, before onCreate, so showRecommendLoading and the posted runnables
	 * can use it.
	 */
	MarketHandler handler = new MarketHandler(this);
	
	RadioGroup.OnCheckedChangeListener tabCheckListener = new MarketTabCheckListener(this);
	
	com.melvenia.polychrome.ui.adapter.CategoryGridAdapter bookTypeAdapter;
	int pendingRows;
	
	AdapterView.OnItemClickListener recommendItemListener = new RecommendGridItemClickListener(this);
	
	AdapterView.OnItemClickListener recommendListItemListener = new RecommendListItemClickListener(this);
	
	AdapterView.OnItemClickListener categoryItemListener = new CategoryItemClickListener(this);
	
	AdapterView.OnItemClickListener hotItemListener = new HotItemClickListener(this);

	@Override
	public final void onLoadMore(int page, int pageSize, int viewId) {
		// Each page's grid and list ids go to the same loader with offset page * pageSize, so page
		// 3 of 12 requests from 36. Recommend paging uses loadRecommendMore, and unknown ids are
		// ignored.
		switch (viewId) {
		case R.id.polychrome_market_polychrome_host_list_imageview:
			this.loadHot(page * pageSize, pageSize);
			break;
		case R.id.polychrome_market_polychrome_host_haibao_list:
			this.loadHot(page * pageSize, pageSize);
		break;
		case R.id.polychrome_market_polychrome_liebiao_listview:
			this.loadRecommendMore(page * pageSize, pageSize);
			break;
		case R.id.polychrome_market_polychrome_haibao_listview:
			this.loadRecommendMore(page * pageSize, pageSize);
			break;
		case R.id.polychrome_market_polychrome_category_imageview:
			this.loadCategory(page * pageSize, pageSize);
			break;
		case R.id.polychrome_market_polychrome_category_listview:
			this.loadCategory(page * pageSize, pageSize);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Each reload starts an icon-load task on a new thread for its page; loadTopics below does the
	 * same for topics.
	 */
	static void reloadRecommendTab(PolyChromeMarketActivity activity) {
		new Thread(new RecommendIconLoadTask(activity)).start();
	}
	
	static void reloadCategoryTab(PolyChromeMarketActivity activity) {
		new Thread(new CategoryIconLoadTask(activity)).start();
	}
	
	static void reloadHotTab(PolyChromeMarketActivity activity) {
		new Thread(new HotIconLoadTask(activity)).start();
	}
	
	static void loadTopics(PolyChromeMarketActivity activity) {
		new Thread(new TopicIconLoadTask(activity)).start();
	}
	
	/**
	 * 搜索
	 */
	private LinearLayout searchLayout;
	
}
