package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.TopicList;
import com.melvenia.util.ApiResult;

/**
 * Fetches the topics whose covers PolyChromeMarketActivity's gallery shows and hands them to the
 * screen's handler (none when they could not be had).
 */
class TopicIconLoadTask implements Runnable {

	private final PolyChromeMarketActivity activity;

	TopicIconLoadTask(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult<TopicList> result = activity.marketBiz.getTopicList(0, activity.pageCount);
		activity.handler.obtainMessage(MarketHandler.TOPICS,
				result != null && result.isSuccess() && result.getData() != null
						? result.getData().getTopicList() : null).sendToTarget();
	}
}
