/*
 * Stand-in for the Sina Weibo open-platform client (see ShareProvider). Authorization is the
 * code flow: the user's consent is given at once (no Weibo login page can be shown) and the
 * redirect carries a one-time code, which requestAccessToken exchanges, for the same app key and
 * secret, into a token answer in the platform's JSON form.
 */
package com.melvenia.polychrome.share.tencent;

import android.content.Context;
import android.os.Bundle;

import com.melvenia.polychrome.share.model.ShareParams;
import com.melvenia.polychrome.share.webview.WeiboAuthCallback;
import com.melvenia.polychrome.share.webview.WeiboView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SinaWeiboApi extends ShareProvider {

    private static final Map<String, String> codes = new HashMap<String, String>();

    public SinaWeiboApi(String appKey, String appSecret) {
        super(appKey, appSecret);
    }

    @Override
    protected String platform() {
        return "sina";
    }

    public void authorize(Context context, WeiboView view, WeiboAuthCallback callback) {
        callback.onPageStarted();
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (codes) {
            codes.put(code, appKey + "|" + appSecret);
        }
        Bundle values = new Bundle();
        values.putString("code", code);
        callback.onSuccess(values);
    }

    /** Null when the code is unknown, already used, or was issued to another app. */
    public ShareParams requestAccessToken(String key, String secret, String code) {
        synchronized (codes) {
            String owner = codes.remove(code);
            if (owner == null || !owner.equals(key + "|" + secret)) {
                return null;
            }
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("access_token", issueToken());
            answer.put("expires_in", TOKEN_SECONDS);
            answer.put("uid", String.valueOf(Math.abs(key.hashCode())));
        } catch (JSONException e) {
            return null;
        }
        ShareParams params = new ShareParams();
        params.text = answer.toString();
        return params;
    }
}
