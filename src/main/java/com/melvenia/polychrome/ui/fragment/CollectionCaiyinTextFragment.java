/*
 * Shows the user's collected text-library items and lets them page, refresh, open or delete them.
 * Each server call runs on a new background thread through CaiYinCommonBiz.getCollectionSelect or
 * putCollectionDelete, and its result goes back as numbered messages to the base class's handler.
 * The fragment shares these fields across its calls: collectionItems, sortKey (the newest
 * keepDate, used by pull refresh), loadTag (the oldest keepDate, used to fetch the next page) and
 * loadedCount. A broadcast receiver is registered in onCreate and unregistered in onDestroy, and
 * it drops an item from the list when that item is uncollected elsewhere.
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.broadcast.DisCollectReceiver;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.CaiyinLibraryActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.TextLibraryAdapter;
import com.melvenia.polychrome.ui.adapter.TextLibraryAdapter.TextContentItem;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fills in the list, edit-mode and empty-view hooks of BuyBaseCaiyinFragment for the collected
 * text items.
 */
public class CollectionCaiyinTextFragment extends BuyBaseCaiyinFragment {
	private DisCollectReceiver collectReceiver;
	/**
	 * Passes each broadcast to onCollectChanged, with the flower value used as the status there.
	 */
	private DisCollectReceiver.DisCollectListener collectListener = new DisCollectReceiver.DisCollectListener() {

		@Override
		public void onDisCollect(String contentId, int flower) {
			onCollectChanged(contentId, flower);
		}
	};
	// 收藏文库列表数据
	private ArrayList<TextContentItem> collectionItems = new ArrayList<TextContentItem>();
	/**
	 * Stays null until setEmptyVisible or onListUpdated builds it, which is why onEditStateChanged
	 * and onSelectionChanged check it for null first.
	 */
	TextLibraryAdapter adapter;

