package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.bean.CRSSetting;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMarketBiz;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/** Sets GalleryDetailActivity's item to show to all the user's callers, with the greeting typed. */
class DetailExclusiveTask implements Runnable {

	private final GalleryDetailActivity activity;

	DetailExclusiveTask(GalleryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String id = activity.profiles.get(activity.position).getContentId();
		ResultEntity result = new CaiXiangMarketBiz().setMySetting(id,
				CRSSetting.getCRSSetting("0", id, activity.greetingText, "", "", new ArrayList<String>()));
		String message = result != null && result.isSuccess() ? "设置成功"
				: result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
		activity.handler.obtainMessage(MessageHandler.DONE, message).sendToTarget();
	}
}
