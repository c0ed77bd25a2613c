/*
 * Fetches ad placement data and reports ad exposures and clicks. queryAdsPlantform runs an
 * AdsRequest on a new thread inside an Rx Observable, which goes to RequestPresenter with the
 * caller's view, and turns the ResultUtil into onNext plus onCompleted or into onError. The two
 * post methods send one report for the DSP value, flagged true, when both it and the user agent
 * are present, and one report per tracking URL, flagged false.
 */
package com.melvenia.control.biz.ad;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.presenter.RequestPresenter;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.bean.ad.QueryAdsPlantformResult;
import com.melvenia.control.request.ad.AdStatisticsReporter;
import com.melvenia.control.request.ad.AdsRequest;
import com.melvenia.control.util.client.ResultUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CaiYinAdBiz {
    private Context mContext = null;

    public CaiYinAdBiz(Context context) {
        mContext = context;
    }

    public void queryAdsPlantform(String ppi, String adIndex,
                                  RequestView<QueryAdsPlantformResult> view) {
        new RequestPresenter<QueryAdsPlantformResult>().execute(view,
                Observable.create(new Observable.OnSubscribe<QueryAdsPlantformResult>() {
                    @Override
                    public void call(final Subscriber<? super QueryAdsPlantformResult> subscriber) {
                        // Each subscription starts its own thread and its own request, so the
                        // network call stays off the subscribing thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ResultUtil result = new AdsRequest(mContext).queryAdsPlantform(ppi, adIndex);
                                if (result != null && result.isSuccessed()) {
                                    subscriber.onNext((QueryAdsPlantformResult) result.getAttachObj());
                                    subscriber.onCompleted();
                                } else {
                                    // A null result, or one without a message, yields an error
                                    // with an empty message.
                                    String resMsg = "";
                                    if (result != null && !TextUtils.isEmpty(result.getResMsg())) {
                                        resMsg = result.getResMsg();
                                    }
                                    subscriber.onError(new Throwable(resMsg));
                                }
                            }
                        }).start();
                    }
                }));
    }

    public void postExposureData(String referer,
                                 String adDsp, String ua, String protocol, String userId, List<String> exposureUrls) {
        // Nothing is reported unless there is a DSP value or at least one exposure URL; e.g. an
        // empty adDsp with two URLs sends two reports, both flagged false.
        if (!TextUtils.isEmpty(adDsp) || !isEmpty(exposureUrls)) {
            AdStatisticsReporter reporter = new AdStatisticsReporter();
            // The DSP report also needs a user agent; without one only the URL reports go out.
            if (!TextUtils.isEmpty(adDsp) && !TextUtils.isEmpty(ua)) {
                reporter.reportExposure(referer, adDsp, ua, protocol, userId, mContext, true);
            }
            if (!isEmpty(exposureUrls)) {
                for (int i = 0; i < exposureUrls.size(); i++) {
                    reporter.reportExposure(referer, exposureUrls.get(i), ua, protocol, userId, mContext, false);
                }
            }
        }
    }

    /**
     * Treats null the same as an empty list.
     */
    public static boolean isEmpty(List<String> list) {
        if (list == null || list.size() <= 0)
            return true;
        return false;
    }

    public void postClickData(String referer,
                              String adDsp, String ua, String protocol, String userId, List<String> clickUrls) {
        // Same rules as postExposureData, but through reportClick.
        if (!TextUtils.isEmpty(adDsp) || !isEmpty(clickUrls)) {
            AdStatisticsReporter reporter = new AdStatisticsReporter();
            if (!TextUtils.isEmpty(adDsp) && !TextUtils.isEmpty(ua)) {
                reporter.reportClick(referer, adDsp, ua, protocol, userId, mContext, true);
            }
            if (!isEmpty(clickUrls)) {
                for (int i = 0; i < clickUrls.size(); i++) {
                    reporter.reportClick(referer, clickUrls.get(i), ua, protocol, userId, mContext, false);
                }
            }
        }
    }
}
