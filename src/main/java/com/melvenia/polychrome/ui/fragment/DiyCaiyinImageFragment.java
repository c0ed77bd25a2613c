/*
 * Shows the user's uploaded DIY images as a paged list, with pull-to-refresh, load-more and batch
 * delete. Network calls run on new threads through CaiYinCommonBiz, and results go back to the
 * inherited handler as numbered messages or posted runnables. myDiyItems holds every listed item;
 * crsProfiles holds the profiles of items whose verifyState is "1", which are the only ones passed
 * to the image viewer. requestData does the first load and sets two diyDate cursors: sortKey, from
 * the first item, for refreshes, and loadTag, from the last item, for load-more.
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.DiyDialog;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.DiyCrsListAdapter;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DiyCaiyinImageFragment extends BuyBaseCaiyinFragment {
    /**
     * Built lazily by setEmptyVisible on the first non-empty result and rebuilt by onListUpdated.
     * The null checks in the edit and selection callbacks depend on it staying null until then.
     */
    DiyCrsListAdapter adapter;
    /**
     * Kept in the same relative order as the approved items in myDiyItems, so onItemClicked can
     * search it by contentId.
     */
    private ArrayList<CRSProfile> crsProfiles = new ArrayList<CRSProfile>();

    private ArrayList<MyDIYCRS> myDiyItems = new ArrayList<MyDIYCRS>();

    /**
     * The host activity and bottom bar are stored straight into inherited fields, not passed as
     * fragment arguments.
     */
    public static DiyCaiyinImageFragment newInstance(Activity activity, MyPrintTabView bottomBar) {
        DiyCaiyinImageFragment fragment = new DiyCaiyinImageFragment();
        fragment.activity = activity;
        fragment.printTabView = bottomBar;
        return fragment;
    }

    @Override
    protected void onDeleteConfirmed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // deleteList keeps the item objects so message 7 can hand them to the handler.
                // arrList holds only their content ids, which is what the server call takes.
                ArrayList<MyDIYCRS> deleteList = new ArrayList<MyDIYCRS>();
                ArrayList<String> arrList = new ArrayList<String>();
                try {
                    for (int i = 0; i < myDiyItems.size(); i++) {
                        if (myDiyItems.get(i).isChecked()) {
                            arrList.add(myDiyItems.get(i).getContentId());
                            deleteList.add(myDiyItems.get(i));
                        }
                    }
                    CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(getAppContext());
                    ResultEntity result = caiYinCommonBiz.deleteUpDiyPicCaiYin(arrList);
                    if (result != null && result.isSuccessed()) {
                        //隐藏列表里删除了的条目
                        // deleteTip is set before the message is sent, so the handler reads the new
                        // text.
                        deleteTip = getAppContext().getString(R.string.person_center_del_suc);
                        handler.obtainMessage(7, deleteList).sendToTarget();
                    } else {
                        if (result != null && result.getResMsg() != null && !result.getResMsg().equals("")) {
                            deleteTip = result.getResMsg();
                        } else {
                            deleteTip = getAppContext().getString(R.string.person_center_del_fail);
                        }
                        // deleteTip is either the server's message, if it is not empty, or the
                        // generic failure string. The exception path below sends 8 without setting
                        // deleteTip.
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
        // Flips the item's own checked flag, then redraws the rows and lets the base class recount
        // the selection.
        myDiyItems.get(position).setChecked(!myDiyItems.get(position).isChecked());
        onSelectionChanged();
        refreshImageSelection();
    }

    @Override
    protected void onItemClicked(int position) {
        if (myDiyItems != null) {
            MyDIYCRS item = myDiyItems.get(position);
            if (item != null) {
                // Only verifyState "1" opens the viewer. "3" and "4" show the same waiting toast,
                // "2" shows the not-passed toast, and any other value does nothing.
                if ("1".equals(item.verifyState)) {
                    // The index is into crsProfiles, not the list position, because unapproved
                    // items are missing from it. For example, items A("1"), B("3"), C("1") give
                    // profiles [A, C], so tapping C at position 2 opens index 1. If no contentId
                    // matches, index stays 0.
                    int index = 0;
                    if (crsProfiles != null && crsProfiles.size() > 0) {
                        for (int i = 0; i < crsProfiles.size(); i++) {
                            if (crsProfiles.get(i).contentId != null && crsProfiles.get(i).contentId.equals(item.contentId)) {
                                index = i;
                                break;
                            }
                        }
                    }

                    IntentLauncher.openImageDetail(getActivity(), crsProfiles, index, true);
                } else if ("2".equals(item.verifyState)) {
                    ToastUtil.showToast(getAppContext(), R.string.toast_diy_image_notpass);
                } else if ("3".equals(item.verifyState)) {
                    ToastUtil.showToast(getAppContext(), R.string.toast_diy_image_wait);
                } else if ("4".equals(item.verifyState)) {
                    ToastUtil.showToast(getAppContext(), R.string.toast_diy_image_wait);
                }
            }
        }
    }

    @Override
    protected void onListUpdated() {
        // Creates a new adapter with the current editMode instead of refreshing the old one, so
        // the row layout follows the mode at once.
        adapter = new DiyCrsListAdapter(myDiyItems, editMode, false, getHostActivity());
        adapter.setRefreshListener(adapterListener);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onPullRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(
                        getAppContext());
                // Sends sortKey, the newest known diyDate, with defaultFlag, so the server returns
                // items newer than the current top of the list.
                ResultUtil<MyDIYCRSList> diybean = commonBiz
                        .getUpDIYPicCaiYin(offset,
                                pageLimit, sortKey, AppSettings.defaultFlag);
                if (diybean != null && diybean.isSuccessed()) {
                    MyDIYCRSList datas = diybean.getAttachObj();
                    ArrayList<MyDIYCRS> crsList;
                    if (datas != null
                            && datas.getRange() != null
                            && Integer.valueOf(datas.getRange()) > 0) {
                        try {
                            crsList = datas.getMyDIYCRSList();
                            ArrayList<CRSProfile> allProfiles = new ArrayList<CRSProfile>();
                            ArrayList<CRSProfile> tmpList = new ArrayList<CRSProfile>();
                            for (int i = 0; i < crsList.size(); i++) {
                                if (i == 0) {
                                    // The first returned item becomes the new sortKey, so the next
                                    // refresh starts from it. This assignment happens on the
                                    // worker thread.
                                    sortKey = crsList.get(0).diyDate;
                                }
                                allProfiles.add(crsList.get(i).getCrsProfile());
                                // only approved works can be opened in the image viewer
                                if ("1".equals(crsList.get(i).verifyState)) {
                                    tmpList.add(crsList.get(i).getCrsProfile());
                                }
                            }
                            final ArrayList<MyDIYCRS> newItems = crsList;
                            final ArrayList<CRSProfile> newProfiles = tmpList;
                            // Both lists are prepended in a runnable on the handler. Because
                            // message 1 is queued after it on the same handler, the lists are
                            // already updated when message 1 is handled. addAll(0, ...) keeps the
                            // server's order above the existing items.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    myDiyItems.addAll(0, newItems);
                                    crsProfiles.addAll(0, newProfiles);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception sends 2 and then still falls through to message 1
                            // below.
                            handler.sendEmptyMessage(2);
                        }
                    }
                    //数据为空的时候也需要停止刷新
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
                CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(
                        getAppContext());
                ResultUtil<MyDIYCRSList> diybean = commonBiz
                        .getUpDIYPicCaiYin(offset, pageLimit, "", "");
                if (diybean != null && diybean.isSuccessed()) {
                    MyDIYCRSList datas = diybean.getAttachObj();
                    ArrayList<MyDIYCRS> crsList;
                    if (datas != null && datas.getRange() != null && Integer.valueOf(datas.getRange()) > 0) {
                        try {
                            crsList = datas.getMyDIYCRSList();
                            if (crsList != null && crsList.size() > 0) {
                                // sortKey is set to the first item's diyDate, which onPullRefresh
                                // later sends.
                                sortKey = crsList.get(0).diyDate;
                                // The last entry's diyDate is the cursor for load-more in
                                // loadNextPage.
                                loadTag = crsList.get(crsList.size() - 1).diyDate;
                                myDiyItems.addAll(crsList);
                            }

                            // Scans all of myDiyItems, not just the new page, and appends each
                            // approved profile to crsProfiles.
                            for (int i = 0; i < myDiyItems.size(); i++) {
                                if ("1".equals(myDiyItems.get(i).verifyState)) {
                                    crsProfiles.add(myDiyItems.get(i).getCrsProfile());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // After an exception, message 4 is followed by message 5 below,
                            // because the count and success message are sent outside the try.
                            handler.sendEmptyMessage(4);
                        }
                        // On the first load, loadedCount holds the total item count; after
                        // load-more, it holds only the page size.
                        loadedCount = myDiyItems.size();
                        handler.sendEmptyMessage(5);
                    } else {
                        // A missing or zero range sends 6, which is kept apart from a failed
                        // request (4).
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    @Override
    protected void setEmptyVisible(boolean visible) {
        // With data, this either sets up the list or finishes a load. Without data, it shows the
        // empty view, whatever the visible argument says.
        if (myDiyItems != null && myDiyItems.size() > 0) {
            LogUtil.log("获取diy图库数据成功,size=" + myDiyItems.size());
            // First non-empty result: the adapter starts with edit mode off, the list view gets
            // the initial totals, and load-more is attached with pageLimit as the page size. Later
            // calls only report the new count to the footer through onLoadComplete.
            if (adapter == null) {
                adapter = new DiyCrsListAdapter(myDiyItems, false, false, getHostActivity());
                this.listView.updateTotals(adapter.getCount(), loadedCount);
                adapter.setRefreshListener(adapterListener);
                listView.setAdapter(adapter);
                listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);
            } else {
                this.listView.onLoadComplete(adapter.getCount(), loadedCount);
            }
            // Pushes the current editMode to both the base class and the adapter, so a reload
            // during editing keeps the checkboxes shown.
            if (editMode) {
                LogUtil.log("showCheckedMode(true)");
                setEditMode(true);
                adapter.setEditMode(true);
            } else {
                LogUtil.log("showCheckedMode(false)");
                setEditMode(false);
                adapter.setEditMode(false);
            }
            onDataLoaded();
            adapter.notifyDataSetChanged();
        } else {
            LogUtil.log("获取diy图库数据为空");
            showEmpty();
        }
    }

    @Override
    protected boolean hasNoData() {
        return myDiyItems == null || myDiyItems.size() <= 0;
    }

    @Override
    protected void onShowEmpty() {
        // Sets up the empty view's button and tip image for this list.
        emptyView.setBtnBackground(R.drawable.go_diy_btn_drawable);
        emptyView.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DiyDialog.class);
                startActivity(intent);
                // The host activity is finished after DiyDialog starts, so going back does not
                // return to this empty list.
                getActivity().finish();
            }
        });
        emptyView.setTextTipImageBackGround(R.drawable.person_center_empty_tuku_text_tip);

    }

    @Override
    public void loadNextPage(int pageIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(
                        getAppContext());
                // loadTag, the oldest loaded diyDate, is the cursor, sent with twoFlag. The
                // pageIndex argument is not used.
                ResultUtil<MyDIYCRSList> diybean = commonBiz
                        .getUpDIYPicCaiYin(offset,
                                pageLimit, loadTag,
                                AppSettings.twoFlag
                        );
                if (diybean != null && diybean.isSuccessed()) {
                    MyDIYCRSList datas = diybean.getAttachObj();
                    ArrayList<MyDIYCRS> crsList;
                    // range stays 0 when nothing new arrives, and is passed to the footer through
                    // loadedCount.
                    int range = 0;
                    if (datas != null && datas.getRange() != null && Integer.valueOf(datas.getRange()) > 0) {
                        try {
                            crsList = datas.getMyDIYCRSList();
                            if (crsList != null && crsList.size() > 0) {
                                final ArrayList<MyDIYCRS> newItems = crsList;
                                // New items are appended on the handler, and approved ones are
                                // added to crsProfiles in the same pass, so the two lists change
                                // together.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        myDiyItems.addAll(newItems);
                                        for (int i = 0; i < newItems.size(); i++) {
                                            if ("1".equals(newItems.get(i).verifyState)) {
                                                crsProfiles.add(newItems.get(i).getCrsProfile());
                                            }
                                        }
                                    }
                                });
                                // range and loadTag are set right away on this worker thread,
                                // while the append runs later in the posted runnable. For example,
                                // a page of 10 items sets loadedCount to 10 and moves loadTag to
                                // the tenth item's diyDate.
                                range = crsList.size();
                                loadTag = crsList.get(crsList.size() - 1).diyDate;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // After an exception, message 3 is followed by message 5 below, with
                            // loadedCount set to whatever range had reached.
                            handler.sendEmptyMessage(3);
                        }
                    }
                    loadedCount = range;
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    @Override
    protected void onEditStateChanged() {
        // Does nothing before the adapter exists. setEmptyVisible applies editMode when it creates
        // the adapter.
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
        // Returns the live list, not a copy, so the base class reads and changes the same items
        // the adapter shows.
        return myDiyItems;
    }

    @Override
    protected void onEditModeChanged(boolean editMode) {
        // Sets every item's checked flag to the mode: entering edit mode checks all items, leaving
        // it clears them all.
        for (int i = 0; i < myDiyItems.size(); i++) {
            myDiyItems.get(i).setChecked(editMode);
        }
    }

    @Override
    protected void updateCheckState() {
        // Hands the selection recount to the base class. onItemChecked makes the same call after
        // each toggle.
        refreshImageSelection();
    }
}
