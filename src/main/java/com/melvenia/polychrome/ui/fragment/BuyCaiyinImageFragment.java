/*
 * Shows the images the user has paid for as a checkable list, fetching pages from CaiYinCommonBiz
 * on worker threads and reporting each outcome back through numbered handler messages. Each
 * fetched item's content id is recorded for the current phone number through insertUsedPic.
 * sortKey holds the first fetched entry's paidDate as the anchor for pull-to-refresh, and loadTag
 * holds the last entry's paidDate as the cursor for loading more. setEmptyVisible builds the
 * adapter on the first non-empty load and refreshes it afterwards. The check flags on CRSProfile
 * entries drive both selection display and batch deletion.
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

public class BuyCaiyinImageFragment extends BuyBaseCaiyinFragment {
    /**
     * Backing list for the adapter and for getDataList. The adapter is given this same instance,
     * so additions appear once the adapter is notified.
     */
    private ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();
    private CaiXiangListAdapter2 adapter;

    /**
     * The host activity and bottom tab bar are written straight into the inherited fields rather
     * than passed as fragment arguments.
     */
    public static BuyCaiyinImageFragment newInstance(
            Activity activity, MyPrintTabView bottomBar) {
        BuyCaiyinImageFragment fragment = new BuyCaiyinImageFragment();
        fragment.activity = activity;
        fragment.printTabView = bottomBar;
        return fragment;
    }

    @Override
    protected void onItemChecked(int pos) {
        // Toggles the entry's check flag, then redraws the list and the selection display; pos
        // must be a valid index into profiles.
        profiles.get(pos).setCheck(!profiles.get(pos).isCheck());
        onSelectionChanged();
        refreshImageSelection();
    }

    @Override
    protected void onItemClicked(int pos) {
        // Passes the whole list with the position, so the detail screen receives every loaded
        // image, not just the tapped one.
        IntentLauncher.openImageDetail(getActivity(), profiles, pos, false);
    }

    @Override
    protected void onListUpdated() {
        // A new adapter is built each time with the current editMode, so the listener has to be
        // attached again.
        adapter = new CaiXiangListAdapter2(profiles, editMode, false, getHostActivity());
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onPullRefresh() {
        // The network call runs on a new thread; only the list insertion is posted back through
        // the handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                LogUtil.log("购买下拉刷新获取--图库--最新数据,latestTimestamp=" + sortKey);
                ResultUtil<MyPaidsCRSList> resultWrap = new CaiYinCommonBiz(
                        getAppContext()).getPicturePaids(offset, pageLimit,
                        sortKey, AppSettings.defaultFlag, false);
                if (resultWrap != null && resultWrap.isSuccessed()) {
                    MyPaidsCRSList attachDate = resultWrap.getAttachObj();
                    // The batch is processed only when range is present and parses to a number
                    // above zero.
                    if (attachDate != null && attachDate.getRange() != null
                            && Integer.valueOf(attachDate.getRange()) > 0) {
                        try {
                            final ArrayList<CRSProfile> tempprofiles = new ArrayList<CRSProfile>();
                            ArrayList<MyPaidCRS> mypaids = attachDate
                                    .getMyPaidCRSList();
                            for (int i = 0; i < mypaids.size(); i++) {
                                MyPaidCRS crsPojo = mypaids.get(i);// 获取对象
                                // The first entry's paidDate becomes the sortKey for the next
                                // pull.
                                if (i == 0) {// 获取最新时间
                                    sortKey = crsPojo.paidDate;
                                    LogUtil.log("latestTimestamp=" + sortKey);
                                }
                                CRSProfile crsProfile = crsPojo.crsProfile;
                                String contentId = crsProfile.getContentId();
                                // Every fetched image is recorded locally before it joins the
                                // batch.
                                insertUsedPic(contentId);
                                tempprofiles.add(crsProfile);
                            }
                            // prependedCount is set to the number of entries added, for example 3 new
                            // purchases gives 3, or 0 when the list was empty.
                            prependedCount = tempprofiles.size();
                            if (tempprofiles.size() > 0) {
                                // addAll at index 0 keeps the server order ahead of existing
                                // items, e.g. existing [C, D] with batch [A, B] gives [A, B, C,
                                // D].
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        profiles.addAll(0, tempprofiles);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LogUtil.log("ON_PULL_DOWN_REFRESH_TUKU_DATA_FAIL exception");
                            e.printStackTrace();
                            // Execution continues past the catch, so this path also reaches the
                            // success log and sends message 1.
                            handler.sendEmptyMessage(2);
                        }
                    }
                    LogUtil.log("购买下拉刷新获取--图库--最新数据成功,当前总条数为:"
                            + profiles.size());
                    // Sent whenever the request itself succeeded, including when range was missing
                    // or zero and nothing was added.
                    handler.sendEmptyMessage(1);
                } else {
                    LogUtil.log("ON_PULL_DOWN_REFRESH_TUKU_DATA_FAIL");
                    LogUtil.log("购买下拉刷新获取--图库--最新数据失败,当前总条数为:" + profiles.size());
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
                // The first page is requested with empty sort-key and flag strings, and entries
                // are appended to profiles directly on this thread.
                ResultUtil<MyPaidsCRSList> nodeResult = new CaiYinCommonBiz(
                        getAppContext()).getPicturePaids(offset, pageLimit, "",
                        "", false);
                if (null != nodeResult && nodeResult.isSuccessed()) {// 请求成功
                    MyPaidsCRSList attachDate = nodeResult.getAttachObj();
                    if (attachDate != null && attachDate.getRange() != null
                            && Integer.valueOf(attachDate.getRange()) > 0) {
                        try {
                            ArrayList<MyPaidCRS> mypaids = attachDate
                                    .getMyPaidCRSList();
                            for (int i = 0; i < mypaids.size(); i++) {
                                MyPaidCRS crsPojo = mypaids.get(i);// 获取对象
                                if (i == 0) {
                                    sortKey = crsPojo.paidDate;
                                    LogUtil.log("latestTimestamp=" + sortKey);
                                }
                                CRSProfile crsProfile = crsPojo.crsProfile;
                                String contentId = crsProfile.getContentId();
                                insertUsedPic(contentId);
                                profiles.add(crsProfile);
                                // The last entry's paidDate becomes loadTag, the cursor
                                // loadNextPage sends to fetch older items.
                                if (i == mypaids.size() - 1) {// 获取最旧时间
                                    loadTag = crsPojo.paidDate;
                                    LogUtil.log("oldestTukuTimestamp=" + loadTag);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Flow continues after the catch, so loadedCount is still set and
                            // message 5 is sent as well.
                            handler.sendEmptyMessage(4);
                        }
                        // loadedCount carries the size of the last batch to setEmptyVisible.
                        // After a first page of 20 it is 20.
                        loadedCount = profiles.size();
                        handler.sendEmptyMessage(5);
                    } else {
                        // The request succeeded but range was missing or not positive.
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    // The result was null or not successful.
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    @Override
    protected void setEmptyVisible(boolean show) {
        // The show argument is not read; the branch depends only on whether profiles has entries.
        if (profiles != null && profiles.size() > 0) {
            LogUtil.log("获取图库数据成功,size=" + profiles.size());
            // On the first non-empty load the adapter is created with edit mode off and the
            // load-more listener is registered with pageLimit. Later calls only report the new
            // adapter count and loadedCount, e.g. 40 items after a second batch of 20.
            if (adapter == null) {
                adapter = new CaiXiangListAdapter2(profiles, false, false, getHostActivity());
                listView.updateTotals(adapter.getCount(), loadedCount);
                adapter.setListener(adapterListener);
                listView.setAdapter(adapter);
                listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);
            } else {
                listView.onLoadComplete(adapter.getCount(), loadedCount);
            }
            // Edit mode is applied to both the fragment and the adapter, so a rebuilt adapter
            // keeps the current mode.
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
            LogUtil.log("获取图库数据为空");
            showEmpty();
        }
    }

    @Override
    protected boolean hasNoData() {
        // A null list counts as empty, as does an empty one.
        return profiles == null || profiles.size() == 0;
    }

    @Override
    protected void onShowEmpty() {
        emptyView.setTextTipImageBackGround(R.drawable.person_center_empty_tuku_text_tip);
        emptyView.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The "go" extra set to "tuku" is given to the library screen. Finishing this
                // activity removes it from the back stack.
                Intent intent = new Intent(getActivity(), CaiyinLibraryActivity.class);
                intent.putExtra("go", "tuku");
                startActivity(intent);
                getActivity().finish();
            }
        });
        emptyView.setBtnBackground(R.drawable.go_buy_btn_drawable);
    }

    @Override
    protected void onDeleteConfirmed() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Checked profiles and their content ids are collected in the same order; the ids
                // go to the server and the profiles go to message 7.
                ArrayList<CRSProfile> delprofiles = new ArrayList<CRSProfile>();
                ArrayList<String> arraycaiyinsid = new ArrayList<String>();
                try {
                    for (int j = 0; j < profiles.size(); j++) {
                        if (profiles.get(j).isCheck()) {
                            arraycaiyinsid.add(profiles.get(j).getContentId());
                            delprofiles.add(profiles.get(j));
                        }
                    }
                    CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(
                            getAppContext());
                    ResultEntity delrecord = caiYinCommonBiz
                            .deletePicturePaidsRepository(arraycaiyinsid);
                    if (delrecord != null && delrecord.isSuccessed()) {// 删除成功
                        deleteTip = getAppContext().getString(R.string.person_center_del_suc);
                        // Message 7 carries the deleted profile objects as its obj.
                        handler.obtainMessage(7, delprofiles).sendToTarget();
                        UserPicBiz userPicBiz = new UserPicBiz(getActivity());
                        // Removes the local used-picture rows for the same ids and phone number
                        // that insertUsedPic recorded.
                        userPicBiz.delUsedPic(arraycaiyinsid,
                                AppSettings.getPhoneNum());// 删除本地的图像数据库
                        caiYinCommonBiz.getPicturePaids(offset, pageLimit, "",
                                "", false);
                    } else {
                        // A non-empty server message is shown as the tip; otherwise the generic
                        // failure string is used.
                        if (delrecord != null
                                && delrecord.getResMsg() != null
                                && !delrecord.getResMsg().equals("")) {
                            deleteTip = delrecord.getResMsg();
                        } else {
                            deleteTip = getAppContext().getString(R.string.person_center_del_fail);
                        }
                        handler.sendEmptyMessage(8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in collection, the request or local deletion ends in the
                    // failure tip and message 8.
                    deleteTip = getAppContext().getString(R.string.person_center_del_fail);
                    handler.sendEmptyMessage(8);
                }
            }
        }).start();
    }

    @Override
    public void loadNextPage(int pageIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(
                        getAppContext());
                final ArrayList<CRSProfile> tempprofiles = new ArrayList<CRSProfile>();
                LogUtil.log("getMoreDataByThread oldestTimestamp=" + loadTag);
                // Requests older entries before loadTag with AppSettings.twoFlag, using offset 0
                // and pageIndex in the argument slot where the other calls pass pageLimit.
                ResultUtil<MyPaidsCRSList> resultWrap = caiYinCommonBiz
                        .getPicturePaids(0, pageIndex, loadTag,
                                AppSettings.twoFlag, false);
                if (null != resultWrap && resultWrap.isSuccessed()) {
                    MyPaidsCRSList attachDate = resultWrap
                            .getAttachObj();
                    if (attachDate != null && attachDate.getRange() != null
                            && Integer.valueOf(attachDate.getRange()) > 0) {
                        try {
                            ArrayList<MyPaidCRS> mypaids = attachDate
                                    .getMyPaidCRSList();
                            for (int i = 0; i < mypaids.size(); i++) {
                                MyPaidCRS crsPojo = mypaids.get(i);// 获取对象
                                String contentId = crsPojo.crsProfile
                                        .getContentId();
                                insertUsedPic(contentId);
                                CRSProfile crsProfile = crsPojo.crsProfile;
                                tempprofiles.add(crsProfile);
                                LogUtil.log("返回的更多数据:" + crsPojo.paidDate);
                                if (i == mypaids.size() - 1) {
                                    // The last entry's paidDate moves the cursor back, so the next
                                    // call continues from the oldest item loaded so far.
                                    loadTag = crsPojo.paidDate;// 得到最旧的timestamp
                                    LogUtil.log("getMoreDataByThread ok then oldestTimestamp="
                                            + loadTag);
                                }
                            }
                            // The batch is appended on the handler thread, after the items already
                            // shown.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    profiles.addAll(tempprofiles);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Flow continues past the catch, so message 3 is followed by
                            // loadedCount being set and message 5.
                            handler.sendEmptyMessage(3);
                        }
                    }
                    LogUtil.log("获取到已购买图库更多的数据条数为:" + tempprofiles.size());
                    // An empty batch sets loadedCount to 0 and still sends message 5.
                    loadedCount = tempprofiles.size();
                    handler.sendEmptyMessage(5);
                } else {
                    // The result was null or not successful.
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    @Override
    protected void onEditStateChanged() {
        // Before the first non-empty load there is no adapter, so only the editMode field carries
        // the state.
        if (adapter != null) {
            adapter.setEditMode(editMode);
            onSelectionChanged();
        }
    }

    @Override
    protected void onSelectionChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Relayout follows the data refresh, so rows whose check boxes appear or vanish are
            // measured again.
            listView.requestLayout();
        }
    }

    @Override
    protected List getDataList() {
        // Returns the live list, so callers see and affect the same entries the adapter shows.
        return profiles;
    }

    @Override
    protected void onEditModeChanged(boolean selectAll) {
        // Sets every entry's flag directly and does not redraw; callers refresh the display
        // separately.
        for (int i = 0; i < profiles.size(); i++) {
            profiles.get(i).isCheck = selectAll;
        }
    }

    @Override
    protected void updateCheckState() {
        refreshImageSelection();
    }

    /**
     * Called from the worker threads for every fetched item, tagging the content id with the
     * current phone number.
     */
    public void insertUsedPic(String id) {
        UserPicBiz userPicBiz = new UserPicBiz(getActivity());
        UsedPic usedpic = new UsedPic();
        usedpic.picid = id;
        usedpic.mobile = AppSettings.getPhoneNum();
        userPicBiz.insertUserPic(usedpic);
    }
}
