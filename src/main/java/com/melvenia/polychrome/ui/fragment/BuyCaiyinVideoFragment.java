/*
 * Shows the user's purchased videos as a paged list, with pull-to-refresh, load-more and
 * multi-select delete. Each network call runs on a new background thread through CaiYinCommonBiz
 * and reports back to the UI by sending numbered messages to the inherited handler. Three cursors
 * tie the paging together: sortKey is the paid date of the newest item and is the anchor for
 * refresh, loadTag is the paid date of the oldest item and is the anchor for load-more, and
 * loadedCount sizes what the list view was last given. Every loaded content id is also stored
 * through UserPicBiz, keyed by the phone number from AppSettings.
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.UsedPic;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.UserPicBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.CaiyinLibraryActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CaiXiangListAdapter2;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyCaiyinVideoFragment extends BuyBaseCaiyinFragment{
	/**
	 * Holds the shown profiles in display order. It is shared by the adapter, the loaders and the
	 * delete flow, and the check flag on each profile marks it for deletion.
	 */
	private ArrayList<CRSProfile> videoProfiles = new ArrayList<CRSProfile>();
	CaiXiangListAdapter2 videoAdapter;

    /**
     * Sets the host activity and the bottom bar straight on the new instance's fields instead of
     * through arguments.
     */
    public static BuyCaiyinVideoFragment newInstance(Activity mActivity, MyPrintTabView bottomBar) {
        BuyCaiyinVideoFragment fragment = new BuyCaiyinVideoFragment();
    	fragment.activity = mActivity;
    	fragment.printTabView=bottomBar;
        return fragment;
    }

	@Override
	protected void onDeleteConfirmed() {
		// The delete request is blocking network work, so it runs off the UI thread, and the list
		// is changed only through handler messages.
		new Thread(new Runnable() {

			@Override
			public void run() {

				List<CRSProfile> toRemove = new ArrayList<CRSProfile>();
				ArrayList<String> videoIds = new ArrayList<String>();

				// Checked items give both the ids sent to the server and the objects handed with
				// message 7, so the two lists stay in the same order.
				for (int i = 0; i < videoProfiles.size(); i++) {
					if (videoProfiles.get(i).isCheck()) {
						videoIds.add(videoProfiles.get(i).getContentId());
						toRemove.add(videoProfiles.get(i));
					}
				}

				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
				ResultEntity result = biz.deleteVideoPaidsRepository(videoIds);
				if (result != null && result.isSuccessed()) {

					deleteTip = getAppContext().getString(R.string.person_center_del_video_suc);
					// The removed profiles travel as the message object, so the handler can drop
					// exactly those entries.
					handler.obtainMessage(7, toRemove).sendToTarget();
					
					//已购视频删除图片数据库操作
					UserPicBiz userPicBiz=new UserPicBiz(getActivity());
					// Clears the stored used-picture rows for the deleted ids under the current
					// phone number. This keeps that store in step with the server.
					userPicBiz.delUsedPic(videoIds,AppSettings.getPhoneNum());
					
					biz.getVideoPaids(offset, pageLimit, "", "", false);
				} else {
				    // A non-empty server message takes priority over the generic failure string.
				    if(result!=null&&result.getResMsg()!=null&&!result.getResMsg().equals("")){
				        deleteTip =result.getResMsg(); 
				    }else{
				        deleteTip = getAppContext().getString(R.string.person_center_del_video_fail);
				    }
					handler.sendEmptyMessage(8);
				}
			}
		}).start();
	}
	
    @Override
    protected void onItemChecked(int index) {
        // Toggles rather than sets, so a second tap on the same row clears its selection.
        videoProfiles.get(index).setCheck(!videoProfiles.get(index).isCheck());
        onSelectionChanged();
        refreshVideoSelection();
    }

    @Override
    protected void onItemClicked(int pos){
		// Playback needs the network, so when offline only a toast is shown and no screen is
		// opened.
		if(AppSettings.isNetworkConnected()){
			String videoUrl = 
					AppSettings.buildImagePath(videoProfiles.get(pos)
					.getSourceUrl());
			IntentLauncher.openVideoDetail(getActivity(),
					videoProfiles.get(pos).getContentId(),
					videoProfiles.get(pos).getSourceType(),videoUrl,false);
		}else{
			ToastUtil.showToast(getAppContext(),
					R.string.video_item_click_network_fail);
		}
    	
    }

    @Override
    protected void onListUpdated() {
        // Builds a fresh adapter with the current editMode, so rows come up already in or out of
        // edit mode.
        videoAdapter = new CaiXiangListAdapter2(videoProfiles, editMode, false,getHostActivity());
        videoAdapter.setListener(adapterListener);
        listView.setAdapter(videoAdapter);
    }
    
    @Override
    protected void onPullRefresh(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinCommonBiz biz = new CaiYinCommonBiz(getAppContext());
		        /**
		         * 下拉刷新：获取最新数据
		         */
                LogUtil.info("购买下拉刷新获取--视频--最新数据"+",latestTimestamp="+sortKey);
				// sortKey with defaultFlag asks the server for items relative to the newest one
				// already shown.
				ResultUtil<MyPaidsCRSList> result = biz.getVideoPaids(
						offset,
                        pageLimit,
						sortKey,
                        AppSettings.defaultFlag, false);

				if(result!=null&&result.isSuccessed()){
					MyPaidsCRSList resp = result.getAttachObj();
					final ArrayList<CRSProfile> tmpList = new ArrayList<CRSProfile>();
					//当 range > 0 时，才修改 sortkey
					if(resp != null && resp.getRange() != null
							&& Integer.valueOf(resp.getRange()) > 0) {
                        try {
                            ArrayList<MyPaidCRS> crsList = resp.getMyPaidCRSList();
                            for (int i = 0; i < crsList.size(); i++) {
                                MyPaidCRS e = crsList.get(i);
                                // The first returned item becomes the new newest date. For
                                // example, paid dates A, B, C in the response set sortKey to A.
                                if (i == 0) {
                                    sortKey = e.paidDate;
                                }
                                //记录用户收藏的图片ID数据
                                recordUsedPic(e.crsProfile.getContentId());
                                tmpList.add(e.crsProfile);
                            }
                            // prependedCount is the number of items just put at the head of the list.
                            prependedCount = tmpList.size();
                            // The prepend is posted to the handler before message 1 is sent, so
                            // the UI thread adds the items before it handles that message.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    videoProfiles.addAll(0, tmpList);
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                    LogUtil.info("购买下拉刷新获取--视频--最新数据成功" +",当前总条数为:"+videoProfiles.size());
					// Reached on every successful request, including one with no new items.
					handler.sendEmptyMessage(1);
				}else{
                    LogUtil.info("购买下拉刷新获取--视频--最新数据失败"+",当前总条数为:"+videoProfiles.size());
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
		        
				// Empty cursor strings fetch the first page.
				ResultUtil<MyPaidsCRSList> result = biz.getVideoPaids(
						offset,
                        pageLimit, "", "", false);
				
				if(result!=null&&result.isSuccessed()){
					MyPaidsCRSList resp = result.getAttachObj();
					if(resp != null && resp.getRange() != null
							&& Integer.valueOf(resp.getRange()) > 0) {
                        try {
                            ArrayList<MyPaidCRS> crsList = resp.getMyPaidCRSList();
                            for (int i = 0; i < crsList.size(); i++) {
                                MyPaidCRS e = crsList.get(i);
                                if (i == 0) {
                                    //记录最新数据第一条的时间
                                    sortKey = e.paidDate;
                                }
                                // The last item's paid date becomes loadTag, the anchor for the
                                // next load-more. For items dated A, B, C, sortKey is A and
                                // loadTag is C.
                                if (i == crsList.size() - 1) {
                                    loadTag = e.paidDate;
                                }
                                //记录用户收藏的图片ID数据
                                recordUsedPic(e.crsProfile.getContentId());
                                videoProfiles.add(e.crsProfile);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            handler.sendEmptyMessage(4);
                        }
						// Here loadedCount holds the total count; after load-more it holds only
						// the size of the last batch.
						loadedCount = videoProfiles.size();
						// Message 5 means data arrived, 6 means the server returned a zero or
						// missing range, and 4 means the request itself failed.
						handler.sendEmptyMessage(5);
					}else{
						handler.sendEmptyMessage(6);
					}
				}else{
					handler.sendEmptyMessage(4);
				}
				
			}
		}).start();
	}

	@Override
	protected void setEmptyVisible(boolean visible) {
		// Only builds or updates the list when there is at least one profile, otherwise it falls
		// back to the empty view.
		if(videoProfiles != null && videoProfiles.size() > 0) {
		    
			// The first fill creates the adapter and registers the load-more listener once. Later
			// fills only report completion with the adapter count and loadedCount.
			if(videoAdapter == null){
				videoAdapter = new CaiXiangListAdapter2(videoProfiles, false, false,getHostActivity());
				listView.updateTotals(videoAdapter.getCount(), loadedCount);
				
				videoAdapter.setListener(adapterListener);
				listView.setAdapter(videoAdapter);

				//加载上拉的View
				listView.setOnLoadListener(this,R.id.person_buy_listview,pageLimit);
			}else{
				listView.onLoadComplete(videoAdapter.getCount(), loadedCount);
			}
			
			//编辑状态刷新
			if(editMode){
				// Both the fragment and the adapter are set from editMode so that they cannot
				// disagree after a reload.
				setEditMode(true);
				videoAdapter.setEditMode(true);
			}else{
				setEditMode(false);
				videoAdapter.setEditMode(false);
			}
			onDataLoaded();
			videoAdapter.notifyDataSetChanged();
		}else {
			showEmpty();
		}
	}

	@Override
	protected boolean hasNoData() {
		return videoProfiles == null || videoProfiles.size() == 0;
	}

	@Override
	protected void onShowEmpty() {
        emptyView
                .setTextTipImageBackGround(R.drawable.person_center_empty_video_text_tip);
        emptyView.setOnBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "go" extra is set to "video" before the library screen opens. The current
                // activity then finishes, so back does not return to the empty list.
                Intent intent = new Intent(getActivity(),
                        CaiyinLibraryActivity.class);
                intent.putExtra("go", "video");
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
				// loadTag with twoFlag asks for items after the oldest one shown. Here pageIndex
				// is passed in the slot where the other calls pass pageLimit.
				ResultUtil<MyPaidsCRSList> result = biz.getVideoPaids(
						offset,
						pageIndex, loadTag, AppSettings.twoFlag, false);
				
				if(result!=null&&result.isSuccessed()){
					MyPaidsCRSList resp = result.getAttachObj();
					int retSize =0;
					if(resp != null && resp.getRange() != null
							&& Integer.valueOf(resp.getRange()) > 0) {
                        try {
                            ArrayList<MyPaidCRS> crsList = resp.getMyPaidCRSList();
                            for (int i = 0; i < crsList.size(); i++) {
                                MyPaidCRS e = crsList.get(i);
                                if (i == crsList.size() - 1) {
                                    loadTag = e.paidDate;
                                }
                                //记录用户收藏的图片ID数据
                                recordUsedPic(e.crsProfile.getContentId());
                                final CRSProfile item = e.crsProfile;
                                // Each item is posted to the UI thread one by one. Because the
                                // posts come before message 5, all the appends run before that
                                // message is handled.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoProfiles.add(item);
                                    }
                                });
                                retSize++;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            handler.sendEmptyMessage(3);
                        }

					}
					// After a load-more, loadedCount is only this batch's size, for example 10
					// when ten items came back, and 0 when the range was empty.
					loadedCount = retSize;
					handler.sendEmptyMessage(5);
				}else{
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	protected void onEditStateChanged() {
		// Does nothing before the first adapter exists, because the edit state is applied when the
		// adapter is built.
		if(videoAdapter != null){
			videoAdapter.setEditMode(editMode);
			onSelectionChanged();
		}
	}

	@Override
	protected void onSelectionChanged() {
		if(videoAdapter != null){
			videoAdapter.notifyDataSetChanged();
			// Forces a relayout as well as a data refresh, so row height changes from check boxes
			// take effect.
			listView.requestLayout();
		}
	}

	@Override
	protected List getDataList() {
		return videoProfiles;
	}

	@Override
	protected void onEditModeChanged(boolean checked) {
		// Sets the check flag on every profile at once, for select-all or clear-all.
		for(int i = 0; i < videoProfiles.size(); i++){
			videoProfiles.get(i).isCheck = checked;
		}
	}

	@Override
	protected void updateCheckState() {
		refreshVideoSelection();
	}

	/**
	 * 缓存已收藏的图片对应的ID
	 */
	public void recordUsedPic(String picid){
		// Inserts one used-picture row per call, tagged with the current phone number. The
		// refresh, first-load and load-more paths call it once for each item they receive.
		UserPicBiz userPicBiz=new UserPicBiz(getActivity());
		UsedPic usedPic=new UsedPic();
		usedPic.picid = picid;
		usedPic.mobile = AppSettings.getPhoneNum();
		userPicBiz.insertUserPic(usedPic);
	}


}
