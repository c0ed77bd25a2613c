package com.melvenia.prize.view;

import com.melvenia.loginsdk.bean.ResponseBean;

import java.util.Arrays;

/**
 * code tags each result, delivered either as a ResponseBean or a plain object.
 */
public interface ResponseListener {
    
    void onBeanResponse(int code, ResponseBean result);
    
    void onObjectResponse(int code, Object result);

    /**
     * The views' form of onObjectResponse: string arguments go on as the String[] the request
     * callbacks take; a single other object (or null) goes on as it is.
     */
    default void request(int code, Object... args) {
        if (args == null || (args.length == 1 && !(args[0] instanceof String))) {
            onObjectResponse(code, args == null ? null : args[0]);
        } else {
            onObjectResponse(code, Arrays.copyOf(args, args.length, String[].class));
        }
    }
}
