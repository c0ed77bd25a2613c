/*
 * Shows the user's purchased text items in a paged pull-to-refresh list and supports selecting and
 * deleting them in edit mode. Each network call runs on a new thread through CaiYinCommonBiz and
 * reports back by sending numbered messages to the inherited handler. Two buyDate cursors tie the
 * paging together. sortKey holds the first row's date and is sent by pull-to-refresh to fetch
 * newer rows; loadTag holds the last row's date and is sent by loadNextPage. Fetched BuyContent
 * rows are mapped by toListItems into the shared items list, which the adapter displays and which
 * the selection and delete code scans by isChecked.
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenia.control.bean.BuyContent;
import com.melvenia.control.bean.BuyContentList;
import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.CaiyinLibraryActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.TextBoxListActivity;
import com.melvenia.polychrome.ui.adapter.TextLibraryAdapter;
import com.melvenia.polychrome.ui.adapter.TextLibraryAdapter.TextContentItem;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyCaiyinTextFragment extends BuyBaseCaiyinFragment{

	/**
	 * Every load path adds to this one list: the first load appends, loadNextPage appends and
	 * pull-to-refresh prepends. The adapter and getDataList hand out this same instance rather
	 * than a copy.
	 */
	private ArrayList<TextContentItem> items = new ArrayList<TextContentItem>();
	/**
	 * Created lazily by setEmptyVisible on the first non-empty result and replaced whenever
	 * onListUpdated runs.
	 */
	TextLibraryAdapter adapter;
	
	public BuyCaiyinTextFragment(){
	}
	
	/**
	 * Sets the host activity and bottom tab bar straight on the new instance, so a fragment built
	 * with the no-argument constructor has neither until something else sets them.
	 */
	public static BuyCaiyinTextFragment newInstance(Activity activity,MyPrintTabView bottomBar){
		BuyCaiyinTextFragment fragment = new BuyCaiyinTextFragment();
		fragment.activity = activity;
		fragment.printTabView = bottomBar;
		return fragment;
	}
	
	@Override
	protected void requestData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(MyApp.getInstance().getApplicationContext());
				try{
					// The empty strings ask for the first page with no date cursor.
					ResultUtil<BuyContentResult> result = biz.getBuySelect(offset, pageLimit, "", "", false);
					if(result != null && result.isSuccessed()){
						BuyContentResult buyContentResult = result.getAttachObj();
						// A range of zero, or one that Integer.valueOf cannot parse, skips the
						// rows; a parse failure lands in the catch and is reported as message 4.
						if(buyContentResult != null && buyContentResult.getRange() != null && Integer.valueOf(buyContentResult.getRange()) > 0){
							BuyContentList buyContentList = buyContentResult.getmBuyContentList();
							if(buyContentList != null && buyContentList.buyContentList != null && buyContentList.buyContentList.size() > 0){
								// With rows dated A, B, C in that order, sortKey becomes A for the
								// next pull-to-refresh and loadTag becomes C for the next page
								// request.
								sortKey = buyContentList.buyContentList.get(0).buyDate;
								loadTag = buyContentList.buyContentList.get(buyContentList.buyContentList.size()-1).buyDate;
								ArrayList<BuyContent> data = buyContentList.buyContentList;
								// This path adds to items on the worker thread itself, whereas the
								// refresh and next-page paths post their changes to the handler.
								items.addAll(toListItems(data));
							}
						}
						// Message 5 means rows are present, 6 means a successful reply with no
						// rows, and 4 means failure.
						if (items != null && items.size() > 0) {
							LogUtil.log("INIT_WENKU_DATA_SUC");
							// loadedCount carries the loaded count into
							// initLoadMore/updateLoadMore.
							loadedCount = items.size();
							handler.sendEmptyMessage(5);
						} else {
							LogUtil.log("INIT_WENKU_DATA_EMPTY");
							handler.sendEmptyMessage(6);
						}
					}else{
						LogUtil.log("INIT_WENKU_DATA_FAIL");
						handler.sendEmptyMessage(4);
					}
				}catch(Exception e){
					LogUtil.log("INIT_WENKU_DATA_FAIL exception");
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	
	/**
	 * Null or empty input yields an empty list, never null, so callers can addAll the result
	 * without a check.
	 */
	public ArrayList<TextContentItem> toListItems(
			ArrayList<BuyContent> data) {
		ArrayList<TextContentItem> items = new ArrayList<TextContentItem>();
		if(data != null && data.size() > 0){
			for(BuyContent content:data){
				TextContentItem item = new TextContentItem();
				item.contentId = content.contentId;
				item.title = content.getContentText();
				item.category = content.contentType;
				item.supportCount = content.flowers;
				item.isChecked = content.isChecked;
				item.isExpanded = content.isExpand;
				item.contentType = content.resourceType;
				items.add(item);
			}
		}
		return items;
	}
	
	@Override
	protected void setEmptyVisible(boolean isShow) {
		LogUtil.log("获取文库数据成功");
		listView.onRefreshComplete();
		// The isShow argument is not consulted; only whether items holds rows decides between the
		// list and the empty view.
		if (items != null && items.size() > 0) {
			// On the first fill the adapter is built and the load-more listener is attached once.
			// Later fills only report the new totals through onLoadComplete.
			if (adapter == null) {
				adapter = new TextLibraryAdapter(items,
						false, false, getHostActivity(),false);
				listView.updateTotals(adapter.getCount(), loadedCount);
				adapter.setSettingListener(adapterListener);
				listView.setAdapter(adapter);
				listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);
			} else {
				listView.onLoadComplete(adapter.getCount(), loadedCount);
			}

			// Re-applies the current edit mode to both the fragment and the new or reused adapter,
			// so rows added after entering edit mode still show their check boxes.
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
			showEmpty();
		}
	}

	@Override
	protected boolean hasNoData() {
		return items == null || items.size() == 0;
	}
	
	/**
	 * 用户在Empty提示页按下操作按钮的动作
	 */
	@Override
	protected void onShowEmpty() {
		emptyView.setTextTipImageBackGround(R.drawable.person_center_empty_text__tip);
		// The empty view's button leaves this screen: it opens the library activity on its text
		// tab and finishes the host activity.
		emptyView.setOnBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),CaiyinLibraryActivity.class);
				intent.putExtra("go", "wenku");
				startActivity(intent);
				getActivity().finish();
			}
		});
		emptyView.setBtnBackground(R.drawable.go_buy_btn_drawable);
	}
	

	@Override
	public void loadNextPage(final int pageIndex) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				try {
					// pageIndex takes the slot that the other calls fill with pageLimit, and
					// loadTag acts as the cursor, so this request continues after the oldest row
					// already shown.
					ResultUtil<BuyContentResult> result = biz.getBuySelect(
							offset, pageIndex, loadTag, AppSettings.twoFlag,
							false);
					int size = 0;
					if (null != result && result.isSuccessed()) {
						BuyContentResult buyContentResult = result
								.getAttachObj();
						if (buyContentResult != null
								&& buyContentResult.getRange() != null
								&& Integer.valueOf(buyContentResult.getRange()) > 0) {
							BuyContentList buyContentList = buyContentResult
									.getmBuyContentList();
							if (buyContentList != null
									&& buyContentList.buyContentList != null
									&& buyContentList.buyContentList.size() > 0) {
								loadTag = buyContentList.buyContentList.get(
										buyContentList.buyContentList.size() - 1).buyDate;
								ArrayList<BuyContent> data = buyContentList.buyContentList;
								final ArrayList<TextContentItem> newItems = toListItems(data);
								// The append is posted to the handler before message 5 is sent.
								// Both go into the same queue, so items has grown by the time
								// message 5 is handled.
								handler.post(new Runnable() {
									@Override
									public void run() {
										items.addAll(newItems);
									}
								});
								size = data.size();
							}
						}
						LogUtil.log("getMoreWenkuByThread INIT_WENKU_DATA_SUC");
						// loadedCount is only this page's size, 0 when nothing came back, yet
						// message 5 is still sent so the load-more state gets updated.
						loadedCount = size;
						handler.sendEmptyMessage(5);
					} else {
						LogUtil.log("GET_MORE_WENKU_FAIL");
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					LogUtil.log("INIT_WENKU_DATA_FAIL exception");
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	
	}
	
	/**
	 * Returns the live items list, so the caller sees later changes.
	 */
	@Override
	protected List getDataList() {
		return items;
	}

	/**
	 * Pushes the fragment's editMode into the adapter and then redraws the rows.
	 */
	@Override
	public void onEditStateChanged() {
		if(adapter != null){
			adapter.setSelectMode(editMode);
			onSelectionChanged();
		}
	}

	@Override
	protected void onSelectionChanged() {
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets every row's check to isEdit, so entering edit mode checks all rows and leaving it
	 * clears them.
	 */
	@Override
	protected void onEditModeChanged(boolean isEdit) {
		for(int i=0;i<items.size();i++){
			items.get(i).isChecked = isEdit;
		}
	}

	@Override
	protected void updateCheckState() {
		refreshWenkuSelection();
	}

	@Override
	protected void onDeleteConfirmed() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<TextContentItem> exList = new ArrayList<TextContentItem>();
				ArrayList<String> selectedList = new ArrayList<String>();
				try {
					// Collects the ids to send and the matching item objects. The items go out
					// with message 7.
					for (int i = 0; i < items.size(); i++) {
						if (items.get(i).isChecked) {
							selectedList.add(items.get(i).contentId);
							exList.add(items.get(i));
						}
					}
					CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
					ResultEntity mResult = biz.putBuyDelete(selectedList);
					if (mResult != null && mResult.isSuccessed()) {
						deleteTip = getAppContext().getString(
								R.string.person_center_del_wenku_suc);
						// On success message 7 carries the deleted items and deleteTip holds the
						// success text. Any failure, including an exception, sends message 8 with
						// deleteTip set.
						handler.obtainMessage(7, exList).sendToTarget();
						biz.getBuySelect(offset, pageLimit, "", "",
								false);
					} else {
						// Prefers the server's non-empty message; a null or blank message falls
						// back to the local failure string.
						if (mResult != null && mResult.getResMsg() !=null && !mResult.getResMsg().equals("")) {
							deleteTip = mResult.getResMsg();
						} else {
							deleteTip = getAppContext()
									.getString(
											R.string.person_center_del_wenku_fail);
						}
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					deleteTip = getAppContext().getString(
							R.string.person_center_del_wenku_fail);
					handler.sendEmptyMessage(8);
				}
			}
		}).start();

	}

	/**
	 * Flips one row's check, redraws it, then recomputes the selection state.
	 */
	@Override
	protected void onItemChecked(int position) {
		items.get(position).isChecked = !items.get(position).isChecked;
		onSelectionChanged();
		refreshWenkuSelection();
	}

	/**
	 * Rows whose contentType is "3" open the box list, passing the id and the title as its
	 * description. All other types open the text detail screen.
	 */
	@Override
	protected void onItemClicked(int position) {
		// 正文盒子
		if ("3".equals(items.get(position).contentType)) {
			Intent intent = new Intent(getActivity(), TextBoxListActivity.class);
			intent.putExtra("caiYinId", items.get(position).contentId);
			intent.putExtra("boxdes", items.get(position).title);
			startActivity(intent);
		}else {// 其它正文
			IntentLauncher.openTextDetail(getActivity(), items.get(position).contentId, false, false);

		}
	}

	/**
	 * Builds a new adapter that starts in the current editMode, unlike the first build in
	 * setEmptyVisible, which starts with false.
	 */
	@Override
	protected void onListUpdated() {
		adapter = new TextLibraryAdapter(items, editMode,
				false, getHostActivity(),false);
		adapter.setSettingListener(adapterListener);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPullRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				LogUtil.log("购买下拉刷新获取--文库--最新数据,latestTimestamp=" + sortKey);
				// sortKey is the newest date seen so far, so this asks for rows that are newer
				// than the top of the list.
				ResultUtil<BuyContentResult> result = biz.getBuySelect(offset,
						pageLimit, sortKey, AppSettings.defaultFlag, false);
				try {
					if (result != null && result.isSuccessed()) {
						BuyContentResult buyContentResult = result
								.getAttachObj();
						if (buyContentResult != null
								&& buyContentResult.getRange() != null
								&& Integer.parseInt(buyContentResult
										.getRange()) > 0) {
							BuyContentList buyContentList = buyContentResult
									.getmBuyContentList();
							if (buyContentList != null
									&& buyContentList.buyContentList != null
									&& buyContentList.buyContentList.size() > 0) {
								// prependedCount records how many rows were prepended.
								prependedCount = buyContentList.buyContentList.size();
								// The first row of the reply becomes the new top, so the next
								// refresh starts after it. For example, twelve new rows set
								// prependedCount to 12.
								sortKey = buyContentList.buyContentList.get(0).buyDate;
								final ArrayList<TextContentItem> newItems = toListItems(buyContentList.buyContentList);
								handler.post(new Runnable() {
									@Override
									public void run() {
										// Inserting at index 0 keeps the batch in the server's
										// order above the existing rows.
										items.addAll(0, newItems);
									}
								});
							}
						}
						LogUtil.log("购买下拉刷新获取--文库--最新数据成功,当前总条数为:"
								+ items.size());
						// Message 1 reports a successful refresh, even one that adds no rows, and
						// message 2 reports failure.
						handler.sendEmptyMessage(1);
					} else {
						LogUtil.log("购买下拉刷新获取--文库--最新数据失败,当前总条数为:"
								+ items.size());
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
}
