/*
 * Lists the user's DIY videos in a paged list, fetching pages from CaiYinCommonBiz.getVideoDIY on
 * new background threads and storing the returned MyDiyVideo objects directly, without conversion.
 * requestData loads the first page and sets sortKey and loadTag from its first and last entries.
 * onPullRefresh prepends entries fetched relative to sortKey, and loadNextPage appends a further
 * page. Outcomes are reported as numbered handler messages, after which setEmptyVisible builds or
 * refreshes the DiyVideoListAdapter. Checked videos can be deleted through deleteDIYVideo, and
 * tapping a video opens it only when its verifyState is "1".
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenia.control.bean.DiyVideoList;
import com.melvenia.control.bean.MyDiyVideo;
import com.melvenia.control.bean.MyDiyVideoList;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.DiyDialog;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.DiyVideoListAdapter;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * DIY彩印-视频Fragment
 * 对应接口：getVideoDIY / deleteDIYVideo
 */
public class DiyCaiyinVideoFragment extends BuyBaseCaiyinFragment {

    /**
     * Created on the first non-empty setEmptyVisible and rebuilt by onListUpdated; null checks
     * guard the calls that may run before that.
     */
    DiyVideoListAdapter videoAdapter;
    /**
     * Holds the MyDiyVideo objects themselves, so check state lives on them and deletion collects
     * them directly.
     */
    private ArrayList<MyDiyVideo> videoItems = new ArrayList<>();

    public static DiyCaiyinVideoFragment newInstance(Activity activity, MyPrintTabView bottomBar) {
        DiyCaiyinVideoFragment fragment = new DiyCaiyinVideoFragment();
        fragment.activity = activity;
        fragment.printTabView = bottomBar;
        return fragment;
    }

    @Override
    protected void onPullRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The refresh query is keyed by sortKey, the diyDate of the first video held, with
                // AppSettings.defaultFlag.
                ResultUtil<MyDiyVideoList> entity = new CaiYinCommonBiz(getAppContext())
                        .getVideoDIY(String.valueOf(offset), String.valueOf(pageLimit), sortKey,
                                AppSettings.defaultFlag);

