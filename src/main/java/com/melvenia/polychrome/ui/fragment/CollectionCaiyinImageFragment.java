/*
 * Lists the user's favourited image items and lets them be refreshed, paged and deleted, using the
 * edit and paging scaffold of BuyBaseCaiyinFragment. The single list profiles backs
 * CaiXiangListAdapter2. requestData fills it from scratch, onPullRefresh prepends newer items
 * keyed by sortKey, loadNextPage appends older items keyed by loadTag, and onDeleteConfirmed asks
 * the server to drop the checked items. Each network call runs on a new thread and reports through
 * handler message codes. A broadcast receiver registered in onCreate removes an item when it is
 * un-favourited elsewhere. Create the fragment with newInstance so that activity and printTabView
 * are set.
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
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.broadcast.DisCollectReceiver;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.CaiyinLibraryActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CaiXiangListAdapter2;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏 图库 fragment
 */
public class CollectionCaiyinImageFragment extends BuyBaseCaiyinFragment {

	/**
	 * Null until setEmptyVisible or onListUpdated creates it, which is why several methods check
	 * it before use.
	 */
	CaiXiangListAdapter2 adapter;
	/**
	 * Index 0 holds the item whose favoriteDate becomes sortKey, and the last index holds the one
	 * that becomes loadTag.
	 */
	private ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();

