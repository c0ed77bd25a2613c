/*
 * Fetches the user's business package info and reports it to MyPackageView through numbered result
 * codes. Code 11 from the view refreshes trial status through TrialStatusHelper, whose listener
 * then calls onFailure to reload packages on a new thread; code 18 closes the screen. onFailure
 * also writes tipHtml, packageStatus and packageType straight onto the view before posting.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;

import com.melvenia.control.bean.BusinessPackage;
import com.melvenia.control.bean.BusinessPackageList;
import com.melvenia.control.bean.BusinessPackageResult;
import com.melvenia.control.biz.CaiYinProductInfoBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.biz.Interface.UpdateTaoCBaoListener;
import com.melvenia.polychrome.ui.view.MyPackageView;
import com.melvenia.polychrome.util.TrialStatusHelper;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.List;

public class MyPackageActivity extends BaseActivity {

    /**
     * Cleared to null at the start of each reload, then set to the name of the last package whose
     * user status is "1" or "0".
     */
    private String selectedBusinessName = "";
    private List<BusinessPackage> businessPackages;
    /**
     * Called back by TrialStatusHelper.refreshTrialThenUpdate; update simply triggers a package
     * reload.
     */
    private UpdateTaoCBaoListener taoCBaoUpdateListener = new UpdateTaoCBaoListener() {
        @Override
        public void update() {
            onFailure();
        }
    };

    @Override
    public void onResult(int what, Object resData) {
        switch (what) {
            case 18:
                finish();
                break;
            case 11:
                TrialStatusHelper.refreshTrialThenUpdate(taoCBaoUpdateListener, this);
                break;
        }
    }

    @Override
    public ActivityView createView() {
        return new MyPackageView(this, this);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    private void onFailure() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinProductInfoBiz biz = new CaiYinProductInfoBiz(MyPackageActivity.this);
                // The attached object is cast to BusinessPackageResult below, so any other type
                // would throw ClassCastException.
                ResultUtil result = biz.getProductInfo("0");
                selectedBusinessName = null;
                if (result != null && result.isSuccessed()) {
                    BusinessPackageResult businessPackageResult = (BusinessPackageResult) result
                            .getAttachObj();
                    if (businessPackageResult != null) {
                        BusinessPackageList businessPackageList = businessPackageResult
                                .getBusinessPackageList();
                        ((MyPackageView) view).tipHtml = businessPackageResult.quotaDes;
                        ((MyPackageView) view).packageStatus = businessPackageResult.isChangeProvince;
                        ((MyPackageView) view).packageType = businessPackageResult.changeProductDes;
                        if (businessPackageList != null) {
                            businessPackages = businessPackageList
                                    .getBusinessPackageList();
                            // Outcomes: 258 when the list is missing or empty; 259 when the
                            // request fails, the result object is null or a package lacks a name
                            // or status; otherwise 257 with the whole list.
                            if (businessPackages != null && businessPackages.size() > 0) {
                                boolean isOptional = true;
                                for (int i = 0; i < businessPackages.size(); i++) {
                                    BusinessPackage p = businessPackages.get(i);
                                    // Null entries are skipped and do not make the list fail the
                                    // check.
                                    if (p == null) continue;
                                    // One package without a name or status stops the scan and
                                    // turns the outcome into 259, while 265 posts already sent for
                                    // earlier packages stand. E.g. statuses "2", then "1", then a
                                    // package with a null name: the second posts 265, the third
                                    // ends the loop, and 259 follows.
                                    if (p.getBusinessName() == null || p.getUserStatus() == null) {
                                        isOptional = false;
                                        break;
                                    }
                                    String userStatus = p.getUserStatus();
                                    // Each match posts its own 265, so two matching packages
                                    // produce two posts and selectedBusinessName keeps the later
                                    // name.
                                    if (userStatus.equals("1") || userStatus.equals("0")) {
                                        selectedBusinessName = p.getBusinessName();
                                        view.postResult(265, new ResultUtil<String>(result.getResCode(), result.getResMsg(), selectedBusinessName));
                                    }
                                }
                                if (isOptional) {
                                    view.postResult(
                                            257,
                                            new ResultUtil<List<BusinessPackage>>(result.getResCode(), result.getResMsg(), businessPackages));
                                } else {
                                    view.postResult(259, null);
                                }
                            } else {
                                view.postResult(258,
                                        null);
                            }
                        } else {
                            view.postResult(258,
                                    null);
                        }
                    } else {
                        view.postResult(259, null);
                    }
                } else {
                    view.postResult(259, null);
                }
            }
        }).start();
    }
}
