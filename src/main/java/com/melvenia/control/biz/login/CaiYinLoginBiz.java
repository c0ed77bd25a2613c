/*
 * Resolves a phone number from a login token through LoginLogic, either asynchronously through an
 * Rx Observable handed to RequestPresenter, or synchronously through a direct call. The async path
 * runs the lookup on a new thread and sends a non-empty result message to the view, or an error
 * otherwise.
 */
package com.melvenia.control.biz.login;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.logic.login.LoginLogic;
import com.melvenia.control.presenter.RequestPresenter;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.client.ResultEntity;

import rx.Observable;
import rx.Subscriber;

public class CaiYinLoginBiz {

    LoginLogic logic;

    /**
     * One LoginLogic is built per instance and shared by both overloads.
     */
    public CaiYinLoginBiz(Context mContext) {
        logic = new LoginLogic(mContext);
    }

    public void tokenMsisdn(final String token, final String clientid, final String clientKey, RequestView<String> requestView) {
        RequestPresenter<String> requestPresenter = new RequestPresenter<String>();
        requestPresenter.execute(requestView, Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                // The blocking network call runs on its own thread when the Observable is
                // subscribed; which thread delivers the callbacks to the view depends on
                // RequestPresenter.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ResultEntity tokenReslutEntity = logic.getMsisdnByToken(token, clientid, clientKey);
                            if (tokenReslutEntity != null && tokenReslutEntity.isSuccessed()) {
                                // Success with an empty message is still reported as an error, and
                                // since that branch only runs when the message is empty, its
                                // Throwable message is empty too.
                                if (!TextUtils.isEmpty(tokenReslutEntity.getResMsg())) {
                                    subscriber.onNext(tokenReslutEntity.getResMsg());
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable(tokenReslutEntity != null && !TextUtils.isEmpty(tokenReslutEntity.getResMsg()) ? tokenReslutEntity.getResMsg() : ""));
                                }
                            } else {
                                subscriber.onError(new Throwable(tokenReslutEntity != null && !TextUtils.isEmpty(tokenReslutEntity.getResMsg()) ? tokenReslutEntity.getResMsg() : ""));
                            }
                        } catch (Exception e) {
                            subscriber.onError(new Throwable(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : ""));
                        }
                    }
                }).start();

            }
        }));
    }

    /**
     * Blocking variant: it returns the LoginLogic result unchanged and must be called off the main
     * thread.
     */
    public ResultEntity tokenMsisdn(String token, String clientid, String clientKey){
        return logic.getMsisdnByToken(token, clientid, clientKey);
    }
}
