/*
 * Reads, sets and clears the user's status through CaiYinAdminBiz, with each server call on a new
 * thread. The view sends button ids to onResult; saveStatus or cancelStatus then posts a
 * ResultUtil back under that id, coded 1 on success or 0 on failure with a localized message.
 * initEvents shows a loading tip and loads the current status, posting it, or null on any failure,
 * under 4098.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.MyStatusResult;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.MyStatusPage;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MyStatusActivity extends BaseActivity {

    @Override
    public void onResult(int what, Object resData) {
        switch (what) {
            case R.id.titleRightBtn:
                // resData must be a String array of at least three items: status label id, start and
                // end. A shorter array throws ArrayIndexOutOfBoundsException.
                String[] strs = (String[]) resData;
                // The three items go to saveStatus in order as label id, start and end.
                saveStatus(strs[0], strs[1], strs[2]);
                break;
            case R.id.cancelStatusBtn:
                cancelStatus();
                break;
        }
    }

    @Override
    public ActivityView createView() {
        return new MyStatusPage(this, this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        view.showLoading(R.string.loading_tip);
        loadMyStatus();
    }

    private void loadMyStatus() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinAdminBiz biz = new CaiYinAdminBiz(
                        MyStatusActivity.this);
                ResultUtil<MyStatusResult> result = biz.getMyStatus();
                // A failed call and a null result both post null, so the view sees the same value
                // for either.
                if (result != null && result.isSuccessed()) {
                    view.postResult(4098,
                            result);
                } else {
                    view.postResult(4098,
                            null);
                }
            }
        }).start();
    }

    private void saveStatus(final String labelId, final String start, final String end) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultUtil<String> resultUtil = null;
                CaiYinAdminBiz biz = new CaiYinAdminBiz(
                        MyStatusActivity.this);
                // "1" marks a set; cancelStatus clears with "0" and an empty label, start and end.
                ResultEntity result = biz.setMyStatus(labelId, "1", start, end);
                if (result != null && result.isSuccessed()) {
                    String resMsg = getResources().getString(R.string.save_status_suc);
                    resultUtil = new ResultUtil<String>(1, resMsg, null);
                } else {
                    String resMsg = getResources().getString(R.string.save_status_fail);
                    resultUtil = new ResultUtil<String>(0, resMsg, null);
                }
                // Posted whether or not the call succeeded; the view must read code 1 or 0 to know
                // which.
                view.postResult(R.id.titleRightBtn, resultUtil);
            }
        }).start();
    }

    private void cancelStatus() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultUtil<String> resultUtil = null;
                CaiYinAdminBiz biz = new CaiYinAdminBiz(
                        MyStatusActivity.this);
                ResultEntity result = biz.setMyStatus("", "0", "", "");
                if (result != null && result.isSuccessed()) {
                    String resMsg = getResources().getString(R.string.cancel_status_suc);
                    resultUtil = new ResultUtil<String>(1, resMsg, null);
                } else {
                    String resMsg = getResources().getString(R.string.cancel_status_fail);
                    resultUtil = new ResultUtil<String>(0, resMsg, null);
                }
                // Same reply shape as saveStatus, under cancelStatusBtn and with the cancel
                // messages.
                view.postResult(R.id.cancelStatusBtn, resultUtil);
            }
        }).start();
    }
}
