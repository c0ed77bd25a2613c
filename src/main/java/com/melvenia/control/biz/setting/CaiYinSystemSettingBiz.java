/*
 * Reads and sets a content switch through SwitchFacade, with each call wrapped in an Rx Observable
 * that RequestPresenter delivers to a RequestView. Each subscription starts a thread, builds a new
 * SwitchFacade from the stored Context and makes the blocking call. The result is passed to
 * onNext, or onError gets the server message or a fixed text.
 */
package com.melvenia.control.biz.setting;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.bean.SwitchResult;
import com.melvenia.control.switching.SwitchFacade;
import com.melvenia.control.presenter.RequestPresenter;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 系统接口的操作逻辑
 */
public class CaiYinSystemSettingBiz {

    /**
     * Only the Context is kept; a new SwitchFacade is built for each request.
     */
    private Context mContext = null;

    public CaiYinSystemSettingBiz(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 开关接口--设置开关
     */
    public void postSetSwitch(final String contentSwitch, RequestView<String> requestView) {

        RequestPresenter<String> requestPresenter = new RequestPresenter<String>();
        requestPresenter.execute(requestView, Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Built inside the worker thread so that the facade's blocking request
                        // runs off the caller's thread.
                        SwitchFacade switchFacade = new SwitchFacade(mContext);
                        ResultEntity resultEntity = switchFacade.setPicSwitch(contentSwitch);
                        // On success the emitted value is the server message string, not the
                        // switch state.
                        if (resultEntity != null && resultEntity.isSuccessed()) {
                            subscriber.onNext(resultEntity.getResMsg());
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable(resultEntity != null && !TextUtils.isEmpty(resultEntity.getResMsg()) ? resultEntity.getResMsg() : ""));
                        }
                    }
                }).start();
            }
        }));
    }

    /**
     * 开关接口--获取开关状态
     */
    public void getPicSwitch(RequestView<Boolean> requestView) {
        RequestPresenter<Boolean> requestPresenter = new RequestPresenter<Boolean>();
        requestPresenter.execute(requestView, Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the current switch state and emits the bean's content status as a
                        // Boolean.
                        ResultUtil<SwitchResult> switchResultResultUtil = new SwitchFacade(mContext).getSwitchResult();
                        if (switchResultResultUtil!= null && switchResultResultUtil.isSuccessed()) {
                            SwitchResult switchResult = switchResultResultUtil.getAttachObj();
                            // A successful result without a bean is reported as a server-side
                            // interface error instead of emitting a value.
                            if (switchResult != null) {
                                subscriber.onNext(switchResult.getContentStatus());
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Throwable("服务端接口异常"));
                            }
                        } else {
                            // On failure the ResultUtil message is passed on, or an empty string
                            // when there is none.
                            subscriber.onError(new Throwable(switchResultResultUtil != null && !TextUtils.isEmpty(switchResultResultUtil.getResMsg()) ? switchResultResultUtil.getResMsg() : ""));
                        }
                    }
                }).start();

            }
        }));
    }
}
