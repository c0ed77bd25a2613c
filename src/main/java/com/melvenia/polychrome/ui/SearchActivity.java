/*
 * Hosts SearchView and fetches data on new background threads, handing each result back through
 * view.postResult. On startup it loads hot searches and posts them under 4098. When the view sends
 * R.id.search_btn with a SearchView.SearchRequest, the search runs and its result is posted back
 * under that same id. Code 4151 carries a String keyword to onSearchKeyword.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.SearchView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class SearchActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
		case R.id.search_btn://热门和搜索
			// obj must be a SearchView.SearchRequest for this code, or the cast throws; all four
			// request fields go unchanged to the query.
			SearchView.SearchRequest request = (SearchView.SearchRequest) obj;
			loadSearchList(request.keyword, request.page, request.pageSize, request.type);
			break;
		case 4151:// 关键字搜索
			// obj must be a String for this code.
			String itemString = (String) obj;
			onSearchKeyword(itemString);
			break;
		default:
			break;
		}
	}

	@Override
	public ActivityView createView() {
		return new SearchView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		// loadSearchHots fetches the hot-search list, which is posted to the view as 4098.
		loadSearchHots();
	}

	//热门搜索
	private void loadSearchHots() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each call starts a new thread and a new biz object; nothing stops overlapping
				// requests.
				CaiYinMarketBiz bizObj = new CaiYinMarketBiz(
						SearchActivity.this);
				ResultUtil<SearchHots> hots = bizObj.getSearchHots();
				view.postResult(4098, hots);
			}
		}).start();
	}

	//搜索某关键字信息
	private void loadSearchList(final String keyword, final int page, final int pageSize, final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinMarketBiz biz = new CaiYinMarketBiz(SearchActivity.this);
				// The numeric type is passed to the query as its decimal text, e.g. 2 becomes "2".
				view.postResult(R.id.search_btn, biz.getSearchList(keyword, page, pageSize, String.valueOf(type)));
			}
		}).start();
	}

	private void onSearchKeyword(String aKeyword) {
		
	}
}
