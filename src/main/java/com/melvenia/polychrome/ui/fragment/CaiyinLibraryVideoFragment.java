/*
 * Supplies the video tab of the library screen on top of CaiYinLibraryBaseFragment. It builds a
 * fixed three-entry charge-type filter, then fetches the category list, recommended subjects and
 * pages of videos through CaiYinMarketBiz, each on its own worker thread. Results land in
 * inherited fields (contentSorts, recommendList, loadedItems), and the base handler is told
 * through message codes, so those fields must be written before the message is sent. loadVideo
 * turns selectedTypeIndex into the videoType request value, so the filter selection must be set
 * before content is loaded.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.ContentSort;
import com.melvenia.control.bean.ContentSortList;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.bean.VideoList;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.adapter.PosterGridAdapter2;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.StringUtil;

/**
 * 彩音库的 视频 fragment
 */
public class CaiyinLibraryVideoFragment extends CaiYinLibraryBaseFragment {
	/**
	 * "2" is the value sent for free videos and "1" for paid ones. This default matches the free
	 * entry that prepareContentSorts preselects.
	 */
	private String videoType = "2";// 默认请求免费视频

	/**
	 * 加载收费方式
	 */
	@Override
	public void prepareContentSorts() {
		// Passing the list to its own removeAll empties it, so calling this again rebuilds three
		// entries instead of adding three more.
		typeSorts.removeAll(typeSorts);
		ContentSort mContentSort = new ContentSort();
		mContentSort.setSortId("-1");
		mContentSort.setSortName("收费方式");
		mContentSort.setSelect(false);
		typeSorts.add(mContentSort);
		ContentSort mContentSort2 = new ContentSort();
		mContentSort2.setSortId("-2");
		mContentSort2.setSortName("免费");
		mContentSort2.setSelect(true);
		// Index 1 must be the entry marked selected above; loadVideo maps index 1 to videoType "2"
		// and index 2 to "1", while index 0 is the "收费方式" heading.
		selectedTypeIndex = 1;
		selectedTypeName = "免费";
		typeSorts.add(mContentSort2);

		ContentSort mContentSort3 = new ContentSort();
		mContentSort3.setSortId("-3");
		mContentSort3.setSortName("收费");
		mContentSort3.setSelect(false);
		typeSorts.add(mContentSort3);
		typeAdapter.setSorts(typeSorts);
		// The grid is resized only after the adapter holds all three entries, so its height fits
		// them.
		adjustGridHeight(typeGridView);
	}

