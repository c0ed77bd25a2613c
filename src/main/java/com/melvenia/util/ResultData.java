package com.melvenia.util;

import com.melvenia.control.util.client.ResultUtil;

/**
 * An older call's result: a flag (1 for success), the server's message and what came back. It is
 * the current version's ResultUtil under the names the older layers read it by.
 */
public class ResultData<T> extends ResultUtil<T> {

	public ResultData(int flag, String message, T data) {
		super(flag, message, data);
	}

	public boolean isSuccess() {
		return isSuccessed();
	}

	public String getMessage() {
		return getResMsg();
	}

	public T getData() {
		return getAttachObj();
	}
}
