package com.melvenia.util;

/**
 * The result an older data access call hands back: flag 1 with the reply's bean, or flag 0 with
 * the server's message.
 */
public class ApiResult<T> extends ResultData<T> {

	public ApiResult(int flag, String message, T data) {
		super(flag, message, data);
	}
}
