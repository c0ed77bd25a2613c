/*
 * Shows a paged list of users who gave a like, titled with how many have been loaded so far.
 * Requests go out through the callback under code 4098: a tap on the refresh view sends a null
 * payload, and scrolling sends a {pageID, pageSize} pair. Results come back into onResult under
 * the same code. Each successful page is appended to one list that the adapter shares. The first
 * page creates and attaches the adapter, and later pages report to the list view's paging and then
 * notify the adapter.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;

import com.melvenia.control.bean.SettingPraiseResult;
import com.melvenia.control.bean.UserInfo;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.melvenia.polychrome.ui.adapter.SupportorAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class AllSupporterView extends ActivityView implements LoadMoreListener {
    private ScollLoadListView listView;
    private SupportorAdapter supportorAdapter;

    /**
     * Holds every page received so far. The adapter is built on this same list, so appending here
     * and calling notifyDataSetChanged is enough to show a new page.
     */
    private ArrayList<UserInfo> supporters = new ArrayList<>();

    public AllSupporterView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initData() {

        listView = (ScollLoadListView) findViewById(R.id.all_supporter);

    }

    /**
     * 设置分页加载监听
     */
    @Override
    protected void initEvents() {
        // Registers this view as the list's paging listener, so onLoadMore is called when the list
        // scrolls far enough to need another page.
        listView.setOnLoadListener(this, R.id.all_supporter, 12);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_allsupporter;
    }

    @Override
    protected void onResult(int requestCode, ResultUtil<?> result) {
        switch (requestCode) {
            case 4098:
                hideLoading();
                // Stays 0 when the result is empty or failed; otherwise it is the size of this
                // page alone, not the running total.
                int receivedCount = 0;
                if (result != null && result.isSuccessed()) {
                    SettingPraiseResult mSuporterData = (SettingPraiseResult) result.getAttachObj();
                    if (mSuporterData != null &&
                            mSuporterData.praiseList != null &&
                            mSuporterData.praiseList.praiseList != null &&
                            mSuporterData.praiseList.praiseList.size() > 0) {
                        receivedCount = mSuporterData.praiseList.praiseList.size();
                        supporters.addAll(mSuporterData.praiseList.praiseList);
                        // A null adapter means no page has been shown yet. The list view is told
                        // the totals before the adapter is attached, so its paging state matches
                        // the first page.
                        if (supportorAdapter == null) {
                            supportorAdapter = new SupportorAdapter(activity, supporters);
                            listView.updateTotals(supportorAdapter.getCount(), receivedCount);
                            listView.setAdapter(supportorAdapter);
                        } else {
                            // For a later page the adapter count already includes the new items,
                            // for example 12 + 8 = 20, because they were added to the shared list
                            // above.
                            listView.onLoadComplete(supportorAdapter.getCount(), receivedCount);
                            supportorAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page only shows a toast. The title below is still refreshed
                        // with the unchanged total.
                        ToastUtil.showToast(activity, activity.getString(R.string.java_no_data));
                    }
                } else {
                    // A failure before any page is shown swaps in the full refresh view. A failure
                    // on a later page only marks the list's paging as failed, so the loaded items
                    // stay visible.
                    if (supportorAdapter == null) {
                        showRefreshView();
                    } else {
                        listView.onLoadFailed();
                    }
                }
                // Counts accumulated supporters, not the last page. For example, pages of 12 and 8
                // give "20人点赞".
                setTitle(supporters.size() + "人点赞");
                break;
        }

    }

    @Override
    protected View createTitleView() {
        return createBackPressTitle("");
    }

    @Override
    public View.OnClickListener getRefreshListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading(R.string.loading_tip);
                AllSupporterView.this.callback.onResult(4098, null);
            }
        };
    }

    /**
     * 列表滚动到需要加载时请求对应分页的数据
     */
    @Override
    public void onLoadMore(int pageID, int pageSize,
                         int tag) {
        // A paging request sends {pageID, pageSize} under the same code 4098 that refresh
        // uses with a null payload.
        int[] mIntArrays = new int[2];
        mIntArrays[0] = pageID;
        mIntArrays[1] = pageSize;
        this.callback.onResult(4098, mIntArrays);
    }

    @Override
    public void onScrolledToTop(int tag) {

    }

    @Override
    public void onScrolledAwayFromTop(int tag) {

    }

}
