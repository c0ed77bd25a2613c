/*
 * Turns an exception from a network call into a failed ResponseBean with a user-facing message. It
 * looks at the current network type first and then at the exception class. The errorCode it sets
 * separates connection failures (Fail) from timeouts, protocol and socket errors (Other).
 */
package com.melnevo.miguqingongsdk;

import android.content.Context;
import android.util.Log;

import com.melnevo.miguqingongsdk.net.NetworkHelp;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * Exception 异常 统一处理类
 *    
 * 类名称：ExceptionManage
 */
public class ExceptionManage {

	/**
	 * 根据不同网络环境返回不同提示
	 * @param context
	 * @param e
	 * @return
	 */
    public static ResponseBean getResponseBean(Context context,Exception e) {
        // The full stack trace is logged at info level under the "resultValue" tag.
        Log.i("resultValue", Log.getStackTraceString(e));
        String errorMsg;
        int errorCode;
        // With no network, the no-connection message wins whatever the exception type is.
        NetworkTypeEnum netType = NetworkHelp.getNetworkType(context);
        if(netType == NetworkTypeEnum.NONE){//网络无网络连接
            errorCode = ResponseBean.Fail;
            errorMsg = "网络还没连接呢，请检查网络~";
        }else if (e instanceof HttpHostConnectException) {//主机连接失败
            errorCode = ResponseBean.Fail;
            errorMsg = "网络还没连接呢，请检查网络~";
        } else if (e instanceof ConnectTimeoutException) {//连接超时
            errorCode = ResponseBean.Other;
            errorMsg = "咦，网络好像不给力，请稍后重试~";
        } else if (e instanceof SocketTimeoutException) {	//链接超时
        	errorCode = ResponseBean.Other;
            errorMsg = "咦，网络好像不给力，请稍后重试~";
        }else if (e instanceof ClientProtocolException) {	//协议错误
        	errorCode = ResponseBean.Other;
            errorMsg = "咦，网络好像不给力，请稍后重试~";
        }else if(e instanceof SocketException){//Socket Exception
        	errorCode = ResponseBean.Other;
            errorMsg = "咦，网络好像不给力，请稍后重试~";
        }else{
        	// Any exception type not listed falls to this branch, which sets errorCode to SUCCESS
        	// with a generic message.
        	errorCode = ResponseBean.SUCCESS;
            errorMsg = "[202]关键时刻掉链子了，程序猿正在努力修补中！";
        }

        // isSuccess is always Fail here, so callers that test isSuccess() treat every result of
        // this method as a failure.
        ResponseBean responseBean = new ResponseBean(ResponseBean.Fail,
        		errorMsg, null);
        responseBean.errorCode = errorCode;
        return responseBean;
    }
    
}
