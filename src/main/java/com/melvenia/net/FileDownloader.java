package com.melvenia.net;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Fetches a URL with GET and hands back the reply as UTF-8 text, or null when the server answers
 * anything but 200; a failed connection is thrown.
 */
public class FileDownloader {

	private static final int TIMEOUT = 40000;

	public String download(String url) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			String text = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
			return response.getStatusLine().getStatusCode() == 200 ? text : null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
