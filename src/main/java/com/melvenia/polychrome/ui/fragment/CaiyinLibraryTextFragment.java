/*
 * Text channel of the library screen, filling the hooks of CaiYinLibraryBaseFragment. It has three
 * fixed type tabs: tab 1 loads category content as Content objects and tab 2 loads category boxes
 * as Box objects, both into the inherited loadedItems. Results reach the inherited handler as
 * what-codes: 4097/4098 for recommendations, 4099/4100 for content and 4101/4102 for categories.
 * onListItemClick casts items by the current tab, so items must hold the type that the selected
 * tab loaded.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.Box;
import com.melvenia.control.bean.BoxList;
import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSort;
import com.melvenia.control.bean.ContentSortList;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.TextBoxListActivity;
import com.melvenia.polychrome.ui.TextDetailActivity;
import com.melvenia.polychrome.ui.adapter.CaiXiangListAdapter3;
import com.melvenia.polychrome.ui.stat.StatisticsManager;

public class CaiyinLibraryTextFragment extends CaiYinLibraryBaseFragment {

    @Override
    public void prepareContentSorts() {
        // Clearing first keeps repeated calls from duplicating the three tabs.
        typeSorts.removeAll(typeSorts);
        ContentSort typeSort = new ContentSort();
        typeSort.setSortId("-1");
        typeSort.setSortName("");
        typeSort.setSelect(false);
        typeSorts.add(typeSort);

        ContentSort typeSort2 = new ContentSort();
        typeSort2.setSortId("-2");
        typeSort2.setSortName("");
        // Preselects the second tab and sets selectedTypeIndex to 1 to match, so loadContent loads
        // text content by default.
        typeSort2.setSelect(true);
        selectedTypeIndex = 1;
        selectedTypeName = "";
        typeSorts.add(typeSort2);

        ContentSort typeSort3 = new ContentSort();
        typeSort3.setSortId("-3");
        typeSort3.setSortName("");
        typeSort3.setSelect(false);
        typeSorts.add(typeSort3);

        typeAdapter.setSorts(typeSorts);
        // Runs after setSorts so the grid height is measured for the three new tabs.
        adjustGridHeight(typeGridView);
    }

    @Override
    public void loadSortData() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                // Built with the application instance rather than the activity, unlike the other
                // loaders here.
                ResultUtil response = new CaiYinMarketBiz(MyApp.getInstance()).getSort(
                        Integer.toString(offset), Integer.toString(defaultPageSize), "0");

                if (response != null && response.isSuccessed()) {
                    ContentSortResult contentSortResult = (ContentSortResult) response
                            .getAttachObj();

                    if (contentSortResult != null) {
                        ContentSortList mContentSortList = contentSortResult
                                .getmContentSortTypeList();

                        if (mContentSortList != null) {
                            contentSorts = mContentSortList.getContentSortList();

                            // Only a non-empty category list yields 4101; every other outcome is
                            // reported as 4102.
                            if (contentSorts != null && contentSorts.size() > 0) {
                                handler.sendEmptyMessage(4101);
                            } else {
                                handler.sendEmptyMessage(4102);
                            }
                        } else {
                            handler.sendEmptyMessage(4102);
                        }
                    } else {
                        handler.sendEmptyMessage(4102);
                    }
                } else {
                    handler.sendEmptyMessage(4102);
                }
            }
        }).start();
    }

    @Override
    public void loadRecommendData() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultUtil response = new CaiYinMarketBiz(activity).getSubject(Integer.toString(offset),
                        Integer.toString(defaultPageSize));

                if (response != null && response.isSuccessed()) {
                    SubjectResult subjectResult = (SubjectResult) response.getAttachObj();

                    // recommendList is replaced only when a subject list is present, yet 4097 is
                    // sent either way.
                    if (subjectResult != null && subjectResult.getSubjectList() != null) {
                        recommendList = subjectResult.getSubjectList().getSubjectList();
                    }
                    handler.sendEmptyMessage(4097);
                } else {
                    handler.sendEmptyMessage(4098);
                }
            }
        }).start();
    }

    /**
     * 加载分类列表
     */
    @Override
    public void loadContent(final int offset, final int limitNum, final String sortType,
            final boolean loadMore, final boolean loadCache) {
        // Only tabs 1 and 2 start a fetch; with any other index only the sortType event is logged
        // and the handler gets no message.
        if (selectedTypeIndex == 1) {
            StatisticsManager.getInstance().logResLocationAccessClick(activity,
                    3, "2", "55");
            loadSortContent(offset, limitNum, sortType, loadMore, loadCache);
        } else if (selectedTypeIndex == 2) {
            StatisticsManager.getInstance().logResLocationAccessClick(activity,
                    3, "2", "56");
            loadSortBox(offset, limitNum, sortType, loadMore, loadCache);
        }

        // Logged for every call, after the tab-specific event.
        StatisticsManager.getInstance().logResLocationAccessClick(activity,
                3, "2", sortType);
    }

    @Override
    public void openTopList(Intent intent) {
        // Type 1 tells the opened activity to show the text ranking.
        intent.putExtra("type", 1);
        String applicationId = intent.getStringExtra("");
        // Logs the click with category "3" and the id read from the intent before starting it.
        StatisticsManager.getInstance().logResLocationAccessClick(activity,
                3, "3", applicationId);
        activity.startActivity(intent);
    }

    /**
     * 加载分类内容
     */
    private void loadSortContent(final int offset, final int limitNum, final String sortType,
            final boolean loadMore, final boolean loadCache) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                ResultUtil response = new CaiYinMarketBiz(activity).getSortContent(
                        String.valueOf(offset), String.valueOf(limitNum), sortType, loadCache);

                if (response != null && response.isSuccessed()) {
                    ContentResult contentResult = (ContentResult) response.getAttachObj();

                    // A null result is reported as failure 4100 here, whereas the box loader still
                    // sends success when its result is missing.
                    if (contentResult != null) {
                        if (loadedItems != null) {
                            loadedItems.removeAll(loadedItems);
                        }
                        // Replaces the page reference; the handler reads the new list after
                        // receiving 4099.
                        loadedItems = contentResult.getContentList().getContentList();

                        Message msg = new Message();
                        msg.what = 4099;
                        // obj is set only for load-more requests, so the handler can tell the two
                        // cases apart.
                        if (loadMore) {
                            msg.obj = true;
                        }
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 4100;
                        if (loadMore) {
                            msg.obj = true;
                        }
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 4100;
                    if (loadMore) {
                        msg.obj = true;
                    }
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 加载分类箱
     */
    private void loadSortBox(final int offset, final int limitNum, final String sortType,
            final boolean loadMore, final boolean loadCache) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                ResultUtil response = new CaiYinMarketBiz(activity).getSortBox(
                        String.valueOf(offset), String.valueOf(limitNum), sortType, loadCache);

                if (response != null && response.isSuccessed()) {
                    // The previous page is emptied first; if the response has no box list,
                    // loadedItems remains that emptied list and 4099 is still sent.
                    if (loadedItems != null) {
                        loadedItems.removeAll(loadedItems);
                    }

                    BoxResult boxResult = (BoxResult) response.getAttachObj();

                    if (boxResult != null) {
                        BoxList boxList = boxResult.getmBoxList();

                        if (boxList != null) {
                            loadedItems = boxList.getBoxList();
                        }
                    }
                    Message msg = new Message();
                    msg.what = 4099;
                    if (loadMore) {
                        msg.obj = true;
                    }
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 4100;
                    if (loadMore) {
                        msg.obj = true;
                    }
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void initContentListAdapter() {
        // The adapter is created once and attached to the inherited list; both tabs' results are
        // shown through it.
        contentListAdapter = new CaiXiangListAdapter3(activity, 1);
        listView.setAdapter(contentListAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        StatisticsManager.getInstance().logChannelClick(activity, 3);
        StatisticsManager.getInstance().logChannelClick(activity, 3);
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id > -1) {
            // The cast depends on the tab: index 1 expects Content items from loadSortContent, and
            // index 2 expects Box items from loadSortBox.
            if (selectedTypeIndex == 1) {
                Content content = (Content) items.get((int) id);
                Intent intent = new Intent();
                // The detail screen receives the content id under the "caiYinId" key.
                intent.putExtra("caiYinId", content.getContentId());
                intent.setClass(activity, TextDetailActivity.class);
                startActivity(intent);
            } else if (selectedTypeIndex == 2) {
                Box box = (Box) items.get((int) id);
                Intent intent = new Intent();
                intent.putExtra("caiYinId", box.getBoxId());
                // The box list screen receives both the box id and its description.
                intent.putExtra("boxdes", box.getBoxdes());
                intent.setClass(activity, TextBoxListActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
