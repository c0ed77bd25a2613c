package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.ui.adapter.CrsGridAdapter;
import com.melvenia.polychrome.ui.adapter.GalleryListAdapter;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

/**
 * The search screens' main-thread handler (GallerySearchActivity, PolyChromeSearchActivity). Its
 * work threads send the hot words (KEYWORDS: ten or more replace the screen's own), a page of
 * results (RESULTS: the first page of a search replaces the list and shows it, a later one is
 * appended) or a failed load (FAILED, with the reason).
 */
class SearchHandler extends Handler {

	static final int KEYWORDS = 1;
	static final int RESULTS = 2;
	static final int FAILED = 3;

	private GallerySearchActivity gallery;
	private PolyChromeSearchActivity poly;

	SearchHandler(GallerySearchActivity activity) {
		super(Looper.getMainLooper());
		this.gallery = activity;
	}

	SearchHandler(PolyChromeSearchActivity activity) {
		super(Looper.getMainLooper());
		this.poly = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == KEYWORDS) {
			ArrayList<String> words = (ArrayList<String>) msg.obj;
			String[] found = words != null && words.size() >= 10 ? words.toArray(new String[words.size()]) : null;
			if (gallery != null) {
				if (found != null) {
					GallerySearchActivity.hotKeywords = found;
				}
				GallerySearchActivity.initKeywordsFlow(gallery);
				GallerySearchActivity.hideLoading(gallery);
			} else {
				if (found != null) {
					PolyChromeSearchActivity.keywords = found;
				}
				PolyChromeSearchActivity.initKeywords(poly);
				PolyChromeSearchActivity.hideProgress(poly);
			}
		} else if (msg.what == RESULTS) {
			ArrayList<CRSProfile> page = (ArrayList<CRSProfile>) msg.obj;
			if (gallery != null) {
				showGalleryPage(page);
			} else {
				showPolyPage(page);
			}
		} else if (msg.what == FAILED) {
			if (gallery != null) {
				GallerySearchActivity.hideLoading(gallery);
				gallery.searchEnabled = true;
				if (!gallery.firstPage) {
					gallery.searchListView.handleFailure();
				}
			} else {
				PolyChromeSearchActivity.hideProgress(poly);
				poly.submitEnabled = true;
				if (!poly.needsReload) {
					poly.resultList.handleFailure();
				}
			}
			String message = (String) msg.obj;
			AppConfig.showToast(message == null || message.equals("") ? (gallery != null ? gallery : poly).getString(R.string.older_failed) : message);
		}
	}

	private void showGalleryPage(ArrayList<CRSProfile> page) {
		GallerySearchActivity activity = gallery;
		GallerySearchActivity.hideLoading(activity);
		activity.searchEnabled = true;
		activity.moreResults = page;
		if (activity.firstPage) {
			activity.searchResults = page;
			activity.searchAdapter = new GalleryListAdapter(activity, activity.searchResults);
			activity.searchListView.resetParam();
			activity.searchListView.setTotalNum(page.size());
			activity.searchListView.setOnScrollListener(activity, 0, activity.pageSize);
			activity.searchListView.setAdapter(activity.searchAdapter);
			activity.searchListView.setOnItemClickListener(activity.itemClickListener);
			activity.resultCountView.setText(resultText(activity.keyword, page.size()));
			activity.keywordContainer.setVisibility(View.GONE);
			activity.searchListLayout.setVisibility(View.VISIBLE);
		} else {
			activity.searchAdapter.addProfiles(page);
			activity.searchListView.handleSuccess(activity.searchAdapter.getCount());
		}
	}

	private void showPolyPage(ArrayList<CRSProfile> page) {
		PolyChromeSearchActivity activity = poly;
		PolyChromeSearchActivity.hideProgress(activity);
		activity.submitEnabled = true;
		activity.results = page;
		if (activity.needsReload) {
			activity.profiles = page;
			activity.resultAdapter = new CrsGridAdapter(activity, activity.profiles, false, false);
			activity.resultList.resetParam();
			activity.resultList.setTotalNum(page.size());
			activity.resultList.setOnScrollListener(activity, 0, activity.pageSize);
			activity.resultList.setAdapter(activity.resultAdapter);
			activity.resultList.setOnItemClickListener(activity.resultItemClickListener);
			activity.searchResultText.setText(resultText(activity.query, page.size()));
			activity.keywordLayout.setVisibility(View.GONE);
			activity.listLayout.setVisibility(View.VISIBLE);
		} else {
			activity.resultAdapter.setData(page);
			activity.resultList.handleSuccess(activity.resultAdapter.getCount());
		}
	}

	private static String resultText(String keyword, int count) {
		return count == 0 ? "没有找到与“" + keyword + "”相关的彩像" : "“" + keyword + "”的搜索结果";
	}
}
