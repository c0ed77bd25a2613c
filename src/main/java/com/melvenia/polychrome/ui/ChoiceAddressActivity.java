/*
 * Lets the user pick a delivery address for a prize. It loads the user's addresses from
 * CaiYinFZBiz into a ManagementAddressView. When the view reports a chosen SendAddrInfo with code
 * 1, it claims the prize or updates the claim's delivery details, depending on the mType extra.
 * Network calls run on background threads and report back through handler, which shows a toast,
 * sets result code 32803 and finishes the activity. The list reloads on every resume and whenever
 * a child activity returns result code 1.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvenia.control.bean.PrizeInfo;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SendAddrInfo;
import com.melvenia.control.bean.UserAddressInfoList;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.R;
import com.melvenia.polychrome.ui.view.ManagementAddressView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class ChoiceAddressActivity extends BaseActivity {

    private PrizeInfo prizeInfo;
    /**
     * 0 claims the prize and 1 updates an existing claim; with -1 (extra absent) code 1 in
     * onResult does nothing.
     */
    private int type = -1;
    /**
     * Created in initEvents and used by every network call here; a call made before then would
     * find it null.
     */
    private CaiYinFZBiz biz;
    Intent intent;

    @Override
    public ActivityView createView() {
        return new ManagementAddressView(this, this);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        intent = getIntent();
        prizeInfo = (PrizeInfo) intent.getSerializableExtra("prizeInfo");
        // prizeInfo comes from the serialized prizeInfo extra and is read later by both gainPrize
        // and updateGainInfo.
        type = intent.getIntExtra("mType", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume, not only when the activity is first created.
        loadAddresses();
    };

    @Override
    public void onResult(int what, Object obj) {
        switch (what) {
            case 1:
                // Only types 0 and 1 act, and the cast assumes the view posts a SendAddrInfo with
                // code 1.
                if (type == 0) {
                    gainPrize((SendAddrInfo) obj);
                } else if (type == 1) {
                    updateGainInfo((SendAddrInfo) obj);
                }
                break;
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        biz = new CaiYinFZBiz(this);
        loadAddresses();
    }

    public void loadAddresses() {
        // showLoading runs on the calling thread before the fetch starts; the list goes back to
        // the view under code 4098.
        view.showLoading(R.string.loading_tip);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultUtil<UserAddressInfoList> result = biz.getUserAddressInfo();
                view.postResult(4098, result);
            }
        }).start();
    }

    public void gainPrize(final SendAddrInfo sendAddrInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultUtil<Result> result = biz.gainPrize(prizeInfo.prizeId, prizeInfo.hasCondition(), sendAddrInfo.userName,
                        sendAddrInfo.address, sendAddrInfo.phone, sendAddrInfo.zipCode, sendAddrInfo.addressId, prizeInfo.condition);
                // Only a successful result sends 32803; a null or failed result sends no message,
                // so no toast appears and the screen stays open.
                if (result != null && result.isSuccessed()) handler.sendEmptyMessage(32803);
            }

        }).start();
    }

    public void updateGainInfo(final SendAddrInfo sendAddrInfo) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultEntity resultEntity = biz.updateGainPraiseInfo(prizeInfo.prizeId, sendAddrInfo.userName, sendAddrInfo.address,
                        sendAddrInfo.phone, sendAddrInfo.zipCode);
                // Unlike gainPrize, a failed or null result here sends 4649.
                if (resultEntity != null && resultEntity.isSuccessed()) handler.sendEmptyMessage(32803);
                else
                    handler.sendEmptyMessage(4649);
            }
        }).start();
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity; that
     * is why the worker threads only send message codes and the toast and view calls happen here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32803:
                    ToastUtil.makeToast(ChoiceAddressActivity.this, "领取成功!").show();
                    // 设置返回值,告诉上页面
                    setResult(32803, intent);
                    finish();
                    // finish only schedules the close, so the view can still be told to hide its
                    // loading indicator after it.
                    view.hideLoading();
                    break;
                case 4649:
                    // The failure path also returns 32803, so the calling screen gets the same
                    // result code as on success.
                    setResult(32803, intent);
                    ToastUtil.makeToast(ChoiceAddressActivity.this, "选择地址失败，请稍候重试!").show();
                    finish();
                    view.hideLoading();
                    break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode, so any child activity that returns 1 triggers a
        // reload.
        switch (resultCode) {
            case 1:
                loadAddresses();
                break;
        }
    };
}
