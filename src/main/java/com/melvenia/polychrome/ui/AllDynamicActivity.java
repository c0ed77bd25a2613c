/*
 * Shows the full activity feed in history mode under a title bar whose back button finishes the
 * activity; resume and pause are passed to BaiduStatWrapper.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.melvenia.polychrome.R;
import com.melvenia.polychrome.ui.fragment.MyDynamicFragment;

/**
 * 说明：所有新版动态页面
 */
public class AllDynamicActivity extends FragmentActivity {

    private MyDynamicFragment dynamicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_dynamic_layout);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllDynamicActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.all_dynamic_title);
        // The fragment is declared in the layout, so it exists once setContentView has run.
        // History mode is set before initData is called, and the cast fails if the layout holds
        // another fragment type.
        dynamicFragment = (MyDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.all_dynamic);
        dynamicFragment.setHistoryMode(true);
        dynamicFragment.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaiduStatWrapper.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduStatWrapper.trackPause(this);
    }
}