	@Override
	public void loadSortData() {
		// The network call runs off the calling thread, and the result reaches the UI only through
		// the handler message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinMarketBiz mCaiYinMarketBiz = new CaiYinMarketBiz(activity);
				// 请求视频分类列表
				ResultUtil<ContentSortResult> mResultUtil = mCaiYinMarketBiz.getSort(
						Integer.toString(offset), Integer.toString(defaultPageSize), "1");
				// 4101 is sent only for a non-empty category list. Any null level, failed result
				// or empty list falls through to 4102, and an empty list is still stored in
				// contentSorts.
				if (null != mResultUtil && mResultUtil.isSuccessed()) {
					ContentSortResult mContentSortResult = mResultUtil.getAttachObj();
					if (null != mContentSortResult) {
						ContentSortList contentSortList = mContentSortResult
								.getmContentSortTypeList();
						if (null != contentSortList) {
							contentSorts = contentSortList.getContentSortList();
							if (contentSorts != null && contentSorts.size() > 0) {
								handler.sendEmptyMessage(4101);
								return;
							}
						}
					}
				}
				handler.sendEmptyMessage(4102);
			}
		}).start();
	}

	@Override
	public void loadRecommendData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinMarketBiz biz = new CaiYinMarketBiz(activity);
				ResultUtil<SubjectResult> resultUtil = biz.getVideoSubjectSelect(
						Integer.toString(offset), Integer.toString(defaultPageSize));
				// 4097 is sent on any successful result, even if the subject list is missing; in
				// that case recommendList keeps its previous value.
				if (null != resultUtil && resultUtil.isSuccessed()) {
					SubjectResult profileResult = resultUtil.getAttachObj();
					if (null != profileResult && null != profileResult.getSubjectList()) {
						// 推荐专题列表
						recommendList = profileResult.getSubjectList().getSubjectList();
					}
					handler.sendEmptyMessage(4097);
				} else {
					handler.sendEmptyMessage(4098);
				}
			}
		}).start();
	}

	@Override
	public void loadContent(final int offset, final int limit, final String sortId,
			final boolean refresh, final boolean isScrollLoading) {
		// The argument order changes here: sortId comes first, and refresh is passed as isLoading.
		loadVideo(sortId, offset, limit, refresh, isScrollLoading);
	}

	@Override
	public void openTopList(Intent intent) {
		intent.putExtra("type", 3);
		String id = intent.getStringExtra("id");
		// 统计图库影视 item 点击日志
		StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "3", id);
		activity.startActivity(intent);
	}

	/**
	 * 加载影视列表
	 * 
	 * @param sortId
	 * @param offset
	 * @param limit
	 * @param isLoading
	 * @param isScrollLoading
	 */
	public void loadVideo(final String sortId, final int offset, final int limit,
			final boolean isLoading, final boolean isScrollLoading) {
		// Any other index, such as the heading at 0, leaves videoType at its previous value but
		// still logs the category click below.
		if (selectedTypeIndex == 1) {
			videoType = "2";
			// 统计图库影视 免费视频点击日志
			StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "2", "55");
		} else if (selectedTypeIndex == 2) {
			videoType = "1";
			// 统计图库影视 收费视频点击日志
			StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "2", "56");
		}
		// 统计图库影视视频内容列表分类点击日志
		StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "2", sortId);
		// videoType is read from the field when the thread runs, not captured at call time.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String bizId = sortId;
				CaiYinMarketBiz caiYinMarketBiz = new CaiYinMarketBiz(activity);
				// 向服务器获取视频列表
				ResultUtil<ClientVideoResult> resultUtil = caiYinMarketBiz.getVideo(
						bizId, String.valueOf(offset), String.valueOf(limit), videoType,
						isScrollLoading);
				// On success loadedItems is emptied first. For example, range "0" or an empty
				// video list leaves it empty, and 4099 still reports success.
				if (resultUtil != null && resultUtil.isSuccessed()) {
					if ((loadedItems != null)) {
						loadedItems.removeAll(loadedItems);
					}
					ClientVideoResult clientVideoResult = resultUtil.getAttachObj();
					if (clientVideoResult != null && !StringUtil.isBlank(clientVideoResult.range)) {
						// 无彩音数据，range==0或者""
						if (Integer.valueOf(clientVideoResult.range).intValue() > 0) {
							VideoList videoList = clientVideoResult.videoList;
							if (videoList != null && videoList.videoList != null
									&& videoList.videoList.size() > 0) {
								loadedItems = videoList.videoList;
							}
						}
					}

					Message message = new Message();
					message.what = 4099;
					// obj is set to true only for isLoading and is otherwise left null; the
					// failure message 4100 follows the same rule.
					if (isLoading) {
						message.obj = true;
					}
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 4100;
					if (isLoading) {
						message.obj = true;
					}
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 加载视频数据源适配器
	 */
	@Override
	public void initContentListAdapter() {
		contentListAdapter = new PosterGridAdapter2(activity, 3);
		listView.setAdapter(contentListAdapter);
	}

	/**
	 * 单项点击事件
	 */
	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void initData() {
		// Base initialisation runs before the channel click is logged.
		super.initData();
		// 统计图库影视频道点击日志
		StatisticsManager.getInstance().logChannelClick(activity, 2);
		StatisticsManager.getInstance().logChannelClick(activity, 2);
	}
}
