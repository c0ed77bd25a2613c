/*
 * Callbacks that RequestPresenter invokes around the lifecycle of one request.
 */
package com.melvenia.control.presenter;

public interface RequestView<T> {

    void onStart();

    void onSuccess(T data);

    void onFailure(String errorMsg);

    void onComplete();
}
