/*
 * Lists the user's DIY text entries in a paged list, fetching each page from CaiYinCommonBiz on a
 * new background thread and applying list changes through handler posts so they run on the
 * handler's thread. requestData loads the first page and records two cursors: sortKey from the
 * first entry's diyDate and loadTag from the last entry's. onPullRefresh asks for entries relative
 * to sortKey and prepends them, while loadNextPage asks relative to loadTag and appends them.
 * Outcomes are reported as numbered handler messages, after which setEmptyVisible builds or
 * refreshes the adapter; in edit mode checked entries can be deleted through putContentDIYDelete.
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.DiyList;
import com.melvenia.control.bean.TextDiy;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.DiyDialog;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.TextLibraryAdapter;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DIY彩印-文库Fragment
 * 对应接口：getContentDiySelect / putContentDIYDelete
 */
public class DiyCaiyinTextFragment extends BuyBaseCaiyinFragment {

    /**
     * Created on the first non-empty setEmptyVisible and rebuilt by onListUpdated; it stays null
     * until then, which onSelectionChanged and onEditStateChanged check for.
     */
    TextLibraryAdapter textAdapter;
    /**
     * Mutated on the handler's thread by posted runnables and exposed through getDataList.
     * requestData swaps in a new list, and only an adapter constructed afterwards (the first
     * setEmptyVisible pass or onListUpdated) holds that new reference.
     */
    private ArrayList<TextLibraryAdapter.TextContentItem> textItems = new ArrayList<>();

    /**
     * Only sets these two inherited fields; the item list and adapter start empty.
     */
    public static DiyCaiyinTextFragment newInstance(Activity activity, MyPrintTabView bottomBar) {
        DiyCaiyinTextFragment fragment = new DiyCaiyinTextFragment();
        fragment.activity = activity;
        fragment.printTabView = bottomBar;
        return fragment;
    }

    @Override
    protected void onPullRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queries relative to sortKey, the diyDate of the first entry held, with
                // AppSettings.defaultFlag.
                ResultUtil<DIYContentResult> entity = new CaiYinCommonBiz(getAppContext())
                        .getContentDiySelect(String.valueOf(offset), String.valueOf(pageLimit), sortKey,
                                AppSettings.defaultFlag);

