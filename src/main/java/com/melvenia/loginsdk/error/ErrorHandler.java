package com.melvenia.loginsdk.error;

import android.content.Context;
import android.util.Log;

import com.melnevo.miguqingongsdk.NetworkTypeEnum;
import com.melnevo.miguqingongsdk.net.NetworkHelp;
import com.melvenia.loginsdk.bean.ResponseBean;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * 把请求中的异常转成失败的ResponseBean，带上给用户看的提示
 */
public class ErrorHandler {

    public static <T> ResponseBean<T> handleException(Context context, Exception e) {
        Log.i("resultValue", Log.getStackTraceString(e));
        String errorMsg;
        int errorCode;
        if (NetworkHelp.getNetworkType(context) == NetworkTypeEnum.NONE) {
            errorCode = ResponseBean.Fail;
            errorMsg = "网络还没连接呢，请检查网络~";
        } else if (e instanceof ConnectException) {
            errorCode = ResponseBean.Fail;
            errorMsg = "网络还没连接呢，请检查网络~";
        } else if (e instanceof SocketTimeoutException || e instanceof SocketException) {
            errorCode = ResponseBean.Other;
            errorMsg = "咦，网络好像不给力，请稍后重试~";
        } else {
            errorCode = ResponseBean.SUCCESS;
            errorMsg = "[202]关键时刻掉链子了，程序猿正在努力修补中！";
        }
        ResponseBean<T> responseBean = new ResponseBean<T>(ResponseBean.Fail, errorMsg, null);
        responseBean.errorCode = errorCode;
        return responseBean;
    }

    public static <T> ResponseBean<T> handleError(Context context, Exception e) {
        return handleException(context, e);
    }
}
