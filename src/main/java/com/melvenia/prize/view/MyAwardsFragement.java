/*
 * Fragment showing one category of awards, chosen by the integer type argument, which is read in
 * onInitData and passed to both the view and the presenter. On resume, and when the tab becomes
 * visible, onObjectResponse is called with id 3300301 and the type as a one-element string array.
 * An address-selection callback opens the address manager and feeds the chosen address back to the
 * view.
 */
package com.melvenia.prize.view;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.loginsdk.bean.MyAddrInfo;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.util.PrintLog;
import com.melvenia.prize.ui.AddressManagerActivity;

public class MyAwardsFragement extends BaseFragement {

    private int type = 0;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        readArguments(getArguments());
    }

    private void readArguments(Bundle bundle) {
        // Arguments must be present; a missing "type" key leaves 0.
        type = bundle.getInt("type");
    }

    @Override
    protected BaseStateView createView() {
        return new MyAwardsView(getContext(), this, type);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PrizeRequestTask(getContext(), this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // type stays 0 until arguments are read, so an earlier visibility change is ignored; for
        // type 2 the parameter is {"2"}.
        if (type != 0 && isVisibleToUser) {
            PrintLog.i("lodz", "mCurrentType: " + type);
            onObjectResponse(3300301, new String[] { type + "" });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onObjectResponse(3300301, new String[] { type + "" });
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        registerCallback(new FragmentRequestTask(3300301));
        registerCallback(new FragmentRequestTask(3300302));
        registerCallback(new FragmentRequestTask(3300304));
        registerCallback(new AddressSelectCallback(3300303));
        registerCallback(new FragmentRequestTask(396012));

    }

    private class AddressSelectCallback extends ResponseCallback<Object, Object> {
        public AddressSelectCallback(int typeId) {
            super(typeId);
        }

        @Override
        public void onInput(Object intent) {
            MyAddrInfo info = (MyAddrInfo) intent;
            Intent it = new Intent(getContext(), AddressManagerActivity.class);
            it.putExtra("MyAddrInfo", info);
            it.putExtra("from_jump", 202);
            // Request code 101 is matched in onActivityResult; from_jump 202 differs from the 201
            // used by the tab view's button.
            startActivityForResult(it, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 201 carries an address back; the info is wrapped with code 0 and
        // delivered under id 396012, the id registered above.
        if (requestCode == 101 && resultCode == 201) {
            MyAddrInfo info = (MyAddrInfo) data.getSerializableExtra("MyAddrInfo");
            if (info != null){
                ResponseBean<MyAddrInfo> bean = new ResponseBean<MyAddrInfo>(0, info);
                baseView.onDataLoaded(396012, bean);
            }

        }
    }

}
