/*
 * Image channel of the library screen, filling the hooks of CaiYinLibraryBaseFragment. It builds
 * three fixed type tabs with the second preselected. It fetches sort categories, recommendations
 * and category content on background threads, leaves the results in the inherited contentSorts,
 * recommendList and loadedItems fields, and reports each outcome to the inherited handler with a
 * what-code. Before fetching, loadContent maps the selected tab to a content type and logs
 * statistics. A list tap opens image detail over the inherited items list.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.ContentSort;
import com.melvenia.control.bean.ContentSortList;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.adapter.PosterGridAdapter2;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.LogUtil;

public class CaiyinLibraryImageFragment extends CaiYinLibraryBaseFragment {

    /**
     * Starts as "2" to match the preselected tab at index 1; loadContent reassigns it before its
     * fetch thread reads it.
     */
    private  String contentType = "2";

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
        // The select flag and selectedTypeIndex must agree, because loadContent picks the content
        // type from the index, not the flag.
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

                // Uses the inherited offset and defaultPageSize, not per-request values; "0" is
                // passed as the sort argument.
                ResultUtil response = new CaiYinMarketBiz(activity).getSort(Integer.toString(offset),
                        Integer.toString(defaultPageSize), "0");

                if (response != null && response.isSuccessed()) {
                    ContentSortResult contentSortResult = (ContentSortResult) response
                            .getAttachObj();

                    if (contentSortResult != null) {
                        ContentSortList mContentSortList = contentSortResult
                                .getmContentSortTypeList();

                        if (mContentSortList != null) {
                            contentSorts = mContentSortList.getContentSortList();
                            // Only a non-empty category list yields 4101; a missing or empty list
                            // is reported as 4102 like a failed request.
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
                // If anything here throws, no message is sent, so the handler never hears about
                // this request.
                try {
                    ResultUtil response = new CaiYinMarketBiz(activity).getTopicList(offset,
                            defaultPageSize);

                    if (response != null && response.isSuccessed()) {
                        TopicList recommend = (TopicList) response.getAttachObj();
                        if (recommend != null && recommend.getTopicList() != null
                                && recommend.getTopicList().size() > 0) {
                            // An empty or missing topic list leaves recommendList as it was, but
                            // 4097 is still sent.
                            recommendList = recommend.getTopicList();
                        }

                        handler.sendEmptyMessage(4097);
                    } else {
                        handler.sendEmptyMessage(4098);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    @Override
    public void loadContent(final int offset, final int limitNum, final String sortType,
            final boolean loadMore, final boolean loadCache) {
        
        // Tab 1 requests content type "2" and tab 2 requests "1"; any other index keeps the
        // previous value. The field is set on the calling thread before the fetch thread starts,
        // so the request sees it.
        if(selectedTypeIndex == 1) {
            contentType = "2";
            StatisticsManager.getInstance().logResLocationAccessClick(activity, 1,"2", "55");
        } else if(selectedTypeIndex == 2) {
            contentType = "1";
            StatisticsManager.getInstance().logResLocationAccessClick(activity, 1,"2", "56");
        }
        
        // Logged on every call, in addition to the tab-specific event above.
        StatisticsManager.getInstance().logResLocationAccessClick(activity, 1,"2", sortType);
        
        new Thread(new Runnable() {

            @Override
            public void run() {

                LogUtil.debug("category_id=" + sortType);

                ResultUtil response = new CaiYinMarketBiz(activity).getCategoryCRSProfileList(offset,
                        limitNum, sortType, contentType, loadCache);

                if (response != null && response.isSuccessed()) {
                    // The previous page is emptied before the swap; if the response carries no
                    // profiles, loadedItems remains that emptied list.
                    if (loadedItems != null) {
                        loadedItems.removeAll(loadedItems);
                    }
                    
                    CRSProfileList crsprofileList = (CRSProfileList) response.getAttachObj();

                    if (crsprofileList != null && crsprofileList.getCrsProfileList() != null
                            && crsprofileList.getCrsProfileList().size() > 0) {
                        loadedItems = crsprofileList.getCrsProfileList();
                    }

                    Message msg = new Message();
                    msg.what = 4099;
                    
                    // obj is set only for load-more requests and stays null otherwise, which lets
                    // the handler tell the two cases apart.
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
    public void openTopList(Intent intent) {
        // Type 2 tells the opened activity to show the image ranking.
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    @Override
    public void initContentListAdapter() {
        contentListAdapter = new PosterGridAdapter2(activity, 2);
        listView.setAdapter(contentListAdapter);
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView reports -1 as the id of header and footer rows, so only real rows pass; the id
        // is then used as the index into items.
        if (id > -1) {
            IntentLauncher.openImageDetail(getActivity(), items, (int)id, false);
        }
    }

    @Override
    public void initData() {
        // Base setup runs first, then the channel click is recorded.
        super.initData();
        StatisticsManager.getInstance().logChannelClick(activity, 1);
        StatisticsManager.getInstance().logChannelClick(activity, 1);
    }

}
