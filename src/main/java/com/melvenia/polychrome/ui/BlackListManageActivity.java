/*
 * Manages the blacklist. The view asks for the list with action 9, with an optional keyword, and
 * adds contacts with action 16. Both jobs run on new threads and answer through view.postResult:
 * the list arrives under action 1, and an add posts 4 on success or 5 on failure. After a
 * successful add the local blacklist is synced, the full list is reloaded and action 7 is posted.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.control.bean.UserContent;
import com.melvenia.control.biz.BlacklistBiz;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.util.BlacklistSyncUtils;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.R;
import com.melvenia.polychrome.ui.view.BlacklistAdminView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：黑名单管理页面
 * 
 */
public class BlackListManageActivity extends BaseActivity {

	@Override
	public void onResult(int action, Object obj) {

		switch (action) {

		// Action 9 reloads with obj as the search keyword; a null obj lists every entry.
		case 9:
			loadBlacklist("1", obj != null ? (String) obj : null);
			break;
		case 16:
			if (obj != null) {
				// For action 16, obj must be an ArrayList<UserContent>; the cast is unchecked.
				selectedContacts = (ArrayList<UserContent>) obj;
				addToBlacklist((ArrayList<UserContent>) obj);
			}

			break;
		}
	}

	ArrayList<UserContent> selectedContacts;

	private ArrayList<BlacklistInfo> blacklistInfos = new ArrayList<BlacklistInfo>();

	@Override
	public ActivityView createView() {
		return new BlacklistAdminView(this, this);
	}

	/**
	 * 获取黑名单列表
	 * 
	 * @param keyword
	 */
	private void loadBlacklist(final String type, final String keyword) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				BlacklistBiz blacklistBiz = new BlacklistBiz(BlackListManageActivity.this);
				// blacklistInfos is replaced from the worker thread, and the same list object is
				// posted to the view under 1.
				blacklistInfos = blacklistBiz.getBlacklistInfo("1", keyword);

				view.postResult(
						1,
						new ResultUtil<List<BlacklistInfo>>(1, getString(R.string.java_get_success),
								blacklistInfos));
			}
		}).start();

	}

	/******************************************************************************* 新增黑名单********************** */

	private void addToBlacklist(final ArrayList<UserContent> selectedContacts) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				CaiYinAdminBiz admin = new CaiYinAdminBiz(BlackListManageActivity.this);
				// All selected contacts are sent in one call, and a null result counts as a
				// failure.
				ResultEntity result = admin.blacklistContacts("1", "1", selectedContacts);

				if (result != null && result.isSuccessed()) {
					view.postResult(4, null);

					// 将新增的联系人同步更新到数据库；
					BlacklistSyncUtils.syncBlacklist(BlackListManageActivity.this);

					// The reload starts its own thread, so action 7 can reach the view before the
					// reloaded list arrives under 1.
					loadBlacklist("1", null);
					view.postResult(7, null);
				} else {
					view.postResult(5, null);
				}

			}
		}).start();

	}
}
