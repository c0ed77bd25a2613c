package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/**
 * Fetches one page of TypeTopicListActivity's topic (type "1") or category, and shows it on the
 * main thread. A failed first page leaves the refresh panel; a failed later page, the lists'
 * footers.
 */
class PageLoadTask implements Runnable {

	private final TypeTopicListActivity activity;
	private final int offset;
	private final int pageSize;

	PageLoadTask(TypeTopicListActivity activity, int offset, int pageSize) {
		this.activity = activity;
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		final ApiResult<CRSProfileList> result = "1".equals(activity.type)
				? activity.marketBiz.getTopicCRSProfileList(offset, pageSize, activity.topicId)
				: activity.marketBiz.getCategoryCRSProfileList(offset, pageSize, activity.topicId);
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (result == null || !result.isSuccess() || result.getData() == null) {
					activity.hideLoading();
					if (activity.listAdapter == null) {
						activity.refreshLoadingLayout.setVisibility(android.view.View.VISIBLE);
					} else {
						activity.listView.handleFailure();
						activity.gridView.handleFailure();
					}
					return;
				}
				ArrayList<CRSProfile> page = result.getData().getCrsProfileList();
				activity.profiles = page == null ? new ArrayList<CRSProfile>() : page;
				activity.showLoadedProfiles();
			}
		});
	}
}
