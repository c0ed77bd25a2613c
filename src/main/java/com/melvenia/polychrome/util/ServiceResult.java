package com.melvenia.polychrome.util;

import com.melvenia.util.ResultData;

/** A service call's result as the older screens read it: flag, message and what came back. */
public class ServiceResult<T> extends ResultData<T> {

	public ServiceResult(int flag, String message, T data) {
		super(flag, message, data);
	}
}
