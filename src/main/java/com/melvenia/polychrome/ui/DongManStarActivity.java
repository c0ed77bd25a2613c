/*
 * Shows a star's detail page. The Star passed in the launching intent seeds a StarDetailView, and
 * requests from that view arrive in onResult keyed by id. Each request starts a new background
 * thread that calls a biz object and posts the outcome back with view.postResult under the key it
 * was asked with. The request types are video list, picture list, vote and detail. The star field
 * is set in initBundle and read in initEvents, so initBundle must run first. Detail is fetched at
 * start only when a saved login exists.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;

import com.melvenia.control.bean.PicStarResult;
import com.melvenia.control.bean.Star;
import com.melvenia.control.bean.StarDetailResult;
import com.melvenia.control.bean.VideoStarResult;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.StarDetailView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class DongManStarActivity extends BaseActivity {
    /**
     * Star read from the intent's "star" extra in initBundle. initEvents sets up the view only
     * when it is non-null.
     */
    Star star;
    
    @Override
    public void onResult(int what, Object obj) {
        switch (what) {
        case R.id.video_gridview: {
            // List requests carry a String array of page index, page size and sort flag, in that
            // order, e.g. {"1","20",flag}. The first two must be decimal integers because
            // Integer.valueOf parses them on the worker thread.
            String[] cond = (String[]) obj;
            loadVideoStars(cond[0], cond[1], cond[2]);
            break;
        }
        case R.id.pic_gridview: {
            String[] cond = (String[]) obj;
            loadPicStars(cond[0], cond[1], cond[2]);
            break;
        }
        // Vote and detail requests carry the star id as a plain String. A detail request reuses
        // code 4164, the same code its answer is posted under.
        case R.id.vote_btn: {
            String starId = (String) obj;
            voteForStar(starId);
            break;
        }
        case 4164: {
            String starId = (String) obj;
            loadStarDetail(starId);
            break;
        }
        default: {
            break;
        }
        }
    }
    
    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // The visit report, the star lookup and the click logging all depend on an intent being
        // present. Click logging is also skipped when starId is blank.
        if (getIntent() != null) {
            StartupUpdater.reportActivityVisit("star",this);
            star = (Star) getIntent().getSerializableExtra("star");
            if (StringUtil2.isNotBlank(star.starId)) {
                StatisticsManager.getInstance().logContentClick(this, 15, "1",star.starId);

                StatisticsManager.getInstance().logContentClick(this, 15, "1",star.starId);
            }

        }
    }
    
    @Override
    public ActivityView createView() {
        return new StarDetailView(this, this);
    }
    
    @Override
    public void initEvents() {
        super.initEvents();
        if (star != null) {
            ((StarDetailView) this.view).setStar(star);
            // 使用Star的简单信息初始化主体界面,已登录时使用star的starid信息异步加载明星的详细信息(简介)
            this.view.postResult(4098, null);
            
            if(AppSettings.isSaveLogin()){
                loadStarDetail(star.starId);
            }
        }
    }
    
    /**
     * Fetches the star's detail on a fresh thread and posts the ResultUtil to the view under 4164
     * without looking at it. Null or failed results are left to the view.
     */
    void loadStarDetail(final String starId) {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                CaiYinMarketBiz caiYinBiz = new CaiYinMarketBiz(DongManStarActivity.this);
                ResultUtil<StarDetailResult> result = caiYinBiz.getStarDetailList(starId);
                view.postResult(4164, result);
            }
        }).start();
    }
    
    /**
     * Builds a ResultUtil with code 1 on success and 0 on failure. The server's message is used
     * when it is not blank; otherwise the text falls back to vote_suc_tip or vote_fail_tip.
     * Example: a failed vote with an empty resMsg gives ResultUtil(0, vote_fail_tip text, "").
     */
    void voteForStar(final String starId) {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                CaiYinDetailInfoBiz caiXiangDetailInfo = new CaiYinDetailInfoBiz(DongManStarActivity.this);
                ResultEntity resultEntity = caiXiangDetailInfo.voteForStar(starId);
                
                String message = null;
                int result;
                if (resultEntity.isSuccessed()) {
                    result = 1;
                    if (!StringUtil2.isBlank(resultEntity.getResMsg())) {
                        message = resultEntity.getResMsg();
                    } else {
                        message = getString(R.string.vote_suc_tip);
                    }
                } else {
                    result = 0;
                    if (!StringUtil2.isBlank(resultEntity.getResMsg())) {
                        message = resultEntity.getResMsg();
                    } else {
                        message = getString(R.string.vote_fail_tip);
                    }
                }
                // The attached object is an empty string, so only the code and the message carry
                // the outcome.
                view.postResult(R.id.vote_btn, new ResultUtil<String>(result, message, ""));
            }
        }).start();
    }
    
    /**
     * Page index and size arrive as strings and are parsed here. The list result goes back under
     * video_gridview, unchecked.
     */
    void loadVideoStars(final String pageIndex, final String pageSize, final String sortFalg) {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                CaiYinMarketBiz caiYinBiz = new CaiYinMarketBiz(DongManStarActivity.this);
                ResultUtil<VideoStarResult> result = caiYinBiz.getVideoStarList(Integer.valueOf(pageIndex),
                        Integer.valueOf(pageSize), sortFalg);
                view.postResult(R.id.video_gridview, result);
            }
        }).start();
    }
    
    /**
     * Same flow as loadVideoStars, but it asks for picture stars and posts under pic_gridview.
     */
    void loadPicStars(final String pageIndex, final String pageSize, final String sortFalg) {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                CaiYinMarketBiz caiYinBiz = new CaiYinMarketBiz(DongManStarActivity.this);
                ResultUtil<PicStarResult> result = caiYinBiz.getPicStarList(Integer.valueOf(pageIndex),
                        Integer.valueOf(pageSize), sortFalg);
                view.postResult(R.id.pic_gridview, result);
            }
        }).start();
    }
}
