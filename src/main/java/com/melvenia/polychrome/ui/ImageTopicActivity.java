/*
 * Loads the first page of topics on a background thread and hands them to TopicListView. The view
 * starts a load by reporting type 4098 to onResult. loadTopics answers by posting a 4098 result
 * back: null on failure, otherwise a ResultUtil carrying the server's code and message with a list
 * of topics.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.Topic;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.TopicListView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有专题Activity
 */
public class ImageTopicActivity extends BaseActivity {

	ArrayList<Topic> topics = new ArrayList<Topic>();

	@Override
	public ActivityView createView() {
		return new TopicListView(this, this);
	}

	@Override
	public void onResult(int type, Object data) {
		switch (type) {
		case 4098:
			loadTopics();
			break;

		default:
			break;
		}
	}

	/**
	 * 请求所有专题
	 */
	public void loadTopics() {

		// The request runs off the UI thread. Any exception is printed and then posted as a null
		// 4098 result.
		new Thread(new Runnable() {

			public void run() {
				try {
					CaiYinMarketBiz market = new CaiYinMarketBiz(ImageTopicActivity.this);
					// 只查前12个
					ResultUtil<TopicList> resultUtil = market.getTopicList(0, 12);
					// A missing or unsuccessful response posts null rather than a wrapped result,
					// the same outcome as an exception.
					if (resultUtil == null || !resultUtil.isSuccessed()) {
						view.postResult(4098, null);
						return;
					}
					// This list is used when the call succeeds but returns no topics, so the view
					// receives an empty list instead of null.
					List<Topic> newList = new ArrayList<Topic>();
					TopicList topicList = resultUtil.getAttachObj();
					if (topicList != null && topicList.getTopicList() != null && topicList.getTopicList().size() > 0) {
						view.postResult(4098, new ResultUtil<List<Topic>>(resultUtil.getResCode(), resultUtil.getResMsg(), topicList.getTopicList()));
					} else {
						view.postResult(4098, new ResultUtil<List<Topic>>(resultUtil.getResCode(), resultUtil.getResMsg(), newList));
					}

				} catch (Exception e) {
					e.printStackTrace();
					view.postResult(4098, null);
				}
			}
		}).start();
	}
}
