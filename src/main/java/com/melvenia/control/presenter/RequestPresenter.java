/*
 * Runs an Observable on behalf of a RequestView. onStart fires on the calling thread, the work
 * subscribes on RxJava's IO scheduler, and each result is delivered on the Android main thread.
 */
package com.melvenia.control.presenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestPresenter<T> {

    public void execute(final RequestView<T> view, Observable<T> observable) {
        view.onStart();
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createSubscriber(view));
    }

    /**
     * Maps the Rx callbacks one to one onto the view; under the Rx contract, onComplete and
     * onFailure never both fire. onFailure gets the throwable's message, which can itself be null,
     * or "" when the throwable is null.
     */
    private Subscriber<T> createSubscriber(final RequestView<T> view) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
               view.onComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure(throwable != null ? throwable.getMessage() : "");
            }

            @Override
            public void onNext(T data) {
                view.onSuccess(data);
            }
        };
    }
}
