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

	/**
	 * Reads the switch with a GET and parses the reply into SwitchResult, with caching off.
	 */
	public ResultUtil<SwitchResult> queryPicSwitch(String auth, String ua, String cm,
			int cpid, Context context, String svc, String svcContentID) {

		String baseUrl = ApiUrls.getPicSwitchUrl(cpid, auth);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildSignedHeaders(auth, ua, cm, cpid, context, svc, svcContentID);
		ResultFetcher<SwitchResult> fetcher = new ResultFetcher<SwitchResult>();
		return fetcher.fetchResult(context, new SwitchResult(), baseUrl,
				headerParam, false, "getPicSwitch");
	}

	public ResultEntity setPicSwitch(String auth, String ua, String cm,
			String stauts, int cpid, Context context, String svc,
			String svcContentID) {
		// stauts is passed through unchanged into the URL.
		String baseUrl = ApiUrls.getSetPicSwitchUrl(cpid, auth, stauts);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildPostHeaders(auth, ua, cm, cpid, context, svc, svcContentID);
		ResultFetcher<SwitchResult> fetcher = new ResultFetcher<SwitchResult>();
		// This is a POST through fetchEntity, which reports success (code 1) only when the
		// server's resultCode is "0".
		return fetcher.fetchEntity(context, baseUrl, headerParam, "setPicSwitch");
	}

}
