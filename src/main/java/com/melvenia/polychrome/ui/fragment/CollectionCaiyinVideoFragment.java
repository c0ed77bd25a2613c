/*
 * Shows the user's favorited videos in a list, fetches them from the server in pages and lets the
 * user remove them. Network calls run on new threads and report back to the inherited handler as
 * numbered messages. requestData fills the first page and sets sortKey and loadTag, which
 * onPullRefresh and loadNextPage then pass to fetch further entries. Items leave the list in two
 * ways: the edit-mode delete, and a broadcast whose receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyFavoriteCRS;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.broadcast.DisCollectReceiver;
import com.melvenia.polychrome.ui.CaiyinLibraryActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.VideoDetailActivity;
import com.melvenia.polychrome.ui.adapter.CaiXiangListAdapter2;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能说明：收藏彩印视频
 */
public class CollectionCaiyinVideoFragment extends BuyBaseCaiyinFragment {

	/**收藏视频数据*/
	private ArrayList<CRSProfile> videoList = new ArrayList<CRSProfile>();
	/**
	 * Stays null until setEmptyVisible first sees data or onListUpdated runs, so
	 * onEditStateChanged and onSelectionChanged check it before use.
	 */
	CaiXiangListAdapter2 adapter;
	private DisCollectReceiver receiver;
	/**
	 * Forwards each dis-collect broadcast to onCancelCollect with the content id and tab number it
	 * carries.
	 */
	private DisCollectReceiver.DisCollectListener collectCallback = new DisCollectReceiver.DisCollectListener() {
		@Override
		public void onDisCollect(String contentId, int tab) {
			onCancelCollect(contentId, tab);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new DisCollectReceiver(collectCallback);
		// Registered on the host activity for the action com.discollect; onDestroy unregisters it
		// on the same activity.
		getActivity().registerReceiver(receiver, new IntentFilter("com.discollect"));
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

	public void onCancelCollect(String contentId, int tab){
		// Only tab 3 applies to this list; other tabs and an empty list return without touching
		// the adapter.
		if (tab != 3 || videoList == null || videoList.size() <= 0) {
			return;
		}
		
		// Removing through the iterator avoids ConcurrentModificationException; only the first
		// item with a matching contentId goes, contentId must be non-null since equals is called
		// on it, and no match still refreshes the adapter.
		Iterator<CRSProfile> it = videoList.iterator();
		while (it.hasNext()) {
			CRSProfile video = it.next();
			if (contentId.equals(video.contentId)) {
				LogUtil.log("\u53d6\u6d88\u6536\u85cf\u89c6\u9891\u6570\u636e\uff0c\u6536\u85cf\u89c6\u9891\u5217\u8868\u6570\u636e\u5237\u65b0");
				it.remove();
				break;
			}
		}
		onSelectionChanged();
		// Example: one item left and it matches, so size becomes 0 and the empty view is shown.
		if (videoList == null || videoList.size() == 0) {
			showEmpty();	
		}
	}
	
	public static CollectionCaiyinVideoFragment newInstance(Activity activity, MyPrintTabView tabView){
		// Sets the inherited activity and printTabView fields straight on the new instance.
		CollectionCaiyinVideoFragment f = new CollectionCaiyinVideoFragment();
		f.activity = activity;
		f.printTabView = tabView;
		return f;
	}

	/**
	 * Checked items are gathered first and removed from videoList only after the server reports
	 * success. deleteTip is set before each message so the handler can read it. On an exception it
	 * keeps whatever it held before.
	 */
	@Override
	protected void onDeleteConfirmed() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> ids = new ArrayList<String>();
				ArrayList<CRSProfile> listTemp = new ArrayList<CRSProfile>();
				try {
					// Ids and items are collected in the same order, so listTemp matches the ids
					// sent to the server.
					for (int i = 0; i < videoList.size(); i++) {
						if (videoList.get(i).isCheck()) {
							ids.add(videoList.get(i).getContentId());
							listTemp.add(videoList.get(i));
						}
					}

					// 取消收藏接口调用
					CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
					ResultEntity result = biz.deleteCollectionCaiYin(ids);
					if (result != null && result.isSuccessed()) {
						deleteTip = getAppContext()
								.getString(R.string.person_center_del_video_suc);
						// Message 7 carries listTemp as its obj, the items to take out of
						// videoList.
						handler.obtainMessage(7, listTemp).sendToTarget();
					} else {
						// A non-empty server message is preferred over the generic failure text.
						if (result != null && result.getResMsg() != null
								&& !result.getResMsg().equals("")) {
							deleteTip = result.getResMsg();
						} else {
							deleteTip = getAppContext()
									.getString(R.string.person_center_del_video_fail);
						}
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(8);
				}
			}
		}).start();
	}

	@Override
	protected void onItemChecked(int position) {
		// Toggles the flag on the item itself; the adapter reads it on the notify that follows.
		videoList.get(position).setCheck(!videoList.get(position).isCheck());// 切换该项的选中状态
		onSelectionChanged();
		refreshVideoSelection();//判断全选状态是否发生改变
	}

	@Override
	protected void onItemClicked(int position) {
		// Without a network the detail screen is not opened and a toast is shown instead.
		if (AppSettings.isNetworkConnected()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("contentId", videoList.get(position).getContentId());
			bundle.putString("sourceType", videoList.get(position).getSourceType());
			// path is the source url passed through AppSettings.buildImagePath.
			bundle.putString("path", AppSettings.buildImagePath(videoList.get(position).getSourceUrl()));
			intent.putExtras(bundle);
			intent.setClass(getAppContext(), VideoDetailActivity.class);
			startActivity(intent);
		} else {
			ToastUtil.showToast(getAppContext(), R.string.video_item_click_network_fail);
		}
	}

	@Override
	protected void onListUpdated() {
		// The new adapter takes the current editMode and the same videoList instance, so later
		// list changes show after a notify.
		adapter = new CaiXiangListAdapter2(videoList, editMode, false, getHostActivity());
		adapter.setListener(adapterListener);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPullRefresh() {
		// 下拉刷新
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				try {
					// Sends sortKey with defaultFlag, where requestData sends empty strings for
					// both.
					ResultUtil<MyFavoriteCRSList> result = biz.getVideoFavorite(offset, pageLimit, sortKey, AppSettings.defaultFlag);
					if (result != null && result.isSuccessed()) {
						final ArrayList<CRSProfile> listTemp = new ArrayList<CRSProfile>();
						MyFavoriteCRSList crsList = result.getAttachObj();
						if (crsList != null && crsList.getRange() != null
								&& Integer.valueOf(crsList.getRange()) > 0) {
							ArrayList<MyFavoriteCRS> mplist = crsList.getMyFavoriteCRSList();
							MyFavoriteCRS mp = null;
							for (int i = 0; i < mplist.size(); i++) {
								mp = mplist.get(i);
								if (i == 0) {
									// The first returned entry's favoriteDate becomes the sortKey
									// for the next refresh.
									sortKey = mp.favoriteDate;
								}
								listTemp.add(mp.crsProfile);
							}
							// Posted to the handler before message 1 is sent, so the insert runs
							// ahead of that message; new items go at index 0, above the older
							// ones.
							handler.post(new Runnable() {
								@Override
								public void run() {
									videoList.addAll(0, listTemp);
								}
							});
						}
						// Message 1 is sent even when the range is zero and nothing is added.
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * The first entry's favoriteDate becomes sortKey for later pull refreshes, the last entry's
	 * becomes loadTag for the next page, and loadedCount holds the full list size for the
	 * load-more footer.
	 */
	@Override
	protected void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				try {
					// Sends empty strings for the key and flag, where the other two fetches pass
					// sortKey or loadTag with a flag.
					ResultUtil<MyFavoriteCRSList> result = biz.getVideoFavorite(offset, pageLimit, "", "");
					if (result != null && result.isSuccessed()) {
						MyFavoriteCRSList crsList = result.getAttachObj();
						if (crsList != null && crsList.getRange() != null
								&& Integer.valueOf(crsList.getRange()) > 0) {
							ArrayList<MyFavoriteCRS> mplist = crsList.getMyFavoriteCRSList();
							MyFavoriteCRS mp = null;
							for (int i = 0; i < mplist.size(); i++) {
								mp = mplist.get(i);
								if (i == 0) {
									sortKey = mp.favoriteDate;
									LogUtil.log("\u83b7\u53d6\u5230\u89c6\u9891\u6570\u636e\u6210\u529f\uff0c\u8d4b\u503c latestTimestamp=" + sortKey);
								}
								if (i == mplist.size() - 1) {
									loadTag = mp.favoriteDate;
								}
								// Items are added straight from this worker thread, before message
								// 5 is sent.
								videoList.add(mp.crsProfile);
							}

							// Example: an empty list that receives 20 entries gives loadedCount
							// 20.
							loadedCount = videoList.size();
							handler.sendEmptyMessage(5);
						} else {
							// 页面没有数据时调用
							handler.sendEmptyMessage(6);
						}
					} else {
						// Message 4 covers both a failed result and any exception, including a
						// non-numeric range.
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}).start();

	}

	@Override
	protected void setEmptyVisible(boolean isEmpty) {
		// With items present, the first call builds the adapter and wires load-more paging with
		// pageLimit; later calls only pass the adapter count and loadedCount to the list view.
		if (videoList != null && videoList.size() > 0) {
			if (adapter == null) {
				adapter = new CaiXiangListAdapter2(videoList, false, false, getHostActivity());
				listView.updateTotals(adapter.getCount(), loadedCount);
				adapter.setListener(adapterListener);
				listView.setAdapter(adapter);
				listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);
			} else {
				listView.onLoadComplete(adapter.getCount(), loadedCount);
			}

			// The base flag and the adapter's flag are both set from editMode so they match.
			if (editMode){
				setEditMode(true);
				adapter.setEditMode(Boolean.valueOf(true));
			}else{
				setEditMode(false);
				adapter.setEditMode(Boolean.valueOf(false));
			}

			onDataLoaded();
			adapter.notifyDataSetChanged();
		} else {
			showEmpty();
		}
	}

	@Override
	protected boolean hasNoData() {
		return (videoList == null || videoList.size() == 0);
	}

	@Override
	protected void onShowEmpty() {
		emptyView.setTextTipImageBackGround(R.drawable.person_center_empty_video_text_tip);
		emptyView.setOnBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button opens the library with go set to video and then finishes the host
				// activity.
				Intent intent = new Intent(getActivity(), CaiyinLibraryActivity.class);
				intent.putExtra("go", "video");
				startActivity(intent);
				getActivity().finish();
			}
		});
		emptyView.setBtnBackground(R.drawable.go_collect_btn_drawable);
	}

	/**
	 * Appends one page after loadTag and moves loadTag to the last entry returned. position is
	 * passed where the other calls pass pageLimit. loadedCount holds this page's count, 0 when it
	 * is empty, and message 5 is still sent.
	 */
	@Override
	public void loadNextPage(int pageIndex) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				try {
					ResultUtil<MyFavoriteCRSList> result = biz.getVideoFavorite(offset,
							pageIndex, loadTag, AppSettings.twoFlag);
					if (result != null && result.isSuccessed()) {
						int size = 0;
						MyFavoriteCRSList favoriteCrsList = result
								.getAttachObj();
						if (favoriteCrsList != null
								&& favoriteCrsList.getRange() != null
								&& Integer.valueOf(favoriteCrsList.getRange()) > 0) {
							ArrayList<MyFavoriteCRS> listTemp = favoriteCrsList
									.getMyFavoriteCRSList();
							final ArrayList<CRSProfile> added = new ArrayList<CRSProfile>();
							for (int i = 0; i < listTemp.size(); i++) {
								added.add(listTemp.get(i).crsProfile);
								// Only the last entry of the page sets loadTag, so the next call
								// continues after it.
								if (i == listTemp.size() - 1) {
									loadTag = listTemp
											.get(i).favoriteDate;
								}
								size++;
							}
							handler.post(new Runnable() {
								@Override
								public void run() {
									// Posted so the append runs on the handler's thread before
									// message 5, which is sent right after.
									videoList.addAll(added);
								}
							});
						}
						loadedCount = size;
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	protected void onEditStateChanged() {
		if (adapter != null) {
			// Pushes the new edit state to an existing adapter and redraws; with no adapter yet,
			// onListUpdated or setEmptyVisible applies editMode later.
			adapter.setEditMode(Boolean.valueOf(editMode));
			onSelectionChanged();
		}
	}

	@Override
	protected void onSelectionChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected List getDataList() {
		// Returns the live list, so base-class changes act on the displayed data.
		return videoList;
	}

	@Override
	protected void onEditModeChanged(boolean editMode) {
		// Entering edit mode checks every item and leaving it clears every check; example: three
		// items with editMode true all end with isCheck true.
		for (int i = 0; i < videoList.size(); i++) {
			videoList.get(i).isCheck = editMode;
		}
	}

	@Override
	protected void updateCheckState() {
		// Delegates to the inherited refreshVideoSelection, which onItemChecked also calls.
		refreshVideoSelection();
	}

	
}
