/*
 * Turns an exception from a request into a ResponseBean that carries a user-facing message and an
 * errorCode, after logging the full stack trace. The device's network state is checked before the
 * exception's type, so an offline device always gets code 1 whatever was thrown.
 */
package com.melvenia.catchs;

import android.content.Context;
import android.util.Log;

import com.melvenia.request.bean.ResponseBean;
import com.melvenia.request.net.NetworkType;
import com.melvenia.request.net.NetworkUtils2;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 错误响应工厂
 */
public final class ErrorResponseFactory {

    /**
     * Codes set here pair with the ErrorConstants messages: 1 for no network or a refused host, 2
     * for timeouts and socket or protocol errors, and 0 for anything else.
     */
    public static ResponseBean buildErrorResponse(Context context, Exception e) {
        ResponseBean responseBean = null;
        String msg = null;
        int code = 0;
        Log.i("resultValue", Log.getStackTraceString(e));
        if (NetworkUtils2.getNetworkType(context) == NetworkType.NONE) {
            code = 1;
            msg = ErrorConstants.NO_NETWORK_MSG;
        } else if (e instanceof HttpHostConnectException) {
            code = 1;
            msg = ErrorConstants.NO_NETWORK_MSG;
        } else if (e instanceof ConnectTimeoutException) {
            msg = ErrorConstants.TIMEOUT_MSG;
            code = 2;
        } else if (e instanceof SocketTimeoutException) {
            msg = ErrorConstants.TIMEOUT_MSG;
            code = 2;
        } else if (e instanceof ClientProtocolException) {
            msg = ErrorConstants.TIMEOUT_MSG;
            code = 2;
        } else if (e instanceof SocketException) {
            msg = ErrorConstants.TIMEOUT_MSG;
            code = 2;
        } else {
            code = 0;
            msg = ErrorConstants.UNKNOWN_ERROR_MSG;
        }
        responseBean = new ResponseBean(1, msg, null);

        responseBean.errorCode = code;
        return responseBean;
    }
}
