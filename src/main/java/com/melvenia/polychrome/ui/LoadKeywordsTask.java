package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.SearchHots;
import com.melvenia.util.ApiResult;

/** The words most searched for, for PolyChromeSearchActivity's cloud; without them it keeps its own. */
class LoadKeywordsTask implements Runnable {

	private final PolyChromeSearchActivity activity;

	LoadKeywordsTask(PolyChromeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult<SearchHots> result = activity.marketBiz.getSearchHots();
		activity.handler.obtainMessage(SearchHandler.KEYWORDS,
				result != null && result.isSuccess() && result.getData() != null ? result.getData().getWordList() : null)
				.sendToTarget();
	}
}
