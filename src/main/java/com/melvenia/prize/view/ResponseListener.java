/*
 * Receives a request's result by code, as a response bean or an object.
 */
package com.melvenia.prize.view;

import com.melvenia.loginsdk.bean.ResponseBean;

public interface ResponseListener {
    
    void onBeanResponse(int code, ResponseBean result);
    
    void onObjectResponse(int code, Object result);
}
