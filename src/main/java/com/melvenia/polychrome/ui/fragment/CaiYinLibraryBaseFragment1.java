/*
 * Base for library tabs that show Resource entries in a pull-down list. Subclasses supply the
 * adapter and two loaders that fetch on their own threads and report back by sending message
 * numbers to handler, which changes the views. The first initData runs the banner load. A
 * non-empty banner result becomes the shown list, while an empty or failed one makes the handler
 * fall back to the resource load. A failed resource load can show a refresh view whose click
 * starts the banner load again.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.melvenia.control.bean.GetActivityInfo;
import com.melvenia.control.bean.Resource;
import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SignActivity;
import com.melvenia.polychrome.ui.adapter.ResourceAdapter;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.PullDownListView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;

import java.util.ArrayList;

public abstract class CaiYinLibraryBaseFragment1 extends BaseFragment {

    /**
     * Made visible by message 4103 only when the GetActivityInfo it carries has a sign-in, and
     * hidden otherwise.
     */
    public ImageView signEnteringIcon;
    /**
     * Set by subclasses to the fetched list size before any leading entry is dropped, then passed
     * to listView.updateTotals in setupAdapter.
     */
    public int resourceCount;
    protected PullDownListView listView;
    private CommonLoadingView loadingView;
    private CommonRefreshView refreshView;
    protected BaseViewPagerTabIndicatorActivity activity;
	protected ArrayList<Resource> resourceList = new ArrayList<Resource>();
	protected ArrayList<Resource> latestResourceList = new ArrayList<Resource>();
	protected ResourceAdapter adapter;
	/**
	 * Stays true until the first initData starts a load, so initListeners cannot start that same
	 * load a second time.
	 */
	private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a
        // BaseViewPagerTabIndicatorActivity.
        activity = (BaseViewPagerTabIndicatorActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_caiyinlibrary1;
    }

    @Override
    public void initViews(View view) {
        // Fetched again in case onCreate saw no activity, because setupAdapter, called next,
        // builds the adapter with it.
        if (activity == null) {
            activity = (BaseViewPagerTabIndicatorActivity) getActivity();
        }
        // Views must be bound before setupAdapter, which sets the adapter on listView.
        findViews(view);
        setupAdapter();
    }

    private void findViews(View view) {
        listView = (PullDownListView) view
                .findViewById(R.id.dynamic_listview);
        listView.setOnLoadListener(null, R.id.dynamic_listview, 0);
        loadingView = (CommonLoadingView) view
                .findViewById(R.id.common_loading_view);
        loadingView.setLoadingText(R.string.loading_tip);
        PrintLog.i("\u521d\u59cb\u5316\u9875\u9762", "\u521d\u59cb\u5316\u9875\u9762");
        refreshView = (CommonRefreshView) view
                .findViewById(R.id.common_refresh_view);

        refreshView.setRefreshOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry hides the refresh view and restarts the whole banner-then-resource
                // sequence.
                refreshView.setVisibility(View.GONE);
                showLoading();
                loadBannerList();
            }
        });
        this.signEnteringIcon = (ImageView)view.findViewById(R.id.sign_entering);
    }

    @Override
    public void initListeners() {
        // Items already held, for example after the view is rebuilt, go to the new adapter without
        // a network call. An empty list triggers a load only once the first load has been started
        // by initData.
        if (null != resourceList && resourceList.size() > 0) {
            adapter.setResources(resourceList);
        } else if (!firstLoad) {
            showLoading();
            loadBannerList();
        }
    }

    public void reloadResources() {
        loadResourceList();
    }

    @Override
    public void initData() {
        // firstLoad is cleared right after starting the load, so later calls do nothing here.
        if (firstLoad) {
            showLoading();
            loadBannerList();
            firstLoad = false;
        }

    }

    @Override
    public void loadData() {

    }

    public abstract void setupAdapter();

    public abstract void loadBannerList();

    public abstract void loadResourceList();

    public void showLoading() {
        if (null != loadingView) {
            loadingView.show();
        }
    }

    public void hideLoading() {
        if (null != loadingView) {
            loadingView.hide();
        }
    }

    /**
     * Built with the Callback constructor, so it is bound to the looper of the thread that creates
     * the fragment. Loader threads post here and never touch views themselves, and every case
     * returns true.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4099:
                    hideLoading();
                    // 4099 comes from a resource load that left at least one entry.
                    adapter.setResources(resourceList);
                    listView.onRefreshComplete();
                    break;
                case 4100:
                    hideLoading();
                    if (null != refreshView) {
                        // The refresh view appears only when no banner entries are held either. If
                        // an earlier banner load left entries, a failure just ends the loading
                        // state.
                        if (null == latestResourceList
                                || latestResourceList.size() <= 0) {
                            refreshView.setVisibility(View.VISIBLE);
                        }
                    }
                    listView.onRefreshComplete();
                    break;
                case 4101:
                    hideLoading();
                    // From here resourceList and latestResourceList point to one list object, so a
                    // change made through either field is seen through the other.
                    resourceList = latestResourceList;
                    adapter.setResources(resourceList);
                    break;
                case 4102:
                    // 4102 is sent when the banner load fails or comes back empty, and it falls
                    // back to the resource list.
                    loadResourceList();
                    break;
                case 4098:
                    // msg.obj must be an Integer, because a null obj throws NullPointerException
                    // on unboxing.
                    int position = (Integer) msg.obj;
                    adapter.selectPosition(position);
                    break;
                case 4103:
                    final GetActivityInfo activityInfo = (GetActivityInfo) msg.obj;
                    // msg.obj must be a GetActivityInfo. The click listener captures it, so each
                    // 4103 replaces the listener with one that holds the latest info.
                    if (activityInfo.hasSignIn()) {
                        signEnteringIcon.setVisibility(View.VISIBLE);
                        signEnteringIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                StartupUpdater.reportActivityVisit(AppSettings.getEventId(), activity);
                                //跳转签到界面
                                final Intent intent = new Intent();
                                intent.putExtra("signInfo", activityInfo);
                                intent.setClass(activity, SignActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        signEnteringIcon.setVisibility(View.GONE);
                    }

                    break;

            }
            return true;
        }
    });
}