	@Override
	protected void onDeleteConfirmed() {
		// Sends the ids of all checked items in one request; on success, message 7 carries delList
		// so the handler gets the exact items that were removed, and on any failure message 8 is
		// sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> contentlist = new ArrayList<String>();
				ArrayList<TextContentItem> delList = new ArrayList<TextContentItem>();
				try {
					// contentlist and delList are filled in the same pass, so they hold the same
					// items in the same order.
					for (int i = 0; i < collectionItems.size(); i++) {
						if (collectionItems.get(i).isChecked) {
							contentlist.add(collectionItems.get(i).contentId);
							delList.add(collectionItems.get(i));
						}
					}
					CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(getAppContext());
					ResultEntity result = commonBiz.putCollectionDelete(contentlist);
					if (result != null && result.isSuccessed()) {
						deleteTip = getAppContext().getString(
								R.string.person_center_del_wenku_suc);
						handler.obtainMessage(7, delList).sendToTarget();
					} else {
						// A non-empty server message is shown in place of the generic failure
						// string.
						if (result != null && result.getResMsg() != null
								&& !result.getResMsg().equals("")) {
							deleteTip = result.getResMsg();
						} else {
							deleteTip = getAppContext().getString(
									R.string.person_center_del_wenku_fail);
						}
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					// deleteTip is not set here, so the previous tip text stays.
					e.printStackTrace();
					handler.sendEmptyMessage(8);
				}
			}
		}).start();
	}

	@Override
	protected void onItemChecked(int position) {
		// Flips only this row's flag, then redraws the list and lets the base class refresh its
		// selection state.
		collectionItems.get(position).isChecked = !collectionItems
				.get(position).isChecked;
		onSelectionChanged();
		refreshWenkuSelection();
	}

	@Override
	protected void onEditModeChanged(boolean isCheck) {
		// Sets every item to the same checked state, but does not redraw the list itself.
		for (int i = 0; i < collectionItems.size(); i++) {
			collectionItems.get(i).isChecked = isCheck;
		}
	}

	@Override
	protected void onItemClicked(int position) {
		IntentLauncher.openTextDetail(getActivity(),
				collectionItems.get(position).contentId, false, false);
	}

	@Override
	protected void onListUpdated() {
		// Builds a new adapter with the current editMode, so the rows match the select mode at
		// that moment.
		adapter = new TextLibraryAdapter(collectionItems, editMode, false,
				getHostActivity(), false);
		adapter.setSettingListener(adapterListener);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPullRefresh() {
		// Asks for items newer than sortKey, using defaultFlag, and puts them at the head of the
		// list.
		new Thread(new Runnable() {
			public void run() {
				CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(getAppContext());
				try {
					LogUtil.log("下拉刷新请求获取文库数据，时间戳为:" + sortKey);
					ResultUtil<ContentResult> result = commonBiz.getCollectionSelect(
							String.valueOf(offset),
							String.valueOf(pageLimit), sortKey,
							AppSettings.defaultFlag);
					// Message 1 is sent on any successful response, even one that returns no new
					// items; a failure or exception sends 2.
					if (result != null && result.isSuccessed()) {
						ContentResult contentResult = result.getAttachObj();
						if (contentResult != null && contentResult.getRange() != null
								&& Integer.valueOf(contentResult.getRange()) > 0) {
							ContentList page = contentResult.getContentList();
							if (page != null && page.contentList != null
									&& page.contentList.size() > 0) {
								final ArrayList<TextContentItem> refreshed = convertContents(page.contentList);
								// The first returned item's keepDate becomes the sortKey for the
								// next pull refresh.
								sortKey = page.contentList.get(0).keepDate;
								handler.post(new Runnable() {
									@Override
									public void run() {
										// The new items are added on the handler's thread;
										// addAll(0, ...) keeps their order ahead of the existing
										// rows.
										collectionItems.addAll(0, refreshed);
									}
								});
							}
						}
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			};
		}).start();
	}

	/**
	 * Copies the listed fields from each Content into a new TextContentItem, keeping the input
	 * order (three books give three items). A null or empty input returns an empty list, never
	 * null.
	 */
	public ArrayList<TextContentItem> convertContents(ArrayList<Content> books) {
		ArrayList<TextContentItem> convertBooks = new ArrayList<TextContentItem>();
		if (books != null && books.size() > 0) {
			for (Content book : books) {
				TextContentItem item = new TextContentItem();
				item.contentId = book.contentId;
				item.title = book.getContentText();
				item.category = book.contentType;
				item.supportCount = book.flowers;
				item.isChecked = book.isChecked;
				item.isExpanded = book.getIsShowSetting();
				item.contentType = book.resourceType;
				convertBooks.add(item);
			}
		}
		return convertBooks;
	}

	/**
	 * Loads the first page with an empty sort key and flag, and replaces the whole list. For
	 * returned keepDates A, B, C, sortKey becomes A and loadTag becomes C.
	 */
	@Override
	protected void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(getAppContext());
				try {
					ResultUtil<ContentResult> result = commonBiz.getCollectionSelect(
							String.valueOf(offset), String.valueOf(pageLimit),
							"", "");
					if (result != null && result.isSuccessed()) {
						ContentResult contentResult = result.getAttachObj();
						if (contentResult != null && contentResult.getRange() != null
								&& Integer.valueOf(contentResult.getRange()) > 0) {
							ContentList page = contentResult.getContentList();
							if (page != null && page.contentList != null
									&& page.contentList.size() > 0) {
								collectionItems = convertContents(page.contentList);
								sortKey = page.contentList.get(0).keepDate;
								loadTag = page.contentList
										.get(page.contentList.size() - 1).keepDate;
							}
							// When range is positive but the page is empty, collectionItems keeps
							// its earlier contents, so message 5 can still be sent if items were
							// already there.
							if(collectionItems != null && collectionItems.size() > 0){
								 LogUtil.log("获取收藏文库列表suc");
								 loadedCount = collectionItems.size();
								 handler.sendEmptyMessage(5);
							}else{
								handler.sendEmptyMessage(6);
							}
						} else {
							LogUtil.log("获取收藏文库列表empty");
							handler.sendEmptyMessage(6);
						}
					} else {
						LogUtil.log("获取收藏文库列表fail");
						// A failed response or an exception sends 4; an empty result sends 6.
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.log("获取收藏文库列表fail exception");
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	@Override
	protected void setEmptyVisible(boolean flag) {
		// The flag is ignored; the list's own contents decide between showing rows and showing the
		// empty view.
		if (collectionItems != null && collectionItems.size() > 0) {
			LogUtil.log("获取收藏文库数据成功,size=" + collectionItems.size());
			// The first non-empty load builds the adapter and registers the load-more listener
			// with pageLimit; later loads only report the new counts through onLoadComplete.
			if (adapter == null) {
				adapter = new TextLibraryAdapter(collectionItems, false, false,
						getHostActivity(), false);
				listView.updateTotals(adapter.getCount(), loadedCount);
				adapter.setSettingListener(adapterListener);
				listView.setAdapter(adapter);
				listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);
			} else {
				listView.onLoadComplete(adapter.getCount(), loadedCount);
			}

			// Keeps the base class's edit state and the adapter's select mode in step.
			if (editMode) {
				setEditMode(true);
				adapter.setSelectMode(true);
			} else {
				setEditMode(false);
				adapter.setSelectMode(false);
			}
			onDataLoaded();
			adapter.notifyDataSetChanged();
		} else {
			LogUtil.log("获取收藏文库数据为空");
			showEmpty();
		}
	}

	@Override
	protected List getDataList() {
		return collectionItems;
	}

	@Override
	protected boolean hasNoData() {
		return collectionItems == null || collectionItems.size() == 0;
	}

	@Override
	protected void updateCheckState() {
		refreshWenkuSelection();
	}

	public static CollectionCaiyinTextFragment newInstance(Activity activity,
			MyPrintTabView bar) {
		CollectionCaiyinTextFragment instance = new CollectionCaiyinTextFragment();
		// Sets the host activity and tab bar straight onto the new instance's fields, without a
		// Bundle.
		instance.activity = activity;
		instance.printTabView = bar;
		return instance;
	}

	@Override
	public void loadNextPage(final int pageIndex) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(getAppContext());
				try {
					// One page (pageLimit) after loadTag, which anchors the request.
					ResultUtil<ContentResult> result = commonBiz.getCollectionSelect(
							String.valueOf(offset), String.valueOf(pageLimit),
							loadTag, AppSettings.twoFlag);
					if (result != null && result.isSuccessed()) {
						ContentResult contentResult = result.getAttachObj();
						int isize = 0;
						if (contentResult != null && contentResult.getRange() != null
								&& Integer.valueOf(contentResult.getRange()) > 0) {
							ContentList page = contentResult.getContentList();
							if (page != null && page.contentList != null
									&& page.contentList.size() > 0) {
								isize = page.contentList.size();
								final ArrayList<TextContentItem> more = convertContents(page.contentList);
								// Items are appended on the handler's thread, while loadTag moves
								// forward at once to the last returned keepDate so the next call
								// continues after it.
								handler.post(new Runnable() {
									@Override
									public void run() {
										collectionItems.addAll(more);
									}
								});
								loadTag = page.contentList
										.get(page.contentList.size() - 1).keepDate;
							}
						}
						// isize stays 0 when the page brought nothing, so loadedCount is 0 in
						// that case.
						loadedCount = isize;
						// Message 5 is sent even for an empty page, along with loadedCount 0.
						handler.sendEmptyMessage(5);
					} else {
						LogUtil.log("获取收藏文库列表fail");
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.log("获取收藏文库列表fail exception");
					// An exception sends 3, the same as a server failure.
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for the "com.discollect" action; the matching unregister is in onDestroy, and
		// both calls need getActivity() to be non-null.
		collectReceiver = new DisCollectReceiver(collectListener);
		getActivity().registerReceiver(collectReceiver,
				new IntentFilter("com.discollect"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (collectReceiver != null) {
			getActivity().unregisterReceiver(collectReceiver);
		}
	}

	public void onCollectChanged(String contentId, int status) {
		// 取消收藏文库后，从收藏文库列表中移除并刷新
		if (!StringUtil2.isBlank(contentId) && status == 1 && collectionItems != null && collectionItems.size() > 0 ){
			for (Iterator<TextContentItem> it = collectionItems
					.iterator(); it.hasNext();) {
				TextContentItem item = it.next();
				if (contentId.equals(item.contentId)) {
					LogUtil.log("取消收藏文库数据，收藏文库列表数据刷新");
					it.remove();
					break;
				}
			}
			onSelectionChanged();
			if(collectionItems == null || collectionItems.size() == 0 )showEmpty();
		}
	}

	@Override
	protected void onEditStateChanged() {
		// Does nothing before an adapter exists; otherwise it switches the rows' select mode to
		// editMode and redraws them.
		if (adapter != null) {
			adapter.setSelectMode(editMode);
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
	protected void onShowEmpty() {
		emptyView
				.setTextTipImageBackGround(R.drawable.person_center_empty_text__tip);
		// The button opens CaiyinLibraryActivity with extra "go" set to "wenku" and finishes the
		// current host activity.
		emptyView.setOnBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						CaiyinLibraryActivity.class);
				intent.putExtra("go", "wenku");
				startActivity(intent);
				getActivity().finish();
			}
		});
		emptyView
				.setBtnBackground(R.drawable.go_collect_btn_drawable);
	}
}