                if (entity != null && entity.isSuccessed()) {
                    MyDiyVideoList videoResult = entity.getAttachObj();
                    if (videoResult != null) {
                        // A null or non-positive range adds nothing, but the load still ends with
                        // message 1.
                        if (videoResult.getRange() != null && Integer.valueOf(videoResult.getRange()).intValue() > 0) {
                            try {
                                DiyVideoList diyVideoList = videoResult.getDiyVideoList();
                                if (diyVideoList != null) {
                                    final List<MyDiyVideo> diyVideos = diyVideoList.getMyDiyVideo();
                                    if (diyVideos != null && diyVideos.size() > 0) {
                                        // Advances sortKey to the head of the returned page, which
                                        // becomes the head of videoItems once the post runs.
                                        sortKey = diyVideos.get(0).diyDate;
                                        // The response's own list is added in place at index 0; it
                                        // is declared final so the runnable can read it.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                videoItems.addAll(0, diyVideos);
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                    // Queued after the prepend post, so videoItems is already updated when message
                    // 1 is handled. After a caught exception, both message 2 and message 1 are
                    // sent.
                    handler.sendEmptyMessage(1);
                } else {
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
                // The first page is requested with an empty sort key and flag.
                ResultUtil<MyDiyVideoList> entity = new CaiYinCommonBiz(getAppContext())
                        .getVideoDIY(String.valueOf(offset), String.valueOf(pageLimit), "", "");

                if (entity != null && entity.isSuccessed()) {
                    MyDiyVideoList videoResult = entity.getAttachObj();
                    if (videoResult != null && videoResult.getRange() != null && Integer.valueOf(videoResult.getRange()).intValue() > 0) {
                        try {
                            DiyVideoList diyVideoList = videoResult.getDiyVideoList();
                            if (diyVideoList != null) {
                                List<MyDiyVideo> diyVideos = diyVideoList.getMyDiyVideo();
                                if (diyVideos != null && diyVideos.size() > 0) {
                                    sortKey = diyVideos.get(0).diyDate;
                                    loadTag = diyVideos.get(diyVideos.size() - 1).diyDate;
                                    // Unlike the other loaders, this adds to videoItems directly
                                    // on the background thread. It appends after whatever is
                                    // already held instead of replacing the list.
                                    videoItems.addAll(diyVideos);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(4);
                        }
                        // loadedCount is the total number of videos held and is passed to the
                        // footer as its second argument.
                        loadedCount = videoItems.size();
                        // Also sent after the catch has sent message 4.
                        handler.sendEmptyMessage(5);
                    } else {
                        // Message 6 covers a successful response whose result is null or whose
                        // range is null, zero or negative.
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    // Message 4 means the response was null or unsuccessful.
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    @Override
    public void loadNextPage(int pageIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests with an empty sort key and flag, as requestData does, so the call is
                // not keyed by loadTag. The cursors are still updated from the returned page.
                ResultUtil<MyDiyVideoList> entity = new CaiYinCommonBiz(getAppContext())
                        .getVideoDIY(String.valueOf(offset), String.valueOf(pageLimit), "", "");

                if (entity != null && entity.isSuccessed()) {
                    MyDiyVideoList videoResult = entity.getAttachObj();
                    if (videoResult != null && videoResult.getRange() != null && Integer.valueOf(videoResult.getRange()).intValue() > 0) {
                        try {
                            DiyVideoList diyVideoList = videoResult.getDiyVideoList();
                            if (diyVideoList != null) {
                                final List<MyDiyVideo> diyVideos = diyVideoList.getMyDiyVideo();
                                if (diyVideos != null && diyVideos.size() > 0) {
                                    sortKey = diyVideos.get(0).diyDate;
                                    loadTag = diyVideos.get(diyVideos.size() - 1).diyDate;
                                    // The append is posted, so videoItems changes on the handler's
                                    // thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoItems.addAll(diyVideos);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(3);
                        }
                        // Posted after the append, so loadedCount counts the new videos: 20 held
                        // plus 10 returned gives 30. With no videos returned, it equals the
                        // current size.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadedCount = videoItems.size();
                            }
                        });
                        handler.sendEmptyMessage(5);
                    } else {
                        // Here a null or non-positive range sends message 6 instead of 5.
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    // Message 3 means the next-page request returned null or failed.
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    @Override
    protected void onDeleteConfirmed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Collects the checked videos and their content ids in list order, reading
                // videoItems from this background thread.
                ArrayList<MyDiyVideo> deleteItems = new ArrayList<>();
                ArrayList<String> diyVideoIds = new ArrayList<>();

                try {
                    for (int i = 0; i < videoItems.size(); i++) {
                        MyDiyVideo item = videoItems.get(i);
                        if (item.isCheck()) {
                            diyVideoIds.add(item.getContentId());
                            deleteItems.add(item);
                        }
                    }

                    // With nothing checked, deleteDIYVideo still receives an empty id list.
                    ResultEntity result = new CaiYinCommonBiz(getAppContext()).deleteDIYVideo(diyVideoIds);
                    if (result != null && result.isSuccessed()) {
                        deleteTip = getAppContext().getString(R.string.person_center_del_video_suc);
                        // Message 7 carries the deleted MyDiyVideo objects as obj. deleteTip is
                        // assigned first, so it is set when the message is handled.
                        handler.obtainMessage(7, deleteItems).sendToTarget();
                    } else {
                        // A non-empty server message is used as the tip; otherwise the generic
                        // video failure string is used.
                        if (result != null && result.getResMsg() != null
                                && !"".equals(result.getResMsg())) {
                            deleteTip = result.getResMsg();
                        } else {
                            deleteTip = getAppContext().getString(R.string.person_center_del_video_fail);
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
    protected void setEmptyVisible(boolean isEmpty) {
        // Null or empty videoItems shows the empty view and leaves the adapter untouched.
        if (videoItems == null || videoItems.size() <= 0) {
            showEmpty();
        } else {
            if (videoAdapter == null) {
                // On the first fill the adapter starts outside edit mode, the footer totals are
                // set, and this fragment is registered as the load listener with pageLimit.
                videoAdapter = new DiyVideoListAdapter(videoItems, false, false, getHostActivity());
                listView.updateTotals(videoAdapter.getCount(), loadedCount);
                videoAdapter.setCallback(adapterListener);
                listView.setAdapter(videoAdapter);
                listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);
            } else {
                // Later fills only update the footer with the current count and loadedCount.
                listView.onLoadComplete(videoAdapter.getCount(), loadedCount);
            }
            // Edit mode is re-applied on each fill, so a new adapter matches the fragment's
            // current mode.
            if (editMode) {
                setEditMode(true);
                videoAdapter.setEditMode(Boolean.valueOf(true));
            } else {
                setEditMode(false);
                videoAdapter.setEditMode(Boolean.valueOf(false));
            }
            onDataLoaded();
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean hasNoData() {
        return videoItems == null || videoItems.size() == 0;
    }

    @Override
    protected void onShowEmpty() {
        emptyView.setTextTipImageBackGround(R.drawable.person_center_empty_video_text_tip);
        emptyView.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the DIY screen and finishes the host activity, so going back does not
                // return to this empty list.
                Intent intent = new Intent(getActivity(), DiyDialog.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        emptyView.setBtnBackground(R.drawable.go_diy_btn_drawable);
    }

    @Override
    protected void onItemChecked(int position) {
        MyDiyVideo item = videoItems.get(position);
        // Toggles through setCheck, then notifies the adapter and recomputes the selection with
        // refreshVideoSelection.
        item.setCheck(!item.isCheck());
        onSelectionChanged();
        refreshVideoSelection();
    }

    @Override
    protected void onItemClicked(int position) {
        if (videoItems != null) {
            MyDiyVideo diyVideo = videoItems.get(position);
            if (diyVideo != null) {
                // 审核状态：1 已通过，2 未通过，3/4 待审核
                if ("1".equals(diyVideo.verifyState)) {
                    // Only this state opens the video: the source URL is resolved through
                    // AppSettings.buildImagePath and passed with the content id and source type. A
                    // verifyState outside "1" to "4", including null, does nothing.
                    String videoURL = AppSettings.buildImagePath(diyVideo.getVideoInfo().getSourceUrl());
                    IntentLauncher.openVideoDetail(getActivity(), diyVideo.getContentId(),
                            diyVideo.getVideoInfo().getSourceType(), videoURL, true);
                } else if ("2".equals(diyVideo.verifyState)) {
                    ToastUtil.showToast(getAppContext(), R.string.toast_diy_video_notpass);
                } else if ("3".equals(diyVideo.verifyState)) {
                    // States "3" and "4" show the same waiting toast.
                    ToastUtil.showToast(getAppContext(), R.string.toast_diy_video_wait);
                } else if ("4".equals(diyVideo.verifyState)) {
                    ToastUtil.showToast(getAppContext(), R.string.toast_diy_video_wait);
                }
            }
        }
    }

    @Override
    protected void onListUpdated() {
        // Rebuilt over the current videoItems with the current editMode.
        videoAdapter = new DiyVideoListAdapter(videoItems, editMode, false, getHostActivity());
        videoAdapter.setCallback(adapterListener);
        listView.setAdapter(videoAdapter);
    }

    @Override
    protected void onEditStateChanged() {
        if (videoAdapter != null) {
            videoAdapter.setEditMode(Boolean.valueOf(editMode));
            onSelectionChanged();
        }
    }

    @Override
    protected void onEditModeChanged(boolean isCheck) {
        for (int i = 0; i < videoItems.size(); i++) {
            MyDiyVideo item = videoItems.get(i);
            // Writes the isCheck field directly for every video, without notifying the adapter.
            item.isCheck = isCheck;
        }
    }

    @Override
    protected void onSelectionChanged() {
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected List getDataList() {
        // Returns the live list, not a copy.
        return videoItems;
    }

    @Override
    protected void updateCheckState() {
        refreshVideoSelection();
    }
}
