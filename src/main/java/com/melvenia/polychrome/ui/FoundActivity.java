/*
 * Loads campaign recommendations and topics for FoundView on background threads. Code 4097 from
 * the view starts the recommendation load, which answers 4098 or 4099. Code 4100 starts the topic
 * load, which answers 4101 or 4102. A success posts a list that is empty when the server sent
 * none, and a failure posts null. The back key is reported as not handled, and each resume is
 * logged to statistics under channel 14.
 */
package com.melvenia.polychrome.ui;

import android.view.KeyEvent;

import com.melvenia.control.bean.CampaignRecommendListResource;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.FoundView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class FoundActivity extends BaseActivity {
	@Override
	public ActivityView createView() {
		return new FoundView(this, this);
	}

	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
			case 4097:
				loadCampaignRecommendList();
				break;
			case 4100:
				loadTopicList();
				break;
		}

	}

	void loadCampaignRecommendList() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResultUtil result = new CaiYinMarketBiz(FoundActivity.this).getCampaignRecommendList();
				if (result != null && result.isSuccessed()) {
					// Empty default, so a success always posts a list even when the resource or
					// its inner list is null.
					ArrayList datas = new ArrayList();
					CampaignRecommendListResource resource = (CampaignRecommendListResource) result.getAttachObj();
					if (resource != null && resource.getCampaignRecommendList() != null && resource.getCampaignRecommendList().getCampaignRecommendList() != null) {
						datas = resource.getCampaignRecommendList().getCampaignRecommendList();
					}
					view.postResult(4098,
							new ResultUtil<ArrayList>(result.getResCode(), result.getResMsg(), (datas)));
				} else {
					// No data is sent on failure; the view gets only the code.
					view.postResult(4099, null);
				}
			}
		}).start();
	}

	public void loadTopicList() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Any exception is printed and nothing is posted, so in that case the view gets no
				// reply.
				try {
					// The arguments 0 and 12 are fixed, so this load takes no paging from the
					// view.
					ResultUtil result = new CaiYinMarketBiz(FoundActivity.this).getTopicList(0, 12);
					if (result != null && result.isSuccessed()) {
						ArrayList datas = new ArrayList();
						TopicList topicList = (TopicList) result.getAttachObj();
						if (topicList != null && topicList.getTopicList() != null && topicList.getTopicList().size() > 0) {
							datas = topicList.getTopicList();
						}
						view.postResult(4101,
								new ResultUtil<ArrayList>(result.getResCode(), result.getResMsg(), (datas)));
					} else {
						view.postResult(4102, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown runs for every key before the switch below.
		super.onKeyDown(keyCode, event);
		switch (keyCode) {
			// Returning false tells Android the back key was not consumed here.
			case KeyEvent.KEYCODE_BACK: {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The channel click is logged before super.onResume runs.
		StatisticsManager.getInstance().logChannelClick(this, 14);
		StatisticsManager.getInstance().logChannelClick(this, 14);
		super.onResume();
	}
}
