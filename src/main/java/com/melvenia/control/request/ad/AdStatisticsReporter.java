package com.melvenia.control.request.ad;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.util.PrintLog;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告曝光、点击上报：在后台线程请求广告给出的上报地址
 */
public class AdStatisticsReporter {

	private static final String TAG = "AdStatisticsReporter";

	public void reportExposure(String referer, String reportUrl, String ua, String protocol,
			String userId, Context context, boolean isDsp) {
		report("exposure", referer, reportUrl, ua, protocol, userId, isDsp);
	}

	public void reportClick(String referer, String reportUrl, String ua, String protocol,
			String userId, Context context, boolean isDsp) {
		report("click", referer, reportUrl, ua, protocol, userId, isDsp);
	}

	/**
	 * 地址不带协议时补上 protocol；DSP 上报带上用户标识
	 */
	private void report(final String type, final String referer, final String reportUrl,
			final String ua, final String protocol, final String userId, final boolean isDsp) {
		if (TextUtils.isEmpty(reportUrl)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection con = null;
				try {
					String url = reportUrl.contains("://") ? reportUrl
							: (TextUtils.isEmpty(protocol) ? "http" : protocol) + "://" + reportUrl;
					con = (HttpURLConnection) new URL(url).openConnection();
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					if (!TextUtils.isEmpty(referer)) {
						con.setRequestProperty("Referer", referer);
					}
					if (!TextUtils.isEmpty(ua)) {
						con.setRequestProperty("User-Agent", ua);
					}
					if (isDsp && !TextUtils.isEmpty(userId)) {
						con.setRequestProperty("userId", userId);
					}
					PrintLog.i(TAG, type + " " + url + " ==" + con.getResponseCode());
				} catch (Exception e) {
					PrintLog.i(TAG, type + " report failed", e);
				} finally {
					if (con != null) {
						con.disconnect();
					}
				}
			}
		}).start();
	}
}
