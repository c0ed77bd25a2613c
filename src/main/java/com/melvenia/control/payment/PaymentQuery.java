/*
 * Creates payment orders and looks up their status against the payment API. Each method builds its
 * URL through ApiUrls from cpid, auth and the order-specific fields. It then builds signed headers
 * with HeaderBuilder.buildSignedHeaders from auth, ua, cm, cpid, svc and svcContentID, and runs an
 * uncached GET through ResultFetcher. queryPaymentStatus needs an orderId to look up. The two
 * create methods differ in their extra tokenId and in the result bean.
 */
package com.melvenia.control.payment;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.bean.pay.PaymentInfoResult;
import com.melvenia.control.bean.pay.PaymentStatusResult;
import com.melvenia.control.bean.pay.Request;
import com.melvenia.control.request.ResultFetcher;
import com.melvenia.control.util.client.ResultUtil;

import java.util.HashMap;

public class PaymentQuery {

	/**
	 * 创建订单
	 * @param auth
	 * @param ua
	 * @param cm
	 * @param cpid
	 * @param context
	 * @param svc
	 * @param svcContentID
	 * @param orderRequestStream
	 * @param price
	 * @param voucherId
	 * @param outOrderInfo
	 */
	public ResultUtil<PaymentInfoResult> createPayment(String auth, String ua,
			String cm, int cpid, Context context, String svc,
			String svcContentID, String orderRequestStream, String price,
			String voucherId, String outOrderInfo) {

		// price and voucherId go in this order here but in the opposite order in
		// createTokenPayment; all are Strings, so a swap would still compile and silently send
		// wrong values.
		String baseUrl = ApiUrls.getCreatePaymentUrl(cpid, auth, orderRequestStream, price, voucherId, outOrderInfo);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildSignedHeaders(auth, ua, cm, cpid, context, svc, svcContentID);
		ResultFetcher<PaymentInfoResult> fetcher = new ResultFetcher<PaymentInfoResult>();
		return fetcher.fetchResult(context, new PaymentInfoResult(), baseUrl,
				headerParam, false, "createPayment");
	}

	/**
	 * 获取支付状态
	 * 
	 * @param auth
	 * @param ua
	 * @param cm
	 * @param cpid
	 * @param context
	 * @param svc
	 * @param svcContentID
	 * @param orderId
	 */
	public ResultUtil<PaymentStatusResult> queryPaymentStatus(String auth,
			String ua, String cm, int cpid, Context context, String svc,
			String svcContentID, String orderId) {

		String baseUrl = ApiUrls.getPaymentStatusUrl(cpid, auth, orderId);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildSignedHeaders(auth, ua, cm, cpid, context, svc, svcContentID);
		ResultFetcher<PaymentStatusResult> fetcher = new ResultFetcher<PaymentStatusResult>();
		// Caching stays off, so the status is read from the server on each call rather than from a
		// stored older body.
		return fetcher.fetchResult(context, new PaymentStatusResult(), baseUrl,
				headerParam, false, "getPaymentStatus");
	}

	/**
	 *创建token支付订单
	 */
	public ResultUtil<Request> createTokenPayment(String auth, String ua,
			String cm, int cpid, Context context, String svc, String svcContentID,
			String orderRequestStream, String voucherId, String price,
			String outOrderInfo, String tokenId) {
		// tokenId is the only input beyond those of createPayment; the reply is parsed into a
		// Request bean instead of a PaymentInfoResult.
		String baseUrl = ApiUrls.getCreateTokenPaymentUrl(cpid, auth, orderRequestStream, voucherId, price, outOrderInfo, tokenId);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildSignedHeaders(auth, ua, cm, cpid, context, svc, svcContentID);
		ResultFetcher<Request> fetcher = new ResultFetcher<Request>();
		return fetcher.fetchResult(context, new Request(), baseUrl,
				headerParam, false, "createTokenPayment");
	}

}
