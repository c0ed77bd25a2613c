/*
 * Feeds FenzhongProfitView with a paged topic text list, a focus topic and, for logged-in users, a
 * rebate amount. Each is fetched on its own thread and posted back as 4098, 4148 or 4150.
 * initEvents makes the first load and sets needRefresh, which makes the next onResume skip
 * fetching the focus topic; later resumes refetch it when the network is up. A login change clears
 * and reloads the list. A logout sets a flag that makes a later resume show a login tip once, if
 * saved login is on.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.control.bean.FzTopicResult;
import com.melvenia.control.bean.FzTopicTxtResult;
import com.melvenia.control.bean.RebateAmountResult;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.FenzhongProfitView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 分钟宝
 * 
 */
public class FenzhongActivity extends BaseActivity {

	/**
	 * Set to true by initEvents. onResume reads it to skip one focus-topic reload and then sets it
	 * back to false.
	 */
	public boolean needRefresh = false;

	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
			// Code 4098 carries {page, pageSize} for the text list. Without an array it falls back to
			// (0, 12) and also reloads the focus topic.
			case 4098:
				if (obj != null) {
					// param[0] is the page and param[1] the page size, so an array shorter than
					// two throws here.
					int[] param = (int[]) obj;
					LogUtil.log("param[0]=" + param[0] + ",param[1]=" + param[1]);
					loadTopicTxtList(param[0], param[1]);
				} else {
					loadTopicTxtList(0, 12);
					loadFocusTopic();
				}
				break;
		}
	}

	@Override
	public void onLoginStatusChanged(Boolean isLogin) {
		super.onLoginStatusChanged(isLogin);

		((FenzhongProfitView) view).resetTopicList();
		// The list is reset before the loading overlay appears and page 0 of size 12 is requested,
		// so entries from before the login change do not stay on screen.
		view.showLoading(R.string.loading_tip);
		loadTopicTxtList(0, 12);

		// The focus topic and rebate amount are fetched only after a login.
		if (isLogin) {
			loadFocusTopic();
			loadRebateAmount();
		} else {
			// onResume reads this flag to show the login tip once.
			PresetSettings.setHasToastAddress(this, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().logChannelClick(this, 8);
		// The focus topic is skipped right after initEvents and also when Setting reports no
		// network.
		if (!needRefresh) {
			LogUtil.log("onResume 获取详情开关状态");
			if (Setting.loadNetWorkStatu()) {
				loadFocusTopic();
			}
		}
		// The flag is cleared before the toast, so the tip shows once for each time the flag is
		// set.
		if (AppSettings.isSaveLogin() && PresetSettings.isHasToastAddress(this)) {
			PresetSettings.setHasToastAddress(this, false);
			ToastUtil.showToast(this, R.string.fz_login_tip);
		}
		// Cleared so that every later resume reloads the focus topic.
		needRefresh = false;
		StatisticsManager.getInstance().logChannelClick(this, 8);
	}

	@Override
	public ActivityView createView() {
		return new FenzhongProfitView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		view.showLoading(R.string.loading_tip);
		// The first load asks for page 0 with 12 items, the same as the fallback in onResult.
		loadTopicTxtList(0, 12);

		loadFocusTopic();
		needRefresh = true;
		
		// The guide page opens on the first visit only. The flag is cleared before starting it so
		// it does not open again.
		if (PresetSettings.isFzbFirst(this)) {
			PresetSettings.setFzbFirst(this, false);
			Intent intent = new Intent(this, FenZhongIndexActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 刷新文字列表
	 */
	public void loadTopicTxtList(final int page, final int pageSize) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The result is posted without any check, so the view also gets failures and nulls
				// under 4098, the same code it uses to ask for a page.
				ResultUtil<FzTopicTxtResult> result = new CaiYinFZBiz(FenzhongActivity.this).getTopicTxtList(page, pageSize, "2", "2");

				view.postResult(4098, result);
			}
		}).start();
	}

	/**
	 * 主推专题
	 */
	public void loadFocusTopic() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<FzTopicResult> result = new CaiYinFZBiz(FenzhongActivity.this).getFocusTopicDetail();

				// Posted unchecked as 4148. The view must handle a null or failed result.
				view.postResult(4148, result);
			}
		}).start();
	}

	/**
	 * 加载兑换数额
	 */
	private void loadRebateAmount() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				ResultUtil<RebateAmountResult> result = new CaiYinFZBiz(FenzhongActivity.this).getRebateAmount();
				// Posted unchecked as 4150. This is called only from the login branch of
				// onLoginStatusChanged.
				view.postResult(4150, result);
			}
		}).start();

	}
}
