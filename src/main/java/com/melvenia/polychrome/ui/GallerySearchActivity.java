/*
 * Search screen that first shows a cloud of hot keywords and, after a search, a paged list of
 * results. onCreate shows the loading layout and starts KeywordLoadTask on a thread, and
 * initKeywordsFlow fills the keyword view with the hot keywords in random order. Pages of results
 * come from SearchPageTask threads: restartSearch begins again at offset 0 with a fresh list, and
 * onLoadMore requests later pages with firstPage cleared. The back key steps from the result list
 * back to the keywords before it closes the screen.
 */
package com.melvenia.polychrome.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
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
import com.melvenia.polychrome.data.helper.ProfileLoader;
import com.melvenia.polychrome.ui.adapter.GalleryListAdapter;
import com.melvenia.polychrome.widget.KeywordsFlow;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.polychrome.callback.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Search page.
 * 
 */
public class GallerySearchActivity extends BaseActivity implements OnLoadMoreListener,
		SearchTextWatcher.SearchTextListener {

	EditText searchText;
	ImageView clearButton;
	boolean searchEnabled = true; 
	/**
	 * restartSearch replaces this list with a new one rather than clearing it.
	 */
	ArrayList<CRSProfile> searchResults = new ArrayList<CRSProfile>();
	ProfileLoader searchHelper = new ProfileLoader();
	KeywordsFlow keywordsFlow;
	RelativeLayout keywordLayout;
	GalleryListAdapter searchAdapter;
	LinearLayout searchListLayout;
	ScollLoadListView searchListView;
	/**
	 * fillKeywords picks ten distinct entries, so with exactly ten here the whole array is always
	 * shown, only in a new order.
	 */
	public static String[] hotKeywords = { "搞笑", "萌系", "日韩", "得瑟卖萌", "伤心郁闷", "无语抓狂", "表白倾诉", "樱桃小丸子", "菲力" , "猪猪侠"};
	String keyword;
	private Button searchButton;
	private Button backButton;
	TextView resultCountView;
	LinearLayout progressBarLayout;

	RelativeLayout keywordContainer;

	ImageView loadingImage = null;
	AnimationDrawable loadingAnimation = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.polychrome_search_layout);
		searchText = (EditText) this.findViewById(R.id.search_text_id);
		resultCountView = (TextView) this.findViewById(R.id.search_result_id);
		searchButton = (Button) this.findViewById(R.id.search_button_id);
		backButton = (Button) this.findViewById(R.id.polychrome_search_back_btn);
		clearButton = (ImageView) findViewById(R.id.search_clear);
		keywordContainer = (RelativeLayout) this.findViewById(R.id.keyword_layout);
		searchListView = (ScollLoadListView) findViewById(R.id.polychrome_search_listview);
		searchListLayout = (LinearLayout) this.findViewById(R.id.polychrome_search_list_layout);
		
		clearButton.setOnClickListener(new SearchClickListener(this));
		
		searchText.addTextChangedListener(textWatcher);
		
		searchButton.setOnClickListener(new SearchClickListener(this));
		backButton.setOnClickListener(new SearchClickListener(this));
		keywordsFlow = (KeywordsFlow) this.findViewById(R.id.keyword_id);
		// Looked up by the same id as keywordContainer, so both fields refer to the same view.
		keywordLayout = (RelativeLayout) this.findViewById(R.id.keyword_layout);
		loadingImage = (ImageView) this.findViewById(R.id.loading_imageview);
		progressBarLayout = (LinearLayout) this
				.findViewById(R.id.polychrome_progress_bar_layout);
		
		loadingAnimation = (AnimationDrawable) loadingImage
				.getBackground();
		// Sets the starting state of the clear button with the same rule onSearchTextChanged
		// applies later.
		if (searchText.getText().toString().length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.INVISIBLE);
		}
		// showLoading uses uiHandler and showRunnable, which are field initializers and so already
		// exist when onCreate runs.
		showLoading();
		Thread th = new Thread(new KeywordLoadTask(this));
		th.start();
	}

	/**
	 * Resets the flow before filling it, so keywords from an earlier fill are not kept.
	 */
	static void initKeywordsFlow(GallerySearchActivity activity) {
		activity.keywordLayout.setOnTouchListener(new KeywordTouchListener(activity));
		activity.keywordsFlow.resetKeywords();
		activity.keywordsFlow.setKeywordListener(new KeywordClickListener(activity));
		fillKeywords(activity.keywordsFlow, GallerySearchActivity.hotKeywords);
		activity.keywordsFlow.showKeywords(1);
	}

	/**
	 * Hides the layout and stops the animation only if it is running.
	 */
	static void hideLoading(GallerySearchActivity activity) {
		activity.progressBarLayout.setVisibility(View.GONE);
		if (activity.loadingAnimation != null && activity.loadingAnimation.isRunning()) {
			activity.loadingAnimation.stop();
		}
	}

	final void showLoading() {
		progressBarLayout.setVisibility(View.VISIBLE);
		uiHandler.postDelayed(showRunnable, 100);
	}

	TextWatcher textWatcher = new SearchTextWatcher(this);// 输入框监听事件

	Runnable showRunnable = new SearchLoadingRunnable(this);

	boolean firstPage = true;
	Handler uiHandler = new SearchHandler(this);

	/**
	 * The first argument is an offset into the results, not a page number; onLoadMore converts
	 * pages to offsets.
	 */
	final void loadPage(int index, int size) {
		Thread th = new Thread(new SearchPageTask(this, index, size));
		th.start();
	}

	/**
	 * keywords must hold at least ten entries, because the inner loop keeps drawing until it finds
	 * an index not yet picked; with fewer it never ends. Example: with ten keywords the ten picks
	 * are a random ordering of indexes 0 to 9.
	 */
	static void fillKeywords(KeywordsFlow keywordsFlow, String[] keywords) {
		Random random = new Random();
		int index = 0;
		List<Integer> pickedIndexes = new ArrayList<Integer>();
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
	
	/**
	 * Back with the result list visible swaps it for the keyword container; otherwise back
	 * finishes the activity. Every key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (searchListLayout.getVisibility() == View.VISIBLE) {
				searchListLayout.setVisibility(View.GONE);
				keywordContainer.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * pageIndex is 0 and is not changed in this class, so a restart always loads offset 0 with a
	 * page size of 12.
	 */
	static void restartSearch(GallerySearchActivity activity) {
		activity.searchResults = new ArrayList<CRSProfile>();
		activity.firstPage = true;
		activity.loadPage(activity.pageIndex, activity.pageSize);
	}
	
	int pageIndex = 0;
	int pageSize = 12;
	ArrayList<CRSProfile> moreResults = new ArrayList<CRSProfile>();
	boolean canSearch = true;
	
	AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

	@Override
	public final void onLoadMore(int page, int pageSize, int viewId) {
		firstPage = false;
		loadPage(page * pageSize, pageSize);
	}

	/** The clear button shows while the box holds text. */
	@Override
	public final void onSearchTextChanged(String text) {
		clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
