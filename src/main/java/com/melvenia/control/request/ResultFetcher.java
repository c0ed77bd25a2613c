/*
 * Turns an HTTP exchange into a typed result for the query classes. fetchResult goes through
 * CommonCache, a GET with optional cache, and fills the caller's bean via XmlParser. fetchEntity
 * sends a POST and only checks a Result bean's code and text. Both return status 1 on success, 0
 * on network, HTTP or server failure, and 6 when the body cannot be parsed as the expected XML.
 */
package com.melvenia.control.request;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.Result;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.HashMap;
import java.util.List;

public class ResultFetcher<T> {

	/**
	 * object should be a fresh instance of T: its runtime class drives the XML mapping, and the
	 * filled object is cast to T unchecked.
	 */
	public ResultUtil<T> fetchResult(Context context, Object object,
			String baseUrl, HashMap<String, String> headerParam,
			boolean isUseCache, String tag) {
		try {
			PrintLog.i(tag, "url:" + baseUrl);
			List<String> resultValue = CommonCache.fetchWithCache(baseUrl,
					headerParam, isUseCache, context);
			// A null or empty list means no reply arrived; buildErrorException then yields the
			// network-trouble message.
			if (null == resultValue || 0 >= resultValue.size()) {
				ErrorXMLException xmlException = XmlParser.buildErrorException(resultValue);
				return new ResultUtil<T>(0, xmlException.getText(), null);
			}
			PrintLog.i(tag, "resultValue:" + resultValue.toString());
			// Success needs status "200" and a non-empty body; e.g. ["500", "x"] or ["200", ""]
			// take the else branch with the server-side message.
			if (resultValue.get(0).equals("200") && resultValue.size()>1 && !resultValue.get(1).equals("")) {
				try {
				Object t =  XmlParser.fromXml(object.getClass(),	resultValue.get(1), object);
				return new ResultUtil<T>(1, "", (T) t);
				} catch (Exception e) {
					PrintLog.i("xml解析异常", null != e && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
					return new ResultUtil<T>(6, "xml解析异常", null);
				}
			} else {
				ErrorXMLException xmlException = XmlParser.buildErrorException(resultValue);
				return new ResultUtil<T>(0, xmlException.getText(), null);
			}
		} catch (Exception e) {
			// Any other exception, including ones CommonCache lets through, becomes status 0 with
			// the exception's message as text.
			return new ResultUtil<T>(0, e
					.getMessage(), null);
		}
	}

	public ResultEntity fetchEntity(Context context, String baseUrl,
			HashMap<String, String> headerParam, String tag) {
		try {
			HttpRequester requester = new HttpRequester(context);
			List<String> resultValue = requester.doPost(baseUrl, headerParam);
			PrintLog.i(tag, "url:" + baseUrl);
			if (null == resultValue || 0 >= resultValue.size()) {
				ErrorXMLException xmlException = XmlParser.buildErrorException(resultValue);
				return new ResultEntity(0, xmlException.getText());
			}
			PrintLog.i(tag, "resultValue:" + resultValue.toString());
			if (resultValue.get(0).equals("200") && resultValue.size()>1 && !TextUtils.isEmpty(resultValue.get(1)) ) {
				Result result = null;
				try {
					result = (Result) XmlParser.fromXml(Result.class, resultValue.get(1), new Result());
					// Only resultCode "0" counts as success; a missing or other code gives 0 with
					// the server's resultText, or an empty reason if there is none.
					if (null != result && !TextUtils.isEmpty(result.resultCode) && result.resultCode.equals("0")) {
						return new ResultEntity(1, result.resultText);
					} else {
						String reason = "";
						if ( null != result && !TextUtils.isEmpty(result.resultText)) { 
							reason = result.resultText;
						}
						return new ResultEntity(0, reason);
					}
				} catch (Exception e) {
					return new ResultEntity(6, "xml解析异常");
				}
			} else {
				ErrorXMLException xmlException = XmlParser
						.buildErrorException(resultValue);
				return new ResultEntity(0, xmlException.getText());
			}
		} catch (Exception e) {
			return new ResultEntity(0, e
					.getMessage());
		}
	}
}