	private DisCollectReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the "com.discollect" action; onDestroy unregisters the same instance, so
		// the two calls must stay paired.
		receiver = new DisCollectReceiver(collectListener);
		getActivity().registerReceiver(receiver, new IntentFilter("com.discollect"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	private DisCollectReceiver.DisCollectListener collectListener = new DisCollectReceiver.DisCollectListener() {

		@Override
		public void onDisCollect(String contentId, int type) {
			removeCollected(contentId, type);
		}
	};

	/**
	 * contentId must not be null. Only type 2 is handled, and only the first matching entry is
	 * removed because of the break. The adapter is refreshed even when nothing matched, and the
	 * empty view is shown once the list is empty.
	 */
	public void removeCollected(String contentId, int type) {
		// 仅处理图库类型的取消收藏
		if (type == 2 && profiles != null && profiles.size() > 0) {
			for (Iterator<CRSProfile> it = profiles.iterator(); it.hasNext();) {
				CRSProfile profile = it.next();
				if (contentId.equals(profile.contentId)) {
					LogUtil.debug("取消收藏图库数据，收藏图库列表数据刷新");
					it.remove();
					break;
				}
			}
			onSelectionChanged();
			if (profiles == null || profiles.size() == 0) {
				this.showEmpty();
			}
		}
	}

	public static CollectionCaiyinImageFragment newInstance(Activity activity,
			MyPrintTabView bottomBar) {
		CollectionCaiyinImageFragment fragment = new CollectionCaiyinImageFragment();
		fragment.activity = activity;
		fragment.printTabView = bottomBar;
		return fragment;
	}

	@Override
	protected void onDeleteConfirmed() {
		// The checked items are collected first so that one server call deletes them all.
		// deleteTip is set before message 7 or 8 is sent so the handler can show it; 7 carries
		// toRemove as its obj. A non-empty server message takes priority over the default failure
		// text, and any exception also sends 8.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<String> ids = new ArrayList<String>();
				ArrayList<CRSProfile> toRemove = new ArrayList<CRSProfile>();
				try {
					for (int i = 0; i < profiles.size(); i++) {
						if (profiles.get(i).isCheck()) {
							ids.add(profiles.get(i).getContentId());
							toRemove.add(profiles.get(i));
						}
					}
					CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
					ResultEntity resultUtil = biz.deleteCollectionCaiYin(ids);

					if (resultUtil != null && resultUtil.isSuccessed()) {
						deleteTip = getAppContext().getString(R.string.person_center_del_suc);
						handler.obtainMessage(7, toRemove).sendToTarget();
					} else {
						if (null != resultUtil && (null != resultUtil.getResMsg())
								&& (!resultUtil.getResMsg().equals(""))) {
							deleteTip = resultUtil.getResMsg();
						} else {
							deleteTip = getAppContext().getString(R.string.person_center_del_fail);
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
		// Toggles the check state of one item; position must be a valid index into profiles.
		profiles.get(position).setCheck(!profiles.get(position).isCheck());
		onSelectionChanged();
		refreshImageSelection();
	}

	@Override
	protected void onItemClicked(int position) {
		IntentLauncher.openImageDetail(getActivity(), profiles, position, false);
	}

	@Override
	protected void onListUpdated() {
		// Rebuilds the adapter so it picks up the current editMode.
		adapter = new CaiXiangListAdapter2(profiles, editMode, false, getHostActivity());
		adapter.setListener(adapterListener);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPullRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				try {
					// Asks for entries relative to sortKey using AppSettings.defaultFlag. sortKey
					// then moves to the first returned item's favoriteDate, so the next refresh
					// starts from the newest item received.
					ResultUtil<MyFavoriteCRSList> resultUtil = biz.getPictureFavorite(offset,
							pageLimit, sortKey, AppSettings.defaultFlag);
					if (resultUtil != null && resultUtil.isSuccessed()) {
						MyFavoriteCRSList myFavoriteCRSList = resultUtil.getAttachObj();
						final List<CRSProfile> tempData = new ArrayList<CRSProfile>();
						if (myFavoriteCRSList != null
								&& myFavoriteCRSList.getRange() != null
								&& Integer.valueOf(myFavoriteCRSList.getRange()).intValue() > 0) {
							ArrayList<MyFavoriteCRS> lists = myFavoriteCRSList
									.getMyFavoriteCRSList();
							for (int i = 0; i < lists.size(); i++) {
								if (i == 0) {
									sortKey = lists.get(0).favoriteDate;
								}
								tempData.add(lists.get(i).crsProfile);
							}
							// prependedCount records how many rows were prepended by this refresh.
							prependedCount = tempData.size();

							if (tempData != null && tempData.size() > 0) {
								// The prepend is posted before message 1 on the same handler
								// queue, so the list already holds the new rows when message 1 is
								// handled. An empty or zero-range result sends only message 1.
								handler.post(new Runnable() {
									@Override
									public void run() {
										profiles.addAll(0, tempData);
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
			}
		}).start();
	}

	@Override
	protected void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				try {
					// The first load passes empty key and flag strings.
					ResultUtil<MyFavoriteCRSList> resultUtil = biz.getPictureFavorite(offset,
							pageLimit, "", "");
					if (resultUtil != null && resultUtil.isSuccessed()) {
						MyFavoriteCRSList myFavoriteCRSList = resultUtil.getAttachObj();
						if (myFavoriteCRSList != null
								&& myFavoriteCRSList.getRange() != null
								&& Integer.valueOf(myFavoriteCRSList.getRange()).intValue() > 0) {
							ArrayList<MyFavoriteCRS> lists = myFavoriteCRSList
									.getMyFavoriteCRSList();
							// For example, three returned items set sortKey from index 0 and
							// loadTag from index 2, which marks both ends of the loaded range.
							for (int i = 0; i < lists.size(); i++) {
								if (i == 0) {
									sortKey = lists.get(0).favoriteDate;
								}
								if (i == lists.size() - 1) {
									loadTag = lists.get(i).favoriteDate;
								}
								profiles.add(lists.get(i).crsProfile);
							}
							// Here loadedCount holds the total row count. loadNextPage sets it to
							// the number of rows added, and listView uses it for its paging state.
							loadedCount = profiles.size();
							// 5 means rows were added, 6 means the range was missing or zero, and
							// 4 covers a failed result or an exception.
							handler.sendEmptyMessage(5);
						} else {
							handler.sendEmptyMessage(6);
						}
					} else {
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
		// The isEmpty argument is not used; visibility is decided from profiles. The first call
		// creates the adapter, sets the totals and attaches the load listener with pageLimit,
		// while later calls report the new counts through onLoadComplete.
		if (profiles != null && profiles.size() > 0) {
			LogUtil.debug("获取收藏图库数据成功,size=" + profiles.size());
			if (adapter == null) {
				adapter = new CaiXiangListAdapter2(profiles, false, false, getHostActivity());
				listView.updateTotals(adapter.getCount(), loadedCount);
				adapter.setListener(adapterListener);
				listView.setAdapter(adapter);
				listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);
			} else {
				listView.onLoadComplete(adapter.getCount(), loadedCount);
			}
			// The fragment and the adapter both get the same edit state, so the checkboxes and the
			// edit bar stay in step.
			if (editMode) {
				setEditMode(true);
				adapter.setEditMode(true);
			} else {
				setEditMode(false);
				adapter.setEditMode(false);
			}
			onDataLoaded();
			adapter.notifyDataSetChanged();
		} else {
			LogUtil.debug("获取收藏图库数据为空");
			showEmpty();
		}
	}

	@Override
	protected boolean hasNoData() {
		return profiles == null || profiles.size() == 0;
	}

	@Override
	protected void onShowEmpty() {
		// The empty view's button opens CaiyinLibraryActivity with go=tuku and finishes the
		// current activity.
		emptyView.setTextTipImageBackGround(R.drawable.person_center_empty_tuku_text_tip);

		emptyView.setOnBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), CaiyinLibraryActivity.class);
				intent.putExtra("go", "tuku");
				startActivity(intent);
				getActivity().finish();
			}
		});
		emptyView.setBtnBackground(R.drawable.go_collect_btn_drawable);
	}

	@Override
	public void loadNextPage(int pageIndex) {
		// pageIndex is not used. Paging continues from loadTag with AppSettings.twoFlag, and
		// loadTag moves to the last returned item so the next page follows it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				try {
					ResultUtil<MyFavoriteCRSList> resultUtil = biz.getPictureFavorite(offset,
							pageLimit, loadTag, AppSettings.twoFlag);
					if (resultUtil != null && resultUtil.isSuccessed()) {
						MyFavoriteCRSList myFavoriteCRSList = resultUtil.getAttachObj();
						final ArrayList<CRSProfile> loaded = new ArrayList<CRSProfile>();
						int size = 0;
						if (myFavoriteCRSList != null
								&& myFavoriteCRSList.getRange() != null
								&& Integer.valueOf(myFavoriteCRSList.getRange()).intValue() > 0) {
							ArrayList<MyFavoriteCRS> lists = myFavoriteCRSList
									.getMyFavoriteCRSList();
							for (int i = 0; i < lists.size(); i++) {
								if (i == lists.size() - 1) {
									loadTag = lists.get(i).favoriteDate;
								}
								loaded.add(lists.get(i).crsProfile);
								size++;
							}
						}
						// Message 5 is sent even for an empty page, with loadedCount 0. The posted
						// append runs before that message is handled, and message 3 covers a
						// failed result or an exception.
						handler.post(new Runnable() {
							@Override
							public void run() {
								profiles.addAll(loaded);
							}
						});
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
			adapter.setEditMode(editMode);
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
		return profiles;
	}

	@Override
	protected void onEditModeChanged(boolean isCheck) {
		// Sets every item to the same check state and leaves the adapter refresh to the caller.
		for (int i = 0; i < profiles.size(); i++) {
			profiles.get(i).isCheck = isCheck;
		}
	}

	@Override
	protected void updateCheckState() {
		refreshImageSelection();
	}
}
