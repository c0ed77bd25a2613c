package com.melvenia.loginlib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.loginlib.R;

import java.util.ArrayList;

/**
 * 带文字页签的页面：子类在setTabs中用addTextTab加页签，点击页签切换对应的Fragment
 */
public abstract class FragmentTabsPager extends BaseFragmentAcitvity {

    private LinearLayout mTabBar;
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    private static final class TabInfo {
        String tag;
        Class<?> clss;
        Bundle args;
        TextView view;
    }

    protected abstract void setTabs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("dm_tab_main");
        mTabBar = (LinearLayout) findViewById(R.id.title_navs);
        setTabs();
        if (savedInstanceState == null && !mTabs.isEmpty()) {
            selectTab(0);
        }
    }

    protected void addTextTab(String tag, String label, Class<?> clss, Bundle args) {
        final TabInfo info = new TabInfo();
        info.tag = tag;
        info.clss = clss;
        info.args = args;
        info.view = (TextView) getLayoutInflater().inflate(R.layout.dm_tab_text, mTabBar, false);
        info.view.setText(label);
        final int index = mTabs.size();
        info.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        mTabs.add(info);
        mTabBar.addView(info.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    protected void selectTab(int index) {
        TabInfo info = mTabs.get(index);
        for (TabInfo tab : mTabs) {
            tab.view.setSelected(tab == info);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(info.tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, info.clss.getName(), info.args);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.pager, fragment, info.tag).commit();
    }
}
