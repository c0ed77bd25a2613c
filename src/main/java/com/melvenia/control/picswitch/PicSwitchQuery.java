/*
 * Reads and sets a switch for a phone number. queryPicSwitch builds signed headers and runs an
 * uncached GET that is parsed into a SwitchResult. setPicSwitch builds POST headers and sends a
 * POST through fetchEntity, which only reports success or failure with the server's result text.
 */
package com.melvenia.control.picswitch;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.bean.SwitchResult;
import com.melvenia.control.request.ResultFetcher;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.HashMap;

public class PicSwitchQuery {

	public ResultUtil<SwitchResult> queryPicSwitch(String phoneNumber, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {

		String baseUrl = ApiUrls.getPicSwitchUrl(hostIndex, phoneNumber);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildSignedHeaders(phoneNumber, password, mode, hostIndex, context, clientId, clientKey);
		ResultFetcher<SwitchResult> fetcher = new ResultFetcher<SwitchResult>();
		return fetcher.fetchResult(context, new SwitchResult(), baseUrl,
				headerParam, false, "getPicSwitch");
	}

	/**
	 * stauts is carried in the URL; the returned ResultEntity holds 1 when the server's resultCode
	 * is "0", 0 for other codes or failed requests, and 6 when the reply is not parseable XML.
	 */
	public ResultEntity setPicSwitch(String phoneNumber, String password, String mode,
			String stauts, int hostIndex, Context context, String clientId,
			String clientKey) {
		String baseUrl = ApiUrls.getSetPicSwitchUrl(hostIndex, phoneNumber, stauts);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildPostHeaders(phoneNumber, password, mode, hostIndex, context, clientId, clientKey);
		ResultFetcher<SwitchResult> fetcher = new ResultFetcher<SwitchResult>();
		return fetcher.fetchEntity(context, baseUrl, headerParam, "setPicSwitch");
	}

}
