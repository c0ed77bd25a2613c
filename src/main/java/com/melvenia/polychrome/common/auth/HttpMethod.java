package com.melvenia.polychrome.common.auth;

import com.melvenia.control.util.encry.Signature;

/** Signs a request's verb with the caller's key, as the Authorization header carries it. */
public class HttpMethod {

	public static String sign(String key, String method) {
		return Signature.getSignature(key, "", "", method);
	}
}
