/*
 * Shows three ranking sections (CRS profiles, text content and video), each capped at six items,
 * in a hot or a latest mode chosen by the isHot extra. initEvents sets the title and section
 * labels for the mode, creates the market client and starts one background request per section.
 * Each loader posts its raw result, null included, to the view under 4135, 4136 or 4137. The view
 * can report those same types back to onResult to re-run one section in the current mode.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;

import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.LatestRankView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class LatestRankActivity extends BaseActivity {

	private CaiYinMarketBiz market;
	/**
	 * Read once in initBundle and then used for the labels, the three initial loads and every
	 * reload, so all sections share one mode.
	 */
	public boolean isHot = false;

	@Override
	public void onResult(int type, Object data) {

		switch (type) {
		case 4135:
			if (isHot)
				loadHotCRS();
			else
				loadRecommendCRS();
			break;
		case 4136:
			if (isHot)
				loadHotContent();
			else
				loadLatestContent();
			break;
		case 4137:
			if (isHot)
				loadHotVideo();
			else
				loadVideoCartoon();
			break;
		default:
			break;
		}

	}

	@Override
	public ActivityView createView() {
		return new LatestRankView(this, this);
	}

	@Override
	public void initBundle(Bundle bn) {
		super.initBundle(bn);
		if (getIntent() != null) {
			// A missing extra keeps the current value, false, which selects latest mode.
			isHot = getIntent().getBooleanExtra("isHot", isHot);
		}
	}

	@Override
	public void initEvents() {
		super.initEvents();
		if (isHot) {
			view.setTitle(R.string.hotest_rank_title);
			getRankView().imageLabel.setText(R.string.hotest_image);
			getRankView().textLabel.setText(R.string.hotest_text);
			getRankView().videoLabel.setText(R.string.hotest_video);
		} else {
			view.setTitle(R.string.latest_rank_title);
			getRankView().imageLabel.setText(R.string.latest_image);
			getRankView().textLabel.setText(R.string.latest_text);
			getRankView().videoLabel.setText(R.string.latest_video);
		}
		// Every loader reads market from its own thread, so it has to be assigned before
		// loadCurrentRank or any onResult reload runs.
		market = new CaiYinMarketBiz(this);
		loadCurrentRank();
	}

	public LatestRankView getRankView() {
		return ((LatestRankView) view);
	}

	/**
	 * 调用三个请求
	 */
	private void loadCurrentRank() {
		if (isHot) {
			loadHotCRS();
			loadHotContent();
			loadHotVideo();
		} else {
			loadRecommendCRS();
			loadLatestContent();
			loadVideoCartoon();
		}
	}
	
	/**
	 * Passed as an int to the CRS loaders and as the string "6" to the content and video loaders,
	 * always with offset 0 ("0" for the string calls).
	 */
	private static final int RANK_MAX_COUNT = 6;

	public void loadHotCRS() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 只查前6个
				ResultUtil<CRSProfileList> result = market.getHotsCRSProfileList(0, RANK_MAX_COUNT);
				view.postResult(4135, result);
			}
		}).start();
	}

	public void loadRecommendCRS() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 只查前6个
				ResultUtil<CRSProfileList> result = market.getRecommendsCRSProfileList(0, RANK_MAX_COUNT);
				view.postResult(4135, result);
			}
		}).start();
	}

	public void loadHotContent() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 只查前6个
				ResultUtil<ContentResult> result = market.getHotContent("0","" + RANK_MAX_COUNT);
				view.postResult(4136, result);
			}
		}).start();
	}

	public void loadLatestContent() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 只查前6个
				ResultUtil<ContentResult> result = market.getLatestContent("0","" + RANK_MAX_COUNT);
				view.postResult(4136, result);
			}
		}).start();
	}

	public void loadHotVideo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 只查前6个
				ResultUtil<ClientVideoResult> result = market.getHotVideo("0",
						"" + RANK_MAX_COUNT);
				view.postResult(4137, result);
			}
		}).start();
	}

	/**
	 * In latest mode the 4137 result holds a CRSProfileList, while hot mode posts a
	 * ClientVideoResult under the same type, so the receiver must handle both.
	 */
	public void loadVideoCartoon() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 只查前6个
				ResultUtil<CRSProfileList> result = market.getVideoCartoonCRSProfileList(0, RANK_MAX_COUNT);
				view.postResult(4137, result);
			}
		}).start();
	}

}