                if (entity != null && entity.isSuccessed()) {
                    DIYContentResult diyResult = entity.getAttachObj();
                    if (diyResult != null) {
                        // A null range, or one of zero or less, adds nothing, but message 1 is
                        // still sent below. A non-numeric range makes Integer.valueOf throw
                        // outside the try block, so that exception propagates out of run.
                        if (diyResult.getRange() != null && Integer.valueOf(diyResult.getRange()).intValue() > 0) {
                            try {
                                DiyList diyList = diyResult.getDiyList();
                                if (diyList != null && diyList.diyList != null
                                        && diyList.diyList.size() > 0) {
                                    ArrayList<TextDiy> diyTexts = diyList.getDiyList();
                                    // sortKey advances to the first returned entry, which is at
                                    // the head of textItems once the prepend runs.
                                    sortKey = diyTexts.get(0).diyDate;
                                    final ArrayList<TextLibraryAdapter.TextContentItem> newItems = convertToItems(diyTexts);
                                    // The prepend is posted instead of done here, so textItems is
                                    // only changed on the handler's thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            textItems.addAll(0, newItems);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                    // This is queued after the post above, and a Handler runs queued work in
                    // order, so the prepended items are already in textItems when message 1 is
                    // handled. It is also sent after the catch has already sent message 2.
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
                // The first page is requested with an empty sort key and flag, so it is not
                // anchored to either cursor.
                ResultUtil<DIYContentResult> entity = new CaiYinCommonBiz(getAppContext())
                        .getContentDiySelect(String.valueOf(offset), String.valueOf(pageLimit), "", "");

                if (entity != null && entity.isSuccessed()) {
                    DIYContentResult diyResult = entity.getAttachObj();
                    if (diyResult != null && diyResult.getRange() != null && Integer.valueOf(diyResult.getRange()).intValue() > 0) {
                        try {
                            DiyList diyList = diyResult.getDiyList();
                            if (diyList != null && diyList.diyList != null
                                    && diyList.diyList.size() > 0) {
                                // Both cursors come from this first page: sortKey from its first
                                // entry for pull-to-refresh, and loadTag from its last entry for
                                // loadNextPage.
                                sortKey = diyList.diyList.get(0).diyDate;
                                LogUtil.log("doGetWenkuByThread latestTimestamp=" + sortKey);
                                loadTag = diyList.diyList.get(diyList.diyList.size() - 1).diyDate;
                                final ArrayList<TextLibraryAdapter.TextContentItem> firstItems =
                                        convertToItems(diyList.getDiyList());
                                // loadedCount carries the item count here and is later passed to
                                // the list footer as its second argument.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // textItems is replaced rather than appended to, so
                                        // calling requestData again drops previously loaded pages
                                        // instead of adding to them.
                                        textItems = firstItems;
                                        loadedCount = firstItems.size();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.log("获取diy文库失败");
                            handler.sendEmptyMessage(4);
                        }
                        // Also reached after the catch has sent message 4, so a parse failure
                        // yields message 4 followed by message 5.
                        LogUtil.log("获取diy文库成功");
                        handler.sendEmptyMessage(5);
                    } else {
                        // Message 6 covers a successful response whose result is null or whose
                        // range is null, zero or negative.
                        LogUtil.log("获取diy文库为空");
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    // Message 4 means the request returned null or reported failure.
                    LogUtil.log("获取diy文库失败");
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
                LogUtil.log("getMoreDataByThread CaiYinCommonBiz=" + loadTag);
                // The next page is keyed by loadTag, the diyDate of the last entry held, with
                // AppSettings.twoFlag.
                ResultUtil<DIYContentResult> entity = new CaiYinCommonBiz(getAppContext())
                        .getContentDiySelect(String.valueOf(offset), String.valueOf(pageLimit),
                                loadTag, AppSettings.twoFlag);

                if (entity != null && entity.isSuccessed()) {
                    DIYContentResult diyResult = entity.getAttachObj();
                    // totalCount stays 0 when range is zero or less or the list is empty, so
                    // loadedCount is reset to 0 in those cases.
                    int totalCount = 0;
                    if (diyResult != null) {
                        if (diyResult.getRange() != null && Integer.valueOf(diyResult.getRange()).intValue() > 0) {
                            try {
                                DiyList diyList = diyResult.getDiyList();
                                if (diyList != null && diyList.diyList != null
                                        && diyList.diyList.size() > 0) {
                                    // loadTag moves to this page's last entry, so the following
                                    // call continues after it.
                                    loadTag = diyList.diyList.get(diyList.diyList.size() - 1).diyDate;
                                    final ArrayList<TextLibraryAdapter.TextContentItem> moreItems =
                                            convertToItems(diyList.getDiyList());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            textItems.addAll(moreItems);
                                        }
                                    });
                                    totalCount = moreItems.size();
                                } else {
                                    totalCount = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.log("获取diy文库失败");
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }
                    LogUtil.log("获取diy文库成功");
                    // Copied into a final local because the posted runnable can only read
                    // effectively final locals.
                    final boolean appended = totalCount > 0;
                    // Posted after the append runnable, so textItems.size() already includes the
                    // new page. For example, with 20 items held and 10 returned, loadedCount
                    // becomes 30; an empty page sets it to 0.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadedCount = appended ? textItems.size() : 0;
                        }
                    });
                    // Message 5 follows any successful response, including one with no entries.
                    // Message 3 marks a failed request or a parse error.
                    handler.sendEmptyMessage(5);
                } else {
                    LogUtil.log("获取diy文库失败");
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
                // deleteItems holds the checked item objects and contentIds holds their ids, both
                // in list order, so message 7 carries the same entries whose ids were sent.
                ArrayList<TextLibraryAdapter.TextContentItem> deleteItems = new ArrayList<>();
                ArrayList<String> contentIds = new ArrayList<>();

                try {
                    // textItems is read from this background thread. With nothing checked, an
                    // empty id list is still sent to putContentDIYDelete.
                    for (int i = 0; i < textItems.size(); i++) {
                        TextLibraryAdapter.TextContentItem item = textItems.get(i);
                        if (item.isChecked) {
                            contentIds.add(item.contentId);
                            deleteItems.add(item);
                        }
                    }

                    ResultEntity result = new CaiYinCommonBiz(getAppContext()).putContentDIYDelete(contentIds);
                    if (result != null && result.isSuccessed()) {
                        deleteTip = getAppContext().getString(R.string.person_center_del_wenku_suc);
                        // Message 7 carries the deleted items as its obj. deleteTip is assigned
                        // first, so it is already set when the message is handled.
                        handler.obtainMessage(7, deleteItems).sendToTarget();
                    } else {
                        // A non-empty server message is used as the tip; otherwise the generic
                        // failure string is used.
                        if (result != null && result.getResMsg() != null
                                && !"".equals(result.getResMsg())) {
                            deleteTip = result.getResMsg();
                        } else {
                            deleteTip = getAppContext().getString(R.string.person_center_del_wenku_fail);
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
        // Null or empty textItems shows the empty view and leaves the adapter untouched.
        if (textItems == null || textItems.size() <= 0) {
            showEmpty();
        } else {
            // The adapter and load-more listener are set up once. Later calls only update the
            // footer with the current count and loadedCount.
            if (textAdapter == null) {
                // On the first fill the adapter starts outside select mode, the footer gets its
                // totals, and this fragment is registered as the load listener with pageLimit.
                textAdapter = new TextLibraryAdapter(textItems, false, false, getHostActivity(), true);
                listView.updateTotals(textAdapter.getCount(), loadedCount);
                textAdapter.setSettingListener(adapterListener);
                listView.setAdapter(textAdapter);
                listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);
            } else {
                // Later fills only pass the current item count and loadedCount to the footer.
                listView.onLoadComplete(textAdapter.getCount(), loadedCount);
            }
            // Edit mode is applied on every fill, so a newly created adapter matches the
            // fragment's current mode.
            if (editMode) {
                setEditMode(true);
                textAdapter.setSelectMode(Boolean.valueOf(true));
            } else {
                setEditMode(false);
                textAdapter.setSelectMode(Boolean.valueOf(false));
            }
            onDataLoaded();
            textAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean hasNoData() {
        return textItems == null || textItems.size() == 0;
    }

    @Override
    protected void onShowEmpty() {
        emptyView.setTextTipImageBackGround(R.drawable.person_center_empty_text__tip);
        emptyView.setBtnBackground(R.drawable.go_diy_btn_drawable);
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
    }

    @Override
    protected void onItemChecked(int position) {
        TextLibraryAdapter.TextContentItem item = textItems.get(position);
        // Toggles the item's own flag. The adapter is then notified, and the selection state is
        // recomputed by refreshWenkuSelection.
        item.isChecked = !item.isChecked;
        onSelectionChanged();
        refreshWenkuSelection();
    }

    @Override
    protected void onItemClicked(int position) {
        IntentLauncher.openTextDetail(getActivity(), textItems.get(position).contentId, true, false);
    }

    @Override
    protected void onListUpdated() {
        // Rebuilt over the current textItems reference with the current editMode, so it also holds
        // a list that requestData swapped in.
        textAdapter = new TextLibraryAdapter(textItems, editMode, false, getHostActivity(), true);
        textAdapter.setSettingListener(adapterListener);
        listView.setAdapter(textAdapter);
    }

    @Override
    protected void onEditStateChanged() {
        if (textAdapter != null) {
            textAdapter.setSelectMode(Boolean.valueOf(editMode));
            onSelectionChanged();
        }
    }

    @Override
    protected void onEditModeChanged(boolean isCheck) {
        // Sets or clears the check flag on every item; the adapter is not notified here.
        for (int i = 0; i < textItems.size(); i++) {
            TextLibraryAdapter.TextContentItem item = textItems.get(i);
            item.isChecked = isCheck;
        }
    }

    @Override
    protected void onSelectionChanged() {
        if (textAdapter != null) {
            textAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected List getDataList() {
        // Returns the live list, not a copy, so changes made through it affect what the adapter
        // displays.
        return textItems;
    }

    @Override
    protected void updateCheckState() {
        refreshWenkuSelection();
    }

    /**
     * Returns a new list with one item per TextDiy, in the same order; the list is empty for null
     * or empty input. Title, support count and content type keep their defaults when content is
     * null.
     */
    public ArrayList<TextLibraryAdapter.TextContentItem> convertToItems(ArrayList<TextDiy> textDiys) {
        ArrayList<TextLibraryAdapter.TextContentItem> items = new ArrayList<>();
        if (textDiys != null && textDiys.size() > 0) {
            for (TextDiy textDiy : textDiys) {
                TextLibraryAdapter.TextContentItem item = new TextLibraryAdapter.TextContentItem();
                item.contentId = textDiy.diyTextId;
                if (textDiy.content != null) {
                    item.title = textDiy.content.getContentText();
                    item.supportCount = textDiy.content.flowers;
                    item.contentType = textDiy.content.resourceType;
                }
                if (textDiy.diyDate != null && !"".equals(textDiy.diyDate)) {
                    // The substrings take characters 0-3, 4-5 and 6-7. A diyDate shorter than 8
                    // characters throws StringIndexOutOfBoundsException, which is caught here, so
                    // category stays unset while the item is still added.
                    try {
                        // diyDate 形如 yyyyMMdd...，格式化为 yyyy.MM.dd
                        String timeStr = textDiy.diyDate.substring(0, 4) + "." +
                                textDiy.diyDate.substring(4, 6) + "." +
                                textDiy.diyDate.substring(6, 8);
                        item.category = "上传时间:" + timeStr;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                item.isChecked = textDiy.isChecked;
                item.isExpanded = textDiy.isExpand;
                items.add(item);
            }
        }
        return items;
    }
}
