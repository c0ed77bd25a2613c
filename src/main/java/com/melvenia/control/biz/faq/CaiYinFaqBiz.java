/*
 * Loads the FAQ list and single FAQ entries for a RequestView. Each method wraps a FaqRequest in
 * an Rx Observable whose subscription starts a new thread and runs the request. It then emits the
 * attached result object and completes, or signals an error carrying the server message.
 * RequestPresenter receives the observable together with the view.
 */
package com.melvenia.control.biz.faq;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.presenter.RequestPresenter;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqInfoResult;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqListResult;
import com.melvenia.control.request.faq.FaqRequest;
import com.melvenia.control.util.client.ResultUtil;

import rx.Observable;
import rx.Subscriber;

public class CaiYinFaqBiz {
    private Context mContext = null;

    public CaiYinFaqBiz(Context context) {
        mContext = context;
    }

    public void queryMiguCloudFaqList(final RequestView<QueryMiguCloudFaqListResult> view) {

        new RequestPresenter<QueryMiguCloudFaqListResult>().execute(view,
                Observable.create(new Observable.OnSubscribe<QueryMiguCloudFaqListResult>() {
                    @Override
                    public void call(final Subscriber<? super QueryMiguCloudFaqListResult> subscriber) {
                        // The blocking FaqRequest call runs on a fresh thread per subscription, so
                        // subscribing does not wait for the network.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ResultUtil result = new FaqRequest(mContext).queryFaqList();
                                if (result != null && result.isSuccessed()) {
                                    // Success requires a non-null result that reports isSuccessed;
                                    // its attached object is cast to the list result type.
                                    subscriber.onNext((QueryMiguCloudFaqListResult) result.getAttachObj());
                                    subscriber.onCompleted();
                                } else {
                                    // Falls back to an empty message when the result is null or
                                    // carries none, so onError always gets a Throwable.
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

    /**
     * Same flow as queryMiguCloudFaqList, with faqId passed to queryFaqInfo; faqId is final so the
     * anonymous classes can capture it.
     */
    public void queryMiguCloudFaqInfo(final RequestView<QueryMiguCloudFaqInfoResult> view,
                                      final String faqId) {
        new RequestPresenter<QueryMiguCloudFaqInfoResult>().execute(view,
                Observable.create(new Observable.OnSubscribe<QueryMiguCloudFaqInfoResult>() {
                    @Override
                    public void call(final Subscriber<? super QueryMiguCloudFaqInfoResult> subscriber) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ResultUtil result = new FaqRequest(mContext).queryFaqInfo(faqId);
                                if (result != null && result.isSuccessed()) {
                                    subscriber.onNext((QueryMiguCloudFaqInfoResult) result.getAttachObj());
                                    subscriber.onCompleted();
                                } else {
                                    String resMsg = "";
                                    if (result != null && !TextUtils.isEmpty(result.getResMsg())) {
                                        resMsg = result.getResMsg();
                                    }
                                    // A failed lookup, from a missing or unsuccessful result, ends
                                    // the stream with onError and never calls onNext.
                                    subscriber.onError(new Throwable(resMsg));
                                }
                            }
                        }).start();
                    }
                }));
    }
}
