/*
 * Exposes three payment steps (create payment info, query payment status, create a token payment
 * request) as Observables run through RequestPresenter into a RequestView. Each step calls
 * PaymentFacade on a new thread once subscribed. It emits the attached bean and completes on
 * success, or calls onError with the result message, or an empty string when there is none. The
 * one PaymentFacade is shared by all three methods.
 */
package com.melvenia.control.biz.pay;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.bean.pay.PaymentInfoResult;
import com.melvenia.control.bean.pay.PaymentStatusResult;
import com.melvenia.control.bean.pay.Request;
import com.melvenia.control.payment2.PaymentFacade;
import com.melvenia.control.presenter.RequestPresenter;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.client.ResultUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 支付业务类
 */
public class CaiYinPayBiz {

    /**
     * Created once in the constructor and reused for every request from this instance.
     */
    PaymentFacade caiYinPayLogic;

    public CaiYinPayBiz(Context mContext) {
        caiYinPayLogic = new PaymentFacade(mContext);
    }

    /**
     * 创建支付信息
     */
    public void createPayment(final String flag, final String mediaName, final String mediaFee, final String mediaId, RequestView<PaymentInfoResult> requestView) {
        RequestPresenter<PaymentInfoResult> requestPresenter = new RequestPresenter<PaymentInfoResult>();
        requestPresenter.execute(requestView, Observable.create(new Observable.OnSubscribe<PaymentInfoResult>() {
            @Override
            public void call(final Subscriber<? super PaymentInfoResult> subscriber) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This call is blocking and runs on the worker thread started above.
                            ResultUtil<PaymentInfoResult> paymentInfoResultResult = caiYinPayLogic.getPaymentInfo(flag, mediaName, mediaFee, mediaId);
                            if (paymentInfoResultResult != null && paymentInfoResultResult.isSuccessed()) {
                                PaymentInfoResult paymentInfoResult = paymentInfoResultResult.getAttachObj();
                                // Two checks must pass: the outer ResultUtil must report success,
                                // and the bean's own resultCode must be exactly "0". For example,
                                // a successful call whose resultCode is "1" still ends in onError
                                // with the bean's resultText.
                                if (paymentInfoResult != null && !TextUtils.isEmpty(paymentInfoResult.resultCode) && paymentInfoResult.resultCode.equals("0")) {
                                    subscriber.onNext(paymentInfoResult);
                                    subscriber.onCompleted();
                                } else {
                                    // The bean's resultText is used, not the ResultUtil message,
                                    // because the transport succeeded and the failure came from
                                    // the payment server.
                                    subscriber.onError(new Throwable(paymentInfoResult != null && !TextUtils.isEmpty(paymentInfoResult.resultText) ? paymentInfoResult.resultText : ""));
                                }
                            } else {
                                // The transport level failed, so the ResultUtil message is passed
                                // on, or an empty string when there is none.
                                subscriber.onError(new Throwable(paymentInfoResultResult != null && !TextUtils.isEmpty(paymentInfoResultResult.getResMsg()) ? paymentInfoResultResult.getResMsg() : ""));
                            }
                        } catch (Exception e) {
                            // Exceptions from the payment call become onError with their message,
                            // or an empty string when the message is empty.
                            subscriber.onError(new Throwable(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : ""));
                        }
                    }
                }).start();
            }
        }));
    }


    /**
     * Queries the status of an existing payment by id. Any successful ResultUtil emits its
     * attached bean, with no further check on the bean's fields.
     */
    public void getPaymentStatus(final String paymentId, RequestView<PaymentStatusResult> requestView) {
        RequestPresenter<PaymentStatusResult> requestPresenter = new RequestPresenter<PaymentStatusResult>();
        requestPresenter.execute(requestView, Observable.create(new Observable.OnSubscribe<PaymentStatusResult>() {
            @Override
            public void call(final Subscriber<? super PaymentStatusResult> subscriber) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ResultUtil<PaymentStatusResult> resultUtil = caiYinPayLogic.getPaymentStatus(paymentId);
                        if (resultUtil != null && resultUtil.isSuccessed()) {
                            // The attached bean is emitted as is, so it can be null if the facade
                            // attached none.
                            subscriber.onNext((PaymentStatusResult) resultUtil.getAttachObj());
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable(resultUtil != null && !TextUtils.isEmpty(resultUtil.getResMsg()) ? resultUtil.getResMsg() : ""));
                        }
                    }
                }).start();
            }
        }));
    }


    /**
     * 使用token创建支付请求
     */
    public void createTokenPayment(final String contentCode,final String token,final String payType, final String price, final String productId, RequestView<Request> requestView) {
        // Builds a payment Request from a token, content code, pay type, price and product id;
        // success depends only on the ResultUtil flag.
        RequestPresenter<Request> requestPresenter = new RequestPresenter<Request>();
        requestPresenter.execute(requestView, Observable.create(new Observable.OnSubscribe<Request>() {
            @Override
            public void call(final Subscriber<? super Request> subscriber) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // All five arguments go straight to PaymentFacade in the same order they
                        // were received.
                        ResultUtil<Request> resultUtil = caiYinPayLogic.createPaymentRequest(contentCode,token,payType, price, productId);
                        if (resultUtil != null && resultUtil.isSuccessed()) {
                            subscriber.onNext((Request) resultUtil.getAttachObj());
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable(resultUtil != null && !TextUtils.isEmpty(resultUtil.getResMsg()) ? resultUtil.getResMsg() : ""));
                        }
                    }
                }).start();
            }
        }));
    }

}
