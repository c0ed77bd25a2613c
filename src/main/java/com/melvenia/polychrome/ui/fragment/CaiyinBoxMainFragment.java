/*
 * Shows a paged list of boxes for one sort code. A background thread fetches one page through
 * CaiYinMarketBiz.getSortBox, stores it in the shared boxes field and posts a what-code to the
 * main-thread handler. The handler appends that page to loadedBoxes and tells the list how many
 * items arrived and how many it now holds. initData requests the first page once, the list's
 * onLoadMore callback requests later pages, and the refresh view's click requests the first page
 * again after a failure. findViews must have run before any result arrives, because the handler
 * uses the views and adapter it sets.
 */
package com.melvenia.polychrome.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenia.control.bean.BoxList;
import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.BoxGridAdapter;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.ScollLoadListView1;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check on fragments with a non-default constructor; if the system recreates
 * the fragment through the no-argument constructor, sortCode stays null.
 */
@SuppressLint("ValidFragment")
public class CaiyinBoxMainFragment extends BaseFragment implements LoadMoreListener {

    private CommonLoadingView loadingView;
    private CommonRefreshView refreshView;
    private ScollLoadListView1 listView;
    private BoxGridAdapter adapter;
    /**
     * Holds only the most recently fetched page; the fetch thread writes it and the handler reads
     * it.
     */
    private List boxes;
    /**
     * Every page received so far, in arrival order; this is what the adapter displays.
     */
    private ArrayList loadedBoxes = new ArrayList();

    int offset = 0;

    /**
     * Used as the request size and handed to the list, so page numbers map to offsets: pageNow 2
     * gives offset 24.
     */
    int pageSize = 12;

    /**
     * True while a page after the first is in flight; the handler reads it to choose how to report
     * an empty result, then resets it.
     */
    private boolean loadingMore = false;

    /**
     * Keeps initData from fetching the first page again when it runs a second time.
     */
    private boolean firstLoad = true;

    private String sortCode;

    public CaiyinBoxMainFragment(String code) {
        sortCode = code;
    }

    public CaiyinBoxMainFragment() {
    }

    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 4098 means the request succeeded, even if it carried no boxes.
            if (msg.what == 4098) {
                hideLoading();
                if (boxes != null && boxes.size() > 0) {
                    loadedBoxes.addAll(boxes);
                    adapter.setItems(loadedBoxes);
                    // For a second page of 12 after a first of 12, this reports (true, 12, 24).
                    listView.onLoadComplete(loadingMore, boxes.size(), loadedBoxes.size());
                } else {
                    // An empty first page clears the adapter, while an empty later page keeps the
                    // shown items and reports zero new ones against the current total.
                    if (!loadingMore) {
                        listView.onLoadComplete(loadingMore, 0, 0);
                        adapter.setItems(null);
                    } else {
                        listView.onLoadComplete(loadingMore, 0, loadedBoxes.size());
                    }
                }

                loadingMore = false;
            } else if (msg.what == 4099) {
                hideLoading();
                if (loadedBoxes != null && loadedBoxes.size() > 0) {
                    listView.onLoadError();
                } else {
                    refreshView.setVisibility(View.VISIBLE);
                }
                loadingMore = false;
            }

            return true;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_toplist;
    }

    @Override
    public void initViews(View rootView) {
        findViews(rootView);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {

        if (firstLoad) {
            showLoading();
            loadBoxes(0, pageSize,sortCode);
            firstLoad = false;
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onLoadMore(int pageNow, int limitNum, int itemCount) {
        loadingMore = true;
        loadBoxes(pageSize * pageNow, limitNum, sortCode);
    }

    @Override
    public void onScrolledToTop(int tag) {

    }

    @Override
    public void onScrolledAwayFromTop(int tag) {
    }

    /**
     * The parameters shadow the offset and pageSize fields, so the request uses only the values
     * passed in.
     */
    private void loadBoxes(final int offset, final int pageSize, final String sortCode) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                ResultUtil response = new CaiYinMarketBiz(getActivity()).getSortBox(
                        String.valueOf(offset), String.valueOf(pageSize),sortCode);

                if (response != null && response.isSuccessed()) {
                    // The previous page is emptied before being replaced; loadedBoxes is
                    // unaffected because addAll copied its elements. If the response has no box
                    // list, boxes stays empty and the handler treats it as an empty page.
                    if (boxes != null) {
                        boxes.removeAll(boxes);
                    }

                    BoxResult boxResult = (BoxResult) response.getAttachObj();

                    if (boxResult != null) {
                        BoxList boxList = boxResult.getmBoxList();

                        if (boxList != null) {
                            boxes = boxList.getBoxList();
                        }
                    }
                    Message msg = new Message();
                    msg.what = 4098;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 4099;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    private void findViews(View rootView) {
        loadingView = (CommonLoadingView) rootView.findViewById(R.id.common_loading_view);
        loadingView.setLoadingText(R.string.loading_tip);
        refreshView = (CommonRefreshView) rootView.findViewById(R.id.common_refresh_view);
        listView = (ScollLoadListView1) rootView.findViewById(R.id.fragment_caiyinlibrary_lv);
        refreshView.setRefreshOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                refreshView.setVisibility(View.GONE);
                showLoading();
                // The refresh view only appears when nothing is loaded, so restarting at offset 0
                // appends to an empty loadedBoxes.
                loadBoxes(0, pageSize, sortCode);
            }
        });

        adapter = new BoxGridAdapter(getActivity(), 1);
        listView.setAdapter(adapter);

        // Registers this fragment for onLoadMore with the same page size used for offsets.
        listView.setOnLoadListener(this, pageSize);
    }

    public void showLoading() {
        loadingView.show();
    }


    public void hideLoading() {
        loadingView.hide();
    }
}
