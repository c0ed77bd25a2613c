/*
 * Runs the personal page: it passes auto-reply mode and login state to MyPersonView, loads
 * campaign recommendations on request, and opens the wallet after making sure the user is logged
 * in. The view drives it through onResult codes; onResume refreshes the view each time the page
 * returns, and onActivityResult reloads the profile after request 3.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.melvenia.control.bean.CampaignRecommendInfo;
import com.melvenia.control.bean.CampaignRecommendListResource;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.MyPersonView;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class MyPersonActivity extends BaseActivity {
    /**
     * Starts empty and is replaced by each successful load on a background thread; a failed load
     * leaves the last list in place.
     */
    ArrayList<CampaignRecommendInfo> recommendList = new ArrayList<CampaignRecommendInfo>();

    @Override
    public void onResult(int what, Object resData) {
        switch (what) {
            case 4098:
                // The loader posts its list back to the view under the same code 4098.
                loadCampaignRecommendList();
                break;
            case R.id.myperson_mypackage_id:
                // The access click is logged before any login check, so it is recorded even if
                // login later fails.
                StatisticsManager.getInstance().logResLocationAccessClick(MyPersonActivity.this, 6, "0", "42");
                if(AppSettings.isSaveLogin()) {
                    Intent walletIntent = new Intent();
                    walletIntent.setClass(MyPersonActivity.this, MyWalletActivity.class);
                    startActivity(walletIntent);
                } else {
                    // Without a saved login, the wallet opens only from onSuccess; onFailure
                    // leaves the user on this page.
                    LoginHelper.loginDefault(this, false, new LoginHelper.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            Intent walletIntent = new Intent();
                            walletIntent.setClass(MyPersonActivity.this, MyWalletActivity.class);
                            startActivity(walletIntent);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().logChannelClick(MyPersonActivity.this, 6);

        StatisticsManager.getInstance().logChannelClick(MyPersonActivity.this, 6);
        super.onResume();
        // Posts code 1 on each resume, then passes the auto-reply mode as the code itself when it
        // is one of 524849 to 524853; any other mode adds no post.
        view.postResult(1, null);
        switch (PhoneBroadReceiver.autoReplyMode) {
            case 524849:
                view.postResult(524849, null);
                break;
            case 524850:
                view.postResult(524850, null);
                break;
            case 524851:
                view.postResult(524851, null);
                break;
            case 524852:
                view.postResult(524852, null);
                break;
            case 524853:
                view.postResult(524853, null);
                break;
        }
    }

    @Override
    public ActivityView createView() {
        return new MyPersonView(this, this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results skip both the profile reload and super.onActivityResult.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                MyPersonView view = (MyPersonView) this.view;
                view.loadProfile();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown always runs first; for the back key false is then returned so the press
        // is reported as not handled, and other keys return the result of a second super call.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    void loadCampaignRecommendList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(MyPersonActivity.this);
                ResultUtil result = biz.getCampaignRecommendList();
                // If the call fails or returns null, nothing is posted and the view keeps what it
                // had.
                if (result != null && result.isSuccessed()) {
                    // Reset to empty on success, so a response missing any of the three nested
                    // levels still posts an empty list rather than the old one.
                    recommendList = new ArrayList<CampaignRecommendInfo>();
                    CampaignRecommendListResource campaignListResource = (CampaignRecommendListResource) result.getAttachObj();
                    if (campaignListResource != null && campaignListResource.getCampaignRecommendList() != null && campaignListResource.getCampaignRecommendList().getCampaignRecommendList() != null) {
                        recommendList = campaignListResource.getCampaignRecommendList().getCampaignRecommendList();
                    }
                    view.postResult(4098,
                            new ResultUtil<ArrayList<CampaignRecommendInfo>>(
                                    result.getResCode(), result
                                    .getResMsg(), recommendList));
                }
            }
        }).start();
    }

    @Override
    public void onLoginStatusChanged(Boolean isLogin) {
        super.onLoginStatusChanged(isLogin);
        ((MyPersonView) view).showLoginState();
    }


}
