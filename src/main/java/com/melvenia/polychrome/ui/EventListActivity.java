/*
 * Loads campaign lists for an EventListView. The view asks through onResult: 4101 with a Range
 * loads a page of campaigns, 4102 loads the recommended list, and 18 finishes the page. Each load
 * runs on its own thread, stores its list in the matching field and posts a ResultUtil back to the
 * view. Results go out under 4097 for a campaign success, 4098 for a campaign failure or no
 * response, and 4099 for a recommend success.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CampaignInfo;
import com.melvenia.control.bean.CampaignList;
import com.melvenia.control.bean.CampaignListResource;
import com.melvenia.control.bean.CampaignRecommendInfo;
import com.melvenia.control.bean.CampaignRecommendListResource;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.model.Range;
import com.melvenia.polychrome.ui.view.EventListView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class EventListActivity extends BaseActivity {

    /**
     * Replaced on each successful campaign load. A failed load reposts whatever the last success
     * left, which is an empty list at first.
     */
    ArrayList<CampaignInfo> campaigns = new ArrayList<CampaignInfo>();
    /**
     * Replaced on each successful recommend load and left alone on failure.
     */
    ArrayList<CampaignRecommendInfo> recommendedCampaigns = new ArrayList<CampaignRecommendInfo>();
    
    @Override
    public void onResult(int what, Object obj) {
        switch (what) {
        case 4101: {
            Range range = (Range) obj;
            // A null range is ignored. The time window is always sent empty.
            if (range!= null) {
                loadCampaignList(range.getStart(),range.getEnd(),"","");
            }
            break;
        }
        case 4102:{
            loadRecommendList();
            break;
        }
        case 18:{
            this.finish();
            break;
        }
        }
    }

    @Override
    public ActivityView createView() {
        return new EventListView(this, this);
    }

    /**
     * offset and range are sent as decimal strings, e.g. a Range with start 0 and end 20 becomes
     * "0" and "20".
     */
    public void loadCampaignList(final int offset, final int range,
            final String fromTime, final String toTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(
                        EventListActivity.this);
                ResultUtil<CampaignListResource> result = biz
                        .getCampaignList(String.valueOf(offset),
                                String.valueOf(range), fromTime, toTime);
                if (result != null && result.isSuccessed()) {
                    // Reset to a new empty list before parsing, so a success whose payload lacks a
                    // campaign list posts an empty list instead of an earlier one.
                    campaigns = new ArrayList<CampaignInfo>();
                    CampaignListResource resource = result
                            .getAttachObj();
                    if (resource != null && resource.getCampaignList() != null) {

                        CampaignList campaignList = resource.getCampaignList();
                        if (campaignList != null
                                && campaignList.getCampaignList() != null) {

                            campaigns = campaignList.getCampaignList(); // 活动列表信息
                        }
                    }

                    ResultUtil<ArrayList<CampaignInfo>> rResultUtil = new ResultUtil<ArrayList<CampaignInfo>>(
                            result.getResCode(), result.getResMsg(), campaigns);

                    view.postResult(4097,
                            rResultUtil);
                } else if (result != null) {

                    // A failed response keeps the server's code and message and reposts the
                    // current campaigns list.
                    ResultUtil<ArrayList<CampaignInfo>> rResultUtil = new ResultUtil<ArrayList<CampaignInfo>>(
                            result.getResCode(), result.getResMsg(), campaigns);

                    view.postResult(4098,
                            rResultUtil);
                } else {
                    // With no response at all, code 0 and the java_network_request_exception text
                    // are posted under the same 4098 code.
                    ResultUtil<ArrayList<CampaignInfo>> rResultUtil = new ResultUtil<ArrayList<CampaignInfo>>(
                            0,
                            getString(R.string.java_network_request_exception),
                            campaigns);

                    view.postResult(4098,
                            rResultUtil);

                }
            }
        }).start();
    }
    
    /**
     * Reports only success. A failed or null result posts nothing, so the view gets no 4099 update
     * in that case.
     */
    void loadRecommendList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(
                        EventListActivity.this);
                ResultUtil<CampaignRecommendListResource> result = biz.getCampaignRecommendList();

                if (result != null && result.isSuccessed()) {
                    
                    // Reset first, so a success whose payload lacks the nested list posts an empty
                    // list.
                    recommendedCampaigns = new ArrayList<CampaignRecommendInfo>();
                    CampaignRecommendListResource resource = result.getAttachObj();
                    if (resource != null && resource.getCampaignRecommendList()!=null
                            && resource.getCampaignRecommendList().getCampaignRecommendList() != null) {

                        recommendedCampaigns = resource.getCampaignRecommendList().getCampaignRecommendList(); // 推荐活动列表信息
                    }

                    ResultUtil<ArrayList<CampaignRecommendInfo>> rResultUtil = new ResultUtil<ArrayList<CampaignRecommendInfo>>(
                            result.getResCode(), result.getResMsg(),
                            recommendedCampaigns);

                    view.postResult(4099,
                            rResultUtil);

                }
            }
        }).start();
    }
}
