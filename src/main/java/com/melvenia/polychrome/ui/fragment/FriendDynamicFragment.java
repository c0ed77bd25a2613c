/*
 * Loads a friend feed of setting resources for the parent dynamic fragment, one page per call,
 * each on its own background thread, using the settingDate of the last item received as the cursor
 * for the next page. Both loaders write the inherited settingResources, lastSettingDate and
 * lastLoadCount fields, then post message 1 to uiHandler on success or 2 on failure. loadSettings
 * must run before onLoadMore so that the list and cursor exist.
 */
package com.melvenia.polychrome.ui.fragment;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.ui.stat.StatisticsManager;

import java.util.ArrayList;

/**
 * 好友动态
 * @ClassName: FriendDynamicFragment 
 */
public class FriendDynamicFragment extends MyDynamicFragment {
	
	@Override
	public void loadSettings() {
		final CaiYinCommonBiz biz = new CaiYinCommonBiz(getActivity());
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// First page: the same call onLoadMore makes, but with empty cursor and type
				// strings and the true flag.
				ResultUtil<CaiyinSettingResult> result = biz.getFriendSettingSelect("0", String.valueOf(12), "", "", true);
				if(result != null && result.isSuccessed()) {
					CaiyinSettingResult settingResult = result.getAttachObj();
					if(settingResult != null && settingResult.getmCaiyinSettingResourceList() != null 
							&& settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList != null 
							&& settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList.size() > 0) {
						// Replaces the whole list. A missing or empty result leaves all three
						// fields as they were, yet message 1 is still sent.
						settingResources = settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList;
						lastSettingDate = settingResources.get(settingResources.size() - 1).settingDate;
						lastLoadCount = settingResources.size();
					}
					
					uiHandler.sendEmptyMessage(1);
				} else {
					if(result != null) {
						LogUtil.log("result.msg=" + result.getResMsg());
					}
					uiHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	public void onLoadMore(int page, int pageSize, int tag) {
		final CaiYinCommonBiz biz = new CaiYinCommonBiz(getActivity());
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The page, pageSize and tag arguments are not used; paging depends only on the
				// lastSettingDate cursor.
				ResultUtil<CaiyinSettingResult> result = biz.getFriendSettingSelect("0", String.valueOf(12), lastSettingDate, AppSettings.twoFlag, false);
				if(result != null && result.isSuccessed()) {
					CaiyinSettingResult settingResult = result.getAttachObj();
					int loadSize = 0;
					
					if(settingResult != null && settingResult.getmCaiyinSettingResourceList() != null 
							&& settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList != null 
							&& settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList.size() > 0) {
						ArrayList<CaiyinSettingResource> list = settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList;
						settingResources.addAll(list);
						lastSettingDate = list.get(list.size() - 1).settingDate;
						loadSize = list.size();
					}
					
					// Set even when nothing came back, so an empty page leaves lastLoadCount at 0.
					lastLoadCount = loadSize;
					
					uiHandler.sendEmptyMessage(1);
				} else {
					uiHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	public void initData() {
		super.initData();
		StatisticsManager.getInstance().logResLocationAccessClick(getActivity(), 5, "0", "20");
	}

}
