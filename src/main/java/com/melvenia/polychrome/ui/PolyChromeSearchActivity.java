/*
 * Drives a search screen with two states: a floating keyword panel and a paged result list.
 * onCreate binds the views, shows the loading indicator and runs LoadKeywordsTask on a worker
 * thread, while initKeywords fills the KeywordsFlow with the keywords in random order. Each search
 * or further page is fetched by a LoadPageTask on a new thread, with its offset computed from a
 * page number times pageSize. startSearch sets needsReload to true and onLoadMore sets it to false
 * before a page is requested. The back key first leaves the result list for the keywords, and only
 * then closes the screen.
 */
package com.melvenia.polychrome.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMarketBiz;
import com.melvenia.polychrome.callback.OnLoadMoreListener;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.polychrome.widget.KeywordsFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PolyChromeSearchActivity extends BaseActivity implements
		OnLoadMoreListener {

	/* 关键字集合 */
	public static String[] keywords = { "搞笑", "萌系", "日韩", "得瑟卖萌", "伤心郁闷",
			"无语抓狂", "表白倾诉", "樱桃小丸子", "菲力", "猪猪侠" };

	ImageView loadingImage = null;
	AnimationDrawable loadingAnimation = null;
	EditText searchEdit;
	TextView searchResultText;
	private Button searchButton;
	private Button backButton;
	private ImageView clearButton;
	RelativeLayout keywordLayout;
	KeywordsFlow keywordsFlow;
	RelativeLayout keywordPanel;
	LinearLayout progressLayout;
	ScollLoadListView resultList;
	LinearLayout listLayout;

	String query;
	/**
	 * Offset that startSearch always requests from, while onLoadMore computes its own offset.
	 */
	int pageOffset = 0;
	int pageSize = 12;
	boolean pageEnabled = true;
	boolean submitEnabled = true;
	ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();
	ArrayList<CRSProfile> results = new ArrayList<CRSProfile>();
	CaiXiangMarketBiz marketBiz = new CaiXiangMarketBiz();
	com.melvenia.polychrome.ui.adapter.CrsGridAdapter resultAdapter;
	/**
	 * Posted to run 100 ms after showProgress makes the progress layout visible.
	 */
	Runnable showProgressTask = new SearchProgressTask(this);
	Handler handler = new SearchHandler(this);
	AdapterView.OnItemClickListener resultItemClickListener = new ResultItemClickListener(this);
	/**
	 * Set to true by startSearch for a new search and to false by onLoadMore for a further page.
	 */
	boolean needsReload = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.polychrome_search_layout);
		searchEdit = (EditText) findViewById(R.id.search_text_id);
		searchResultText = (TextView) findViewById(R.id.search_result_id);
		searchButton = (Button) findViewById(R.id.search_button_id);
		backButton = (Button) findViewById(R.id.polychrome_search_back_btn);
		clearButton = (ImageView) findViewById(R.id.search_clear);
		keywordLayout = (RelativeLayout) findViewById(R.id.keyword_layout);
		resultList = (ScollLoadListView) findViewById(R.id.polychrome_search_listview);
		listLayout = (LinearLayout) findViewById(R.id.polychrome_search_list_layout);

		clearButton.setOnClickListener(new SearchClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		// 返回按钮添加监听事件
		backButton.setOnClickListener(new SearchClickListener(this));
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keyword_id);
		keywordPanel = (RelativeLayout) findViewById(R.id.keyword_layout);
		loadingImage = (ImageView) findViewById(R.id.loading_imageview);
		progressLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
		// The loading image's background must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

		// The indicator is made visible before the keyword thread starts, so it is up for the
		// whole load.
		showProgress();
		new Thread(new LoadKeywordsTask(this)).start();
	}

	// 初始化关键字浮动视图
	static void initKeywords(PolyChromeSearchActivity activity) {
		activity.keywordPanel.setOnTouchListener(new KeywordPanelTouchListener(
				activity));
		activity.keywordsFlow.clearKeywords();
		activity.keywordsFlow.setOnKeywordClickListener(new KeywordClickListener(
				activity));
		fillRandomKeywords(activity.keywordsFlow, keywords);
		activity.keywordsFlow.showKeywords(1);
	}

	static void hideProgress(PolyChromeSearchActivity activity) {
		activity.progressLayout.setVisibility(View.GONE);
		// The null and isRunning checks let this run even when the animation was never created or
		// started.
		if (activity.loadingAnimation != null
				&& activity.loadingAnimation.isRunning()) {
			activity.loadingAnimation.stop();
		}
	}

	// 随机选取不重复的关键字
	static void fillRandomKeywords(KeywordsFlow keywordsFlow,
			String[] keywords) {
		Random random = new Random();
		int index = 0;
		List<Integer> pickedIndexes = new ArrayList<Integer>();
		// Draws ten distinct indexes and redraws any repeat, e.g. picks 3, 7, then 3 again, which
		// is redrawn until it is new; with the ten shown keywords, every keyword appears once in
		// random order.
		for (int i = 0; i < 10; i++) {
			index = random.nextInt(keywords.length);
			while (pickedIndexes.contains(index)) {
				index = random.nextInt(keywords.length);
			}
			pickedIndexes.add(index);
		}

		for (int i = 0; i < pickedIndexes.size(); i++) {
			Log.v("PolyChromeSearchActivity", "------------>" + index);
			keywordsFlow.addKeyword(keywords[pickedIndexes.get(i)]);
		}
		pickedIndexes.clear();
	}

	final void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(showProgressTask, 100);
	}

	final void loadPage(int offset, int size) {
		// Each call starts its own thread, so calls made in quick succession run their tasks
		// concurrently.
		new Thread(new LoadPageTask(this, offset, size)).start();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 判断是搜索返回还是放弃搜索返回
			if (listLayout.getVisibility() == View.VISIBLE) {
				listLayout.setVisibility(View.GONE);
				keywordLayout.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
		}
		// Returns false in both branches, so the key event is reported as not handled.
		return false;
	}

	static void startSearch(PolyChromeSearchActivity activity) {
		// A new list object replaces the old profiles before the first page is requested.
		activity.profiles = new ArrayList<CRSProfile>();
		activity.needsReload = true;
		activity.loadPage(activity.pageOffset, activity.pageSize);
	}

	@Override
	public final void onLoadMore(int page, int pageSize, int viewId) {
		needsReload = false;
		// Turns the page number into an item offset, e.g. page 2 with pageSize 12 requests items
		// from offset 24.
		loadPage(page * pageSize, pageSize);
	}

}
