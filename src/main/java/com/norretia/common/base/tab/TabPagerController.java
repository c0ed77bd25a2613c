/*
 * Wires the activity's fragments and tab descriptions into a ViewPager and a page indicator, and
 * tells fragments when they become visible. initData builds the adapter, gets an indicator from
 * createIndicator, listens for selections, then selects the first tab flagged as default. On each
 * selection the page being left gets loadData, the new page gets initData and the callback gets
 * the tab id; a fragment that is not yet resumed is retried every 100 ms. updateFragments repeats
 * the setup with new lists and must follow initData, because it reuses the indicator.
 */
package com.norretia.common.base.tab;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public abstract class TabPagerController extends ActivityView {
    private CommonFragementPagerAdapter pagerAdapter;
    protected ArrayList<BaseFragment> fragments;
    protected ArrayList<TabInfo> tabInfos;
    protected int fragmentCount;
    protected int currentPosition;
    private int defaultPosition;

    private ViewPager viewPager;
    private PageIndicator indicator;
    /**
     * Created on the constructing thread, whose looper runs every retry below.
     */
    protected Handler handler = new Handler();
    /*默认Fragment尚未resume时，每隔100毫秒重试，直到可以通知其初始化*/
    protected Runnable selectRunnable = new Runnable() {//初始化一个selectRunnable
        public void run() {
            // Reads defaultPosition and fragments when it runs, so after updateFragments it
            // targets the new default tab.
            if (fragments.get(defaultPosition).isResumed()) {
                fragments.get(defaultPosition).initData();  // 通知初始化
            } else {
                handler.postDelayed(selectRunnable, 100);
            }
        }
    };
    private BaseViewPagerTabIndicatorActivity activity;

    public TabPagerController(Context context, ResultCallback callback, BaseViewPagerTabIndicatorActivity activity) {
        super(context, callback);
        this.activity = activity;
    }


    public ArrayList<BaseFragment> getFragmentList() {
        return fragments;
    }


    @Override
    protected void initData() {
        FragmentManager fmg = activity.getSupportFragmentManager();
        fragments = activity.getFragments(activity);
        tabInfos = activity.getTabInfos();
        // fragments and tabInfos are matched by index; tabInfos needs at least as many entries.
        fragmentCount = fragments.size();
        /**提供Adapter*/
        pagerAdapter = new CommonFragementPagerAdapter(fmg, fragments, tabInfos);
        viewPager = (ViewPager) findViewById2(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Keeping fragmentCount pages off-screen on each side keeps every page alive once created.
        viewPager.setOffscreenPageLimit(fragmentCount);
        /**指示器*/
        indicator = createIndicator(viewPager);
        
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition still holds the page being left, so the order matters: loadData
                // to the old page, initData to the new, then the index moves.
                if (fragments.get(position).isResumed()) {//当前Fragment加载完成
                    fragments.get(currentPosition).loadData();  // 通知加载
                    fragments.get(position).initData();  // 通知初始化
                    currentPosition = position;

                    if (callback != null) {
                        // The tab id is passed both as the result id and as the result value.
                        callback.onResult(tabInfos.get(position).getId(), tabInfos.get(position).getId());
                    }
                } else {
                    final int pos = position;
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // A retry fires only if the pager is still on that page, so a page
                            // swiped past quickly is dropped.
                            if (viewPager.getCurrentItem() == pos) {
                                onPageSelected(pos);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        for (int i = 0; i < fragmentCount; i++) {
            // Only the first default-flagged tab counts; with none, no fragment receives initData
            // here.
            if (tabInfos.get(i).isDefault()) {
                defaultPosition = i;
                indicator.setCurrentItem(i);
                if (fragments.get(i).isResumed()) {//当前Fragment加载完成
                    fragments.get(i).initData();  // 通知初始化
                } else {
                    handler.postDelayed(selectRunnable, 100);
                }
                break;
            }
        }

    }

    protected abstract PageIndicator createIndicator(ViewPager pager);

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 刷新各个fragment
     */
    public void updateFragments(ArrayList<BaseFragment> fs, ArrayList<TabInfo> tabInfos) {
        FragmentManager fmg = activity.getSupportFragmentManager();
        this.fragments = fs;
        this.tabInfos = tabInfos;
        fragmentCount = fs.size();
        // Resets only the controller's index; the indicator keeps its own remembered position
        // unless a default tab is selected below.
        currentPosition = 0;
        /**提供Adapter*/
        CommonFragementPagerAdapter pagerAdapter = new CommonFragementPagerAdapter(fmg, fs, tabInfos);
        viewPager = (ViewPager) findViewById2(R.id.pager);
        // Must precede notifyDataSetChanged, which rebuilds the tabs from the pager's adapter; the
        // page listener set in initData stays on the indicator.
        viewPager.setAdapter(pagerAdapter);
        indicator.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(fragmentCount);

        for (int i = 0; i < fragmentCount; i++) {
            if (tabInfos.get(i).isDefault()) {
                defaultPosition = i;
                indicator.setCurrentItem(i);
                if (fs.get(i).isResumed()) {//当前Fragment加载完成
                    fs.get(i).initData();  // 通知初始化
                } else {
                    handler.postDelayed(selectRunnable, 100);
                }
                break;
            }
        }
    }

}
