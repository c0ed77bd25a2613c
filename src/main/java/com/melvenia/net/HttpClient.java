package com.melvenia.net;

import com.melvenia.control.api2.HttpRequester;
import com.melvenia.polychrome.ui.MyApp;

import java.util.HashMap;
import java.util.List;

/**
 * The older layers' HTTP client: the current version's HttpRequester on the app's context, each
 * call answering the status code and the reply's text. doPut sends its first argument as the body.
 */
public class HttpClient extends HttpRequester {

	public HttpClient() {
		super(MyApp.getInstance());
	}

	public List<String> doPut(String body, String url, HashMap<String, String> headers) {
		return doPutBody(body, url, null, headers);
	}
}
