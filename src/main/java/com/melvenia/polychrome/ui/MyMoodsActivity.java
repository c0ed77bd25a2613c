/*
 * Reads, sets and clears the user's mood through CaiYinAdminBiz, each call on its own thread. The
 * view sends button ids to onResult; the activity calls the server and posts back under the same
 * id a ResultUtil whose code is 1 on success or 0 on failure, with a localized message. The first
 * load in initEvents shows a loading tip and posts its result under 4098.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.MyMoodResult;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.MyMoodsView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MyMoodsActivity extends BaseActivity {

    @Override
    public void onResult(int what, Object resData) {
        switch (what) {
            case R.id.titleRightBtn:
                // String.valueOf turns a null resData into the text "null", which would then be
                // saved as the mood.
                saveMood(String.valueOf(resData));
                break;
            case R.id.cancelMoodsBtn:
                cancelMood();
                break;
        }
    }

    @Override
    public ActivityView createView() {
        return new MyMoodsView(this, this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        view.showLoading(R.string.loading_tip);
        loadMyMood();
    }

    private void loadMyMood() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinAdminBiz biz = new CaiYinAdminBiz(
                        MyMoodsActivity.this);
                ResultUtil<MyMoodResult> result = biz.getMyMood();
                // A failed call and a null result both post null, so the view cannot tell them
                // apart.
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

    private void saveMood(final String mood) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultUtil<String> resultUtil = null;
                CaiYinAdminBiz biz = new CaiYinAdminBiz(
                        MyMoodsActivity.this);
                // "1" as the second argument sets the mood; cancelMood sends "" with "0" to clear
                // it.
                ResultEntity result = biz.setMyMood(mood, "1");
                if (result != null && result.isSuccessed()) {
                    String resMsg = getResources().getString(R.string.save_moods_suc);
                    resultUtil = new ResultUtil<String>(1, resMsg, null);
                } else {
                    String resMsg = getResources().getString(R.string.save_moods_fail);
                    resultUtil = new ResultUtil<String>(0, resMsg, null);
                }
                // Always posted, success or not; the view reads code 1 or 0 from resultUtil to
                // know which.
                view.postResult(R.id.titleRightBtn, resultUtil);
            }
        }).start();
    }

    private void cancelMood() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultUtil<String> resultUtil = null;
                CaiYinAdminBiz biz = new CaiYinAdminBiz(
                        MyMoodsActivity.this);
                ResultEntity result = biz.setMyMood("", "0");
                if (result != null && result.isSuccessed()) {
                    String resMsg = getResources().getString(R.string.cancel_moods_suc);
                    resultUtil = new ResultUtil<String>(1, resMsg, null);
                } else {
                    String resMsg = getResources().getString(R.string.cancel_moods_fail);
                    resultUtil = new ResultUtil<String>(0, resMsg, null);
                }
                // Like saveMood, this posts under the button id that triggered it, with code 1 on
                // success and 0 otherwise.
                view.postResult(R.id.cancelMoodsBtn, resultUtil);
            }
        }).start();
    }
}
