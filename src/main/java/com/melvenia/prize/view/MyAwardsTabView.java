/*
 * Tab screen for the user's awards: three tabs each host MyAwardsFragement with type 1, 2 or 3,
 * and the first is selected at start. The title bar has a back item that finishes the activity
 * with result 101 and a text button that opens the address manager.
 */
package com.melvenia.prize.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabWidget;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.prize.ui.AddressManagerActivity;

public class MyAwardsTabView extends BaseTabFragmentActivity.BaseTabFragmentView {

    private Context context;

    public MyAwardsTabView(BaseTabFragmentActivity activity, ResponseListener listener) {
        super(activity, listener);
        this.context = activity;
    }

    @Override
    protected void initViews() {
        addTab("awards_unreceive", "可领取", MyAwardsFragement.class, createArgs(1));
        addTab("awards_received", "已领取", MyAwardsFragement.class, createArgs(2));
        addTab("awards_expired", "已过期", MyAwardsFragement.class, createArgs(3));
        setCurrentTab("awards_unreceive");
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Assumes the layout contains a TabWidget with the standard android tabs id.
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        tabWidget.setBackgroundResource(R.drawable.prize_bar_tab);
    }

    private Bundle createArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    protected void initContent() {
        setBackTitleItems(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 101 is reported to whichever activity started this one for a result.
                getActivity().setResult(101);
                getActivity().finish();
            }
        }, context.getString(R.string.prize_title_my_awards), SEPARATOR, createStyledTextButton().setText
                (Integer.valueOf(R.string.prize_addr_management)).setTextColor(getResources().getColor
                (R.color.dm_white)).setTextSize(18f).setOnClickListener(new
                View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressManager();
            }

        }));

    }

    private void openAddressManager() {
        Intent it = new Intent(getActivity(), AddressManagerActivity.class);
        it.putExtra("from_jump", 201);
        // Started without a result request, so nothing returns here; from_jump 201 distinguishes
        // this entry from the fragment's 202.
        getActivity().startActivity(it);

    }

    @Override
    public void onDataLoaded(int typeId, ResponseBean bean) {
    }

}
